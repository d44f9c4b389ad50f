/*
 * Provides a search screen over the order list, with a saved history of recent keywords.
 * Submitting a keyword from the keyboard or tapping a history chip leads to bind_data, which
 * builds the result list, and Http_data then fetches pages of 12 matching orders and appends them
 * to list_data. A keyboard submit also stores the keyword in the "sousuo" preference list. The
 * history grid and the result list share the screen: history is hidden when a page of results
 * arrives and shown again when the first page comes back empty. Tapping a result's follow icon
 * flips its local state at once and then posts the change to the server.
 */
package com.velbeno.qlyj.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.always.library.Adapter.recycleAdapter.RCommonAdapter;
import com.always.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.always.library.Adapter.recycleAdapter.base.ViewHolder;
import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.always.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.always.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.always.library.View.LrRecycleview.view.ArrowRefreshHeader;
import com.always.library.pullrecyclerview.BaseRecyclerAdapter;
import com.always.library.pullrecyclerview.BaseViewHolder;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.always.library.pullrecyclerview.layoutmanager.XLinearLayoutManager;
import com.velbeno.qlyj.R;
import com.velbeno.qlyj.base.BaseActivity;
import com.velbeno.qlyj.bean.All_bean;
import com.velbeno.qlyj.bean.Orderlist_bean;
import com.velbeno.qlyj.httputils.Constant;
import com.velbeno.qlyj.utils.MyGenericsCallback;
import com.velbeno.qlyj.utils.SharedPreferencesUtils;
import com.velbeno.qlyj.utils.SharedUtils;
import com.velbeno.qlyj.utils.TheUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.iv_finish)
    RelativeLayout iv_finish;
    @BindView(R.id.lishi_listview)
    LRecyclerView lishi_listview;
    @BindView(R.id.et_selete)
    EditText et_selete;
    @BindView(R.id.tv_lishi)
    LinearLayout tv_lishi;
    @BindView(R.id.ll_clear_jilu)
    LinearLayout ll_clear_jilu;
    @BindView(R.id.tv_null)
    TextView tv_null;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.pull_recyclerview)
    PullRecyclerView pullRecyclerview;
    /**
     * Adapter for the history grid; every bindList call replaces it.
     */
    private RMultiItemTypeAdapter<String> lishi_adapter;
    /**
     * Points at the tag adapter of the most recently bound result row, because band_info replaces
     * it for each row. Http_data only checks it for null, to decide whether to clear old results
     * on page 1.
     */
    private RMultiItemTypeAdapter<String> info_adapter;
    /**
     * Saved keywords in insertion order, oldest first, and at most six after a submit.
     * Refreshing_list reloads it from preferences.
     */
    private List<String> sousuo_list;
    /**
     * Search term sent as the keyword form field. It is set on a keyboard submit or by tapping a
     * history chip.
     */
    private String keywords = "";
    /**
     * Display copy of sousuo_list in reverse order, so the newest keyword comes first in the grid.
     */
    private List<String> list;
    /**
     * Page number sent to the server. bind_data and pull-to-refresh reset it to 1, and load-more
     * increments it.
     */
    private int page = 0;
    private String token;
    /**
     * Last batch returned by the server. Its size decides whether load-more stays enabled and
     * whether the next load-more advances the page.
     */
    private List<Orderlist_bean.DataBean.ListsBean> item_list;
    /**
     * Accumulated results shown by madapter. The adapter holds this same list, so it is cleared
     * and filled in place rather than replaced.
     */
    private List<Orderlist_bean.DataBean.ListsBean> list_data;
    private BaseRecyclerAdapter madapter;


    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        // The token is read once here and sent as the Bearer header on every request.
        token = SharedUtils.getString("token");
        list = new ArrayList<>();
        sousuo_list = new ArrayList<>();
        list_data = new ArrayList<>();
        item_list = new ArrayList<>();
        iv_finish.setOnClickListener(this);
        ll_clear_jilu.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // Loads the saved history before any search, so either the grid or the empty hint shows at
        // start.
        Refreshing_list();

    }

    @Override
    protected void setData() {
        set_EdittextListener();
        bindList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.ll_clear_jilu:
                // Deletes the whole saved history. Refreshing_list then reads it again, finds it
                // empty and swaps the grid for the tv_null hint.
                SharedPreferencesUtils.remove(this,"sousuo");
                Refreshing_list();
                break;
            // The search label closes the screen, as the back button does; the search itself runs
            // from the keyboard action.
            case R.id.tv_search:
                finish();
                break;
        }
    }


    /**
     * Re-reads the saved history and switches between the history grid with its header and the
     * tv_null hint. bindList only runs when there is something to show.
     */
    private void Refreshing_list() {
        sousuo_list = SharedPreferencesUtils.getDataList2(this,"sousuo");
        if (sousuo_list.size() > 0) {
            lishi_listview.setVisibility(View.VISIBLE);
            tv_lishi.setVisibility(View.VISIBLE);
            tv_null.setVisibility(View.GONE);
            bindList();
        } else {
            tv_lishi.setVisibility(View.GONE);
            tv_null.setVisibility(View.VISIBLE);
            lishi_listview.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索
     */
    private void set_EdittextListener() {
        et_selete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Reacts to the keyboard's send action or to a hardware Enter key, and returns
                // true to consume both. For a key event only the key-up acts, so one Enter press
                // submits once; an IME action arrives with a null event and acts at once.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    //处理事件
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        // The text is used exactly as typed. An empty string only shows a toast
                        // and saves nothing.
                        keywords = et_selete.getText().toString();
                        if (!keywords.equals("")) {
                            // Drops an earlier copy of the same keyword so it moves to the end
                            // instead of appearing twice. For example, [a, b, c] plus "a" becomes
                            // [b, c, a] and shows as a, c, b.
                            for (int i = 0; i < sousuo_list.size(); i++) {
                                if (sousuo_list.get(i).equals(keywords)) {
                                    sousuo_list.remove(i);
                                }
                            }
                            // Caps history at six: when six are stored, the oldest at index 0 is
                            // dropped before appending, so [a..f] plus "g" becomes [b..g].
                            if (sousuo_list.size() == 6) {
                                sousuo_list.remove(0);
                            }
                            sousuo_list.add(keywords);
                            // The list is saved before Refreshing_list runs, because that method
                            // reloads it from preferences.
                            SharedPreferencesUtils.setDataList(SearchActivity.this,"sousuo", sousuo_list);
                            Refreshing_list();
                            // Starts a fresh page-1 search for the new keyword.
                            bind_data();
                        } else {
                            Toast.makeText(SearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 历史数据
     */
    private void bindList() {
        // Rebuilds the grid, adapter and display list on each call, with five history chips per
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        lishi_listview.setLayoutManager(layoutManager);
        lishi_listview.setRefreshHeader(new ArrowRefreshHeader(this));
        lishi_adapter = new RCommonAdapter<String>(SearchActivity.this, R.layout.item_searchactivity) {
            @Override
            protected void convert(ViewHolder holder, final String item, int position) {
                holder.setText(R.id.tv_content, item);

                holder.getConvertView().findViewById(R.id.item_onclick).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a chip reruns that search but does not reorder or save the
                        // history, unlike a keyboard submit.
                        keywords = item;
                        et_selete.setText(item);
                        bind_data();
                    }
                });
            }

        };
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(lishi_adapter);
        // The history grid never pages and never pulls to refresh.
        lishi_listview.setLoadMoreEnable(false);
        lishi_listview.setRefreshEnabled(false);
        lishi_listview.setAdapter(mLRecyclerViewAdapter);
        lishi_listview.setRefreshing(true);
        list.clear();
        // 最新的搜索记录排在最前面
        for (int i = 0; i < sousuo_list.size(); i++) {
            // Builds the reversed copy: index i takes sousuo_list[size-1-i], so [a, b, c] displays
            // as c, b, a.
            list.add(sousuo_list.get(sousuo_list.size() - 1 - i));
        }
        lishi_adapter.add(list);
        lishi_adapter.notifyDataSetChanged();


    }


    /**
     * 绑定数据
     */

    private void bind_data() {
        // Each new search restarts at page 1 and installs a new adapter over the shared list_data.
        page = 1;
        XLinearLayoutManager linearLayoutManager = new XLinearLayoutManager(this);
        pullRecyclerview.setLayoutManager(linearLayoutManager);
        madapter = new BaseRecyclerAdapter(this, R.layout.item_homepage, list_data) {
            @Override
            protected void convert_item(final BaseViewHolder holder, Object item, int position) {
                final Orderlist_bean.DataBean.ListsBean bean = (Orderlist_bean.DataBean.ListsBean) item;
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_img);
                // photos is a comma-separated string and only its first entry is loaded, e.g.
                // "x.jpg,y.jpg" shows x.jpg.
                String[] photo = bean.getPhotos().split(",");
                TheUtils.load_Image(SearchActivity.this, photo[0], iv_image, 10);
                holder.getView(R.id.cd_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchActivity.this, HomepageInfoActivity.class);
                        // The detail screen receives the order id as a string extra.
                        intent.putExtra("order_id", String.valueOf(bean.getId()));
                        startActivity(intent);

                    }
                });
                final ImageView iv_follow = (ImageView) holder.getView(R.id.iv_follow);
                // Is_follow 0 means not followed; any other value shows the filled icon.
                if (bean.getIs_follow() == 0) {
                    iv_follow.setImageResource(R.mipmap.icon_collect_false);
                } else {
                    iv_follow.setImageResource(R.mipmap.icon_collect_true);
                }
                iv_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Updates the bean, the count text and the icon immediately, then posts to
                        // the server. Follow and unfollow send the same request, and the reply is
                        // not used to change the row.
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
                TheUtils.loadCircleCrop(SearchActivity.this, bean.getUser_info().getAvatar(), iv_avatar, R.mipmap.default_head);
                // Nickname and avatar come from the bean's user_info.
                holder.setText(R.id.tv_nickname, bean.getUser_info().getNickname());
                holder.setText(R.id.tv_follow_count, String.valueOf(bean.getFollow_count()));
                //解读
                if (TextUtils.isEmpty(bean.getRecord())) {
                    tv_record.setVisibility(View.GONE);
                } else {
                    tv_record.setVisibility(View.VISIBLE);
                    tv_record.setText(bean.getRecord());
                }
                //舒适指数
                ImageView iv_comfort_index1 = (ImageView) holder.getView(R.id.iv_comfort_index1);
                ImageView iv_comfort_index2 = (ImageView) holder.getView(R.id.iv_comfort_index2);
                ImageView iv_comfort_index3 = (ImageView) holder.getView(R.id.iv_comfort_index3);
                ImageView iv_comfort_index4 = (ImageView) holder.getView(R.id.iv_comfort_index4);
                ImageView iv_comfort_index5 = (ImageView) holder.getView(R.id.iv_comfort_index5);
                LogUtils.e("ggg", "======" + bean.getComfort_index());
                // All five icons are hidden first because rows are reused. The index string "1" to
                // "5" then reveals that many: "3" shows icons 1 to 3, and any other value shows
                // none.
                iv_comfort_index1.setVisibility(View.GONE);
                iv_comfort_index2.setVisibility(View.GONE);
                iv_comfort_index3.setVisibility(View.GONE);
                iv_comfort_index4.setVisibility(View.GONE);
                iv_comfort_index5.setVisibility(View.GONE);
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
                //获取标签
                String[] info = bean.getTags().split(",");
                LRecyclerView recyclerView_info = (LRecyclerView) holder.getView(R.id.recyclerView_info);
                band_info(recyclerView_info, Arrays.asList(info));
            }
        };
        pullRecyclerview.setAdapter(madapter);
        pullRecyclerview.setColorSchemeResources(R.color.app_color);
        pullRecyclerview.enablePullRefresh(true);
        pullRecyclerview.enableLoadMore(true);
        pullRecyclerview.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {

            @Override
            public void onPullRefresh() {
                // Pull-to-refresh clears the results and reloads page 1. Http_data is
                // asynchronous, so the list stays empty until its response arrives.
                list_data.clear();
                page = 1;
                Http_data();
                madapter.notifyDataSetChanged();
                pullRecyclerview.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // The page advances only if the last batch had entries; after an empty batch the
                // same page is requested again.
                if (item_list.size() > 0) {
                    page += 1;
                }
                // Runs after a 1.5 second delay. The load-more toggle below reads item_list as it
                // is at that moment, before the new response arrives, and onResponse sets the
                // toggle again later.
                pullRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Http_data();
                        pullRecyclerview.stopRefresh();
                        pullRecyclerview.stopLoadMore();
                        // Load-more stays on only when the batch was a full page of 12: a batch of
                        // 12 keeps it on, a batch of 7 turns it off.
                        if (item_list.size() > 0 && item_list.size()>= 12) {
                            pullRecyclerview.enableLoadMore(true);
                        } else {
                            pullRecyclerview.enableLoadMore(false);
                        }
                        pullRecyclerview.enableLoadDoneTip(false, R.string.list_end);
                    }
                }, 1500);
            }
        });
        pullRecyclerview.enableLoadDoneTip(false, R.string.list_footer_end);
        // Requests the first page for the new search.
        Http_data();
    }

    /**
     * Posts one page request. The signature is computed over type, page, size and timestamp;
     * keyword is sent as a form field but is not in the signed map.
     */
    private void Http_data() {
        // The same timestamp string goes into both the signed map and the form.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", 2);
        map.put("page", page);
        map.put("size", 12);
        map.put("timestamp", timestamp);
        String signature = TheUtils.getSignatureStr(map);
        OkHttpUtils.post()
                .url(Constant.order_list)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", signature)
                .addParams("type", String.valueOf(2))
                .addParams("page", String.valueOf(page))
                .addParams("size", String.valueOf(12))
                .addParams("keyword", keywords)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new MyGenericsCallback<Orderlist_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());

                    }

                    @Override
                    public void onResponse(Orderlist_bean orderlist_bean, int id) {
                        // Handles the reply by code: 200 with entries hides history and appends
                        // them; 200 with no entries acts only on page 1; 403 sends the user to
                        // login; any other code is ignored.
                        if (orderlist_bean.getCode() == 200) {
                            if (orderlist_bean.getData().getLists().size() > 0) {
                                tv_lishi.setVisibility(View.GONE);
                                lishi_listview.setVisibility(View.GONE);
                                // On page 1, older results are dropped before appending, so a new
                                // search replaces the list rather than extending it. A non-null
                                // info_adapter shows that rows were bound before.
                                if (info_adapter != null && page == 1) {
                                    item_list.clear();
                                    list_data.clear();
                                    info_adapter.clear();
                                }
                                // item_list now refers to the server's list, and list_data
                                // receives its entries.
                                item_list = orderlist_bean.getData().getLists();
                                list_data.addAll(item_list);
                                if (item_list.size() > 0 && item_list.size() >= 12) {
                                    pullRecyclerview.enableLoadMore(true);
                                } else {
                                    pullRecyclerview.enableLoadMore(false);
                                }
                                madapter.notifyDataSetChanged();
                            }else if (page == 1) {
                                list_data.clear();
                                madapter.notifyDataSetChanged();
                                lishi_listview.setVisibility(View.VISIBLE);
                                tv_lishi.setVisibility(View.VISIBLE);
                                Toast.makeText(SearchActivity.this,"暂无搜索结果",Toast.LENGTH_SHORT).show();
                            }
                        } else if (orderlist_bean.getCode() == 403) {
                            // Calls TheUtils.getstatus, then opens the login screen.
                            TheUtils.getstatus(SearchActivity.this);
                            startActivity(WxLoginActivity.class);
                        }

                    }
                });
    }


    /**
     * 绑定标签
     */
    private void band_info(LRecyclerView lRecyclerView, List<String> dateslist) {
        // Lays out five tags per row and creates a fresh adapter on each call, stored in
        // info_adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        lRecyclerView.setLayoutManager(layoutManager);
        info_adapter = new RCommonAdapter<String>(SearchActivity.this, R.layout.item_biaoqian) {
            @SuppressLint("WrongConstant")
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_tag, item);
            }
        };
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(info_adapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setLoadMoreEnable(false);
        lRecyclerView.setRefreshEnabled(false);
        info_adapter.add(dateslist);
        info_adapter.notifyDataSetChanged();
    }

    /**
     * 收藏
     *
     * @param order_id 订单id
     */
    private void Http_follow(String order_id) {
        // Sends the follow toggle. The signature covers order_id and timestamp, the same values
        // sent as form fields; the response body is ignored and errors are only logged.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("order_id", order_id);
        map.put("timestamp", timestamp);
        String signature = TheUtils.getSignatureStr(map);
        OkHttpUtils.post()
                .url(Constant.follow)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", signature)
                .addParams("order_id", order_id)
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
