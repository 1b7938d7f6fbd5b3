/*
 * Shows searched file messages grouped under headers, one row per group. Each row's header text
 * comes from getKey, and its nested list view gets a fresh SearchChatFileListAdapter filled with
 * that group's List of ImChatMessageEntity, which handles the per-file display and opening.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MapBaseAdapter;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.List;

public class SearchChatFileAdapter extends MapBaseAdapter {

	private String messageGatewayUrl;
	
  public SearchChatFileAdapter(Context context, String messageGatewayUrl) {
    super(context);
    this.messageGatewayUrl = messageGatewayUrl;
  }

  @Override
  public View convertToView(int position, View convertView, ViewGroup parent) {
	  // Rows are recycled: a new row inflates the layout and stores its views in a holder tag,
	  // while a reused row reads them back from the tag.
	  ChatImgHolder holder = null;
      if (convertView == null) {
    	  holder = new ChatImgHolder();
          convertView =
              mInflater.inflate(R.layout.search_chat_file_item_layout, null);
          holder.tv_chat_file_date = (TextView) convertView.findViewById(R.id.tv_chat_file_date);
          holder.listview_chat_file = (ListViewForScrollView) convertView.findViewById(R.id.listview_chat_file);
          convertView.setTag(holder);
      } else {
    	  holder = (ChatImgHolder) convertView.getTag();
      }
      List<ImChatMessageEntity> dateList = (List<ImChatMessageEntity>) getItem(position);
      holder.tv_chat_file_date.setText(getKey(position));
      // A new child adapter is made on every bind, so a recycled row never keeps the adapter and
      // messages of the group it held before.
      SearchChatFileListAdapter adapter = new SearchChatFileListAdapter(mContext, messageGatewayUrl);
      holder.listview_chat_file.setAdapter(adapter);
      adapter.clear();
      adapter.addData(dateList);
    return convertView;
  }
  
  
  private static class ChatImgHolder {
      TextView tv_chat_file_date;
      ListViewForScrollView listview_chat_file;
  }
}
