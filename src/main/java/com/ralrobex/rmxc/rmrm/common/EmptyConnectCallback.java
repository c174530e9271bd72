/*
 * Connection callback that accepts a result and a client and does nothing with either.
 */
package com.ralrobex.rmxc.rmrm.common;

import com.huawei.hms.api.HuaweiApiClient;

public class EmptyConnectCallback implements IClientConnectCallback {
    private String msgPre;

    public EmptyConnectCallback(String msg) {
        msgPre = msg;
    }

    @Override
    public void onConnect(int rst, HuaweiApiClient client) {
    }
}
