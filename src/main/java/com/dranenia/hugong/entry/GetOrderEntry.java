/*
 * One page of the user's orders: paging counters and a list of order records. Every order field is
 * a string, so callers must parse or format dates, prices and day counts themselves. Gson matches
 * fields to JSON keys by name, so renaming a field breaks the mapping unless @SerializedName is
 * added.
 */
package com.dranenia.hugong.entry;

import java.util.List;

/**
 * 订单列表(分页)
 */
public class GetOrderEntry extends CommResultEntry {
    /**
     * A key missing from the reply leaves totalpage and currentpage at 0, because Gson only sets
     * the fields it finds.
     */
    private int totalpage;
    private int currentpage;
    /**
     * Null rather than an empty list when the reply has no results key, so callers must check
     * before iterating.
     */
    private List<ResultsBean> results;

    public int getTotalpage() {
        return totalpage;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * OrderDetailsEntry reuses this bean for a single order, so a field added here appears in both
     * replies.
     */
    public static class ResultsBean {
        private String orderid;
        private String orderCreateAt;
        private String orderPrice;
        private String orderState;
        private String serviceContact;
        private String serviceContactPhone;
        private String serviceAddress;
        /**
         * Start date and day count stay raw strings; nothing here converts them to dates or
         * numbers.
         */
        private String serviceStartDate;
        private String serviceDays;
        private String serviceWorkTimeTitle;
        private String serviceTypesTitle;
        private String serviceStarLevelTitle;
        private String serviceRosterAge;
        private String serviceRosterSex;
        private String note;

        public String getOrderid() {
            return orderid;
        }

        public String getOrderCreateAt() {
            return orderCreateAt;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getServiceContact() {
            return serviceContact;
        }

        public String getServiceContactPhone() {
            return serviceContactPhone;
        }

        public String getServiceAddress() {
            return serviceAddress;
        }

        public String getServiceStartDate() {
            return serviceStartDate;
        }

        public String getServiceDays() {
            return serviceDays;
        }

        public String getServiceWorkTimeTitle() {
            return serviceWorkTimeTitle;
        }

        public String getServiceTypesTitle() {
            return serviceTypesTitle;
        }

        public String getServiceStarLevelTitle() {
            return serviceStarLevelTitle;
        }

        public String getServiceRosterAge() {
            return serviceRosterAge;
        }

        public String getServiceRosterSex() {
            return serviceRosterSex;
        }

        public String getNote() {
            return note;
        }
    }
}
