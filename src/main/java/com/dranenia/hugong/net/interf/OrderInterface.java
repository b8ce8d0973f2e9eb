/*
 * Retrofit declarations for the order endpoints, each a POST of URL-encoded form fields: create an
 * order, list a customer's orders by page, fetch payment info for Alipay (payOrder) or WeChat
 * (weichatPayOrder), and fetch one order's details. AlipayUtils calls payOrder and hands the
 * returned results string to the Alipay SDK.
 */
package com.dranenia.hugong.net.interf;

import com.dranenia.hugong.entry.CreateOrderEntry;
import com.dranenia.hugong.entry.GetOrderEntry;
import com.dranenia.hugong.entry.OrderDetailsEntry;
import com.dranenia.hugong.entry.PayInfoEntry;
import com.dranenia.hugong.entry.WechatPayInfoEntry;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderInterface {
    /**
     * Every field travels as a string, so the caller must format days, ids and age itself; each
     * title is sent next to its id.
     */
    @FormUrlEncoded
    @POST("/createorder")
    Call<CreateOrderEntry> createOrder(@Field("contact") String contact, @Field("phone") String phone,
                                       @Field("address") String address, @Field("startdate") String startdate,
                                       @Field("days") String days, @Field("servicetimeid") String servicetimeid,
                                       @Field("servicetimetitle") String servicetimetitle, @Field("scopid") String scopid,
                                       @Field("scoptitle") String scoptitle,
                                       @Field("starlevelid") String starlevelid, @Field("starleveltitle") String starleveltitle,
                                       @Field("age") String age, @Field("sex") String sex,
                                       @Field("customerid") String customerid,
                                       @Field("note") String note);

    /**
     * Pages through the orders of one customer, with the page number passed as a string.
     */
    @FormUrlEncoded
    @POST("/getorders")
    Call<GetOrderEntry> getOrders(@Field("customerid") String customerid,@Field("page")String page);

    /**
     * The results string in the returned entry is what AlipayUtils passes to PayTask.pay.
     */
    @FormUrlEncoded
    @POST("/payorder")
    Call<PayInfoEntry> payOrder(@Field("orderid") String orderid);

    @FormUrlEncoded
    @POST("/wechatpayorder")
    Call<WechatPayInfoEntry> weichatPayOrder(@Field("orderid") String orderid);

    @FormUrlEncoded
    @POST("/orderdetails")
    Call<OrderDetailsEntry> orderDetails(@Field("orderid") String orderid);
}
