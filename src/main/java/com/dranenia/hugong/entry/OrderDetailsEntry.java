/*
 * Single-order reply that reuses GetOrderEntry's per-order record as its results.
 */
package com.dranenia.hugong.entry;

/**
 * 订单详情
 */
public class OrderDetailsEntry extends CommResultEntry {
    private GetOrderEntry.ResultsBean results;
}
