package com.zensatix.mobile.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. Dates are written as yyyy-MM-dd and times as HH:mm:ss.
 */
public class TimeUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "HH:mm:ss";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static String getDateForCurrent() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date());
    }

    public static String getCurrTime() {
        return new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * Parses a yyyy-MM-dd date; null when the text is not one.
     */
    public static Date ConverStringToDate(String date) {
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whole days from one date to another, negative when to lies before from.
     */
    public static int getGapCount(Date from, Date to) {
        return (int) Math.round((to.getTime() - from.getTime()) / (double) DAY_MILLIS);
    }
}
