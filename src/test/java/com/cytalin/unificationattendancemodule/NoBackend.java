package com.cytalin.unificationattendancemodule;

import static org.junit.Assert.fail;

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
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test support for the attendance screens: no backend answers. Every request the app queues fails
 * at once (no socket is opened) and the failure reaches the screen on the main thread, as a refused
 * connection would; only a test that feeds a rule its data registers a canned JSON answer for the
 * requests whose URL contains a given path.
 */
public final class NoBackend {

    private NoBackend() {
    }

    private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    private static final List<String> SENT = new CopyOnWriteArrayList<>();

    public static void install() throws Exception {
        ANSWERS.clear();
        SENT.clear();
        Network network = new Network() {
            @Override
            public NetworkResponse performRequest(com.android.volley.Request<?> request) throws VolleyError {
                byte[] body = null;
                try {
                    body = request.getBody();
                } catch (Exception e) {
                    // no body
                }
                SENT.add(request.getUrl() + (body == null ? "" : " " + new String(body, StandardCharsets.UTF_8)));
                for (Map.Entry<String, String> answer : ANSWERS.entrySet()) {
                    if (request.getUrl().contains(answer.getKey())) {
                        return new NetworkResponse(200, answer.getValue().getBytes(StandardCharsets.UTF_8),
                                Collections.singletonMap("Content-Type", "application/json; charset=UTF-8"), false);
                    }
                }
                throw new NoConnectionError();
            }
        };
        RequestQueue queue = new RequestQueue(new NoCache(), network, 1,
                new ExecutorDelivery(new Handler(Looper.getMainLooper())));
        queue.start();
        Field field = VolleyRequest.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        field.set(null, queue);
    }

    /** From now on requests whose URL contains urlPart get this JSON body (HTTP 200). */
    public static void answer(String urlPart, String json) {
        ANSWERS.put(urlPart, json);
    }

    /** The requests sent so far, each its URL and, after a space, its body. */
    public static List<String> sent() {
        return SENT;
    }

    /** The first request sent whose URL contains urlPart, or null. */
    public static String sent(String urlPart) {
        for (String request : SENT) {
            if (request.split(" ")[0].contains(urlPart)) {
                return request;
            }
        }
        return null;
    }

    /**
     * Runs the main looper until the condition holds (the failed requests come back on it), for at
     * most about ten seconds of real time.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the screen");
    }
}
