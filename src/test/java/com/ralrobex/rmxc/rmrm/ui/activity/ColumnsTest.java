/*
 * Exercises the column chooser, column management and MainActivity's tabs. Tapping moves a column
 * between the current grid and the more grid, and a long-press drag reorders it. The two leading
 * columns neither move nor accept drops. The result is saved to the server and shown as tabs. A
 * TestScheduler replaces the computation scheduler, so delayed closing only happens when the test
 * advances it.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.Column;
import com.taltaza.kfc.net.HttpClient;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ColumnsTest extends AppTestSupport {
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useClock() {
        // Every computation-scheduler lookup returns the test clock, so timed steps wait for
        // advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    private static RecyclerView laidOut(RecyclerView grid) {
        // A RecyclerView creates no child views until it is measured and laid out; the fixed 480
        // by 800 size gives taps and drags real positions.
        idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    private static void tap(RecyclerView grid, int position) {
        // getChildAt indexes laid-out views, which match adapter positions only while every item
        // fits on screen.
        laidOut(grid).getChildAt(position).performClick();
    }

    /** The names a grid shows, in order. */
    private static String names(RecyclerView grid) {
        laidOut(grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return String.join(" ", names);
    }

    private static void touch(RecyclerView grid, long down, int action, float x, float y) {
        // Passing the same down time to every event marks them as one gesture.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Long-presses the item at from and drags it a little past the item at to. */
    private static void drag(RecyclerView grid, int from, int to) {
        View a = laidOut(grid).getChildAt(from), b = grid.getChildAt(to);
        float x = a.getX() + a.getWidth() / 2f, y = a.getY() + a.getHeight() / 2f;
        // Overshooting by 20 percent puts the finger past the target; for example, a.getX() 0 and
        // b.getX() 120 give dx 144.
        float dx = (b.getX() - a.getX()) * 1.2f, dy = (b.getY() - a.getY()) * 1.2f;
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, x, y);
        // Holding for a second of looper time before moving lets the long-press that starts the
        // drag fire.
        idle(1000);
        for (int step = 1; step <= 4; step++) {
            touch(grid, down, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4);
        }
        touch(grid, down, MotionEvent.ACTION_UP, x + dx, y + dy);
        // Lets the drop finish before the grid is read.
        idle(1000);
    }

    /** The ids the server keeps for the user's columns, in order. */
    private static String saved() {
        List<String> ids = new ArrayList<>();
        for (Column column : HttpClient.Companion.getInstance().channelsMy().blockingFirst().getData()) {
            ids.add(column.getChannelId());
        }
        return String.join(",", ids);
    }

    @Test
    public void chooserMovesAndReordersColumnsAndSavesThemOnSubmit() {
        ChooseColumnActivity choose = Robolectric.buildActivity(ChooseColumnActivity.class).setup().get();
        assertEquals("关注 头条 科技 财经", names(choose.rvCur));
        assertEquals("体育 文化", names(choose.rvMore));
        // Tapping a current column moves it to the end of the more grid, as 科技 ends up after 文化
        // below.
        tap(choose.rvCur, 2);
        tap(choose.rvCur, 0); // fixed: stays
        tap(choose.rvMore, 0);
        assertEquals("关注 头条 财经 体育", names(choose.rvCur));
        assertEquals("文化 科技", names(choose.rvMore));
        drag(choose.rvCur, 3, 2);
        assertEquals("关注 头条 体育 财经", names(choose.rvCur));
        tap(choose.rvMore, 0);
        drag(choose.rvCur, 4, 2); // across a row
        // 文化 was appended at 4; dragging it to 2 pushes 体育 and 财经 down one place each.
        assertEquals("关注 头条 文化 体育 财经", names(choose.rvCur));
        drag(choose.rvCur, 2, 1); // onto a fixed one: refused
        drag(choose.rvCur, 1, 3); // a fixed one: does not move
        assertEquals("关注 头条 文化 体育 财经", names(choose.rvCur));

        choose.submit.performClick();
        idle();
        // The dialog stays up although the save has already reached the server; only 500 ms on the
        // test clock closes it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("attent,headlines,culture,sports,finance", saved());
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class.getName(), next(choose).getComponent().getClassName());
        assertTrue(choose.isFinishing());

        // A second chooser shows that back is ignored here and only tv_jump leaves, still going to
        // MainActivity.
        ChooseColumnActivity skipped = Robolectric.buildActivity(ChooseColumnActivity.class).setup().get();
        skipped.onBackPressed();
        assertFalse(skipped.isFinishing());
        skipped.findViewById(R.id.tv_jump).performClick();
        assertEquals(MainActivity.class.getName(), next(skipped).getComponent().getClassName());
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void managementSavesOnBackAndHomeReloadsItsTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        SlidingTabLayout tabs = main.findViewById(R.id.home_tablayout);
        assertEquals(4, tabs.getTabCount());
        main.findViewById(R.id.iv_home_add).performClick();
        // The intent that opened ColumnActivity is kept so its result can be delivered back to
        // main later.
        Intent request = next(main);
        ColumnActivity column = Robolectric.buildActivity(ColumnActivity.class, request).setup().get();
        assertEquals("关注 头条 科技 财经", names(column.rvCur));
        tap(column.rvCur, 2);
        // Index 1 of the more grid is now 文化, because 科技 was appended after it.
        tap(column.rvMore, 1);
        drag(column.rvCur, 3, 2);
        assertEquals("关注 头条 文化 财经", names(column.rvCur));
        tap(column.rvMore, 0);
        drag(column.rvCur, 4, 2); // across a row
        assertEquals("关注 头条 体育 文化 财经", names(column.rvCur));
        tap(column.rvCur, 3);
        assertEquals("关注 头条 体育 财经", names(column.rvCur));

        column.onBackPressed();
        idle();
        assertEquals("attent,headlines,sports,finance", saved());
        // Back saves and sets RESULT_OK at once, but finishes only after 2000 ms on the test
        // clock.
        assertEquals(Activity.RESULT_OK, shadowOf(column).getResultCode());
        assertFalse(column.isFinishing());
        clock.advanceTimeBy(2000, TimeUnit.MILLISECONDS);
        idle();
        assertTrue(column.isFinishing());

        // Delivering RESULT_OK for the kept request makes main rebuild its tabs in the saved order
        // and select the first.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        String titles = "";
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles += tabs.getTitleView(i).getText() + " ";
        }
        assertEquals("关注 头条 体育 财经 ", titles);
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void leavingManagementUnchangedSavesNothing() {
        ColumnActivity column = Robolectric.buildActivity(ColumnActivity.class).setup().get();
        idle();
        column.onBackPressed();
        assertTrue(column.isFinishing());
        // With no change, back finishes at once and the save endpoint is not called.
        assertFalse(server.calls().contains("app/my/channels/save"));
    }
}
