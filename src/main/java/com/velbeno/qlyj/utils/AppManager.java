/*
 * Keeps a stack of the activities callers add, and finishes a given one after taking it off; the
 * stack belongs to each AppManager instance, so callers must share one instance.
 */
package com.velbeno.qlyj.utils;

import android.app.Activity;

import java.util.Stack;

/****************************************************************
 * Discription:  Activity堆栈管理
 ****************************************************************/

public class AppManager {

    private Stack<Activity> activityStack = new Stack<>();

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移除并结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // An activity that was never added is simply not found here, and it is still finished
            // below.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
