/*
 * Shows the detail screen for one record, named by the "order_id" intent extra: a photo banner,
 * the author, dates, address, spending, rating icons, a like toggle and a comment thread with
 * paged replies; the author can also delete the record. initData reads the extra, the cached user
 * and the token and wires the listeners, and setData starts the detail request. That request's
 * response fills the views and calls band_comment, which builds one reply list per comment through
 * band_replys. A reply list's "more" link calls Http_commentList, which appends into whichever
 * adapter replys_adapter currently points at. Each request signs a map of its params plus a
 * millisecond timestamp with TheUtils.getSignatureStr and sends the token as a Bearer header.
 */
package com.velbeno.qlyj.activitys;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velbeno.qlyj.R;
import com.velbeno.qlyj.base.BaseActivity;
import com.velbeno.qlyj.bean.All_bean;
import com.velbeno.qlyj.bean.CustomViewsInfo;
import com.velbeno.qlyj.bean.Order_show_info;
import com.velbeno.qlyj.bean.commentList_bean;
import com.velbeno.qlyj.bean.login_bean;
import com.velbeno.qlyj.httputils.Constant;
import com.velbeno.qlyj.utils.MyGenericsCallback;
import com.velbeno.qlyj.utils.SharedUtils;
import com.velbeno.qlyj.utils.TheUtils;
import com.velbeno.qlyj.view.BelowDialog;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 首页详情
 */

public class HomepageInfoActivity extends BaseActivity {
    @BindView(R.id.iv_finish)
    ImageView iv_finish;//关闭详情页
    @BindView(R.id.banner)
    XBanner banner;//banner
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;//头像
    @BindView(R.id.iv_comfort_index1)
    ImageView ivComfortIndex1;//舒适指数
    @BindView(R.id.iv_comfort_index2)
    ImageView ivComfortIndex2;//舒适指数
    @BindView(R.id.iv_comfort_index3)
    ImageView ivComfortIndex3;//舒适指数
    @BindView(R.id.iv_comfort_index4)
    ImageView ivComfortIndex4;//舒适指数
    @BindView(R.id.iv_comfort_index5)
    ImageView ivComfortIndex5;//舒适指数
    @BindView(R.id.tv_nickname)
    TextView tvNickname;//昵称
    @BindView(R.id.tv_updated_at)
    TextView tvUpdatedAt;//日期
    @BindView(R.id.tv_address)
    TextView tvAddress;//地址
    @BindView(R.id.iv_more)
    ImageView iv_more;//删除的按钮
    @BindView(R.id.tv_created_at)
    TextView tvCreatedAt;//活动日期
    @BindView(R.id.tv_expenditure)
    TextView tvExpenditure;//花费
    @BindView(R.id.tv_record)
    TextView tvRecord;//体验项目
    @BindView(R.id.recyclerView_info)
    LRecyclerView recyclerView_info;//心情
    @BindView(R.id.recyclerView_comment)
    LRecyclerView recyclerView_comment;//评论
    @BindView(R.id.et_comment)
    EditText et_comment;//评论
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;//评论数量
    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;//点赞数量
    @BindView(R.id.ll_dianzan)
    LinearLayout ll_dianzan;//点赞布局
    @BindView(R.id.iv_follow)
    ImageView ivFollow;//点赞
    private RMultiItemTypeAdapter<String> info_adapter;//心情标签
    private RMultiItemTypeAdapter<Order_show_info.DataBean.InfoBean.CommentsBean> comment_adapter;//全部评论
    private List<String> item_list;//标签的属性
    private String order_id;//id
    private String token;//请求用的token
    private login_bean.DataBean.UserInfoBean dataBean;//本地用户信息
    /**
     * Id of the comment whose replies Http_commentList fetches; band_comment sets it just before
     * band_replys captures it, and each "more" click restores it from that capture.
     */
    private int replys_id = 0;
    /**
     * Reply page for Http_commentList, computed from the tapped list's current item count with 5
     * replies per page.
     */
    private int page = 1;
    /**
     * 0 means not liked and any other value means liked; it is seeded from the detail response and
     * flipped locally on each tap.
     */
    private int is_follow = 0;
    private int follow_count = 0;
    /**
     * Parent id sent with a new comment: 0 posts a top-level comment, otherwise it is the id of
     * the comment being replied to; the reply button sets it, and tapping the input or a
     * successful send resets it to 0.
     */
    private int pid = 0;
    /**
     * Points at the most recently built reply adapter; a "more" click repoints it at its own
     * list's adapter so the paging response appends to the right list.
     */
    private RMultiItemTypeAdapter<Order_show_info.DataBean.InfoBean.CommentsBean.ReplysBean> replys_adapter;
    /**
     * Scratch buffer for the last reply page received; it is shared by all reply lists, and its
     * size also decides whether their "more" links show.
     */
    private List<Order_show_info.DataBean.InfoBean.CommentsBean.ReplysBean> replys_list;
    /**
     * When false, every reply row hides its "more" link; it becomes false after an empty reply
     * page and true again when a list is built or "more" is tapped.
     */
    private boolean is_visible = true;

    @Override
    protected void initData() {
        // Sent with every request in this screen to name the record.
        order_id = getIntent().getStringExtra("order_id");
        // The cached user's id is compared with the author id in the detail response to decide
        // whether the delete button shows.
        dataBean = (login_bean.DataBean.UserInfoBean) SharedUtils.getBean(this, Constant.SHARE_OBJECT_KEY, Constant.SHARE_FILE_NAME);
        token = SharedUtils.getString("token");
        replys_list = new ArrayList<>();
        item_list = new ArrayList<>();
        item_list.add("aa");
        item_list.add("bbb");
        // The activity itself is the click listener, so these taps all arrive in onClick below.
        iv_finish.setOnClickListener(this);
        ll_dianzan.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        set_EdittextListener();
    }

    @Override
    protected void setData() {
        // The detail request is asynchronous, so band_info sets up the tag grid right away while
        // the rest of the screen fills in when the response arrives.
        Http_orderShow();
        band_info();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish://关闭详情页
                finish();
                break;
            case R.id.iv_more://删除
                show_dialog();
                break;
            case R.id.ll_dianzan://点赞
                // The icon and count change before the request is sent, and the request carries
                // only order_id and the timestamp. Example: 3 likes, not liked, then a tap shows 4
                // and the filled icon. The local change stays whatever the response, until the
                // next detail load overwrites it.
                if (is_follow == 0) {
                    is_follow = 1;
                    follow_count++;
                    tvFollowCount.setText(String.valueOf(follow_count));
                    ivFollow.setImageResource(R.mipmap.icon_collect_true);
                } else {
                    is_follow = 0;
                    follow_count--;
                    tvFollowCount.setText(String.valueOf(follow_count));
                    ivFollow.setImageResource(R.mipmap.icon_collect_false);
                }
                Http_follow();//点赞
                break;
            case R.id.et_comment://去写评论
                // Tapping the input clears any reply target, so the next send posts a top-level
                // comment.
                pid=0;
                break;
        }
    }

    private void show_dialog() {
        // Opens a bottom sheet from the delete layout. Its three text views share one listener:
        // tv_camera deletes, tv_cancel closes, and tv_album falls to the default branch and does
        // nothing.
        View inflate = View.inflate(this, R.layout.layout_delete_dialog, null);
        final BelowDialog dialog = new BelowDialog(HomepageInfoActivity.this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(inflate);
        dialog.show();
        TextView tvAlbum = (TextView) inflate.findViewById(R.id.tv_album);
        TextView tvCamera = (TextView) inflate.findViewById(R.id.tv_camera);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_camera://点击删除
                        // The delete runs asynchronously and the sheet closes at once; the screen
                        // itself closes only when the server answers with code 200.
                        Http_delete();//删除
                        dialog.dismiss();
                        break;
                    case R.id.tv_cancel://取消
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        };
        tvAlbum.setOnClickListener(listener);
        tvCamera.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_homepage_info;
    }

    /**
     * 评论
     */
    private void set_EdittextListener() {
        et_comment.setOnClickListener(this);
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is handled and consumed with true; other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    switch (v.getId()) {
                        case R.id.et_comment:
                            // An empty input shows a toast and sends nothing; text made only of
                            // spaces is not empty and is sent.
                            if (!TextUtils.isEmpty(et_comment.getText().toString())) {
                                Http_comment();
                            } else {
                                Toast.makeText(HomepageInfoActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 详情
     */
    private void Http_orderShow() {
        //签名
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The map holds the same keys and values as the form params below, so a param added to one
        // side has to be added to the other for the signature to cover it.
        Map<String, Object> map = new HashMap<>();
        map.put("id", order_id);
        map.put("timestamp", timestamp);
        String sign = TheUtils.getSignatureStr(map);
        //请求
        OkHttpUtils
                .post()
                .url(Constant.order_show)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", sign)
                .addParams("id", order_id)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new MyGenericsCallback<Order_show_info>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Order_show_info order_show_info, int id) {
                        if (order_show_info.getCode() == 200) {
                            // The delete button shows only when the record's author id equals the
                            // cached user's id.
                            if (order_show_info.getData().getInfo().getUser_id() == dataBean.getId()) {
                                iv_more.setVisibility(View.VISIBLE);
                            } else {
                                iv_more.setVisibility(View.GONE);
                            }
                            //banner数据
                            String[] str = order_show_info.getData().getInfo().getPhotos().split(",");
                            final List<CustomViewsInfo> local_data = new ArrayList<>();
                            for (int i = 0; i < str.length; i++) {
                                local_data.add(new CustomViewsInfo(str[i]));
                            }
                            initBanner(local_data);
                            TheUtils.loadCircleCrop(HomepageInfoActivity.this, order_show_info.getData().getInfo().getUser_info().getAvatar(), ivAvatar, R.mipmap.default_head);
                            tvNickname.setText(order_show_info.getData().getInfo().getUser_info().getNickname());
                            tvUpdatedAt.setText(order_show_info.getData().getInfo().getUpdated_at());
                            tvAddress.setText(order_show_info.getData().getInfo().getAddress());
                            tvCreatedAt.setText(order_show_info.getData().getInfo().getCreated_at());
                            tvExpenditure.setText(order_show_info.getData().getInfo().getExpenditure());
                            // Record text is shown only when present; otherwise the view is
                            // removed from the layout.
                            if(!TextUtils.isEmpty(order_show_info.getData().getInfo().getRecord())){
                                tvRecord.setText(order_show_info.getData().getInfo().getRecord());
                            }else {
                                tvRecord.setVisibility(View.GONE);
                            }
                            tvCommentCount.setText("全部评论（" + order_show_info.getData().getInfo().getComment_count() + "）");
                            //点赞数量
                            follow_count = order_show_info.getData().getInfo().getFollow_count();
                            tvFollowCount.setText(String.valueOf(follow_count));
                            //是否点赞
                            is_follow = order_show_info.getData().getInfo().getIs_follow();
                            if (is_follow == 0) {
                                ivFollow.setImageResource(R.mipmap.icon_collect_false);
                            } else {
                                ivFollow.setImageResource(R.mipmap.icon_collect_true);
                            }
                            // The index string "1" to "5" turns on that many icons from the left;
                            // for example "3" shows icons 1 to 3. Any other value turns none on,
                            // and no icon is hidden here, so the layout decides the initial state
                            // of the rest.
                            if (order_show_info.getData().getInfo().getComfort_index().equals("1")) {
                                ivComfortIndex1.setVisibility(View.VISIBLE);
                            } else if (order_show_info.getData().getInfo().getComfort_index().equals("2")) {
                                ivComfortIndex1.setVisibility(View.VISIBLE);
                                ivComfortIndex2.setVisibility(View.VISIBLE);
                            } else if (order_show_info.getData().getInfo().getComfort_index().equals("3")) {
                                ivComfortIndex1.setVisibility(View.VISIBLE);
                                ivComfortIndex2.setVisibility(View.VISIBLE);
                                ivComfortIndex3.setVisibility(View.VISIBLE);
                            } else if (order_show_info.getData().getInfo().getComfort_index().equals("4")) {
                                ivComfortIndex1.setVisibility(View.VISIBLE);
                                ivComfortIndex2.setVisibility(View.VISIBLE);
                                ivComfortIndex3.setVisibility(View.VISIBLE);
                                ivComfortIndex4.setVisibility(View.VISIBLE);
                            } else if (order_show_info.getData().getInfo().getComfort_index().equals("5")) {
                                ivComfortIndex1.setVisibility(View.VISIBLE);
                                ivComfortIndex2.setVisibility(View.VISIBLE);
                                ivComfortIndex3.setVisibility(View.VISIBLE);
                                ivComfortIndex4.setVisibility(View.VISIBLE);
                                ivComfortIndex5.setVisibility(View.VISIBLE);
                            }
                            // band_comment builds a fresh adapter on each call, so reloading after
                            // a new comment replaces the list instead of appending to it.
                            band_comment(order_show_info.getData().getInfo().getComments());
                        } else if (order_show_info.getCode() == 403) {
                            TheUtils.getstatus(HomepageInfoActivity.this);
                            startActivity(WxLoginActivity.class);
                        }
                    }
                });
    }

    private void initBanner(final List<CustomViewsInfo> data) {
        // The list is captured so loadBanner can look up each page's URL by position; item taps do
        // nothing.
        banner.setBannerData(R.layout.layout_custom_view, data);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
                //加载圆角图片
                TheUtils.loadRound_CenterCrop_Image(HomepageInfoActivity.this, data.get(position).getXBannerUrl(), imageView, 0);
            }
        });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

            }
        });
    }

    /**
     * 活动心情
     */
    private void band_info() {
        // Five-column grid of tag items; convert binds nothing, so each of the two entries in
        // item_list shows item_biaoqian as laid out. Refresh and load-more are off, so the list
        // stays fixed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(HomepageInfoActivity.this, 5);
        recyclerView_info.setLayoutManager(gridLayoutManager);
        info_adapter = new RCommonAdapter<String>(HomepageInfoActivity.this, R.layout.item_biaoqian) {
            @SuppressLint("WrongConstant")
            @Override
            protected void convert(ViewHolder holder, String msg, int position) {

            }
        };
        LRecyclerViewAdapter lrcAdapter = new LRecyclerViewAdapter(info_adapter);
        recyclerView_info.setAdapter(lrcAdapter);
        recyclerView_info.setLoadMoreEnable(false);
        recyclerView_info.setRefreshEnabled(false);
        info_adapter.add(item_list);
        info_adapter.notifyDataSetChanged();
    }

    /**
     * 全部评论
     */
    private void band_comment(final List<Order_show_info.DataBean.InfoBean.CommentsBean> comment_list) {
        // A new layout manager and adapter are created on each call, because the detail response
        // rebuilds the thread after every posted comment.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView_comment.setLayoutManager(linearLayoutManager);
        comment_adapter = new RCommonAdapter<Order_show_info.DataBean.InfoBean.CommentsBean>(HomepageInfoActivity.this, R.layout.item_comment) {
            @SuppressLint("WrongConstant")
            @Override
            protected void convert(ViewHolder holder, Order_show_info.DataBean.InfoBean.CommentsBean info_bean, int position) {
                //头像
                ImageView avatar = holder.getImageView(R.id.iv_avatar);
                TheUtils.loadCircleCrop(HomepageInfoActivity.this, info_bean.getUser_info().getAvatar(), avatar, R.mipmap.default_head);
                holder.setText(R.id.tv_nickname, info_bean.getUser_info().getNickname());
                holder.setText(R.id.tv_updated_at, info_bean.getCreated_at());
                holder.setText(R.id.tv_content, info_bean.getContent());
                // Replying sets pid to this comment's id and focuses the input with the keyboard
                // shown, so the next send posts a reply.
                holder.getView(R.id.tv_huifu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pid=info_bean.getId();
                        showInput(et_comment);
                    }
                });
                LRecyclerView recyclerView_replys = (LRecyclerView) holder.getView(R.id.recyclerView_replys);
                // replys_id must be set before band_replys runs, because band_replys copies it
                // first. Rows are bound again on scroll, so the field only holds the last bound
                // comment, which is why the copy is taken.
                if (info_bean.getReplys() != null && info_bean.getReplys().size() > 0) {
                    replys_id = info_bean.getId();
                    recyclerView_replys.setVisibility(View.VISIBLE);
                    band_replys(recyclerView_replys, info_bean.getReplys());
                } else {
                    recyclerView_replys.setVisibility(View.GONE);
                }
            }
        };
        LRecyclerViewAdapter lrcAdapter = new LRecyclerViewAdapter(comment_adapter);
        recyclerView_comment.setAdapter(lrcAdapter);
        recyclerView_comment.setLoadMoreEnable(false);
        recyclerView_comment.setRefreshEnabled(false);
        comment_adapter.add(comment_list);
        comment_adapter.notifyDataSetChanged();
    }

    /**
     * 回复
     */
    private void band_replys(LRecyclerView recyclerView_replys, List<Order_show_info.DataBean.InfoBean.CommentsBean.ReplysBean> reply_list) {
        // Each reply list keeps the id of its own comment so a later "more" tap pages the right
        // comment even after other rows have been bound.
        final int comment_id = replys_id;//这些回复所属评论的id
        is_visible = true;
        // Clearing the shared buffer makes the size check in convert pass for the newly built
        // list; it also affects the "more" links of lists built earlier.
        replys_list.clear();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomepageInfoActivity.this);
        recyclerView_replys.setLayoutManager(linearLayoutManager);
        replys_adapter = new RCommonAdapter<Order_show_info.DataBean.InfoBean.CommentsBean.ReplysBean>(HomepageInfoActivity.this, R.layout.item_replys) {
            @SuppressLint("WrongConstant")
            @Override
            protected void convert(ViewHolder holder, Order_show_info.DataBean.InfoBean.CommentsBean.ReplysBean replysBean, int position) {
                holder.setText(R.id.tv_replys, replysBean.getUser_info().getNickname() + ":" + replysBean.getContent());
                TextView tv_chakan = (TextView) holder.getView(R.id.tv_chakan);
                // The "more" link shows on the last row. It is then hidden when the last page
                // received held 1 to 4 replies, meaning there are none after it, and it is hidden
                // on every row once an empty page has arrived.
                if (position == getItemCount() - 1) {
                    tv_chakan.setVisibility(View.VISIBLE);
                }
                if(replys_list.size()>0&&replys_list.size()<5){
                    tv_chakan.setVisibility(View.GONE);
                }
                if (!is_visible) {
                    tv_chakan.setVisibility(View.GONE);
                }
                final RMultiItemTypeAdapter<Order_show_info.DataBean.InfoBean.CommentsBean.ReplysBean> adapter = this;
                tv_chakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replys_id = comment_id;
                        replys_adapter = adapter;
                        is_visible = true;
                        // Integer division gives the next page of 5. With 5 rows shown, 5/5+1 = 2;
                        // with 10 rows, 3; with 7 rows, 7/5+1 = 2, so page 2 is requested again.
                        page = adapter.getItemCount() / 5 + 1;//每页5条
                        Http_commentList();
                        // The link is hidden as soon as the request is sent, which stops a second
                        // tap from requesting the same page.
                        tv_chakan.setVisibility(View.GONE);
                    }
                });
            }
        };
        LRecyclerViewAdapter lrcAdapter = new LRecyclerViewAdapter(replys_adapter);
        recyclerView_replys.setAdapter(lrcAdapter);
        recyclerView_replys.setLoadMoreEnable(false);
        recyclerView_replys.setRefreshEnabled(false);
        replys_adapter.add(reply_list);
        replys_adapter.notifyDataSetChanged();
    }

    /**
     * 网络请求回复列表
     */
    private void Http_commentList() {
        //签名
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        // pid here is the comment whose replies are listed, size is fixed at 5, and both match the
        // paging arithmetic above.
        map.put("pid", replys_id);
        map.put("page", page);
        map.put("size", 5);
        map.put("timestamp", timestamp);
        String sign = TheUtils.getSignatureStr(map);
        OkHttpUtils
                .post()
                .url(Constant.commentList)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", sign)
                .addParams("order_id", order_id)
                .addParams("pid", String.valueOf(replys_id))
                .addParams("page", String.valueOf(page))
                .addParams("size", "5")
                .addParams("timestamp", timestamp)
                .build()
                .execute(new MyGenericsCallback<commentList_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(commentList_bean list_bean, int id) {
                        if (list_bean.getCode() == 200) {
                            // Cleared before filling, so after each response the buffer holds only
                            // the latest page and its size drives the link check in convert.
                            replys_list.clear();
                            if (list_bean.getData().getList() != null) {
                                if (list_bean.getData().getList().size() > 0) {
                                    for (int i = 0; i < list_bean.getData().getList().size(); i++) {
                                        // Each list item is copied field by field into a
                                        // ReplysBean, because the reply adapter holds that type.
                                        Order_show_info.DataBean.InfoBean.CommentsBean.ReplysBean reply = new Order_show_info.DataBean.InfoBean.CommentsBean.ReplysBean();
                                        reply.setId(list_bean.getData().getList().get(i).getId());
                                        reply.setContent(list_bean.getData().getList().get(i).getContent());
                                        reply.setCreated_at(list_bean.getData().getList().get(i).getCreated_at());
                                        reply.setUser_id(list_bean.getData().getList().get(i).getUser_id());
                                        reply.setUser_info(list_bean.getData().getList().get(i).getUser_info());
                                        replys_list.add(reply);
                                    }
                                    // Appends to the adapter the click handler selected. Example:
                                    // 5 rows, and page 2 returns 3, giving 8 rows; the new last
                                    // row hides its link because the buffer holds 3.
                                    replys_adapter.add(replys_list);
                                    replys_adapter.notifyDataSetChanged();
                                } else {
                                    // An empty page turns off every "more" link and rebinds the
                                    // rows so that takes effect.
                                    is_visible = false;
                                    replys_adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A null list is only logged, and non-200 codes are ignored, so
                                // the link stays hidden after its tap.
                                LogUtils.e("ggg", "进入else");
                            }
                        }
                    }
                });
    }

    /**
     * 删除信息
     */
    private void Http_delete() {
        //签名
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> map = new HashMap<>();
        map.put("id", order_id);
        map.put("timestamp", timestamp);
        String sign = TheUtils.getSignatureStr(map);
        //请求
        OkHttpUtils
                .post()
                .url(Constant.delete)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", sign)
                .addParams("id", order_id)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new MyGenericsCallback<All_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                        // A network failure shows a toast; a non-200 answer shows the server's
                        // message; only code 200 closes the screen.
                        Toast.makeText(HomepageInfoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(All_bean all_bean, int id) {
                        if (all_bean.getCode() == 200) {
                            finish();
                        } else {
                            Toast.makeText(HomepageInfoActivity.this, all_bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 点赞
     */
    private void Http_follow() {
        //签名
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("timestamp", timestamp);
        String sign = TheUtils.getSignatureStr(map);
        //请求
        OkHttpUtils
                .post()
                .url(Constant.follow)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", sign)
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
                        // The result does not change the screen; the like state shown was already
                        // set in onClick.
                        if (all_bean.getCode() == 200) {

                        }
                    }
                });
    }

    /**
     * 评论
     */
    private void Http_comment() {
        //签名
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        // The content and pid sent are the values at send time: 0 for a top-level comment, or the
        // comment id chosen with a reply button.
        map.put("content", et_comment.getText().toString());
        map.put("pid", pid);
        map.put("timestamp", timestamp);
        String sign = TheUtils.getSignatureStr(map);
        OkHttpUtils
                .post()
                .url(Constant.comment)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", sign)
                .addParams("order_id", order_id)
                .addParams("content", et_comment.getText().toString())
                .addParams("pid", String.valueOf(pid))
                .addParams("timestamp", timestamp)
                .build()
                .execute(new MyGenericsCallback<All_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(All_bean all_bean, int id) {
                        if (all_bean.getCode() == 200) {
                            // On success the reply target resets, the input clears, the keyboard
                            // hides and the whole detail reloads, which rebuilds the thread with
                            // the new comment. On any other code or error, the text and pid stay
                            // so the send can be tried again.
                            pid=0;
                            et_comment.setText("");
                            hideInput();
                            Http_orderShow();
                        }
                    }
                });
    }

    /**
     * 显示输入法
     */
    public void showInput(EditText et) {
        // The view must hold focus before showSoftInput, since the input method only opens for the
        // focused view.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null until the window's decor view exists, so the hide is skipped
        // in that case instead of failing.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
