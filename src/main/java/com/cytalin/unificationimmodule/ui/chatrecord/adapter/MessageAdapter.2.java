package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowSysMessageBinding;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter for chat-record rows; this part renders system messages whose content is JSON keyed by
 * "systemMsgType", turning user names into tappable spans.
 */
public class MessageAdapter
        extends MyBaseAdapter<NewImChatMessageEntity> {

    /**
     * Passed unchanged as the "loginTokenInfo" extra on every user-detail page opened from a name
     * span.
     */
    private String loginTokenInfo;



    /**
     * 接收到系统消息时使用。
     */
    private View handleSysMessageReceived(final NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
        RowSysMessageBinding binding;
        // The binding is kept as the view tag, so a recycled row must always have been inflated
        // here with the same layout.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sys_message,
                    parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowSysMessageBinding) convertView.getTag();
        }

        binding.tvSysContent.setText(null); // 如果不设置为null,则每次都是在原来的内容末尾追加

        // Only the timestamp view is passed; the other slots are null because a system row has no
        // avatar, name or status views.
        setCommonData(message, null, null, null, binding.timestamp, null, position);

        String messageContent = message.getMessageContent();
        // 特殊系统消息在此处集中处理。。。
        try {
            // Content that is not a JSON object throws here and lands in the catch, which shows
            // the text as is.
            final JSONObject jsonObject = new JSONObject(messageContent);
            String systemMsgType = jsonObject.optString("systemMsgType");
            // Type 3 renders as "initiator + invite text + invitees + joined tip", with the
            // current user shown as the localized "you" instead of a name.
            if ("3".equals(systemMsgType)) { // 群组加人
                final JSONObject target = jsonObject.optJSONObject("target");
                final JSONObject initiatorJson = target.optJSONObject("initiator");
                final JSONArray invitatorsJsonArr = target.optJSONArray("invitators"); //最后一个人不加逗号
                // The current user is matched by userId, and "you" is plain text with no span, so
                // the user never gets a link to their own detail page.
                if (ImApplication.getAppImp().getUserId().equals(initiatorJson.optString("userId"))) {// 你邀请
                    SpannableString initiatorSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you"));
                    binding.tvSysContent.append(initiatorSpannableString);
                } else {
                    SpannableString initiatorSpannableString = new SpannableString(initiatorJson.optString("userName"));
                    // Tapping a name opens the web user-detail page for that userId. Every name
                    // span in this method sets the same four extras, and only the userId differs.
                    initiatorSpannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 跳转到人员详情
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("showBackFlag", "0");
                            intent.putExtra("tokenFlag", "1");
                            String url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorJson.optString("userId");
                            intent.putExtra("url", url);

                            mContext.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Link text takes the title color without an underline, so names stand
                            // out but don't look like web links.
                            ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                            ds.setUnderlineText(false);
                        }
                    }, 0, initiatorSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvSysContent.append(initiatorSpannableString);
                }
                binding.tvSysContent.append(UserInfoUtils.getStringWithLang("chatDetail.inviteJoinGroup"));
                SpannableStringBuilder invitatorsSpannableStringBuilder = new SpannableStringBuilder();
                // With an empty invitee array the loop is skipped and the row reads as the
                // initiator text followed directly by the joined tip.
                int len = invitatorsJsonArr.length();
                for (int i = 0; i < len; i++) {
                    final JSONObject userJson = invitatorsJsonArr.optJSONObject(i);
                    if (ImApplication.getAppImp().getUserId().equals(userJson.optString("userId"))) { // 你
                        // A comma follows every entry except the last. For three invitees A, you,
                        // C the row reads "A,you,C": "you" goes straight into the text view, while
                        // the other names gather in the builder.
                        if (i != len - 1) {
                            SpannableString uesrSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you") + ",");
                            // "You" is appended to the view at once, ahead of any names still held
                            // in the builder, so its place in the row depends on where it sits in
                            // the array.
                            binding.tvSysContent.append(uesrSpannableString);
                        } else {
                            SpannableString userSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you"));
                            binding.tvSysContent.append(userSpannableString);
                        }
                    } else {
                        if (i != len - 1) { // 不是最后一个
                            // Blank names add no text, but a span is still set over the builder as
                            // it stands.
                            if (!StringUtils.isBlank(userJson.optString("userName"))) {
                                invitatorsSpannableStringBuilder.append(userJson.optString("userName") + ",");
                            }
                        } else {
                            if (!StringUtils.isBlank(userJson.optString("userName"))) {
                                // The last name ends with a space to separate it from the joined
                                // tip that follows.
                                invitatorsSpannableStringBuilder.append(userJson.optString("userName") + " ");
                            }
                        }
                        // Each pass sets a new span from 0 to the builder's current length, so the
                        // first name is covered by one span per later non-self invitee.
                        invitatorsSpannableStringBuilder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // 跳转到人员详情
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("showBackFlag", "0");
                                intent.putExtra("tokenFlag", "1");
                                String url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + userJson.optString("userId");
                                intent.putExtra("url", url);

                                mContext.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                                ds.setUnderlineText(false);
                            }
                        }, 0, invitatorsSpannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                binding.tvSysContent.append(invitatorsSpannableStringBuilder);
                binding.tvSysContent.append(UserInfoUtils.getStringWithLang("chatDetail.inviteJoinGroupTip")); //加入了群聊
                // Without LinkMovementMethod the ClickableSpans draw in link style but ignore
                // taps. Every branch that adds spans sets it after appending.
                binding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else if ("5".equals(systemMsgType)) { // 撤回消息
                final JSONObject target = jsonObject.optJSONObject("target");
                // Type 5 is a recall. The actor comes from the message sender fields, not from the
                // JSON.
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) { // 你撤回
                    SpannableString initiatorSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you"));
                    binding.tvSysContent.append(initiatorSpannableString);
                } else {
                    SpannableString initiatorSpannableString = new SpannableString(message.getFromObjectName());
                    initiatorSpannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 跳转到人员详情
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("showBackFlag", "0");
                            intent.putExtra("tokenFlag", "1");
                            String url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + message.getFromObjectId();
                            intent.putExtra("url", url);

                            mContext.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                            ds.setUnderlineText(false);
                        }
                    }, 0, initiatorSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvSysContent.append(initiatorSpannableString);
                }
                binding.tvSysContent.append(UserInfoUtils.getStringWithLang("chatDetail.withdrawMessageTip")); //成功
                // 自己撤回的消息且为最后一条时,可重新编辑
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId()) && position == getCount() - 1) {
                    SpannableString withdrawEditMessageSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("chatDetail.withdrawEditMessageTip"));// 重新编辑
                    withdrawEditMessageSpannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Posts the recalled text from target.messageContent on the EventBus
                            // under "msg_chehui"; whoever subscribes to that key handles the
                            // re-edit.
                            EventBus.getDefault().post(new EventBusObject("msg_chehui", target.optString("messageContent")));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                            ds.setUnderlineText(false);
                        }
                    }, 0, withdrawEditMessageSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvSysContent.append(withdrawEditMessageSpannableString);
                }
                binding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else if ("6".equals(systemMsgType)) { //xx 将 xx 11 移出群组
                final JSONObject target = jsonObject.optJSONObject("target");
                final JSONObject initiatorJson = target.optJSONObject("initiator");
                final JSONArray targetUsers = target.optJSONArray("targetUsers");

                int len = targetUsers.length();
                // A single target whose userId equals the initiator's is read as leaving the
                // group. For example, initiator u1 with targetUsers [u1] gives len 0, and the row
                // shows the leave tip instead of a list.
                if (len == 1 && initiatorJson.optString("userId").equals(targetUsers.optJSONObject(0).optString("userId"))) { //退群
                    len = 0;
                }
                if (ImApplication.getAppImp().getUserId().equals(initiatorJson.optString("userId"))) { //你
                    // This branch appends the literal "你" rather than the localized "common.you"
                    // string that the other branches use.
                    SpannableString initiatorSpannableString = new SpannableString("你");
                    binding.tvSysContent.append(initiatorSpannableString);
                } else {
                    SpannableString initiatorSpannableString = new SpannableString(initiatorJson.optString("userName"));
                    initiatorSpannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 跳转到人员详情
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("showBackFlag", "0");
                            intent.putExtra("tokenFlag", "1");
                            String url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorJson.optString("userId");
                            intent.putExtra("url", url);

                            mContext.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                            ds.setUnderlineText(false);
                        }
                    }, 0, initiatorSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvSysContent.append(initiatorSpannableString);
                }
                // len is 0 either for a self-exit or for an empty targetUsers array, and both show
                // the leave tip.
                if (len <= 0) {
                    binding.tvSysContent.append(UserInfoUtils.getStringWithLang("chatDetail.leaveGroupTip"));
                } else {
                    // Spaces go around "will" and before the removal tip, so the row reads "X will
                    // A,B removed"-style with word gaps.
                    binding.tvSysContent.append(" " + UserInfoUtils.getStringWithLang("chatDetail.will") + " "); // 将
                    SpannableStringBuilder invitatorsSpannableStringBuilder = new SpannableStringBuilder();
                    for (int i = 0; i < len; i++) {
                        final JSONObject userJson = targetUsers.optJSONObject(i);
                        if (ImApplication.getAppImp().getUserId().equals(userJson.optString("userId"))) { // 你
                            if (i != len - 1) {
                                SpannableString uesrSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you") + ",");
                                binding.tvSysContent.append(uesrSpannableString);
                            } else {
                                SpannableString userSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you")); // 你
                                binding.tvSysContent.append(userSpannableString);
                            }
                        } else {
                            if (i != len - 1) { // 不是最后一个
                                if (!StringUtils.isBlank(userJson.optString("userName"))) {
                                    invitatorsSpannableStringBuilder.append(userJson.optString("userName") + ",");
                                }
                            } else {
                                if (!StringUtils.isBlank(userJson.optString("userName"))) {
                                    // The last removed name gets no trailing space here, unlike in
                                    // type 3, because a leading space is added before the removal
                                    // tip.
                                    invitatorsSpannableStringBuilder.append("" + userJson.optString("userName"));
                                }
                            }
                            invitatorsSpannableStringBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // 跳转到人员详情
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("showNativeActionbar", "0");
                                    intent.putExtra("showBackFlag", "0");
                                    intent.putExtra("tokenFlag", "1");
                                    String url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + userJson.optString("userId");
                                    intent.putExtra("url", url);

                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                                    ds.setUnderlineText(false);
                                }
                            }, 0, invitatorsSpannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    binding.tvSysContent.append(invitatorsSpannableStringBuilder);
                    binding.tvSysContent.append(" " + UserInfoUtils.getStringWithLang("chatDetail.deleteFromGroupTip"));  // 移出群组
                }
                binding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else if ("1".equals(systemMsgType)) { //您 将 群名 11 群组名
                final JSONObject target = jsonObject.optJSONObject("target");
                final JSONObject initiatorJson = target.optJSONObject("initiator");
                if (ImApplication.getAppImp().getUserId().equals(initiatorJson.optString("userId"))) { // 你
                    SpannableString initiatorSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you"));
                    binding.tvSysContent.append(initiatorSpannableString);
                } else {
                    SpannableString initiatorSpannableString = new SpannableString(initiatorJson.optString("userName"));
                    initiatorSpannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 跳转到人员详情
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("showBackFlag", "0");
                            intent.putExtra("tokenFlag", "1");
                            String url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorJson.optString("userId");
                            intent.putExtra("url", url);

                            mContext.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                            ds.setUnderlineText(false);
                        }
                    }, 0, initiatorSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvSysContent.append(initiatorSpannableString);
                }
                binding.tvSysContent.append(" " + UserInfoUtils.getStringWithLang("chatDetail.messageEditGroupNameTip") + " " + target.optString("newGroupName"));
                binding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else if ("7".equals(systemMsgType)) { // 发布群公告
                JSONObject target = jsonObject.optJSONObject("target");
                final JSONObject initiatorJson = target.optJSONObject("initiator");
                if (ImApplication.getAppImp().getUserId().equals(initiatorJson.optString("userId"))) { //你
                    SpannableString initiatorSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you"));
                    binding.tvSysContent.append(initiatorSpannableString);
                } else {
                    SpannableString initiatorSpannableString = new SpannableString(initiatorJson.optString("userName"));
                    initiatorSpannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 跳转到人员详情
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("showBackFlag", "0");
                            intent.putExtra("tokenFlag", "1");
                            String url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorJson.optString("userId");
                            intent.putExtra("url", url);

                            mContext.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                            ds.setUnderlineText(false);
                        }
                    }, 0, initiatorSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvSysContent.append(initiatorSpannableString);
                }
                binding.tvSysContent.append(" " + UserInfoUtils.getStringWithLang("chatDetail.postAnnouncementTip")); //发布群公告
                binding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else if ("8".equals(systemMsgType)) { // 群公告内容
                JSONObject target = jsonObject.optJSONObject("target");
                binding.tvSysContent.append(target.optString("newAnnouncement"));
            } else if ("9".equals(systemMsgType)) {
                // Type 9 shows target.message at 14sp. The size stays on the view when the row is
                // recycled for other messages.
                binding.tvSysContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                JSONObject target = jsonObject.optJSONObject("target");
                binding.tvSysContent.append(target.optString("message"));
            } else {
                // Valid JSON with an unknown or missing type shows the raw JSON text.
                binding.tvSysContent.append(messageContent);
            }
        } catch (Exception e) {
            binding.tvSysContent.append(messageContent);
        }

        return convertView;
    }
}
