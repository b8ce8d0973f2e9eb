/*
 * Reply to placing an order: the common code and message plus a results object with the new
 * order's id, creation time and price, all kept as strings exactly as sent.
 */
package com.dranenia.hugong.entry;

/**
 * 下单返回结果
 */
public class CreateOrderEntry extends CommResultEntry {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private String orderid;
        private String orderCreateAt;
        private String orderPrice;

        public String getOrderid() {
            return orderid;
        }

        public String getOrderCreateAt() {
            return orderCreateAt;
        }

        public String getOrderPrice() {
            return orderPrice;
        }
    }
}
