package com.welsarex.zen.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Whether a date in the form "yyyy年M月d日" has passed by the day that lies the given number of
     * days after today. The expiry day itself still counts as valid; a missing or unreadable date
     * counts as expired.
     */
    public static boolean isExpiredByDays(String expireTime, int days) {
        if (expireTime == null) {
            return true;
        }
        Date expireDate;
        try {
            expireDate = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).parse(expireTime);
        } catch (ParseException e) {
            return true;
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, days);
        return day.getTime().after(expireDate);
    }
}
