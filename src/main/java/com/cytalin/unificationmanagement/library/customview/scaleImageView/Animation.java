package com.cytalin.unificationmanagement.library.customview.scaleImageView;

/**
 * A step animation run by GestureImageView once per frame.
 */
public interface Animation {
    /**
     * Advances the animation by timePassed milliseconds; returns true while it should go on.
     */
    boolean update(GestureImageView view, long timePassed);
}
