/*
 * Binds two LinearLayout fields of ShareActivity to views found by id, and clears them again on
 * unbind. The views are looked up once, at construction. Unbind nulls its own target before
 * clearing the fields, so a second call throws instead of clearing twice.
 */
package com.velbeno.qlyj.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeno.qlyj.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // The one-argument form searches the window's decor view, so the layout must already be set
    // when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // LinearLayout; the quoted string names the field in that message.
    target.ll_weixin_pyq = Utils.findRequiredViewAsType(source, R.id.ll_weixin_pyq, "field 'll_weixin_pyq'", LinearLayout.class);
    target.ll_weixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_weixin_pyq = null;
    target.ll_weixin = null;
  }
}
