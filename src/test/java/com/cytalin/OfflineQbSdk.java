/*
 * Robolectric shadow that makes initX5Environment answer at once and without network: a given
 * callback hears that core init finished and then that view init finished with false.
 */
package com.cytalin;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of the X5 SDK's QbSdk.initX5Environment, which the web screens call through
 * BaseApplication.initQb: the real one asks Tencent's servers for an X5 core (network) and, as
 * nothing can be fetched, keeps calling the app's download listener. Here no core is ever
 * available, which the SDK reports as "view init finished: false" (the system web view is used).
 */
@Implements(QbSdk.class)
public class OfflineQbSdk {

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        // With a null callback the call does nothing at all.
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
