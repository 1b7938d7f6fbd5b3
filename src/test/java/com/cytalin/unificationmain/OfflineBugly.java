/*
 * Robolectric shadow that gives two static CrashReport methods empty bodies, so starting crash
 * reporting and reporting caught exceptions do nothing. isInAndroidSdk = false is set because
 * CrashReport is not an Android SDK class. Only those two methods are replaced; any other
 * CrashReport call still runs the real code.
 */
package com.cytalin.unificationmain;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of the Bugly crash-report SDK that InitActivity starts: the real one sends to its
 * own server (network) and installs an uncaught-exception handler that overflows the stack in
 * Robolectric, killing the test's looper threads. Here nothing is started and nothing is sent.
 * Used with {@code @Config(shadows = OfflineBugly.class, instrumentedPackages =
 * "com.tencent.bugly.crashreport")}.
 */
@Implements(value = CrashReport.class, isInAndroidSdk = false)
public class OfflineBugly {

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean debug) {
    }

    @Implementation
    protected static void postCatchedException(Throwable throwable) {
    }
}
