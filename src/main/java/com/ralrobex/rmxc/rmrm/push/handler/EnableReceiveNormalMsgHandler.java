package com.ralrobex.rmxc.rmrm.push.handler;

import com.ralrobex.rmxc.rmrm.common.handler.ICallbackCode;

/**
 * 暂停接受透传消息（普通消息）接口回调
 */
public interface EnableReceiveNormalMsgHandler extends ICallbackCode {
}
