/*
 * Fills each row of the session list from a NewImRecord through a cached data binding. The row
 * view stores its binding in its tag, so recycled rows skip inflation. Every field is set again on
 * each bind, so nothing carries over from the record the row showed before. The showCompany and
 * showZhuti flags, set by the owning screen, decide whether the enterprise label and the topic
 * badge appear.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.databinding.ChatListHeaderBinding;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

/**
 * The session list of the message screens: one chat_list_header row a session, with its avatar,
 * name, latest message and time, the unread badge ("99+" above 99), the "主题沟通" badge of topic
 * sessions and, when the list mixes enterprises, the enterprise the session belongs to.
 */
public class ChatRecordListAdapter extends MyBaseAdapter<NewImRecord> {

    /**
     * Whether the row names the session's enterprise (the list shows every enterprise).
     */
    private boolean showCompany = true;
    /**
     * Whether topic sessions (types 3, 4, 7, 8) carry the "主题沟通" badge.
     */
    private boolean showZhuti = true;

    public ChatRecordListAdapter(Context context) {
        super(context);
    }

    public void setShowCompany(boolean showCompany) {
        this.showCompany = showCompany;
    }

    public void setShowZhuti(boolean showZhuti) {
        this.showZhuti = showZhuti;
    }

    /** Session rows are type 1, the rows the lists' swipe menus give buttons; a "list_header" row is 0. */
    @Override
    public int getItemViewType(int position) {
        // A null session type gives type 1, because "list_header".equals(null) is false. Both
        // types use the same layout.
        return "list_header".equals(getItem(position).getSessionType()) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // The count must cover both values that getItemViewType returns, 0 and 1.
        return 2;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ChatListHeaderBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.chat_list_header, parent, false);
            convertView = binding.getRoot();
            // The tag holds the binding, so nothing else may use this row's tag.
            convertView.setTag(binding);
        } else {
            binding = (ChatListHeaderBinding) convertView.getTag();
        }
        NewImRecord record = getItem(position);

        binding.name.setText(StringUtils.nullToString(record.getSessionName()));

        // Blank content clears the text instead of passing it to setSpanText.
        if (StringUtils.isBlank(record.getLastestContent())) {
            binding.message.setText("");
        } else {
            binding.message.setSpanText(record.getLastestContent());
        }

        Date time = CalendarUtil.stringToDateTime(record.getLastestMessageTime());
        // A time that cannot be parsed shows an empty string.
        binding.time.setText(time == null ? "" : CalendarUtil.getTimestampString(time));

        if (StringUtils.isBlank(record.getSessionPhoto())) {
            // The default avatar is set here so a recycled row does not keep the last session's
            // photo.
            binding.avatar.setImageResource(com.cytalin.instantmessage.library.R.drawable.user_default_avator);
        } else {
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(record.getSessionPhoto()), binding.avatar, CommonApplication.userLogoDisplayImgOption);
        }

        int unreadNum = 0;
        // A null or non-numeric count makes parseInt throw, and the count is then 0. For example,
        // "150" shows "99+" and "7" shows "7".
        try {
            unreadNum = Integer.parseInt(record.getUnreadCount());
        } catch (Exception e) {
            unreadNum = 0;
        }
        if (unreadNum > 0) {
            binding.unreadMsgNumber.setVisibility(View.VISIBLE);
            binding.unreadMsgNumber.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
        } else {
            // INVISIBLE keeps the badge's space, unlike the GONE used for the two labels below.
            binding.unreadMsgNumber.setVisibility(View.INVISIBLE);
        }

        String sessionType = record.getSessionType();
        // Types are compared as strings, so only exactly "3", "4", "7" or "8" shows the badge.
        if (showZhuti && ("3".equals(sessionType) || "4".equals(sessionType) || "7".equals(sessionType) || "8".equals(sessionType))) {
            binding.scardviewSessionType.setVisibility(View.VISIBLE);
            binding.tvSessionType.setText("主题沟通");
        } else {
            binding.scardviewSessionType.setVisibility(View.GONE);
        }

        String enterpriseName = record.getCreateEnterpriseName();
        // A blank enterprise name hides the label even when showCompany is true.
        if (showCompany && !StringUtils.isBlank(enterpriseName)) {
            binding.scardviewRecordCurrentCompany.setVisibility(View.VISIBLE);
            binding.tvRecordCurrentCompany.setText(enterpriseName);
        } else {
            binding.scardviewRecordCurrentCompany.setVisibility(View.GONE);
        }
        return convertView;
    }
}
