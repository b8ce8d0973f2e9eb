package com.dranenia.hugong.entry;

/**
 * 支付宝支付信息, results为交给支付宝客户端的订单字符串
 */
public class PayInfoEntry {
    private int code;
    private String msg;
    private String results;

    public int getCode() {
        return code;
    }

    public String getResults() {
        return results;
    }
}
