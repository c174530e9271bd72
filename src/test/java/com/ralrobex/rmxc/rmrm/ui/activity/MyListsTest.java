/*
 * Seeds the server through HttpClient with reads, collects, comments and praises, then opens each
 * list screen and checks row counts, paging, deletion and where a row leads. The counts show pages
 * of ten: eleven items first show ten rows, and one load-more adds the eleventh. Each test logs in
 * with its own number before seeding.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.taltaza.kfc.net.HttpClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The user's own lists that the me tab opens: history, collect, comments and praise. */
public class MyListsTest extends AppTestSupport {
    /**
     * Every seed call ends in blockingFirst, so each write completes before the screen loads.
     */
    private final HttpClient api = HttpClient.Companion.getInstance();

    /**
     * Reads the text of one view inside the row at the given adapter position.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void historyAndCollectArePagedAndOpenTheItem() throws Exception {
        login("13800000014");
        // Two reads: history lists the later one first, so row 0 is n3.
        api.newsRead(1, "n1").blockingFirst();
        api.newsRead(2, "n3").blockingFirst();
        // Eleven collects, one more than a page; the last one, n4, is listed first.
        for (String id : new String[]{"n1", "n2", "n3", "n5", "n12", "n14", "n6", "n7", "n15", "n8", "n4"}) {
            api.collectSave(id, false).blockingFirst();
        }
        // A type extra of 1 makes CollectActivity show reading history; without it the same screen
        // shows collects.
        CollectActivity history = Robolectric.buildActivity(CollectActivity.class, new Intent().putExtra("type", 1))
                .setup().get();
        idle();
        assertEquals(2, history.recyclerView.getAdapter().getItemCount());
        tapOpens(history, history.recyclerView, 0, NewsPicDetailActivity.class, "n3");

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        idle();
        assertEquals(10, collect.recyclerView.getAdapter().getItemCount());
        failToLoad(collect.refreshLayout, true);
        // autoLoadMore returns true when it starts a load; after the last page it returns false.
        assertTrue(collect.refreshLayout.autoLoadMore());
        idle(1000);
        assertEquals(11, collect.recyclerView.getAdapter().getItemCount());
        assertFalse(collect.refreshLayout.autoLoadMore());
        idle(3000);
        assertTrue(collect.refreshLayout.autoRefresh()); // after the last page, a refresh pages anew
        idle(3000);
        // The refresh reloads from page one, so load-more works again and the total returns to
        // eleven, not twenty-one.
        assertTrue(collect.refreshLayout.autoLoadMore());
        idle(1000);
        assertEquals(11, collect.recyclerView.getAdapter().getItemCount());
        // The newest collect, n4, opens the video detail screen.
        tapOpens(collect, collect.recyclerView, 0, NewVideoDetailActivity.class, "n4");
    }

    @Test
    public void myCommentsArePagedDeletedAndOpenTheirItem() throws Exception {
        login("13800000015");
        for (int i = 1; i <= 11; i++) {
            // Ten comments go on n1 and the eleventh on n3, so the newest row quotes n3.
            api.addHeadComment(i == 11 ? "n3" : "n1", "评论" + i).blockingFirst();
        }
        MyCommentListActivity activity = open(MyCommentListActivity.class, null);
        RecyclerView list = activity.recyclerView;
        assertEquals(10, list.getAdapter().getItemCount());
        failToLoad(activity.refreshLayout, true);
        assertTrue(activity.refreshLayout.autoLoadMore());
        idle(1000);
        assertEquals(11, list.getAdapter().getItemCount());

        // The quote line shows the article title after a fixed prefix.
        assertEquals("原文:图集：春日花海", text(list, 0, R.id.tv_quote_entity));
        row(list, 0).findViewById(R.id.tv_quote_entity).performClick();
        assertOpens(activity, NewsPicDetailActivity.class, "n3");
        // Deleting takes the confirm dialog's right button; the row disappears and the next newest
        // comment, the tenth, moves to the top.
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        idle();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("评论10", text(list, 0, R.id.tv_content));
    }

    @Test
    public void myPraiseListsThePraisedNewsAndOpensOne() {
        login("13800000016");
        // Praising n1 and then n4 puts n4 first.
        api.praiseSave("n1", 1, false).blockingFirst();
        api.praiseSave("n4", 1, false).blockingFirst();
        MyPraiseActivity activity = open(MyPraiseActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        tapOpens(activity, list, 0, NewVideoDetailActivity.class, "n4");
    }
}
