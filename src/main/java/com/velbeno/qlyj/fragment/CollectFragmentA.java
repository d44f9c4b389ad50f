/*
 * Shows a pull-to-refresh list of type-3 orders, fetched twelve at a time from the order list
 * endpoint. Each row shows a photo, the owner's avatar and nickname, a follow icon and count,
 * optional record text, a one-to-five icon comfort rating and a grid of tags. initData creates the
 * lists, and setData builds the adapter and sends the first request; each response is appended to
 * list_data, which the row adapter reads directly. The refresh listener, the load-more listener
 * and the response handler share page and item_list, and together they pick the next page and
 * decide whether load more stays on.
 */
package com.velbeno.qlyj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.always.library.Adapter.recycleAdapter.RCommonAdapter;
import com.always.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.always.library.Adapter.recycleAdapter.base.ViewHolder;
import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.always.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.always.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.always.library.pullrecyclerview.BaseRecyclerAdapter;
import com.always.library.pullrecyclerview.BaseViewHolder;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.always.library.pullrecyclerview.layoutmanager.XLinearLayoutManager;
import com.velbeno.qlyj.R;
import com.velbeno.qlyj.activitys.HomepageInfoActivity;
import com.velbeno.qlyj.activitys.WxLoginActivity;
import com.velbeno.qlyj.base.BaseFragment;
import com.velbeno.qlyj.bean.All_bean;
import com.velbeno.qlyj.bean.Orderlist_bean;
import com.velbeno.qlyj.httputils.Constant;
import com.velbeno.qlyj.utils.MyGenericsCallback;
import com.velbeno.qlyj.utils.SharedUtils;
import com.velbeno.qlyj.utils.TheUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CollectFragmentA extends BaseFragment {

    /**
     * Refers to whichever instance last ran initData, giving other classes a static handle on it;
     * nothing in this class resets it.
     */
    public static CollectFragmentA collectFragmentA;
    @BindView(R.id.pull_recyclerview)
    PullRecyclerView pullRecyclerview;
    /**
     * Backing list handed to the row adapter; each page is appended to it, and pull-to-refresh
     * empties it.
     */
    private List<Orderlist_bean.DataBean.ListsBean> list_data;
    /**
     * Holds only the page returned last; its size, against a full page of 12, decides whether page
     * advances and whether load more stays on.
     */
    private List<Orderlist_bean.DataBean.ListsBean> item_list;
    private BaseRecyclerAdapter madapter;
    /**
     * 1-based page number sent with each request; refresh resets it to 1 and load more advances
     * it.
     */
    private int page = 1;
    /**
     * Read once in initData and sent as a bearer Authorization header, so a token stored later is
     * not used until initData runs again.
     */
    private String token = "";
    /**
     * Replaced every time a row is bound, so it refers to the tag adapter of the row bound last;
     * it stays null until the first row binds.
     */
    private RMultiItemTypeAdapter<String> info_adapter;

    /**
     * Creates the fragment with an empty argument bundle; this class reads nothing from its
     * arguments.
     */
    public static CollectFragmentA newInstance() {
        Bundle bundle = new Bundle();
        CollectFragmentA f = new CollectFragmentA();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Creates the lists that bind_data and the response handler use; they must exist before
     * setData runs, because the adapter is built around list_data.
     */
    @Override
    protected void initData() {
        collectFragmentA = this;
        token = SharedUtils.getString("token");
        list_data = new ArrayList<>();
        item_list = new ArrayList<>();
    }

    @Override
    protected void setData() {
        bind_data();
    }

    /**
     * Wires the row adapter to list_data, turns on pull-to-refresh and load more, installs one
     * listener for both, and then requests page 1.
     */
    private void bind_data() {
        XLinearLayoutManager manager = new XLinearLayoutManager(getContext());
        pullRecyclerview.setLayoutManager(manager);
        madapter = new BaseRecyclerAdapter(getContext(), R.layout.item_homepage, list_data) {

            @Override
            protected void convert_item(BaseViewHolder holder, Object item, final int position) {

                final Orderlist_bean.DataBean.ListsBean bean = (Orderlist_bean.DataBean.ListsBean) item;
                ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
                // Photos arrive as one comma-separated string and only the first entry is loaded:
                // for a value like x,y the image loaded is x.
                String[] photos = bean.getPhotos().split(",");
                TheUtils.load_Image(getContext(), photos[0], iv_img, 10);

                // Tapping the card opens the detail screen and passes the row's id, as a string,
                // under the extra key order_id.
                holder.getView(R.id.cd_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getContext(), HomepageInfoActivity.class);
                        intent.putExtra("order_id", String.valueOf(bean.getId()));
                        startActivity(intent);
                    }
                });
                final ImageView iv_follow = (ImageView) holder.getView(R.id.iv_follow);
                // An is_follow of 0 means not followed; any other value shows the followed icon.
                if (bean.getIs_follow() == 0) {
                    iv_follow.setImageResource(R.mipmap.icon_collect_false);
                } else {
                    iv_follow.setImageResource(R.mipmap.icon_collect_true);
                }
                iv_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The new state is written into the bean itself, so a later rebind of this
                        // row shows it; a count of 4 becomes 5 on follow and 3 on unfollow.
                        if (bean.getIs_follow() == 0) {
                            bean.setIs_follow(1);
                            int i = bean.getFollow_count() + 1;
                            bean.setFollow_count(i);
                            holder.setText(R.id.tv_follow_count, String.valueOf(i));
                            iv_follow.setImageResource(R.mipmap.icon_collect_true);
                        } else {
                            int i = bean.getFollow_count() - 1;
                            bean.setFollow_count(i);
                            holder.setText(R.id.tv_follow_count, String.valueOf(i));
                            bean.setIs_follow(0);
                            iv_follow.setImageResource(R.mipmap.icon_collect_false);
                        }
                        // The same request, carrying only the id and a timestamp, is sent in both
                        // directions; the row has already been updated before it goes out.
                        Http_follow(String.valueOf(bean.getId()));
                    }
                });
                ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
                TextView tv_record = (TextView) holder.getView(R.id.tv_record);
                TheUtils.loadCircleCrop(getContext(), bean.getUser_info().getAvatar(), iv_avatar, R.mipmap.default_head);
                holder.setText(R.id.tv_nickname, bean.getUser_info().getNickname());
                holder.setText(R.id.tv_follow_count, String.valueOf(bean.getFollow_count()));
                // The record line is removed from the layout when its text is null or empty, so no
                // blank line is left.
                if (TextUtils.isEmpty(bean.getRecord())) {
                    tv_record.setVisibility(View.GONE);
                } else {
                    tv_record.setVisibility(View.VISIBLE);
                    tv_record.setText(bean.getRecord());
                }

                ImageView iv_comfort_index1 = (ImageView) holder.getView(R.id.iv_comfort_index1);
                ImageView iv_comfort_index2 = (ImageView) holder.getView(R.id.iv_comfort_index2);
                ImageView iv_comfort_index3 = (ImageView) holder.getView(R.id.iv_comfort_index3);
                ImageView iv_comfort_index4 = (ImageView) holder.getView(R.id.iv_comfort_index4);
                ImageView iv_comfort_index5 = (ImageView) holder.getView(R.id.iv_comfort_index5);
                LogUtils.e("ggg", "======" + bean.getComfort_index());
                // All five icons are hidden first because holders are recycled; without this, a
                // row could keep icons left by an earlier row with a higher rating.
                iv_comfort_index1.setVisibility(View.GONE);
                iv_comfort_index2.setVisibility(View.GONE);
                iv_comfort_index3.setVisibility(View.GONE);
                iv_comfort_index4.setVisibility(View.GONE);
                iv_comfort_index5.setVisibility(View.GONE);
                // Shows as many icons as the string value, so "3" shows the first three; any value
                // other than "1" to "5" leaves all five hidden.
                if (bean.getComfort_index().equals("1")) {
                    iv_comfort_index1.setVisibility(View.VISIBLE);
                } else if (bean.getComfort_index().equals("2")) {
                    iv_comfort_index1.setVisibility(View.VISIBLE);
                    iv_comfort_index2.setVisibility(View.VISIBLE);
                } else if (bean.getComfort_index().equals("3")) {
                    iv_comfort_index1.setVisibility(View.VISIBLE);
                    iv_comfort_index2.setVisibility(View.VISIBLE);
                    iv_comfort_index3.setVisibility(View.VISIBLE);
                } else if (bean.getComfort_index().equals("4")) {
                    iv_comfort_index1.setVisibility(View.VISIBLE);
                    iv_comfort_index2.setVisibility(View.VISIBLE);
                    iv_comfort_index3.setVisibility(View.VISIBLE);
                    iv_comfort_index4.setVisibility(View.VISIBLE);
                } else if (bean.getComfort_index().equals("5")) {
                    iv_comfort_index1.setVisibility(View.VISIBLE);
                    iv_comfort_index2.setVisibility(View.VISIBLE);
                    iv_comfort_index3.setVisibility(View.VISIBLE);
                    iv_comfort_index4.setVisibility(View.VISIBLE);
                    iv_comfort_index5.setVisibility(View.VISIBLE);
                }

                // Tags arrive comma-separated and go to a nested five-column grid, so
                // "a,b,c,d,e,f" fills one grid row of five and one more.
                String[] tags = bean.getTags().split(",");
                LRecyclerView recyclerView_info = (LRecyclerView) holder.getView(R.id.recyclerView_info);
                band_info(recyclerView_info, Arrays.asList(tags));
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

                // Empties the list and resets page to 1 before requesting, so the page-1 rows are
                // appended to an empty list rather than after old rows.
                list_data.clear();
                page = 1;
                Http_data();
                madapter.notifyDataSetChanged();
                pullRecyclerview.stopRefresh();
            }

            @Override
            public void onLoadMore() {

                // page advances only when the last page had rows; after an empty page, the same
                // page number is requested again.
                if (item_list.size() > 0) {
                    page += 1;
                }
                // The request is sent after a 1500 ms delay; the response handler sets the
                // load-more flag again from the page it receives.
                pullRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Http_data();
                        pullRecyclerview.stopRefresh();
                        pullRecyclerview.stopLoadMore();
                        // Load more stays on only for a full page: 12 rows keeps it on, and 7
                        // turns it off.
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
     * Requests the current page of type-3 orders, twelve per page, and appends the result to the
     * list. The signature header is computed from a map holding the same four values that are sent
     * as form fields, so any field added to one must also be added to the other.
     */
    private void Http_data() {

        // One timestamp value is used for both the signature map and the form field, so the two
        // match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> param = new HashMap<>();
        param.put("type", 3);
        param.put("page", page);
        param.put("size", 12);
        param.put("timestamp", timestamp);
        String signatureStr = TheUtils.getSignatureStr(param);

        OkHttpUtils
                .post()
                .url(Constant.order_list)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", signatureStr)
                .addParams("type", String.valueOf(3))
                .addParams("page", String.valueOf(page))
                .addParams("size", String.valueOf(12))
                .addParams("timestamp", timestamp)
                .build()
                .execute(new MyGenericsCallback<Orderlist_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Orderlist_bean orderlist_bean, int i) {

                        if (orderlist_bean.getCode() == 200) {
                            // On page 1, if a tag adapter already exists, the page list, the
                            // backing list and the last row's tag adapter are cleared before the
                            // new rows are added. On the first load, info_adapter is still null
                            // and list_data is already empty.
                            if (info_adapter != null && page == 1) {
                                item_list.clear();
                                list_data.clear();
                                info_adapter.clear();
                            }
                            // item_list is replaced by the response's list, not filled, so
                            // afterwards it holds just this page.
                            item_list = orderlist_bean.getData().getLists();
                            list_data.addAll(item_list);
                            if (item_list.size() > 0 && item_list.size() >= 12) {
                                pullRecyclerview.enableLoadMore(true);
                            } else {
                                pullRecyclerview.enableLoadMore(false);
                            }
                            madapter.notifyDataSetChanged();
                        } else if (orderlist_bean.getCode() == 403) {
                            // A 403 code runs the status helper and then opens the login screen;
                            // any other code leaves the list as it is.
                            TheUtils.getstatus(getContext());
                            startActivity(WxLoginActivity.class);
                        }
                    }
                });
    }

    /**
     * Gives a row's nested list a five-column grid and a fresh tag adapter wrapped for
     * LRecyclerView, turns off that list's own refresh and load more, and fills it with the row's
     * tags. It runs on every bind, so each bind creates a new tag adapter.
     */
    private void band_info(LRecyclerView recyclerView_info, List<String> chidList) {

        recyclerView_info.setLayoutManager(new GridLayoutManager(getContext(), 5));
        info_adapter = new RCommonAdapter<String>(getContext(), R.layout.item_biaoqian) {

            @Override
            @SuppressLint("WrongConstant")
            protected void convert(ViewHolder holder, final String s, int position) {

                holder.setText(R.id.tv_tag, s);
            }
        };
        recyclerView_info.setAdapter(new LRecyclerViewAdapter(info_adapter));
        recyclerView_info.setLoadMoreEnable(false);
        recyclerView_info.setRefreshEnabled(false);
        info_adapter.add(chidList);
        info_adapter.notifyDataSetChanged();
    }

    /**
     * Posts the follow toggle for one order id, with a signature computed over the same two values
     * that are sent as form fields; errors are only logged.
     */
    private void Http_follow(String id) {

        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> param = new HashMap<>();
        param.put("order_id", id);
        param.put("timestamp", timestamp);
        String signatureStr = TheUtils.getSignatureStr(param);

        OkHttpUtils
                .post()
                .url(Constant.follow)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", signatureStr)
                .addParams("order_id", id)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new MyGenericsCallback<All_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(All_bean all_bean, int i) {

                        if (all_bean.getCode() == 200) {
                        }
                    }
                });
    }

    /**
     * Uses the same layout file as CollectFragmentB.
     */
    @Override
    protected int getContentView() {
        return R.layout.fragment_homepagea;
    }

    /**
     * Clicks are handled by the listeners set on each row, and this override does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
