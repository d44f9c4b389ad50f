/*
 * Shows a paged, pull-to-refresh list of strategy articles under the title "攻略", each row with a
 * rounded thumbnail, a view count and a title that opens ArtInfoActivity with the article's id.
 * bind_data builds the adapter over list_data and makes the first request. Http_data posts a
 * signed page request, and each successful response appends its rows to list_data. Refresh and
 * load-more follow the same page and item_list rules, with a page size of 12.
 */
package com.velbeno.qlyj.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.velbeno.qlyj.bean.strategies_bean;
import com.velbeno.qlyj.httputils.Constant;
import com.velbeno.qlyj.utils.MyGenericsCallback;
import com.velbeno.qlyj.utils.SharedUtils;
import com.velbeno.qlyj.utils.TheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.pull_recyclerview)
    PullRecyclerView pullRecyclerview;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    /**
     * Every article loaded so far; it is shared with the adapter, so appending to it and notifying
     * is how rows appear.
     */
    private List<strategies_bean.DataBean.ListsBean> list_data;
    /**
     * The last page returned; its size decides whether onLoadMore advances page and whether
     * load-more stays enabled.
     */
    private List<strategies_bean.DataBean.ListsBean> item_list;
    private BaseRecyclerAdapter madapter;
    private String token;
    private int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData() {
        token = SharedUtils.getString("token");
        tv_title_name.setText("攻略");
        list_data = new ArrayList<>();
        item_list = new ArrayList<>();
    }

    @Override
    protected void setData() {
        bind_data();
    }

    @Override
    public void onClick(View v) {

    }

    private void bind_data() {
        XLinearLayoutManager manager = new XLinearLayoutManager(getContext());
        pullRecyclerview.setLayoutManager(manager);
        madapter = new BaseRecyclerAdapter<strategies_bean.DataBean.ListsBean>(getContext(), R.layout.item_message, list_data) {
            @Override
            protected void convert_item(BaseViewHolder holder, strategies_bean.DataBean.ListsBean bean, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_thumb);
                LinearLayout ll_title = (LinearLayout) holder.getView(R.id.ll_title);
                TheUtils.loadRound_CenterCrop_Image(MessageFragment.this.getContext(), bean.getThumb(), imageView,10);
                // The count is shown prefixed with "浏览", e.g. a view of 35 is displayed as "浏览35".
                holder.setText(R.id.tv_view, "浏览" + String.valueOf(bean.getView()));
                holder.setText(R.id.tv_title, bean.getTitle());
                ll_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(MessageFragment.this.getContext(), ArtInfoActivity.class);
                        intent.putExtra("id", String.valueOf(bean.getId()));
                        startActivity(intent);
                    }
                });
            }
        };
        pullRecyclerview.setAdapter(madapter);
        pullRecyclerview.setColorSchemeResources(R.color.app_color);
        pullRecyclerview.enablePullRefresh(true);
        pullRecyclerview.enableLoadMore(true);
        pullRecyclerview.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // Emptying list_data here is the only place old rows are dropped, since onResponse
                // always appends; the request that follows appends page 1 to the empty list.
                list_data.clear();
                page = 1;
                Http_data();
                madapter.notifyDataSetChanged();
                pullRecyclerview.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // An empty previous page keeps page unchanged, so the next load requests the same
                // page again.
                if (item_list.size() > 0) {
                    page += 1;
                }
                pullRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after 1.5 s; the enableLoadMore check reads item_list before this
                        // new response has necessarily arrived, so it usually reflects the
                        // previous page.
                        Http_data();
                        pullRecyclerview.stopRefresh();
                        pullRecyclerview.stopLoadMore();
                        pullRecyclerview.enableLoadMore(item_list.size() > 0 && item_list.size()>=12);
                        pullRecyclerview.enableLoadDoneTip(false, R.string.list_end);
                    }
                }, 1500);
            }
        });
        pullRecyclerview.enableLoadDoneTip(false, R.string.list_footer_end);
        Http_data();
    }


    private void Http_data() {
        // One timestamp string is used for both the signature and the form so the two agree; the
        // signature covers page, size and timestamp only.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", 12);
        params.put("timestamp", timestamp);
        String signature = TheUtils.getSignatureStr(params);
        OkHttpUtils
                .post()
                .url(Constant.strategies)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", signature)
                .addParams("page", String.valueOf(page))
                .addParams("size", String.valueOf(12))
                .addParams("timestamp", timestamp)
                .build()
                .execute(new MyGenericsCallback<strategies_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(strategies_bean strategies_bean, int id) {
                        if (strategies_bean.getCode() == 200) {
                            // item_list becomes the response's list object, and its rows are
                            // appended. A full page of 12 keeps load-more on; fewer, e.g. 5, turns
                            // it off.
                            item_list = strategies_bean.getData().getLists();
                            list_data.addAll(item_list);
                            if (item_list.size() > 0 && item_list.size()>=12) {
                                pullRecyclerview.enableLoadMore(true);
                            }else {
                                pullRecyclerview.enableLoadMore(false);
                            }
                            madapter.notifyDataSetChanged();
                        } else if (strategies_bean.getCode() == 403) {
                            TheUtils.getstatus(getContext());
                            startActivity(WxLoginActivity.class);
                        }
                    }
                });
    }
}
