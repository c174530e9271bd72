package com.ralrobex.rmxc.rmrm.common;

import com.huawei.hms.api.HuaweiApiClient;
import com.project_core.app.ProjectInit;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one connection to HMS. connect hands callback the connected client at once, or once the connection
 * it waits for is made; with reconnect, a client not connected starts a new connection.
 */
public enum ApiClientMgr implements HuaweiApiClient.ConnectionCallbacks {
    INST;

    /** Result code of a connection made. */
    public static final int SUCCESS = 0;
    private final List<IClientConnectCallback> waiting = new ArrayList<>();
    private HuaweiApiClient client;

    public void connect(IClientConnectCallback callback, boolean reconnect) {
        if (client != null && client.isConnected()) {
            callback.onConnect(SUCCESS, client);
            return;
        }
        waiting.add(callback);
        if (client == null || reconnect) {
            client = new HuaweiApiClient.Builder(ProjectInit.getApplicationContext()).addConnectionCallbacks(this).build();
            client.connect();
        }
    }

    @Override
    public void onConnected() {
        List<IClientConnectCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (IClientConnectCallback callback : callbacks) {
            callback.onConnect(SUCCESS, client);
        }
    }
}
