/*
 * Renders each FunctionItem as a chat-option row showing its drawable and title. The data-binding
 * object of chat_option_item_layout is kept as the row's tag, so recycled rows skip inflation.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.databinding.ChatOptionItemLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;

/**
 * 聊天记录页面聊天选项适配器
 */
public class ChatOptionListAdapter extends MyBaseAdapter<FunctionItem> {
    public ChatOptionListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ChatOptionItemLayoutBinding binding=null;
        if (convertView == null) {
            // Inflating against parent without attaching keeps the parent's layout params. The
            // binding is stored as the tag so a recycled convertView can get it back instead of
            // inflating again.
            binding=DataBindingUtil.inflate(mInflater, R.layout.chat_option_item_layout,parent,false);
            convertView=binding.getRoot();
            convertView.setTag(binding);
        }else {
            binding=(ChatOptionItemLayoutBinding)convertView.getTag();
        }
        FunctionItem item = getItem(position);
        binding.ivChatOptionImg.setImageResource(item.getDrawable());
        binding.tvChatOptionTitle.setText(item.getTitle());
        return convertView;
    }
}
