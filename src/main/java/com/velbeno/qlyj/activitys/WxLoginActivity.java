/*
 * Logs in through WeChat in chained steps. A click on the login row sends an auth request through
 * the WeChat SDK. On resume, a SENDAUTH response left in WXEntryActivity's static fields starts
 * the exchange of its code for an access token, then a fetch of the user profile, then a signed
 * post of openid, avatar and nickname to the app's login endpoint. A 200 reply stores the user
 * info and api token and opens MainActivity, and that token is what StartActivity checks on the
 * next launch.
 */
package com.velbeno.qlyj.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.always.library.Adapter.HttpUtils;
import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.velbeno.qlyj.R;
import com.velbeno.qlyj.base.BaseActivity;
import com.velbeno.qlyj.bean.Weixin_result;
import com.velbeno.qlyj.bean.Weixin_userinfo;
import com.velbeno.qlyj.bean.login_bean;
import com.velbeno.qlyj.httputils.Constant;
import com.velbeno.qlyj.utils.MyGenericsCallback;
import com.velbeno.qlyj.utils.SharedUtils;
import com.velbeno.qlyj.utils.TheUtils;
import com.velbeno.qlyj.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class WxLoginActivity extends BaseActivity {


    @BindView(R.id.ll_wxLogin)
    LinearLayout ll_wxLogin;
    /**
     * Static, and reassigned on every initData, so it holds the instance from the most recently
     * created screen.
     */
    public static IWXAPI api;
    /**
     * Filled from the profile reply in get_Userinfo and read by http_wx_login, which takes the
     * openid from this field rather than from a parameter.
     */
    public String openid = "";

    @Override
    protected void initData() {
        ll_wxLogin.setOnClickListener(this);
        // Created with a null app id; the id is registered only at click time in onClick.
        api = WXAPIFactory.createWXAPI(this, null);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_wxLogin) {
            // Without the WeChat app installed the request cannot be handled, so the user gets a
            // toast and nothing is sent.
            if (!api.isWXAppInstalled()) {
                Toast.makeText(this, "您手机尚未安装微信，请安装后再登录", Toast.LENGTH_SHORT).show();
                return;
            }
            api.registerApp(Constant.WEIXIN_APP_ID);
            final SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope is what lets the later sns/userinfo call return the
            // nickname and avatar.
            req.scope = "snsapi_userinfo";
            // The state string goes out with the request; nothing in this class compares it when
            // the response returns.
            req.state = "wechat_sdk_xb_live_state";
            api.sendReq(req);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // resp and code are static fields of WXEntryActivity. onResume runs again after the user
        // returns from WeChat, so a SENDAUTH response present at that point starts the token
        // exchange, and responses of any other type are ignored.
        if (WXEntryActivity.resp != null) {
            if (WXEntryActivity.resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                WXGetAccessToken();
            }
        }
    }


    private void WXGetAccessToken() {

        // WeChat OAuth exchange of the authorization code, taken from WXEntryActivity.code, for an
        // access token and openid.
        final String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + Constant.WEIXIN_APP_ID +
                "&secret=YOUR_WEIXIN_APP_SECRET&code=" + WXEntryActivity.code + "&grant_type=authorization_code";

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.get(path, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {
                LogUtils.e("ggg", "data====received");
                // The access token and openid from this reply are passed straight to the profile
                // request.
                Weixin_result weixin_result = JSON.parseObject(t, Weixin_result.class);

                get_Userinfo(weixin_result.getAccess_token(), weixin_result.getOpenid());

            }
        });

    }


    //获取用户信息
    private void get_Userinfo(String acess_token, String openid) {
        String path_userinfo = "https://api.weixin.qq.com/sns/userinfo?access_token=" + acess_token + "&openid=" + openid;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.get(path_userinfo, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {

                // Any failure inside this block, such as a parse error or a null profile, ends in
                // the failure toast rather than a crash.
                try {
                    LogUtils.e("ggg", "获取用户信息====" + t);

                    Weixin_userinfo weixin_userinfo = JSON.parseObject(t, Weixin_userinfo.class);
                    // This must be set before http_wx_login runs, because that method reads the
                    // field.
                    WxLoginActivity.this.openid = weixin_userinfo.getOpenid();
                    LogUtils.e("ggg", "用户信息openid=====" + WxLoginActivity.this.openid);
                    http_wx_login(weixin_userinfo.getNickname(), weixin_userinfo.getHeadimgurl());

                } catch (Exception e) {
                    Toast.makeText(WxLoginActivity.this, "获取微信用户信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //用微信用户信息登录
    private void http_wx_login(String nickname, String headimgurl) {
        // The same millisecond string goes into both the signed map and the posted params, so the
        // two carry an identical value.
        String timestamp = String.valueOf(System.currentTimeMillis());

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("openid", openid);
        map.put("avatar", headimgurl);
        map.put("nickname", nickname);
        map.put("timestamp", timestamp);
        // The signature covers the same four keys that are posted below; changing one list without
        // the other makes them disagree.
        String signatureStr = TheUtils.getSignatureStr(map);
        OkHttpUtils
                .post()
                .url(Constant.userLogin)
                .addHeader("signature", signatureStr)
                .addParams("openid", openid)
                .addParams("avatar", headimgurl)
                .addParams("nickname", nickname)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new MyGenericsCallback<login_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are only logged, and the screen shows nothing.
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(login_bean response, int id) {
                        // Only code 200 counts as success. data.user_info is saved as a bean under
                        // SHARE_OBJECT_KEY, and data.api_token is saved under "token", the key
                        // StartActivity reads.
                        if (response.getCode() == 200) {
                            //保存
                            SharedUtils.putBean(WxLoginActivity.this, Constant.SHARE_OBJECT_KEY, response.getData().getUser_info(), Constant.SHARE_FILE_NAME);
                            SharedUtils.put("token", response.getData().getApi_token());
                            startActivity(MainActivity.class);
                            finish();
                        } else {
                            // Any other code shows the server message only when that message is
                            // non-empty; otherwise nothing is shown.
                            if (!TextUtils.isEmpty(response.getMsg())) {
                                Toast.makeText(WxLoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }


    @Override
    protected void setData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_wx_login;
    }

}
