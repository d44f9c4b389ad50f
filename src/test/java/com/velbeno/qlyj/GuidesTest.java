/*
 * Checks the guide side of the app end to end against the server. The tab behind ll_zixun lists
 * guides with their view counts. A guide opens in ArtInfoActivity, whose collect button toggles
 * the guide in the user's collection on the server. The collection screen shows the signed-in
 * user's own notes on its first page and collected guides on its second. Each test seeds its data
 * over api before launch, so the screens load that data on their first requests.
 */
package com.velbeno.qlyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbeno.qlyj.activitys.ArtInfoActivity;
import com.velbeno.qlyj.activitys.MyCollectionActivity;
import com.velbeno.qlyj.httputils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class GuidesTest extends Flow {

    @Test
    public void guideOpensAndIsCollectedAndMyCollectionShowsMyNotesAndGuides() {
        // Bob signs in only on the server, so his note exists while the app's saved login becomes
        // Ann's.
        String bob = api("userLogin", null, "openid", "o-bob", "nickname", "Bob", "avatar", "")
                .getJSONObject("data").getString("api_token");
        note(bob, "成都", "美食", "Bob 的游记");
        String me = signIn("o-ann", "Ann");
        note(me, "杭州", "徒步", "Ann 的游记");
        // Fetched after both notes, so the expected titles and view count match what the app will
        // load. guide is the first one listed.
        JSONArray guides = api("strategies", me, "page", "1", "size", "12").getJSONObject("data").getJSONArray("lists");
        JSONObject guide = guides.getJSONObject(0);

        Activity main = launch();
        tap(all(main, R.id.ll_zixun).get(0));
        List<String> seen = texts(main);
        assertTrue(seen.toString(), seen.contains(guide.getString("title")));
        assertTrue(seen.contains(guides.getJSONObject(1).getString("title")));
        // The view count is joined to 浏览 with no space, e.g. a view value of 12 shows as 浏览12.
        assertTrue(seen.contains("浏览" + guide.getIntValue("view")));

        tap(all(main, R.id.ll_title).get(0));
        ArtInfoActivity art = next(main);
        assertTrue(texts(art).containsAll(List.of("文章详情", "收藏"))); // the collect button says what it is
        // The web view loads strategy_info with the guide's id appended, e.g. id 7 loads
        // strategy_info + "7".
        assertEquals(Constant.strategy_info + guide.getIntValue("id"),
                shadowOf((WebView) art.findViewById(R.id.wb_view)).getLastLoadedUrl());
        // Each tap on iv_right flips the collected state: the first adds the guide, the second
        // removes it. Both are checked by toast and by myStrategies.
        tap(art.findViewById(R.id.iv_right));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(guide.getIntValue("id"), collected(me).getJSONObject(0).getJSONObject("strategy").getIntValue("id"));
        tap(art.findViewById(R.id.iv_right));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(collected(me).isEmpty());
        // A third tap collects the guide again before closing, because the 攻略收藏 page checked below
        // expects it.
        tap(art.findViewById(R.id.iv_right));
        tap(art.findViewById(R.id.iv_finish));
        assertTrue(art.isFinishing());

        tap(all(main, R.id.ll_wode).get(0));
        tap(all(main, R.id.ll_collection).get(0));
        MyCollectionActivity mine = next(main);
        seen = texts(mine);
        // Page 0 lists only the signed-in user's notes, which is why Bob's note must be absent.
        assertTrue(seen.toString(), seen.contains("Ann") && seen.contains("我的游记") && seen.contains("Ann 的游记"));
        assertFalse(seen.contains("Bob 的游记"));
        ViewPager pager = mine.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        // Tapping the 攻略收藏 label moves the pager to page 1.
        tap(find(mine.getWindow().getDecorView(), "攻略收藏"));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(mine).contains(guide.getString("title")));
    }

    @Test
    public void myNotesPageOn() {
        // Thirteen notes fill one page of 12 and spill one onto the next page, which is what
        // pagesOn expects.
        thirteenNotes(signIn("o-ann", "Ann"));
        Activity main = launch();
        tap(all(main, R.id.ll_wode).get(0));
        tap(all(main, R.id.ll_collection).get(0));
        MyCollectionActivity mine = next(main);
        pagesOn(all(mine, R.id.pull_recyclerview).get(0));
    }

    private static JSONArray collected(String token) {
        // Returns the first page, of up to 12, of the guides this user has collected, each under a
        // strategy key.
        return api("myStrategies", token, "page", "1", "size", "12").getJSONObject("data").getJSONArray("lists");
    }

    /** The view under root showing exactly that text. */}
