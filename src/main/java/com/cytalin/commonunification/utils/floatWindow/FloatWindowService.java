/*
 * Manages one overlay view in a bound service. Clients get the service object through LocalBinder
 * and call showFloatWindow and removeFloatWindow on it directly. floatView is both the window
 * shown and the marker that one is up: a tap on it broadcasts to ReturnToForegroundReceiver and
 * removes it, and onDestroy removes it too.
 */
package com.cytalin.commonunification.utils.floatWindow;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.cytalin.commonunification.R;

/**
 * The small window that floats over other apps while a web app (a meeting, a call) runs in the
 * background: tapping it brings the app back (ReturnToForegroundReceiver). Screens bind to it
 * (LocalBinder) and call showFloatWindow when they go to the background; stopping the service
 * removes the window. Without the overlay permission nothing is shown.
 */
public class FloatWindowService extends Service {

    /**
     * Its getService returns this very service object, so bound clients in the same process call
     * its methods directly.
     */
    private final IBinder binder = new LocalBinder();
    private WindowManager windowManager;
    private View floatView;

    public class LocalBinder extends Binder {
        public FloatWindowService getService() {
            return FloatWindowService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * Shows the float window; rootView is the screen that went to the background (its window token
     * is not needed, the window is an application overlay).
     */
    public void showFloatWindow(Activity activity, View rootView) {
        // Only one window at a time; while one is shown, further calls do nothing.
        if (floatView != null) {
            return;
        }
        // From API 23 the overlay permission must be granted at runtime; on older versions this
        // check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatView = LayoutInflater.from(this).inflate(R.layout.notification_overylay_layout, null);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent aimed at the receiver class, so only that receiver gets the
                // action.
                Intent intent = new Intent(FloatWindowService.this, ReturnToForegroundReceiver.class);
                intent.setAction(ReturnToForegroundReceiver.ACTION_RETURN_TO_FOREGROUND);
                sendBroadcast(intent);
                // Removed right after the broadcast, so each window answers a single tap.
                removeFloatWindow();
            }
        });
        // API 26 and later require TYPE_APPLICATION_OVERLAY for windows over other apps; older
        // versions use TYPE_PHONE. FLAG_NOT_FOCUSABLE lets key input reach the windows behind.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Anchored to the top right corner, 300 px down from the top.
        params.gravity = Gravity.END | Gravity.TOP;
        params.y = 300;
        windowManager.addView(floatView, params);
    }

    public void removeFloatWindow() {
        if (floatView != null && windowManager != null) {
            windowManager.removeView(floatView);
        }
        // Reset even when nothing was removed, so a later showFloatWindow can add a window again.
        floatView = null;
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so the view does not stay attached to the window manager
        // after the service has ended.
        removeFloatWindow();
        super.onDestroy();
    }
}
