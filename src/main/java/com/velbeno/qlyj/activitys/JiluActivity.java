/*
 * Screen for composing and publishing a travel record: up to nine images, a city, a comfort rating
 * from one to five, tags, a day count, a spending range and free text. When the screen opens it
 * requests an upload token for Qiniu cloud storage. On publish it checks the form, then uploads
 * the chosen images one at a time, with each finished upload starting the next, and collects the
 * image URLs into one comma-separated string. Once the last image succeeds it posts the whole
 * record as a signed request and closes the screen on code 200. The shared fields picNum and
 * stringBuffer carry progress from one chained upload to the next.
 */
package com.velbeno.qlyj.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.always.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.velbeno.qlyj.R;
import com.velbeno.qlyj.adapter.GridImageAdapter;
import com.velbeno.qlyj.base.BaseActivity;
import com.velbeno.qlyj.bean.All_bean;
import com.velbeno.qlyj.bean.Qiniu_token;
import com.velbeno.qlyj.httputils.Constant;
import com.velbeno.qlyj.utils.FullyGridLayoutManager;
import com.velbeno.qlyj.utils.MyGenericsCallback;
import com.velbeno.qlyj.utils.SharedUtils;
import com.velbeno.qlyj.utils.TheUtils;
import com.velbeno.qlyj.view.BelowDialog;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONObject;

public class JiluActivity extends BaseActivity {
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.et_city)
    EditText et_city;
    @BindView(R.id.tv_select_tags)
    TextView tv_select_tags;
    @BindView(R.id.et_day)
    EditText et_day;
    @BindView(R.id.et_qujian1)
    EditText et_qujian1;
    @BindView(R.id.et_qujian2)
    EditText et_qujian2;
    @BindView(R.id.tv_edit)
    EditText tv_edit;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;

    @BindView(R.id.iv_comfort_index1)
    ImageView ivComfortIndex1;
    @BindView(R.id.iv_comfort_index2)
    ImageView ivComfortIndex2;
    @BindView(R.id.iv_comfort_index3)
    ImageView ivComfortIndex3;
    @BindView(R.id.iv_comfort_index4)
    ImageView ivComfortIndex4;
    @BindView(R.id.iv_comfort_index5)
    ImageView ivComfortIndex5;


    /**
     * Shows selectList as a grid with an add tile, which calls onAddPicClickListener.
     */
    private GridImageAdapter adapter;

    /**
     * Login token read in initData and sent as a Bearer Authorization header on both requests.
     */
    private String token;

    /**
     * Upload token set by Http_qiniuToken. It stays unset unless that request returns code 200,
     * and every upload passes it exactly as it is.
     */
    private String qntoken;
    /**
     * Cap on the number of images. It is applied both by the adapter and by the trimming in
     * onActivityResult.
     */
    private int maxSelectNum = 9;
    /**
     * The adapter receives this same list instance, so items added here appear after
     * notifyDataSetChanged.
     */
    private List<LocalMedia> selectList;
    private int themeId = R.style.picture_default_style;
    /**
     * Collects the uploaded image URLs in upload order, separated by commas, for the photos field.
     */
    private StringBuffer stringBuffer;
    /**
     * Index of the image now being uploaded, which is also the count of images that have uploaded
     * successfully.
     */
    private int picNum = 0;
    /**
     * A value of 0 means no rating has been chosen yet, and publishing is refused until a star is
     * tapped.
     */
    private int comfort_index = 0;//0-5 舒适度

    @Override
    protected int getContentView() {
        return R.layout.activity_jilu;
    }


    /**
     * Creates stringBuffer and selectList and reads the token; setData relies on all three already
     * existing.
     */
    @Override
    protected void initData() {
        stringBuffer = new StringBuffer();
        token = SharedUtils.getString("token");
        tv_title_name.setText("记录游记");
        tv_right.setText("发布");
        tv_right.setVisibility(View.VISIBLE);
        selectList = new ArrayList<>();
    }

    @Override
    protected void setData() {
        // Needs selectList to exist, because the grid adapter is bound to it here.
        initWidget();
        // Runs once when the screen opens. Every later upload uses the token this request stores
        // in qntoken.
        Http_qiniuToken();
        rl_finish.setOnClickListener(this);
        ll_edit.setOnClickListener(this);
        et_city.setOnClickListener(this);
        ivComfortIndex1.setOnClickListener(this);
        ivComfortIndex2.setOnClickListener(this);
        ivComfortIndex3.setOnClickListener(this);
        ivComfortIndex4.setOnClickListener(this);
        ivComfortIndex5.setOnClickListener(this);
        tv_select_tags.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A single handler for every clickable view registered in setData, dispatched by view id.
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_select_tags:
                // Request code 1000 is matched in onActivityResult together with result code 100
                // from the tag screen.
                startActivityForResult(new Intent(this, AddTagsActivity.class), 1000);
                break;
            case R.id.ll_edit:
                // Tapping the record row forces the soft keyboard to open for the text field.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //显示输入法
                imm.showSoftInput(tv_edit, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.tv_right:
                // Checks run in this order and stop at the first failure with a toast. The
                // spending fields are not checked, so leaving both blank sends "-" as expenditure.
                if (selectList.size() <= 0) {
                    Toast.makeText(JiluActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_city.getText().toString())) {
                    Toast.makeText(JiluActivity.this, "请输入旅行地点", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Zero is the initial value and means no star has been tapped yet.
                if (comfort_index == 0 ) {
                    Toast.makeText(JiluActivity.this, "请选择舒适度", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tv_select_tags.getText().toString())) {
                    Toast.makeText(JiluActivity.this, "请选择旅行标签", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_day.getText().toString())) {
                    Toast.makeText(JiluActivity.this, "请输入旅行天数", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tv_edit.getText().toString())) {
                    Toast.makeText(JiluActivity.this, "请输入心情", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog stays up until the post finishes or an upload fails. picNum and the
                // buffer are reset so that a retry after a failed upload starts again from the
                // first image with no leftover URLs.
                showProgressDialog("正在上传...");
                picNum = 0;
                stringBuffer.setLength(0);
                //循环上传图片
                upImg(selectList.get(0).getPath(), selectList.size());

                break;

            // Each star case first clears all five stars, then lights stars 1 to n and stores n.
            // For example, tapping the third star after the fifth leaves stars 1-3 lit and
            // comfort_index set to 3.
            case R.id.iv_comfort_index1:
                clean_img_stutas();
                comfort_index = 1;
                ivComfortIndex1.setImageResource(R.mipmap.icon_shushi);
                break;
            case R.id.iv_comfort_index2:
                clean_img_stutas();
                comfort_index = 2;
                ivComfortIndex1.setImageResource(R.mipmap.icon_shushi);
                ivComfortIndex2.setImageResource(R.mipmap.icon_shushi);
                break;
            case R.id.iv_comfort_index3:
                clean_img_stutas();
                comfort_index = 3;
                ivComfortIndex1.setImageResource(R.mipmap.icon_shushi);
                ivComfortIndex2.setImageResource(R.mipmap.icon_shushi);
                ivComfortIndex3.setImageResource(R.mipmap.icon_shushi);
                break;
            case R.id.iv_comfort_index4:
                clean_img_stutas();
                comfort_index = 4;
                ivComfortIndex1.setImageResource(R.mipmap.icon_shushi);
                ivComfortIndex2.setImageResource(R.mipmap.icon_shushi);
                ivComfortIndex3.setImageResource(R.mipmap.icon_shushi);
                ivComfortIndex4.setImageResource(R.mipmap.icon_shushi);
                break;
            case R.id.iv_comfort_index5:
                clean_img_stutas();
                comfort_index = 5;
                ivComfortIndex1.setImageResource(R.mipmap.icon_shushi);
                ivComfortIndex2.setImageResource(R.mipmap.icon_shushi);
                ivComfortIndex3.setImageResource(R.mipmap.icon_shushi);
                ivComfortIndex4.setImageResource(R.mipmap.icon_shushi);
                ivComfortIndex5.setImageResource(R.mipmap.icon_shushi);
                break;
            case R.id.et_city:
                show_CityPicker();
                break;

        }
    }

    /**
     * Sets all five comfort images to the unselected icon, before the chosen count is lit again.
     */
    private void clean_img_stutas() {
        ivComfortIndex1.setImageResource(R.mipmap.icon_shushi_false);
        ivComfortIndex2.setImageResource(R.mipmap.icon_shushi_false);
        ivComfortIndex3.setImageResource(R.mipmap.icon_shushi_false);
        ivComfortIndex4.setImageResource(R.mipmap.icon_shushi_false);
        ivComfortIndex5.setImageResource(R.mipmap.icon_shushi_false);
    }

    /**
     * The signed map holds only the timestamp. The same timestamp string is also sent as a form
     * parameter, so the signed value and the sent value match.
     */
    private void Http_qiniuToken() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String , Object> map = new HashMap<>();
        map.put("timestamp",timestamp);
        String signature = TheUtils.getSignatureStr(map);
        OkHttpUtils.post().url(Constant.qiniu_token)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", signature)
                .addParams("timestamp", timestamp)
                .build().execute(new MyGenericsCallback<Qiniu_token>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.e("ggg", "=======" + e.getMessage());
                Toast.makeText(JiluActivity.this, "获取上传凭证失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Qiniu_token qiniu_token, int i) {
                // Any other code leaves qntoken as it was and shows no message.
                if (qiniu_token.getCode() == 200) {
                    qntoken = qiniu_token.getData();
                }
            }
        });
    }

    //----------------------图片选择-------------------------

    private void initWidget() {
        // Three columns, scrolling vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Opens the library's previewer for the tapped item's media type. The values 1, 2
                // and 3 pick image, video and audio preview.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(JiluActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(JiluActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(JiluActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * 添加图片点击回调
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // Requests write-storage permission each time the add tile is tapped. Only a granted
        // result opens the source dialog; a refusal shows a toast instead.
        @SuppressLint("CheckResult")
        @Override
        public void onAddPicClick() {
            RxPermissions rxPermissions = new RxPermissions(JiluActivity.this);
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            if (permission.granted) {
                                show_dialog();
                            } else {
                                Toast.makeText(JiluActivity.this, "用户未授权", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    };

    /**
     * Bottom sheet that offers gallery, camera or cancel. Both pickers allow images only, compress
     * them, and return to onActivityResult with request code 188. The sheet is dismissed once a
     * picker is launched.
     */
    private void show_dialog() {
        View view = View.inflate(this, R.layout.layout_bottom_dialog, null);
        final BelowDialog dialog = new BelowDialog(this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.show();
        TextView tvAlbum = (TextView) view.findViewById(R.id.tv_album);
        TextView tvCamera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        // 进入相册
                        PictureSelector.create(JiluActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .previewImage(true)
                                .selectionMode(PictureConfig.MULTIPLE)// 多选
                                .compress(true)
                                .forResult(188);
                        dialog.dismiss();
                        break;
                    case R.id.tv_camera:
                        PictureSelector.create(JiluActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .forResult(188);
                        dialog.dismiss();
                        break;
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        };
        tvAlbum.setOnClickListener(clickListener);
        tvCamera.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results arrive with RESULT_OK. The tag screen answers with result code 100
        // instead, which is why that case sits in the else branch.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == 188) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                LogUtils.e("ggg", "images===" + images.size());
                // Keeps only as many new images as there are free slots. With 7 already chosen and
                // 5 picked, min(5, 9 - 7) = 2 are added and the rest are dropped.
                selectList.addAll(images.subList(0, Math.min(images.size(), maxSelectNum - selectList.size())));
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1000 && resultCode == 100) {
            // Any failure, such as missing data or missing extras, is swallowed, and the tag label
            // keeps its old text.
            try {
                Bundle bundle = data.getExtras();
                String temp = bundle.getString("values");
                tv_select_tags.setText(temp);
            } catch (Exception e) {
            }
        }
    }

    //七牛云上传图片
    public void upImg(final String imagePath, final int picSize) {
        // Each call starts a new thread with its own UploadManager. The next image's upload is
        // started from inside this upload's completion callback, so images go up strictly one
        // after another, in list order.
        new Thread() {
            private UploadManager uploadManager;
            private SimpleDateFormat sdf;

            @Override
            public void run() {
                uploadManager = new UploadManager();
                sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                // The key is a prefix, the current time to the second and a random UUID, so two
                // uploads within the same second still get distinct keys.
                final String fileName = "wsapp_diy" + sdf.format(new Date()) + "_" + UUID.randomUUID();
                uploadManager.put(imagePath, fileName, qntoken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        LogUtils.e("ggg", "info.isOK()=======" + info.isOK());
                        if (info.isOK()) {
                            // The last image gets no trailing comma. With 3 images, picNum 0 and 1
                            // each append "url,", picNum 2 appends "url" alone, then picNum
                            // becomes 3 and the record is posted.
                            if (picNum == picSize - 1) {
                                stringBuffer.append(Constant.QN_IMG_URL + key);
                            } else {
                                stringBuffer.append(Constant.QN_IMG_URL + key + ",");
                            }
                            picNum++;
                            if (picNum < picSize) {
                                // Continues the chain with the next path, and the chain ends only
                                // when picNum reaches picSize.
                                upImg(selectList.get(picNum).getPath(), selectList.size());
                            } else {
                                Http_orderCreate();
                            }
                            LogUtils.e("ggg", "complete: " + stringBuffer.toString());
                        } else {
                            // A failed upload ends the chain: later images are not uploaded and
                            // nothing is posted. The dialog is closed on the UI thread.
                            LogUtils.e("ggg", "false=======" + picNum);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hintProgressDialog();
                                    Toast.makeText(JiluActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, null);
            }
        }.start();
    }

    // 发布游记
    private void Http_orderCreate() {
        // The signature is computed from this map, and the map mirrors the form parameters sent
        // below. A field added to one must be added to the other. comfort_index is an int in the
        // map and its string form in the parameters.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> map = new HashMap<>();
        LogUtils.e("ggg", "图片===" + stringBuffer.toString());
        map.put("timestamp", timestamp);
        map.put("photos", stringBuffer.toString());
        map.put("address", et_city.getText().toString());
        map.put("comfort_index",  comfort_index);
        map.put("tags", tv_select_tags.getText().toString());
        map.put("day", et_day.getText().toString());
        // Spending is sent as "low-high". For example, 100 and 500 give "100-500", and blank
        // fields give "-".
        map.put("expenditure", et_qujian1.getText().toString() + "-" + et_qujian2.getText().toString());
        map.put("record", tv_edit.getText().toString());
        map.put("id", "0");
        String signature = TheUtils.getSignatureStr(map);
        OkHttpUtils.post().url(Constant.order_create)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", signature)
                .addParams("photos", stringBuffer.toString())
                .addParams("address", et_city.getText().toString())
                .addParams("comfort_index", String.valueOf(comfort_index))
                .addParams("tags", tv_select_tags.getText().toString())
                .addParams("day", et_day.getText().toString())
                .addParams("expenditure", et_qujian1.getText().toString() + "-" + et_qujian2.getText().toString())
                .addParams("record", tv_edit.getText().toString())
                .addParams("id", "0")
                .addParams("timestamp", timestamp)
                .build().execute(new MyGenericsCallback<All_bean>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.e("ggg", "=======" + e.getMessage());
                hintProgressDialog();
                Toast.makeText(JiluActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(All_bean all_bean, int i) {
                // The dialog closes on every response. Only code 200 finishes the screen; any
                // other code shows the server's message.
                hintProgressDialog();
                if (all_bean.getCode() == 200) {
                    finish();
                } else {
                    Toast.makeText(JiluActivity.this, all_bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 弹出城市选择
    private void show_CityPicker() {
        // The picker opens with no animation and no located city. Picking a city writes its name
        // into et_city, and cancel changes nothing.
        CityPicker.from(this)
                .enableAnimation(false)
                .setLocatedCity(null)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        et_city.setText(data.getName());
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLocate() {
                        // The location lookup is simulated: after 3000 ms a fixed city is reported
                        // to the picker as the located one, whatever the device's position.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //定位完成之后更新数据
                                CityPicker.from(JiluActivity.this).locateComplete(new LocatedCity("深圳", "广东", "101280601"), 132);
                            }
                        }, 3000);
                    }
                })
                .show();
    }
}
