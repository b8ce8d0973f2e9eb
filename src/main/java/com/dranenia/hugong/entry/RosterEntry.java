/*
 * One page of carers: paging counters and a list of carer records. Each record has a name, sex,
 * age and years of work, a photo object holding a URL, a star-level object holding a number, and a
 * list of service-scope objects holding titles. The nested classes mirror the JSON nesting, which
 * Gson needs; a flat field could not take a nested object.
 */
package com.dranenia.hugong.entry;

import java.util.List;

/**
 * 护工列表(分页)
 */
public class RosterEntry extends CommResultEntry {
    private int totalpage;
    private int currentpage;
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

    public static class ResultsBean {
        private String name;
        private String sex;
        /**
         * Age and work years are ints, so a missing or null key gives 0 rather than null.
         */
        private int age;
        private int workYears;
        private PhotoBean photo;
        /**
         * startLevel and serviceScop are spelled as the JSON keys; correcting the spelling would
         * break the mapping.
         */
        private StartLevelBean startLevel;
        private List<ServiceScopBean> serviceScop;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public int getWorkYears() {
            return workYears;
        }

        public PhotoBean getPhoto() {
            return photo;
        }

        public StartLevelBean getStartLevel() {
            return startLevel;
        }

        public List<ServiceScopBean> getServiceScop() {
            return serviceScop;
        }

        public static class PhotoBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class StartLevelBean {
            private int num;

            public int getNum() {
                return num;
            }
        }

        public static class ServiceScopBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
