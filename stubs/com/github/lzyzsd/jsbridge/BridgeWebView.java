/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView of the JsBridge library (the variant over
 * the Tencent X5 WebView com.tencent.smtt.sdk.WebView), which no Maven registry serves. Written
 * from the app's callers: Java registers named handlers the page calls, and calls handlers the
 * page registered, each with an optional answer callback.
 *
 * The page sees the library's API, window.WebViewJavascriptBridge with init, send,
 * registerHandler and callHandler, announced by the document event 'WebViewJavascriptBridgeReady'.
 * The script that defines it is injected by BridgeWebViewClient when a page finishes loading.
 * Messages are the library's JSON objects (handlerName, data, callbackId, responseId,
 * responseData); page to Java they go through a JavaScript interface, Java to page through
 * evaluateJavascript.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";
    /** Name of the Java object the injected script posts its messages to. */
    static final String NATIVE_INTERFACE = "__JsBridgeNative";

    /** The script defining window.WebViewJavascriptBridge, as the library's page side works. */
    static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var messageHandlers={};var responseCallbacks={};var uniqueId=1;var receiveMessageQueue=[];"
            + "function init(messageHandler){if(WebViewJavascriptBridge._messageHandler){throw new Error('WebViewJavascriptBridge.init called twice');}"
            + "WebViewJavascriptBridge._messageHandler=messageHandler;var received=receiveMessageQueue;receiveMessageQueue=null;"
            + "for(var i=0;i<received.length;i++){_dispatchMessageFromNative(received[i]);}}"
            + "function send(data,responseCallback){_doSend({data:data},responseCallback);}"
            + "function registerHandler(handlerName,handler){messageHandlers[handlerName]=handler;}"
            + "function callHandler(handlerName,data,responseCallback){_doSend({handlerName:handlerName,data:data},responseCallback);}"
            + "function _doSend(message,responseCallback){if(responseCallback){var callbackId='cb_'+(uniqueId++)+'_'+new Date().getTime();"
            + "responseCallbacks[callbackId]=responseCallback;message.callbackId=callbackId;}"
            + "window." + NATIVE_INTERFACE + ".send(JSON.stringify(message));}"
            + "function _dispatchMessageFromNative(messageJSON){setTimeout(function(){var message=JSON.parse(messageJSON);var responseCallback;"
            + "if(message.responseId){responseCallback=responseCallbacks[message.responseId];if(!responseCallback){return;}"
            + "responseCallback(message.responseData);delete responseCallbacks[message.responseId];}"
            + "else{if(message.callbackId){var callbackResponseId=message.callbackId;responseCallback=function(responseData){"
            + "_doSend({responseId:callbackResponseId,responseData:responseData});};}"
            + "var handler=WebViewJavascriptBridge._messageHandler;if(message.handlerName){handler=messageHandlers[message.handlerName];}"
            + "try{handler(message.data,responseCallback);}catch(exception){if(typeof console!='undefined'){"
            + "console.log('WebViewJavascriptBridge: WARNING: javascript handler threw.',message,exception);}}}});}"
            + "function _handleMessageFromNative(messageJSON){if(receiveMessageQueue){receiveMessageQueue.push(messageJSON);}"
            + "else{_dispatchMessageFromNative(messageJSON);}}"
            + "var WebViewJavascriptBridge=window.WebViewJavascriptBridge={init:init,send:send,registerHandler:registerHandler,"
            + "callHandler:callHandler,_handleMessageFromNative:_handleMessageFromNative};"
            + "var doc=document;var readyEvent=doc.createEvent('Events');readyEvent.initEvent('WebViewJavascriptBridgeReady');"
            + "readyEvent.bridge=WebViewJavascriptBridge;doc.dispatchEvent(readyEvent);"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Messages to the page that wait until the bridge script of the first page is in place. */
    private List<String> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeEnd(), NATIVE_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Makes handler answer the page's callHandler(handlerName, ...). */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            messageHandlers.remove(handlerName);
        }
    }

    /** Calls the handler the page registered under handlerName; callBack gets the page's answer. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + nextId() + "_" + SystemClock.currentThreadTimeMillis();
                synchronized (responseCallbacks) {
                    responseCallbacks.put(callbackId, callBack);
                }
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.w(TAG, "callHandler " + handlerName, e);
            return;
        }
        queueMessage(message.toString());
    }

    private synchronized long nextId() {
        return ++uniqueId;
    }

    /** Sends a message to the page now, or keeps it until the first page has the bridge. */
    private void queueMessage(final String messageJson) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (startupMessages != null) {
                    startupMessages.add(messageJson);
                } else {
                    dispatchToPage(messageJson);
                }
            }
        });
    }

    private void dispatchToPage(String messageJson) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(messageJson) + ");", null);
    }

    /** Called by BridgeWebViewClient when a page has finished loading. */
    void onPageLoaded() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
        List<String> pending = startupMessages;
        startupMessages = null;
        if (pending != null) {
            for (String messageJson : pending) {
                dispatchToPage(messageJson);
            }
        }
    }

    /** Handles one message from the page, on the main thread. */
    void handleMessageFromPage(String messageJson) {
        JSONObject message;
        try {
            message = new JSONObject(messageJson);
        } catch (JSONException e) {
            Log.w(TAG, "bad message from page: " + messageJson, e);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null && responseId.length() > 0) {
            CallBackFunction function;
            synchronized (responseCallbacks) {
                function = responseCallbacks.remove(responseId);
            }
            if (function != null) {
                function.onCallBack(textOf(message, "responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction responseFunction = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null || callbackId.length() == 0) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    if (data != null) {
                        response.put("responseData", data);
                    }
                } catch (JSONException e) {
                    return;
                }
                queueMessage(response.toString());
            }
        };
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        if (handler == null) {
            Log.w(TAG, "no handler registered for " + handlerName);
            return;
        }
        handler.handler(textOf(message, "data"), responseFunction);
    }

    private static String textOf(JSONObject message, String key) {
        if (!message.has(key) || message.isNull(key)) {
            return null;
        }
        Object value = message.opt(key);
        return value == null ? null : value.toString();
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** The page's end of the bridge: the injected script calls send with each message. */
    private class NativeEnd {
        @JavascriptInterface
        public void send(final String messageJson) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromPage(messageJson);
                }
            });
        }
    }
}
