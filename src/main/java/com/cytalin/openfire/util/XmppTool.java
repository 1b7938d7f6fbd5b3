/*
 * Holds one Smack XMPPConnection behind a lazily created shared instance. setConnectConfig must
 * run first: it closes any open connection and builds a new, unconnected one from host and port.
 * login then connects and authenticates, announcing available presence. disconnectAccount
 * announces unavailable presence and closes the connection. Until setConnectConfig runs, con is
 * null, isLogin is false, and login fails when connect throws.
 */
package com.cytalin.openfire.util;

import com.cytalin.huanxinlibrary.app.HuanxinApplicationImp;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

public class XmppTool {
    private XMPPConnection con;
    private static XmppTool instance;

    public XmppTool() {
        try {
            // Loading the class by name forces its static initializer to run before any connection
            // is built, and a failure is only printed.
            Class.forName("org.jivesoftware.smack.ReconnectionManager");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setConnectConfig(String connectIP, int port) {
        ConnectionConfiguration configuration = new ConnectionConfiguration(connectIP, port);

        configuration.setSendPresence(true);
        // 设置断线自动连接
        configuration.setReconnectionAllowed(true);
        // 开启安全模式
        configuration.setSASLAuthenticationEnabled(true);
        LogUtils.paintE(true, "server=" + configuration.getHost() + ":" + configuration.getPort(), this);
        // The old connection is closed before con is replaced, so a previous session does not stay
        // open after it is dropped.
        disconnectAccount();
        con = new XMPPConnection(configuration);

    }

    public XMPPConnection getCon() {
        return con;

    }

    public static XmppTool getInstance() {


        // 如果XmppTool实例还没有创建则创建
        if (instance == null) {

            instance = new XmppTool();

        }

        return instance;

    }

    public boolean disconnectAccount() {

        try {

            // Returns true only when a connected link was closed, and false when there is none or
            // when sending or closing throws.
            if (con != null && con.isConnected()) {
                // 更改在线状态
                Presence presence = new Presence(Presence.Type.unavailable);

                con.sendPacket(presence);

                // 关闭链接并释放资源

                con.disconnect(); // 断开连接

                LogUtils.paintE(true, "断开连接", this);

                return true;

            }

        } catch (Exception e) {

            return false;

        }

        return false;

    }

    // 是否已经登录
    public boolean isLogin() {
        // The checks go from null to connected to authenticated, so a connected but
        // unauthenticated link counts as logged out.
        if (con == null) {
            return false;
        }
        if (!con.isConnected()) {
            return false;
        }
        return con.isAuthenticated();
    }

    public boolean login(final String userName, final String password) {


        try {
            // An existing login skips everything and falls through to return false, so false does
            // not always mean there is no session.
            if (!isLogin()) {

                boolean networkIsSucess = false;
                try {
                    // If con is null or the server cannot be reached, this throws, the error is
                    // logged, and login returns false.
                    con.connect();
                    networkIsSucess = true;

                } catch (Exception e) {
                    LogUtils.paintE(true, "连接失败 1, error=" + e.getMessage(), this);
                    networkIsSucess = false;
                }


                if (networkIsSucess) {

                    try {
                        // The resource is an MD5 of a random number, so each login uses a new
                        // resource string.
                        con.login(userName, password, StringUtils.getMD5(Math.random() + ""));

                        Presence presence = new Presence(Presence.Type.available);

                        presence.setMode(Presence.Mode.available);
                        con.sendPacket(presence);

                        return true;

                    } catch (Exception e) {
                        LogUtils.paintE(true, "连接失败 2, error=" + e.getMessage(), this);
                        return false;
                    }

                } else {
                    return false;
                }


            }
        } catch (Exception e) {
            LogUtils.paintE(true, "登录失败1" + e.getMessage(), this);
        }

        return false;

    }

    public void registerListener() {
        // Only forwards to the application object, which sets up the XMPP listeners.
        HuanxinApplicationImp.getAppImp().initXmppListener();
    }
}
