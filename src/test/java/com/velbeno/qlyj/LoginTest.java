/*
 * Walks through WeChat sign-in starting with no saved token. The splash opens WxLoginActivity. A
 * tap there while WeChat is absent is refused with a toast. With WeChat present, the auth request
 * goes out, and the answer arrives while the login screen is stopped. After restart the login
 * finishes and opens MainActivity, with the token and user saved.
 */
package com.velbeno.qlyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velbeno.qlyj.activitys.MainActivity;
import com.velbeno.qlyj.activitys.StartActivity;
import com.velbeno.qlyj.activitys.WxLoginActivity;
import com.velbeno.qlyj.bean.login_bean;
import com.velbeno.qlyj.httputils.Constant;
import com.velbeno.qlyj.utils.SharedUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.wechat.WeChatApp;

public class LoginTest extends Flow {

    @Test
    public void wechatSignInOpensMainWithLoginSavedAndAbsentWechatIsRefused() {
        // the splash with no token opens the login screen; kept as a controller to pause and resume it
        StartActivity splash = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Four seconds of main-looper time let the splash's wait run out so it starts its next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        assertEquals(WxLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        ActivityController<WxLoginActivity> controller = Robolectric.buildActivity(WxLoginActivity.class, toLogin).setup();
        WxLoginActivity login = controller.get();

        // no WeChat: refused with a toast, nothing sent
        tap(login.findViewById(R.id.ll_wxLogin));
        assertEquals("您手机尚未安装微信，请安装后再登录", ShadowToast.getTextOfLatestToast());
        // Nothing reached WeChat, so there is no request to take.
        assertNull(WeChatApp.takeRequest(login));

        // WeChat present: the SDK's auth request reaches it, the user agrees, WeChat answers to WXEntryActivity
        WeChatApp.install();
        tap(login.findViewById(R.id.ll_wxLogin));
        Intent request = WeChatApp.takeRequest(login);
        assertNotNull(request);
        // The screen is stopped before the answer and restarted after it, as when WeChat is in
        // front and then returns. The login is expected to finish only after resume.
        controller.pause().stop();
        WeChatApp.answerAuth(request, "o-wei", "Wei", Constant.QN_IMG_URL + "wei.png");
        controller.restart().resume();

        // code -> access_token -> userinfo -> userLogin -> saved, MainActivity
        assertTrue(until(login::isFinishing));
        assertEquals(MainActivity.class, next(login).getClass());
        String token = SharedUtils.getString("token");
        // Code 200 shows that the saved token is one the server accepts.
        assertEquals(200, api("order_list", token, "type", "1", "page", "1", "size", "12").getIntValue("code"));
        login_bean.DataBean.UserInfoBean user = (login_bean.DataBean.UserInfoBean) SharedUtils.getBean(
                RuntimeEnvironment.getApplication(), Constant.SHARE_OBJECT_KEY, Constant.SHARE_FILE_NAME);
        assertEquals("Wei", user.getNickname());
        assertEquals(Constant.QN_IMG_URL + "wei.png", user.getAvatar());
        // the same WeChat user signing in again is the same server user
        assertEquals(user.getId(), api("userLogin", null, "openid", "o-wei", "nickname", "Wei", "avatar", "")
                .getJSONObject("data").getJSONObject("user_info").getIntValue("id"));
    }
}
