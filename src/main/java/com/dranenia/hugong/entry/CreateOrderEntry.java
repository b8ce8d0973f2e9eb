package com.dranenia.hugong.entry;

/**
 * 下单返回结果
 */
public class CreateOrderEntry {
    private int code;
    private String msg;
    private ResultsBean results;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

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
