/*
 * Shows a card's members grouped by identity. Items with an empty userId act as group headers
 * showing their userName; other items are member rows whose name and avatar are loaded
 * asynchronously by identity id, with the identity type name beside them. Each row's delete
 * control checks userType and the logged-in identity. Accepted deletions are posted on the default
 * EventBus as "card_detail_delete_user" for a subscriber to handle. getMemberList returns only
 * real members and skips headers, and two view types separate members of types 2 to 5 from the
 * rest.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

public class CardMemberSetIdentityAdapter extends MyBaseAdapter<Member> {

    public CardMemberSetIdentityAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // The item is held final so the click listener and the lookup callback below can use it.
        final Member member = getItem(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_member_set_identity_item_layout, null);
        }
        LinearLayout linear_member = (LinearLayout) ViewHolder.get(convertView, R.id.linear_member);
        final RoundImageView card_member_avatar = (RoundImageView) ViewHolder.get(convertView, R.id.card_member_avatar);
        final TextView card_member_name = (TextView) ViewHolder.get(convertView, R.id.card_member_name);
        TextView tv_user_identity = (TextView) ViewHolder.get(convertView, R.id.tv_user_identity);
        FrameLayout frame_delete_identity = (FrameLayout) ViewHolder.get(convertView, R.id.frame_delete_identity);

        LinearLayout linear_identity_group = (LinearLayout) ViewHolder.get(convertView, R.id.linear_identity_group);
        TextView tv_identity_group = (TextView) ViewHolder.get(convertView, R.id.tv_identity_group);
        ImageView iv_add_mem_in_identity_group = (ImageView) ViewHolder.get(convertView, R.id.iv_add_mem_in_identity_group);

        // Header and member views live in the same layout. Each bind shows one and hides the
        // other, so a recycled view switches cleanly between the two kinds.
        if (StringUtils.isEmpty(member.getUserId())) { // 显示分类
            linear_member.setVisibility(View.GONE);
            linear_identity_group.setVisibility(View.VISIBLE);

            tv_identity_group.setText(member.getUserName());
        } else {
            linear_member.setVisibility(View.VISIBLE);
            linear_identity_group.setVisibility(View.GONE);

            // The lookup may finish after this view has been recycled for another position, so the
            // row is tagged with its member and the result is applied only if the tag still matches.
            card_member_name.setTag(R.id.card_member_name, member);
            card_member_name.setText("");
            ImageLoader.getInstance().displayImage(null, card_member_avatar, XietongApplication.userLogoDisplayImgOption);
            // The callback result is cast to DbUser. A null result leaves the name blank and the
            // avatar on the placeholder image.
            UserInfoUtils.getUserInfoByIdentityId(member.getIdentityId(), new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object obj) {
                    if (card_member_name.getTag(R.id.card_member_name) != member) {
                        return;
                    }
                    DbUser localUser = (DbUser) obj;
                    if (localUser != null) {
                        //设置 用户名
                        card_member_name.setText(localUser.getUserRealName());
                        //设置头像
                        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(localUser.getUserAvator()), card_member_avatar, XietongApplication.userLogoDisplayImgOption);
                    }
                }
            });

            tv_user_identity.setText(member.getUserTypeName());
        }

        // The listener is attached to header rows too. There the item's userType and identityId
        // decide the outcome exactly as they do for members.
        frame_delete_identity.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userType = member.getUserType();
                // Types "6" and "1" are refused with a toast before any identity check, so a
                // creator row of type "1" never reaches the event.
                if ("6".equals(userType)) {  // 转发身份不允许删除
                    ToastUtil.showToast(mContext, "您无法删除转发人");
                } else if ("1".equals(userType)) {
                    ToastUtil.showToast(mContext, "您无法删除创建人");
                } else {
                    String identityId = XietongApplication.getAppImp().getLoginTokenInfoIdentityId("");
                    if (identityId.equals(member.getIdentityId())) {  // 不允许删除自己
                        ToastUtil.showToast(mContext, "您无法删除自己");
                    } else {
                        // This adapter does not change its list here. The member object is carried
                        // in the event to whichever subscriber handles the delete.
                        EventBus.getDefault().post(new EventBusObject("card_detail_delete_user", member));
                    }
                }
            }
        }, null));

        return convertView;
    }

    /**
     * 获取人员
     */
    public Collection<Member> getMemberList() {
        // The predicate accepts only entries with a non-empty userId, so header items are
        // excluded. For entries [header, A, B] the result holds A and B.
        Collection<Member> checkList = ObjectUtils.checkList(this.list, new Predicate() {
            @Override
            public boolean evaluate(Object obj) {
                Member member = (Member) obj;
                return !StringUtils.isEmpty(member.getUserId());
            }
        });
        return checkList;
    }

    /**
     * 条目类型数量
     */
    @Override
    public int getViewTypeCount() {
        // This must cover every value getItemViewType returns, here 0 and 1, because the list
        // recycles convertViews only between rows of the same type.
        return 2;
    }

    /**
     * 需要两个参数来确定type 类型
     */
    @Override
    public int getItemViewType(int position) {
        Member member = getItem(position);
        String userType = member.getUserType();
        // Type 1 requires userType "2" to "5" and a non-blank userId. Everything else is type 0,
        // including headers and types "1" and "6". For example, userType "4" with userId "u7"
        // gives 1.
        if (!("2".equals(userType) || "3".equals(userType) || "4".equals(userType) || "5".equals(userType))
                || StringUtils.isBlank(member.getUserId())) {
            return 0;
        } else {
            return 1;
        }
    }

}
