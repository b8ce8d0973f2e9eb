/*
 * Option lists for booking, each entry with an id and a title: work time slots, service scopes and
 * star levels. Time slots carry a double price factor, while scopes and stars carry an integer
 * price. StarBean adds nothing to ScopBean because both entries share that JSON shape.
 */
package com.dranenia.hugong.entry;

import java.util.List;

/**
 * 服务时间段、服务范围、星级
 */
public class StarScopTimeEntry extends CommResultEntry {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private List<TimesBean> times;
        private List<ScopBean> scop;
        private List<StarBean> star;

        public List<TimesBean> getTimes() {
            return times;
        }

        public List<ScopBean> getScop() {
            return scop;
        }

        public List<StarBean> getStar() {
            return star;
        }

        public static class TimesBean {
            private String _id;
            private String title;
            /**
             * A double, so fractional factors are kept; a missing key gives 0.0.
             */
            private double pricefactor;

            public String get_id() {
                return _id;
            }

            public String getTitle() {
                return title;
            }

            public double getPricefactor() {
                return pricefactor;
            }
        }

        public static class ScopBean {
            private String _id;
            private String title;
            /**
             * An int; a fractional value in the JSON makes Gson throw instead of rounding.
             */
            private int price;

            public String get_id() {
                return _id;
            }

            public String getTitle() {
                return title;
            }

            public int getPrice() {
                return price;
            }
        }

        public static class StarBean extends ScopBean {
        }
    }
}
