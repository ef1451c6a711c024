/*
 * Table-driven checks of CheckUtils.IDCardValidate and CheckUtils.isMobile; each case pairs an
 * input with its expected result, and the input serves as the assertion message.
 */
package com.taldario.net.gzchis.android.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules behind the profile's and the address's checks. */
public class CheckUtilsTest {

    @Test
    public void anIdCardNeedsItsCheckDigitAndARealPastBirthDate() throws Exception {
        // Cases: 18 characters with an X check character in either case, a wrong check digit, a
        // valid and a bad 15-digit number (month 13), birth years too early and in the future, a
        // 30th of February, 16 characters, and an A in the check place.
        Object[][] cases = {{"11010519491231002X", true}, {"11010519491231002x", true}, {"110105194912310021", false},
                {"110105491231002", true}, {"110105491331002", false}, {"110105189912310015", false},
                {"110105210001010015", false}, {"110105194902300020", false}, {"1101051949123100", false}, {"11010519491231002A", false}};
        for (Object[] c : cases) {
            assertEquals((String) c[0], c[1], CheckUtils.IDCardValidate((String) c[0]));
        }
    }

    @Test
    public void aMobileNumberIs11DigitsFrom13To19() {
        Object[][] cases = {{"13800138000", true}, {"19912345678", true}, {"12912345678", false}, {"1380013800", false},
                {"138001380001", false}, {"1380013800a", false}, {null, false}};
        for (Object[] c : cases) {
            assertEquals(String.valueOf(c[0]), c[1], CheckUtils.isMobile((String) c[0]));
        }
    }
}
