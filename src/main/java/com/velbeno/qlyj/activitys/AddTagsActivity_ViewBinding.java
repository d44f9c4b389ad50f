/*
 * Binds the four views an AddTagsActivity uses to its fields through ButterKnife, and clears them
 * again on unbind. The one-argument constructor looks the views up under the activity's window
 * decor view. unbind may run only once per binding.
 */
package com.velbeno.qlyj.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeno.qlyj.R;

public class AddTagsActivity_ViewBinding implements Unbinder {
  private AddTagsActivity target;

  @UiThread
  public AddTagsActivity_ViewBinding(AddTagsActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTagsActivity_ViewBinding(AddTagsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view has another
    // type. The quoted field name goes into that error's message.
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTagsActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.tv_title_name = null;
    target.tv_right = null;
    target.ll_tags = null;
  }
}
