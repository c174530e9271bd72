package com.ralrobex.rmxc.rmrm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.ralrobex.rmxc.rmrm.common.ApiClientMgr;
import com.ralrobex.rmxc.rmrm.db.AppDBHelper;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.util.SharePreferenceHelper;
import example.api.ApiServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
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
        RxJavaPlugins.reset();
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
