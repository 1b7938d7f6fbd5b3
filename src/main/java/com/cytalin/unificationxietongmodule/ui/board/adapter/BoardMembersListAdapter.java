/*
 * Binds board members into cells that each show a name and an avatar, with the number of cells
 * capped at ten. Avatar URLs are built from each member's photo value.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BoardMembersListAdapter extends MyBaseAdapter<BoardMemberEntity> {

    public BoardMembersListAdapter(Context context){
        super(context);
    }
    @Override
    public int getCount() {
        if(list != null){
            // The cap means 14 members produce 10 cells, so convertToView only ever asks for the
            // first ten list entries. A null list gives no cells.
            return  list.size()<=10?list.size():10;
        }
        return 0;
    }
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final BoardMemberEntity boardMemberEntity = getItem(position);

        // A view passed back by the list is reused. Name and avatar are reset on every bind, so a
        // recycled cell shows the current member.
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.board_member_item, null);
        }
        TextView boardMemberName = ViewHolder.get(convertView, R.id.board_member_name);
        RoundImageView memberAvatar = ViewHolder.get(convertView, R.id.board_member_avatar);
        boardMemberName.setText(boardMemberEntity.getBoardUserName());
        ImageLoader.getInstance().displayImage( UserInfoUtils.getAvatarUrl(boardMemberEntity.getBoardUserPhoto()), memberAvatar, XietongApplication.userLogoDisplayImgOption);
        return convertView;
    }
}
