package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.util.Collections;
import java.util.Random;

/**
 * Stand-in for MiPush's MiPushClient (com.xiaomi.mipush.sdk), which no registry serves: registerPush makes this
 * device's registration id and sends the "register" command's result to the app's PushMessageReceiver, as MiPush
 * does.
 */
public class MiPushClient {
    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            byte[] bytes = new byte[33];
            new Random().nextBytes(bytes);
            regId = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
        }
        MiPushCommandMessage result = new MiPushCommandMessage("register", Collections.singletonList(regId), 0L);
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, result));
    }
}
