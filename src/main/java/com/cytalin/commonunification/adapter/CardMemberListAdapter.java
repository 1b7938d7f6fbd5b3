/*
 * Shows the members of a card as list rows. An entry with an empty user id becomes an
 * identity-group row that shows only its name. Any other entry becomes a person row with avatar,
 * name, an optional user-type label and a business title. The business title is parsed from the
 * BridgeDataEntity passed to the constructor. The row's data-binding object, not a holder, is kept
 * as the view tag, and each bind wraps it in a new ViewHolder. getMemberList filters the same list
 * down to entries that have a user id.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.databinding.CardMemberListItemLayoutBinding;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;

import org.apache.commons.collections.Predicate;
import org.json.JSONObject;

/**
 * 卡片成员
 */
public class CardMemberListAdapter extends MyBaseAdapter<Member> {

    /**
     * Every row shares this bridge data, and each bind of a person row parses its business args
     * again.
     */
    private BridgeDataEntity bridgeDataEntity;

    public CardMemberListAdapter(Context context, BridgeDataEntity bridgeDataEntity) {
        super(context);
        this.bridgeDataEntity = bridgeDataEntity;
    }

    /**
     * Type 1 is for a member whose user type is "2" and whose user id is not blank; everything
     * else, null items included, is type 0. Both types inflate the same layout, so the split only
     * keeps the list from recycling a row across the two kinds.
     */
    @Override
    public int getItemViewType(int position) {
        Member item = getItem(position);
        if (item != null && "2".equals(item.getUserType())
                && !StringUtils.isBlank(item.getUserId()))
            return 1;
        else
            return 0;
    }

    @Override
    public int getViewTypeCount() {
        // This count must cover every value getItemViewType returns, which is 0 and 1.
        return 2;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        Member member = getItem(position);
        if (convertView == null) {
            CardMemberListItemLayoutBinding itemLayoutBinding =
                    DataBindingUtil.inflate(mInflater,
                            R.layout.card_member_list_item_layout, parent, false);
            viewHolder = new ViewHolder(itemLayoutBinding);
            convertView = itemLayoutBinding.getRoot();

            // The tag holds the binding itself, and the else branch wraps it in a fresh
            // ViewHolder; that only copies view references, so it costs little.
            convertView.setTag(itemLayoutBinding);
        } else {
            CardMemberListItemLayoutBinding itemLayoutBinding =
                    (CardMemberListItemLayoutBinding) convertView.getTag();
            viewHolder = new ViewHolder(itemLayoutBinding);
        }
        if (member != null)
            viewHolder.bindCardMember(member);
        viewHolder.businessTitle.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Filters the list through ObjectUtils.checkList with a predicate that keeps members whose
     * user id is not empty, leaving out identity-group entries.
     */
    public Collection<Member> getMemberList() {
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                Member member = (Member) object;
                return !StringUtils.isEmpty(member.getUserId());
            }
        });
    }

    /**
     * 列表项的视图引用
     */
    private class ViewHolder {

        View linearMember;
        View linearUserType;
        View linearIdentityGroup;
        ImageView cardMemberAvatar;
        TextView cardMemberName;
        TextView tvUserType;
        TextView tvIdentityGroup;
        TextView businessTitle;

        public ViewHolder(CardMemberListItemLayoutBinding itemLayoutBinding) {
            linearMember = itemLayoutBinding.linearMember;
            linearUserType = itemLayoutBinding.linearUserType;
            linearIdentityGroup = itemLayoutBinding.linearIdentityGroup;
            cardMemberAvatar = itemLayoutBinding.cardMemberAvatar;
            cardMemberName = itemLayoutBinding.cardMemberName;
            tvUserType = itemLayoutBinding.tvUserType;
            tvIdentityGroup = itemLayoutBinding.tvIdentityGroup;
            businessTitle = itemLayoutBinding.businessTitle;
        }

        public void bindCardMember(Member member) {

            // An empty user id marks an identity-group entry: the person layout is hidden and the
            // group text shows the entry's user name.
            if (StringUtils.isEmpty(member.getUserId())) {
                //当前组身份群
                linearMember.setVisibility(View.GONE);
                linearIdentityGroup.setVisibility(View.VISIBLE);
                tvIdentityGroup.setText(member.getUserName());
            } else {
                String jsonBusinessArgs = null;

                // The business args may already be a JSON string or may be an object; objects are
                // turned into JSON with Gson so that both reach the same parsing.
                if (UserInfoUtils.isString(bridgeDataEntity.getBusinessArgs())) {
                    jsonBusinessArgs = (String) bridgeDataEntity.getBusinessArgs();
                } else {
                    jsonBusinessArgs = new Gson().toJson(bridgeDataEntity.getBusinessArgs());
                }
                if (!StringUtils.isBlank(jsonBusinessArgs)) {

                    try {
                        // messageContent is itself a JSON string and is parsed a second time. For
                        // example, {"messageContent":"{\"briefTitle\":\"A\"}"} shows "#A". When
                        // messageContent is blank, taskTitle is used instead, so {"taskTitle":"B"}
                        // shows "#B". Any parse error is swallowed and leaves the title view
                        // unchanged.
                        JSONObject jsonObject = new JSONObject(jsonBusinessArgs);
                        String messageContent = jsonObject.optString("messageContent");
                        if (!StringUtils.isBlank(messageContent)) {
                            messageContent = new JSONObject(messageContent).optString("briefTitle");
                            if (!StringUtils.isBlank(messageContent)) {
                                businessTitle.setText("#" + messageContent);
                                businessTitle.setVisibility(View.VISIBLE);
                            }
                        }else{
                            messageContent = jsonObject.optString("taskTitle");
                            if (!StringUtils.isBlank(messageContent)) {
                                businessTitle.setText("#" + messageContent);
                                businessTitle.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                // Both visibilities are set because the view may have been recycled from an
                // identity-group row.
                linearMember.setVisibility(View.VISIBLE);
                linearIdentityGroup.setVisibility(View.GONE);
                // When the user-type name is blank, its whole container is hidden rather than left
                // showing the last bound text.
                if (!StringUtils.isBlank(member.getUserTypeName())) {
                    linearUserType.setVisibility(View.VISIBLE);
                    tvUserType.setText(member.getUserTypeName());
                } else {
                    linearUserType.setVisibility(View.GONE);
                }
                cardMemberName.setText(member.getUserName());

                // The avatar URL is built from the photo field by UserInfoUtils. Universal Image
                // Loader then loads it with the application-wide user logo display options.
                ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(member.getUserPhoto()),
                        cardMemberAvatar, CommonApplication.userLogoDisplayImgOption);
            }
        }
    }
}
