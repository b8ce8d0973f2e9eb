/*
 * Input checks for the account forms: mobile number, email and 18-digit ID card; each returns
 * false on null.
 */
package com.dranenia.hugong.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class HYUtils {
    /**
     * Eleven digits: a 1, then 3 to 9, then nine more digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The local part allows word characters, dot, plus and dash; the domain needs at least one
     * dot, so a bare host fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * 11位大陆手机号
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean emailValidation(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * 18位身份证: 17位数字加校验位, 出生日期真实存在且不晚于今天
     */
    public static boolean is18ByteIdCardComplex(String idCard) {
        if (idCard == null || !idCard.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as month 13 or day 32 instead of rolling
        // them into the next month.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idCard.substring(6, 14));
            // Characters 7 to 14 hold the birth date; a date later than now or a year before 1900
            // fails.
            if (birthday.after(new Date()) || Integer.parseInt(idCard.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Multiplies each of the first 17 digits by its weight; the sum mod 11 indexes
            // ID_CHECK_CODES, so a sum of 100 gives index 1, which is '0'.
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // toUpperCase lets a lowercase x match the X in the table.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
