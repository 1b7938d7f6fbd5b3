/*
 * Binds each board search result to a row with its name, its description and an image view. Rows
 * are inflated only when none can be recycled. Every field, including the description's
 * visibility, is reset on each bind, because a recycled row still holds the state of the board it
 * last showed.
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
 * 搜索看板的结果：board image, name and description.
 */
public class BoardSearchListAdapter extends MyBaseAdapter<BoardEntity> {

    public BoardSearchListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        BoardEntity board = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_boardlist_item, parent, false);
        }
        RoundImageView iv_board_avator = ViewHolder.get(convertView, R.id.iv_board_avator);
        TextView tv_board_name = ViewHolder.get(convertView, R.id.tv_board_name);
        TextView tv_board_desc = ViewHolder.get(convertView, R.id.tv_board_desc);
        tv_board_name.setText(board.getBoardName());
        tv_board_desc.setText(board.getBoardDesc());
        // GONE rather than INVISIBLE, so a board without a description leaves no blank line. The
        // visibility is set on every bind, so a row recycled from a board that had no description
        // shows the text again.
        tv_board_desc.setVisibility(board.getBoardDesc().isEmpty() ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().displayImage("", iv_board_avator, XietongApplication.boardImgDisplayImgOption);
        return convertView;
    }
}
