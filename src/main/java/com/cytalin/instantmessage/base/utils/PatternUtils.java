/*
 * Validates mainland mobile numbers and email addresses with precompiled regexes. Both return
 * false for null, and the email check trims surrounding spaces first while the mobile check does
 * not.
 */
package com.cytalin.instantmessage.base.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class PatternUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private PatternUtils() {
    }

    /**
     * 11位大陆手机号：1开头，第二位3-9
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
