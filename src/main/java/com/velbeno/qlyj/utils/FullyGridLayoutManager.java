/*
 * Adds no behaviour to GridLayoutManager: its one constructor passes context, span count,
 * orientation and reverse flag straight through, so the layout is the parent's.
 */
package com.velbeno.qlyj.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/****************************************************************
 * Discription:  图片选择的网格布局
 ****************************************************************/

public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
