/*
 * Static helpers for the drawing views: rounded division for pixel steps, two-byte sample
 * conversion, and clock and duration text.
 */
package com.elsano.storage;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EcgMath {

    /***
     * 除法
     * @param v1 被除数
     * @param v2 除数
     * @param scale 保留小数位数
     */
    public static float divide2(double v1,double v2,int scale){
        // A negative scale is rejected before any division; a zero divisor still throws
        // ArithmeticException from BigDecimal.
        if(scale<0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps the printed decimal form, so 1080/1000 at scale 2
        // gives 1.08 before conversion to float.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2,scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String getCurrentTime(){
        return (new SimpleDateFormat("HH:mm:ss")).format(new Date(System.currentTimeMillis()));
    }

    public static String formatTimeUnit(int time)
    {

        // Values below 1 give an empty string, so zero units vanish: 5 gives "05:" and 12 gives
        // "12:".
        return time<1 ? "" : time<10 ? "0"+time+":" : time+":";

    }

    public static String formatDuration(long ms_time)
    {
        // Treats the argument as seconds: 3725 splits into 62 minutes and 5 seconds, then into 1
        // hour and 2 minutes, printed as 01:02:05.
        int time = (int) (ms_time/60);
        int sec = (int) (ms_time%60);
        int hour=time/60;
        int min=time%60;
        return twoDigits(hour)+":"+twoDigits(min)+":"+twoDigits(sec);
    }

    public static short bytesToShort(byte[] byteNum)
    {

        // Little-endian, with byte 0 as the low half; masking with 0xff stops sign extension.
        // Bytes 0x34, 0x12 give 0x1234.
        return (short)((byteNum[0] & 0xff) | ((byteNum[1] & 0xff)<<8) ) ;

    }

    public static byte[] shortToBytes(short num)
    {
        byte[] byteNum = new byte[2];
        for (int ix = 0; ix < byteNum.length; ++ix) {
            int offset = 8 * ix;
            // Writes the low byte first, mirroring bytesToShort.
            byteNum[ix] = (new Integer((num >> offset) & 0xFF)).byteValue();
        }
        return byteNum;
    }

    public static String padZero(int value){
        return (value<10)? "0"+value : ""+value;
    }

    public static String padTwo(int value){
        return (value<10)? "0"+value : ""+value;
    }

    private static String twoDigits(int value){
        return (value<10)? "0"+value : ""+value;
    }

}
