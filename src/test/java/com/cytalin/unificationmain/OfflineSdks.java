package com.cytalin.unificationmain;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test support: the crash-report SDK and the X5 web SDK that the start initialises reach their own
 * servers and start threads that die in Robolectric. Under these shadows they start as if offline:
 * nothing is sent and no web core is downloaded. Used with
 * {@code @Config(shadows = {...}, instrumentedPackages = {"com.tencent.bugly.crashreport",
 * "com.tencent.smtt.sdk"})}.
 */
public final class OfflineSdks {

    private OfflineSdks() {
    }

    @Implements(value = CrashReport.class, isInAndroidSdk = false)
    public static class ShadowCrashReport {
        @Implementation
        protected static void initCrashReport(Context context, String appId, boolean debug) {
        }

        @Implementation
        protected static void postCatchedException(Throwable throwable) {
        }
    }

    @Implements(value = QbSdk.class, isInAndroidSdk = false)
    public static class ShadowQbSdk {
        @Implementation
        protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        }
    }
}
