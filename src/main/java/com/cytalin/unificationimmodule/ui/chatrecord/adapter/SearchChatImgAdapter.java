/*
 * Shows searched image messages grouped under date headers, one row per group, with a grid inside
 * each row. getKey supplies the header text and getItem the group's List of ImChatMessageEntity,
 * which a fresh SearchChatImageListAdapter renders as image cells.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MapBaseAdapter;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

import java.util.List;

public class SearchChatImgAdapter extends MapBaseAdapter {

	private String messageGatewayUrl;
	
  public SearchChatImgAdapter(Context context, String messageGatewayUrl) {
    super(context);
    this.messageGatewayUrl = messageGatewayUrl;
  }

  /**
   * The unchecked cast relies on getItem returning the group's message list for this position.
   */
  @SuppressWarnings("unchecked")
@Override
  public View convertToView(int position, View convertView, ViewGroup parent) {
	  ChatImgHolder holder = null;
      if (convertView == null) {
    	  holder = new ChatImgHolder();
          convertView =
              mInflater.inflate(R.layout.search_chat_img_item_layout, null);
          holder.tv_chat_img_date = (TextView) convertView.findViewById(R.id.tv_chat_img_date);
          holder.gridview_chat_img = (GridViewForScrollView) convertView.findViewById(R.id.gridview_chat_img);
          convertView.setTag(holder);
      } else {
    	  holder = (ChatImgHolder) convertView.getTag();
      }
      List<ImChatMessageEntity> dateList = (List<ImChatMessageEntity>) getItem(position);
      holder.tv_chat_img_date.setText(getKey(position));
      // Building a new grid adapter on each bind keeps a recycled row from showing images from the
      // group it displayed earlier; the gateway URL is passed through unchanged.
      SearchChatImageListAdapter adapter = new SearchChatImageListAdapter(mContext, messageGatewayUrl);
      holder.gridview_chat_img.setAdapter(adapter);
      adapter.clear();
      adapter.addData(dateList);
    return convertView;
  }
  
  private static class ChatImgHolder {
      GridViewForScrollView gridview_chat_img;
      TextView tv_chat_img_date;
  }
}
