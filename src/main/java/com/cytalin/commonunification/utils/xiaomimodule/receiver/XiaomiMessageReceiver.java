/*
 * Handles MiPush callbacks: a tapped notification whose JSON content carries a non-blank usid
 * opens InitActivity with that session id, and a successful register command result is posted on
 * the default EventBus with its first argument. The pass-through, arrival and register-result
 * callbacks take no action, and permission requests go to the superclass.
 */
package com.cytalin.commonunification.utils.xiaomimodule.receiver;

import android.content.Context;
import android.content.Intent;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationroot.event.EventBusObject;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class XiaomiMessageReceiver extends PushMessageReceiver {
	
	@Override
	public void onReceivePassThroughMessage(Context context,
			MiPushMessage message) {
	}

	@Override
	public void onNotificationMessageClicked(Context context,
			MiPushMessage message) {
		String mMsg = message.getContent();
		if(!StringUtils.isBlank(mMsg)) {
			try {
				// Content that is not valid JSON throws here and is swallowed by the catch below,
				// so the tap opens nothing.
				JSONObject jo = new JSONObject(mMsg);
				// optString gives an empty string for a missing key, so a payload without usid
				// parses fine but fails the blank check below and opens nothing.
				String userSessionId = jo.optString("usid");
				String msgId = jo.optString("msgId");
				String hid = jo.optString("hid");
				if(!StringUtils.isBlank(userSessionId)) {
					Intent intent = StartActivityTools.getActivityIntent(context, "InitActivity");
					// The context here is not an Activity, so Android requires
					// FLAG_ACTIVITY_NEW_TASK to start an activity from it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("mi_push_userSessionId",userSessionId);
					// The mi_push_msgId extra is filled from the hid field of the payload.
					intent.putExtra("mi_push_msgId", hid);
					context.startActivity(intent);//打开应用的界面
				}
			}catch (Exception e) {
			}
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context,
			MiPushMessage message) {
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Only the first argument is used; a null or empty list leaves it null, which the blank
		// check below rejects.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		if ("register".equals(command)) {
			// Only a result code of 0 leads to a post; any other code is ignored.
			if (message.getResultCode() == 0L) {
				if (!StringUtils.isBlank(cmdArg1)) {
					EventBus.getDefault().post(new EventBusObject("xiaomi_push_regist_id_regist",cmdArg1));
				}
			}
		}
	}
	
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		if ("register".equals(command)) {
			long resultCode = message.getResultCode();
		}
	}
	
	@Override
	public void onRequirePermissions(Context context, String[] permissions) {
		super.onRequirePermissions(context, permissions);
	}
	
	
	private static String getSimpleDate() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
		return format.format(new Date());
	}

	/**
	 * Joins with a leading space and a space after each element, e.g. {"a","b"} gives " a b "; a
	 * null array throws NullPointerException in the loop.
	 */
	public String arrayToString(String[] arrays) {
		StringBuilder sb = new StringBuilder();
		sb.append(" ");
		for (String string : arrays) {
			sb.append(string + " ");
		}

		return sb.toString();
	}

}
