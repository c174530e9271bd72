/*
 * Callback contract that reports a connection outcome as a bare int result.
 */
package com.ralrobex.rmxc.rmrm.common.handler;

public interface ConnectHandler {

    void onConnect(int rst);
}
