package com.dorravo.http.subscriber;

import com.dorravo.utils.LoggerUtil;

import rx.Subscriber;

/**
 * Subscriber whose callers only write onNext; completion and errors are logged.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
        LoggerUtil.error("请求完成");
    }

    @Override
    public void onError(Throwable e) {
        // A failed request shows the user nothing. It only reaches the log.
        LoggerUtil.error("请求出错: " + e);
    }
}
