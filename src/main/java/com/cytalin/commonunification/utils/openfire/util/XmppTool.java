/*
 * Wraps one Smack XMPPConnection behind a lazily created shared instance. setConnectConfig must
 * run before login or registerListener, because con is null until then and becomes null again
 * after disconnectAccount. login connects, authenticates and announces presence, and
 * registerListener then attaches the chat handler and connectionListener. The results of login and
 * of later connection changes reach the app as "net_work_ok" or "net_work_error" events posted to
 * EventModel's LiveData.
 */
package com.cytalin.commonunification.utils.openfire.util;

import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.eventmodel.EventModel;
import com.cytalin.unificationroot.event.EventBusObject;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

public class XmppTool {

	private XMPPConnection con;

	public XmppTool() {
		try {
			// Loading the class runs its static initializer before any connection is built. If the
			// class cannot be loaded, only a stack trace is printed.
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setConnectConfig(String ip, int port) {
		// 用于连接时的配置信息类

		ConnectionConfiguration config = new ConnectionConfiguration(ip, port); // 实例化出一个连接配置类，参数分别为服务器主机名和端口。
		config.setSendPresence(true); // 设置一登录后就以"Available"状态显示（在线）。

		config.setReconnectionAllowed(true);

		config.setSASLAuthenticationEnabled(true);

		con = new XMPPConnection(config);
	}
	public XMPPConnection getCon() {
		return con;
	}

	private static XmppTool instance;

	/**
	 * Not synchronized. The first caller creates the instance and every later call returns that
	 * same instance.
	 */
	public static XmppTool getInstance() {
		if (instance == null) {
			instance = new XmppTool();
		}
		return instance;
	}

	/**
	 * Returns true only when a live connection was closed. With no connection, an unconnected one,
	 * or any exception, it returns false and con is left unchanged.
	 */
	public boolean disconnectAccount() {
		try {
			if (con != null && con.isConnected()) {
				Presence presence = new Presence(Presence.Type.unavailable);
				con.sendPacket(presence);
				con.disconnect();
				// The chat listeners are cleared after the disconnect and con is then dropped, so
				// setConnectConfig is needed again before the next login.
				ChatManager chatManager = con.getChatManager();
				if (chatManager.getChatListeners().size() > 0) {
					// 移除全部监听
					for (ChatManagerListener litener : chatManager
							.getChatListeners()) {
						chatManager.removeChatListener(litener);
					}
				}
				con = null;
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * A connection that is connected but not authenticated counts as logged out, so login will try
	 * it again.
	 */
	public boolean isLogin() {
		if (con == null) {
			return false;
		}
		if (!con.isConnected()) {
			return false;
		}
		if (!con.isAuthenticated()) {
			return false;
		}
		return true;
	}

	public boolean login(String username, String password) {
		try {
			if (!isLogin()) {
				try {
					con.connect();
					con.login(username, password,
							StringUtils.getMD5(String.valueOf(Math.random())));
					Presence presence = new Presence(Presence.Type.available);
					presence.setMode(Presence.Mode.available);
					con.sendPacket(presence);
				} catch (Exception e) {
					// A failure in connect, login or the presence send posts "net_work_error" and
					// returns false. con keeps whatever state the failure left it in.
					EventModel
							.getInstance()
							.getEventLiveData()
							.postValue(
									new EventBusObject(
											"net_work_error"));
					return false;
				}
				EventModel
						.getInstance()
						.getEventLiveData()
						.postValue(
								new EventBusObject("net_work_ok"));
				return true;
			} else {
				// A connection that is already logged in is not reused. The method posts
				// "net_work_error" and returns false.
				EventModel
						.getInstance()
						.getEventLiveData()
						.postValue(
								new EventBusObject("net_work_error"));
			}
		} catch (Exception e) {
			EventModel
					.getInstance()
					.getEventLiveData()
					.postValue(
							new EventBusObject("net_work_error"));

		}
		return false;
	}

	/**
	 * Needs a non-null con. Calling it again does not stack listeners, because existing chat
	 * listeners are cleared and connectionListener is removed before it is added back.
	 */
	public void registerListener() {
		ChatManager chatManager = con.getChatManager();

		if (chatManager.getChatListeners().size() > 0) {
			// 移除全部监听
			for (ChatManagerListener litener : chatManager.getChatListeners()) {
				chatManager.removeChatListener(litener);
			}
		}
		con.removeConnectionListener(connectionListener);
		con.addConnectionListener(connectionListener);
		chatManager.addChatListener(new MyChatManagerListener(
				CommonApplication.getAppImp().getApplication()));
	}

	/**
	 * A successful reconnection posts "net_work_ok". A failed reconnection, or any close, clean or
	 * on error, posts "net_work_error". The reconnect countdown is ignored.
	 */
	private ConnectionListener connectionListener = new ConnectionListener() {

		@Override
		public void reconnectionSuccessful() {
			EventModel
					.getInstance()
					.getEventLiveData()
					.postValue(
							new EventBusObject("net_work_ok"));
		}

		@Override
		public void reconnectionFailed(Exception arg0) {
			EventModel
					.getInstance()
					.getEventLiveData()
					.postValue(
							new EventBusObject("net_work_error"));
		}

		@Override
		public void reconnectingIn(int arg0) {
		}

		@Override
		public void connectionClosedOnError(Exception arg0) {

			EventModel
					.getInstance()
					.getEventLiveData()
					.postValue(
							new EventBusObject("net_work_error"));
		}

		@Override
		public void connectionClosed() {
			EventModel
					.getInstance()
					.getEventLiveData()
					.postValue(
							new EventBusObject("net_work_error"));
		}
	};
}
