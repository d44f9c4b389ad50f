package com.velbeno.qlyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
        // Reset after start, so every test begins with no users, notes or recorded requests.
        StubServer.start();
        StubServer.reset();
        StubServer.pointQiniuHere();
        // These fields are static and outlive a test; clearing them keeps one test's WeChat answer
        // out of the next.
        WXEntryActivity.resp = null;
        WXEntryActivity.code = null;
        ((App) RuntimeEnvironment.getApplication()).setTabIndex(TabbarEnum.HOMEPAGE); // a new start of the app
    }

    /** Signs a user in on the server and saves the login as WxLoginActivity does; returns its api_token. */
    protected String signIn(String openid, String nickname) {
        // Only the data object is kept; its user_info and api_token are what the app stores after
        // login.
        login_bean.DataBean data = JSON.parseObject(
                api("userLogin", null, "openid", openid, "nickname", nickname, "avatar", "").getString("data"),
                login_bean.DataBean.class);
        SharedUtils.init(RuntimeEnvironment.getApplication(), "qlyj");
        // The same key and file PersonalFragment and the main screen read, so the app starts as
        // this user.
        SharedUtils.putBean(RuntimeEnvironment.getApplication(), Constant.SHARE_OBJECT_KEY, data.getUser_info(), Constant.SHARE_FILE_NAME);
        SharedUtils.put("token", data.getApi_token());
        return data.getApi_token();
    }

    /** Calls the server directly, as another device would (form POST, token and signature headers). */
    protected static JSONObject api(String name, String token, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        // Params come in key, value pairs; an odd count throws at the last key.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(Constant.BASE_URL + name).post(form.build()).header("signature", "x");
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        // The response is closed on every path. An IOException becomes an AssertionError, so
        // callers need no throws clause.
        try (okhttp3.Response response = HTTP.newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A note of the user with that token; returns nothing, the feed shows it. */
    protected static void note(String token, String address, String tags, String record) {
        // Comfort index 3 unless a test needs particular stars.
        note(token, address, tags, record, "3");
    }

    protected static void note(String token, String address, String tags, String record, String comfortIndex) {
        api("order_create", token, "id", "0", "photos", Constant.QN_IMG_URL + "a.png", "address", address,
                "comfort_index", comfortIndex, "tags", tags, "day", "2", "expenditure", "100-200", "record", record);
    }

    /** 13 notes about 湖, one more than a page: the 3 oldest with one star and a record, the 10 newest with five and none. */
    protected static void thirteenNotes(String token) {
        // i = 1..3 gives records 记1..记3 with index "1"; i = 4..13 gives no record and "5". Newest
        // first, 12 to a page, page one is 湖13..湖2 and 湖1 comes alone on page two.
        for (int i = 1; i <= 13; i++) {
            note(token, "湖" + i, "山水", i <= 3 ? "记" + i : "", i <= 3 ? "1" : "5");
        }
    }

    /** A list of thirteenNotes showing its first page: at its end the next page is added, and each row shows its own stars and record. */
    protected static void pagesOn(View pull) {
        // The list starts with one page, so the count reaching 13 means page two was loaded and
        // appended.
        RecyclerView list = toEnd(pull);
        assertTrue(until(() -> list.getAdapter().getItemCount() == 13));
        // Position 11 is 湖2, the only three-star-free row with one star. Its view was recycled
        // from a five-star row, so a row that does not reset its stars and record fails here.
        View last = list.getLayoutManager().findViewByPosition(11); // the note 记2, bound on a view of a row above
        int stars = 0;
        for (int id : new int[]{R.id.iv_comfort_index1, R.id.iv_comfort_index2, R.id.iv_comfort_index3,
                R.id.iv_comfort_index4, R.id.iv_comfort_index5}) {
            stars += last.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, stars);
        assertTrue(last.findViewById(R.id.tv_record).isShown());
        assertEquals("记2", ((TextView) last.findViewById(R.id.tv_record)).getText().toString());
    }

    /** Scrolls the list to its end as a user would, and lets it load what it asks for there. */
    protected static RecyclerView toEnd(View pull) {
        // Found by structure: the pull view's first child, then that child's second. A layout
        // change there breaks this.
        RecyclerView list = (RecyclerView) ((ViewGroup) ((ViewGroup) pull).getChildAt(0)).getChildAt(1);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // At most 100 steps of 100 px. The loop stops once the last row is visible, so a short
        // list is not scrolled at all.
        for (int i = 0; i < 100 && rows.findLastVisibleItemPosition() < list.getAdapter().getItemCount() - 1; i++) {
            list.scrollBy(0, 100);
        }
        // Let the scroll settle, advance the clock past the 1.5 s delay of the load request, then
        // settle again so its answer is bound.
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // it asks for more 1.5 s after
        settle();
        return list;
    }

    /** Starts the launcher activity as Android would, lets the splash end and returns the screen it opens. */
    protected Activity launch() {
        Activity splash = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Advances the main looper 4 s so the splash's delayed start has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return next(splash);
    }

    /** Builds the activity that `from` started last, and waits for its first answers. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        // Robolectric removes the intent it returns, so each start can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            // The cast is unchecked. A wrong T shows up as a ClassCastException where the caller
            // assigns the result.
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
        // The condition is never true, so this always waits out the full 600.
        Idle.until(() -> false, 600);
    }

    protected static boolean until(BooleanSupplier cond) {
        // Returns false if cond is still false after 3000; callers assert the result.
        return Idle.until(cond, 3000);
    }

    /** The texts a user sees on that screen, top to bottom. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks ancestors. A hidden view and its whole subtree are skipped, as a
        // user would not see them.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so blank labels do not shift positions in the list.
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

    /**
     * This prunes hidden subtrees like collect. Matches come depth first, so index 0 is the
     * topmost on screen.
     */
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
        // This compares the exact text and finds the first match depth first. Unlike texts and
        // all, it also finds hidden views.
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
