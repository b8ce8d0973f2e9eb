/*
 * Turns a server timestamp into text in the caller's pattern, using the device's time zone and
 * locale. A 10-character value is read as a plain date at local midnight. Anything longer is
 * normalized and then parsed with its explicit offset. Null throws ParseException.
 */
package com.dranenia.hugong.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器的ISO-8601时间 (2026-12-15T06:30:00.000Z 或 2026-12-15) 转为本地时区的显示格式
 */
public class ISO8601 {
    public static String toTime(String iso, String pattern) throws ParseException {
        if (iso == null) {
            throw new ParseException("null", 0);
        }
        Date date;
        if (iso.length() == 10) {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(iso);
        } else {
            // Drops fractional seconds, turns a trailing Z into +0000 and a colon offset such as
            // +08:00 into +0800, the form the Z pattern letter accepts.
            String s = iso.replaceFirst("\\.\\d+", "").replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
            date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(s);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
