/*
 * These tests cover the video tab, which MainActivity adds under the tag "tab1" once the second
 * child of the tab bar is clicked. Its list holds 3 videos on one short page, so loading more is
 * refused. The first row shows its title and duration, and tapping row 1 opens n7. With the
 * refresh set to fail, the 3 rows already shown stay.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.ui.activity.MainActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewVideoDetailActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoFragmentTest extends AppTestSupport {

    @Test
    public void listsTheVideosAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        idle();
        VideoFragment videos = (VideoFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        // Three videos fill less than a page, which is why autoLoadMore returns false.
        assertEquals(3, videos.recyclerView.getAdapter().getItemCount());
        assertFalse(videos.refreshLayout.autoLoadMore());
        View first = row(videos.recyclerView, 0);
        assertEquals("视频：马拉松赛精彩瞬间", ((TextView) first.findViewById(R.id.tv_video_titile)).getText().toString());
        assertEquals("02:35", ((TextView) first.findViewById(R.id.tv_time_video)).getText().toString());
        tapOpens(main, videos.recyclerView, 1, NewVideoDetailActivity.class, "n7");
    }

    @Test
    public void aFailedRefreshEndsItsSpinner() throws Exception {
        // The fragment is hosted alone here, without MainActivity, and the 3 rows come from its
        // own first load.
        VideoFragment videos = host(new VideoFragment());
        failToLoad(videos.refreshLayout, false);
        assertTrue(videos.refreshLayout.autoRefresh());
        idle(3000);
        assertEquals(3, videos.recyclerView.getAdapter().getItemCount());
    }
}
