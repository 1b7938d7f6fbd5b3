/*
 * Keeps a WebSocket session with a server that trades JSON messages keyed by commandType and
 * messageType. Once the socket opens, a main-thread timer sends a ping every PING_INTERVAL
 * milliseconds, but only while the client is logged in and the app has at least one activity.
 * Incoming replies drive the login state: one pair makes the client send its login message, two
 * pairs set isLogin, and commandType 0001 with any messageType except 0500 clears it and closes
 * the socket. Close and error callbacks also clear isLogin, so it stays true only from an accepted
 * login to the next disconnect.
 */
package com.cytalin.commonunification.utils.websocket;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.UserInfoUtils;

import java.net.URI;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWebSocketClient extends WebSocketClient {

    /**
     * Thirty seconds in milliseconds, used both as the first delay after opening and as the gap
     * between later ticks.
     */
    private static final long PING_INTERVAL = 30000;

    private boolean isLogin = false;

    /**
     * Bound to the main looper, so the ping runnable runs on the UI thread rather than on the
     * thread that calls onOpen.
     */
    private Handler handler=new Handler(Looper.getMainLooper());

    public MyWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    public boolean isLogin() {
        return isLogin;
    }

    @Override
    public void onOpen( ServerHandshake handshakedata ) {
        // The runnable reposts itself at the end of each run, so ticks keep coming whether or not
        // it pinged; a tick with no activity or no login just skips the ping.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int activityCount = CommonApplication.getAppImp().getActivityCount();
                if (getConnection() != null &&
                        activityCount > 0 && isLogin) {
                    ping();
                }

                handler.postDelayed(this, PING_INTERVAL);
            }
        }, PING_INTERVAL);
    }

    @Override
    public void onMessage( String message ) {
        try {
            // Malformed text lands in the JSONException catch and is only logged; optString yields
            // an empty string for a missing key, which matches no branch.
            JSONObject jsonObject = new JSONObject(message);
            String commandType = jsonObject.optString("commandType");
            String messageType = jsonObject.optString("messageType");
            if ("0000".equals(commandType)) {
                // A 0000/0001 pair triggers login(); 0000/0002 and 0000/0000 both mark the session
                // logged in, which lets the periodic ping start sending.
                if ("0001".equals(messageType)) {
                    login();
                } else if ("0002".equals(messageType)) {
                    isLogin = true;
                } else if ("0000".equals(messageType)) {
                    isLogin = true;
                }
            } else if ("0001".equals(commandType)) {
                // The flag is cleared before close(), so the ping timer stops sending at once.
                if (!"0500".equals(messageType)) {
                    isLogin = false;
                    close();
                }
            } else if ("1000".equals(commandType)) {
                // The content string is passed whole to UserInfoUtils.dealServerData to be parsed
                // there.
                if ("1000".equals(messageType)) {                    //接受服务器发送过来的消息
                    String content = jsonObject.optString("content");
                    UserInfoUtils.dealServerData(content);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClose( int code, String reason, boolean remote ) {
        isLogin = false;
    }

    @Override
    public void onError( Exception ex ) {
        isLogin = false;
        ex.printStackTrace();
    }

    public void login() {
        // LinkedMap keeps insertion order, so messageType comes before content in the JSON sent;
        // content is first serialized to its own JSON string and then embedded as a string value.
        Map<String, Object> loginMessage = new LinkedMap();
        Map<String, Object> contentMap = new LinkedMap();
        loginMessage.put("messageType", "0001");
        contentMap.put("authorization", CommonApplication.getAppImp().getLoginTokenInfoToken(""));
        contentMap.put("appKey", CommonApplication.getAppImp().getCurrentAppKey());
        contentMap.put("deviceType", "3");
        contentMap.put("deviceId", UserInfoUtils
                .getDeviceId(CommonApplication.getAppImp().getApplication()));
        loginMessage.put("content", new Gson().toJson(contentMap));
        sendMsg(new Gson().toJson(loginMessage));
    }

    /**
     * A ping is messageType 0000 with an empty content string, sent through the same sendMsg path
     * as login.
     */
    public void ping() {
        Map<String, Object> pingMessage = new LinkedMap();
        pingMessage.put("messageType", "0000");
        pingMessage.put("content", "");
        sendMsg(new Gson().toJson(pingMessage));
    }

    public void sendMsg(String message) {
        send(message);
    }
}
