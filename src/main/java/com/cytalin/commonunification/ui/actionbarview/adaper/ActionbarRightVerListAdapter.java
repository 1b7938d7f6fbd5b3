/*
 * Binds ActionBarItem entries to rows of the vertical right-hand action-bar layout. Each item may
 * override the theme's title color and icon tint as well as the background fill, corner radius and
 * stroke color. onCreateViewHolder inflates each row into a MyViewHodler, which resolves the views
 * and attaches the click listener once. onBindViewHolder styles the row for a position, using the
 * item's own value when present and otherwise a theme value or a fixed default. Each styling step
 * writes a value on both paths, so recycled rows carry nothing over from the item they showed
 * before. Clicks are passed to the base adapter's item-click listener with the row's current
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

public class ActionbarRightVerListAdapter extends BaseRecyclerViewAdapter<ActionBarItem> {
    private String actionBarTheme;

    public ActionbarRightVerListAdapter(Context context, String actionBarTheme) {
        super(context);
        this.actionBarTheme = actionBarTheme;
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated unattached; RecyclerView adds it to the parent.
        return new MyViewHodler(mInflater.inflate(R.layout.action_bar_right_ver_item_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast cannot fail since onCreateViewHolder only returns MyViewHodler.
        MyViewHodler holderImpl = (MyViewHodler) holder;
        // The icon is set to 50 by 50 pixels on every bind, overriding the layout's own size. The
        // value is not scaled for density, so the visible size changes between screens.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(50, 50);
        holderImpl.iv_tab_icon.setLayoutParams(layoutParams);

        ActionBarItem itemBean = getItem(i);
        holderImpl.linear_click_tab.setChildClickable(false);
        holderImpl.tv_tab_title.setText(itemBean.getTabTitle());

        // The item's title color is used when not blank; otherwise the theme key
        // actionBarTheme.rightColor is used. The color is applied per bind because each item can
        // have its own.
        if (!StringUtils.isBlank(itemBean.getTabTitleColor())) {
            holderImpl.tv_tab_title.setTextColor(ColorUtil.convertToColorInt(itemBean.getTabTitleColor()));
        } else {
            holderImpl.tv_tab_title.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("actionBarTheme.rightColor")));
        }

        // An icon resource of -1 hides the image with GONE. A present icon is tinted with the
        // item's title color when one is set, keeping icon and text the same color, or else with
        // actionBarTheme.rightImgColor.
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


        // The background fill is the item's color, or a fixed default color string when the item's
        // value is blank.
        if (!StringUtils.isBlank(itemBean.getTabBgColor())) {
            holderImpl.linear_tab_title_root.setAttrFillColor(ColorUtil.convertToColorInt(itemBean.getTabBgColor()));
        } else {
            holderImpl.linear_tab_title_root.setAttrFillColor(ColorUtil.convertToColorInt("ffffffff"));

        }
        // -1 stands for no radius and becomes 0. An item with radius 12, for instance, is drawn
        // with 12.
        if (itemBean.getBgCornerRadius() != -1) {
            holderImpl.linear_tab_title_root.setAttrRadius(itemBean.getBgCornerRadius(), null);
        } else {
            holderImpl.linear_tab_title_root.setAttrRadius(0, null);
        }

        // The stroke color is tested with isEmpty, not isBlank as the other colors are. An empty
        // value falls back to a fixed default string.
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
         * Shaped container styled per item with fill, radius and stroke in onBindViewHolder.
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
         * No title color is applied here, because onBindViewHolder sets it for each item.
         */
        MyViewHodler(View v) {
            super(v);
            linear_click_tab = (ChildClickableLinearLayout) v.findViewById(R.id.linear_click_tab);
            linear_tab_title_root = (ShapeLinearLayout) v.findViewById(R.id.linear_tab_title_root);
            tv_tab_title = (TextView) v.findViewById(R.id.tv_tab_title);
            iv_tab_icon = (ImageView) v.findViewById(R.id.iv_tab_icon);
            // The position comes from getAdapterPosition when the click happens, so it stays
            // correct after items move. It can be RecyclerView.NO_POSITION if the row was removed.
            linear_click_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until an item-click listener is set on the adapter.
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v,
                                getAdapterPosition());
                    }
                }
            });
        }
    }


}
