/*
 * Shows a list of card members in which entries with an empty user id act as group headings and
 * entries with a user id act as user rows. User rows start blank, and the name and avatar arrive
 * later from an asynchronous lookup by identity id. A per-bind token stops a late result from
 * landing on a recycled row. getMemberList gives back only the user entries and leaves out the
 * headings.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.modulebridgelibrary.databinding.CardMemberListItemLayoutBinding;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

/**
 * 名片用户列表适配器
 */
public class CardMemberListAdapter extends MyBaseAdapter<Member> {

    public CardMemberListAdapter(Context context) {
        super(context);
    }

    /**
     * The value 2 covers both values that getItemViewType returns, 0 and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 1 needs three things: a non-null member, a user type of exactly "2", and a non-blank
     * user id. Any other case, including a null item, gives type 0.
     */
    @Override
    public int getItemViewType(int position) {
        Member member = getItem(position);
        if (member != null
                && "2".equals(member.getUserType())
                && !StringUtils.isBlank(member.getUserId())) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        Member member = getItem(position);
        CardMemberListItemLayoutBinding cardMemberListItemLayoutBinding;
        // A new row inflates the bound layout and keeps the binding in the view's tag. A recycled
        // row gets its binding back from that tag, so the tag must hold only this binding type.
        if (convertView == null) {
            cardMemberListItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.card_member_list_item_layout, parent, false);
            convertView = cardMemberListItemLayoutBinding.getRoot();
            convertView.setTag(cardMemberListItemLayoutBinding);
        } else {
            cardMemberListItemLayoutBinding = (CardMemberListItemLayoutBinding) convertView.getTag();
        }
        if (member != null) {
            // An empty user id means the row is a heading. It hides the member block and shows the
            // member's user name as the heading text.
            if (StringUtils.isEmpty(member.getUserId())) {
                cardMemberListItemLayoutBinding.linearMember.setVisibility(View.GONE);
                cardMemberListItemLayoutBinding.linearIdentityGroup.setVisibility(View.VISIBLE);
                cardMemberListItemLayoutBinding.tvIdentityGroup.setText(member.getUserName());

            } else {
                cardMemberListItemLayoutBinding.linearMember.setVisibility(View.VISIBLE);
                cardMemberListItemLayoutBinding.linearIdentityGroup.setVisibility(View.GONE);

                // The name and avatar are filled in by the callback; if no user is found, the row
                // stays blank, and a result for a row since reused is ignored.
                final Object rowToken = new Object();
                // Each bind replaces the name view's tag with a new token. A callback compares by
                // identity against the tag, so a result from an earlier bind of a reused row fails
                // the == check.
                cardMemberListItemLayoutBinding.cardMemberName.setTag(rowToken);
                // The name and avatar are cleared first, using a null image URI, so a recycled row
                // does not show the previous user while the lookup runs.
                cardMemberListItemLayoutBinding.cardMemberName.setText("");
                ImageLoader.getInstance().displayImage(null, cardMemberListItemLayoutBinding.cardMemberAvatar, ModuleBridgeAppImp.userLogoDisplayImgOption);
                UserInfoUtils.getUserInfoByIdentityId(member.getIdentityId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object result) {
                        DbUser dbUser = (DbUser) result;
                        if (dbUser != null && cardMemberListItemLayoutBinding.cardMemberName.getTag() == rowToken) {
                            cardMemberListItemLayoutBinding.cardMemberName.setText(dbUser.getUserRealName());
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(dbUser.getUserAvator()), cardMemberListItemLayoutBinding.cardMemberAvatar, ModuleBridgeAppImp.userLogoDisplayImgOption);
                        }
                    }
                });
            }

        }
        return convertView;
    }

    /**
     * 获取用户集合
     */
    public Collection<Member> getMemberList() {
        // Passes the list and a predicate to ObjectUtils.checkList. The predicate keeps entries
        // whose user id is not empty, which leaves out heading rows. Each element is cast to
        // Member.
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object obj) {//如果是用户
                Member member = (Member) obj;
                return !StringUtils.isEmpty(member.getUserId());
            }
        });
    }

}
