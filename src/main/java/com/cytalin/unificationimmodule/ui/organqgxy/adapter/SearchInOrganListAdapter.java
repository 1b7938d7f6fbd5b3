/*
 * Builds each row of a list of users found in an organization search, using MyBaseAdapter's
 * convertView recycling. A row's data binding is stored as the view's tag, so recycled rows are
 * rebound instead of inflated again. Each row shows the user's name and avatar. It then shows two
 * nested RecyclerViews with wrapping Flexbox layouts, filled from the entity's first-line and
 * second-line string lists through SearchUserFirstListAdapter and SearchUserSecondListAdapter.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchUserInOrganEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.SearchUserInOrganItemLayoutBinding;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchInOrganListAdapter extends MyBaseAdapter<SearchUserInOrganEntity> {
    public SearchInOrganListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        SearchUserInOrganItemLayoutBinding lineItemLayoutBinding = null;
        // Only new rows are inflated, and each one is tagged with its binding. The else branch
        // depends on every reused row having been created here with that tag.
        if (convertView == null) {
            lineItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.search_user_in_organ_item_layout, parent, false);
            convertView = lineItemLayoutBinding.getRoot();
            convertView.setTag(lineItemLayoutBinding);
        } else {
            lineItemLayoutBinding = (SearchUserInOrganItemLayoutBinding) convertView.getTag();
        }

        SearchUserInOrganEntity searchUserInOrganEntity = getItem(position);
        lineItemLayoutBinding.tvUserName.setText(searchUserInOrganEntity.getUserName());
        // The avatar URL is derived from the entity's photo field by UserInfoUtils and loaded with
        // the shared user logo display options held by ImApplication.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(searchUserInOrganEntity.getPhoto()), lineItemLayoutBinding.ivUserAvator, ImApplication.userLogoDisplayImgOption);

        // Items flow left to right, wrap onto a new line when the row is full, and stretch to the
        // height of their line.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        //是否允许换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //设置换行方向
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //拉伸对齐
        layoutManager.setAlignItems(AlignItems.STRETCH);
        lineItemLayoutBinding.recyclerviewFirst.setLayoutManager(layoutManager);
        // A new layout manager and adapter are made on every bind, so a recycled row never shows
        // the previous user's strings.
        SearchUserFirstListAdapter firstAdapter = new SearchUserFirstListAdapter(mContext);
        lineItemLayoutBinding.recyclerviewFirst.setAdapter(firstAdapter);
        firstAdapter.clear();
        firstAdapter.addData(searchUserInOrganEntity.getResponseFirstLine());

        // The second line uses the same wrapping layout, but its adapter does no divider handling.
        FlexboxLayoutManager secondLayoutManager = new FlexboxLayoutManager(mContext);
        //是否允许换行
        secondLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //设置换行方向
        secondLayoutManager.setFlexDirection(FlexDirection.ROW);
        //拉伸对齐
        secondLayoutManager.setAlignItems(AlignItems.STRETCH);
        lineItemLayoutBinding.recyclerviewSecond.setLayoutManager(secondLayoutManager);
        SearchUserSecondListAdapter secondAdapter = new SearchUserSecondListAdapter(mContext);
        lineItemLayoutBinding.recyclerviewSecond.setAdapter(secondAdapter);
        secondAdapter.clear();
        secondAdapter.addData(searchUserInOrganEntity.getResponseSecondLine());

        return convertView;
    }
}
