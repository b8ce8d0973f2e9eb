/*
 * Holds one Retrofit, built on first use, for the whole app. It uses BASE_URL and Gson conversion,
 * and its callback executor posts every callback to the main thread so that callbacks may touch
 * views.
 */
package com.dranenia.hugong.net.interf;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DefaultRetrofit {
    /**
     * 服务器地址, 可由系统属性 hugong.server 指定
     */
    public static final String BASE_URL = System.getProperty("hugong.server", "http://localhost:8380/");
    private static Retrofit retrofit;

    /**
     * 回调在主线程执行
     */
    public static synchronized Retrofit getInstance() {
        // getInstance is synchronized on the class, so concurrent first calls still build only one
        // instance.
        if (retrofit == null) {
            // Bound to the main looper, so posted callbacks run on the UI thread whichever thread
            // builds the instance.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // BASE_URL is read once, when the class loads; changing the system property later has
            // no effect on this instance.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
