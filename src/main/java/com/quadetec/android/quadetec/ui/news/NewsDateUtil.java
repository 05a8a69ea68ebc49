/*
 * Turns RSS date strings into display date and time text, and minute counts into "h:mm" text.
 * formatDate and formatTime both parse through parseRssDate, which reads fixed character offsets,
 * shifts the result back eight hours and renders it in the device's default time zone.
 */
package com.quadetec.android.quadetec.ui.news;

import android.webkit.WebSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class NewsDateUtil {
    public static WebSettings.TextSize textSize = WebSettings.TextSize.NORMAL;
    
    /**
     * Maps a three-letter English month abbreviation to its Calendar month, 0 for "Jan" to 11 for
     * "Dec". The match is exact and case-sensitive; anything else gives -1.
     */
    public static int monthIndex(String month) {
        if (month.equals("Jan")) return 0;
        if (month.equals("Feb")) return 1;
        if (month.equals("Mar")) return 2;
        if (month.equals("Apr")) return 3;
        if (month.equals("May")) return 4;
        if (month.equals("Jun")) return 5;
        if (month.equals("Jul")) return 6;
        if (month.equals("Aug")) return 7;
        if (month.equals("Sep")) return 8;
        if (month.equals("Oct")) return 9;
        if (month.equals("Nov")) return 10;
        if (month.equals("Dec")) return 11;
        return -1;
    }
    
    /**
     * Expects the layout "Ddd, DD Mmm YYYY HH:MM:SS zone": day at 5-6, month at 8-10, year at
     * 12-15, time at 17-24 and the zone from 26 to the end. A shorter string throws
     * StringIndexOutOfBoundsException.
     */
    private static Calendar parseRssDate(String rssDate) {
        int year = Integer.parseInt(rssDate.substring(12, 16));
        int month = monthIndex(rssDate.substring(8, 11));
        int day = Integer.parseInt(rssDate.substring(5, 7));
        int hour = Integer.parseInt(rssDate.substring(17, 19));
        int minute = Integer.parseInt(rssDate.substring(20, 22));
        int second = Integer.parseInt(rssDate.substring(23, 25));
        String tz = rssDate.substring(26, rssDate.length());
        Calendar c = Calendar.getInstance();
        // TimeZone.getTimeZone falls back to GMT for an ID it does not know, so the fields below
        // are read in that zone.
        c.setTimeZone(TimeZone.getTimeZone(tz));
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        try {
            c.add(Calendar.HOUR_OF_DAY, -8);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        return c;
    }
    
    public static String formatDate(String rssDate) {
        return new SimpleDateFormat("yyyy/MM/dd").format(parseRssDate(rssDate).getTime());
    }
    
    public static String formatTime(String rssDate) {
        return new SimpleDateFormat("HH:mm:ss").format(parseRssDate(rssDate).getTime());
    }
    
    /**
     * Turns a minute count into hours and minutes, for example 125 gives "2:05". The values 0, -1
     * and 1440 give an empty string instead.
     */
    public static String formatMinutes(int time) {
        if (time == 0) return "";
        if (time == -1) return "";
        if (time == 1440) return "";
        return String.format("%d:%02d", Integer.valueOf(time / 60), Integer.valueOf(time % 60));
    }
}
