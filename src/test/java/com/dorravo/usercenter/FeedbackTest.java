/*
 * Tests the feedback and tip-off screens through one helper. The helper opens the My tab, logs in
 * and opens the screen from its entry. It submits an empty text, then a padded text, and returns
 * the one record the server keeps. The tests differ only in how the kept content treats
 * whitespace.
 */
package com.dorravo.usercenter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.newnet.lygxq.palmNews.R;

import org.junit.Test;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends MyTabCase {

    /** Sends an empty text, then a text, from the My tab entry; returns what the server keeps. */
    private JsonObject send(int entry, Class<? extends Activity> screen, int text, int submit, String empty, String sent, String list) {
        openMyTab();
        login();
        Activity a = start(screen, open(v(entry), screen));
        a.findViewById(submit).performClick();
        awaitToast(empty);
        // The text has outer spaces, an inner space and a newline, so each screen's whitespace
        // handling shows in the kept content.
        type(a, text, " 路灯 坏了\n请修 ");
        a.findViewById(submit).performClick();
        awaitToast(sent);
        assertTrue(a.isFinishing());
        List<JsonObject> kept = StandInServer.list(list);
        assertEquals(1, kept.size());
        // User id 1 is the account of the default login, 13800000000.
        assertEquals("1", kept.get(0).get("userId").getAsString());
        return kept.get(0);
    }

    @Test
    public void feedbackNeedsATextAndClosesWhenSent() {
        JsonObject kept = send(R.id.tv_myfrag_advice, AdviceActivity.class, R.id.et_advice_message, R.id.btn_advice_submit,
                "还没有填写您的意见哦", "反馈提交成功", "feedbacks");
        // Feedback removes every space and newline: " 路灯 坏了\n请修 " is kept as "路灯坏了请修".
        assertEquals("路灯坏了请修", kept.get("content").getAsString());
    }

    @Test
    public void tipOffNeedsATextAndClosesWhenSent() {
        JsonObject kept = send(R.id.tv_myfrag_fact, FactActivity.class, R.id.et_fact_message, R.id.btn_fact_submit,
                "还没有填写爆料内容哦", "爆料提交成功", "facts");
        // A tip-off trims only the ends and keeps the inner space and newline.
        assertEquals("路灯 坏了\n请修", kept.get("content").getAsString());
    }
}
