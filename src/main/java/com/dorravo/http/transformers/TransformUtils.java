/*
 * Supplies one reusable compose step for Observables: subscription, and so the request and
 * parsing, happens on the IO thread pool, and every callback reaches the subscriber on the Android
 * main thread, where it can touch views.
 */
package com.dorravo.http.transformers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Work on the IO scheduler, results on the main thread.
 */
public class TransformUtils {
    public static <T> Observable.Transformer<T, T> defaultSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
