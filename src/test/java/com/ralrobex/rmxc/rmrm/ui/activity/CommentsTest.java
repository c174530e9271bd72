/*
 * Checks comments on three screens against the server's data. It covers NewsDetailActivity's
 * comments under the article, HeadCommentDetailActivity's replies to one comment, and
 * ImageNewsHeadCommentListActivity. Each test logs in with its own number and seeds comments
 * through the API. It then pages on after a forced load failure, writes through the input bar and
 * deletes through a confirm dialog. Each result is checked against what the API reports.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.HeadComment;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.taltaza.kfc.net.HttpClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The comments of an article, the replies to a comment, and the comment list screen. */
public class CommentsTest extends AppTestSupport {
    private final HttpClient api = HttpClient.Companion.getInstance();

    /** Posts "评论1".."评论count" on newsId; the list answers the newest first. Answers the last id. */
    private String post(String newsId, int count) {
        String id = null;
        for (int i = 1; i <= count; i++) {
            // Each post waits for its answer, so comments are created in order and the id returned
            // is the newest one's.
            id = api.addHeadComment(newsId, "评论" + i).blockingFirst().getData().getCommentId();
        }
        return id;
    }

    private static TextView text(RecyclerView list, int position, int id) {
        // Only bound rows have a view holder; a position off screen would give null here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void confirmDelete(RecyclerView list, int position) {
        text(list, position, R.id.tv_delete).performClick();
        // btn_right confirms the dialog that the delete opens; idle lets the delete request and
        // list update finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        idle();
    }

    private static void write(View bar, TextView input, View send, String content) {
        bar.performClick();
        input.setText(content);
        send.performClick();
        idle();
    }

    @Test
    public void articleCommentsArePagedAddedDeletedAndOpened() throws Exception {
        login("13800000002");
        post("n2", 11);
        NewsDetailActivity activity = open(NewsDetailActivity.class, "n2");
        RecyclerView list = activity.recyclerView;
        assertEquals("11", activity.tv_comment_count.getText().toString());
        // The comment rows are the last ten of the first page, so rows minus 10 is the newest,
        // 评论11.
        int rows = list.getAdapter().getItemCount(), first = rows - 10;
        assertEquals("评论11", text(list, first, R.id.tv_content).getText().toString());
        // Even with the forced failure, idling leaves one more row, the eleventh seeded comment.
        failToLoad(activity.refreshLayout, true);
        assertTrue(activity.refreshLayout.autoLoadMore());
        idle(1000);
        assertEquals(rows + 1, list.getAdapter().getItemCount());

        write(activity.rl_search, activity.et_content, activity.b_send, "我的看法");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment takes the top comment slot and, being the user's own, shows a delete
        // control.
        assertEquals("我的看法", text(list, first, R.id.tv_content).getText().toString());
        assertEquals(View.VISIBLE, text(list, first, R.id.tv_delete).getVisibility());
        confirmDelete(list, first);
        assertEquals("评论11", text(list, first, R.id.tv_content).getText().toString());
        // After the delete the server's total is back to the 11 seeded comments.
        assertEquals(11, (int) api.newsHeadComment("n2", 1).blockingFirst().getData().getTotal());

        text(list, first, R.id.tv_reply).performClick();
        Intent replies = next(activity);
        assertEquals(HeadCommentDetailActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("评论11", ((HeadComment) replies.getSerializableExtra("headComment")).getContent());
    }

    @Test
    public void repliesArePagedAnsweredQuotedAndDeleted() throws Exception {
        User me = login("13800000003");
        String head = post("n1", 1);
        for (int i = 1; i <= 11; i++) {
            api.addFollowComment(head, "", "回复" + i).blockingFirst();
        }
        HeadComment comment = api.newsHeadComment("n1", 1).blockingFirst().getData().getList().get(0);
        HeadCommentDetailActivity activity = Robolectric.buildActivity(HeadCommentDetailActivity.class,
                new Intent().putExtra("headComment", comment)).setup().get();
        idle();
        RecyclerView list = activity.recyclerView;
        assertEquals("评论1", activity.tv_content.getText().toString());
        // Replies come ten to a page, so the eleventh needs a load-more.
        assertEquals(10, list.getAdapter().getItemCount());
        failToLoad(activity.refreshLayout, true);
        assertTrue(activity.refreshLayout.autoLoadMore());
        idle(1000);
        assertEquals(11, list.getAdapter().getItemCount());

        text(list, 0, R.id.tv_reply).performClick();
        // Replying to a row sets the hint to 回复 plus that reply's author, here the logged-in user.
        assertEquals("回复" + me.getUserName(), activity.et_content.getHint().toString());
        activity.et_content.setText("同意");
        activity.b_send.performClick();
        text(list, 1, R.id.tv_reply).performClick(); // another reply begun before the answer
        idle();
        TextView quote = text(list, 0, R.id.tv_quote_content);
        assertEquals(View.VISIBLE, quote.getVisibility());
        // The answer keeps its first target: the new row 0 quotes 回复11, tapped before sending, not
        // the row tapped while waiting.
        assertEquals("@" + me.getUserName() + " : 回复11", quote.getText().toString());

        write(activity.rl_search, activity.et_content, activity.b_send, "补充一句");
        // A plain reply from the bar shows no quote, so the earlier target was cleared.
        assertEquals(View.GONE, text(list, 0, R.id.tv_quote_content).getVisibility());
        confirmDelete(list, 0);
        assertEquals("同意", text(list, 0, R.id.tv_content).getText().toString());
        // Eleven seeded plus 同意 and 补充一句, minus the one deleted, leave twelve across the first two
        // pages.
        assertEquals(12, api.followCommentByHeadCommentId(head, 1).blockingFirst().getData().getList().size()
                + api.followCommentByHeadCommentId(head, 2).blockingFirst().getData().getList().size());
    }

    @Test
    public void theCommentListScreenAddsAndDeletes() throws Exception {
        login("13800000004");
        post("n3", 2);
        ImageNewsHeadCommentListActivity activity = open(ImageNewsHeadCommentListActivity.class, "n3");
        RecyclerView list = activity.recyclerView;
        assertEquals("评论2", text(list, 0, R.id.tv_content).getText().toString());
        write(activity.rl_search, activity.et_content, activity.b_send, "第三条");
        // Two seeded comments plus the new one give three rows; this screen has no article rows
        // above them.
        assertEquals(3, list.getAdapter().getItemCount());
        confirmDelete(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("评论1", text(list, 1, R.id.tv_content).getText().toString());
        assertEquals(2, (int) api.newsHeadComment("n3", 1).blockingFirst().getData().getTotal());
        failToLoad(activity.refreshLayout, true);
        assertTrue(activity.refreshLayout.autoLoadMore());
        idle(1000);
        // Both comments fit on the first page, so a further load-more is refused.
        assertFalse(activity.refreshLayout.autoLoadMore());
    }
}
