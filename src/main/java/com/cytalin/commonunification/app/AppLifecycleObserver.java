/*
 * Receives lifecycle events from whatever owner it is added to and only logs two things: the
 * owner's current state and the event's target state. Nothing is stored or changed.
 */
package com.cytalin.commonunification.app;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.cytalin.instantmessage.base.utils.LogUtils;

public class AppLifecycleObserver implements LifecycleEventObserver {
    private static boolean isInBackground;
    private static boolean isDestroy;
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Reads the owner's state at delivery time, which may differ from the event's target state
        // logged next.
        LogUtils.paintE(true,"source>>>>>"+ source.getLifecycle().getCurrentState(),this);
        LogUtils.paintE(true,"event>>>>>"+ event.getTargetState().name(),this);
    }
}
