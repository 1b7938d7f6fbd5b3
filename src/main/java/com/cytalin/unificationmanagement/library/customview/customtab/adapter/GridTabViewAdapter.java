/*
 * Shows CustomTabEntity items as tabs in a RecyclerView, each with a title, a selection indicator,
 * an optional delete icon and an optional right-side icon. Text size, indicator height and tab
 * width are read from the adapter's fields when a view holder is created. Selected and unselected
 * text colors are read on every bind. So the size setters must be called before the list creates
 * its rows, while color changes show after the next rebind. Taps and long presses on a tab go to
 * the base adapter's item click listener, and the right icon and the delete icon each report to
 * their own optional listener.
 */
package com.cytalin.unificationmanagement.library.customview.customtab.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout;

public class GridTabViewAdapter extends BaseRecyclerViewAdapter<CustomTabEntity> {
    /**
     * 边框宽度
     */
    private float mDividerWidth;
    /**
     * 边框颜色
     */
    private int mDividerColor;

    /**
     * 指示器高度
     */
    private float mIndicatorHeight;
    /**
     * 指示器颜色
     */
    private int mIndicatorColor;


    /**
     * Tab宽度
     */
    private float mTabWidth;//小于0的时候，进行取wrap_content值

    /**
     * 文本大小
     */
    private float mTextsize;
    /**
     * 文本选中颜色
     */
    private int mTextSelectColor;

    /**
     * 文本未选中颜色
     */
    private int mTextUnselectColor;

    public GridTabViewAdapter(Context context) {
        super(context);
    }


    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHodler(mInflater.inflate(R.layout.unification_uilibrary_module_tab_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHodler myViewHodler = (MyViewHodler) holder;
        CustomTabEntity tabEntity = getItem(position);
        myViewHodler.linear_click_tab.setChildClickable(true);
        // When isShowDelFlag is true, the delete frame shows the entity's icon resource. Both
        // branches set visibility because holders are recycled between items.
        if (tabEntity.isShowDelFlag()) {
            myViewHodler.frame_tab_icon_del.setVisibility(View.VISIBLE);
            myViewHodler.iv_tab_del.setImageResource(tabEntity.getIconResource());
        } else {
            myViewHodler.frame_tab_icon_del.setVisibility(View.GONE);
        }
        // Selection sets three things together: the delete frame's selected state, the title color
        // and the indicator. INVISIBLE rather than GONE keeps the indicator's height in the
        // layout, so tabs do not change size when selection moves.
        if (tabEntity.isSelected()) {
            myViewHodler.frame_tab_icon_del.setSelected(true);
            //设置文本为选中的颜色

            myViewHodler.tv_tab_title.setTextColor(mTextSelectColor);
            myViewHodler.view_indicator.setVisibility(View.VISIBLE);
        } else {
            myViewHodler.frame_tab_icon_del.setSelected(false);
            myViewHodler.view_indicator.setVisibility(View.INVISIBLE);
            myViewHodler.tv_tab_title.setTextColor(mTextUnselectColor);
        }
        // The right-side icon frame appears only for entities with isShowXialaFlag set.
        if (tabEntity.isShowXialaFlag()) {
            myViewHodler.frame_tab_icon.setVisibility(View.VISIBLE);
        } else {
            myViewHodler.frame_tab_icon.setVisibility(View.GONE);
        }
        myViewHodler.tv_tab_title.setText(tabEntity.getTabTitle());


    }


    public int getmIndicatorColor() {
        return mIndicatorColor;
    }

    public void setmIndicatorColor(int mIndicatorColor) {
        this.mIndicatorColor = mIndicatorColor;
    }

    public float getmIndicatorHeight() {
        return mIndicatorHeight;
    }

    /**
     * This value is read only when a holder is created, so a new height reaches rows built
     * afterwards, not rows already on screen.
     */
    public void setmIndicatorHeight(float mIndicatorHeight) {
        this.mIndicatorHeight = mIndicatorHeight;
    }

    public int getmDividerColor() {
        return mDividerColor;
    }

    public void setmDividerColor(int mDividerColor) {
        this.mDividerColor = mDividerColor;
    }

    public float getmDividerWidth() {
        return mDividerWidth;
    }

    public void setmDividerWidth(float mDividerWidth) {
        this.mDividerWidth = mDividerWidth;
    }

    public float getmTabWidth() {
        return mTabWidth;
    }

    /**
     * Sets the width in pixels for each tab, cast to int on use: 120.7 gives 120 px, and any
     * negative value gives WRAP_CONTENT. A value of 0 counts as a fixed width of 0. Like the other
     * sizes, it is read only when holders are created.
     */
    public void setmTabWidth(float mTabWidth) {
        this.mTabWidth = mTabWidth;
    }

    public float getmTextsize() {
        return mTextsize;
    }

    /**
     * The value is passed to TextView.setTextSize(float), so it is in sp. It is read when holders
     * are created.
     */
    public void setmTextsize(float mTextsize) {
        this.mTextsize = mTextsize;
    }

    public int getmTextSelectColor() {
        return mTextSelectColor;
    }

    /**
     * This color is read in onBindViewHolder, so a change shows on rows once they are rebound, for
     * example after notifyDataSetChanged.
     */
    public void setmTextSelectColor(int mTextSelectColor) {
        this.mTextSelectColor = mTextSelectColor;
    }

    public int getmTextUnselectColor() {
        return mTextUnselectColor;
    }

    public void setmTextUnselectColor(int mTextUnselectColor) {
        this.mTextUnselectColor = mTextUnselectColor;
    }

    /**
     * 获取当前选中得CustomTabEntity，没有选中时返回null
     */
    public CustomTabEntity getCurrentSelectedTab() {
        // A linear scan in list order. If several entities are selected, the first one wins; an
        // empty list or no selection returns null.
        for (CustomTabEntity tabEntity : list) {
            if (tabEntity.isSelected()) {
                return tabEntity;
            }
        }
        return null;
    }

    /**
     * Looks up the tab's views once and wires its listeners. Each listener reads
     * getAdapterPosition at event time, so a recycled holder reports the item it currently shows.
     */
    public class MyViewHodler extends RecyclerView.ViewHolder {
        /*条目得父布局*/
        ChildClickableLinearLayout linear_click_tab;
        /*指示器*/
        View view_indicator;
        /*文字*/
        TextView tv_tab_title;
        /*删除图标*/
        ImageView iv_tab_del;
        /**
         * 删除图标得包裹layout
         */
        FrameLayout frame_tab_icon_del;
        /*右侧图标*/
        ImageView iv_tab_icon;
        /*右侧图标外包裹*/
        FrameLayout frame_tab_icon;

        MyViewHodler(View itemView) {
            super(itemView);
            linear_click_tab = (ChildClickableLinearLayout) itemView.findViewById(R.id
                    .linear_click_tab);
            view_indicator = itemView.findViewById(R.id.view_indicator);
            tv_tab_title = (TextView) itemView.findViewById(R.id.tv_tab_title);
            frame_tab_icon_del = (FrameLayout) itemView.findViewById(R.id.frame_tab_icon_del);
            iv_tab_del = (ImageView) itemView.findViewById(R.id.iv_tab_del);
            iv_tab_icon = (ImageView) itemView.findViewById(R.id.iv_tab_icon);
            frame_tab_icon = (FrameLayout) itemView.findViewById(R.id.frame_tab_icon);
            // Adds 5 px of relative padding on every side; start and end follow the layout
            // direction.
            ViewCompat.setPaddingRelative(tv_tab_title, 5, 5, 5, 5);

            /**
             * 应用适配器中设置的文本大小和指示器高度
             */
            tv_tab_title.setTextSize(mTextsize);
            // Casts to LinearLayout.LayoutParams, so the indicator's parent in the tab layout must
            // be a LinearLayout or this throws ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_indicator
                    .getLayoutParams();
            lp.height = (int) mIndicatorHeight;
            view_indicator.setLayoutParams(lp);

            // Replaces the root params: a non-negative mTabWidth fixes the width, and a negative
            // one wraps content. The height always matches the parent.
            if (mTabWidth >= 0) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams((int) mTabWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                        .WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            linear_click_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
            // Returning true consumes the long press even when no listener is set, so no ordinary
            // click follows it.
            linear_click_tab.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemLongClick(v, getAdapterPosition());
                    }
                    return true;
                }
            });
            frame_tab_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected state is flipped before the listener runs, so the listener sees
                    // the new state. The flip happens even when no listener is set.
                    frame_tab_icon.setSelected(!frame_tab_icon.isSelected());
                    if (rightViewClickListener != null) {
                        rightViewClickListener.rightClick(frame_tab_icon, getAdapterPosition());
                    }
                }
            });
            frame_tab_icon_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reports the tap; the adapter removes nothing itself.
                    if (rightDeleteClickListener != null) {
                        rightDeleteClickListener.rightDeleteClick(frame_tab_icon_del,
                                getAdapterPosition());
                    }
                }
            });
        }

    }

    /**
     * Both listeners are optional and may be null, and both call sites check before calling.
     */
    private RightViewClickListener rightViewClickListener;
    private RightDeleteClickListener rightDeleteClickListener;


    public interface RightViewClickListener {
        void rightClick(View view, int position);
    }
    public void setRightViewClickListener(RightViewClickListener rightViewClickListener) {
        this.rightViewClickListener = rightViewClickListener;
    }
    public interface RightDeleteClickListener{
        void rightDeleteClick(View view, int position);
    }
    public void setRightDeleteClickListener(RightDeleteClickListener rightDeleteClickListener) {
        this.rightDeleteClickListener = rightDeleteClickListener;
    }
}
