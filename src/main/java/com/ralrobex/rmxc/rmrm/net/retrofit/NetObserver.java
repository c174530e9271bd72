package com.ralrobex.rmxc.rmrm.net.retrofit;

import com.ralrobex.rmxc.rmrm.net.api.HttpResult;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Takes an answer apart: code 200 goes to onHandleSuccess with its data; any other code, or a call
 * that failed, goes to onHandleError(code, msg), which falls through to onHandleError(msg), which
 * shows the message.
 */
public abstract class NetObserver<T> implements Observer<HttpResult<T>> {
    /**
     * Code given to the error path when the call itself failed.
     */
    public static final int CALL_FAILED = -1;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpResult<T> result) {
        if (result.getCode() == 200) {
            onHandleSuccess(result.getData());
        } else {
            onHandleError(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onHandleError(CALL_FAILED, "网络连接失败，请稍后重试");
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onHandleSuccess(T t);

    protected void onHandleError(int code, String msg) {
        onHandleError(msg);
    }

    protected void onHandleError(String msg) {
        ToastUtils.showToast(msg);
    }
}
