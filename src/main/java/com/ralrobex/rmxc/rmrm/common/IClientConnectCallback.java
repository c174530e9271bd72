/*
 * Callback contract that receives a connection result code together with the HuaweiApiClient it
 * concerns.
 */
package com.ralrobex.rmxc.rmrm.common;

import com.huawei.hms.api.HuaweiApiClient;

public interface IClientConnectCallback {
    void onConnect(int rst, HuaweiApiClient client);

}
