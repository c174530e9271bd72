/*
 * Checks FeedbackActivity's send rule. With only the content filled, a toast asks for input and
 * the screen stays. Once a phone number is added, the send succeeds and the activity finishes.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrobex.rmxc.rmrm.AppTestSupport;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTestSupport {

    @Test
    public void needsBothFieldsThenSendsAndCloses() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        activity.etContent.setText("页面加载慢");
        activity.tvSend.performClick();
        // idle lets the send request answer before the toast is read.
        idle();
        assertEquals("请输入相关内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.etPhone.setText("13800000004");
        activity.tvSend.performClick();
        idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
