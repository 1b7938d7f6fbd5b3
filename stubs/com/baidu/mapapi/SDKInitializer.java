/*
 * Stand-in for com.baidu.mapapi.SDKInitializer of the Baidu map SDK, which no Maven registry
 * serves. Written from its callers: takes the user's privacy consent, the API key and the
 * application context that the map and search stand-ins work with. No key is checked: the
 * stand-ins use no Baidu service.
 */
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.standin.Geocoding;

public final class SDKInitializer {
    private static boolean agreePrivacy;
    private static String apiKey;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    /** Takes the context for the map and search stand-ins, once the user agreed to the privacy policy. */
    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("the user has not agreed to the map privacy policy: call SDKInitializer.setAgreePrivacy(context, true) first");
        }
        Geocoding.setContext(context);
    }
}
