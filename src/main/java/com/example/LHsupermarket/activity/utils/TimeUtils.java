/*
 * Time and date helpers. They format epoch milliseconds or a file's modification time as text,
 * check whether a Date's time of day lies in an "HH:mm:ss" window, convert "HH:mm:ss" to seconds
 * since midnight, and pick a greeting from the current clock time. formatPhotoDate builds on
 * timeFormat with the yyyy-MM-dd pattern, and JudgeDate builds on GetDate. isInDate and JudgeDate
 * use only the time of day and ignore the calendar day.
 */
package com.example.LHsupermarket.activity.utils;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final String TAG = TimeUtils.class.getSimpleName();
    private static final String PATTERN = "yyyy-MM-dd";

    public static String timeFormat(long timeMillis, String pattern) {
        // A new formatter is made on each call; Locale.CHINA fixes how locale-dependent pattern
        // letters render, and the default time zone applies.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        return simpleDateFormat.format(new Date(timeMillis));
    }

    public static String formatPhotoDate(long time) {
        return timeFormat(time, PATTERN);
    }

    public static String formatPhotoDate(String filePath) {
        File file = new File(filePath);
        String date;
        // A missing path yields the fixed string below instead of a formatted date.
        if(file.exists()) {
            //修改时间
            long time = file.lastModified();
            date = formatPhotoDate(time);
        } else {
            date = "1970-01-01";
        }
        return date;
    }
    /**
     * 判断时间是否在区间
     * @param date  要判段的时间
     * @return      是在返回true,否在返回false
     */
    public static boolean isInDate(Date date,String strDateBegin,String strDateEnd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = sdf.format(date);
        // Fixed character offsets into "yyyy-MM-dd HH:mm:ss" pick out the hour at 11, the minute
        // at 14 and the second at 17.
        int strDateH = Integer.parseInt(strDate.substring(11, 13));
        int strDateM = Integer.parseInt(strDate.substring(14, 16));
        int strDateS = Integer.parseInt(strDate.substring(17, 19));
        //截取开始时间
        int strDateBeginH = Integer.parseInt(strDateBegin.substring(0, 2));
        int strDateBeginM = Integer.parseInt(strDateBegin.substring(3, 5));
        int strDateBeginS = Integer.parseInt(strDateBegin.substring(6, 8));
        long strDate_BeginH = strDateBeginH * 60*60 + strDateBeginM * 60 + strDateBeginS;
        //截取结束时间
        int strDateEndH = Integer.parseInt(strDateEnd.substring(0, 2));
        int strDateEndM = Integer.parseInt(strDateEnd.substring(3, 5));
        int strDateEndS = Integer.parseInt(strDateEnd.substring(6, 8));
        long strDate_endH = strDateEndH * 60*60 + strDateEndM * 60 + strDateEndS;
        // The hour must lie between the begin and end hours, so a window whose end hour is earlier
        // than its begin hour, such as 22:00:00 to 06:00:00, always returns false. Example:
        // 09:30:00 against 09:15:00 to 18:00:00 passes this check but is not strictly inside hours
        // 9 to 18. It then matches the begin-hour branch because 30 >= 15 and 9 < 18, and returns
        // true.
        if (strDateH >= strDateBeginH && strDateH <= strDateEndH) {
            //当前时间小时数在开始时间和结束时间小时数之间
            if (strDateH > strDateBeginH && strDateH < strDateEndH) {
                return true;
                //当前时间小时数等于开始时间小时数，分钟数在开始和结束之间
            } else if (strDateH == strDateBeginH && strDateM >= strDateBeginM
                    && (strDateH < strDateEndH || strDateM <= strDateEndM)) {
                return true;
                //当前时间小时数等于开始时间小时数，分钟数等于开始时间分钟数，秒数在开始和结束之间
            } else if (strDateH == strDateBeginH && strDateM == strDateBeginM
                    && strDateS >= strDateBeginS && strDateS <= strDateEndS) {
                return true;
            }
            //当前时间小时数大等于开始时间小时数，等于结束时间小时数，分钟数小等于结束时间分钟数
            else if  (strDateH >= strDateBeginH && strDateH == strDateEndH
                    && strDateM <= strDateEndM) {
                return true;
                //当前时间小时数大等于开始时间小时数，等于结束时间小时数，分钟数等于结束时间分钟数，秒数小等于结束时间秒数
            } else if (strDateH >= strDateBeginH && strDateH == strDateEndH
                    && strDateM == strDateEndM && strDateS <= strDateEndS) {
                return true;
            } else {
                return false;
            }
        }else{
            return false;
        }
    }

    // 把"HH:mm:ss"格式的字符串转成当天的秒数
    public static long GetDate(String strDateBegin){
        // Example: "08:30:15" gives 8*3600 + 30*60 + 15 = 30615, and "24:00:00" gives 86400.
        int strDateBeginH = Integer.parseInt(strDateBegin.substring(0, 2));
        int strDateBeginM = Integer.parseInt(strDateBegin.substring(3, 5));
        int strDateBeginS = Integer.parseInt(strDateBegin.substring(6, 8));
        long strDate = strDateBeginH * 60 * 60 + strDateBeginM * 60 + strDateBeginS;
        return strDate;
    }

    // 根据当前时间对问候语处理、
    public static String JudgeDate()
    {
        long systemTime = System.currentTimeMillis();
        Date d1 = new Date(systemTime);// 定义一个date时间对象
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");// 设置日期的格式
        String da1 = df.format(d1);// 把时间对象转成特定的格式的字符串
        Log.i("----->", da1);

        // 把字符串转成秒数
        long current = GetDate(da1);
        // This fallback greeting is kept only if current falls outside every range below.
        String dateString = "您好！"; // 问候语语

        // 问候语临界值
        long two_date = GetDate("02:00:00");
        long eight_date = GetDate("08:00:00");
        long eleven_date = GetDate("11:00:00");
        long twelve_date = GetDate("12:00:00");
        long eighteen_date = GetDate("18:00:00");
        long twenty_three_date = GetDate("23:00:00");
        long twenty_four_date = GetDate("24:00:00");

        // 拿当前时间和问候语临界值进行比较
        if((current<=two_date)&(current>=0))
        {
            dateString = "夜深了！";
        }
        else if ((current<= eight_date)&(current>two_date))
        {
            dateString = "早上好！";
        }
        else if((current<=eleven_date)&(current>eight_date))
        {
            dateString = "上午好！";
        }
        else if ((current<=twelve_date)&(current>eleven_date))
        {
            dateString = "中午好！";
        }
        else if ((current<=eighteen_date)&(current>twelve_date))
        {
            dateString = "下午好！";
        }
        else if ((current<=twenty_three_date)&(current>eighteen_date))
        {
            dateString = "晚上好！";
        }
        else if ((current<=twenty_four_date)&(current>twenty_three_date)) {
            dateString = "夜深了！";
        }

        return dateString;
    }



}
