package com.velbeno.qlyj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velbeno.qlyj.activitys.StartActivity;
import com.velbeno.qlyj.bean.login_bean;
import com.velbeno.qlyj.enums.TabbarEnum;
import com.velbeno.qlyj.httputils.Constant;
import com.velbeno.qlyj.utils.SharedUtils;
import com.velbeno.qlyj.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.host.Idle;
import stubs.server.StubServer;

/** What every test of a job shares: the stand-in server, a user signed in, the app started from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class Flow {
    private static final OkHttpClient HTTP = new OkHttpClient();

    @Before
    public void server() {
        StubServer.start();
        StubServer.reset();
        StubServer.pointQiniuHere();
        WXEntryActivity.resp = null;
        WXEntryActivity.code = null;
        ((App) RuntimeEnvironment.getApplication()).setTabIndex(TabbarEnum.HOMEPAGE); // a new start of the app
    }

    /** Signs a user in on the server and saves the login as WxLoginActivity does; returns its api_token. */
    protected String signIn(String openid, String nickname) {
        login_bean.DataBean data = JSON.parseObject(
                api("userLogin", null, "openid", openid, "nickname", nickname, "avatar", "").getString("data"),
                login_bean.DataBean.class);
        SharedUtils.init(RuntimeEnvironment.getApplication(), "qlyj");
        SharedUtils.putBean(RuntimeEnvironment.getApplication(), Constant.SHARE_OBJECT_KEY, data.getUser_info(), Constant.SHARE_FILE_NAME);
        SharedUtils.put("token", data.getApi_token());
        return data.getApi_token();
    }

    /** Calls the server directly, as another device would (form POST, token and signature headers). */
    protected static JSONObject api(String name, String token, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(Constant.BASE_URL + name).post(form.build()).header("signature", "x");
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (okhttp3.Response response = HTTP.newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A note of the user with that token; returns nothing, the feed shows it. */
    protected static void note(String token, String address, String tags, String record) {
        api("order_create", token, "id", "0", "photos", Constant.QN_IMG_URL + "a.png", "address", address,
                "comfort_index", "3", "tags", tags, "day", "2", "expenditure", "100-200", "record", record);
    }

    /** Starts the launcher activity as Android would, lets the splash end and returns the screen it opens. */
    protected Activity launch() {
        Activity splash = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return next(splash);
    }

    /** Builds the activity that `from` started last, and waits for its first answers. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the HTTP answers in flight arrive and the screen lay out. */
    protected static void settle() {
        Idle.until(() -> false, 600);
    }

    protected static boolean until(BooleanSupplier cond) {
        return Idle.until(cond, 3000);
    }

    /** The texts a user sees on that screen, top to bottom. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown views with that id, in screen order (e.g. the hearts of the feed's rows). */
    protected static List<View> all(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void find(View view, int id, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Taps a view and lets what it sends come back. */
    protected static void tap(View view) {
        view.performClick();
        settle();
    }

    /** The view under root that shows exactly that text, or null. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
