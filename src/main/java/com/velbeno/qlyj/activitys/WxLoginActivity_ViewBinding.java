/*
 * Binds WxLoginActivity's ll_wxLogin field to the R.id.ll_wxLogin view and throws if that view is
 * missing or of another type. Unbind nulls the field and throws if the bindings were already
 * cleared.
 */
package com.velbeno.qlyj.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeno.qlyj.R;

public class WxLoginActivity_ViewBinding implements Unbinder {
  private WxLoginActivity target;

  @UiThread
  public WxLoginActivity_ViewBinding(WxLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxLoginActivity_ViewBinding(WxLoginActivity target, View source) {
    this.target = target;

    // BaseActivity binds after setContentView, so the view exists by the time this lookup runs.
    target.ll_wxLogin = Utils.findRequiredViewAsType(source, R.id.ll_wxLogin, "field 'll_wxLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_wxLogin = null;
  }
}
