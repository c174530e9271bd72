package com.ralrobex.rmxc.rmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrobex.rmxc.rmrm.app.AppConstant;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.ralrobex.rmxc.rmrm.common.ApiClientMgr;
import com.ralrobex.rmxc.rmrm.db.AppDBHelper;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.util.SharePreferenceHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.taltaza.kfc.net.HttpClient;
import example.api.ApiServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Field;
import java.time.Duration;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric against a fresh API stand-in per test, reached through the JVM's proxy
 * setting; calls run at once and their answers arrive on the main looper, which idle() runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        AppConstant.qrCode = null; // set by the home tab
        // singletons that hold the previous test's application context
        for (Class<?> type : new Class<?>[]{LoginManager.class, SharePreferenceHelper.class, AppDBHelper.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @After
    public void stopServer() throws Exception {
        // the HMS connection holds this test's application: the next start connects anew
        Field client = ApiClientMgr.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(ApiClientMgr.INST, null);
        Field waiting = ApiClientMgr.class.getDeclaredField("waiting");
        waiting.setAccessible(true);
        ((java.util.List<?>) waiting.get(ApiClientMgr.INST)).clear();
        RxJavaPlugins.reset();
        server.stop();
    }

    /** Calls fail as with no network (the proxy setting points at a closed port) until online(). */
    protected void offline() throws Exception {
        System.setProperty("http.proxyPort", "1");
        Field client = HttpClient.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        ((OkHttpClient) client.get(HttpClient.Companion.getInstance())).connectionPool().evictAll();
    }

    /** Calls reach the stand-in again. */
    protected void online() {
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /**
     * A load-more (more) or a refresh that fails for want of a network: it must end its spinner, so the next
     * pull can ask again. The network is back after it.
     */
    protected void failToLoad(RefreshLayout layout, boolean more) throws Exception {
        offline();
        assertTrue(more ? layout.autoLoadMore() : layout.autoRefresh());
        idle(3000);
        online();
    }

    /**
     * Logs in with a phone code, keeping the session as the login screen does.
     */
    protected User login(String mobile) {
        HttpClient.Companion.getInstance().sendCode(mobile).blockingFirst();
        User user = HttpClient.Companion.getInstance().loginFast(mobile, server.lastCode(mobile)).blockingFirst().getData();
        LoginManager.getInstance().setToken(user.getUserToken());
        LoginManager.getInstance().setUser(user);
        return user;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, frames included, so answers are shown and lists laid out. */
    protected static void settle() {
        idle(100);
    }

    /** fragment shown in a plain activity, its first answers handled and its views laid out. */
    protected static <T extends Fragment> T host(T fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /** The row at position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at position and checks that it opens screen with the "id" extra id. */
    protected static void tapOpens(Activity activity, RecyclerView list, int position, Class<?> screen, String id) {
        row(list, position).performClick();
        assertOpens(activity, screen, id);
    }

    /** Checks that the next screen activity starts is screen with the "id" extra id (when id is not null). */
    protected static void assertOpens(Activity activity, Class<?> screen, String id) {
        assertOpens(screen, id, next(activity));
    }

    /** Checks that intent opens screen with the "id" extra id (when id is not null). */
    protected static void assertOpens(Class<?> screen, String id, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (id != null) {
            assertEquals(id, intent.getStringExtra("id"));
        }
    }

    /** Runs the main looper on for millis of its clock. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts a screen as the app does, with its "id" extra, and lets its first calls answer. */
    protected static <T extends Activity> T open(Class<T> type, String id) {
        T activity = Robolectric.buildActivity(type, new Intent().putExtra("id", id)).setup().get();
        idle();
        return activity;
    }

    /** The next screen activity started, or null. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
