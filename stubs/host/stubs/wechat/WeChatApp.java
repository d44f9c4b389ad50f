// Stand-in for the WeChat app (com.tencent.mm), which can't be had here: under Robolectric it makes WeChat present
// to the real WeChat SDK 6.8.0 (the package with the signing certificate the SDK checks), picks up the requests the
// SDK sends it, and answers a sign-in request as WeChat does: a code (issued by the stand-in sign-in server) in a
// SendAuth.Resp delivered to the app's wxapi.WXEntryActivity with the extras the SDK's handleIntent checks.
package stubs.wechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.velbeno.qlyj.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import stubs.server.StubServer;

public final class WeChatApp {
    private static final String PACKAGE = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;                // com.tencent.mm
    private static final String ENTRY_ACTIVITY = ConstantsAPI.WXApp.WXAPP_MSG_ENTRY_CLASSNAME;  // .plugin.base.stub.WXEntryActivity

    private WeChatApp() {
    }

    /** Installs package com.tencent.mm, signed with the certificate the SDK compares (WXApiImplComm's constant). */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature(wechatCertificate())};
        ActivityInfo entry = new ActivityInfo();
        entry.name = ENTRY_ACTIVITY;
        entry.packageName = PACKAGE;
        entry.applicationInfo = info.applicationInfo;
        entry.exported = true;
        info.activities = new ActivityInfo[]{entry};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    // the SDK's own copy of WeChat's signing certificate (hex), a string constant of its class WXApiImplComm
    private static String wechatCertificate() {
        try {
            Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            f.setAccessible(true);
            return (String) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("WeChat SDK's certificate constant not found", e);
        }
    }

    /** The request the SDK just sent to WeChat (an activity start into com.tencent.mm), or null. */
    public static Intent takeRequest(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * What WeChat does when the user agrees to sign in: a code for this profile from the sign-in stand-in, a
     * SendAuth.Resp (ERR_OK, the code, the request's state) delivered to the app's WXEntryActivity.
     */
    public static ActivityController<? extends Activity> answerAuth(Intent request, String openid, String nickname,
                                                                    String headimgurl) {
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = StubServer.issueWeixinCode(openid, nickname, headimgurl);
        resp.state = req.state;
        resp.transaction = req.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle); // includes _wxapi_command_type = 1 (SendAuth)

        String content = "weixin://sendresp";
        int sdkVersion = Build.SDK_INT;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        intent.putExtra(ConstantsAPI.APP_PACKAGE, PACKAGE);
        intent.putExtra(ConstantsAPI.SDK_VERSION, sdkVersion);
        intent.putExtra(ConstantsAPI.CONTENT, content);
        intent.putExtra(ConstantsAPI.CHECK_SUM, checksum(content, sdkVersion, PACKAGE));
        intent.putExtras(bundle);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    /** The SDK's message checksum: ASCII of the lower-case hex MD5 of (content + sdkVersion + package + "mMcShCsTr")[1, 9). */
    private static byte[] checksum(String content, int sdkVersion, String appPackage) {
        String s = (content == null ? "" : content) + sdkVersion + appPackage + "mMcShCsTr";
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(s.substring(1, 9).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().getBytes(StandardCharsets.US_ASCII);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A share request (SendMessageToWX.Req) as WeChat reads it from the request's extras. */
    public static SendMessageToWX.Req readShare(Intent request) {
        return new SendMessageToWX.Req(request.getExtras());
    }
}
