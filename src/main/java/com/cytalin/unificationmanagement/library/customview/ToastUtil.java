/*
 * Keeps the last Toast in a static field and cancels it before showing a new one, so quick calls
 * replace each other instead of queueing. Toast.makeText needs a thread with a Looper, normally
 * the main thread.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示工具：同一时刻只保留一个Toast，新的提示替换正在显示的旧提示。
 */
public class ToastUtil {

    private static Toast mToast;

    public static void showToast(Context context, String msg) {
        // A null context or an empty message shows nothing.
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        // Cancelling hides the toast on screen at once, so the new text appears without waiting.
        if (mToast != null) {
            mToast.cancel();
        }
        // The application context keeps the toast from holding on to an Activity.
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // An unknown resource id makes getString throw; the resolved text goes through the same
        // empty check.
        showToast(context, context.getString(resId));
    }
}
