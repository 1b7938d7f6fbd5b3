/*
 * Checks two shared helpers. IDCard.IDCardValidate is run against valid and invalid numbers of
 * both lengths, and ClickProxy is checked for its throttle and its drop callback. checkChar
 * computes the expected check character, so a valid number can be built from any 17 digits.
 */
package com.cytalin.commonunification.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The rules the shared screens rest on: the registration forms' ID card check and the tap
 * throttle every button of the modules goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Test
    public void idCardChecksLengthProvinceBirthDateAndCheckCharacter() {
        // 18 characters with a valid MOD 11-2 check character, "X" for 10 in either case
        assertTrue(IDCard.IDCardValidate("11010519491231002X"));
        assertTrue(IDCard.IDCardValidate("11010519491231002x"));
        // The substring drops the literal's last digit. checkChar gives 1 for 11010519491231001,
        // so the number tested is 110105194912310011.
        assertTrue(IDCard.IDCardValidate("110105194912310010".substring(0, 17) + checkChar("11010519491231001")));
        // a wrong check character, an impossible date, an unknown province, a future birth date
        assertFalse(IDCard.IDCardValidate("110105194912310021"));
        assertFalse(IDCard.IDCardValidate("110105194902300020"));
        assertFalse(IDCard.IDCardValidate("99010519491231002X"));
        // Built the same way with birth year 2099, so the check character is right and only the
        // future date makes it fail.
        assertFalse(IDCard.IDCardValidate("110105209912310010".substring(0, 17) + checkChar("11010520991231001")));
        // the old 15 digit numbers, and anything else
        assertTrue(IDCard.IDCardValidate("110105491231002"));
        assertFalse(IDCard.IDCardValidate("1101054912310"));
        assertFalse(IDCard.IDCardValidate(null));
        assertFalse(IDCard.IDCardValidate("11010519491231002Y"));
    }

    @Test
    public void clickProxyDropsARepeatTapWithinItsIntervalAndReportsIt() {
        AtomicInteger clicks = new AtomicInteger();
        AtomicInteger dropped = new AtomicInteger();
        // A 60 s interval: the second tap comes straight after the first and falls inside it, so
        // clicks stays 1 and the drop callback runs once.
        ClickProxy proxy = new ClickProxy(60_000L, v -> clicks.incrementAndGet(), dropped::incrementAndGet);
        View view = new View(RuntimeEnvironment.getApplication());
        proxy.onClick(view);
        proxy.onClick(view);
        assertEquals(1, clicks.get());
        assertEquals(1, dropped.get());
        // with no interval every tap goes through
        ClickProxy open = new ClickProxy(-1L, v -> clicks.incrementAndGet(), null);
        open.onClick(view);
        open.onClick(view);
        assertEquals(3, clicks.get());
    }

    /**
     * Each of the first 17 digits is multiplied by its weight, and the sum mod 11 indexes the
     * table. For 11010519491231002 the sum is 167, and 167 % 11 is 2, giving X. For
     * 11010519491231001 the sum is 165, giving 1.
     */
    private static char checkChar(String first17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11);
    }
}
