/*
 * Binds one grid cell per searched image message and opens the whole set in a picture viewer on
 * tap. Each cell parses its message JSON with Gson, builds the image link from the
 * messageGatewayUrl and fileId keys, and loads it through BitmapUtil at a quarter of the screen
 * width less a margin. The tap handler rebuilds a FileEntity list from every message in the
 * adapter's list, so the viewer can page through all images, starting at the tapped position.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchChatImageListAdapter extends MyBaseAdapter<ImChatMessageEntity> {

	private String messageGatewayUrl;
    public SearchChatImageListAdapter(Context context, String messageGatewayUrl) {
        super(context);
        this.messageGatewayUrl = messageGatewayUrl;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        MyCardImgViewHolder holder = null;
        if (convertView == null) {
            holder = new MyCardImgViewHolder();
            convertView =
                mInflater.inflate(R.layout.search_chat_img_item, null);
            
            holder.iv_card_img = (ImageView) convertView.findViewById(R.id.iv_card_img);
            convertView.setTag(holder);
        } else {
            holder = (MyCardImgViewHolder) convertView.getTag();
        }
        String content = getItem(position).getMessageContent();
        final Map<String, Object> map = new Gson().fromJson(content, Map.class);
        // The margin is four times DIMEN_1DP passed through dip2px; e.g. a screen 1080 px wide
        // with a 16 px margin gives cells of (1080 - 16) / 4 = 266 px.
        final int dip =
                DisplayUtil.dip2px(mContext,
                		DisplayUtil.getDimen(mContext, com.cytalin.instantmessage.library.R.dimen.DIMEN_1DP) * 4);
        int width = (DisplayUtil.widthPixels - dip) / 4;
        // Gson returns null for null or empty content, so such a message still gets a cell, loaded
        // from the link built with an empty gateway and file id.
        if (map != null) {
	        BitmapUtil.showImgage(ImChatRequestApi.getImgShowUrl((String)map.get("messageGatewayUrl"), (String)map.get("fileId")),
				ImApplication.imgDisplayImgOption, holder.iv_card_img,
	            holder.iv_card_img, width, true);
        } else {
        	BitmapUtil.showImgage(ImChatRequestApi.getImgShowUrl("", ""),
    				ImApplication.imgDisplayImgOption, holder.iv_card_img,
    	            holder.iv_card_img, width, true);
        }
        holder.iv_card_img.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final List<FileEntity> dataList = new ArrayList<FileEntity>();
	            // The list is rebuilt on every tap from the adapter's current data, so its order
	            // matches the adapter positions and position indexes the tapped image.
	            for (ImChatMessageEntity entity : list) {
		            FileEntity fileEntity = new FileEntity();
		            String content = entity.getMessageContent();
			        // Like the bind code, a null parsed map falls back to empty values.
			        Map<String, Object> map = new Gson().fromJson(content, Map.class);
		            fileEntity.setShowPath(map != null
		                ? ImChatRequestApi.getImgShowUrl((String)map.get("messageGatewayUrl"), (String)map.get("fileId"))
		                : ImChatRequestApi.getImgShowUrl("", ""));
		            dataList.add(fileEntity);
	            }

	            PictureShowDialog pictureDialog =
	                new PictureShowDialog(mContext, dataList, false,
	                    position);
	            pictureDialog.tipShow();
			}
		}, null));
        return convertView;
    }

    private class MyCardImgViewHolder {
        ImageView iv_card_img;
    }
}
