/*
 * Base class for objects that need a connected HuaweiApiClient: subclasses call connect() and
 * receive the outcome through their own onConnect.
 */
package com.ralrobex.rmxc.rmrm.common;

public abstract class BaseApiAgent implements IClientConnectCallback {
    protected void connect() {
        // Passes this agent as the callback, so ApiClientMgr.INST reports the connection result to
        // the subclass's onConnect.
        ApiClientMgr.INST.connect(this, true);
    }
}
