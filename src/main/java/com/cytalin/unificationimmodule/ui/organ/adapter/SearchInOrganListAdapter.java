/*
 * Shows each search hit as a list row with the user's name and avatar, plus two wrapping tag rows
 * built from the entity's first-line and second-line string lists. A row view is inflated once,
 * and its data-binding object is stored in the view's tag, so recycled rows skip inflation. On
 * every bind the inner RecyclerViews get new FlexboxLayoutManagers and new
 * SearchUserFirstListAdapter and SearchUserSecondListAdapter instances. Because of that, no
 * inner-list state from a previous row survives when the outer row view is reused.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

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
    public View convertToView(int i, View view, ViewGroup viewGroup) {
        SearchUserInOrganItemLayoutBinding itemLayoutBinding;
        // A null view means the list has no row to recycle, so one is inflated and its binding is
        // kept in the tag. Otherwise the binding is read back from the tag, and the cast holds
        // because every row view passed back was created in this branch.
        if (view == null) {
            itemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.search_user_in_organ_item_layout, viewGroup, false);
            view = itemLayoutBinding.getRoot();
            view.setTag(itemLayoutBinding);
        } else {
            itemLayoutBinding = (SearchUserInOrganItemLayoutBinding) view.getTag();
        }

        SearchUserInOrganEntity entity = getItem(i);

        itemLayoutBinding.tvUserName.setText(entity.getUserName());
        // The avatar URL is derived from the entity's photo field by UserInfoUtils, and every row
        // shares the display options held in ImApplication.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(entity.getPhoto()), itemLayoutBinding.ivUserAvator, ImApplication.userLogoDisplayImgOption);

        /*第一行数据*/
        FlexboxLayoutManager lineFirstLayoutManager = new FlexboxLayoutManager(mContext);
        lineFirstLayoutManager.setFlexWrap(FlexWrap.WRAP);//这行代码是子条目元素自动换行
        lineFirstLayoutManager.setFlexDirection(FlexDirection.ROW);//表示内层RecyclerView中水平放置视图(注意：不是指内层RecyclerView的列表展示模式)
        lineFirstLayoutManager.setAlignItems(AlignItems.STRETCH);//设置子元素对齐方式(不设置也可以)
        itemLayoutBinding.recyclerviewFirst.setLayoutManager(lineFirstLayoutManager);
        // The inner adapter is new on each bind, so the first tag row shows only this entity's
        // first-line strings and never items left from the row's previous occupant.
        SearchUserFirstListAdapter lineFirstListAdapter = new SearchUserFirstListAdapter(mContext);
        itemLayoutBinding.recyclerviewFirst.setAdapter(lineFirstListAdapter);
        lineFirstListAdapter.clear();
        lineFirstListAdapter.addData(entity.getResponseFirstLine());

        /*第二行数据*/
        FlexboxLayoutManager lineSecondLayoutManager = new FlexboxLayoutManager(mContext);
        lineSecondLayoutManager.setFlexWrap(FlexWrap.WRAP);//这行代码是子条目元素自动换行
        lineSecondLayoutManager.setFlexDirection(FlexDirection.ROW);//表示内层RecyclerView中水平放置视图(注意：不是指内层RecyclerView的列表展示模式)
        lineSecondLayoutManager.setAlignItems(AlignItems.STRETCH);//设置子元素对齐方式(不设置也可以)
        itemLayoutBinding.recyclerviewSecond.setLayoutManager(lineSecondLayoutManager);
        // The second tag row repeats the same steps with its own layout manager and adapter, fed
        // from the entity's second-line strings.
        SearchUserSecondListAdapter lineSecondListAdapter = new SearchUserSecondListAdapter(mContext);
        itemLayoutBinding.recyclerviewSecond.setAdapter(lineSecondListAdapter);
        lineSecondListAdapter.clear();
        lineSecondListAdapter.addData(entity.getResponseSecondLine());

        return view;
    }
}
