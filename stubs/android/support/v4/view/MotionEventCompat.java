/*
 * Stand-in for the Android support library class android.support.v4.view.MotionEventCompat, which
 * the served slidinguppanel 3.4.0 uses; no registry here serves the support library. Holds only the
 * members that library calls, each handing on to the platform MotionEvent.
 */
package android.support.v4.view;

import android.view.MotionEvent;

public class MotionEventCompat {

    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }

    public static int getActionIndex(MotionEvent event) {
        return event.getActionIndex();
    }

    public static int findPointerIndex(MotionEvent event, int pointerId) {
        return event.findPointerIndex(pointerId);
    }

    public static int getPointerId(MotionEvent event, int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    public static float getX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    public static float getY(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }

    public static int getPointerCount(MotionEvent event) {
        return event.getPointerCount();
    }
}
