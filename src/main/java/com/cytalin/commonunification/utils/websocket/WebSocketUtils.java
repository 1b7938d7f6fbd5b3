/*
 * Holds one shared MyWebSocketClient behind a lazily made singleton and forwards login, ping, send
 * and close to it when one exists. Callers set the server address through builder.setUrl before
 * start, which builds a fresh client from that URL and connects it; each successful start replaces
 * the stored client.
 */
package com.cytalin.commonunification.utils.websocket;

import java.net.URI;
import java.net.URISyntaxException;

public final class WebSocketUtils {
    public static WebSocketUtils instance;
    public Builder builder=new Builder();
    /**
     * Static, so it is shared by every WebSocketUtils instance; it stays null until a start call
     * parses its URL.
     */
    private static MyWebSocketClient webSocketClient;

    private WebSocketUtils() {
    }

    public static WebSocketUtils getInstance() {
        if (instance == null) {
            instance = new WebSocketUtils();
        }
        return instance;
    }

    public void start(){
        try {
            URI uri = new URI(builder.url);
            webSocketClient = new MyWebSocketClient(uri);
            webSocketClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public void login(){
        if(webSocketClient!=null){
            webSocketClient.login();
        }
    }

    public void ping(){
        if(webSocketClient!=null){
            webSocketClient.ping();
        }
    }

    public void sendMsg(String message){
        if(webSocketClient!=null){
            webSocketClient.sendMsg(message);
        }
    }

    public boolean isLogin(){
        return webSocketClient != null && webSocketClient.isLogin();
    }

    public void close(){
        // Closes with status 1000 and an empty reason, and only when the client reports a login.
        if(webSocketClient!=null&&isLogin()){
            webSocketClient.close(1000,"");
        }
    }

    public class Builder{
        String url;

        private Builder() {
        }

        public Builder setUrl(String url){
            this.url=url;
            // Returns the outer builder field so setter calls can be chained.
            return WebSocketUtils.this.builder;
        }
    }
}
