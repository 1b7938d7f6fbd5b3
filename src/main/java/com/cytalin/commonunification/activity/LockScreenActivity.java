/*
 * Shows a fullscreen tinted overlay that ignores the back key and closes only when tapped or when
 * closeLockScreenActivity is called. A static weak reference to the latest instance lets that
 * static method reach it without keeping a destroyed activity in memory.
 */
package com.cytalin.commonunification.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import com.cytalin.instantmessage.base.utils.ColorUtil;

/**
 * Description:
 * 全屏页面
 */
public class LockScreenActivity extends Activity {
    /**
     * Points at the most recently created instance; each onCreate replaces it.
     */
    private static WeakReference<LockScreenActivity> sInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = new WeakReference<>(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // setFlags with the flag as its own mask just turns it on; NOT_TOUCH_MODAL lets touches
        // outside this window go to windows behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        int color = ColorUtil.convertToColorInt("#80ffffff");

        getWindow().getDecorView().setBackgroundColor(color);
        // An empty view fills the window, so a tap anywhere finishes the activity.
        View view = new View(this);
        setContentView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockScreenActivity.this.finish();
            }
        });

    }

    /**
     * Left empty so the back key does not close the overlay.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points here, so destroying an older instance keeps a newer
        // one reachable.
        if (sInstance != null && sInstance.get() == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public static void openLockScreenActivity(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
    /**
     * Finishes the running instance, if there is one. Nothing is started when none is showing.
     */
    public static void closeLockScreenActivity(Context context) {
        LockScreenActivity activity = sInstance != null ? sInstance.get() : null;
        if (activity != null) {
            activity.finish();
        }
    }
}
