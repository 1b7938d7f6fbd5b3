/*
 * Lists a card's members by avatar and name. Each bind clears the row, then asks UserInfoUtils for
 * the user behind the member's identity id. When a DbUser comes back, it fills in the real name
 * and loads the avatar URL through ImageLoader with the application's shared avatar display
 * options.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CardMembersListAdapter extends MyBaseAdapter<Member> {

    public CardMembersListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // The item is read before inflation and held final so the lookup callback can compare it
        // with the row's tag.
        final Member memberEntity = this.getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_member_item_layout, null);
        }
        final RoundImageView card_member_avatar = (RoundImageView) ViewHolder.get(convertView, R.id.card_member_avatar);
        final TextView board_member_name = (TextView) ViewHolder.get(convertView, R.id.board_member_name);

            // The name and avatar arrive in a callback, so the row is cleared first and a result
            // is applied only if the row still shows the same member.
            board_member_name.setText("");
            ImageLoader.getInstance().displayImage(null, card_member_avatar, XietongApplication.userLogoDisplayImgOption);
            board_member_name.setTag(R.id.board_member_name, memberEntity);
            UserInfoUtils.getUserInfoByIdentityId(memberEntity.getIdentityId(), new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object obj) {
                    DbUser localUser = (DbUser) obj;
                    // The reference comparison with the tag stops a late result from landing on a
                    // row that has since been rebound to another member. A null user leaves the
                    // cleared row as it is.
                    if (localUser != null && board_member_name.getTag(R.id.board_member_name) == memberEntity) {
                        //设置 用户名
                        board_member_name.setText(localUser.getUserRealName());
                        //设置头像
                        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(localUser.getUserAvator()), card_member_avatar, XietongApplication.userLogoDisplayImgOption);
                    }
                }
            });


        return convertView;
    }
}
