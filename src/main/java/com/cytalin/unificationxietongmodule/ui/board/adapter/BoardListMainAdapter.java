/*
 * Renders a board list that mixes five kinds of rows, chosen by each entity's item type: group
 * titles (2), two kinds of board entries (0 and 1), expand rows with an icon (3) and empty
 * placeholders (4). Each branch reuses a recycled view only when its tag holds that branch's
 * holder class. Otherwise it inflates its own layout, so a view recycled from another row type is
 * never bound with the wrong holder.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BoardListMainAdapter extends MyBaseAdapter<BoardEntity> {

    public BoardListMainAdapter(Context context){
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value returned by getItemViewType to lie from 0 to 4 when the
        // count is 5.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the entity itself, so the data source decides which layout each
        // position gets.
        return getItem(position).getItemType();
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        final BoardEntity boardEntity = getItem(position);
        if(2 == itemViewType){//分组标题
            SessionHolder sessionHolder = null;
            // The instanceof test replaces a recycled view of another type with a fresh inflation
            // instead of letting the cast fail.
            if(convertView == null || !(convertView.getTag() instanceof SessionHolder)){
                convertView = mInflater.inflate(R.layout.boardlist_item_session, null);
                sessionHolder = new SessionHolder();
                sessionHolder.tv_session_title = (TextView) convertView.findViewById(R.id.tv_session_title);
                sessionHolder.tv_session_title_right = (TextView) convertView.findViewById(R.id.tv_session_title_right);
                convertView.setTag(sessionHolder);
            } else {
                sessionHolder = (SessionHolder) convertView.getTag();
            }

            sessionHolder.tv_session_title.setText(boardEntity.getBoardName());

        } else if(0 == itemViewType){
            ContentHolder mineContentHolder = null;
            // Types 0 and 1 inflate the same layout but use separate holder classes, so the tag
            // test keeps their recycled views apart.
            if(convertView == null || !(convertView.getTag() instanceof ContentHolder)){
                convertView = mInflater.inflate(R.layout.boardlist_item_content, null);
                mineContentHolder = new ContentHolder();
                mineContentHolder.iv_board_avator = (RoundImageView) convertView.findViewById(R.id.iv_board_avator);
                mineContentHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_board_name);
                convertView.setTag(mineContentHolder);
            } else {
                mineContentHolder = (ContentHolder) convertView.getTag();
            }

            mineContentHolder.tvTitle.setText(boardEntity.getBoardName());
            ImageLoader.getInstance().displayImage("", mineContentHolder.iv_board_avator, XietongApplication.boardImgDisplayImgOption);
        } else if(1 == itemViewType){
            ContentMenuHolder contactContentHolder = null;
            if(convertView == null || !(convertView.getTag() instanceof ContentMenuHolder)){
                convertView = mInflater.inflate(R.layout.boardlist_item_content, null);
                contactContentHolder = new ContentMenuHolder();
                contactContentHolder.iv_board_avator = (RoundImageView) convertView.findViewById(R.id.iv_board_avator);
                contactContentHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_board_name);
                convertView.setTag(contactContentHolder);
            } else {
                contactContentHolder = (ContentMenuHolder) convertView.getTag();
            }

            contactContentHolder.tvTitle.setText(boardEntity.getBoardName());
            ImageLoader.getInstance().displayImage("", contactContentHolder.iv_board_avator, XietongApplication.boardImgDisplayImgOption);
        } else if(3 == itemViewType){//展开项
            ExpandHolder expandHolder = null;
            if(convertView == null || !(convertView.getTag() instanceof ExpandHolder)){
                convertView = mInflater.inflate(R.layout.boardlist_item_session_expand, null);
                expandHolder = new ExpandHolder();
                expandHolder.tv_expand_title =  (TextView) convertView.findViewById(R.id.tv_expand_title);
                expandHolder.iv_expand_icon = (ImageView) convertView.findViewById(R.id.iv_expand_icon);
                convertView.setTag(expandHolder);
            } else {
                expandHolder = (ExpandHolder) convertView.getTag();
            }

            expandHolder.tv_expand_title.setText(boardEntity.getBoardName());
            // The icon is a drawable resource id carried by the entity, which lets the data pick
            // the icon for each expand row.
            expandHolder.iv_expand_icon.setImageResource(boardEntity.getIconResId());

        } else if(4 == itemViewType){//空
            EmptyHolder emptyHolder = null;
            if(convertView == null || !(convertView.getTag() instanceof EmptyHolder)){
                // The placeholder has nothing to bind. Its holder only marks the view's type for
                // the tag test.
                convertView = mInflater.inflate(R.layout.null_layout, null);
                emptyHolder = new EmptyHolder();
                convertView.setTag(emptyHolder);
            } else {
                emptyHolder = (EmptyHolder) convertView.getTag();
            }
        }
        return convertView;
    }



    /**
     * Marker holder with no fields. It exists only so the tag test can recognise placeholder
     * views.
     */
    private final class EmptyHolder{


    }

    private final class ExpandHolder{

        TextView tv_expand_title;
        ImageView iv_expand_icon;

    }

    /**
     * Has the same fields as ContentHolder. Being a separate class keeps type-1 views from being
     * reused for type-0 rows.
     */
    private final class ContentMenuHolder{

        RoundImageView iv_board_avator;
        TextView tvTitle;
    }

    private final class ContentHolder{

        RoundImageView iv_board_avator;
        TextView tvTitle;
    }

    private final class SessionHolder{

        TextView tv_session_title;
        TextView tv_session_title_right;
    }
}
