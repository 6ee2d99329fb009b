/*
 * Date helpers built on shared SimpleDateFormat instances and the fixed pattern "yyyy-MM-dd":
 * today and tomorrow as strings, day arithmetic on such strings, weekday names, formatting and
 * parsing. Day arithmetic reads its input by fixed character positions and falls back to today on
 * any failure. parseDateWithPattern throws ParseException without declaring it, and parseDate
 * re-raises it as its declared checked exception.
 */
package com.lorlator.caller.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

    /**
     * 日期格式：yyyy-MM-dd
     */
    private static String dateFormatPattern = null;
    private static String timePattern ="HH:mm" ;
    private static Calendar calendar = Calendar.getInstance();

    /**
     * This is built during class initialization by calling getDatePattern, which also sets
     * dateFormatPattern, giving "yyyy-MM-dd HH:mm:ss.S".
     */
    public static final String dateTimeMillisPattern =
            getDatePattern() + " HH:mm:ss.S";

    private static SimpleDateFormat minuteFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    private static SimpleDateFormat dayFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(
            "HH:mm:ss");

    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * 获取今天，返回值格式2013-01-01
     *
     */
    public static String getToday() {
        String today = "";
        try {
            Date day = Calendar.getInstance().getTime();
            today = dayFormat.format(day);
        } catch (Exception e) {
            today = "";
        }
        return today;
    }

    /**
     * 获取明天。
     */
    public static String getTomorrow() {

        return addDaysToDate(getToday(),1);
    }


    /**
     * 把某一天加days天，返回值格式类似2013-01-01
     *
     * @param days
     */
    public static String addDaysToDate(String date, int days) {
        String result = "";
        try {
            // The fixed offsets assume "yyyy-MM-dd". The month digits "01" become Calendar month
            // 0, and adding days rolls over month and year ends; e.g. day 31 of a 31-day month
            // plus 1 gives day 1 of the next month.
            int year = Integer.parseInt(date.substring(0, 4));
            int month = Integer.parseInt(date.substring(5, 7)) - 1;
            int day = Integer.parseInt(date.substring(8, 10));
            Calendar calendar = new GregorianCalendar(year, month, day);
            calendar.add(GregorianCalendar.DAY_OF_MONTH, days);
            result = dayFormat.format(calendar.getTime());
        } catch (Exception e) {
            // Any parse, index or null failure returns today's date instead of throwing.
            result = getToday();
        }
        return result;
    }

    /**
     * format 日期.
     *
     * @param format
     * @param date
     * @return
     */
    public static final String formatDate(String format, Date date) {
        if (date != null) {
            // A new formatter is made for each call, so any pattern works; a null date gives the
            // empty string.
            return new SimpleDateFormat(format).format(date);
        }
        return "";
    }

    /**
     * 获取指定日期是星期几
     * @return
     */
    public static String getWeekdayName(Date date) {


        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes weekDays
        // directly; e.g. Monday is 2, giving index 1, "周一".
        int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday < 0)
            weekday = 0;
        return weekDays[weekday];
    }



    /**
     * @return the date pattern
     */
    public static synchronized String getDatePattern() {

        // The field is reset to the fixed pattern on every call before being returned.
        DateUtils.dateFormatPattern = "yyyy-MM-dd";

        return dateFormatPattern;
    }

    /**
     * 把字符串按照getDatePattern()指定的格式来解析<br>
     * 出错时抛出ParseException
     *
     * @param strDate
     * @return
     */
    public static Date parseDate(String strDate) throws ParseException {
        try {
            return parseDateWithPattern(getDatePattern(), strDate);
        } catch (Exception e) {
            // A ParseException arrives here unchecked from parseDateWithPattern. It is rebuilt
            // with the same message and error offset so it leaves as the declared checked type.
            // Any other exception is rethrown unchanged.
            if (e instanceof ParseException) {
                throw new ParseException(e.getMessage(), ((ParseException) e).getErrorOffset());
            }
            throw e;
        }
    }


    /**
     * 把字符串按照指定的格式解析，出错时抛出ParseException
     *
     * @param pattern
     * @param strDate
     * @return
     */
    public static final Date parseDateWithPattern(String pattern, String strDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = simpleDateFormat.parse(strDate);
        } catch (ParseException e) {
            // 方法未声明受检异常，直接把ParseException抛给调用者
            throw DateUtils.<RuntimeException>sneakyThrow(e);
        }
        return date;
    }

    /**
     * The cast to T is unchecked and erased, so the checked exception is thrown as it is while the
     * compiler sees only RuntimeException. The return type lets callers write "throw" so the
     * compiler knows the branch ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
