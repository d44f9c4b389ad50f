/*
 * Shows the stored user's nickname and avatar above a two-page pager whose tab strip is drawn by
 * MagicIndicator. initData reads the user object, fills the title and fragment lists in matching
 * order, attaches the pager adapter and then builds the indicator, which reads the title list.
 * setData shows or hides a compact top bar as the app bar collapses. Tapping the user area closes
 * the screen.
 */
package com.velbeno.qlyj.activitys;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbeno.qlyj.R;
import com.velbeno.qlyj.adapter.PersonalAdapter;
import com.velbeno.qlyj.base.BaseActivity;
import com.velbeno.qlyj.base.BaseFragment;
import com.velbeno.qlyj.bean.login_bean;
import com.velbeno.qlyj.fragment.CollectFragmentA;
import com.velbeno.qlyj.fragment.CollectFragmentB;
import com.velbeno.qlyj.httputils.Constant;
import com.velbeno.qlyj.utils.AppBarStateChangeListener;
import com.velbeno.qlyj.utils.SharedUtils;
import com.velbeno.qlyj.utils.TheUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/****************************************************************
 * Discription:  我的收藏
 ****************************************************************/

public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager view_pager;
    private PersonalAdapter personalAdapter;
    /**
     * Titles indexed like fragmentList; the indicator's count and labels come from here.
     */
    private List<String> mTitleDataList;
    private List<BaseFragment> fragmentList;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ll_top_layout)
    LinearLayout ll_top_layout;
    @BindView(R.id.rl_user)
    RelativeLayout rl_user;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    /**
     * User info read from shared storage in initData; it is expected to be present, because its
     * getters are called right away.
     */
    private login_bean.DataBean.UserInfoBean dataBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initData() {
        dataBean = (login_bean.DataBean.UserInfoBean) SharedUtils.getBean(this, Constant.SHARE_OBJECT_KEY,
                Constant.SHARE_FILE_NAME);

        tv_name.setText(dataBean.getNickname());
        tv_title_name.setText(dataBean.getNickname());

        // Loads the avatar cropped to a circle, passing default_head along as the default image.
        TheUtils.loadCircleCrop(this, dataBean.getAvatar(), iv_head, R.mipmap.default_head);

        mTitleDataList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        // Title i labels fragment i, so these two lists must always be extended together.
        mTitleDataList.add("我的游记");
        mTitleDataList.add("攻略收藏");

        fragmentList.add(CollectFragmentA.newInstance());
        fragmentList.add(CollectFragmentB.newInstance());

        personalAdapter = new PersonalAdapter(getSupportFragmentManager(), fragmentList);
        view_pager.setAdapter(personalAdapter);

        // Must run after the title list is filled, since the navigator's count and titles read
        // from it.
        initMagicIndicator();

        rl_user.setOnClickListener(this);
    }

    @Override
    protected void setData() {

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

            }

            @Override
            public void onStateChanged(int verticalOffset) {
                super.onStateChanged(verticalOffset);
                // The top bar stays hidden from full expansion down to an offset of -390 and
                // appears beyond that. For example, -200 hides it and -400 shows it.
                if (verticalOffset >= -390) {
                    ll_top_layout.setVisibility(View.GONE);
                } else {
                    ll_top_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user:
                finish();
                break;
        }
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields no tabs instead of failing.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);
                pagerTitleView.setNormalColor(Color.GRAY);
                pagerTitleView.setSelectedColor(getResources().getColor(R.color.app_color));
                pagerTitleView.setText(mTitleDataList.get(index));
                pagerTitleView.setTextSize(14);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view_pager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at this fixed 40 dp width instead of the title's
                // width; the dp values are converted to pixels first.
                indicator.setLineWidth(TheUtils.dip2px(MyCollectionActivity.this, 40));
                indicator.setLineHeight(TheUtils.dip2px(MyCollectionActivity.this, 3));
                indicator.setColors(getResources().getColor(R.color.app_color));
                indicator.setRoundRadius(5);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding links pager scrolling and selection to the indicator, so the line and the title
        // colors follow page changes.
        ViewPagerHelper.bind(magicIndicator, view_pager);
    }

}
