/*
 * Shows a pull-to-refresh list of strategy entries, fetched twelve at a time from the myStrategies
 * endpoint. Each row shows a thumbnail, a view count and a title, and tapping the title area opens
 * a detail screen. Paging works as in CollectFragmentA: the refresh listener, the load-more
 * listener and the response handler share page and item_list, and a full page of 12 keeps load
 * more on. Here a response is always appended without any page-1 clearing, so a refresh starts
 * clean only because onPullRefresh empties list_data first.
 */
package com.velbeno.qlyj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.always.library.pullrecyclerview.BaseRecyclerAdapter;
import com.always.library.pullrecyclerview.BaseViewHolder;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.always.library.pullrecyclerview.layoutmanager.XLinearLayoutManager;
import com.velbeno.qlyj.R;
import com.velbeno.qlyj.activitys.ArtInfoActivity;
import com.velbeno.qlyj.activitys.WxLoginActivity;
import com.velbeno.qlyj.base.BaseFragment;
import com.velbeno.qlyj.bean.myStrategies_bean;
import com.velbeno.qlyj.httputils.Constant;
import com.velbeno.qlyj.utils.MyGenericsCallback;
import com.velbeno.qlyj.utils.SharedUtils;
import com.velbeno.qlyj.utils.TheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CollectFragmentB extends BaseFragment {

    /**
     * Refers to whichever instance last ran initData; nothing in this class resets it.
     */
    public static CollectFragmentB collectFragmentB;
    @BindView(R.id.pull_recyclerview)
    PullRecyclerView pullRecyclerview;
    private List<myStrategies_bean.DataBean.ListsBean> list_data;
    /**
     * Holds only the page returned last; its size decides whether page advances and whether load
     * more stays on.
     */
    private List<myStrategies_bean.DataBean.ListsBean> item_list;
    private BaseRecyclerAdapter madapter;
    private int page = 1;
    private String token = "";

    public static CollectFragmentB newInstance() {
        Bundle bundle = new Bundle();
        CollectFragmentB f = new CollectFragmentB();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Creates the lists that the adapter and the response handler use; they must exist before
     * setData builds the adapter around list_data.
     */
    @Override
    protected void initData() {
        collectFragmentB = this;
        token = SharedUtils.getString("token");
        list_data = new ArrayList<>();
        item_list = new ArrayList<>();
    }

    @Override
    protected void setData() {
        bind_data();
    }

    private void bind_data() {
        XLinearLayoutManager manager = new XLinearLayoutManager(getContext());
        pullRecyclerview.setLayoutManager(manager);
        madapter = new BaseRecyclerAdapter(getContext(), R.layout.item_message, list_data) {

            @Override
            protected void convert_item(BaseViewHolder holder, Object item, final int position) {

                final myStrategies_bean.DataBean.ListsBean bean = (myStrategies_bean.DataBean.ListsBean) item;
                ImageView iv_thumb = (ImageView) holder.getView(R.id.iv_thumb);
                LinearLayout ll_title = (LinearLayout) holder.getView(R.id.ll_title);
                TheUtils.loadRound_CenterCrop_Image(getContext(), bean.getStrategy().getThumb(), iv_thumb, 10);
                // The view count is appended directly after the fixed label in the code, with no
                // separator.
                holder.setText(R.id.tv_view, "浏览" + bean.getStrategy().getView());
                holder.setText(R.id.tv_title, bean.getStrategy().getTitle());
                // Both visibilities are set on every bind, so a recycled holder cannot keep
                // another state.
                holder.getView(R.id.iw).setVisibility(View.GONE);
                holder.getView(R.id.iw1).setVisibility(View.VISIBLE);
                // Only the title area responds to taps; it opens the detail screen and passes the
                // strategy id, as a string, under the extra key id.
                ll_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getContext(), ArtInfoActivity.class);
                        intent.putExtra("id", String.valueOf(bean.getStrategy().getId()));
                        startActivity(intent);
                    }
                });
            }
        };
        pullRecyclerview.setAdapter(madapter);
        //设置刷新时动画的颜色
        pullRecyclerview.setColorSchemeResources(R.color.app_color);
        pullRecyclerview.enablePullRefresh(true);
        pullRecyclerview.enableLoadMore(true);
        pullRecyclerview.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {

                // Emptying the list before the request matters here, because the response handler
                // appends without clearing.
                list_data.clear();
                page = 1;
                Http_data();
                madapter.notifyDataSetChanged();
                pullRecyclerview.stopRefresh();
            }

            @Override
            public void onLoadMore() {

                // page advances only when the last page had rows; after an empty page, the same
                // page is requested again.
                if (item_list.size() > 0) {
                    page += 1;
                }
                pullRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Http_data();
                        pullRecyclerview.stopRefresh();
                        pullRecyclerview.stopLoadMore();
                        // Load more stays on only for a full page of 12 rows; the response handler
                        // sets the flag again from the new page.
                        pullRecyclerview.enableLoadMore(item_list.size() > 0 && item_list.size() >= 12);
                        pullRecyclerview.enableLoadDoneTip(false, R.string.list_end);
                    }
                }, 1500);
            }
        });
        pullRecyclerview.enableLoadDoneTip(false, R.string.list_footer_end);
        //第一次加载
        Http_data();
    }

    /**
     * Requests the current page, twelve per page; the signature covers the same three values that
     * are sent as form fields, so the two sets must change together.
     */
    private void Http_data() {

        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("size", 12);
        param.put("timestamp", timestamp);
        String signatureStr = TheUtils.getSignatureStr(param);

        OkHttpUtils
                .post()
                .url(Constant.myStrategies)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", signatureStr)
                .addParams("page", String.valueOf(page))
                .addParams("size", String.valueOf(12))
                .addParams("timestamp", timestamp)
                .build()
                .execute(new MyGenericsCallback<myStrategies_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(myStrategies_bean strategies_bean, int i) {

                        if (strategies_bean.getCode() == 200) {
                            // item_list is replaced by this page and then appended to list_data,
                            // so rows from earlier pages stay in the list.
                            item_list = strategies_bean.getData().getLists();
                            list_data.addAll(item_list);
                            if (item_list.size() > 0 && item_list.size() >= 12) {
                                pullRecyclerview.enableLoadMore(true);
                            } else {
                                pullRecyclerview.enableLoadMore(false);
                            }
                            madapter.notifyDataSetChanged();
                        } else if (strategies_bean.getCode() == 403) {

                            // A 403 code runs the status helper and then opens the login screen;
                            // any other code changes nothing.
                            TheUtils.getstatus(getContext());
                            startActivity(WxLoginActivity.class);
                        }
                    }
                });
    }

    /**
     * Uses the same layout file as CollectFragmentA.
     */
    @Override
    protected int getContentView() {
        return R.layout.fragment_homepagea;
    }

    @Override
    public void onClick(View v) {

    }
}
