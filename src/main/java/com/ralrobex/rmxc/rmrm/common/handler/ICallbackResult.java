/*
 * Generic callback contract that delivers an int return code together with a result of type R.
 */
package com.ralrobex.rmxc.rmrm.common.handler;

public interface ICallbackResult<R> {

    // 接口返回结果（带基础返回码）
    void onResult(int rtnCode, R rst);

}
