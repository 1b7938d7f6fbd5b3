/*
 * Stand-in for com.baidu.location.BDLocation of the Baidu location SDK, which no Maven registry
 * serves. Written from its callers: one fix, in the coordinate system the client's option asked
 * for, with its address when the option asked for one. A failed fix carries Baidu's failure
 * value 4.9E-324 for both coordinates.
 */
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final long time;
    private String addrStr;
    private String city;

    BDLocation(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    static BDLocation failure() {
        return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, System.currentTimeMillis());
    }

    void setAddress(String addrStr, String city) {
        this.addrStr = addrStr;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The time of the fix, as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /** The address of the fix, or null when it was not asked for or could not be found. */
    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }
}
