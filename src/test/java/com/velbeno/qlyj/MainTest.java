/*
 * Exercises the main screen after sign-in. The feed lists notes newest first, and the heart
 * toggles a note's like count both on screen and on the server. Pulling the feed refreshes it,
 * each bottom tab shows its own fragment and colours its label, and back needs two quick presses
 * to close. The other tests cover paging with signed requests, rebuilding the activity without
 * stacking fragments, and a token the server rejects sending the user to login with the saved
 * login cleared.
 */
package com.velbeno.qlyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbeno.qlyj.activitys.MainActivity;
import com.velbeno.qlyj.activitys.WxLoginActivity;
import com.velbeno.qlyj.httputils.Constant;
import com.velbeno.qlyj.utils.SharedUtils;
import com.velbeno.qlyj.utils.TheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubs.server.StubServer;

public class MainTest extends Flow {

    @Test
    @Config(qualifiers = "h1400dp") // a tall screen: both rows of the feed laid out
    public void feedShowsNotesLikesTabsAndBack() {
        String ann = signIn("o-ann", "Ann");
        String bob = api("userLogin", null, "openid", "o-bob", "nickname", "Bob", "avatar", "")
                .getJSONObject("data").getString("api_token");
        note(bob, "Lhasa", "雪山", "bob's trip");
        note(ann, "Dali", "古城", "ann's trip");
        // Bob's note is created first, so in the newest-first list it sits at index 1. Its id is
        // what follow takes.
        int bobsNote = notes(bob).getJSONObject(1).getIntValue("id");
        // Bob likes his own note, so it starts at follow_count 1 and Ann's like later takes it to
        // 2.
        api("follow", bob, "order_id", String.valueOf(bobsNote));

        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Ann", "ann's trip", "Bob", "bob's trip")));
        assertTrue(texts.indexOf("ann's trip") < texts.indexOf("bob's trip")); // newest first
        List<View> counts = all(main, R.id.tv_follow_count);
        // The counts are in feed order, so index 1 is Bob's note.
        assertEquals("1", ((TextView) counts.get(1)).getText().toString());

        // Ann likes Bob's note, then takes it back: on screen and on the server
        tap(all(main, R.id.iv_follow).get(1));
        assertEquals("2", ((TextView) counts.get(1)).getText().toString());
        JSONObject onServer = notes(ann).getJSONObject(1);
        assertEquals(2, onServer.getIntValue("follow_count"));
        assertEquals(1, onServer.getIntValue("is_follow"));
        tap(all(main, R.id.iv_follow).get(1));
        assertEquals("1", ((TextView) counts.get(1)).getText().toString());
        onServer = notes(ann).getJSONObject(1);
        assertEquals(1, onServer.getIntValue("follow_count"));
        assertEquals(0, onServer.getIntValue("is_follow"));

        // pulling the feed down shows what was posted since
        note(bob, "Kashgar", "集市", "bob's new trip");
        // The feed keeps what it last loaded until it is refreshed.
        assertFalse(texts(main).contains("bob's new trip"));
        pull(all(main, R.id.pull_recyclerview).get(0));
        assertTrue(until(() -> texts(main).contains("bob's new trip")));

        // each tab shows its fragment and marks its label
        int[][] tabs = {{R.id.ll_zixun, R.id.tv_message, R.id.tv_title_name},
                {R.id.ll_wode, R.id.tv_personal, R.id.ll_share}, {R.id.ll_home, R.id.tv_home, R.id.ll_search}};
        int[] fragmentViews = {R.id.tv_title_name, R.id.ll_share, R.id.ll_search};
        int[] labels = {R.id.tv_home, R.id.tv_message, R.id.tv_personal};
        int appColor = main.getResources().getColor(R.color.app_color);
        for (int[] tab : tabs) {
            tap(main.findViewById(tab[0]));
            for (int id : fragmentViews) {
                // Exactly one of the three fragment views is shown per tab, e.g. tapping ll_wode
                // shows ll_share but neither tv_title_name nor ll_search.
                assertEquals(id == tab[2], !all(main, id).isEmpty());
            }
            for (int id : labels) {
                // Only the selected tab's label is coloured app_color.
                assertEquals(id == tab[1], ((TextView) main.findViewById(id)).getCurrentTextColor() == appColor);
            }
        }
        assertTrue(texts(main).contains("ann's trip"));

        // back: once toasts and stays, twice within 2 s closes
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes at once, well inside the two seconds.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void feedPagesOnWithSignedPagesAndKeepsOneSetOfTabsWhenRebuilt() {
        thirteenNotes(signIn("o-ann", "Ann"));
        Activity main = launch();
        pagesOn(all(main, R.id.pull_recyclerview).get(0));
        // lastRequest holds the params and signature of the latest order_list call, which the
        // scroll in pagesOn made for page 2.
        JSONObject sent = StubServer.lastRequest("order_list"); // the second page's
        assertEquals("2", sent.getJSONObject("params").getString("page"));
        // The signature must equal getSignatureStr of exactly the params that were sent.
        assertEquals(TheUtils.getSignatureStr(sent.getJSONObject("params")), sent.getString("signature"));

        // turning the screen rebuilds the activity: the tabs it restores, none added on top
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
        turned.recreate();
        settle();
        // A single ll_search shows that the restored home fragment was not joined by a second one.
        assertEquals(1, all(turned.get(), R.id.ll_search).size());
    }

    @Test
    public void unknownTokenLandsOnLoginWithLoginCleared() {
        signIn("o-gone", "Gone");
        StubServer.reset(); // the server no longer knows the token
        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        // MainActivity opens first, then starts the login screen once the server refuses the
        // token.
        assertEquals(WxLoginActivity.class, next(main).getClass());
        // The token is cleared to an empty string, not removed.
        assertEquals("", SharedUtils.getString("token"));
        assertNull(SharedUtils.getBean(RuntimeEnvironment.getApplication(), Constant.SHARE_OBJECT_KEY, Constant.SHARE_FILE_NAME));
        tap(main.findViewById(R.id.ll_wode)); // back on the main screen, 我的 with no saved user
        // The 我的 tab still builds with no saved user, showing one share row.
        assertEquals(1, all(main, R.id.ll_share).size());
    }

    private static com.alibaba.fastjson.JSONArray notes(String token) {
        // Returns the first page, of up to 12, of type 1 notes, newest first, with follow_count
        // and is_follow as the caller sees them.
        return api("order_list", token, "type", "1", "page", "1", "size", "12").getJSONObject("data").getJSONArray("lists");
    }

    /** The list is pulled down far enough to refresh (what SwipeRefreshLayout tells its listener then). */
    private static void pull(View list) {
        // The pull wrapper's first child is its SwipeRefreshLayout.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((ViewGroup) list).getChildAt(0);
        try {
            // SwipeRefreshLayout has no public way to fire its refresh listener, so the private
            // mListener is read by reflection and called the way a finished pull would call it.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    private static void back(Activity activity) {
        // Each call sends one back key-down, so two calls count as two presses.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
