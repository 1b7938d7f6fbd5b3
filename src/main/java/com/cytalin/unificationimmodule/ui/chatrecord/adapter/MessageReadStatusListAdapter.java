/*
 * Lists message-read users by binding each MsgReadUserEntity to message_readstatus_item and
 * loading its avatar through ImageLoader. One adapter-wide flag decides whether every row shows or
 * hides the read time.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.chat.entity.MsgReadUserEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.MessageReadstatusItemBinding;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 消息已读状态适配器
 */
public class MessageReadStatusListAdapter extends MyBaseAdapter<MsgReadUserEntity> {
    /**
     * 未读状态
     */
    private boolean unReadStatus = true;
    private String messageGatewayUrl;

    public MessageReadStatusListAdapter(Context context, String messageGatewayUrl) {
        super(context);
        this.messageGatewayUrl=messageGatewayUrl;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        MessageReadstatusItemBinding binding = null;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.message_readstatus_item, parent,false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (MessageReadstatusItemBinding)convertView.getTag();
        }
        MsgReadUserEntity item = getItem(position);
        binding.setMsgReadUser(item);
        // The avatar URL is built from the user's photo value and displayed with the shared
        // user-logo display options.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(item.getUserPhoto()), binding.ivUserAvator, ImApplication.userLogoDisplayImgOption);

        // While the flag is true, which is the default, the read-time view is gone for all rows.
        // Both branches run so recycled rows pick up the current flag.
        if (unReadStatus){
            binding.tvMsgReadTime.setVisibility(View.GONE);
        }else {
            binding.tvMsgReadTime.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 设置未读状态
     */
    public void setUnReadStatus(boolean unReadStatus) {
        // notifyDataSetChanged redraws the visible rows, so the new flag reaches rows already on
        // screen and not only ones bound later.
        this.unReadStatus = unReadStatus;
        notifyDataSetChanged();
    }

}
