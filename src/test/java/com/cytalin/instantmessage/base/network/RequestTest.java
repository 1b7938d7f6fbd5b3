/*
 * Swaps the VolleyRequest queue, through reflection, for one whose network records each requested
 * URL and answers in process, and whose delivery runs callbacks on the dispatcher thread. Each
 * Listener counts down a latch on success or on error. A test starts a request, awaits that
 * listener, and then reads the recorded URLs and the parsed response.
 */
package com.cytalin.instantmessage.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.cytalin.instantmessage.base.base.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Request builds the URL and reports through its listener; the queue's network answers from here
 * (no real network): a URL containing "fail" gets a server error, any other gets a 200 reply.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    private static final String URL = "http://127.0.0.1:8080/api/user";
    /**
     * The network fills this in the order requests are sent, so index 0 is the first request that
     * reached it.
     */
    private final List<String> requestedUrls = new ArrayList<>();
    private RequestQueue queue;

    @Before
    public void setUp() throws Exception {
        // This is the queue's only network: the URL alone decides the outcome, and no I/O takes
        // place.
        Network network = new Network() {
            @Override
            public NetworkResponse performRequest(com.android.volley.Request<?> request) throws VolleyError {
                requestedUrls.add(request.getUrl());
                if (request.getUrl().contains("fail")) {
                    throw new ServerError();
                }
                byte[] body = "{\"status\":200,\"message\":\"ok\",\"data\":{\"name\":\"a\"}}".getBytes();
                // The false flag marks the reply as not a 304, and 0 is its network time in
                // milliseconds.
                return new NetworkResponse(200, body, false, 0, new ArrayList<Header>());
            }
        };
        // NoCache sends every request to the network, and one dispatcher thread serves the
        // requests. The delivery executor runs each callback immediately on that thread rather
        // than posting it to the main looper.
        queue = new RequestQueue(new NoCache(), network, 1, new ExecutorDelivery(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        }));
        queue.start();
        // The null target works because mRequestQueue is static, so every Request in the test goes
        // through this queue.
        Field field = VolleyRequest.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        field.set(null, queue);
    }

    @After
    public void tearDown() {
        // Stops the dispatcher thread so that it does not outlive the test.
        queue.stop();
    }

    @Test
    public void buildsUrlAndReportsSuccessAndErrors() throws Exception {
        // an invalid address fails at once, without a request
        Listener invalid = new Listener();
        // Both errors are counted right after these calls without awaiting, so these failures are
        // reported during loadDataGet itself. The shared listener's count rises once for each
        // call.
        new Request<BaseResponse>().loadDataGet("127.0.0.1/api", BaseResponse.class, null, invalid);
        new Request<BaseResponse>().loadDataGet(null, BaseResponse.class, null, invalid);
        assertEquals(2, invalid.errors);
        assertTrue(requestedUrls.isEmpty());

        // path values become encoded segments, the query skips null values
        Map<String, String> path = new LinkedHashMap<>();
        path.put("id", "7 8");
        Map<String, String> query = new LinkedHashMap<>();
        query.put("a", "x y");
        query.put("b", null);
        query.put("c", "中");
        Listener ok = new Listener();
        new Request<BaseResponse>().loadDataByPathQueryGet(URL, BaseResponse.class, path, new LinkedHashMap<String, String>(), query, ok);
        ok.await();
        // Worked example: id "7 8" becomes the segment 7+8 and a becomes a=x+y. b is dropped, and
        // 中 is sent as its UTF-8 bytes %E4%B8%AD, with a ahead of c as inserted.
        assertEquals(URL + "/7+8?a=x+y&c=%E4%B8%AD", requestedUrls.get(0));
        // The data object of the body arrives as a Map, so name reads back as a.
        assertTrue(ok.response.isVaild());
        assertEquals("a", ((Map) ok.response.getData()).get("name"));

        // a server error reaches onError
        Listener failed = new Listener();
        new Request<BaseResponse>().loadDataGet(URL + "/fail", BaseResponse.class, null, failed);
        failed.await();
        // The ServerError thrown for a URL containing fail is reported as exactly one onError
        // call.
        assertEquals(1, failed.errors);
    }

    private static class Listener implements Request.OnNetWorkListener<BaseResponse> {
        /**
         * The latch opens on the first callback only, so await cannot tell whether a second
         * callback followed.
         */
        final CountDownLatch done = new CountDownLatch(1);
        BaseResponse response;
        /**
         * Counts every onError call, unlike the latch, which records only the first callback.
         */
        int errors;

        @Override
        public void onSuccess(BaseResponse bean) {
            response = bean;
            done.countDown();
        }

        @Override
        public void onError() {
            errors++;
            done.countDown();
        }

        /**
         * Fails the test if no callback arrives within ten seconds, instead of letting it hang.
         */
        void await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
    }
}
