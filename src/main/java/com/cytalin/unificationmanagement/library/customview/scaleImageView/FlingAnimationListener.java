/*
 * GestureImageView applies each onMove x, y as a translation of the zoomed picture.
 */
package com.cytalin.unificationmanagement.library.customview.scaleImageView;

/**
 * Receives the moves of a FlingAnimation.
 */
public interface FlingAnimationListener {
    void onMove(float x, float y);

    void onComplete();
}
