/*
 * Binds a list of CustomTabEntity items to rows of the left action-bar item layout. Each row shows
 * the item's title and, when its icon resource is not -1, its icon tinted with a theme color.
 * onCreateViewHolder inflates a row into a MyViewHodler, which finds the views, takes the title
 * color from the theme and installs the click listener a single time. onBindViewHolder sets the
 * title and icon for each position. Clicks are forwarded to the base adapter's item-click listener
 * with the row's adapter position at the moment of the click.
 */
package com.cytalin.commonunification.ui.actionbarview.adaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;

public class ActionbarLeftListAdapter extends BaseRecyclerViewAdapter<CustomTabEntity> {
    private String actionBarTheme;

    public ActionbarLeftListAdapter(Context context, String actionBarTheme) {
        super(context);
        this.actionBarTheme = actionBarTheme;
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new MyViewHodler(mInflater.inflate(R.layout.action_bar_left_item_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Safe to cast since onCreateViewHolder returns only MyViewHodler.
        MyViewHodler holderImpl = (MyViewHodler) holder;

        CustomTabEntity itemBean = getItem(i);
        holderImpl.linear_click_tab.setChildClickable(false);
        holderImpl.tv_tab_title.setText(itemBean.getTabTitle());
        // -1 marks an item without an icon. Visibility is set in both branches so a recycled row
        // does not keep the icon of the item it showed before.
        if (itemBean.getIconResource() != -1) {
            holderImpl.iv_tab_icon.setVisibility(View.VISIBLE);
            holderImpl.iv_tab_icon.setImageResource(itemBean.getIconResource());
            // The icon is tinted with the theme value actionBarTheme.backImgColor, read on each
            // bind.
            ViewUtils.changeImgColor(holderImpl.iv_tab_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("actionBarTheme.backImgColor")));
        } else {
            holderImpl.iv_tab_icon.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化holder
     */
    class MyViewHodler extends RecyclerView.ViewHolder {
        /**
         * 点击的父布局
         */
        ChildClickableLinearLayout linear_click_tab;
        /**
         * 标题
         */
        TextView tv_tab_title;
        /**
         * 图标
         */
        ImageView iv_tab_icon;

        MyViewHodler(View v) {
            super(v);
            linear_click_tab = (ChildClickableLinearLayout) v.findViewById(R.id.linear_click_tab);
            tv_tab_title = (TextView) v.findViewById(R.id.tv_tab_title);
            iv_tab_icon = (ImageView) v.findViewById(R.id.iv_tab_icon);
            // The title text color is taken from actionBarTheme.backColor once, when the holder is
            // built, and not again on bind.
            tv_tab_title.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("actionBarTheme.backColor")));
            // getAdapterPosition is read when the click happens rather than captured at bind time,
            // so moved rows report their new position. It may be RecyclerView.NO_POSITION for a
            // row already removed.
            linear_click_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped when no item-click listener has been registered.
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v,
                                getAdapterPosition());
                    }
                }
            });
        }
    }


}
