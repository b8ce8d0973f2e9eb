package com.dranenia.hugong.net.interf;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DefaultRetrofit {
    /**
     * 服务器地址, 可由系统属性 hugong.server 指定
     */
    public static final String BASE_URL = System.getProperty("hugong.server", "http://localhost:8380/");
    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
