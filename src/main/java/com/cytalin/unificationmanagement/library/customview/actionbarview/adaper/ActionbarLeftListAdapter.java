/*
 * Binds CustomTabEntity items into rows of the left-side actionbar list, showing each item's title
 * and, when it has one, an icon. The theme string chosen at construction drives two steps. The
 * holder constructor sets the title color once per created row, and onBindViewHolder recolors the
 * icon each time a row is bound to a new item. Taps on the row container are reported through the
 * item click listener kept by the base adapter.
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
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;

public class ActionbarLeftListAdapter extends BaseRecyclerViewAdapter<CustomTabEntity> {
    /**
     * Matched against "dark", "light" and "gray" by calling equals on the literals, so null is
     * harmless and simply applies no theme color.
     */
    private String actionBarTheme;

    public ActionbarLeftListAdapter(Context context, String actionBarTheme) {
        super(context);
        this.actionBarTheme = actionBarTheme;
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the left-item layout. attachToRoot is false because RecyclerView attaches the row
        // itself.
        return new MyViewHodler(mInflater.inflate(R.layout.unification_uilibrary_module_actionbar_left_item_layout,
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
            // The tint is applied on every bind because each item brings its own image. "dark"
            // uses #ffffff; the other two themes use #292727.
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
            // The theme text color is fixed per holder, and bind never changes it.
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
                    // The position is looked up when the click happens, not when the holder was
                    // built, so it stays right after recycling. It may be RecyclerView.NO_POSITION
                    // during a removal.
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }

    }
}
