/*
 * Builds a reply between two users on the server and checks the message list of the user who was
 * answered. One user posts a head comment, a second user logs in and follows it up, then the first
 * user logs back in before the screen opens. The test answers that reply from the screen, then
 * logs in as the second user to confirm it arrived.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.taltaza.kfc.net.HttpClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyMessageListActivityTest extends AppTestSupport {

    @Test
    public void listsTheRepliesAndAnswersOne() throws Exception {
        HttpClient http = HttpClient.Companion.getInstance();
        login("13800000003");
        // The head comment's id is kept so the follow-up can attach to it.
        String head = http.addHeadComment("n1", "好文章").blockingFirst().getData().getCommentId();
        User other = login("13800000004");
        http.addFollowComment(head, "", "同意").blockingFirst();
        login("13800000003");

        MyMessageListActivity activity = Robolectric.buildActivity(MyMessageListActivity.class).setup().get();
        settle();
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        failToLoad(activity.refreshLayout, true); // a failed load-more ends, so the next one can ask again
        // A further page request must leave the count at one, since the single message already
        // came with the first page.
        assertTrue(activity.refreshLayout.autoLoadMore());
        idle(3000);
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        View row = row(activity.recyclerView, 0);
        // The row shows the replier's name and reply, the quoted head comment, and the article
        // title after a prefix.
        assertEquals(other.getUserName(), text(row, R.id.tv_name));
        assertEquals("同意", text(row, R.id.tv_content));
        assertEquals("好文章", text(row, R.id.tv_quote_content));
        assertEquals("原文:新一代国产芯片正式发布", text(row, R.id.tv_quote_entity));
        row.findViewById(R.id.tv_quote_entity).performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("n1", news.getStringExtra("id"));

        // The reply button opens the comment box, with a hint naming the author being answered; a
        // successful send toasts and clears the input.
        row.findViewById(R.id.tv_reply).performClick();
        assertEquals(View.VISIBLE, activity.fl_comment.getVisibility());
        assertEquals("回复" + other.getUserName(), activity.et_content.getHint().toString());
        activity.et_content.setText("谢谢");
        activity.b_send.performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.et_content.getText().toString());
        // As the second user, their own message list now holds exactly the answer.
        login("13800000004");
        assertEquals(1, http.myMessageList(1).blockingFirst().getData().size());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
