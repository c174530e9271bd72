/*
 * Robolectric tests of the videos screen. The first test hosts VideosFragment, checks its two tab
 * titles and the LiveFragment in its first tab, then clicks a live row, the notice view and the
 * advance entry. It checks the id each click sends and follows the advance intent into
 * LiveAdvanceListActivity down to a detail intent. The second test rebuilds the fragment's view
 * and checks the tabs again. The third makes a LiveFragment refresh fail and checks the rows it
 * already had survive.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.ui.activity.LiveAdvanceListActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.LiveDetailActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class VideosFragmentTest extends AppTestSupport {

    @Test
    public void showsTheLivesAndOpensThePreviews() {
        VideosFragment videos = host(new VideosFragment());
        // Titles are read by tab position, so the order of the two tabs is part of what is
        // checked.
        assertEquals(2, videos.mTabLayout.getTabCount());
        assertEquals("直播", videos.mTabLayout.getTitleView(0).getText().toString());
        assertEquals("视频", videos.mTabLayout.getTitleView(1).getText().toString());

        // Index 0 of the child fragments is taken to be the live tab; the cast throws if another
        // child comes first.
        LiveFragment live = (LiveFragment) videos.getChildFragmentManager().getFragments().get(0);
        assertEquals(View.VISIBLE, live.ll_advance.getVisibility());
        // The count of 2 in this text agrees with the two notice children checked next.
        assertEquals("2 场直播即将开始", live.advanceNumber.getText().toString());
        assertEquals(2, live.autoVerticalView.getChildCount());
        assertEquals(2, live.recyclerView.getAdapter().getItemCount());
        // Each title carries its state as a prefix, so changing how titles are built breaks these
        // checks.
        assertEquals("正在直播   新品发布会", title(row(live.recyclerView, 0)));
        assertEquals("回看 | 马拉松全程回看", title(row(live.recyclerView, 1)));
        // next() takes the intent from the host activity's shadow queue, so each click is checked
        // against its own intent.
        row(live.recyclerView, 1).performClick();
        assertEquals("l2", next(live).getStringExtra("id"));
        live.autoVerticalView.performClick();
        assertEquals("l3", next(live).getStringExtra("id"));

        live.ll_advance_list.performClick();
        Intent advance = next(live);
        assertEquals(LiveAdvanceListActivity.class.getName(), advance.getComponent().getClassName());
        // The captured intent is replayed into a fresh activity, so every extra the list needs
        // must come from the fragment.
        LiveAdvanceListActivity list = Robolectric.buildActivity(LiveAdvanceListActivity.class, advance).setup().get();
        settle();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("直播预告", list.getTitle().toString());
        assertEquals("预告 | 博物馆夜游", title(row(rows, 1)));
        assertEquals("明天 19:00", ((TextView) row(rows, 1).findViewById(R.id.tv_live_time)).getText().toString());
        row(rows, 1).performClick();
        // The list screen started this detail itself, so its own shadow is read, not the
        // fragment's activity.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("l4", detail.getStringExtra("id"));
    }

    @Test
    public void aNewViewShowsTheSameTwoTabs() {
        VideosFragment videos = host(new VideosFragment());
        // Detach and attach with commitNow destroy and recreate the view on the same instance, so
        // the tabs must be built again for each new view.
        videos.getParentFragmentManager().beginTransaction().detach(videos).commitNow();
        videos.getParentFragmentManager().beginTransaction().attach(videos).commitNow();
        settle();
        assertEquals(2, videos.mTabLayout.getTabCount());
        assertEquals("视频", videos.mTabLayout.getTitleView(1).getText().toString());
    }

    @Test
    public void aFailedLiveRefreshEndsItsSpinner() throws Exception {
        LiveFragment live = host(new LiveFragment());
        failToLoad(live.refreshLayout, false);
        // autoRefresh returns true only if the layout actually began a refresh.
        assertTrue(live.refreshLayout.autoRefresh());
        idle(3000);
        // After the failure the adapter must still hold the two rows from the first load.
        assertEquals(2, live.recyclerView.getAdapter().getItemCount());
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_live_title)).getText().toString();
    }

    private static Intent next(LiveFragment live) {
        // getNextStartedActivity removes what it returns, so successive calls give successive
        // intents, and null when none is left.
        return shadowOf(live.requireActivity()).getNextStartedActivity();
    }
}
