/*
 * Reply to login, registration and profile update: the common code and message around a results
 * bean that holds the user's id, phone number, name, sex, email, address and birthday, all as
 * strings.
 */
package com.dranenia.hugong.entry;

/**
 * 登录、注册、修改用户信息的返回结果, 整个对象以JSON缓存为当前用户
 */
public class LoginResultEntry extends CommResultEntry {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        /**
         * The field keeps the JSON key's leading underscore so Gson maps it without an annotation,
         * and the getter is named get_id to match.
         */
        private String _id;
        private String phoneNum;
        private String username;
        private String sex;
        private String email;
        private String address;
        private String birthday;

        public String get_id() {
            return _id;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getUsername() {
            return username;
        }

        public String getSex() {
            return sex;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getBirthday() {
            return birthday;
        }
    }
}
