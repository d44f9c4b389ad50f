// Stand-in for com.gyf.barlibrary.ImmersionBar (not served anywhere here): draws the activity under a transparent
// status bar, sets the navigation bar colour and dark (light-bar) icons on the window, and pads the title bar
// by the status bar height. One instance per activity, so settings from several with(...).init() calls add up.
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

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> sBars = new WeakHashMap<>();

    private final WeakReference<Activity> mActivity; // the map's value must not hold its key
    private int mTitleBarId;
    private boolean mTitleBarDone;
    private Integer mNavigationBarColor;
    private Boolean mStatusBarDarkFont;
    private float mStatusBarAlpha;
    private Boolean mNavigationBarDarkIcon;
    private float mNavigationBarAlpha;

    private ImmersionBar(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = sBars.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            sBars.put(activity, bar);
        }
        return bar;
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
        mStatusBarDarkFont = isDarkFont;
        mStatusBarAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean navigationDarkIcon, float navigationAlpha) {
        mNavigationBarDarkIcon = navigationDarkIcon;
        mNavigationBarAlpha = navigationAlpha;
        return this;
    }

    public void init() {
        Window window = mActivity.get().getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int statusColor = Color.TRANSPARENT;
            if (Boolean.TRUE.equals(mStatusBarDarkFont) && Build.VERSION.SDK_INT < 23) {
                // no dark status icons before 23: darken the bar instead
                statusColor = ColorUtils.blendARGB(Color.TRANSPARENT, Color.BLACK, mStatusBarAlpha);
            }
            window.setStatusBarColor(statusColor);
            if (mNavigationBarColor != null) {
                int navColor = mNavigationBarColor;
                if (Boolean.TRUE.equals(mNavigationBarDarkIcon) && Build.VERSION.SDK_INT < 26) {
                    navColor = ColorUtils.blendARGB(navColor, Color.BLACK, mNavigationBarAlpha);
                }
                window.setNavigationBarColor(navColor);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // BaseActivity calls init() before setContentView: then the views are handled once onCreate is over
        View decor = window.peekDecorView();
        if (decor != null && (mTitleBarId == 0 || decor.findViewById(mTitleBarId) != null)) {
            applyToViews();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    applyToViews();
                }
            });
        }
    }

    private void applyToViews() {
        Activity activity = mActivity.get();
        View decor = activity == null ? null : activity.getWindow().peekDecorView();
        if (decor == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            int flags = decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (mStatusBarDarkFont != null && Build.VERSION.SDK_INT >= 23) {
                flags = mStatusBarDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (mNavigationBarDarkIcon != null && Build.VERSION.SDK_INT >= 26) {
                flags = mNavigationBarDarkIcon ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
        if (mTitleBarId == 0 || mTitleBarDone || Build.VERSION.SDK_INT < 19) {
            return;
        }
        View titleBar = decor.findViewById(mTitleBarId);
        if (titleBar == null) {
            return;
        }
        mTitleBarDone = true;
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            titleBar.setLayoutParams(lp);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
