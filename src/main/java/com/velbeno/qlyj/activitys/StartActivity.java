/*
 * Splash screen that reads the saved token from the "qlyj" preferences and fades the splash layout
 * in over 3000 ms. When the fade ends it opens WxLoginActivity if no token is stored, or
 * MainActivity otherwise, then finishes itself.
 */
package com.velbeno.qlyj.activitys;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velbeno.qlyj.R;
import com.velbeno.qlyj.base.BaseActivity;
import com.velbeno.qlyj.utils.SharedUtils;

public class StartActivity extends BaseActivity {

    @BindView(R.id.rl_splash)
    LinearLayout rlSplash;
    private String token = "";

    @Override
    protected void initData() {
        // init must run before getString, which reads from the store opened here.
        SharedUtils.init(this, "qlyj");
        token = SharedUtils.getString("token");
        start_Animation();

    }

    private void start_Animation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // TextUtils.isEmpty is true for both null and "", so a missing token key also
                // leads to login.
                if (TextUtils.isEmpty(token)) {
                    startActivity(WxLoginActivity.class);
                } else {
                    startActivity(MainActivity.class);
                }
                // Finishing removes the splash from the back stack, so pressing back from the next
                // screen does not return here.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The next screen opens only when the 3000 ms fade reports its end.
        alphaAnimation.setDuration(3000);
        rlSplash.startAnimation(alphaAnimation);
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_start;
    }
}
