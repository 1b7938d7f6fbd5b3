/*
 * Lets native code invoke a named JavaScript handler in a jsbridge BridgeWebView with a string
 * payload, logging both the outgoing call and the page's reply.
 */
package com.cytalin.commonunification.utils;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.cytalin.instantmessage.base.utils.LogUtils;

public class CallHandler {
    private BridgeWebView webView;
    private Context mContext;
    public CallHandler(Context mContext,BridgeWebView webView){
        this.mContext=mContext;
        this.webView=webView;
    }
    public void callHandler(String handlerName,String data){
        LogUtils.paintE(true, "handlerName="+handlerName+",data="+data,this);
        // The JavaScript reply arrives through this callback and is only logged; callHandler
        // returns nothing to its caller.
        webView.callHandler(handlerName, data, new CallBackFunction() {
            @Override
            public void onCallBack(String s) {
                LogUtils.paintE(true, "callHandler>>>>>>>s="+s,this);
            }
        });
    }
}
