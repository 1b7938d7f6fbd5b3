/*
 * Fills one row per contact from a data-binding layout. Each row binds the contact, the signed-in
 * user's current identity and, once a lookup by the contact's identity id answers, that person's
 * user record and avatar. The signed-in user is read once in the constructor. Every row then takes
 * its identity from that same record.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.ContactItemBinding;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ContactListAdapter extends MyBaseAdapter<ImContactEntity> {
    /**
     * Signed-in user's record, read once from the local user store; its current identity id is
     * what every row binds as identity.
     */
    private DbUser user;

    public ContactListAdapter(Context context) {
        super(context);
        user = DbUserService.getInstance(ImApplication.getAppImp().getApplication(), DbUser.class).getUser(ImApplication.getAppImp().getUserId());
    }


    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ContactItemBinding binding = null;
        // A new row inflates the layout and stores its binding in the view tag, so a recycled row
        // can take the binding from the tag in the else branch instead of inflating again.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.contact_item, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ContactItemBinding) convertView.getTag();
        }
        ImContactEntity contact = this.getItem(position);
        // Effectively final copy, needed so the anonymous listener can capture the binding.
        ContactItemBinding finalBinding = binding;
        // The user record is handed to a listener; when it is null the row keeps whatever user and
        // avatar were bound to that view before.
        UserInfoUtils.getUserInfoByIdentityId(contact.getIdentityId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object entity) {
                DbUser user = (DbUser) entity;
                if (user != null) {

                    finalBinding.setUser(user);

                    ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(user.getUserAvator()),
                            finalBinding.ivUserAvator, ImApplication.userLogoDisplayImgOption);
                }
            }
        });

        // The lookup uses the signed-in user's identity id, not the contact's, so every row binds
        // the same identity record.
        DbIdentityEntity identity = DbIdentityService.getInstance(ImApplication.getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(user.getCurrentIdentityId());
        binding.setContact(contact);
        binding.setIdentity(identity);
        return convertView;
    }

}
