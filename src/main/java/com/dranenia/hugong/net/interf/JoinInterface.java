/*
 * Retrofit declaration posting a join application to /join as the URL-encoded form fields phone,
 * username, sex, address and pid, answered with a CommResultEntry.
 */
package com.dranenia.hugong.net.interf;

import com.dranenia.hugong.entry.CommResultEntry;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JoinInterface {
    @FormUrlEncoded
    @POST("/join")
    Call<CommResultEntry> joinus(@Field("phone") String phone, @Field("username")String username,
                                 @Field("sex")String sex, @Field("address")String address, @Field("pid")String pid);
}
