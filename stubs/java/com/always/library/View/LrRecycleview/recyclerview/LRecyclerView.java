// Stand-in for com.always.library's View.LrRecycleview.recyclerview.LRecyclerView (not served anywhere): a plain
// RecyclerView; the app turns its refresh and load more off everywhere, so those switches do nothing.
package com.always.library.View.LrRecycleview.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.always.library.View.LrRecycleview.view.ArrowRefreshHeader;

public class LRecyclerView extends RecyclerView {

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreEnable(boolean enabled) {
    }

    public void setRefreshEnabled(boolean enabled) {
    }

    public void setRefreshHeader(ArrowRefreshHeader header) {
    }

    public void setRefreshing(boolean refreshing) {
    }
}
