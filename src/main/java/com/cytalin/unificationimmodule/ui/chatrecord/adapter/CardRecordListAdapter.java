/*
 * Binds card-style session records into list rows and can delete a session on the server.
 * convertToView fills each row from a NewImRecord: last message text, the session photo, an unread
 * badge, and a title and info line parsed from the record's businessArgs JSON. The timestamp is
 * shown only when the record's time is not close to the previous record's. deleteRecord posts the
 * session id to the message gateway and removes the record from the adapter only after a valid
 * response.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.CardRecordListItemBinding;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CardRecordListAdapter extends MyBaseAdapter<NewImRecord> {

    /**
     * Gateway base URL for deleteRecord; when blank, the app's login-token gateway URL is used
     * instead.
     */
    private String messageGatewayUrl;

    public CardRecordListAdapter(Context context, String messageGatewayUrl) {
        super(context);
        this.messageGatewayUrl = messageGatewayUrl;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final CardRecordListItemBinding cardRecordListItemBinding;
        if (convertView == null) {
            cardRecordListItemBinding = DataBindingUtil.inflate(mInflater, R.layout.card_record_list_item, parent, false);
            convertView = cardRecordListItemBinding.getRoot();
            convertView.setTag(cardRecordListItemBinding);
        } else {
            cardRecordListItemBinding = (CardRecordListItemBinding) convertView.getTag();
        }

        final NewImRecord imRecord = getItem(position);

        cardRecordListItemBinding.setRecord(imRecord);

        // The last-message line is hidden when the record has no content, so that row collapses
        // the space.
        if (!StringUtils.isBlank(imRecord.getLastestContent())) {
            cardRecordListItemBinding.tvCardRecordLastMsg.setVisibility(View.VISIBLE);
            cardRecordListItemBinding.tvCardRecordLastMsg.setSpanText(imRecord.getLastestContent());
        } else {
            cardRecordListItemBinding.tvCardRecordLastMsg.setVisibility(View.GONE);
        }

        // An unparseable time falls back to the current time, so the label is never empty.
        Date record = CalendarUtil.stringToDateTime(imRecord.getLastestMessageTime());
        if (record == null) {
            record = new Date();
        }
        String sendTime = CalendarUtil.getTimestampString(record);
        cardRecordListItemBinding.timestamp.setText(sendTime);

        // The first row always shows its time; later rows hide it when isCloseEnough reports their
        // time as near the previous record's.
        if (position == 0) {
            cardRecordListItemBinding.timestamp.setVisibility(View.VISIBLE);
        } else {
            NewImRecord lastRecord = getItem(position - 1);

            Date sendTimeDate = CalendarUtil.stringToDateTime(imRecord.getLastestMessageTime());
            if (sendTimeDate == null) {
                sendTimeDate = new Date();
            }

            if (lastRecord != null) {
                Date sendTimeDate2 = CalendarUtil.stringToDateTime(lastRecord.getLastestMessageTime());
                if (sendTimeDate2 == null) {
                    sendTimeDate2 = new Date();
                }

                boolean closeEnough = CalendarUtil.isCloseEnough(sendTimeDate.getTime(), sendTimeDate2.getTime());
                if (closeEnough) {
                    cardRecordListItemBinding.timestamp.setVisibility(View.GONE);
                } else {
                    cardRecordListItemBinding.timestamp.setVisibility(View.VISIBLE);
                }
            } else {
                cardRecordListItemBinding.timestamp.setVisibility(View.VISIBLE);
            }
        }

        // A blank photo shows a local drawable instead of a loaded URL.
        if (!StringUtils.isBlank(imRecord.getSessionPhoto())) {
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(imRecord.getSessionPhoto()), cardRecordListItemBinding.ivSysAvator, ImApplication.userLogoDisplayImgOption);
        } else {
            cardRecordListItemBinding.ivSysAvator.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_signin_local_gallry);
        }

        final String businessArgs = imRecord.getBusinessArgs();

        if (!StringUtils.isBlank(businessArgs)) {
            Gson gson = new Gson();
            // Gson turns the JSON object into a map, and taskTitle becomes the title. The info
            // line joins createTime, reformatted from "yyyy-MM-dd HH:mm:ss.SSS" to "yyyy-MM-dd
            // HH:mm", a space, IdentityName and a fixed suffix.
            Map<String, String> businessArgsMap = gson.fromJson(businessArgs, Map.class);

            if (businessArgsMap != null && !businessArgsMap.isEmpty()) {
                cardRecordListItemBinding.tvCardTitle.setText(businessArgsMap.get("taskTitle"));
                cardRecordListItemBinding.tvCardInfo.setText(CalendarUtil.StringFormat(businessArgsMap.get("createTime"), "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm") + " " + businessArgsMap.get("IdentityName") + "发起");
            }
        }

        //未读消息显示
        String unreadNumStr = imRecord.getUnreadCount();
        // Starts at zero, so a null or non-numeric count, which makes parseInt throw, leaves the
        // badge hidden.
        int unreadNum = 0;
        try {
            unreadNum = Integer.parseInt(unreadNumStr);
        } catch (Exception e) {

        }

        // Counts above 99 are capped: 150 shows "99+" and 7 shows "7". Zero or a negative count
        // hides the badge with INVISIBLE, which keeps its layout space.
        if (unreadNum > 0) {
            cardRecordListItemBinding.unreadMsgNumber.setVisibility(View.VISIBLE);
            if (unreadNum > 99) {
                cardRecordListItemBinding.unreadMsgNumber.setText("99+");
            } else {
                cardRecordListItemBinding.unreadMsgNumber.setText("" + unreadNum);
            }
        } else {
            cardRecordListItemBinding.unreadMsgNumber.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * 删除会话
     */
    private void deleteRecord(final NewImRecord record) {
        // The header comes from the app's shared header map; the body carries only userSessionId.
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        Map<String, String> bodyJson = new LinkedMap();
        bodyJson.put("userSessionId", record.getUserSessionId());

        // getServerUrl prefers the adapter's gateway URL and falls back to the login-token gateway
        // URL.
        ImRecordRequestApi.deleteRecord(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }

                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, bodyJson, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // Removes the record through deleteObj only on a non-null response whose isVaild
                // is true; any other response leaves the list unchanged.
                if (baseResponse != null && baseResponse.isVaild()) {
                    deleteObj(record);
                }
            }
        });
    }
}
