/*
 * Static date helpers over text. Each call creates its own SimpleDateFormat with Locale.CHINA and
 * the default time zone. The private parse reads a date-time or a plain date and returns null
 * otherwise; the public methods build on it.
 */
package com.dravevex.pubmed.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text: a date is "yyyy-MM-dd", a date-time "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * 86,400,000 ms; the L suffix makes the product a long.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date());
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 从今天到date的天数，date在今天之前时为负
     */
    public static int daysUntil(String date) {
        // Today is parsed back from its own text, which drops the time of day, so the difference
        // counts whole days from midnight.
        Date today = parse(getCurrentDate());
        Date target = parse(date);
        if (target == null) {
            // Unparseable or null text gives 0, the same answer as for today.
            return 0;
        }
        // Rounding instead of truncating absorbs days that are not 24 hours long: a 23-hour span
        // gives 0.958, which rounds to 1.
        return (int) Math.round((double) (target.getTime() - today.getTime()) / DAY_MILLIS);
    }

    /**
     * 加上带小数的天数，返回"yyyy-MM-dd HH:mm:ss"
     */
    public static String addFractionalDays(String dateTime, double days) {
        Date date = parse(dateTime);
        // 1.5 days adds 129,600,000 ms, or 36 hours; the cast to long drops any fraction of a
        // millisecond.
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(date.getTime() + (long) (days * DAY_MILLIS)));
    }

    public static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(date));
        // Calendar rolls the month and year over, and a negative count goes back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DATE, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * a是否严格早于b，两者可以是日期或日期时间；无法解析时为false
     */
    public static boolean isBefore(String a, String b) {
        Date dateA = parse(a);
        Date dateB = parse(b);
        if (dateA == null || dateB == null) {
            return false;
        }
        // Equal instants give false.
        return dateA.before(dateB);
    }

    /**
     * 如"03月05日"
     */
    public static String formatMonthDay(String date) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(parse(date));
    }

    public static boolean isLeapYear(int year) {
        // 1900 is divisible by 100 but not by 400, so it is not a leap year; 2000 is divisible by
        // 400, so it is.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Reads a date-time or a date; null when the text is neither.
     */
    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // The date-time pattern is tried first because the plain date pattern would also
            // accept a date-time's leading part and drop its time.
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(DATE, Locale.CHINA).parse(text);
            } catch (ParseException e1) {
                return null;
            }
        }
    }
}
