// Stand-in for com.always.library's pullrecyclerview.layoutmanager.XLinearLayoutManager (not served anywhere).
package com.always.library.pullrecyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class XLinearLayoutManager extends LinearLayoutManager {
    public XLinearLayoutManager(Context context) {
        super(context);
    }
}
