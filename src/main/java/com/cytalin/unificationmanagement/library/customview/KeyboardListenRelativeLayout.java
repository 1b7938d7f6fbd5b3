/*
 * Infers the soft keyboard's state from layout passes. The first layout records the bottom edge as
 * the baseline. A later bottom above the tallest one seen means the keyboard is up, and returning
 * to it means the keyboard is down. Each change is reported once through the listener.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports the soft keyboard: when the window shrinks (keyboard shown) the
 * listener gets KEYBOARD_STATE_SHOW, when it grows back KEYBOARD_STATE_HIDE, and on the first
 * layout KEYBOARD_STATE_INIT. The first argument is the layout's current height.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
    /**
     * The byte constants are passed to the listener as the int state.
     */
    public static final byte KEYBOARD_STATE_SHOW = -3;
    public static final byte KEYBOARD_STATE_HIDE = -2;
    public static final byte KEYBOARD_STATE_INIT = -1;

    private boolean mHasInit = false;
    private boolean mHasKeyboard = false;
    /**
     * The tallest bottom seen so far, i.e. the height without a keyboard.
     */
    private int mHeight;

    private IOnKeyboardStateChangedListener onKeyboardStateChangedListener;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener onKeyboardStateChangedListener) {
        this.onKeyboardStateChangedListener = onKeyboardStateChangedListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // On the first layout the baseline equals b, so no SHOW can follow in the same pass.
        if (!mHasInit) {
            mHasInit = true;
            mHeight = b;
            notifyState(KEYBOARD_STATE_INIT, b - t);
        } else {
            mHeight = Math.max(mHeight, b);
        }
        // For example, a baseline of 1920 and a new bottom of 1100 sends SHOW with the height b -
        // t.
        if (mHeight > b) {
            // The bottom moved up: the keyboard covers the lower part of the window.
            if (!mHasKeyboard) {
                mHasKeyboard = true;
                notifyState(KEYBOARD_STATE_SHOW, b - t);
            }
        } else if (mHasKeyboard && mHeight == b) {
            mHasKeyboard = false;
            notifyState(KEYBOARD_STATE_HIDE, b - t);
        }
    }

    private void notifyState(int state, int height) {
        if (onKeyboardStateChangedListener != null) {
            onKeyboardStateChangedListener.onKeyboardStateChanged(height, state);
        }
    }

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int height, int state);
    }
}
