/*
 * Shows a paged, pull-to-refresh feed of orders fetched from the server, one card per order with
 * its first photo, a follow toggle and count, the author's avatar and nickname, optional record
 * text, a 1–5 comfort rating drawn as icons and a grid of tags. bind_data wires the adapter to
 * list_data and triggers the first Http_data call; each successful response appends its page to
 * list_data, which the adapter renders. list_data and item_list are created in initData, so
 * initData has to run before setData and bind_data use them. Returning from JiluActivity (request
 * 1000) or HomepageInfoActivity (request 1001) reloads the feed from page 1. Tapping a follow icon
 * flips the card's state locally and reports it through Http_follow.
 */
package com.velbeno.qlyj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velbeno.qlyj.activitys.JiluActivity;
import com.velbeno.qlyj.activitys.SearchActivity;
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

public class HomePageFragment extends BaseFragment {
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.pull_recyclerview)
    PullRecyclerView pullRecyclerview;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    /**
     * Every row loaded so far, in server order; the adapter holds this same list, so changing it
     * and calling notifyDataSetChanged is how rows appear.
     */
    private List<Orderlist_bean.DataBean.ListsBean> list_data;
    /**
     * The last page returned by the server; its size decides whether onLoadMore advances page and
     * whether load-more stays enabled.
     */
    private List<Orderlist_bean.DataBean.ListsBean> item_list;
    private BaseRecyclerAdapter madapter;
    /**
     * Points at the tag adapter of whichever card was bound most recently, because band_info
     * replaces it for each card; Http_data only checks it for null before clearing on page 1.
     */
    private RMultiItemTypeAdapter<String> info_adapter;
    private String token;
    /**
     * 1-based page number sent with each list request; reset to 1 on refresh and on return from a
     * started activity.
     */
    private int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initData() {
        token = SharedUtils.getString("token");
        list_data = new ArrayList<>();
        item_list = new ArrayList<>();
    }

    @Override
    protected void setData() {
        bind_data();
        iv_add.setOnClickListener(this);
        ll_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.iv_add:
                startActivityForResult(new Intent(getContext(), JiluActivity.class), 1000);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so backing out of JiluActivity without saving also reloads
        // page 1; the page-1 branch in onResponse is what drops the old rows.
        if (requestCode==1000){
            page = 1;
            Http_data();
        }
        if (requestCode==1001){
            page = 1;
            Http_data();
        }
    }

    private void bind_data() {
        XLinearLayoutManager manager = new XLinearLayoutManager(getContext());
        pullRecyclerview.setLayoutManager(manager);
        madapter = new BaseRecyclerAdapter<Orderlist_bean.DataBean.ListsBean>(getContext(), R.layout.item_homepage, list_data) {
            @Override
            protected void convert_item(BaseViewHolder holder, Orderlist_bean.DataBean.ListsBean bean, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
                // An empty photos string still splits into one empty entry, so img[0] always
                // exists; only the first photo is shown.
                String[] img = bean.getPhotos().split(",");
                TheUtils.load_Image(HomePageFragment.this.getContext(), img[0], imageView, 10);
                holder.getView(R.id.cd_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HomePageFragment.this.getContext(), HomepageInfoActivity.class);
                        intent.putExtra("order_id", String.valueOf(bean.getId()));
                        // Started for result with 1001 so that coming back from the detail screen
                        // reloads the feed and picks up any change made there.
                        startActivityForResult(intent, 1001);
                    }
                });

                ImageView iv_follow = (ImageView) holder.getView(R.id.iv_follow);
                if (bean.getIs_follow() == 0) {
                    iv_follow.setImageResource(R.mipmap.icon_collect_false);
                } else {
                    iv_follow.setImageResource(R.mipmap.icon_collect_true);
                }
                iv_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean and the on-screen count change at once, before the server
                        // answers, e.g. is_follow 0 and follow_count 4 become 1 and 5. Http_follow
                        // ignores the response and only logs errors, so a failed request leaves
                        // the local state changed.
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
                        Http_follow(String.valueOf(bean.getId()));
                    }
                });

                ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
                TextView tv_record = (TextView) holder.getView(R.id.tv_record);

                TheUtils.loadCircleCrop(HomePageFragment.this.getContext(), bean.getUser_info().getAvatar(), iv_avatar, R.mipmap.default_head);
                holder.setText(R.id.tv_nickname, bean.getUser_info().getNickname());
                holder.setText(R.id.tv_follow_count, String.valueOf(bean.getFollow_count()));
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
                // Holders are recycled between cards, so all five icons are hidden first;
                // otherwise a card rated 2 could keep icons 3–5 from an earlier card rated 5.
                iv_comfort_index1.setVisibility(View.GONE);
                iv_comfort_index2.setVisibility(View.GONE);
                iv_comfort_index3.setVisibility(View.GONE);
                iv_comfort_index4.setVisibility(View.GONE);
                iv_comfort_index5.setVisibility(View.GONE);
                // Shows the first N icons for ratings "1" to "5", e.g. "3" shows icons 1, 2 and 3;
                // any other value leaves all five hidden.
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

                // Tags are a comma-separated string; each card gets its own grid adapter built
                // from them on every bind.
                String[] tags = bean.getTags().split(",");
                LRecyclerView recyclerView = (LRecyclerView) holder.getView(R.id.recyclerView_info);
                band_info(recyclerView, Arrays.asList(tags));
            }
        };
        pullRecyclerview.setAdapter(madapter);
        pullRecyclerview.setColorSchemeResources(R.color.app_color);
        pullRecyclerview.enablePullRefresh(true);
        pullRecyclerview.enableLoadMore(true);
        pullRecyclerview.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // Clears the rows and notifies the adapter straight away, so the list is empty
                // until the page-1 response appends new rows; stopRefresh also runs immediately
                // rather than when the request ends.
                list_data.clear();
                page = 1;
                Http_data();
                madapter.notifyDataSetChanged();
                pullRecyclerview.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // page only moves forward when the previous response had rows, so after an empty
                // page the same page number is requested again.
                if (item_list.size() > 0) {
                    page += 1;
                }
                pullRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1.5 s after the load-more gesture. The enableLoadMore check below
                        // reads item_list as it stands then, which is still the previous response
                        // unless the new callback has already replaced it. With size 12, a full
                        // page of 12 keeps load-more on and 7 rows turn it off.
                        Http_data();
                        pullRecyclerview.stopRefresh();
                        pullRecyclerview.stopLoadMore();
                        pullRecyclerview.enableLoadMore(item_list.size() > 0 && item_list.size() >= 12);
                        pullRecyclerview.enableLoadDoneTip(false, R.string.list_end);
                    }
                }, 1500);
            }
        });
        pullRecyclerview.enableLoadDoneTip(false, R.string.list_footer_end);
        Http_data();
    }


    private void Http_data() {
        // The same timestamp string goes into both the signature map and the form, so the signed
        // values match what is sent. The map holds page and size as Integers, but the form sends
        // them as strings.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("page", page);
        // 12 must match the >= 12 checks that decide whether another page may exist.
        params.put("size", 12);
        params.put("timestamp", timestamp);
        String signature = TheUtils.getSignatureStr(params);
        OkHttpUtils
                .post()
                .url(Constant.order_list)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", signature)
                .addParams("type", String.valueOf(1))
                .addParams("page", String.valueOf(page))
                .addParams("size", String.valueOf(12))
                .addParams("timestamp", timestamp)
                .build()
                .execute(new MyGenericsCallback<Orderlist_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Orderlist_bean orderlist_bean, int id) {
                        if (orderlist_bean.getCode() == 200) {
                            // Clears old rows only when a page-1 response arrives and at least one
                            // card has been bound, since info_adapter is set only in band_info;
                            // info_adapter.clear empties only the last card's tag grid.
                            if (info_adapter!=null && page == 1){
                                item_list.clear();
                                list_data.clear();
                                info_adapter.clear();
                            }
                            // item_list is replaced by the list object from the response, and that
                            // list's rows are then appended to list_data.
                            item_list = orderlist_bean.getData().getLists();
                            list_data.addAll(item_list);
                            if (item_list.size() > 0 && item_list.size()>=12) {
                                pullRecyclerview.enableLoadMore(true);
                            }else {
                                pullRecyclerview.enableLoadMore(false);
                            }
                            madapter.notifyDataSetChanged();
                        } else if (orderlist_bean.getCode() == 403) {
                            TheUtils.getstatus(getContext());
                            startActivity(WxLoginActivity.class);
                        }
                    }
                });
    }

    /**
     * Fills one card's nested tag grid, five tags per row. Its own refresh and load-more are
     * turned off, so only the outer feed pages. The list passed in comes from Arrays.asList over
     * the split tags.
     */
    private void band_info(LRecyclerView recyclerView, List<String> info) {
        //设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        //设置adapter
        info_adapter = new RCommonAdapter<String>(getContext(), R.layout.item_biaoqian) {
            @Override
            @SuppressLint("WrongConstant")
            protected void convert(final ViewHolder holder, final String list, int position) {
                holder.setText(R.id.tv_tag, list);
            }
        };
        recyclerView.setAdapter(new LRecyclerViewAdapter(info_adapter));
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setRefreshEnabled(false);
        info_adapter.add(info);
        info_adapter.notifyDataSetChanged();
    }

    /**
     * Sends the toggle for one order. The request carries only order_id and timestamp, so the
     * server has to infer follow or unfollow; the card has already been updated before this call.
     */
    private void Http_follow(String id) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", id);
        params.put("timestamp", timestamp);
        String signature = TheUtils.getSignatureStr(params);
        OkHttpUtils
                .post()
                .url(Constant.follow)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", signature)
                .addParams("order_id", id)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new MyGenericsCallback<All_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(All_bean all_bean, int id) {
                    }
                });
    }
}
