// Stand-in for com.always.library's pullrecyclerview.PullRecyclerView (not served anywhere): a RecyclerView inside
// a SwipeRefreshLayout. Pulling down calls onPullRefresh; when load more is on and the list's last item is
// visible (after a scroll or a layout), onLoadMore is called once until stopLoadMore().
package com.always.library.pullrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PullRecyclerView extends FrameLayout {

    public interface OnRecyclerRefreshListener {
        void onPullRefresh();

        void onLoadMore();
    }

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView loadDoneTip;
    private OnRecyclerRefreshListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled;
    private boolean loadDoneTipEnabled;
    private boolean loadingMore;
    private boolean dataChanged;

    private final Runnable checkLoadMore = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                // 数据变化后重新布局：如果已经看得到最后一项，也要加载更多
                if (dataChanged) {
                    dataChanged = false;
                    postCheckLoadMore();
                }
            }
        };
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadDoneTip = new TextView(context);
        loadDoneTip.setGravity(Gravity.CENTER);
        loadDoneTip.setVisibility(View.GONE);
        addView(loadDoneTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (pullRefreshEnabled && listener != null) {
                    listener.onPullRefresh();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                postCheckLoadMore();
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataChanged = true;
            }
        });
    }

    public void setColorSchemeResources(int... colorResIds) {
        swipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    public void enablePullRefresh(boolean enable) {
        pullRefreshEnabled = enable;
        swipeRefreshLayout.setEnabled(enable);
    }

    public void enableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        updateLoadDoneTip();
    }

    // 没有更多数据时在列表底部显示提示
    public void enableLoadDoneTip(boolean enable, int resId) {
        loadDoneTipEnabled = enable;
        loadDoneTip.setText(resId);
        updateLoadDoneTip();
    }

    public void setOnRecyclerRefreshListener(OnRecyclerRefreshListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    private void updateLoadDoneTip() {
        loadDoneTip.setVisibility(loadDoneTipEnabled && !loadMoreEnabled ? View.VISIBLE : View.GONE);
    }

    private void postCheckLoadMore() {
        removeCallbacks(checkLoadMore);
        post(checkLoadMore);
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || loadingMore || listener == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (adapter == null || adapter.getItemCount() == 0 || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }
}
