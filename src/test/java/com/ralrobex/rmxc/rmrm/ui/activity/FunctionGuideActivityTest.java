/*
 * Checks the first-run guide: a pager with one dot per page and a start button hidden until the
 * last page, where the dots hide. Pressing start opens MainActivity and finishes the guide.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FunctionGuideActivityTest extends AppTestSupport {

    @Test
    public void walksThroughTheGuideToMain() {
        FunctionGuideActivity activity = Robolectric.buildActivity(FunctionGuideActivity.class).setup().get();
        // version 1.0.3 has four pages, one dot each, the first one lit
        assertEquals(4, activity.viewPager.getAdapter().getCount());
        assertEquals(4, activity.dotGroup.getChildCount());
        assertEquals(View.INVISIBLE, activity.start.getVisibility());

        // Index 3 is the last of the four pages, which swaps the dots for the start button.
        activity.viewPager.setCurrentItem(3);
        assertEquals(View.VISIBLE, activity.start.getVisibility());
        assertEquals(View.INVISIBLE, activity.dotGroup.getVisibility());
        activity.start.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
