/*
 * One list that mixes section headers and boards. Each row decides its layout from whether the
 * entity has a board id. Header rows are disabled, so only boards can be chosen.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 移动列表时选择目标工作板。An entry without a board id is a section header ("参与的工作板",
 * "我的工作板") and shows only its name; the others show the board.
 */
public class MoveListSelectBoardListAdapter extends MyBaseAdapter<BoardEntity> {

    public MoveListSelectBoardListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        BoardEntity board = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.movelist_selectboard_item, parent, false);
        }
        TextView tv_section_title = ViewHolder.get(convertView, R.id.tv_section_title);
        LinearLayout linear_board = ViewHolder.get(convertView, R.id.linear_board);
        RoundImageView iv_board_avator = ViewHolder.get(convertView, R.id.iv_board_avator);
        TextView tv_board_name = ViewHolder.get(convertView, R.id.tv_board_name);

        // Both branches set the visibility of both parts because rows are recycled. A header row
        // reused for a board would otherwise keep its title showing next to the board.
        if (StringUtils.isEmpty(board.getBoardId())) {
            tv_section_title.setVisibility(View.VISIBLE);
            tv_section_title.setText(board.getBoardName());
            linear_board.setVisibility(View.GONE);
        } else {
            // The section title is hidden and the board part shown, undoing whatever a recycled
            // header row left behind.
            tv_section_title.setVisibility(View.GONE);
            linear_board.setVisibility(View.VISIBLE);
            tv_board_name.setText(board.getBoardName());
            ImageLoader.getInstance().displayImage("", iv_board_avator, XietongApplication.boardImgDisplayImgOption);
        }
        return convertView;
    }

    /**
     * Section headers are not boards to move to.
     */
    @Override
    public boolean isEnabled(int position) {
        // A disabled position gets no item clicks in the list. Worked example: an entity with an
        // empty board id returns false here, so tapping that header does nothing.
        return !StringUtils.isEmpty(getItem(position).getBoardId());
    }
}
