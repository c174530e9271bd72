/*
 * Opens the recommended-sources list for a logged-in user, follows the first source from its row
 * and opens the second source's screen. After a failed refresh, it checks that a new refresh can
 * start and that it drops the now-followed source from the list.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SourceListActivityTest extends AppTestSupport {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Resource id the row's follow icon drawable was created from, which tells follow and followed
     * apart.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_follow)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsRecommendedSourcesFollowsFromTheRowAndOpensOne() throws Exception {
        login("13800000012");
        SourceListActivity activity = Robolectric.buildActivity(SourceListActivity.class).setup().get();
        idle();
        RecyclerView list = activity.recyclerView;
        assertEquals(4, list.getAdapter().getItemCount());
        // A load-more cannot start on this list.
        assertFalse(activity.refreshLayout.autoLoadMore());
        View first = row(list, 0);
        assertEquals("科技前沿", text(first, R.id.tv_source_title));
        assertEquals("关注：1203 资讯：5", text(first, R.id.tv_source_content));
        assertEquals(R.mipmap.follow, icon(first));

        first.findViewById(R.id.iv_follow).performClick();
        idle();
        // The row is fetched again after the follow, as the adapter may have rebound or replaced
        // its view.
        first = row(list, 0);
        assertEquals(R.mipmap.followed, icon(first));
        assertEquals("关注：1204 资讯：5", text(first, R.id.tv_source_content));

        tapOpens(activity, list, 1, SourceDetailActivity.class, "s2");

        failToLoad(activity.refreshLayout, false); // a failed refresh ends, so the next one can ask again
        assertTrue(activity.refreshLayout.autoRefresh());
        idle(3000);
        assertEquals(3, list.getAdapter().getItemCount()); // s1 is followed now
    }
}
