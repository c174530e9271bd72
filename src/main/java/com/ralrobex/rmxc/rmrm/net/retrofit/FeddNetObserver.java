/*
 * Unlike NetObserver, its onHandleError shows the toast itself and has no one-argument overload to
 * override.
 */
package com.ralrobex.rmxc.rmrm.net.retrofit;

import com.ralrobex.rmxc.rmrm.net.api.FeedHttpResult;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * NetObserver for a feed page: code 200 hands over the news with the hots and guides beside them.
 */
public abstract class FeddNetObserver<A, B, C> implements Observer<FeedHttpResult<A, B, C>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(FeedHttpResult<A, B, C> result) {
        if (result.getCode() == 200) {
            // Both overloads run, the one-argument one first, so a subclass that handles the page
            // in both does the work twice.
            onHandleSuccess(result.getData());
            onHandleSuccess(result.getData(), result.getHots(), result.getGuides(), result.getMsg());
        } else {
            onHandleError(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // The throwable is dropped; the error path gets NetObserver.CALL_FAILED and a fixed
        // message.
        onHandleError(NetObserver.CALL_FAILED, "网络连接失败，请稍后重试");
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onHandleSuccess(A data);

    protected abstract void onHandleSuccess(A news, B hots, C guides, String msg);

    protected void onHandleError(int code, String msg) {
        ToastUtils.showToast(msg);
    }
}
