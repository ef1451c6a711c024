/*
 * Turns time values into display strings. intToTime_dhms parses a second count, splits it into
 * day, hour, minute and second, then builds the text by hand, putting a "0" in front of any field
 * below 10. getCurrentTime formats the current clock time for one accepted pattern key.
 */
package com.taldario.net.gzchis.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * Formats a count of seconds as HH:mm:ss. Once the value reaches 86400 seconds (24 whole
     * hours), a day count and "天" go in front. Throws NumberFormatException when times is
     * not an integer.
     */
    public static String intToTime_dhms(String times) {
        // The split below relies on integer division, so each field is truncated rather than
        // rounded.
        int time=Integer.parseInt(times);
        //声明时分秒
        int day=0;
        int hour=0;
        int min=0;
        int sec=0;
        if(time<60){
            sec=time;
        }
        else{
            min=time/60;
            // hour is set here only from 3660 seconds up; from 3600 to 3659 it stays 0 and the
            // else-if branch below recomputes it, so 3605 gives sec 5, min 0, hour 1 and
            // "01:00:05".
            if(min>60){
                hour=time/3600;
            }
            // Days are split out once time/3600 reaches 24. For example, 90061 gives day
            // 1, hour 1, min 1 and sec 1, formatted as "01天01:01:01".
            if(hour>=24){
                day=time/86400;
                sec=time%60;
                min=time/60%60;
                hour=time/3600%24;
            }else if(hour>=0&&hour<=24){
                sec=time%60;
                min=time/60%60;
                hour=time/3600%24;
            }
        }

        // Under a day with hour 0 the hour prints as "00": 125 seconds gives min 2, sec 5 and
        // "00:02:05".
        if(day==0){
            //小于一天
            if(hour==0){
                //小于1小时
                if(min<10){
                    //小于10分钟
                    if(sec<10){
                        return "00:0"+min+":0"+sec;
                    }else{
                        return "00:0"+min+":"+sec;
                    }
                }else{
                    if(sec>=10){
                        return "00:"+min+":"+sec;
                    }else{
                        return "00:"+min+":0"+sec;
                    }
                }
            }else{
                //大于1小时
                if(hour<10&&hour>0){
                    if(min<10){
                        if(sec<10){
                            return "0"+hour+":0"+min+":0"+sec;
                        }else{
                            return "0"+hour+":0"+min+":"+sec;
                        }
                    }else{
                        if(sec>=10){
                            return "0"+hour+":"+min+":"+sec;
                        }else{
                            return "0"+hour+":"+min+":0"+sec;
                        }
                    }

                }else if(hour>=10&&hour<24){
                    if(min<10){
                        if(sec<10){
                            return hour+":0"+min+":0"+sec;
                        }else{
                            return hour+":0"+min+":"+sec;
                        }
                    }else{
                        if(sec>=10){
                            return hour+":"+min+":"+sec;
                        }else{
                            return hour+":"+min+":0"+sec;
                        }
                    }
                }else{
                    // Returned when hour falls outside 1 to 23 at this point.
                    return "时间格式错误";
                }
            }

        }else if(day>0){
            // Days below 10 get a leading "0" before "天"; from 10 up the count prints as is, so
            // 864000 gives day 10 and "10天00:00:00".
            if(day<10){
                if(hour==0){
                    //小于1小时
                    if(min<10){
                        //小于10分钟
                        if(sec<10){
                            return "0"+day+"天"+"00:0"+min+":0"+sec;
                        }else{
                            return "0"+day+"天"+"00:0"+min+":"+sec;
                        }
                    }else{
                        if(sec>=10){
                            return "0"+day+"天"+"00:"+min+":"+sec;
                        }else{
                            return "0"+day+"天"+"00:"+min+":0"+sec;
                        }
                    }
                }else{
                    //大于1小时
                    if(hour<10&&hour>0){
                        if(min<10){
                            if(sec<10){
                                return "0"+day+"天"+"0"+hour+":0"+min+":0"+sec;
                            }else{
                                return "0"+day+"天"+"0"+hour+":0"+min+":"+sec;
                            }
                        }else{
                            if(sec>=10){
                                return "0"+day+"天"+"0"+hour+":"+min+":"+sec;
                            }else{
                                return "0"+day+"天"+"0"+hour+":"+min+":0"+sec;
                            }
                        }

                    }else if(hour>=10&&hour<24){
                        if(min<10){
                            if(sec<10){
                                return "0"+day+"天"+hour+":0"+min+":0"+sec;
                            }else{
                                return "0"+day+"天"+hour+":0"+min+":"+sec;
                            }
                        }else{
                            if(sec>=10){
                                return "0"+day+"天"+hour+":"+min+":"+sec;
                            }else{
                                return "0"+day+"天"+hour+":"+min+":0"+sec;
                            }
                        }
                    }else{
                        return "时间格式错误";
                    }
                }
            }else{
                if(hour==0){
                    //小于1小时
                    if(min<10){
                        //小于10分钟
                        if(sec<10){
                            return day+"天"+"00:0"+min+":0"+sec;
                        }else{
                            return day+"天"+"00:0"+min+":"+sec;
                        }
                    }else{
                        if(sec>=10){
                            return day+"天"+"00:"+min+":"+sec;
                        }else{
                            return day+"天"+"00:"+min+":0"+sec;
                        }
                    }
                }else{
                    //大于1小时
                    if(hour<10&&hour>0){
                        if(min<10){
                            if(sec<10){
                                return day+"天"+"0"+hour+":0"+min+":0"+sec;
                            }else{
                                return day+"天"+"0"+hour+":0"+min+":"+sec;
                            }
                        }else{
                            if(sec>=10){
                                return day+"天"+"0"+hour+":"+min+":"+sec;
                            }else{
                                return day+"天"+"0"+hour+":"+min+":0"+sec;
                            }
                        }

                    }else if(hour>=10&&hour<24){
                        if(min<10){
                            if(sec<10){
                                return day+"天"+hour+":0"+min+":0"+sec;
                            }else{
                                return day+"天"+hour+":0"+min+":"+sec;
                            }
                        }else{
                            if(sec>=10){
                                return day+"天"+hour+":"+min+":"+sec;
                            }else{
                                return day+"天"+hour+":"+min+":0"+sec;
                            }
                        }
                    }else{
                        return "时间格式错误";
                    }
                }
            }


        }
        return "服务已过期";
    }

    /**
     * Only "ymdhms" sets the result, to the current time as "yyyy-MM-dd HH:mm:ss" in the default
     * time zone; every other key returns an empty string, and a null key throws
     * NullPointerException.
     */
    public static String getCurrentTime(String ymdhms,String type){

        String s ="";

        if(ymdhms.equals("y")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new java.util.Date(System.currentTimeMillis()));
        }else if(ymdhms.equals("ym")){
        }else if(ymdhms.equals("ymd")){
        }else if(ymdhms.equals("ymdh")){
        }else if(ymdhms.equals("ymdhm")){
        }else if(ymdhms.equals("ymdhms")){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new java.util.Date(System.currentTimeMillis()));
            s= date;
        }

        return s;
    }
}
