/*
 * Stand-in for the Android support library class android.support.v4.view.ViewCompat, which the
 * served slidinguppanel 3.4.0 uses; no registry here serves the support library. Holds only the
 * members that library calls, each handing on to the platform View (API 16 and up has them all).
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static boolean canScrollHorizontally(View v, int direction) {
        return v.canScrollHorizontally(direction);
    }

    public static boolean canScrollVertically(View v, int direction) {
        return v.canScrollVertically(direction);
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }
}
