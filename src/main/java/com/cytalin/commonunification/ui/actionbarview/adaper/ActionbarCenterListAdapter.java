/*
 * Binds a list of CustomTabEntity items to rows of the center action-bar item layout. Each row
 * shows the item's title and, when its icon resource is not -1, its icon tinted with a theme
 * color. RecyclerView calls onCreateViewHolder to inflate a row and wrap it in a MyViewHodler,
 * which looks up the views once, fixes the title color from the theme and installs the click
 * listener. onBindViewHolder then fills that row for a given position. Clicks are passed to the
 * base adapter's item-click listener together with the holder's current adapter position.
 */
package com.cytalin.commonunification.ui.actionbarview.adaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;

public class ActionbarCenterListAdapter extends BaseRecyclerViewAdapter<CustomTabEntity> {
    private String actionBarTheme;

    public ActionbarCenterListAdapter(Context context, String actionBarTheme) {
        super(context);
        this.actionBarTheme = actionBarTheme;
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false so RecyclerView attaches the row itself, while the
        // parent still supplies the layout params.
        return new MyViewHodler(mInflater.inflate(R.layout.unification_uilibrary_module_actionbar_center_item_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHodler instances.
        MyViewHodler holderImpl = (MyViewHodler) holder;

        CustomTabEntity itemBean = getItem(i);
        holderImpl.linear_click_tab.setChildClickable(false);
        holderImpl.tv_tab_title.setText(itemBean.getTabTitle());
        // An icon resource of -1 means the item has no icon, and GONE makes the image take no
        // space. Both branches set visibility because a recycled holder keeps the previous item's
        // state.
        if (itemBean.getIconResource() != -1) {
            holderImpl.iv_tab_icon.setVisibility(View.VISIBLE);
            holderImpl.iv_tab_icon.setImageResource(itemBean.getIconResource());
            // The tint comes from the theme key actionBarTheme.backImgColor and is looked up again
            // on every bind.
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
            // The title color is read once per holder, so a theme change only reaches rows created
            // after it.
            tv_tab_title.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("actionBarTheme.backColor")));
            // The listener is installed once per holder and reads getAdapterPosition at click
            // time, so it reports the row's current position even after items shift. That position
            // can be RecyclerView.NO_POSITION if the row has left the adapter.
            linear_click_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item-click listener is optional; with none set, clicks are ignored.
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v,
                                getAdapterPosition());
                    }
                }
            });
        }
    }


}
