/*
 * Checks both WeChat share buttons on the share screen reached from the personal tab. Each sends a
 * webpage message with the app's share URL, title, description and a non-empty thumbnail to the
 * chat scene or the moments scene, and the share screen then finishes. WeChatApp is installed
 * first so that the share request has a receiver.
 */
package com.velbeno.qlyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.velbeno.qlyj.activitys.ShareActivity;
import com.velbeno.qlyj.httputils.Constant;

import org.junit.Test;

import stubs.wechat.WeChatApp;

public class ShareTest extends Flow {

    @Test
    public void shareToFriendAndToMomentsFromThePersonalTab() {
        signIn("o-sue", "Sue");
        WeChatApp.install();
        Activity main = launch();
        tap(main.findViewById(R.id.ll_wode));

        // Each row pairs a button id with the WeChat scene that button must request.
        int[][] buttons = {{R.id.ll_weixin, SendMessageToWX.Req.WXSceneSession},
                {R.id.ll_weixin_pyq, SendMessageToWX.Req.WXSceneTimeline}};
        for (int[] button : buttons) {
            tap(all(main, R.id.ll_share).get(0));
            ShareActivity share = next(main);
            tap(share.findViewById(button[0]));

            SendMessageToWX.Req req = WeChatApp.readShare(WeChatApp.takeRequest(share));
            assertEquals(button[1], req.scene);
            assertEquals(Constant.SHARE_URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals("全旅游记", req.message.title);
            assertEquals("分享旅游攻略", req.message.description);
            assertTrue(req.message.thumbData.length > 0);
            assertTrue(share.isFinishing());
        }
    }
}
