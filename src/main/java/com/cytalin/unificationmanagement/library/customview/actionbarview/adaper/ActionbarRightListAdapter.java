/*
 * Adapts CustomTabEntity items into rows of the right-side actionbar list, each showing a title
 * and an optional theme-tinted icon. The theme given to the constructor sets the title color once
 * per holder, and onBindViewHolder applies the icon tint per item. An item that carries its own
 * title color overrides that theme color during bind; bind runs after the constructor, so the
 * item's color wins. Clicks on a row are sent to the base adapter's item click listener with the
 * current adapter position.
 */
package com.cytalin.unificationmanagement.library.customview.actionbarview.adaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;

public class ActionbarRightListAdapter extends BaseRecyclerViewAdapter<CustomTabEntity> {
    /**
     * Recognised values are "dark", "light" and "gray". Anything else, including null, applies no
     * theme color at all.
     */
    private String actionBarTheme;

    public ActionbarRightListAdapter(Context context, String actionBarTheme) {
        super(context);
        this.actionBarTheme = actionBarTheme;
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHodler(mInflater.inflate(R.layout.unification_uilibrary_module_actionbar_item_layout,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHodler myViewHodler = (MyViewHodler) holder;
        CustomTabEntity customTabEntity = getItem(position);
        myViewHodler.linear_click_tab.setChildClickable(false);
        myViewHodler.tv_tab_title.setText(customTabEntity.getTabTitle());
        /**
         * 设置图标
         */
        if (customTabEntity.getIconResource() != -1) {
            myViewHodler.iv_tab_icon.setVisibility(View.VISIBLE);
            myViewHodler.iv_tab_icon.setImageResource(customTabEntity.getIconResource());
            // "dark" gives a #ffffff tint; "light" and "gray" give a #292727 tint.
            if ("dark".equals(actionBarTheme)) {//深色主题
                ViewUtils.changeImgColor(myViewHodler.iv_tab_icon, ColorUtil.convertToColorInt
                        ("#ffffff"));
            } else if ("light".equals(actionBarTheme)) {//浅色主题
                ViewUtils.changeImgColor(myViewHodler.iv_tab_icon, ColorUtil.convertToColorInt
                        ("#292727"));
            } else if ("gray".equals(actionBarTheme)) {//灰色主题，改变图片颜色
                ViewUtils.changeImgColor(myViewHodler.iv_tab_icon, ColorUtil.convertToColorInt
                        ("#292727"));
            }
        } else {
            myViewHodler.iv_tab_icon.setVisibility(View.GONE);
        }
        /**
         * 条目指定了文本颜色时，按该颜色设置标题
         */
        if (!StringUtils.isBlank(customTabEntity.getTabTitleColor())) {
            myViewHodler.tv_tab_title.setTextColor(ColorUtil.convertToColorInt(customTabEntity.getTabTitleColor()));
        }

    }



    class MyViewHodler extends RecyclerView.ViewHolder {
        ChildClickableLinearLayout linear_click_tab;
        TextView tv_tab_title;
        ImageView iv_tab_icon;

        MyViewHodler(final View itemView) {
            super(itemView);
            linear_click_tab = (ChildClickableLinearLayout) itemView.findViewById(R.id
                    .linear_click_tab);
            tv_tab_title = (TextView) itemView.findViewById(R.id.tv_tab_title);
            iv_tab_icon = (ImageView) itemView.findViewById(R.id.iv_tab_icon);
            if ("dark".equals(actionBarTheme)) {//深色主题
                tv_tab_title.setTextColor(ColorUtil.convertToColorInt("#ffffff"));
            } else if ("light".equals(actionBarTheme)) {//浅色主题

                tv_tab_title.setTextColor(ColorUtil.convertToColorInt("#292727"));

            } else if ("gray".equals(actionBarTheme)) {//灰色主题

                tv_tab_title.setTextColor(ColorUtil.convertToColorInt("#292727"));

            }
            linear_click_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a reused row reports its current
                    // item. During a removal it may be RecyclerView.NO_POSITION.
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }

    }
}
