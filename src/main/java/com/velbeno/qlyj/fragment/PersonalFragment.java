/*
 * Shows the 我的 tab: the saved user's nickname and round avatar, plus two rows that open the
 * collection and share screens. initData reads the user bean that was saved at sign-in, and
 * setData fills the views from it. setData therefore depends on initData having run first. The
 * fragment itself is the click listener for both rows, and onClick tells them apart by view id.
 */
package com.velbeno.qlyj.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbeno.qlyj.R;
import com.velbeno.qlyj.activitys.MyCollectionActivity;
import com.velbeno.qlyj.activitys.ShareActivity;
import com.velbeno.qlyj.base.BaseFragment;
import com.velbeno.qlyj.bean.login_bean;
import com.velbeno.qlyj.httputils.Constant;
import com.velbeno.qlyj.utils.SharedUtils;
import com.velbeno.qlyj.utils.TheUtils;

/****************************************************************
 * Discription:  我的
 ****************************************************************/

public class PersonalFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_collection)
    LinearLayout ll_collection;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    /**
     * The user bean saved under SHARE_OBJECT_KEY. It is null when nothing is saved, as after a
     * token the server refuses.
     */
    private login_bean.DataBean.UserInfoBean dataBean;

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initData() {
        // The cast assumes the stored object is a UserInfoBean. A null result simply leaves
        // dataBean null.
        dataBean = (login_bean.DataBean.UserInfoBean) SharedUtils.getBean(getContext(), Constant.SHARE_OBJECT_KEY,
                Constant.SHARE_FILE_NAME);
    }

    @Override
    protected void setData() {
        // With no saved user, the name and avatar keep their layout defaults. The two rows still
        // get listeners, so the tab stays usable.
        if (dataBean != null) {
            tv_name.setText(dataBean.getNickname());
            TheUtils.loadCircleCrop(getContext(), dataBean.getAvatar(), iv_head, R.mipmap.default_head);
        }
        ll_collection.setOnClickListener(this);
        ll_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two rows falls through and does nothing.
        switch (v.getId()) {
            case R.id.ll_collection://我的收藏
                startActivity(MyCollectionActivity.class);
                break;
            case R.id.ll_share://分享
                startActivity(ShareActivity.class);
                break;
        }
    }
}
