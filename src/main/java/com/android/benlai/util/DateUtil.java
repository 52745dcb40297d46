/*
 * Checks whether a time in milliseconds falls within the current calendar day in the device's time
 * zone.
 */
package com.android.benlai.util;

import java.util.Calendar;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * True when the time (ms) falls within today, from 00:00 up to the next midnight, in the
     * device's time zone.
     */
    public static boolean isInCurrentDay(long time) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        // Adding a day to the start also rolls over month and year ends. The range is half-open,
        // so the next midnight itself returns false.
        end.add(Calendar.DAY_OF_MONTH, 1);
        return time >= start.getTimeInMillis() && time < end.getTimeInMillis();
    }
}
