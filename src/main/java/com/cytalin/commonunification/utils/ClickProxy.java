/*
 * Throttles taps on a view: onClick compares the time now with mLastClickTime, the only state
 * shared between calls, and either forwards to the wrapped listener and restarts the window, or
 * reports the repeat to iAgain when one was given.
 */
package com.cytalin.commonunification.utils;

import android.view.View;

/**
 * Wraps a click listener and drops clicks that come within timeInterval ms of the last accepted
 * one, reporting each dropped click to iAgain.
 */
public class ClickProxy implements View.OnClickListener {
    IAgain iAgain;
    private View.OnClickListener onClickListener;
    /**
     * A ready-made value for the timeInterval argument; the constructor never applies it by
     * itself.
     */
    public static final int TIMEINTERVAL = 1000;
    long mLastClickTime = 0;
    long timeInterval;//两次间的间隔

    public interface IAgain {
        void onAgain();
    }

    public ClickProxy(long timeInterval, View.OnClickListener onClickListener, IAgain iAgain) {
        this.timeInterval = timeInterval;
        this.onClickListener = onClickListener;
        this.iAgain = iAgain;
    }

    @Override
    public void onClick(View v) {
        // Example with timeInterval 1000: after a click accepted at 5000 ms, a click at 5800 gives
        // 800, which is not over 1000, so it is dropped; a click at 6001 passes. Because
        // mLastClickTime starts at 0, the first click always passes.
        if (System.currentTimeMillis() - mLastClickTime > timeInterval) {
            //如果两次的时间差大于间隔，条件成立
            onClickListener.onClick(v);
            // The time is read after the wrapped listener returns, so a slow handler pushes the
            // end of the window further out.
            mLastClickTime = System.currentTimeMillis();
        } else {
            if (iAgain != null) {
                iAgain.onAgain();
            }
        }
    }
}
