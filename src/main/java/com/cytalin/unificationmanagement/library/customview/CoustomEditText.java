/*
 * Lets a host learn when the user leaves a field with the back key. It checks the back key before
 * the input method sees it. Nothing changes until setEditTextCallBack is called.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * EditText that ends editing on the back key: it hides the keyboard, drops focus and tells the
 * EditTextCallBack, so the host can save what was typed.
 */
public class CoustomEditText extends EditText {
    /**
     * Null by default, and dispatchKeyEventPreIme then passes every key through untouched.
     */
    private EditTextCallBack editTextCallBack;

    public CoustomEditText(Context context) {
        super(context);
    }

    public CoustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Without a callback the back key behaves as usual; with one, its release is handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && editTextCallBack != null) {
            // The keyboard is hidden and focus cleared before the callback, so the host sees a
            // field that is no longer being edited.
            hideSoftKeyboard(this);
            clearFocus();
            editTextCallBack.callBack();
            return false;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when the view is not attached to a window (no token) or the service is
        // missing.
        if (imm != null && view != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setEditTextCallBack(EditTextCallBack editTextCallBack) {
        this.editTextCallBack = editTextCallBack;
    }

    public interface EditTextCallBack {
        void callBack();
    }
}
