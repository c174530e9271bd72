package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;

import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Stand-in for HMS push's HuaweiPush (com.huawei.hms.support.api.push), which no registry serves: asked with a
 * connected client, it makes this device's token and sends it to the app's PushReceiver in the registration
 * broadcast, as HMS does.
 */
public class HuaweiPush {
    private static String token;

    public static class HuaweiPushApi {
        public static void getToken(HuaweiApiClient client) {
            if (!client.isConnected()) {
                return;
            }
            if (token == null) {
                StringBuilder digits = new StringBuilder("08");
                Random random = new Random();
                while (digits.length() < 32) {
                    digits.append(random.nextInt(10));
                }
                token = digits.toString();
            }
            Context context = client.getContext();
            context.sendBroadcast(new Intent(PushReceiver.ACTION_REGISTRATION).setPackage(context.getPackageName())
                    .putExtra(PushReceiver.EXTRA_DEVICE_TOKEN, token.getBytes(StandardCharsets.UTF_8)));
        }
    }
}
