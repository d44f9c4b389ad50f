/*
 * Checks the splash screen's routing: with no sign-in the launch lands on the WeChat login screen,
 * and after signIn a second launch goes straight to MainActivity.
 */
package com.velbeno.qlyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velbeno.qlyj.activitys.MainActivity;
import com.velbeno.qlyj.activitys.WxLoginActivity;

import org.junit.Test;

public class StartTest extends Flow {

    @Test
    public void splashOpensLoginWithoutTokenAndMainWithOne() {
        Activity login = launch();
        assertEquals(WxLoginActivity.class, login.getClass());
        assertTrue(texts(login).contains("微信登录"));

        signIn("o-start", "Ann");
        assertEquals(MainActivity.class, launch().getClass());
    }
}
