/*
 * Update-check callback that adds nothing to ICallbackCode, so implementers supply only
 * onResult(int).
 */
package com.ralrobex.rmxc.rmrm.common.handler;

public interface CheckUpdateHandler extends ICallbackCode {

}
