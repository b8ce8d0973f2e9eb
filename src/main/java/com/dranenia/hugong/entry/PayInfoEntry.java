/*
 * Unlike the other replies, results here is a bare string rather than a nested object.
 */
package com.dranenia.hugong.entry;

/**
 * 支付宝支付信息, results为交给支付宝客户端的订单字符串
 */
public class PayInfoEntry extends CommResultEntry {
    private String results;

    public String getResults() {
        return results;
    }
}
