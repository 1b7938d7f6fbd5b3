/*
 * Validates resident ID numbers with one static method. IDCardValidate normalises the text,
 * applies the pattern for its length, then checks the region prefix, then the birth date through
 * isValidBirthDate, and for 18 characters finally the weighted checksum.
 */
package com.cytalin.commonunification.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验 (GB 11643-1999): an 18 character number of a province code (11-82), a
 * birth date that exists and is not in the future, a sequence number and the check character of
 * the ISO 7064 MOD 11-2 checksum ("X" for 10, either case); the old 15 digit numbers (birth year
 * without the century, no check character) are accepted as well.
 */
public final class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IDCard() {
    }

    public static boolean IDCardValidate(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimming and upper-casing let surrounding spaces and a lowercase check character "x"
        // pass the pattern tests below.
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        String birth;
        if (id.length() == 18) {
            if (!id.substring(0, 17).matches("\\d{17}") || !id.substring(17).matches("[0-9X]")) {
                return false;
            }
            birth = id.substring(6, 14);
        } else if (id.length() == 15) {
            if (!id.matches("\\d{15}")) {
                return false;
            }
            // Old numbers give only a two-digit year, so the century is fixed to 19; for example
            // 800101 becomes 19800101.
            birth = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        // Safe to parse, since both branches above have already required digits in the first two
        // places.
        int province = Integer.parseInt(id.substring(0, 2));
        if (province < 11 || province > 82) {
            return false;
        }
        if (!isValidBirthDate(birth)) {
            return false;
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // The remainder of the weighted sum picks the expected character; for example, a sum
            // of 189 leaves 189 % 11 = 2, so the eighteenth character must be X.
            return CHECK_CODES[sum % 11] == id.charAt(17);
        }
        return true;
    }

    private static boolean isValidBirthDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // With lenient parsing off, an impossible date such as 19990230 throws instead of rolling
        // over into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
            // Years before 1900 and birth dates later than now are both rejected, even when they
            // parse.
            return year >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
