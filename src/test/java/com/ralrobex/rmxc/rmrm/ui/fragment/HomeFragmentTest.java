/*
 * These Robolectric tests cover the home tab, which MainActivity adds under the fragment tag
 * "tab0", with column pages as child fragments tagged by column id. The first test starts the
 * whole activity. It checks the tabs, the headlines row types, the app bar hiding as the list
 * scrolls, where each row leads, a refresh, switching columns, the two header buttons, and what
 * remains once home is removed. The second and third tests log in and follow sources through
 * HttpClient before reloading, first inside the activity and then with the attent page hosted on
 * its own. The third also pages through that feed, online and offline.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.ColumnActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.LiveDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.MainActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SearchActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SingleWebviewActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SourceDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SourceListActivity;
import com.taltaza.kfc.net.HttpClient;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home tab: column tabs over their feeds, the attent column, the icons and the bar. */
public class HomeFragmentTest extends AppTestSupport {

    /**
     * Returns null until the main activity has added its first tab, so callers only use it after
     * setup() and idle().
     */
    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    @Test
    public void showsTheColumnsFeedsAndBar() {
        // setup() takes the activity up to resumed and visible. idle() then lets the queued feed
        // responses bind before anything is asserted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        HomeFragment home = home(main);
        assertEquals(4, home.mTabLayout.getTabCount());
        assertEquals("关注", home.mTabLayout.getTitleView(0).getText().toString());
        assertEquals("财经", home.mTabLayout.getTitleView(3).getText().toString());
        // Index 1 is the default page, not the attent column at 0, which is why "headlines" is the
        // child page looked up next.
        assertEquals(1, home.mViewPager.getCurrentItem());
        NewsFragment headlines = (NewsFragment) home.getChildFragmentManager().findFragmentByTag("headlines");
        RecyclerView list = headlines.recyclerView;
        // banner, hot ticker, n1, n2, the video guide at location 2, n3, n4, the live guide at location 4, n5, n14
        assertArrayEquals(new int[]{0, 199, 1, 1, 3, 2, 3, 5, 4, 1}, NewsFragmentTest.kinds(list));

        // Scrolling down 100 px moves the app bar up by its full height, and scrolling back
        // returns it to 0. The 300 and 400 ms waits let that movement finish before it is checked.
        list.scrollBy(0, 100);
        idle(300);
        assertEquals(-home.appbar.getHeight(), home.appbar.getTranslationY(), 0);
        list.scrollBy(0, -100);
        idle(400);
        assertEquals(0, home.appbar.getTranslationY(), 0);

        // Positions index the kinds array above. 2 is n1, 4 is the video guide whose target is n7,
        // 5 is n3 shown as pictures, and 7 is the live guide for l1.
        tapOpens(main, list, 2, NewsDetailActivity.class, "n1");
        tapOpens(main, list, 4, NewVideoDetailActivity.class, "n7");
        tapOpens(main, list, 5, NewsPicDetailActivity.class, "n3");
        tapOpens(main, list, 7, LiveDetailActivity.class, "l1");
        // The banner row holds its own RecyclerView. Creating and binding a holder for slide 3
        // directly reaches a slide that may not be laid out, and its click opens n12's page.
        RecyclerView banner = row(list, 0).findViewById(R.id.rv_news);
        RecyclerView.ViewHolder slide = banner.getAdapter().onCreateViewHolder(banner, 0);
        banner.getAdapter().onBindViewHolder(slide, 3);
        slide.itemView.performClick();
        assertOpens(main, SingleWebviewActivity.class, "http://api.example/page/n12");

        // The feed endpoint now counts 2 calls, the first load plus this refresh. The list is
        // still 10 rows, so the refresh replaced the rows instead of appending them.
        assertTrue(headlines.refreshLayout.autoRefresh());
        idle(1000);
        assertEquals(2, Collections.frequency(server.calls(), "app/news/list/feed"));
        assertEquals(10, list.getAdapter().getItemCount());

        // The tech page is only found after its tab is selected. Its 6 rows match the tech feed
        // checked in NewsFragmentTest.
        home.mTabLayout.setCurrentTab(2);
        idle();
        NewsFragment tech = (NewsFragment) home.getChildFragmentManager().findFragmentByTag("tech");
        assertEquals(6, tech.recyclerView.getAdapter().getItemCount());

        home.iv_home_search.performClick();
        assertOpens(main, SearchActivity.class, null);
        home.ivAdd.performClick();
        assertOpens(main, ColumnActivity.class, null);

        // the column pages go with the home tab
        main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        // commitNow applies the removal at once, so the check right after it sees the result.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof NewsFragment));
    }

    @Test
    public void theAttentColumnShowsFollowedSourcesAndTheirFeed() {
        // This user follows nothing yet, so the attent column opens on its empty state.
        login("13800000011");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        home(main).mTabLayout.setCurrentTab(0);
        idle();
        FollowSourceFragment attent = (FollowSourceFragment) home(main).getChildFragmentManager().findFragmentByTag("attent");
        assertEquals(View.VISIBLE, attent.rl_no_follow.getVisibility());
        attent.b_follow.performClick();
        assertOpens(main, SourceListActivity.class, null);

        // The follow is saved straight through the client. The pause and resume is what makes the
        // column load again and hide the empty state.
        HttpClient.Companion.getInstance().attentSave("s1", false).blockingFirst();
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, attent.rl_no_follow.getVisibility());
        RecyclerView list = attent.recyclerView;
        // Six rows: the followed-sources row at 0 and the feed after it. Inside the sources row,
        // item 0 is s1 and item 1 leads to the full source list.
        assertEquals(6, list.getAdapter().getItemCount());
        RecyclerView sources = row(list, 0).findViewById(R.id.rv_news);
        assertEquals(2, sources.getAdapter().getItemCount());
        tapOpens(main, sources, 0, SourceDetailActivity.class, "s1");
        tapOpens(main, sources, 1, SourceListActivity.class, null);
        tapOpens(main, list, 1, NewsDetailActivity.class, "n1");
    }

    @Test
    public void theAttentFeedPagesByItsNews() throws Exception {
        // With s1 and s2 followed the feed has 9 news, fewer than a page of 10, so loading more is
        // refused.
        login("13800000012");
        follow("s1", "s2");
        // The page is built with the same id argument the home tab gives it, then hosted alone.
        FollowSourceFragment attent = new FollowSourceFragment();
        Bundle args = new Bundle();
        args.putString("id", "attent");
        attent.setArguments(args);
        RecyclerView.Adapter<?> rows = host(attent).recyclerView.getAdapter();
        // the source row and 9 news: a short page, whatever rows are added to it
        assertEquals(10, rows.getItemCount());
        assertFalse(attent.refreshLayout.autoLoadMore());

        // Four followed sources give 14 news. After the refresh the list holds the first page of
        // 10 plus the sources row, 11 in all.
        follow("s3", "s4");
        assertTrue(attent.refreshLayout.autoRefresh());
        idle(3000);
        // the source row and a full page of 10 of the 14 news; a failed refresh, then a failed load, end their spinners
        assertEquals(11, rows.getItemCount());
        // Offline, both calls fail and the count is not checked. autoLoadMore returning true shows
        // the failed refresh did not leave a spinner running.
        offline();
        assertTrue(attent.refreshLayout.autoRefresh());
        idle(3000);
        assertTrue(attent.refreshLayout.autoLoadMore());
        idle(3000);
        // Back online, the next page adds the remaining 4 of the 14 news: 11 + 4 = 15.
        online();
        assertTrue(attent.refreshLayout.autoLoadMore());
        idle(3000);
        assertEquals(15, rows.getItemCount());
        // a login reloads the feed from its first page
        attent.requireActivity().sendBroadcast(new Intent(BaseActivity.ACTION_LOGIN_SUCCESS));
        idle(3000);
        assertEquals(11, rows.getItemCount());
    }

    /**
     * Each save blocks until it returns, so every follow exists before the next load.
     */
    private static void follow(String... sources) {
        for (String source : sources) {
            HttpClient.Companion.getInstance().attentSave(source, false).blockingFirst();
        }
    }
}
