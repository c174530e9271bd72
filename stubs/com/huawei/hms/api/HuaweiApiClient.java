package com.huawei.hms.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for HMS's HuaweiApiClient (com.huawei.hms.api), which no registry serves: the client an app connects
 * to HMS before asking for a push token. connect succeeds, and the connection callback follows on the main thread,
 * as with HMS.
 */
public class HuaweiApiClient {
    private final Context context;
    private final ConnectionCallbacks callbacks;
    private boolean connected;

    private HuaweiApiClient(Context context, ConnectionCallbacks callbacks) {
        this.context = context.getApplicationContext();
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = true;
            if (callbacks != null) {
                callbacks.onConnected();
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public interface ConnectionCallbacks {
        void onConnected();
    }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(context, callbacks);
        }
    }
}
