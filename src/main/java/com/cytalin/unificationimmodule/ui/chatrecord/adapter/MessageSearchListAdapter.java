/*
 * Shows chat-message search results, one row per ImChatMessageEntity with the sender's avatar,
 * name, send time and message content. Child views are found once when a row is inflated and kept
 * in a ViewHolder set as its tag, so recycled rows are filled without lookups.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 消息搜索适配器
 */
public class MessageSearchListAdapter extends MyBaseAdapter<ImChatMessageEntity> {
    public MessageSearchListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with parent and false applies the parent's layout params without attaching
            // the row, which the list does itself.
            convertView = mInflater.inflate(R.layout.message_search_list_item_layout, parent, false);
            viewHolder.iv_avatar = (RoundImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_message = (ExpressTextView) convertView.findViewById(R.id.tv_message);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImChatMessageEntity item = getItem(position);
        viewHolder.tv_name.setText(item.getFromObjectName());
        // The content goes through the ExpressTextView's setSpanText rather than setText. The send
        // time is shown as the entity returns it, with no formatting here.
        viewHolder.tv_message.setSpanText(item.getMessageContent());
        viewHolder.tv_time.setText(item.getSendTime());

        // The photo value is turned into an avatar URL by UserInfoUtils before ImageLoader loads
        // it into the round image with the shared user-logo options.
        String avatar = UserInfoUtils.getAvatarUrl(item.getFromObjectPhoto());
        ImageLoader.getInstance().displayImage(avatar, viewHolder.iv_avatar, ImApplication.userLogoDisplayImgOption);
        return convertView;
    }

    private static class ViewHolder {
        RoundImageView iv_avatar;
        TextView tv_name;
        TextView tv_time;
        ExpressTextView tv_message;
    }
}
