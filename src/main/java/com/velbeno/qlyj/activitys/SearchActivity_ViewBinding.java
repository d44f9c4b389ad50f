/*
 * Connects SearchActivity's view fields to the views in its layout, and clears them again, through
 * butterknife's Unbinder. The one-argument constructor binds against the activity window's decor
 * view. Each lookup requires a view with that ID and type. unbind releases the target and nulls
 * every bound field, and can run only once.
 */
package com.velbeno.qlyj.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.always.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.velbeno.qlyj.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the ID is missing or its view
    // has another type.
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", RelativeLayout.class);
    target.lishi_listview = Utils.findRequiredViewAsType(source, R.id.lishi_listview, "field 'lishi_listview'", LRecyclerView.class);
    target.et_selete = Utils.findRequiredViewAsType(source, R.id.et_selete, "field 'et_selete'", EditText.class);
    target.tv_lishi = Utils.findRequiredViewAsType(source, R.id.tv_lishi, "field 'tv_lishi'", LinearLayout.class);
    target.ll_clear_jilu = Utils.findRequiredViewAsType(source, R.id.ll_clear_jilu, "field 'll_clear_jilu'", LinearLayout.class);
    target.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.pullRecyclerview = Utils.findRequiredViewAsType(source, R.id.pull_recyclerview, "field 'pullRecyclerview'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_finish = null;
    target.lishi_listview = null;
    target.et_selete = null;
    target.tv_lishi = null;
    target.ll_clear_jilu = null;
    target.tv_null = null;
    target.tv_search = null;
    target.pullRecyclerview = null;
  }
}
