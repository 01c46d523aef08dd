/*
 * Formats millisecond durations and clock times as display strings. Duration methods either split
 * the value with arithmetic or add it to a zero time parsed by SimpleDateFormat and format it back
 * with the same pattern, so the clock fields read as elapsed time. Date methods format the current
 * or a given epoch time. They pick a Chinese or a numeric pattern through isZh, which reads the
 * locale of the audio editor library's resources.
 */
package com.eldarix.voice.utils;

import com.huawei.hms.audioeditor.common.utils.ResUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {



    /**
     * @param time 毫秒
     * @return 00:03:25
     */
    public static String getShowTime(long time) {
        return getShowTime(time,false);
    }

        /**
         * Splits time into hours, minutes, seconds and the leftover milliseconds. Minutes are
         * zero-padded only when an hour part is printed, and seconds are always two digits.
         * Example: 3725045 gives second 3725, minute 62, hour 1, then minute 2, second 5 and ms
         * 45, so the result is 1:02:05.045 with showMs and 1:02:05 without it.
         */
        public static String getShowTime(long time,boolean showMs) {
            long second = time / 1000;
            int minute = (int) (second / 60);
            int hour = minute / 60;
            minute = minute % 60;
            second = second % 60;
            int ms = (int) (time - (hour*60*60 + minute*60 + (int) second)*1000);
            StringBuilder builder = new StringBuilder();
            if (hour > 0) {
                builder.append(hour).append(":");
            }
            builder.append(hour > 0 && minute <= 9 ? "0" + minute : minute).append(":").append(second > 9 ? "" + second : "0" + second);
            if (showMs){
                builder.append(".").append(ms >= 100 ? "" + ms : (ms >= 10?"0"+ms:"00"+ms));
            }
            String date = builder.toString();
            // Only one trailing zero is removed, and only when showMs is set, so ms 120 prints .12
            // and ms 100 prints .10.
            if (showMs && date.endsWith("0")){
                date = date.substring(0,date.length()-1);
            }
        return date;
    }

    /**
     * Under one hour the format is mm:ss, so 125000 gives 02:05. From one hour up it is HH:mm:ss,
     * where HH runs from 0 to 23, so a day or more wraps around. Any exception yields the string
     * error.
     */
    public static String getTimeString(int ms){
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String ret;
        try {
            Date date;
            if (ms < 60 * 60 * 1000) {
                // 单位为毫秒,如果小于一小时可以将时间格式转化为："mm:ss"
                dateFormat = new SimpleDateFormat("mm:ss");
                date = dateFormat.parse("00:00");
            } else {
                date = dateFormat.parse("00:00:00");
            }
            // 获取时间点
            long newtimes = date.getTime() + ms;
            // Parsing and formatting share one pattern and the default zone, so the zone offset
            // cancels out and only the added milliseconds show.
            date.setTime(newtimes);
            ret = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            ret = "error";
        }
        return ret;
    }

    /**
     * Same scheme as getTimeString with milliseconds after a colon, so 125045 gives 02:05:045.
     */
    public static String getTimeStringSSS(int ms){
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss:SSS");
        String ret;
        try {
            Date date;
            if (ms < 60 * 60 * 1000) {
                // 单位为毫秒,如果小于一小时可以将时间格式转化为："mm:ss:SSS"
                dateFormat = new SimpleDateFormat("mm:ss:SSS");
                date = dateFormat.parse("00:00:000");
            } else {
                date = dateFormat.parse("00:00:00:000");
            }
            // 获取时间点
            long newtimes = date.getTime() + ms;
            date.setTime(newtimes);
            ret = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            ret = "error";
        }
        return ret;
    }

    /**
     * Always prints hours and puts a dot before the milliseconds, so 3725045 gives 01:02:05.045.
     */
    public static String getFFmepgTimeStringSSS(int ms){
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
        String ret;
        try {
            Date date = dateFormat.parse("00:00:00.000");
            // 获取时间点
            long newtimes = date.getTime() + ms;
            date.setTime(newtimes);
            ret = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            ret = "error";
        }
        return ret;
    }

    /**
     * The mm field carries no hours, so only the minutes within the hour show. Hundredths come
     * from ms % 1000 / 10, so 125678 gives 02:05:67.
     */
    public static String getFFmepgTimeStringSS(int ms){
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        String ret;
        try {
            Date date = dateFormat.parse("00:00");
            // 获取时间点
            long newtimes = date.getTime() + ms;
            date.setTime(newtimes);
            // SS is two digits of the second (hundredths); the pattern letter S would print milliseconds
            ret = dateFormat.format(date) + String.format(Locale.US, ":%02d", ms % 1000 / 10);
        } catch (Exception e) {
            e.printStackTrace();
            ret = "error";
        }
        return ret;
    }

    public static String getMomentTimeString() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat nowTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return nowTimeFormat.format(date);
    }

    public static String getSleepMomentTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat nowTimeFormat = new SimpleDateFormat("MM月dd日HH时mm分");

        // Chinese locales keep the pattern with Chinese unit characters, and all others get
        // month-day,hour:minute.
        if (!isZh()) {
            nowTimeFormat = new SimpleDateFormat("MM-dd,HH:mm");
        }
        return nowTimeFormat.format(date);
    }

    public static String getSleepMomentTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat nowTimeFormat = new SimpleDateFormat("MM月dd日HH时mm分");

        if (!isZh()) {
            nowTimeFormat = new SimpleDateFormat("MM-dd,HH:mm");
        }
        return nowTimeFormat.format(date);
    }


    /**
     * Cuts milliseconds down to whole seconds first, and the parts are not padded, so 3725000
     * gives 1:2:5 outside Chinese locales.
     */
    public static String getSleepDuration(int time) {
        time = time / 1000;
        int second = time % 60;
        int minutes = time / 60;
        int hour = minutes / 60;
        minutes = minutes % 60;

        if (!isZh()) {
            return hour + ":" + minutes + ":" +second;
        }
        return hour + "时" + minutes + "分" + second + "秒";
    }

    /**
     * True when the language of the resources' configured locale is zh, whatever its country.
     */
    private static boolean isZh() {
        Locale locale = ResUtils.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.equals(new Locale("zh", "", "").getLanguage())) {
            return true;
        }
        return false;
    }

}
