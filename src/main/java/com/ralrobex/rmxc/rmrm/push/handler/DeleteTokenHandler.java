package com.ralrobex.rmxc.rmrm.push.handler;

import com.ralrobex.rmxc.rmrm.common.handler.ICallbackCode;

/**
 * 删除通知（Token）接口回调
 */
public interface DeleteTokenHandler extends ICallbackCode {
}
