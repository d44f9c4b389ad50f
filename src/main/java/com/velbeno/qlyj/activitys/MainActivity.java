/*
 * Hosts three tab fragments in one container and switches among them by hiding all of them and
 * then showing or adding the chosen one, rather than replacing, so each fragment keeps its state
 * once created. Taps on the three bottom layouts, and the tab restored from the application
 * object, both go through setTabSelection. That method also repaints the tab icons and labels and
 * stores the chosen tab back in the application. Fragments are tagged with their enum name so they
 * can be found again after recreation. A back press exits only when it is repeated within two
 * seconds.
 */
package com.velbeno.qlyj.activitys;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;

import com.velbeno.qlyj.R;
import com.velbeno.qlyj.base.BaseActivity;
import com.velbeno.qlyj.enums.TabbarEnum;
import com.velbeno.qlyj.fragment.HomePageFragment;
import com.velbeno.qlyj.fragment.MessageFragment;
import com.velbeno.qlyj.fragment.PersonalFragment;

import java.util.List;

/****************************************************************
 * Discription:  app主页面  home(首页) 资讯(messsage) 我的(personal)
 ****************************************************************/

public class MainActivity extends BaseActivity {

    @BindView(R.id.iv_homepage)
    ImageView ivHomepage;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;
    @BindViews({R.id.ll_home, R.id.ll_zixun, R.id.ll_wode})
    public List<LinearLayout> ll_viewList;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_personal)
    TextView tv_personal;


    /**
     * One manager shared by every tab transaction and tag lookup in this activity.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Null until its tab is first shown or until it is found by tag; null means the fragment must
     * be added rather than shown.
     */
    private Fragment homepageFragment;
    private Fragment messageFragment;
    private Fragment personalFragment;
    /**
     * Static handle to the latest instance, assigned in setData.
     */
    public static MainActivity mainActivity;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        //界面重建时取回恢复的fragment
        homepageFragment = fragmentManager.findFragmentByTag(TabbarEnum.HOMEPAGE.name());
        messageFragment = fragmentManager.findFragmentByTag(TabbarEnum.MESSAGE.name());
        personalFragment = fragmentManager.findFragmentByTag(TabbarEnum.PERSONAL.name());
        // Reapplies the tab kept in the application object, which setTabSelection updates on every
        // switch, so the last chosen tab is shown again.
        setTabSelection(application.getTabIndex());
    }

    @Override
    protected void setData() {
        mainActivity = this;
        ll_viewList.get(0).setOnClickListener(this);
        ll_viewList.get(1).setOnClickListener(this);
        ll_viewList.get(2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                setTabSelection(TabbarEnum.HOMEPAGE);
                break;
            case R.id.ll_zixun:
                setTabSelection(TabbarEnum.MESSAGE);
                break;
            case R.id.ll_wode:
                setTabSelection(TabbarEnum.PERSONAL);
                break;
            default:
                break;
        }
    }

    /**
     * All changes go into one transaction. clearSelection hides every existing fragment and resets
     * all tabs, then the chosen tab is highlighted and its fragment is either added under its
     * enum-name tag on first use or shown. The tag is what lets initData find that fragment after
     * recreation.
     */
    public void setTabSelection(TabbarEnum te) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        clearSelection(transaction);//隐藏所有的fragment，防止有多个fragment显示在界面上的情况

        switch (te) {
            case HOMEPAGE:
                tv_home.setTextColor(getResources().getColor(R.color.app_color));
                ivHomepage.setImageResource(R.mipmap.iv_homepage_true);
                if (homepageFragment == null) {
                    homepageFragment = new HomePageFragment();
                    transaction.add(R.id.fl_content, homepageFragment, te.name());
                } else {
                    transaction.show(homepageFragment);
                }
                break;
            case MESSAGE:
                ivMessage.setImageResource(R.mipmap.iv_message_true);
                tv_message.setTextColor(getResources().getColor(R.color.app_color));
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    transaction.add(R.id.fl_content, messageFragment, te.name());
                } else {
                    transaction.show(messageFragment);
                }
                break;
            case PERSONAL:
                ivPersonal.setImageResource(R.mipmap.iv_personal_true);
                tv_personal.setTextColor(getResources().getColor(R.color.app_color));
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    transaction.add(R.id.fl_content, personalFragment, te.name());
                } else {
                    transaction.show(personalFragment);
                }
                break;
            default:
                break;
        }
        // Commits even if the activity state has already been saved, accepting that this change
        // may not survive a restore.
        transaction.commitAllowingStateLoss();
        application.setTabIndex(te);
    }

    /**
     * Resets every tab to the unselected icon and a black label, and hides each fragment already
     * created; null fragments are skipped because they were never added.
     */
    private void clearSelection(FragmentTransaction transaction) {
        ivHomepage.setImageResource(R.mipmap.iv_homepage_false);
        tv_home.setTextColor(getResources().getColor(R.color.black));
        if (homepageFragment != null) {
            transaction.hide(homepageFragment);
        }

        ivMessage.setImageResource(R.mipmap.iv_message_false);
        tv_message.setTextColor(getResources().getColor(R.color.black));
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }

        ivPersonal.setImageResource(R.mipmap.iv_personal_false);
        tv_personal.setTextColor(getResources().getColor(R.color.black));
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press always shows it.
     */
    private long firstTime = 0;

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press counts; repeats from holding the key, and the
        // up event, pass straight through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            long secondTime = System.currentTimeMillis();
            // Example: a first press at 10000 ms shows the hint and records 10000. A press at
            // 11500 is 1500 ms later, not over 2000, so the activity finishes. A press at 13000
            // would instead be 3000 ms later and show the hint again.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                // Consuming the event keeps the default back handling from closing the activity on
                // the first press.
                return true;
            } else {
                finish();
            }
        }
        // Reached after finish() on the second press, as well as for every other key event.
        return super.dispatchKeyEvent(event);

    }
}
