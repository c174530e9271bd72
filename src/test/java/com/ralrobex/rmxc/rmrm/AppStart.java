/*
 * Replaces RxJava's computation scheduler with a test clock so the splash's wait passes on demand,
 * grants the permissions the splash requested, follows each started intent into the next activity,
 * and prints the bottom tabs, any open dialogs, the column names and the current column's first
 * news rows.
 */
package com.ralrobex.rmxc.rmrm;

import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrobex.rmxc.rmrm.ui.activity.ChooseColumnActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.MainActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SplashActivity;
import com.ralrobex.rmxc.rmrm.ui.adapter.LazyFragmentPagerAdapter;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as its host runs it, on demand only (`mvn -q test -Dtest=AppStart`; the default test run leaves this
 * class out by its name): the launcher activity under Robolectric against the API stand-in, walked from the splash
 * to the main screen as a user would, printing what each screen shows.
 */
public class AppStart extends AppTestSupport {
    /** Held so that the quieted logger of the app's HTTP log is not collected. */
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");
    /**
     * Installed in start as the computation scheduler, so any work scheduled on it waits until the
     * test advances this clock.
     */
    private final TestScheduler clock = new TestScheduler();

    @Test
    public void start() {
        // Raises the level to WARNING so that per-request HTTP logging does not bury the printed
        // walk-through.
        HTTP_LOG.setLevel(Level.WARNING);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        SplashActivity.isFirstOpen = false;

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The permissions the splash asked for when it was created; the same list is granted and
        // answered below.
        String[] permissions = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Takes any intent the splash has started so far, so the later next(splash) returns the
        // screen that comes after the permission step.
        next(splash);
        System.out.println("启动页: 申请权限 " + String.join(", ", permissions) + " → 允许");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // The results array is zero-filled, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted.
        splash.onRequestPermissionsResult(101, permissions, new int[permissions.length]);
        idle();
        // Three seconds on the Rx clock release the splash's timed work; the idle() after it runs
        // whatever that work posted to the main looper.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        Intent intent = next(splash);
        // The splash can lead to the column chooser first; in that case its skip button is clicked
        // and the intent the chooser then starts opens the main screen.
        if (intent.getComponent().getClassName().equals(ChooseColumnActivity.class.getName())) {
            ChooseColumnActivity choose = Robolectric.buildActivity(ChooseColumnActivity.class, intent).setup().get();
            idle();
            System.out.println("选择频道 (首次打开): 我的频道 " + rows(choose.findViewById(R.id.rv_cur), 20)
                    + "; 更多频道 " + rows(choose.findViewById(R.id.rv_more), 20) + " → 跳过");
            choose.findViewById(R.id.tv_jump).performClick();
            intent = next(choose);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        ViewGroup bar = main.findViewById(R.id.tab_bar);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView tab = (TextView) bar.getChildAt(i);
            // A "*" marks the selected bottom tab.
            tabs.add(tab.getText() + (tab.isSelected() ? "*" : ""));
        }
        System.out.println("首页: 底部标签 " + tabs);
        // Dialogs are looked up by their fragment tags, and only the ones actually showing are
        // printed.
        for (String tag : new String[]{"privary", "updateApp"}) {
            DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag(tag);
            if (dialog != null && dialog.getDialog().isShowing()) {
                System.out.println("  弹框: " + texts(dialog.getDialog().getWindow().getDecorView()));
            }
        }
        SlidingTabLayout columns = main.findViewById(R.id.home_tablayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < columns.getTabCount(); i++) {
            names.add(columns.getTitleView(i).getText() + (i == columns.getCurrentTab() ? "*" : ""));
        }
        System.out.println("  频道 " + names);
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        // The adapter gives the fragment at the pager's current position; that fragment's view
        // holds the news list read below.
        View page = ((LazyFragmentPagerAdapter) pager.getAdapter()).getFragmentByPosition(pager.getCurrentItem()).getView();
        System.out.println("  " + columns.getTitleView(pager.getCurrentItem()).getText() + " 的新闻:");
        for (String row : rows(page.findViewById(R.id.recyclerView), 6)) {
            System.out.println("    " + row);
        }
    }

    /** The texts of a list's first rows, one string a row. */
    private static List<String> rows(RecyclerView list, int max) {
        // Measures and lays the list out by hand at 480×2000 px, so it has child rows to read even
        // if no layout pass has run yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        // Only attached children are read, capped at max, so a short list returns fewer rows.
        for (int i = 0; i < Math.min(max, list.getChildCount()); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The shown texts under view, joined. */
    private static String texts(View view) {
        // Hidden views, whether INVISIBLE or GONE, add no text, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Newlines become spaces so that each row prints on a single line.
            return ((TextView) view).getText().toString().replace('\n', ' ').trim();
        }
        // LinkedHashSet also keeps the texts in the order they are first seen.
        Set<String> texts = new LinkedHashSet<>(); // a looping banner holds its pages more than once
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                // Empty texts are skipped so that separators do not pile up around them.
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        // For example, children giving "A", "", "A" and "B" join to "A | B".
        return String.join(" | ", texts);
    }
}
