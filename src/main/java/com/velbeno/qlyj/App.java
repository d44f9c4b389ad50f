/*
 * Keeps app-wide state in static fields, so every App instance reads and writes the same
 * AppManager and selected tab. The instance methods are only accessors onto that shared state.
 */
package com.velbeno.qlyj;

import android.app.Application;

import com.velbeno.qlyj.enums.TabbarEnum;
import com.velbeno.qlyj.utils.AppManager;

/****************************************************************
 * Discription:  Application (每个页面都会 new App(), 所以状态都是静态的)
 ****************************************************************/

public class App extends Application {

    private static AppManager appManager = new AppManager();
    // 当前选中的tab
    private static TabbarEnum tabIndex = TabbarEnum.HOMEPAGE;

    public AppManager getAppManager() {
        return appManager;
    }

    public TabbarEnum getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(TabbarEnum tabIndex) {
        // Writes the static field, so the new tab is seen through every App instance, not just
        // this one.
        App.tabIndex = tabIndex;
    }
}
