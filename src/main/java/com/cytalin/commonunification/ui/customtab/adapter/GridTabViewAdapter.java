/*
 * Binds a list of CustomTabEntity items to tab cells in a RecyclerView, colouring each tab's title
 * and delete icon and showing its indicator according to whether the entity is selected. The
 * styling values text size, indicator height, indicator colour and tab width live in adapter
 * fields and are read once, when each view holder is created, so setting them only affects holders
 * made afterwards. onBindViewHolder then applies per-item state: delete-frame and dropdown
 * visibility, colours and the title text. Taps on a cell, its dropdown frame and its delete frame
 * are forwarded with the holder's current adapter position, either to the base class item listener
 * or to the two listener interfaces declared here.
 */
package com.cytalin.commonunification.ui.customtab.adapter;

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
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;

/**
 * Description: 进行了rbg动态填色
 */

public class GridTabViewAdapter extends BaseRecyclerViewAdapter<CustomTabEntity> {

    /**
     * -1 means no indicator colour was set, so the holder leaves the layout's own indicator
     * background in place.
     */
    private int mIndicatorColor = -1;
    private float mIndicatorHeight;
    private int mDividerColor;
    private float mDividerWidth;
    /**
     * A negative value gives a wrap-content width, while zero or more gives a fixed pixel width
     * for each newly created cell.
     */
    private float mTabWidth;
    /**
     * Passed to TextView.setTextSize(float), so the value is read as sp.
     */
    private float mTextsize;
    /**
     * Used both for the title colour and as the delete icon tint; the unselected colour plays the
     * same role for unselected tabs.
     */
    private int mTextSelectColor;
    private int mTextUnselectColor;

    public GridTabViewAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can attach the view itself; the holder constructor
        // then applies the current style fields.
        return new MyViewHodler(mInflater.inflate(R.layout.unification_uilibrary_module_tab_item, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder hodler, int position) {
        // This cast holds because onCreateViewHolder only ever creates MyViewHodler.
        MyViewHodler myViewHodler = (MyViewHodler) hodler;
        CustomTabEntity customTabEntity = getItem(position);
        myViewHodler.linear_click_tab.setChildClickable(true);
        if (customTabEntity.isShowDelFlag()) {
            myViewHodler.frame_tab_icon_del.setVisibility(View.VISIBLE);
            // The delete frame's image is set only when the frame is shown.
            myViewHodler.iv_tab_del.setImageResource(customTabEntity.getIconResource());
        } else {
            myViewHodler.frame_tab_icon_del.setVisibility(View.GONE);
        }
        // The selected flag drives the delete frame's selected state, the title colour, the
        // indicator and the icon tint together; the icon is tinted even when its frame is hidden.
        if (customTabEntity.isSelected()) {
            myViewHodler.frame_tab_icon_del.setSelected(true);
            myViewHodler.tv_tab_title.setTextColor(mTextSelectColor);
            myViewHodler.view_indicator.setVisibility(View.VISIBLE);
            ViewUtils.changeImgColor(myViewHodler.iv_tab_del, mTextSelectColor);
        } else {
            myViewHodler.frame_tab_icon_del.setSelected(false);
            // INVISIBLE keeps the indicator's space in the layout, so a cell's height doesn't
            // change when selection moves.
            myViewHodler.view_indicator.setVisibility(View.INVISIBLE);
            myViewHodler.tv_tab_title.setTextColor(mTextUnselectColor);
            ViewUtils.changeImgColor(myViewHodler.iv_tab_del, mTextUnselectColor);
        }
        if (customTabEntity.isShowXialaFlag()) {
            // Only visibility is set here; the dropdown frame's selected flag is toggled by its
            // click handler and not reset on rebind, so a recycled cell keeps the state left by
            // its previous item.
            myViewHodler.frame_tab_icon.setVisibility(View.VISIBLE);
        } else {
            myViewHodler.frame_tab_icon.setVisibility(View.GONE);
        }

        myViewHodler.tv_tab_title.setText(customTabEntity.getTabTitle());
    }

    /**
     * As an inner class it reads the adapter's style fields at construction time, so setters
     * called later don't reach existing holders.
     */
    public class MyViewHodler extends RecyclerView.ViewHolder {
        public ChildClickableLinearLayout linear_click_tab;
        public FrameLayout frame_tab_icon;
        public FrameLayout frame_tab_icon_del;
        public TextView tv_tab_title;
        public ImageView iv_tab_icon;
        public ImageView iv_tab_del;
        public View view_indicator;

        MyViewHodler(View itemView) {
            super(itemView);
            linear_click_tab = itemView.findViewById(com.cytalin.commonunification.R.id.linear_click_tab);
            view_indicator = itemView.findViewById(R.id.view_indicator);
            tv_tab_title = itemView.findViewById(com.cytalin.commonunification.R.id.tv_tab_title);
            frame_tab_icon_del = itemView.findViewById(R.id.frame_tab_icon_del);
            iv_tab_del = itemView.findViewById(R.id.iv_tab_del);
            iv_tab_icon = itemView.findViewById(R.id.iv_tab_icon);
            frame_tab_icon = itemView.findViewById(R.id.frame_tab_icon);
            // These padding values are raw pixels, not dp.
            ViewCompat.setPaddingRelative(tv_tab_title, 5, 5, 5, 5);
            tv_tab_title.setTextSize(mTextsize);

            // This cast requires the indicator's parent in the layout to be a LinearLayout;
            // otherwise a ClassCastException is thrown.
            LinearLayout.LayoutParams indicatorLayoutParams = (LinearLayout.LayoutParams) view_indicator.getLayoutParams();
            // The float height is truncated, so 3.9f gives 3 px.
            indicatorLayoutParams.height = (int) mIndicatorHeight;
            view_indicator.setLayoutParams(indicatorLayoutParams);

            if (mIndicatorColor != -1) {
                view_indicator.setBackgroundColor(mIndicatorColor);
            }

            //mTabWidth <0 即是自适应宽度  否则为固定宽度
            if (mTabWidth >= 0) {
                // The cast truncates the width, so 120.7f gives 120 px; the height always fills
                // the parent.
                itemView.setLayoutParams(new ViewGroup.LayoutParams((int) mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }


            // getAdapterPosition is read at click time, so the reported position reflects any
            // moves since binding.
            linear_click_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
            linear_click_tab.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemLongClick(view, getAdapterPosition());
                    }
                    // Returning true consumes the long press, so the click listener doesn't also
                    // fire.
                    return true;
                }
            });

            frame_tab_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected flag flips before the listener runs, so the callback can read
                    // the new state from the view it receives.
                    frame_tab_icon.setSelected(!frame_tab_icon.isSelected());
                    if (rightViewClickListener != null) {
                        rightViewClickListener.rightClick(frame_tab_icon, getAdapterPosition());
                    }
                }
            });

            frame_tab_icon_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightDeleteClickListener != null) {
                        rightDeleteClickListener.rightDeleteClick(frame_tab_icon_del, getAdapterPosition());
                    }
                }
            });
        }
    }


    /**
     * Callback for taps on a cell's dropdown frame.
     */
    public interface RightViewClickListener {
        void rightClick(View v, int pos);
    }

    private RightViewClickListener rightViewClickListener;

    /**
     * Callback for taps on a cell's delete frame; the frame itself is passed as the view.
     */
    public interface RightDeleteClickListener {
        void rightDeleteClick(View v, int pos);
    }

    private RightDeleteClickListener rightDeleteClickListener;

    public int getmIndicatorColor() {
        return mIndicatorColor;
    }

    /**
     * Must be set before holders are created, because existing cells keep the colour they were
     * built with.
     */
    public void setmIndicatorColor(int mIndicatorColor) {
        this.mIndicatorColor = mIndicatorColor;
    }

    public float getmIndicatorHeight() {
        return mIndicatorHeight;
    }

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
     * Read only in the holder constructor, so it has to be set before the list is first laid out
     * to affect every cell.
     */
    public void setmTabWidth(float mTabWidth) {
        this.mTabWidth = mTabWidth;
    }

    public float getmTextsize() {
        return mTextsize;
    }

    public void setmTextsize(float mTextsize) {
        this.mTextsize = mTextsize;
    }

    public int getmTextSelectColor() {
        return mTextSelectColor;
    }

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
     * Returns the first entity flagged selected in the base class list, or null when none is
     * selected or the list is empty.
     */
    public CustomTabEntity getCurrentSelectedTab() {
        for (CustomTabEntity item : list) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }


    /**
     * A replacement listener also takes effect for existing cells, because the handlers read this
     * field on every click.
     */
    public void setRightViewClickListener(RightViewClickListener rightViewClickListener) {
        this.rightViewClickListener = rightViewClickListener;
    }

    public void setRightDeleteClickListener(RightDeleteClickListener rightDeleteClickListener) {
        this.rightDeleteClickListener = rightDeleteClickListener;
    }
}
