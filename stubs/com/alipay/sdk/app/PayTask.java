/*
 * Stand-in for Alipay's pay client (com.alipay.sdk.app.PayTask). Billing is not rebuilt: pay()
 * answers the pay client's result string for an unpaid order (the status of a payment the user
 * cancelled). Only a test's own call to setPaidForTest(true) makes it answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
