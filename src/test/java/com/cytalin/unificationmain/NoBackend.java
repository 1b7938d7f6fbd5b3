/*
 * Replaces the app's shared Volley queue with one whose network always throws NoConnectionError.
 * Every request therefore fails without I/O, and its error is delivered through a Handler on the
 * main looper. install must run before a screen queues its first request, and it returns the
 * queue. afterASecond lets a test tap the same view a second time.
 */
package com.cytalin.unificationmain;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.cytalin.instantmessage.base.network.VolleyRequest;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Test support for the part's screens: no backend answers. Every request the app queues fails at
 * once (no socket is opened), and its failure reaches the screen on the main thread, as a refused
 * connection would.
 */
public final class NoBackend {

    private NoBackend() {
    }

    public static RequestQueue install() throws Exception {
        Network network = new Network() {
            @Override
            public NetworkResponse performRequest(com.android.volley.Request<?> request) throws VolleyError {
                throw new NoConnectionError();
            }
        };
        // One dispatcher thread and NoCache, so a request never gets a stored response and always
        // reaches the failing network.
        RequestQueue queue = new RequestQueue(new NoCache(), network, 1,
                new ExecutorDelivery(new Handler(Looper.getMainLooper())));
        // Started before it is installed, so requests queued right after install are dispatched at
        // once.
        queue.start();
        Field field = VolleyRequest.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        // The target is null because mRequestQueue is a static field; from here every
        // VolleyRequest shares this queue.
        field.set(null, queue);
        return queue;
    }

    /**
     * Waits out the second in which ClickProxy drops a second tap on the same view (it reads the
     * wall clock).
     */
    public static void afterASecond() throws InterruptedException {
        // 1050 ms rather than 1000 leaves 50 ms of margin past the wall-clock second.
        Thread.sleep(1050);
        // Runs whatever was posted to the main looper during the sleep, such as failures delivered
        // meanwhile.
        ShadowLooper.idleMainLooper();
    }
}
