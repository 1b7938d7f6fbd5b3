/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu location SDK, which no Maven
 * registry serves. Written from its callers. Baidu locates from satellites, cells and Wi-Fi
 * through its servers; this stand-in reports the position that a setting or the platform gives:
 *   - the system property "baidu.location.position", "latitude,longitude" in WGS84, when set;
 *   - else the newest position the platform's location service knows (GPS when the option opens
 *     it, network, passive), which a test sets through the LocationManager.
 * Each fix is converted to the option's coordinate type (gcj02 unless told), and, when the option
 * asks for the address, looked up with the platform geocoder. With no position, listeners get
 * Baidu's failed fix (4.9E-324 for both coordinates). A scan span of 1000 ms or more repeats the
 * fix every span while started; a smaller one gives one fix per start or requestLocation.
 * Fixes reach the listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.standin.Coordinates;
import com.baidu.standin.Geocoding;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    /** The setting that fixes the reported position, "latitude,longitude" in WGS84. */
    public static final String POSITION_PROPERTY = "baidu.location.position";
    private static boolean agreePrivacy;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            locate();
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    private final LocationListener keepAlive = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The newest position is read when a fix is due.
        }
    };

    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("the user has not agreed to the location privacy policy: call LocationClient.setAgreePrivacy(true) first");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Geocoding.setContext(this.context);
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        requestUpdates();
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
        LocationManager manager = locationManager();
        if (manager != null) {
            manager.removeUpdates(keepAlive);
        }
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fix now; it is answered only while the client is started. */
    public void requestLocation() {
        if (started) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    locate();
                }
            });
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        providers.add(LocationManager.PASSIVE_PROVIDER);
        return providers;
    }

    private void requestUpdates() {
        LocationManager manager = locationManager();
        if (manager == null) {
            return;
        }
        long interval = Math.max(option.scanSpan, 1000);
        for (String provider : providers()) {
            try {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, interval, 0f, keepAlive, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // not allowed or not there: the fix falls back to what is known
            }
        }
    }

    /** The position to report in WGS84, {latitude, longitude}, or null when there is none. */
    private double[] position() {
        String setting = System.getProperty(POSITION_PROPERTY);
        if (setting != null && setting.contains(",")) {
            try {
                String[] parts = setting.split(",");
                return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            } catch (NumberFormatException e) {
                // a malformed setting is ignored
            }
        }
        LocationManager manager = locationManager();
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : providers()) {
            try {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider
            }
        }
        return newest == null ? null : new double[]{newest.getLatitude(), newest.getLongitude()};
    }

    private void locate() {
        if (!started) {
            return;
        }
        double[] wgs = position();
        if (wgs == null) {
            deliver(BDLocation.failure());
            return;
        }
        double[] converted = Coordinates.fromWgs84(wgs[0], wgs[1], option.coorType);
        // The fix is stamped with the current time, even when the position comes from an older
        // last known location of the platform.
        final BDLocation location = new BDLocation(converted[0], converted[1], System.currentTimeMillis());
        if (!option.isNeedAddress) {
            deliver(location);
            return;
        }
        Geocoding.reverse(wgs[0], wgs[1], 1, new Geocoding.Callback() {
            @Override
            public void onResult(List<Address> addresses, String error) {
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    location.setAddress(Geocoding.addressLine(address),
                            address.getLocality() != null ? address.getLocality() : address.getAdminArea());
                }
                deliver(location);
            }
        });
    }

    private void deliver(BDLocation location) {
        if (!started) {
            return;
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
