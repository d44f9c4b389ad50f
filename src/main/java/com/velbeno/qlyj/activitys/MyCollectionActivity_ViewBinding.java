/*
 * Finds MyCollectionActivity's indicator, pager, app bar, top bar, user area, avatar and name
 * views in its window and stores them in the activity's fields; unbind clears them again. The
 * one-argument constructor searches the decor view, so the layout must already be set when
 * binding.
 */
package com.velbeno.qlyj.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeno.qlyj.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is absent or the view is not of
    // the given class.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'view_pager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.ll_top_layout = Utils.findRequiredViewAsType(source, R.id.ll_top_layout, "field 'll_top_layout'", LinearLayout.class);
    target.rl_user = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rl_user'", RelativeLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // Nulling target first makes unbind one-shot; a second call throws at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.view_pager = null;
    target.appBarLayout = null;
    target.ll_top_layout = null;
    target.rl_user = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_title_name = null;
  }
}
