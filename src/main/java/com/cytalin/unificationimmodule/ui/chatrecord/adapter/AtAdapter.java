/*
 * Binds rows of the @-mention member list, one ImGroupMemEntity per row, and loads each member's
 * avatar. Member fields go through data binding. The avatar is either loaded at once or after an
 * asynchronous user lookup.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.ChatAtMemberListItemBinding;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AtAdapter extends MyBaseAdapter<ImGroupMemEntity> {

    private String messageGatewayUrl;

    public AtAdapter(Context context, String messageGatewayUrl) {
        super(context);
        this.messageGatewayUrl = messageGatewayUrl;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Final so the user-lookup callback can reach the avatar view.
        final ChatAtMemberListItemBinding listItemBinding;
        if (convertView == null) {
            listItemBinding = DataBindingUtil.inflate(mInflater, R.layout.chat_at_member_list_item, parent, false);
            convertView = listItemBinding.getRoot();
            convertView.setTag(listItemBinding);
        } else {
            listItemBinding = (ChatAtMemberListItemBinding) convertView.getTag();
        }

        final ImGroupMemEntity groupMemEntity = getItem(position);

        listItemBinding.setGroupUser(groupMemEntity);

        // A userId of "-1" skips the user lookup, and its avatar URL is built from an empty
        // string.
        if ("-1".equals(groupMemEntity.getUserId())) {
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(""), listItemBinding.ivUserAvator, ImApplication.userLogoDisplayImgOption);
        } else {
            // The lookup answers through a callback, and the avatar is set only when it yields a
            // non-null DbUser; otherwise the image view keeps whatever it showed before.
            UserInfoUtils.getUserInfoByUserId(groupMemEntity.getUserId(), new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object obj) {
                    DbUser dbUser = (DbUser) obj;
                    if (dbUser != null) {
                        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(dbUser.getUserAvator()), listItemBinding.ivUserAvator, ImApplication.userLogoDisplayImgOption);
                    }
                }
            });
        }

        return convertView;
    }
}
