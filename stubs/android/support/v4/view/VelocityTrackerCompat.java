/*
 * Stand-in for the Android support library class android.support.v4.view.VelocityTrackerCompat,
 * which the served slidinguppanel 3.4.0 uses; no registry here serves the support library. Holds
 * only the members that library calls, each handing on to the platform VelocityTracker.
 */
package android.support.v4.view;

import android.view.VelocityTracker;

public class VelocityTrackerCompat {

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}
