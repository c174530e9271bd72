package com.ralrobex.rmxc.rmrm.push.handler;

import com.ralrobex.rmxc.rmrm.common.handler.ICallbackCode;

/**
 * 暂停接通知消息（打开或关闭Push服务）回调接口
 */
public interface EnableReceiveNotifyMsgHandler extends ICallbackCode {
}
