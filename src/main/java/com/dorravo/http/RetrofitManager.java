/*
 * Lazily builds one Retrofit client and makes service proxies from it; every interface created
 * here shares the base address, the Gson body converter and the RxJava Observable adapter.
 */
package com.dorravo.http;

import com.dorravo.data.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit on the configured server, with Gson and the RxJava call adapter.
 */
public class RetrofitManager {
    private static Retrofit retrofit;

    /**
     * synchronized so that two threads calling at once cannot build two clients; Retrofit's
     * builder throws if the base address does not end in "/".
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.BASE_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }
}
