package com.dranenia.hugong.entry;

/**
 * 订单详情
 */
public class OrderDetailsEntry {
    private int code;
    private String msg;
    private GetOrderEntry.ResultsBean results;
}
