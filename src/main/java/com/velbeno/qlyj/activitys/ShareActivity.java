/*
 * Shows a bottom sheet whose buttons share a fixed web page link to WeChat, either to a chat or to
 * Moments. setData creates and registers the static WeChat API handle. weixin_share then builds a
 * webpage message with the app name as title and the logo as thumbnail, sends it and closes the
 * screen. Wx_flg, set by the click handler just before the send, picks the target scene.
 */
package com.velbeno.qlyj.activitys;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velbeno.qlyj.R;
import com.velbeno.qlyj.base.BaseActivity;
import com.velbeno.qlyj.httputils.Constant;
import com.velbeno.qlyj.utils.TheUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.ll_weixin)
    LinearLayout ll_weixin;
    @BindView(R.id.ll_weixin_pyq)
    LinearLayout ll_weixin_pyq;
    /**
     * 0 sends to a chat and 1 sends to Moments. Each click sets it before weixin_share reads it.
     */
    private int Wx_flg = 0;
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    private int WXSceneTimeline = SendMessageToWX.Req.WXSceneTimeline;
    /**
     * Static handle shared across instances. It is created in setData and must be set before
     * weixin_share runs.
     */
    public static IWXAPI api;

    @Override
    protected int getContentView() {
        return R.layout.activity_share;
    }

    @Override
    public void onAttachedToWindow() {
        // 设置弹框大小
        super.onAttachedToWindow();
        // Pins the window to the bottom and stretches it to the full display width; the height
        // keeps its current value.
        View view = getWindow().getDecorView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view
                .getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        lp.width = getWindowManager().getDefaultDisplay().getWidth() * 1;
        lp.height = lp.height * 1;
        getWindowManager().updateViewLayout(view, lp);
    }

    @Override
    protected void initData() {
        ll_weixin_pyq.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);

    }

    @Override
    protected void setData() {
        // Creates and registers the handle with the app id from Constant; shares need this to have
        // run first.
        api = WXAPIFactory.createWXAPI(this, Constant.WEIXIN_APP_ID, true);
        api.registerApp(Constant.WEIXIN_APP_ID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_weixin_pyq:
                Wx_flg = 1;
                weixin_share();
                break;
            case R.id.ll_weixin:
                Wx_flg = 0;
                weixin_share();
                break;
            case R.id.tv_finish:
                finish();
                break;
        }
    }

    /**
     * 微信分享(Wx_flg为0分享给好友，为1分享到朋友圈)
     */
    private void weixin_share() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Constant.SHARE_URL;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        // The title is null when getAppName cannot read the label.
        msg.title = getAppName(this);
        msg.description = "分享旅游攻略";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        // The logo is PNG-encoded and recycled inside bmpToByteArray, so thumb cannot be used
        // afterwards.
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" followed by the current milliseconds, which keeps it
        // distinct between sends made in different milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (Wx_flg == 0) {
            req.scene = mTargetScene;
        } else {
            req.scene = WXSceneTimeline;
        }
        api.sendReq(req);
        // The screen closes right after handing the request off, without waiting for a result.
        finish();
    }

    /**
     * Encodes the bitmap as PNG into memory. With needRecycle true the bitmap is recycled before
     * returning. A failed close is only printed, because the bytes were already copied out.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private String buildTransaction(final String type) {
        // A null type gives just the millisecond string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 获取APP名称
     */
    public synchronized static String getAppName(Context context) {
        // Reads the app's label resource from its own package info. Any failure is printed and
        // null is returned.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRid = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
