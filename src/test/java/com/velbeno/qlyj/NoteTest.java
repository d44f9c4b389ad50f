/*
 * Tests the note detail screen, HomepageInfoActivity, opened from the feed's first card. In the
 * first test the author comments, replies, is refused for an empty comment, and deletes the note
 * from the more menu. In the second, another user gets no more menu, pages through replies with
 * 查看更多, and likes and unlikes the note. Each step is checked on screen and, where it changes data,
 * with order_show on the server.
 */
package com.velbeno.qlyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbeno.qlyj.activitys.HomepageInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class NoteTest extends Flow {

    @Test
    public void authorCommentsRepliesAndDeletesNote() {
        String ann = signIn("o-ann", "Ann");
        // This is the only note after the reset in Flow, so it has id 1, the id that show and
        // order_show use.
        note(ann, "成都", "美食", "火锅真辣");
        Activity info = open(launch());
        assertTrue(texts(info).containsAll(Arrays.asList("成都", "火锅真辣", "全部评论（0）")));

        send(info, "好地方");
        // Tapping 回复 makes the next send a reply to that comment, shown as Name:content.
        tap(all(info, R.id.tv_huifu).get(0)); // 回复 under the comment
        send(info, "谢谢");
        assertTrue(until(() -> texts(info).containsAll(Arrays.asList("好地方", "Ann:谢谢", "全部评论（2）"))));
        JSONObject comment = show(ann).getJSONArray("comments").getJSONObject(0);
        assertEquals("好地方", comment.getString("content"));
        assertEquals("谢谢", comment.getJSONArray("replys").getJSONObject(0).getString("content"));

        // An empty comment is refused with a toast, and the server's count stays at 2.
        send(info, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, show(ann).getIntValue("comment_count"));

        tap(all(info, R.id.iv_more).get(0)); // only the author sees it
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog uses its tv_camera view for the 删除 action.
        TextView delete = dialog.findViewById(R.id.tv_camera);
        assertEquals("删除", delete.getText().toString());
        tap(delete);
        assertTrue(until(info::isFinishing));
        // Once the note is deleted, order_show answers 404 for id 1.
        assertEquals(404, api("order_show", ann, "id", "1").getIntValue("code"));
    }

    @Test
    public void otherUserLikesAndPagesRepliesButCannotDelete() {
        String bob = signIn("o-bob", "Bob");
        note(bob, "西湖", "山水", "断桥");
        // pid 0 makes a top-level comment. 问 gets id 1 and 答 gets id 2, so pid 1 and pid 2 below
        // are replies to them.
        api("comment", bob, "order_id", "1", "content", "问", "pid", "0");
        api("comment", bob, "order_id", "1", "content", "答", "pid", "0");
        // The loop gives 问 five replies, r1 to r5, and 答 eleven replies, s1 to s11.
        for (int i = 1; i <= 11; i++) {
            if (i <= 5) {
                api("comment", bob, "order_id", "1", "content", "r" + i, "pid", "1");
            }
            api("comment", bob, "order_id", "1", "content", "s" + i, "pid", "2");
        }
        String ann = signIn("o-ann", "Ann");
        Activity info = open(launch());
        assertEquals(View.GONE, info.findViewById(R.id.iv_more).getVisibility());
        // Five replies show under each comment at first, so s6 is not yet shown.
        assertTrue(texts(info).containsAll(Arrays.asList("Bob:r5", "Bob:s5")));
        assertFalse(texts(info).contains("Bob:s6"));
        // Both comments show 查看更多, even 问, whose five replies are already all shown.
        assertEquals(2, all(info, R.id.tv_chakan).size()); // 查看更多 under each comment's replies

        // 问 has no sixth reply, so its link goes away and nothing is added.
        tap(all(info, R.id.tv_chakan).get(0)); // 问's: it has no more
        assertEquals(1, all(info, R.id.tv_chakan).size());
        assertFalse(texts(info).contains("Bob:s6"));
        // 答's next page, s6 to s10, is a full page of five, so the link stays. The page after that
        // holds only s11, and the link goes.
        tap(all(info, R.id.tv_chakan).get(0)); // 答's next page, a full one
        assertTrue(until(() -> texts(info).containsAll(Arrays.asList("Bob:s6", "Bob:s10"))));
        assertEquals(1, all(info, R.id.tv_chakan).size());
        tap(all(info, R.id.tv_chakan).get(0)); // and its last
        assertTrue(until(() -> texts(info).contains("Bob:s11")));
        assertEquals(0, all(info, R.id.tv_chakan).size());
        // Sending reloads the comments from their first page, so both 查看更多 links come back.
        send(info, "好"); // the comments are shown anew
        assertTrue(until(() -> all(info, R.id.tv_chakan).size() == 2));

        // The first tap likes the note: the count becomes 1 and is_follow becomes 1 for Ann. The
        // second tap brings follow_count back to 0.
        tap(info.findViewById(R.id.ll_dianzan));
        assertEquals("1", ((TextView) info.findViewById(R.id.tv_follow_count)).getText().toString());
        assertEquals(1, show(ann).getIntValue("is_follow"));
        tap(info.findViewById(R.id.ll_dianzan));
        assertEquals(0, show(ann).getIntValue("follow_count"));
    }

    /** Opens the feed's first note. */
    private static Activity open(Activity main) {
        // cd_view is a feed row's card, and the first one is the newest note.
        tap(all(main, R.id.cd_view).get(0));
        Activity info = next(main);
        assertEquals(HomepageInfoActivity.class, info.getClass());
        return info;
    }

    /** Types a comment and presses the keyboard's send. */
    private static void send(Activity info, String text) {
        EditText et = info.findViewById(R.id.et_comment);
        et.setText(text);
        // Calls the editor action directly with IME_ACTION_SEND, as the keyboard's send key would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
    }

    private static JSONObject show(String token) {
        // Reads note 1 as the given user sees it, including its comments, their replys, and the
        // follow fields.
        return api("order_show", token, "id", "1").getJSONObject("data").getJSONObject("info");
    }
}
