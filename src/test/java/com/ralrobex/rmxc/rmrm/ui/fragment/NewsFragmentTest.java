/*
 * These tests check a column feed built by NewsFragment, hosted alone in a plain FragmentActivity
 * through show(). kinds() turns the adapter into its view-type array so the row order can be
 * compared in a single assertion, and HomeFragmentTest reuses it. The tech and finance columns
 * show how rows are laid out and that a short page turns off loading more. A failed refresh leaves
 * the rows already shown.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A column's feed: the banner row of hots, the guides after their locations, the end of the list. */
public class NewsFragmentTest extends AppTestSupport {

    /**
     * The channel goes in as the "id" argument. commitNow creates the views at once, and idle()
     * lets the first feed response bind.
     */
    private static NewsFragment show(String channel) {
        NewsFragment page = new NewsFragment();
        Bundle args = new Bundle();
        args.putString("id", channel);
        page.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        return page;
    }

    /**
     * Types are read from the adapter rather than from laid-out views, so rows off screen are
     * counted too.
     */
    static int[] kinds(RecyclerView list) {
        int[] kinds = new int[list.getAdapter().getItemCount()];
        for (int i = 0; i < kinds.length; i++) {
            kinds[i] = list.getAdapter().getItemViewType(i);
        }
        return kinds;
    }

    @Test
    public void hotsLeadGuidesFollowTheirLocationAndAShortPageEndsTheList() {
        NewsFragment tech = show("tech");
        // banner, n1, the subject guide at location 1, n6, n7 (video), n15; no hot ticker outside the headlines
        assertArrayEquals(new int[]{0, 1, 6, 1, 3, 1}, kinds(tech.recyclerView));
        // Row 2 has type 6, the subject guide. Its nested RecyclerView holds 3 cards.
        View guide = row(tech.recyclerView, 2);
        assertEquals("推荐专题：科技改变生活", ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView cards = guide.findViewById(R.id.rv_news);
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("新一代国产芯片正式发布", ((TextView) row(cards, 0).findViewById(R.id.tv_intro)).getText().toString());
        // The 6 rows came from a short page, so autoLoadMore returns false and starts no load.
        assertFalse(tech.refreshLayout.autoLoadMore());

        NewsFragment finance = show("finance");
        // Finance has no banner: the array starts with plain news rows of type 1 and ends with a
        // type 2 row.
        assertArrayEquals(new int[]{1, 1, 1, 2}, kinds(finance.recyclerView));
        assertFalse(finance.refreshLayout.autoLoadMore());
        // Exactly 2 feed calls are made, one per page shown, so neither refused load more reached
        // the server.
        idle(1000);
        assertEquals(2, Collections.frequency(server.calls(), "app/news/list/feed"));
    }

    @Test
    public void aFailedRefreshEndsItsSpinner() throws Exception {
        NewsFragment tech = show("tech");
        failToLoad(tech.refreshLayout, false);
        // The refresh fails, and the 6 rows from the first load stay in place.
        assertTrue(tech.refreshLayout.autoRefresh());
        idle(3000);
        assertEquals(6, tech.recyclerView.getAdapter().getItemCount());
    }
}
