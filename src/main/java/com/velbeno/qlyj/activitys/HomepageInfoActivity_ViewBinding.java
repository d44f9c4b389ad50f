/*
 * Binds the view fields of HomepageInfoActivity to the views in its layout, and later clears them.
 * The constructor looks up each view by resource id under a root view and casts it to the field's
 * type. Each lookup is required, so a missing view stops the binding. unbind sets the same fields
 * back to null and drops the activity reference, so each binding can be cleared only once.
 */
package com.velbeno.qlyj.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.always.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.velbeno.qlyj.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * Holds the activity from construction until unbind. A null value marks the binding as already
 * cleared.
 */
public class HomepageInfoActivity_ViewBinding implements Unbinder {
  private HomepageInfoActivity target;

  /**
   * Uses the window's decor view as the root. The activity's content view must therefore be set
   * before this runs, or the required lookups below fail.
   */
  @UiThread
  public HomepageInfoActivity_ViewBinding(HomepageInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of another class, throws with the quoted
   * field name in the message. Any field set here must also be nulled in unbind, or the activity
   * keeps holding that view after unbinding.
   */
  @UiThread
  public HomepageInfoActivity_ViewBinding(HomepageInfoActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.recyclerView_info = Utils.findRequiredViewAsType(source, R.id.recyclerView_info, "field 'recyclerView_info'", LRecyclerView.class);
    target.recyclerView_comment = Utils.findRequiredViewAsType(source, R.id.recyclerView_comment, "field 'recyclerView_comment'", LRecyclerView.class);
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvUpdatedAt = Utils.findRequiredViewAsType(source, R.id.tv_updated_at, "field 'tvUpdatedAt'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tvCreatedAt'", TextView.class);
    target.tvExpenditure = Utils.findRequiredViewAsType(source, R.id.tv_expenditure, "field 'tvExpenditure'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.ivComfortIndex1 = Utils.findRequiredViewAsType(source, R.id.iv_comfort_index1, "field 'ivComfortIndex1'", ImageView.class);
    target.ivComfortIndex2 = Utils.findRequiredViewAsType(source, R.id.iv_comfort_index2, "field 'ivComfortIndex2'", ImageView.class);
    target.ivComfortIndex3 = Utils.findRequiredViewAsType(source, R.id.iv_comfort_index3, "field 'ivComfortIndex3'", ImageView.class);
    target.ivComfortIndex4 = Utils.findRequiredViewAsType(source, R.id.iv_comfort_index4, "field 'ivComfortIndex4'", ImageView.class);
    target.ivComfortIndex5 = Utils.findRequiredViewAsType(source, R.id.iv_comfort_index5, "field 'ivComfortIndex5'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    target.ll_dianzan = Utils.findRequiredViewAsType(source, R.id.ll_dianzan, "field 'll_dianzan'", LinearLayout.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepageInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer points at the activity, even if a later
    // step were to fail.
    this.target = null;

    target.banner = null;
    target.recyclerView_info = null;
    target.recyclerView_comment = null;
    target.iv_finish = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvUpdatedAt = null;
    target.tvAddress = null;
    target.tvCreatedAt = null;
    target.tvExpenditure = null;
    target.tvRecord = null;
    target.ivComfortIndex1 = null;
    target.ivComfortIndex2 = null;
    target.ivComfortIndex3 = null;
    target.ivComfortIndex4 = null;
    target.ivComfortIndex5 = null;
    target.tvCommentCount = null;
    target.ivFollow = null;
    target.tvFollowCount = null;
    target.ll_dianzan = null;
    target.et_comment = null;
    target.iv_more = null;
  }
}
