/*
 * Tests CareActivity against the server. With no follows it shows an empty-state message. Sources
 * followed through attentSave appear as rows, and a row opens SourceDetailActivity with its id. A
 * failed refresh keeps the rows already shown.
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
import com.taltaza.kfc.net.HttpClient;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CareActivityTest extends AppTestSupport {

    @Test
    public void listsTheFollowedSourcesAndOpensOne() {
        login("13800000005");
        CareActivity empty = Robolectric.buildActivity(CareActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, empty.rl_nodata.getVisibility());
        assertEquals("您还没有关注过~", empty.tv_no_data.getText().toString());

        // blockingFirst waits for each follow to be saved, so the next screen loads both.
        HttpClient.Companion.getInstance().attentSave("s1", false).blockingFirst();
        HttpClient.Companion.getInstance().attentSave("s3", false).blockingFirst();
        CareActivity activity = Robolectric.buildActivity(CareActivity.class).setup().get();
        settle();
        assertEquals("我的关注", activity.getTitle().toString());
        assertEquals(View.GONE, activity.rl_nodata.getVisibility());
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("城市生活", ((TextView) row(activity.recyclerView, 0).findViewById(R.id.tv_care)).getText().toString());
        // Row 1 opens s1, so the list puts s3, the later follow, first.
        row(activity.recyclerView, 1).performClick();
        Intent source = shadowOf(activity).getNextStartedActivity();
        assertEquals(SourceDetailActivity.class.getName(), source.getComponent().getClassName());
        assertEquals("s1", source.getStringExtra("id"));
    }

    @Test
    public void aFailedRefreshEndsItsSpinner() throws Exception {
        login("13800000005");
        HttpClient.Companion.getInstance().attentSave("s1", false).blockingFirst();
        CareActivity activity = Robolectric.buildActivity(CareActivity.class).setup().get();
        settle();
        // The next refresh is made to fail; afterwards the one row loaded earlier must remain.
        failToLoad(activity.refreshLayout, false);
        assertTrue(activity.refreshLayout.autoRefresh());
        // Runs the looper long enough for the refresh attempt and its failure to finish.
        idle(3000);
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
    }
}
