/*
 * Connects a JiluActivity to the views in its layout. The two-argument constructor looks up each
 * id under a root view and stores the typed view in a field of the activity, and unbind later
 * clears those same fields. The one-argument constructor binds against the window's decor view, so
 * the content view must already be set.
 */
package com.velbeno.qlyj.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.always.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.velbeno.qlyj.R;

public class JiluActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; a second unbind is detected by this being null.
   */
  private JiluActivity target;

  @UiThread
  public JiluActivity_ViewBinding(JiluActivity target) {
    // Uses the whole window's decor view as the search root, so every id below must exist
    // somewhere in the activity's window once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiluActivity_ViewBinding(JiluActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception carrying the quoted field description when the id is missing
    // or the view is not of the given class. So a layout change that drops or retypes one of these
    // ids breaks the activity at bind time, not later through a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    // Bound as an EditText, so the view under this id must be an EditText or a subclass of it.
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", EditText.class);
    target.et_city = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_city'", EditText.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.ivComfortIndex1 = Utils.findRequiredViewAsType(source, R.id.iv_comfort_index1, "field 'ivComfortIndex1'", ImageView.class);
    target.ivComfortIndex2 = Utils.findRequiredViewAsType(source, R.id.iv_comfort_index2, "field 'ivComfortIndex2'", ImageView.class);
    target.ivComfortIndex3 = Utils.findRequiredViewAsType(source, R.id.iv_comfort_index3, "field 'ivComfortIndex3'", ImageView.class);
    target.ivComfortIndex4 = Utils.findRequiredViewAsType(source, R.id.iv_comfort_index4, "field 'ivComfortIndex4'", ImageView.class);
    target.ivComfortIndex5 = Utils.findRequiredViewAsType(source, R.id.iv_comfort_index5, "field 'ivComfortIndex5'", ImageView.class);
    target.tv_select_tags = Utils.findRequiredViewAsType(source, R.id.tv_select_tags, "field 'tv_select_tags'", TextView.class);
    target.et_day = Utils.findRequiredViewAsType(source, R.id.et_day, "field 'et_day'", EditText.class);
    target.et_qujian1 = Utils.findRequiredViewAsType(source, R.id.et_qujian1, "field 'et_qujian1'", EditText.class);
    target.et_qujian2 = Utils.findRequiredViewAsType(source, R.id.et_qujian2, "field 'et_qujian2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiluActivity target = this.target;
    // Because the reference is cleared just below, a repeated call reaches this check and throws
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its view references; any use of these fields
    // after unbind sees null.
    target.recyclerView = null;
    target.tv_title_name = null;
    target.rl_finish = null;
    target.ll_edit = null;
    target.tv_edit = null;
    target.et_city = null;
    target.tv_right = null;
    target.ivComfortIndex1 = null;
    target.ivComfortIndex2 = null;
    target.ivComfortIndex3 = null;
    target.ivComfortIndex4 = null;
    target.ivComfortIndex5 = null;
    target.tv_select_tags = null;
    target.et_day = null;
    target.et_qujian1 = null;
    target.et_qujian2 = null;
  }
}
