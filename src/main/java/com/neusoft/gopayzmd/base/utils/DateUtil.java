/*
 * Formats the current time with a new formatter on every call; for example, yyyyMMdd gives eight
 * digits.
 */
package com.neusoft.gopayzmd.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 按格式取当前日期，如yyyyMMdd
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
