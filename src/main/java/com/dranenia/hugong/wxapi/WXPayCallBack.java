/*
 * Listener that receives the outcome of a payment attempt: success, failure or exception.
 */
package com.dranenia.hugong.wxapi;

/**
 * 微信支付回调
 */

public interface WXPayCallBack {
    void onPaySuccess();
    void onPayFailed();
    void onPayException();
}
