/*
 * Retrofit declarations for account calls, all POSTed as URL-encoded forms: request a verification
 * code, register with phone, password and code, log in, and update profile fields. Register, login
 * and setUserInfo share the LoginResultEntry response type, while getvcode returns a
 * CommResultEntry.
 */
package com.dranenia.hugong.net.interf;

import com.dranenia.hugong.entry.CommResultEntry;
import com.dranenia.hugong.entry.LoginResultEntry;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserInterface {

    @FormUrlEncoded
    @POST("/getvcode")
    Call<CommResultEntry> getvcode(@Field("phone") String phone, @Field("type")String type);
    @FormUrlEncoded
    @POST("/register")
    Call<LoginResultEntry> register(@Field("phone") String phone, @Field("passwd")String passwd , @Field("vcode")String vcode );

    @FormUrlEncoded
    @POST("/login")
    Call<LoginResultEntry> login(@Field("phone") String phone, @Field("passwd")String passwd);

    /**
     * Identifies the account by phone, and every profile field is sent on each call.
     */
    @FormUrlEncoded
    @POST("/setuserinfo")
    Call<LoginResultEntry> setUserInfo(@Field("phone") String phone, @Field("username")String username,
                                       @Field("sex")String sex, @Field("email")String email,
                                       @Field("address")String address, @Field("birthday")String birthday);
}
