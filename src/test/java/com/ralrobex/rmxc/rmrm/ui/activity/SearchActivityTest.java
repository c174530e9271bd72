/*
 * Checks the search screen: blank input is refused, results open by item type, and searches are
 * kept in a history list that appears when the box gains focus. History is stored through
 * SearchDao, newest keyword first.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.db.SearchDao;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends AppTestSupport {

    private static void search(SearchActivity activity, String keyword) {
        activity.etSearch.setText(keyword);
        activity.tvSearch.performClick();
        idle();
    }

    @Test
    public void searchesByKeywordOpensByTypeAndKeepsTheHistory() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A single space counts as empty input.
        search(activity, " ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        // The first keyword matches two items, with article n1 first; the second matches only
        // video n4, which opens VideoDetailActivity here.
        search(activity, "芯片");
        assertEquals(2, activity.rvNews.getAdapter().getItemCount());
        tapOpens(activity, activity.rvNews, 0, NewsDetailActivity.class, "n1");
        search(activity, "马拉松");
        assertEquals(1, activity.rvNews.getAdapter().getItemCount());
        tapOpens(activity, activity.rvNews, 0, VideoDetailActivity.class, "n4");

        activity.etSearch.requestFocus();
        idle();
        assertEquals(View.VISIBLE, activity.rvHis.getVisibility());
        // The count includes a final row that is not a keyword; the two keywords come before it,
        // newest first.
        assertEquals(3, activity.rvHis.getAdapter().getItemCount());
        assertEquals("马拉松", ((TextView) row(activity.rvHis, 0)).getText().toString());
        // Tapping the second keyword row runs that search again and hides the history.
        row(activity.rvHis, 1).performClick();
        idle();
        assertEquals(View.GONE, activity.rvHis.getVisibility());
        assertEquals(2, activity.rvNews.getAdapter().getItemCount());

        activity.etSearch.requestFocus();
        idle();
        ((ViewGroup) row(activity.rvHis, 2)).getChildAt(0).performClick();
        assertEquals(View.GONE, activity.rvHis.getVisibility());
        assertTrue(new SearchDao(activity).queryAll().isEmpty());

        activity.etSearch.setText("芯片");
        activity.tvSearch.performClick(); // its answer is still on its way
        search(activity, "马拉松");
        // The list must end with the second search's single result, so the first search's late
        // answer must not replace it.
        assertEquals(1, activity.rvNews.getAdapter().getItemCount());
    }
}
