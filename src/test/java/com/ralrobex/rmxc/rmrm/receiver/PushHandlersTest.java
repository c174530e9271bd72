/*
 * Drives the app's push handlers for three push SDKs inside Robolectric. At startup, each token is
 * reported to the server with the device brand. A Huawei pass-through message becomes a
 * notification. Xiaomi taps and Getui data start a screen chosen by the JSON action, with its id
 * taken from params. Action 3 and 5 and 4 open video, live and subject screens. Action 9, an
 * action 1 without params and plain text all open SplashActivity, while plain text sent through
 * Huawei posts nothing.
 */
package com.ralrobex.rmxc.rmrm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import com.huawei.hms.support.api.push.PushReceiver;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.service.GTPushIntentService;
import com.ralrobex.rmxc.rmrm.ui.activity.LiveDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SplashActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SubjectDetailsActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushHandlersTest extends AppTestSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registersEachVendorsTokenAtStart() {
        // Runs queued startup work so the intent that started the Getui service is there to read.
        idle();
        Intent getui = shadowOf(app).getNextStartedService();
        // Starting the service with that captured intent makes it report its client id.
        Robolectric.buildService(GTPushIntentService.class, getui).create().startCommand(0, 1);
        idle();
        assertEquals(Build.BRAND, server.deviceType(getui.getStringExtra("com.igexin.sdk.clientid")));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        for (Intent broadcast : broadcasts) {
            byte[] huawei = broadcast.getByteArrayExtra(PushReceiver.EXTRA_DEVICE_TOKEN);
            Object xiaomi = broadcast.getSerializableExtra("key_message");
            // Each broadcast carries either a Huawei token as bytes or a Xiaomi command message
            // whose first argument is the token.
            String token = huawei != null ? new String(huawei, StandardCharsets.UTF_8)
                    : ((MiPushCommandMessage) xiaomi).getCommandArguments().get(0);
            assertEquals(Build.BRAND, server.deviceType(token));
        }
        // Exactly two token broadcasts are expected, the Huawei and the Xiaomi one.
        assertEquals(2, broadcasts.size());
    }

    @Test
    public void aMessageOpensItsScreen() {
        huawei("{\"action\":1,\"title\":\"快讯\",\"content\":\"新品发布\",\"params\":{\"newsId\":\"n1\"}}");
        // A Huawei message posts a notification instead of starting an activity; the route sits in
        // its content intent.
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("快讯", shadowOf(notification).getContentTitle().toString());
        assertOpens(NewsDetailActivity.class, "n1", shadowOf(notification.contentIntent).getSavedIntent());

        MiPushMessage message = new MiPushMessage();
        message.setContent("{\"action\":3,\"params\":{\"newsId\":\"n4\"}}");
        new XiaomiMessageReceiver().onNotificationMessageClicked(app, message);
        assertOpens(NewVideoDetailActivity.class, "n4", shadowOf(app).getNextStartedActivity());

        // The service is created without an intent and passed as its own context.
        GTPushIntentService getui = Robolectric.buildService(GTPushIntentService.class).create().get();
        getui.onReceiveMessageData(getui, transmit("{\"action\":5,\"params\":{\"liveId\":\"l2\"}}"));
        assertOpens(LiveDetailActivity.class, "l2", shadowOf(app).getNextStartedActivity());
        getui.onReceiveMessageData(getui, transmit("{\"action\":4,\"params\":{\"newsId\":\"n5\"}}"));
        assertOpens(SubjectDetailsActivity.class, "n5", shadowOf(app).getNextStartedActivity());
        getui.onReceiveMessageData(getui, transmit("{\"action\":9}"));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void huaweiDropsAPayloadThatIsNotJson() {
        huawei("新品发布");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void aXiaomiTapOrGetuiDataThatIsNotARouteOpensTheApp() {
        GTPushIntentService getui = Robolectric.buildService(GTPushIntentService.class).create().get();
        for (String content : new String[]{"新品发布", "{\"action\":1}"}) {
            MiPushMessage message = new MiPushMessage();
            message.setContent(content);
            new XiaomiMessageReceiver().onNotificationMessageClicked(app, message);
            // getNextStartedActivity consumes the intent, so each check sees only the start caused
            // by the line before it.
            assertOpens(SplashActivity.class, null, shadowOf(app).getNextStartedActivity());
            getui.onReceiveMessageData(getui, transmit(content));
            assertOpens(SplashActivity.class, null, shadowOf(app).getNextStartedActivity());
        }
    }

    /** Delivers data as HMS delivers a pass-through message. */
    private void huawei(String data) {
        // The broadcast is limited to the app's package and carries the payload as UTF-8 bytes
        // under EXTRA_MSG_DATA; idle lets the receiver run.
        app.sendBroadcast(new Intent(PushReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(PushReceiver.EXTRA_MSG_DATA, data.getBytes(StandardCharsets.UTF_8)));
        idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static GTTransmitMessage transmit(String payload) {
        return new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8));
    }
}
