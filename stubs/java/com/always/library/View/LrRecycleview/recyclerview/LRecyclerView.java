// Stand-in for com.always.library's View.LrRecycleview.recyclerview.LRecyclerView (not served anywhere):
// a RecyclerView with refresh / load-more switches. The app turns both off everywhere, so they only keep state.
package com.always.library.View.LrRecycleview.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.always.library.View.LrRecycleview.view.ArrowRefreshHeader;

public class LRecyclerView extends RecyclerView {
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private ArrowRefreshHeader refreshHeader;

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadMoreEnable(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshHeader(ArrowRefreshHeader header) {
        refreshHeader = header;
    }

    // 只有打开下拉刷新时才显示刷新头
    public void setRefreshing(boolean refreshing) {
        if (refreshHeader != null) {
            refreshHeader.setVisibility(refreshing && refreshEnabled ? View.VISIBLE : View.GONE);
        }
    }
}
