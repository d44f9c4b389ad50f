/*
 * Binds MainActivity's tab icons, tab labels and the three tab layouts from its window, and clears
 * them all in unbind; a missing id or a wrong view type makes construction throw.
 */
package com.velbeno.qlyj.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeno.qlyj.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.ivHomepage = Utils.findRequiredViewAsType(source, R.id.iv_homepage, "field 'ivHomepage'", ImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.tv_personal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'tv_personal'", TextView.class);
    // The list keeps this order (ll_home, ll_zixun, ll_wode), which MainActivity indexes as 0, 1
    // and 2 when setting click listeners.
    target.ll_viewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_viewList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_zixun, "field 'll_viewList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_wode, "field 'll_viewList'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHomepage = null;
    target.ivMessage = null;
    target.ivPersonal = null;
    target.tv_home = null;
    target.tv_message = null;
    target.tv_personal = null;
    target.ll_viewList = null;
  }
}
