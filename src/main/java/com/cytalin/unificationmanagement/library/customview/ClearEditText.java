/*
 * An EditText whose right compound drawable slot holds a clear icon that empties the field when a
 * tap in its area is released. The field registers itself as its own focus and text listener, and
 * both paths toggle the icon through setClearIconVisible. The icon appears when text is entered or
 * when the field gains focus while holding text, and it is removed when focus leaves. When a
 * callback is set, releasing Back before the IME drops focus, hides the keyboard after a short
 * delay and notifies the callback. The field can also shake sideways and clear the activity's
 * focus when a KeyboardListenRelativeLayout reports the keyboard hidden.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cytalin.instantmessage.library.R;

import java.util.Timer;
import java.util.TimerTask;

public class ClearEditText extends EditText implements View.OnFocusChangeListener,
        TextWatcher {
    private Drawable mClearDrawable;
    private EditTextCallBack editTextCallBack;

    public ClearEditText(Context context) {
        this(context, null);
    }


    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        // Keeps a right drawable from the layout if one is set, otherwise uses the default clear
        // icon. Bounds must be set because setCompoundDrawables draws with the drawable's own
        // bounds.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.search_clear);
        }
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());
        // Starts hidden; the right slot is filled only while the icon should show.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back release is handled only when a callback is set; returning false still lets the IME and
        // window process the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && editTextCallBack != null) {
            hideSoftKeyboard(this);
            clearFocus();
            editTextCallBack.callBack();
            return false;
        } else {
            return super.dispatchKeyEventPreIme(event);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The right slot is non-null only while the icon is visible, so taps there are ignored
        // when it is hidden.
        if (getCompoundDrawables()[2] != null) {

            // The hit area is the icon's width just inside the right padding, e.g. width 600,
            // padding 20 and icon 48 give x between 532 and 580; the y position is not checked.
            boolean tappedX = event.getX() > (getWidth()
                    - getPaddingRight() - mClearDrawable.getIntrinsicWidth())
                    && (event.getX() < ((getWidth() - getPaddingRight())));

            if (tappedX) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Clearing fires onTextChanged, which hides the icon; the event still reaches
                    // the base class, so cursor handling proceeds as usual.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View arg0, boolean hasFocus) {

        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        // The cursor shows only while focused.
        setCursorVisible(hasFocus);
    }


    protected void setClearIconVisible(boolean visible) {
        Drawable rightDrawable = null;
        if (visible) {
            rightDrawable = mClearDrawable;
        }
        // Passes all four slots back so that only the right one changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Runs on every edit, whether or not the field has focus.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    public static Animation shakeAnimation(int counts) {
        // Swings between 0 and 10 px to the right; the CycleInterpolator repeats this counts times
        // within 1000 ms, so 5 gives 200 ms per cycle.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public void setEditTextCallBack(EditTextCallBack editTextCallBack) {
        this.editTextCallBack = editTextCallBack;
    }

    public interface EditTextCallBack {
        void callBack();
    }


    public void hideSoftKeyboard(final View localView) {
        // Runs after 200 ms on a Timer thread and does nothing if the view is no longer attached
        // to a window by then.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (localView != null && localView.getWindowToken() != null) {
                    IBinder windowToken = localView.getWindowToken();
                    imm.hideSoftInputFromWindow(windowToken, 0);
                }
            }

        }, 200);
    }

    public void setRel_keyboard(KeyboardListenRelativeLayout rel_keyboard) {
        rel_keyboard.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

            @Override
            public void onKeyboardStateChanged(int screenHeight, int type) {

                // Only the hidden state is handled; if the focused view is this field, clearing it
                // makes onFocusChange hide the icon and cursor.
                switch (type) {
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE:
                        // The cast requires the view's context to be an Activity.
                        View currentFocus = ((Activity) getContext()).getCurrentFocus();
                        if (currentFocus != null) {
                            currentFocus.clearFocus();
                        }
                        break;
                }
            }
        });
    }
}
