/*
 * Retrofit declaration that posts a feedback message and phone number as URL-encoded form fields
 * to /feedback, answered with a CommResultEntry.
 */
package com.dranenia.hugong.net.interf;

import com.dranenia.hugong.entry.CommResultEntry;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedBackInterface {
    @FormUrlEncoded
    @POST("/feedback")
    Call<CommResultEntry>feedBack(@Field("msg")String msg,@Field("phone")String phone);
}
