/*
 * Parses the string Alipay returns into resultStatus and result. memo and any other keys are
 * ignored, and a null input or a missing part leaves the empty-string defaults.
 */
package com.dranenia.hugong.pay.zhifubaopay;

/**
 * 支付宝客户端返回的结果: resultStatus={..};result={..};memo={..}
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // Splits only at a semicolon followed by key={, so semicolons inside a value survive:
        // a={x;y};b={z} gives a={x;y} and b={z}.
        for (String part : rawResult.split(";(?=\\w+=\\{)")) {
            int start = part.indexOf("={");
            // lastIndexOf takes the final brace, so a value that contains braces is kept whole.
            int end = part.lastIndexOf('}');
            if (start < 0 || end < start) {
                continue;
            }
            String key = part.substring(0, start);
            String value = part.substring(start + 2, end);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
