package com.taldario.net.gzchis.android.utils;

import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckUtils {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** A permission request's results: true when there are any and every one is granted. */
    public static boolean allGranted(int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        return granted;
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobile(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /** Masks the middle four digits of a mobile number: 13812345678 gives 138****5678. */
    public static String settingStartPhone(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * A resident ID card number: 18 characters (17 digits and a check digit or X, with the
     * ISO 7064 checksum) or the old 15-digit form (no check digit, birth year without "19"); the
     * birth date must be a real past date.
     */
    public static boolean IDCardValidate(String IDStr) throws ParseException {
        String id = IDStr.trim().toUpperCase();
        String birth;
        if (id.matches("\\d{15}")) {
            birth = "19" + id.substring(6, 12);
        } else if (id.matches("\\d{17}[\\dX]")) {
            birth = id.substring(6, 14);
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            if (id.charAt(17) != ID_CHECK_CODES.charAt(sum % 11)) {
                return false;
            }
        } else {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = format.parse(birth);
        return format.format(date).equals(birth) && birth.compareTo("1900") > 0 && date.before(new Date());
    }
}
