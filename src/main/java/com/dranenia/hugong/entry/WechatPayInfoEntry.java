/*
 * WeChat prepay reply: the results bean holds the app id, partner id, prepay id, nonce, timestamp,
 * package value and signature, all as strings.
 */
package com.dranenia.hugong.entry;

import com.google.gson.annotations.SerializedName;

/**
 * 微信预支付信息
 */
public class WechatPayInfoEntry extends CommResultEntry {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * The timestamp stays a string and is not parsed here.
         */
        private String timestamp;
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
