package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowSysMessageBinding;
import org.json.JSONArray;
import org.json.JSONObject;

public class ContextMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
	private String loginTokenInfo;

	// Builds the text of a system message row (invitations, recalls, removals, renames, announcements)
	private View handleSysMessageReceived(NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
		RowSysMessageBinding viewBinding;
		// Standard view recycling: the binding is stored as the root view's tag when the row is
		// inflated and read back when the row is reused.
		View returnView = convertView;
		if (returnView == null) {
			viewBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sys_message, parent, false);
			returnView = viewBinding.getRoot();
			returnView.setTag(viewBinding);
		} else {
			viewBinding = (RowSysMessageBinding) returnView.getTag();
		}

		// A recycled row still holds the text appended for its previous message, and every branch
		// below only appends, so the view has to be emptied first.
		viewBinding.tvSysContent.setText(null);

		setCommonData(message, null, null, null, viewBinding.timestamp, null, position);
		String messageContent = message.getMessageContent();
		JSONObject msgDataObject;
		// Any missing "target", "initiator" or array makes the later calls throw a
		// NullPointerException, which lands in the catch below. The row is still returned, showing
		// its timestamp and whatever text was appended before the failure.
		try {
			msgDataObject = new JSONObject(messageContent);
			// optString returns "" when the key is absent, so no branch matches and the row shows
			// an empty content line.
			String systemMsgType = msgDataObject.optString("systemMsgType");
			//invite friends to group
			if ("3".equals(systemMsgType)) {

				JSONObject targetObject = msgDataObject.optJSONObject("target");
				JSONObject initiatorObject = targetObject.optJSONObject("initiator");

				JSONArray invitatorsArray = targetObject.optJSONArray("invitators");

				// When the current user started the action, "你" is shown as plain text with no
				// link. Any other initiator gets a clickable name that opens their profile.
				if (ImApplication.getAppImp().getUserId().equals(initiatorObject.optString("userId"))) {
					SpannableString spannableString = new SpannableString("你");
					viewBinding.tvSysContent.append(spannableString);
				} else {
					SpannableString spannableString = new SpannableString(initiatorObject.optString("userName"));
					spannableString.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							//点击了成员名称，查看用户详情
							Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
							intent.putExtra("loginTokenInfo", loginTokenInfo);
							intent.putExtra("showNativeActionbar", "0");
							intent.putExtra("showBackFlag", "0");
							intent.putExtra("tokenFlag", "1");
							// The profile page URL is the H5 "/userdetail" asset with the id as a
							// query, for example ".../userdetail?userId=42".
							intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorObject.optString("userId"));
							mContext.startActivity(intent);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							// Link text is drawn in the title color with no underline, so names
							// look like colored text rather than default links.
							ds.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
							ds.setUnderlineText(false);
						}
					}, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewBinding.tvSysContent.append(spannableString);
				}

				viewBinding.tvSysContent.append("邀请");

				SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
				// Invitees are joined with "," between them. The last entry gets no comma, and if
				// it is someone else it is followed by a space before "加入群聊".
				int length = invitatorsArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject invitatorObject = invitatorsArray.optJSONObject(i);
					// The current user is written straight into the text view as "你", while other
					// names are collected in stringBuilder. So "你" appears before the other names
					// no matter where it sits in the array.
					if (ImApplication.getAppImp().getUserId().equals(invitatorObject.optString("userId"))) {

						if (i != length -1) {
							SpannableString spannableString = new SpannableString("你,");
							viewBinding.tvSysContent.append(spannableString);
						} else {

							SpannableString span = new SpannableString("你");
							viewBinding.tvSysContent.append(span);
						}
					} else {
						if (i != length -1) {
							// Blank names are skipped rather than leaving an empty item between
							// commas.
							if (!StringUtils.isBlank(invitatorObject.optString("userName"))) {
								stringBuilder.append(invitatorObject.optString("userName") + ",");
							}

						} else {
							if (!StringUtils.isBlank(invitatorObject.optString("userName"))) {
								stringBuilder.append(invitatorObject.optString("userName") + " ");
							}
						}
						// The span always runs from 0 to the builder's current length, so each
						// pass adds a span that covers every name collected so far.
						stringBuilder.setSpan(new ClickableSpan() {
							@Override
							public void onClick(View widget) {
								//点击了成员名称，查看用户详情
								Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
								intent.putExtra("loginTokenInfo", loginTokenInfo);
								intent.putExtra("showNativeActionbar", "0");
								intent.putExtra("showBackFlag", "0");
								intent.putExtra("tokenFlag", "1");
								intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + invitatorObject.optString("userId"));
								mContext.startActivity(intent);
							}

							@Override
							public void updateDrawState(TextPaint ds) {
								ds.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
								ds.setUnderlineText(false);
							}
						}, 0, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					}

				}

				viewBinding.tvSysContent.append(stringBuilder);
				viewBinding.tvSysContent.append("加入群聊");
				// ClickableSpan only responds to taps when the TextView has LinkMovementMethod
				// set.
				viewBinding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
				//撤回
			} else if ("5".equals(systemMsgType)) {

				// For a recall, the actor comes from the message's sender fields, not from the
				// JSON body.
				if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
					SpannableString spannableString = new SpannableString("你");
					viewBinding.tvSysContent.append(spannableString);
				} else {
					SpannableString spannableString = new SpannableString(message.getFromObjectName());
					spannableString.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							//点击了成员名称，查看用户详情
							Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
							intent.putExtra("loginTokenInfo", loginTokenInfo);
							intent.putExtra("showNativeActionbar", "0");
							intent.putExtra("showBackFlag", "0");
							intent.putExtra("tokenFlag", "1");
							intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + message.getFromObjectId());
							mContext.startActivity(intent);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
							ds.setUnderlineText(false);
						}
					}, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewBinding.tvSysContent.append(spannableString);
				}

				// The leading space separates the name from the verb, for example "张三 撤回了一条消息".
				viewBinding.tvSysContent.append(" 撤回了一条消息");
				viewBinding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());

			} else if ("6".equals(systemMsgType)) {

				JSONObject targetObject = msgDataObject.optJSONObject("target");
				JSONObject initiatorObject = targetObject.optJSONObject("initiator");

				JSONArray targetUsersArray = targetObject.optJSONArray("targetUsers");
				// targetUsers is assumed to be present; if it is absent, length() throws and the
				// catch takes over.
				int length = targetUsersArray.length();

				//如果只有一个人，并且是发起人自己，展示离开群聊
				if (length == 1 && initiatorObject.optString("userId").equals(targetUsersArray.optJSONObject(0).optString("userId"))) {
					length = 0;
				}

				if (ImApplication.getAppImp().getUserId().equals(initiatorObject.optString("userId"))) {
					SpannableString spannableString = new SpannableString("你");
					viewBinding.tvSysContent.append(spannableString);
				} else {
					SpannableString spannableString = new SpannableString(initiatorObject.optString("userName"));
					spannableString.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							//点击了成员名称，查看用户详情
							Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
							intent.putExtra("loginTokenInfo", loginTokenInfo);
							intent.putExtra("showNativeActionbar", "0");
							intent.putExtra("showBackFlag", "0");
							intent.putExtra("tokenFlag", "1");
							intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorObject.optString("userId"));
							mContext.startActivity(intent);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
							ds.setUnderlineText(false);
						}
					}, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewBinding.tvSysContent.append(spannableString);
				}

				//移出群聊
				if (length > 0) {

					viewBinding.tvSysContent.append(" 将 ");

					SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

					for (int i = 0; i < length; i++) {
						JSONObject targetUsersObject = targetUsersArray.optJSONObject(i);
						if (ImApplication.getAppImp().getUserId().equals(targetUsersObject.optString("userId"))) {
							if (i != length -1) {
								SpannableString spannableString = new SpannableString("你,");
								viewBinding.tvSysContent.append(spannableString);
							} else {
								SpannableString spannableString = new SpannableString("你");
								viewBinding.tvSysContent.append(spannableString);
							}
						} else {
							if (i != length -1) {
								if (!StringUtils.isBlank(targetUsersObject.optString("userName"))) {
									stringBuilder.append(targetUsersObject.optString("userName") + ",");
								}
							} else {
								if (!StringUtils.isBlank(targetUsersObject.optString("userName"))) {
									// The last removed name gets nothing after it, because " 移出群聊"
									// brings its own leading space.
									stringBuilder.append(targetUsersObject.optString("userName") + "");
								}
							}
							stringBuilder.setSpan(new ClickableSpan() {
								@Override
								public void onClick(View widget) {
									//点击了成员名称，查看用户详情
									Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
									intent.putExtra("loginTokenInfo", loginTokenInfo);
									intent.putExtra("showNativeActionbar", "0");
									intent.putExtra("showBackFlag", "0");
									intent.putExtra("tokenFlag", "1");
									intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + targetUsersObject.optString("userId"));
									mContext.startActivity(intent);
								}

								@Override
								public void updateDrawState(TextPaint ds) {
									ds.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
									ds.setUnderlineText(false);
								}
							}, 0, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						}
					}

					viewBinding.tvSysContent.append(stringBuilder);
					viewBinding.tvSysContent.append(" 移出群聊");

				} else {
					// There is no space here, so this reads "你离开群聊" or "<name>离开群聊".
					viewBinding.tvSysContent.append("离开群聊");
				}

				viewBinding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
			} else if ("1".equals(systemMsgType)) {

				JSONObject targetObject = msgDataObject.optJSONObject("target");
				JSONObject initiatorObject = targetObject.optJSONObject("initiator");

				if (ImApplication.getAppImp().getUserId().equals(initiatorObject.optString("userId"))) {
					SpannableString spannableString = new SpannableString("你");
					viewBinding.tvSysContent.append(spannableString);
				} else {
					SpannableString spannableString = new SpannableString(initiatorObject.optString("userName"));
					spannableString.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							//点击了成员名称，查看用户详情
							Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
							intent.putExtra("loginTokenInfo", loginTokenInfo);
							intent.putExtra("showNativeActionbar", "0");
							intent.putExtra("showBackFlag", "0");
							intent.putExtra("tokenFlag", "1");
							intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorObject.optString("userId"));
							mContext.startActivity(intent);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
							ds.setUnderlineText(false);
						}
					}, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewBinding.tvSysContent.append(spannableString);
				}

				// If "newGroupName" is missing, optString gives "" and the line ends after "修改群名称为
				// ".
				viewBinding.tvSysContent.append(" 修改群名称为 " + targetObject.optString("newGroupName"));
				viewBinding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
			} else if ("7".equals(systemMsgType)) {

				JSONObject targetObject = msgDataObject.optJSONObject("target");
				JSONObject initiatorObject = targetObject.optJSONObject("initiator");

				if (ImApplication.getAppImp().getUserId().equals(initiatorObject.optString("userId"))) {
					SpannableString spannableString = new SpannableString("你");
					viewBinding.tvSysContent.append(spannableString);
				} else {
					SpannableString spannableString = new SpannableString(initiatorObject.optString("userName"));
					spannableString.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							//点击了成员名称，查看用户详情
							Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
							intent.putExtra("loginTokenInfo", loginTokenInfo);
							intent.putExtra("showNativeActionbar", "0");
							intent.putExtra("showBackFlag", "0");
							intent.putExtra("tokenFlag", "1");
							intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorObject.optString("userId"));
							mContext.startActivity(intent);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
							ds.setUnderlineText(false);
						}
					}, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewBinding.tvSysContent.append(spannableString);
				}

				// Only the initiator is shown for an announcement; the announcement text is not
				// displayed in this row.
				viewBinding.tvSysContent.append(" 发布群公告");
				viewBinding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());

			}
		} catch (Exception e) {
			// Parse and structure errors are only logged; the row is returned with whatever text
			// was built up to that point.
			e.printStackTrace();
		}

		return returnView;
	}
}
