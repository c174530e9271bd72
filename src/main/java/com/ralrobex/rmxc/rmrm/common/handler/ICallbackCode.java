/*
 * Callback contract that delivers only an int return code.
 */
package com.ralrobex.rmxc.rmrm.common.handler;

public interface ICallbackCode {

    // 接口返回结果
    void onResult(int rtnCode);
}
