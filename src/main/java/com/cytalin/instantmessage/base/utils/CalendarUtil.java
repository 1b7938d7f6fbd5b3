/*
 * Parses and formats date strings with a fresh Locale.CHINA SimpleDateFormat on each call, so no
 * formatter is shared between threads. Bad input never throws. Parsing returns null, and
 * conversions give back the input or an empty string. Comparisons return 0 or false. The plain
 * field getters fall back to the current time, and the pattern-based ones return 0. Most helpers
 * go through parse, which tries a fixed list of patterns in order. Week and month bounds are
 * computed in the default time zone.
 */
package com.cytalin.instantmessage.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具。服务端时间为 "yyyy-MM-dd HH:mm:ss"（可能带 ".SSS"），日期为 "yyyy-MM-dd"。
 */
public class CalendarUtil {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE = "yyyy-MM-dd";
    /**
     * 两条消息的时间相差不到这个毫秒数时，视为同一组，只显示一次时间
     */
    private static final long CLOSE_ENOUGH_MILLIS = 60 * 1000;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * 未给出格式时依次尝试的格式
     */
    private static final String[] PATTERNS = {DATE_TIME, "yyyy-MM-dd HH:mm", DATE, "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyy.MM.dd"};

    private CalendarUtil() {
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * 按给定格式解析，失败返回null
     */
    public static Date stringToDate1(String str, String pattern) {
        if (StringUtils.isBlank(str)) {
            return null;
        }
        try {
            // Whitespace is trimmed first. The formatter is lenient by default, so out-of-range
            // fields such as month 13 roll over instead of failing.
            return format(pattern).parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 依次按常见格式解析，失败返回null
     */
    private static Date parse(String str) {
        if (StringUtils.isBlank(str)) {
            return null;
        }
        for (String pattern : PATTERNS) {
            Date date = stringToDate1(str, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss"（也接受只到分钟或只有日期的形式），失败返回null
     */
    public static Date stringToDateTime(String str) {
        return parse(str);
    }

    /**
     * 解析 "yyyy-MM-dd"，失败返回null
     */
    public static Date stringToDate(String str) {
        // Uses only the date pattern, so a full timestamp also parses, with its time dropped.
        return stringToDate1(str, DATE);
    }

    public static String formatDateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return format(pattern).format(date);
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentByString() {
        return getCurrentDate(DATE_TIME);
    }

    public static String getCurrentDate(String pattern) {
        return formatDateToString(new Date(), pattern);
    }

    /**
     * 把str从fromPattern格式转成toPattern格式，无法解析时原样返回
     */
    public static String StringFormat(String str, String fromPattern, String toPattern) {
        Date date = stringToDate1(str, fromPattern);
        if (date == null) {
            return StringUtils.nullToString(str);
        }
        return formatDateToString(date, toPattern);
    }

    /**
     * 把常见格式的时间串转成toPattern格式，无法解析时原样返回
     */
    public static String StringFormat(String str, String toPattern) {
        Date date = parse(str);
        if (date == null) {
            return StringUtils.nullToString(str);
        }
        return formatDateToString(date, toPattern);
    }

    /**
     * 比较两个时间串：前者早返回-1，相同0，晚1；任一无法解析时返回0
     */
    public static int compare2Date(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // signum keeps the result to exactly -1, 0 or 1.
        return Integer.signum(d1.compareTo(d2));
    }

    /**
     * 两个时间相差的整天数（不计先后），任一为null时为0
     */
    public static int getDiffDays(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return 0;
        }
        // Uses truncating division: 36 hours apart gives 1 and 23 hours gives 0. Days are counted
        // as fixed 24-hour spans, not calendar dates.
        return (int) (Math.abs(date2.getTime() - date1.getTime()) / DAY_MILLIS);
    }

    /**
     * 两个时间串是否在同一天
     */
    public static boolean isSameDate(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        if (d1 == null || d2 == null) {
            return false;
        }
        // Compares the yyyy-MM-dd renderings, so any two times on the same calendar day match.
        return formatDateToString(d1, DATE).equals(formatDateToString(d2, DATE));
    }

    /**
     * 两个时间（毫秒）是否相差不到一分钟
     */
    public static boolean isCloseEnough(long time1, long time2) {
        // The comparison is strict: exactly 60000 ms apart is not close enough.
        return Math.abs(time1 - time2) < CLOSE_ENOUGH_MILLIS;
    }

    /**
     * 消息时间的显示：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "M月d日 HH:mm"，更早 "yyyy年M月d日 HH:mm"
     */
    public static String getTimestampString(Date date) {
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Subtracting a day through Calendar crosses month and year boundaries. Because sameDay
        // compares year plus day-of-year, January 1 correctly sees December 31 as yesterday.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (sameDay(target, today)) {
            return formatDateToString(date, "HH:mm");
        } else if (sameDay(target, yesterday)) {
            return "昨天 " + formatDateToString(date, "HH:mm");
        } else if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return formatDateToString(date, "M月d日 HH:mm");
        }
        return formatDateToString(date, "yyyy年M月d日 HH:mm");
    }

    private static boolean sameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转Calendar，无法解析时为当前时间
     */
    public static Calendar YYYYMMDDHHMMSSToCalendar(String str) {
        // Unparseable input yields the current time, not null.
        Calendar calendar = Calendar.getInstance();
        Date date = parse(str);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    public static String toYYYYMMDDHHMMSS(Calendar calendar) {
        return formatDateToString(calendar.getTime(), DATE_TIME);
    }

    public static String toYYYYMMDD(Calendar calendar) {
        return formatDateToString(calendar.getTime(), DATE);
    }

    public static String toHHMM(Calendar calendar) {
        return formatDateToString(calendar.getTime(), "HH:mm");
    }

    /**
     * 时间串的日期部分 "yyyy-MM-dd"
     */
    public static String stringByDate(String str) {
        Date date = parse(str);
        if (date == null) {
            return StringUtils.nullToString(str);
        }
        return formatDateToString(date, DATE);
    }

    /**
     * 日期对应的星期，如 "周二"
     */
    public static String getWeekString(String str) {
        Date date = parse(str);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes this
        // Sunday-first array.
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * When str cannot be parsed, the calendar keeps the current time, so the getters return
     * today's fields rather than a sentinel.
     */
    private static int getField(String str, int field) {
        Calendar calendar = Calendar.getInstance();
        Date date = parse(str);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar.get(field);
    }

    public static int getYear(String str) {
        return getField(str, Calendar.YEAR);
    }

    /**
     * 月份，从1开始
     */
    public static int getMonth(String str) {
        // Calendar.MONTH is zero-based, hence the +1.
        return getField(str, Calendar.MONTH) + 1;
    }

    public static int getDay(String str) {
        return getField(str, Calendar.DAY_OF_MONTH);
    }

    public static int getHour(String str) {
        return getField(str, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(String str) {
        return getField(str, Calendar.MINUTE);
    }

    /**
     * 按pattern解析后的月份（从1开始），无法解析时为0
     */
    public static int getMonth1(String str, String pattern) {
        Date date = stringToDate1(str, pattern);
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 按pattern解析后的日，无法解析时为0
     */
    public static int getDay1(String str, String pattern) {
        Date date = stringToDate1(str, pattern);
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 本周一 00:00:00
     */
    public static Date getBeginDayOfWeek() {
        Calendar calendar = startOfToday();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Weeks start on Monday. Wednesday (4) gives 2 - 4 = -2, and Sunday (1) gives -6, which
        // reaches the previous Monday rather than the next day.
        int offset = dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek;
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTime();
    }

    /**
     * 本周日 23:59:59
     */
    public static Date getEndDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getBeginDayOfWeek());
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        // Adding seven days and then subtracting one second lands on Sunday 23:59:59 of the same
        // week.
        calendar.add(Calendar.SECOND, -1);
        return calendar.getTime();
    }

    /**
     * 本月1日 00:00:00
     */
    public static Date getBeginDayOfMonth() {
        Calendar calendar = startOfToday();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 本月最后一天 23:59:59
     */
    public static Date getEndDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getBeginDayOfMonth());
        calendar.add(Calendar.MONTH, 1);
        // The month end is the next month's first day minus one second, so month lengths and leap
        // years need no special case.
        calendar.add(Calendar.SECOND, -1);
        return calendar.getTime();
    }

    private static Calendar startOfToday() {
        Calendar calendar = Calendar.getInstance();
        // All four fields are cleared so the bounds start exactly at midnight, with no leftover
        // milliseconds.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
