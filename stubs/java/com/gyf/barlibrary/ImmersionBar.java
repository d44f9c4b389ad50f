// Stand-in for com.gyf.barlibrary.ImmersionBar (not served anywhere here): a transparent status bar over the content,
// the navigation bar colour, dark bar icons, and the title bar padded by the status bar height.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity mActivity;
    private int mTitleBarId;
    private Integer mNavigationBarColor;
    private boolean mDarkFont;
    private float mStatusAlpha;
    private boolean mDarkIcon;
    private float mNavigationAlpha;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    /**
     * This builds a fresh instance on every call, so no settings carry over from an earlier call
     * for the same activity, unlike the library, which reuses one instance per activity.
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar titleBar(int viewId) {
        mTitleBarId = viewId;
        return this;
    }

    public ImmersionBar navigationBarColorInt(int color) {
        mNavigationBarColor = color;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mStatusAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean navigationDarkIcon, float navigationAlpha) {
        mDarkIcon = navigationDarkIcon;
        mNavigationAlpha = navigationAlpha;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // no dark status icons before 23, no dark navigation icons before 26: darken the bar instead
            window.setStatusBarColor(mDarkFont && sdk < 23
                    ? ColorUtils.blendARGB(Color.TRANSPARENT, Color.BLACK, mStatusAlpha) : Color.TRANSPARENT);
            if (mNavigationBarColor != null) {
                window.setNavigationBarColor(mNavigationBarColor);
            }
            if (mDarkIcon && sdk < 26) {
                int color = window.getNavigationBarColor();
                window.setNavigationBarColor(ColorUtils.blendARGB(color, Color.BLACK, mNavigationAlpha));
            }
        } else if (sdk >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // BaseActivity calls this before setContentView: the views are handled once onCreate is over
        new Handler(Looper.getMainLooper()).post(this::applyToViews);
    }

    private void applyToViews() {
        View decor = mActivity.getWindow().peekDecorView();
        if (decor == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | (mDarkFont ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0)
                    | (mDarkIcon ? View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : 0));
        }
        View titleBar = mTitleBarId == 0 || Build.VERSION.SDK_INT < 19 ? null : decor.findViewById(mTitleBarId);
        if (titleBar == null) {
            return;
        }
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            titleBar.setLayoutParams(lp);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
