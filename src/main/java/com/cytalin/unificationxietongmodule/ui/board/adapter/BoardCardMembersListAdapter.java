/*
 * Lists the members of a card; each row's name and avatar are filled in asynchronously. Each bind
 * in convertToView blanks the row, tags the name view with the member, and asks UserInfoUtils for
 * the user behind the member's identity id. The name and photo shown come from the Member item
 * itself; the looked-up user only decides whether they are shown or cleared.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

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

public class BoardCardMembersListAdapter extends MyBaseAdapter<Member> {

    public BoardCardMembersListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup paramViewGroup) {
        // Final so the lookup callback can compare against and read from the member this bind
        // started with.
        final Member member = getItem(position);

        if (view == null) {
            view = mInflater.inflate(R.layout.unification_xietong_module_card_member_item, null);
        }
        final RoundImageView card_member_avatar = (RoundImageView) ViewHolder.get(view, R.id.card_member_avatar);
        final TextView board_member_name = (TextView) ViewHolder.get(view, R.id.board_member_name);

        // The callback may arrive after the view has been recycled for another position, so the
        // row is cleared first and a result is applied only if the row still shows this member.
        board_member_name.setText("");
        ImageLoader.getInstance().displayImage(null, card_member_avatar, XietongApplication.userLogoDisplayImgOption);
        // The tag is keyed by the view's own id resource, and the callback compares it by identity
        // with !=, so a different but equal Member object still counts as another row.
        board_member_name.setTag(R.id.board_member_name, member);
        // The lookup is started again on every bind, including rebinds of the same position while
        // scrolling.
        UserInfoUtils.getUserInfoByIdentityId(member.getIdentityId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object result) {
                if (board_member_name.getTag(R.id.board_member_name) != member) {
                    return;
                }
                // The cast assumes the lookup delivers a DbUser or null; any other type would
                // throw ClassCastException here.
                DbUser dbUser = (DbUser) result;
                // When no user is found the name and avatar are cleared.
                if (dbUser != null) {
                    board_member_name.setText(member.getUserName());
                    ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(member.getUserPhoto()),
                            card_member_avatar, XietongApplication.userLogoDisplayImgOption);
                } else {
                    board_member_name.setText("");
                    ImageLoader.getInstance().displayImage(null, card_member_avatar,
                            XietongApplication.userLogoDisplayImgOption);
                }
            }
        });

        // Visibility is set on every bind, before the lookup answers and whatever it returns.
        board_member_name.setVisibility(View.VISIBLE);
        return view;
    }

}
