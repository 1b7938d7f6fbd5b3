/*
 * Sets how chats on the XMPP connection are handled. XmppTool.registerListener installs one
 * instance on the chat manager. Every new chat, whether started locally or by the server, has its
 * message listeners replaced by a single listener. That listener passes each incoming message body
 * to UserInfoUtils.dealServerData.
 */
package com.cytalin.commonunification.utils.openfire.util;

import android.content.Context;

import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

/**
 * 监听类
 */
public class MyChatManagerListener implements ChatManagerListener {
	private Context context;
	public MyChatManagerListener(Context context){
		this.context=context;
	}

	
	/**
	 * Clearing the chat's listeners first leaves exactly one listener per chat, so a chat seen
	 * more than once still processes each message body only once.
	 */
	@Override
	public void chatCreated(Chat chat, boolean createdLocally) {
		// 移除所有的监听
		for (MessageListener lis : chat.getListeners()) {
			chat.removeMessageListener(lis);
		}
		// 添加监听
		chat.addMessageListener(new MessageListener() {
			@Override
			public void processMessage(Chat chat, final Message message) {
				//直接处理推送消息
				UserInfoUtils.dealServerData(message.getBody());
				
				try {
					// Holds the listener's thread for 200 ms after each message before it returns.
					// An interruption is swallowed and the message is not handled again.
					Thread.sleep(200);
				} catch (Exception e) {
				}
			}
		});
	}

	private void pushStatusMsg(String sessionId ,String messageGatewayUrl,String status) {
		// 发送消息状态到消息网关

		Map<String, String> header = CommonApplication.getAppImp().getHeader();
		Map sessionIdMap = new LinkedMap();
		sessionIdMap.put("sessionId", sessionId);

		Map messageMap = new LinkedMap();
		messageMap.put("status", status);

		sessionIdMap.put("messageContent", new Gson().toJson(messageMap));
		
		JSONObject jsonObject = new JSONObject(sessionIdMap);

		ImChatRequestApi.pushStatusMsg(new ConfigServer() {

			@Override
			public String getServerUrl() {
				return messageGatewayUrl;
			}
		}, header, jsonObject, new RequestListener<BaseResponse>() {

			@Override
			public void requestCallBack(BaseResponse reqBean) {
			}

		});

	}

}
