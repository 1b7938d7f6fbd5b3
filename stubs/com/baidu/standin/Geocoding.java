/*
 * Helper of the Baidu map, location and search SDK stand-ins (no SDK counterpart). Baidu answers
 * geocoding and POI searches from its servers; the stand-ins answer them from the platform's
 * geocoding service (android.location.Geocoder), in WGS84, for the position asked about.
 * Answers reach the caller on the main thread, as Baidu's do. It also keeps the application
 * context that the SDK's context-free calls (GeoCoder.newInstance, PoiSearch.newInstance) use,
 * and the one geocoder every answer comes from, which a test gives its answers through
 * (shadowOf(Geocoding.geocoder(context)).setFromLocation(addresses)).
 */
package com.baidu.standin;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Geocoding {
    private static volatile Context appContext;
    private static Geocoder geocoder;
    private static Context geocoderContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Geocoding() {
    }

    /** The answer of one request: the addresses found, or null with the reason it failed. */
    public interface Callback {
        void onResult(List<Address> addresses, String error);
    }

    public static void setContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The geocoder the stand-ins ask, for the application of the given context. */
    public static synchronized Geocoder geocoder(Context context) {
        setContext(context);
        if (geocoder == null || geocoderContext != appContext) {
            geocoder = new Geocoder(appContext, Locale.getDefault());
            geocoderContext = appContext;
        }
        return geocoder;
    }

    /** Addresses at or near a WGS84 point. */
    public static void reverse(final double lat, final double lng, final int max, final Callback callback) {
        final Geocoder geocoder = geocoder(callback);
        if (geocoder == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(lat, lng, max, listener(callback));
            return;
        }
        new Thread(new Runnable() {
            @Override
            @SuppressWarnings("deprecation")
            public void run() {
                try {
                    deliver(callback, geocoder.getFromLocation(lat, lng, max), null);
                } catch (IOException | IllegalArgumentException e) {
                    deliver(callback, null, String.valueOf(e.getMessage()));
                }
            }
        }, "baidu-geocoding").start();
    }

    /** Places whose name or address matches the text. */
    public static void byName(final String text, final int max, final Callback callback) {
        final Geocoder geocoder = geocoder(callback);
        if (geocoder == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(text, max, listener(callback));
            return;
        }
        new Thread(new Runnable() {
            @Override
            @SuppressWarnings("deprecation")
            public void run() {
                try {
                    deliver(callback, geocoder.getFromLocationName(text, max), null);
                } catch (IOException | IllegalArgumentException e) {
                    deliver(callback, null, String.valueOf(e.getMessage()));
                }
            }
        }, "baidu-geocoding").start();
    }

    /** The address of a found place as one line. */
    public static String addressLine(Address address) {
        if (address.getMaxAddressLineIndex() >= 0) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (address.getAddressLine(i) != null) {
                    line.append(address.getAddressLine(i));
                }
            }
            if (line.length() > 0) {
                return line.toString();
            }
        }
        StringBuilder line = new StringBuilder();
        for (String part : new String[]{address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                address.getThoroughfare(), address.getSubThoroughfare()}) {
            if (part != null) {
                line.append(part);
            }
        }
        return line.length() == 0 ? null : line.toString();
    }

    private static Geocoder geocoder(Callback callback) {
        Context context = appContext;
        if (context == null) {
            deliver(callback, null, "SDK not initialized");
            return null;
        }
        if (!Geocoder.isPresent()) {
            deliver(callback, null, "no geocoding service");
            return null;
        }
        return geocoder(context);
    }

    private static Geocoder.GeocodeListener listener(final Callback callback) {
        return new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                deliver(callback, addresses, null);
            }

            @Override
            public void onError(String errorMessage) {
                deliver(callback, null, String.valueOf(errorMessage));
            }
        };
    }

    private static void deliver(final Callback callback, final List<Address> addresses, final String error) {
        final List<Address> copy = addresses == null ? null : new ArrayList<>(addresses);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(copy, error);
            }
        });
    }
}
