package com.ralrobex.rmxc.rmrm.push.handler;

import com.ralrobex.rmxc.rmrm.common.handler.ICallbackCode;

/**
 * 查询协议状态回调接口
 */
public interface QueryAgreementHandler extends ICallbackCode {
}
