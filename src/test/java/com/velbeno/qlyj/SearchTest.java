package com.velbeno.qlyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velbeno.qlyj.activitys.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchTest extends Flow {

    @Test
    public void searchesAndKeepsSixNewestDistinctKeywords() {
        String ann = signIn("o-ann", "Ann");
        // Only the first of these notes mentions 西湖, so that keyword finds exactly one card.
        note(ann, "杭州西湖", "山水", "断桥残雪");
        note(ann, "成都", "美食", "火锅");
        Activity main = launch();
        tap(all(main, R.id.ll_search).get(0));
        Activity search = next(main);
        assertEquals(SearchActivity.class, search.getClass());
        assertTrue(texts(search).contains("暂无搜索记录"));

        search(search, "西湖");
        assertEquals(1, all(search, R.id.cd_view).size());
        assertTrue(texts(search).contains("断桥残雪"));
        // While results show, the history title and the history list are hidden.
        assertEquals(View.GONE, search.findViewById(R.id.tv_lishi).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.lishi_listview).getVisibility());

        search(search, "火星");
        assertEquals("暂无搜索结果", ShadowToast.getTextOfLatestToast());
        assertEquals(0, all(search, R.id.cd_view).size());
        // A search with no results still enters the history, ahead of 西湖.
        assertEquals(Arrays.asList("火星", "西湖"), history(search));

        // Tapping a history entry fills the box and runs the search at once.
        tap(all(search, R.id.item_onclick).get(1)); // the entry 西湖
        assertEquals("西湖", ((EditText) search.findViewById(R.id.et_selete)).getText().toString());
        assertEquals(1, all(search, R.id.cd_view).size());

        for (String keyword : new String[]{"西湖", "a", "b", "c", "d"}) {
            search(search, keyword);
        }
        // 西湖, searched again, moves ahead of 火星 instead of being listed twice; six entries, newest
        // first.
        assertEquals(Arrays.asList("d", "c", "b", "a", "西湖", "火星"), history(search));
        search(search, "e"); // the seventh distinct keyword
        // A seventh distinct keyword pushes out the oldest entry, 火星.
        assertEquals(Arrays.asList("e", "d", "c", "b", "a", "西湖"), history(search));

        tap(search.findViewById(R.id.ll_clear_jilu));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_null).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.lishi_listview).getVisibility());

        search(search, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultsPageOnAndANewKeywordStartsAtItsFirstPage() {
        String ann = signIn("o-ann", "Ann");
        thirteenNotes(ann);
        Activity main = launch();
        tap(all(main, R.id.ll_search).get(0));
        Activity search = next(main);
        search(search, "湖");
        pagesOn(search.findViewById(R.id.pull_recyclerview));

        // The new keyword replaces the earlier results with its own first page.
        search(search, "记");
        assertTrue(texts(search).containsAll(Arrays.asList("记3", "记2")));

        api("delete", ann, "id", "13");
        search(search, "湖"); // a full page and no more: the empty next page takes none away
        assertEquals(12, toEnd(search.findViewById(R.id.pull_recyclerview)).getAdapter().getItemCount());
    }

    /** Types a keyword and presses the keyboard's send. */
    private static void search(Activity search, String keyword) {
        EditText et = search.findViewById(R.id.et_selete);
        et.setText(keyword);
        // Simulates the keyboard's send key, which the screen treats as the search command.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
    }

    /** The history's entries as shown, in screen order. */
    private static List<String> history(Activity search) {
        List<String> entries = new ArrayList<>();
        for (View v : all(search, R.id.tv_content)) {
            entries.add(((TextView) v).getText().toString());
        }
        return entries;
    }
}
