/*
 * Drives SplashActivity's launch flow under Robolectric with a virtual clock. It covers the
 * permission request on a first start, the three-second wait before routing, the cached launch ad
 * with its skip countdown on a later start, and how a deep link's host and query become extras on
 * MainActivity and from there a detail screen. The computation scheduler is swapped for a
 * TestScheduler before each test, so the splash timers move only when tick or triggerActions
 * advances them; tick then drains the main looper so their results reach the views.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.app.AppConstant;
import com.ralrobex.rmxc.rmrm.util.SharePreferenceHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestSupport {
    /**
     * The permissions the splash requests, in the order it asks for them; firstStart checks the
     * request against this exact array, and each launch grants all of them first.
     */
    private static final String[] PERMISSIONS =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void freshProcess() {
        // Every computation scheduler Rx hands out becomes this one TestScheduler, so Rx timers on
        // it wait for clock instead of real time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // isFirstOpen is static and outlives each test's activity, so it is reset here and each
        // test starts from false.
        SplashActivity.isFirstOpen = false;
    }

    private void tick(long seconds) {
        // Moves the virtual clock, then idles the main looper so work the timers posted there
        // runs.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        idle();
    }

    /** Launches the app with the permissions granted, as by link, and returns the screen the splash opens. */
    private Intent launch(String link) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Intent intent = link == null ? new Intent() : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle();
        // Three virtual seconds is the wait after which the splash routes and finishes, as the
        // first test shows: nothing has opened at two seconds, and a screen opens at three.
        tick(3);
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    /** Starts the app before any permission is granted: it asks for them first. */
    private static SplashActivity firstStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no permission granted, the first started intent is the system permission request,
        // not a screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(splash).getAction());
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        return splash;
    }

    @Test
    public void asksPermissionsThenOpensTheChooserAndShowsTheCachedAdNextTime() throws Exception {
        SplashActivity splash = firstStart();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Request code 101 with a result of 0 (PERMISSION_GRANTED) for all three stands for the
        // user allowing everything.
        splash.onRequestPermissionsResult(101, PERMISSIONS, new int[]{0, 0, 0});
        idle();
        // No ad is cached yet on a first run, so the skip button is hidden.
        assertEquals(View.GONE, splash.tvSkip.getVisibility());
        tick(2);
        assertNull(next(splash));
        tick(1);
        // the server did not know this device and nobody is logged in: a first open
        assertOpens(ChooseColumnActivity.class, null, next(splash));
        assertTrue(splash.isFinishing());
        // The launch ad's URL is saved under SPLASHPIC, and the next start shows it.
        assertEquals("http://api.example/img/launch/ad.png",
                SharePreferenceHelper.getInstance(splash).getStringValue(AppConstant.SPLASHPIC));

        SplashActivity.isFirstOpen = false; // a new process
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // triggerActions runs only what is due now, without moving the clock, so the countdown
        // still starts at 3.
        clock.triggerActions();
        idle();
        for (int i = 0; i < 50 && again.ivPic.getDrawable() == null; i++) {
            Thread.sleep(100); // the ad picture loads off the main thread
            idle();
        }
        assertNotNull(again.ivPic.getDrawable());
        assertEquals(View.VISIBLE, again.tvSkip.getVisibility());
        // The skip text counts down by one per virtual second: 3, then 2, then 1.
        assertEquals("跳过 3", again.tvSkip.getText().toString());
        tick(1);
        assertEquals("跳过 2", again.tvSkip.getText().toString());
        tick(1);
        assertEquals("跳过 1", again.tvSkip.getText().toString());
        again.tvSkip.performClick();
        assertOpens(MainActivity.class, null, next(again));
        assertTrue(again.isFinishing());
        // A tick after the skip starts nothing, so the countdown does not open a second screen
        // once skip has.
        tick(1);
        assertNull(next(again));
    }

    @Test
    public void denyingStorageClosesTheApp() {
        SplashActivity splash = firstStart();
        // Only storage (index 0) is denied, and that alone makes the splash finish without routing
        // or calling app/launch/init.
        splash.onRequestPermissionsResult(101, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        tick(3);
        assertTrue(splash.isFinishing());
        assertNull(next(splash));
        assertFalse(server.calls().contains("app/launch/init"));
    }

    @Test
    public void deepLinksOpenTheirDetailScreenThroughMain() {
        String[] ids = {"n1", "n3", "n4", "n5", "l1"};
        Class<?>[] screens = {NewsDetailActivity.class, NewsPicDetailActivity.class, NewVideoDetailActivity.class,
                SubjectDetailsActivity.class, LiveDetailActivity.class};
        // type runs from 1 to 5 and picks ids[type - 1] and screens[type - 1]; for example, type 3
        // gives n4 and NewVideoDetailActivity.
        for (int type = 1; type <= 5; type++) {
            Intent main = launch("rmrm://news?id=" + ids[type - 1] + "&type=" + type);
            assertOpens(MainActivity.class, null, main);
            // The splash only reaches MainActivity; MainActivity, built from that intent, is what
            // starts the detail screen with the id.
            Intent detail = next(Robolectric.buildActivity(MainActivity.class, main).setup().get());
            assertEquals(screens[type - 1].getName(), detail.getComponent().getClassName());
            assertEquals(ids[type - 1], detail.getStringExtra("id"));
        }
        // A rongmei link carries a sourceId instead and leads through MainActivity to the source's
        // screen.
        Intent main = launch("rmrm://rongmei?sourceId=s2");
        Intent source = next(Robolectric.buildActivity(MainActivity.class, main).setup().get());
        assertOpens(SourceDetailActivity.class, null, source);
        assertEquals("s2", source.getStringExtra("id"));
    }

    @Test
    public void routesByLinkHostThenFirstOpenThenMain() {
        login("13800000006");
        // an unknown device, but a logged-in user: not a first open
        assertOpens(MainActivity.class, null, launch(null));
        assertFalse(SplashActivity.isFirstOpen);

        // With the first-open flag set by hand, a launch without a link goes to
        // ChooseColumnActivity, while the news link launched just after still goes to
        // MainActivity.
        SplashActivity.isFirstOpen = true;
        assertOpens(ChooseColumnActivity.class, null, launch(null));
        Intent link = launch("rmrm://news?id=n1&type=1");
        assertOpens(MainActivity.class, null, link);
        // The link's host becomes uriType, its type becomes an integer extra, and its id becomes
        // newsId.
        assertEquals("news", link.getStringExtra("uriType"));
        assertEquals(1, link.getIntExtra("type", 0));
        assertEquals("n1", link.getStringExtra("newsId"));

        Intent other = launch("rmrm://elsewhere?id=n1&sourceId=s1");
        assertOpens(MainActivity.class, null, other);
        assertEquals("elsewhere", other.getStringExtra("uriType"));
        // For an unknown host such as elsewhere, only uriType is passed on; id and sourceId are
        // dropped, leaving one extra.
        assertEquals(1, other.getExtras().size());

        // A type of 0 and a type that is not a number are both left out, though newsId is still
        // passed; with no type, MainActivity opens no detail.
        Intent noType = launch("rmrm://news?id=n1&type=0");
        assertFalse(noType.hasExtra("type"));
        Intent wordType = launch("rmrm://news?id=n1&type=video");
        assertFalse(wordType.hasExtra("type"));
        assertEquals("n1", wordType.getStringExtra("newsId"));
        assertNull(next(Robolectric.buildActivity(MainActivity.class, noType).setup().get()));
    }
}
