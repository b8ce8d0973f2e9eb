/*
 * Base shape of every server reply: a numeric code and a message, filled by Gson from the JSON
 * keys of the same names.
 */
package com.dranenia.hugong.entry;

/**
 * 通用返回结果 {"code":1,"msg":"..."}
 */
public class CommResultEntry {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
