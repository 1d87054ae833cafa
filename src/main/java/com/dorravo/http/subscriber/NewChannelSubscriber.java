package com.dorravo.http.subscriber;

import com.dorravo.utils.LoggerUtil;

import rx.Subscriber;

/**
 * Subscriber of the channel and push requests; completion and errors are logged.
 */
public abstract class NewChannelSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
        LoggerUtil.error("频道请求完成");
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged unless a subclass overrides onError.
        LoggerUtil.error("频道请求出错: " + e);
    }
}
