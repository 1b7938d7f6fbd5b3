/*
 * Renders the friend list grouped by sort letter. Each row binds the friend entity and the
 * signed-in user's current identity, plus the friend's user record and avatar from a lookup by
 * friend user id. The adapter also implements SectionIndexer, taking a section to be the character
 * code of an item's first sort letter. A row shows its catalog header only when it is the first
 * item of its section. Because of this, the data must already be sorted by sort letters for each
 * letter to head one block.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.MyfriendItemLayoutBinding;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyFriendListAdapter extends MyBaseAdapter<ImFriendEntity> implements SectionIndexer {
    /**
     * Signed-in user, loaded once at construction; its current identity id selects the identity
     * bound to every row.
     */
    private DbUser user;

    public MyFriendListAdapter(Context context) {
        super(context);
        user = DbUserService.getInstance(ImApplication.getAppImp().getApplication(), DbUser.class).getUser(ImApplication.getAppImp().getUserId());
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        MyfriendItemLayoutBinding binding = null;
        // Standard recycling: the binding lives in the view tag, so only a view passed in as null
        // is inflated.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.myfriend_item_layout, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (MyfriendItemLayoutBinding) convertView.getTag();
        }
        ImFriendEntity myfriend = this.getItem(position);
        binding.setMyfriend(myfriend);

        MyfriendItemLayoutBinding finalBinding = binding;
        // The friend's user record comes through a listener; on a null result the row keeps the
        // user and avatar it had bound earlier.
        UserInfoUtils.getUserInfoByUserId(myfriend.getFriendUserId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object entity) {
                DbUser user = (DbUser) entity;
                if (user != null) {

                    finalBinding.setUser(user);
                    ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(user.getUserAvator()),
                            finalBinding.ivView, ImApplication.userLogoDisplayImgOption);

                }
            }
        });
        String enterpriseId = myfriend.getEnterpriseId();

        DbIdentityEntity identity = DbIdentityService.getInstance(ImApplication.getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(user.getCurrentIdentityId());
        binding.setIdentity(identity);
        // Example: sort letters "A", "A", "B" give sections 65, 65, 66; getPositionForSection(65)
        // is 0, so only row 0 shows header "A", row 1 hides it and row 2 shows "B".
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            binding.catalog.setVisibility(View.VISIBLE);
            binding.catalog.setText(myfriend.getSortLetters());
        } else {
            binding.catalog.setVisibility(View.GONE);
        }
        return convertView;
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Linear scan for the first index whose uppercased first sort letter, as a char code, equals
     * sectionIndex, or -1 if none does. It runs once per bound row, so binding costs grow with
     * list length.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        int count = getCount();
        for (int i = 0; i < count; i++) {

            if (getItem(i).getSortLetters().toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }

        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the raw char code of the first sort letter, e.g. "B" gives 66. It needs a
        // non-null, non-empty sort letters string.
        return getItem(position).getSortLetters().charAt(0);
    }

    /**
     * Trims the string and uppercases its first character. It returns that character when it is A
     * to Z and "#" otherwise, e.g. " bob" gives "B" and "3x" gives "#". substring throws when
     * nothing is left after trimming.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        }
        return "#";
    }


}
