/*
 * Covers the subject's chosen-news screen and its two fragment kinds. The activity gets the
 * subject, tag, title and a city list in its intent, selects the first city, and shows one tab per
 * column, each with a news list; choosing another city rebuilds the tabs and lists.
 * NewsSubjectFragment lists every column's news for a city. NewsSubjectChosenFragment is hosted on
 * its own to check paging, failed loads and an empty city.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.ui.adapter.ChannelPagerAdapter;
import com.ralrobex.rmxc.rmrm.ui.fragment.NewsSubjectChosenFragment;
import com.ralrobex.rmxc.rmrm.ui.fragment.NewsSubjectFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SubjectChosenActivityTest extends AppTestSupport {
    /**
     * Passed as the division extra or argument; the first city is selected on open, and the second
     * is chosen later by a tap.
     */
    private static final ArrayList<String> CITIES = new ArrayList<>(Arrays.asList("北京", "上海"));

    @Test
    public void showsTheChosenNewsByColumnAndCity() {
        Intent intent = new Intent().putExtra("newsId", "n5").putExtra("tagId", "t1").putExtra("name", "城市精选")
                .putExtra("division", CITIES);
        SubjectChosenActivity activity = Robolectric.buildActivity(SubjectChosenActivity.class, intent).setup().get();
        settle();
        assertEquals("城市精选", activity.getTitle().toString());
        assertTrue(row(activity.rv_city, 0).isSelected());
        // The first city has three columns and the second only one, so the tab count shows which
        // city's data is on screen.
        assertEquals(3, activity.mTabLayout.getTabCount());
        assertEquals("头条", activity.mTabLayout.getTitleView(0).getText().toString());
        assertEquals(2, news(activity).getAdapter().getItemCount());
        assertEquals("新一代国产芯片正式发布", title(row(news(activity), 0)));

        // Tapping a city row selects it and reloads; settle() lets the new tabs and pages finish
        // before they are read.
        row(activity.rv_city, 1).performClick();
        settle();
        assertTrue(row(activity.rv_city, 1).isSelected());
        assertEquals(1, activity.mTabLayout.getTabCount());
        assertEquals("科技", activity.mTabLayout.getTitleView(0).getText().toString());
        assertEquals("人工智能助力医疗诊断", title(row(news(activity), 0)));
        row(news(activity), 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n6", detail.getStringExtra("id"));
    }

    @Test
    public void listsTheSubjectsColumnsWithTheirNews() {
        Bundle args = new Bundle();
        args.putString("newsId", "n5");
        args.putString("tagId", "t1");
        // This fragment takes division as a serializable list of cities, while
        // NewsSubjectChosenFragment below takes it as a string.
        args.putSerializable("division", CITIES);
        NewsSubjectFragment fragment = new NewsSubjectFragment();
        fragment.setArguments(args);
        // host() returns the fragment after attaching it, so requireView() can be called at once.
        RecyclerView list = host(fragment).requireView().findViewById(R.id.recyclerView);
        // 北京: 头条 (n1, n2), 科技 (n1), 财经 (n2); each column's first row carries its name
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("头条", channel(row(list, 0)));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_channel).getVisibility());
        assertEquals("科技", channel(row(list, 2)));
        assertEquals("财经", channel(row(list, 3)));
    }

    @Test
    public void asksNoMorePagesAfterAShortOne() {
        View view = headlinesOfN5().requireView();
        RecyclerView list = view.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // two news are fewer than a page: loading more asks for no page 2 (whose empty answer would say so)
        ((SmartRefreshLayout) view.findViewById(R.id.refreshLayout)).autoLoadMore();
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedOrEmptyLoadEndsItsSpinnerAndAnEmptyCityEmptiesTheList() {
        NewsSubjectChosenFragment fragment = headlinesOfN5();
        View view = fragment.requireView();
        RecyclerView list = view.findViewById(R.id.recyclerView);
        SmartRefreshLayout layout = view.findViewById(R.id.refreshLayout);
        // a subject the server no longer has: the reload and its refresh fail, and the refresh ends
        fragment.setPage(1);
        fragment.loadNews("t1", "n99", "headlines", "");
        settle();
        // autoRefresh() starts only when no refresh is running, so a second true after idle(3000)
        // shows the first one ended.
        assertTrue(layout.autoRefresh());
        idle(3000);
        assertTrue(layout.autoRefresh());
        idle(3000);
        // The failed reload leaves the two earlier rows in place.
        assertEquals(2, list.getAdapter().getItemCount());

        // a city without news: its empty first page replaces the rows, and its refresh ends too
        fragment.setPage(1);
        fragment.loadNews("t1", "n5", "headlines", "广州");
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_nodata).getVisibility());
        assertTrue(layout.autoRefresh());
        idle(3000);
        assertTrue(layout.autoRefresh());
    }

    /** Subject n5's headlines in every city, shown. */
    private static NewsSubjectChosenFragment headlinesOfN5() {
        Bundle args = new Bundle();
        args.putString("newsId", "n5");
        args.putString("tagId", "t1");
        args.putString("channelId", "headlines");
        // A String here, unlike the list that the activity and NewsSubjectFragment are given under
        // the same key.
        args.putString("division", "");
        NewsSubjectChosenFragment fragment = new NewsSubjectChosenFragment();
        fragment.setArguments(args);
        return host(fragment);
    }

    private static RecyclerView news(SubjectChosenActivity activity) {
        // Reads the list of the page the pager shows now, so after a city change it finds the
        // rebuilt page's list.
        ChannelPagerAdapter pages = (ChannelPagerAdapter) activity.mViewPager.getAdapter();
        return pages.getFragment(activity.mViewPager.getCurrentItem()).requireView().findViewById(R.id.recyclerView);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static String channel(View row) {
        return ((TextView) row.findViewById(R.id.tv_channel)).getText().toString();
    }
}
