package com.ralrobex.rmxc.rmrm.push.handler;

import com.ralrobex.rmxc.rmrm.common.handler.ICallbackCode;

/**
 * 查看通知（Push）服务状态接口回调
 */
public interface GetPushStateHandler extends ICallbackCode {
}
