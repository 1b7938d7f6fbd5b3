package com.cytalin.unificationmanagement.library.customview.scaleImageView;

/**
 * Animation step for a fling: moves by the current velocity each update, then decays it until it
 * falls to the threshold.
 */
public class FlingAnimation implements Animation {
    private float               factor    = 0.95f;
    private float               threshold = 10.0f;

    private float               velocityX;
    private float               velocityY;

    private FlingAnimationListener listener;

    @Override
    public boolean update(GestureImageView view, long timePassed) {
        // timePassed is in milliseconds. The distance uses the velocity before this frame's decay,
        // so 2000 px/s over 16 ms moves 32 px.
        float seconds = timePassed / 1000f;

        float distanceX = velocityX * seconds;
        float distanceY = velocityY * seconds;

        // Decay is applied once per call, not scaled by elapsed time. With 0.95, about 60% of the
        // velocity remains after 10 calls.
        velocityX *= factor;
        velocityY *= factor;

        // true while either velocity is still above the threshold, i.e. the fling keeps going
        boolean done;

        if(Math.abs(velocityX) > threshold || Math.abs(velocityY) > threshold){
            done = true;
        }else{
            done = false;
        }

        if (listener != null) {
            listener.onMove(distanceX, distanceY);
            // onComplete fires on the call where both velocities have dropped to the threshold or
            // below.
            if (!done) {
                listener.onComplete();
            }
        }

        return done;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}
