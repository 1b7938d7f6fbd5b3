/*
 * Binds ActionBarItem entries to rows of the right-hand action-bar layout. Each item can override
 * the theme's title color, icon tint, background fill, corner radius and stroke color.
 * onCreateViewHolder inflates a row into a MyViewHodler, which looks up the views and installs the
 * click listener once. onBindViewHolder then styles the row for its position, taking each value
 * from the item when it is set and otherwise from the theme or a fixed default. Every styling step
 * assigns a value in both branches, so a recycled row never keeps the previous item's colors,
 * radius or icon. Clicks reach the base adapter's item-click listener with the current adapter
 * position.
 */
package com.cytalin.commonunification.ui.actionbarview.adaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;

public class ActionbarRightListAdapter extends BaseRecyclerViewAdapter<ActionBarItem> {
    private String actionBarTheme;

    public ActionbarRightListAdapter(Context context, String actionBarTheme) {
        super(context);
        this.actionBarTheme = actionBarTheme;
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching, leaving the attach to RecyclerView.
        return new MyViewHodler(mInflater.inflate(R.layout.action_bar_right_item_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast is valid because only MyViewHodler is ever created by onCreateViewHolder.
        MyViewHodler holderImpl = (MyViewHodler) holder;
        // The icon is forced to 60 by 60 on every bind, replacing whatever size the layout
        // declares. LinearLayout.LayoutParams takes pixels, so the on-screen size depends on
        // screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(60, 60);
        holderImpl.iv_tab_icon.setLayoutParams(layoutParams);

        ActionBarItem itemBean = getItem(i);
        holderImpl.linear_click_tab.setChildClickable(false);
        holderImpl.tv_tab_title.setText(itemBean.getTabTitle());

        // A non-blank item title color wins; otherwise the theme key actionBarTheme.rightColor
        // supplies it. The color is set per bind, unlike the center and left adapters, because it
        // can differ from item to item.
        if (!StringUtils.isBlank(itemBean.getTabTitleColor())) {
            holderImpl.tv_tab_title.setTextColor(ColorUtil.convertToColorInt(itemBean.getTabTitleColor()));
        } else {
            holderImpl.tv_tab_title.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("actionBarTheme.rightColor")));
        }

        // -1 means no icon. When the item has a title color it also tints the icon, so text and
        // icon match; otherwise the tint comes from actionBarTheme.rightImgColor.
        if (itemBean.getIconResource() != -1) {
            holderImpl.iv_tab_icon.setVisibility(View.VISIBLE);
            holderImpl.iv_tab_icon.setImageResource(itemBean.getIconResource());
            if (!StringUtils.isBlank(itemBean.getTabTitleColor())) {
                ViewUtils.changeImgColor(holderImpl.iv_tab_icon, ColorUtil.convertToColorInt(itemBean.getTabTitleColor()));
            } else {
                ViewUtils.changeImgColor(holderImpl.iv_tab_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("actionBarTheme.rightImgColor")));
            }
        } else {
            holderImpl.iv_tab_icon.setVisibility(View.GONE);
        }


        // The shaped background is filled with the item's color, or with a fixed default color
        // string when the item's is blank.
        if (!StringUtils.isBlank(itemBean.getTabBgColor())) {
            holderImpl.linear_tab_title_root.setAttrFillColor(ColorUtil.convertToColorInt(itemBean.getTabBgColor()));
        } else {
            holderImpl.linear_tab_title_root.setAttrFillColor(ColorUtil.convertToColorInt("ffffffff"));

        }
        // A radius of -1 means unset and maps to 0. For example, an item with radius 8 gets 8,
        // while an unset item gets 0.
        if (itemBean.getBgCornerRadius() != -1) {
            holderImpl.linear_tab_title_root.setAttrRadius(itemBean.getBgCornerRadius(), null);
        } else {
            holderImpl.linear_tab_title_root.setAttrRadius(0, null);
        }

        // This check uses isEmpty while the other color checks use isBlank. An empty stroke color
        // falls back to a fixed default string.
        if (!StringUtils.isEmpty(itemBean.getStrokeColor())) {
            holderImpl.linear_tab_title_root.setAttrStrokeColor(ColorUtil.convertToColorInt(itemBean.getStrokeColor()));
        } else {
            holderImpl.linear_tab_title_root.setAttrStrokeColor(ColorUtil.convertToColorInt("#ffffff"));
        }
    }

    /**
     * 初始化holder
     */
    class MyViewHodler extends RecyclerView.ViewHolder {
        /**
         * Shaped container whose fill, corner radius and stroke are set per item in
         * onBindViewHolder.
         */
        ShapeLinearLayout linear_tab_title_root;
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

        /**
         * No text color is set here, unlike the center and left holders, because onBindViewHolder
         * chooses it per item.
         */
        MyViewHodler(View v) {
            super(v);
            linear_click_tab = (ChildClickableLinearLayout) v.findViewById(R.id.linear_click_tab);
            linear_tab_title_root = (ShapeLinearLayout) v.findViewById(R.id.linear_tab_title_root);
            tv_tab_title = (TextView) v.findViewById(R.id.tv_tab_title);
            iv_tab_icon = (ImageView) v.findViewById(R.id.iv_tab_icon);
            // Installed once per holder. It reads getAdapterPosition at click time, so the
            // reported position follows moved rows, and it can be RecyclerView.NO_POSITION after
            // removal.
            linear_click_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a registered item-click listener the click does nothing.
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v,
                                getAdapterPosition());
                    }
                }
            });
        }
    }


}
