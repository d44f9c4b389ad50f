/*
 * Receives WeChat SDK callbacks. On creation, or on a new intent, it hands the intent to IWXAPI,
 * which calls onResp; the activity then stores the response in static fields so another screen can
 * read it after this activity finishes.
 */
package com.velbeno.qlyj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbeno.qlyj.httputils.Constant;

/****************************************************************
 * Discription:  微信回调 (登录结果由 WxLoginActivity.onResume 读取)
 ****************************************************************/

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static BaseResp resp;
    public static String code;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WEIXIN_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Handles callbacks delivered to an instance that is already running.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        resp = baseResp;
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // code changes only on a successful login reply; after a failure it keeps any earlier
            // value, so resp.errCode tells the outcome.
            code = ((SendAuth.Resp) baseResp).code;
        }
        finish();
    }
}
