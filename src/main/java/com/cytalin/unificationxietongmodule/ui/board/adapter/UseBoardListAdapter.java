/*
 * Shows each held BoardEntity as a row with its name in a text view and an image in a
 * RoundImageView. The image is loaded through the global ImageLoader with the display options kept
 * on XietongApplication.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 最近使用的工作板：one row per board, its image and name.
 */
public class UseBoardListAdapter extends MyBaseAdapter<BoardEntity> {

    public UseBoardListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        BoardEntity board = getItem(position);
        if (convertView == null) {
            // A new row is inflated only when none is recycled. Otherwise the passed one is
            // rebound.
            convertView = mInflater.inflate(R.layout.boardlist_item_content, parent, false);
        }
        RoundImageView iv_board_avator = ViewHolder.get(convertView, R.id.iv_board_avator);
        TextView tv_board_name = ViewHolder.get(convertView, R.id.tv_board_name);
        // The name is set on every bind so a recycled row does not keep the previous board's name.
        tv_board_name.setText(board.getBoardName());
        // The image load goes through the shared ImageLoader instance with XietongApplication's
        // boardImgDisplayImgOption applied to this view.
        ImageLoader.getInstance().displayImage("", iv_board_avator, XietongApplication.boardImgDisplayImgOption);
        return convertView;
    }
}
