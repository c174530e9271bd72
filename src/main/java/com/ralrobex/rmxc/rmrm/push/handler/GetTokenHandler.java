package com.ralrobex.rmxc.rmrm.push.handler;

import com.ralrobex.rmxc.rmrm.common.handler.ICallbackCode;

/**
 * 获取通知（Token）接口回调
 */
public interface GetTokenHandler extends ICallbackCode {
}
