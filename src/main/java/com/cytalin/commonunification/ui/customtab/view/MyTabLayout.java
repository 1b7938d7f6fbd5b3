/*
 * Provides a horizontally scrolling tab strip: this LinearLayout inflates a layout holding a
 * RecyclerView, then attaches a CenterLayoutManager and a GridTabViewAdapter to it. Construction
 * reads the styled attributes into fields and hands them to the adapter, so styling is fixed
 * before any data arrives. setTabData then replaces the tab list, resets the selection and may
 * compute a tab width. Item clicks from the adapter go through clickTab, which moves the selected
 * flag among the CustomTabEntity items, scrolls the strip and reports to OnTabSelectListener.
 * Scroll, right-view and delete events are only relayed to the listeners set on this view, which
 * are looked up at event time.
 */
package com.cytalin.commonunification.ui.customtab.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.ui.customtab.adapter.GridTabViewAdapter;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.CenterLayoutManager;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyCommonItemDecoration;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyTabLayout extends LinearLayout {
    private CenterLayoutManager centerLayoutManager;
    private RecyclerView recyclerview_tab;
    private GridTabViewAdapter tabViewAdapter;
    private RightViewClickListener rightViewClickListener;
    private RightDeleteViewClickListener rightDeleteViewClickListener;
    private int mIndicatorColor;

    private float mIndicatorHeight;

    private int mDividerColor = -1;
    private float mDividerWidth;
    /**
     * Any value other than 0 is passed to the adapter unchanged by setTabData; 0 asks setTabData
     * to compute a width from the available width and tab count.
     */
    private float mTabWidth = -1;

    private int mTextUnselectColor;
    private int mTextSelectColor;

    private float mTextsize;

    /**
     * 1 means the width is shared among however many tabs are set; any other value is used as a
     * fixed divisor in setTabData.
     */
    private int mItemCount = 1;
    private float horizontalSpace;
    private float verticalSpace;

    private float leftMargin;
    private float topMargin;

    private float rightMargin;
    private float bottomMargin;

    /**
     * -1 means no tab has been selected since the last setTabData; clickTab compares each click
     * against this value.
     */
    private int mCurrentTab = -1;

    private OnTabSelectListener mListener;

    private RecyclerView.OnScrollListener onScrollListener;

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public MyTabLayout(Context context) {
        this(context, null);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttributes(context, attrs);
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        // With attrs null from the one-argument constructor, every lookup below returns its stated
        // default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.unification_uilibrary_module_MyTabLayout);
        mIndicatorColor = ta.getColor(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_indicator_color, Color.parseColor("#ffffff"));
        mIndicatorHeight = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_indicator_height, -1);

        mDividerColor = ta.getColor(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_divider_color, Color.parseColor("#ffffff"));
        mDividerWidth = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_divider_width, -1);

        mTabWidth = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_tab_width, -1);

        mItemCount = ta.getInteger(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_tab_item_count, 1);

        // Read as a plain integer with default 14, unlike the sizes around it, which go through
        // getDimension.
        mTextsize = ta.getInteger(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_textsize, 14);
        mTextSelectColor = ta.getColor(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_textSelectColor, Color.parseColor("#ffffff"));
        mTextUnselectColor = ta.getColor(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_textUnselectColor, Color.parseColor("#ffffff"));

        horizontalSpace = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_horizontalSpace, 0);
        verticalSpace = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_verticalSpace, 0);

        leftMargin = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_leftMargin, 0);
        topMargin = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_topMargin, 0);
        rightMargin = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_rightMargin, 0);
        bottomMargin = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_bottomMargin, 0);

        ta.recycle();

        // Must run after the reads above, because initView passes these fields into the item
        // decoration and the adapter.
        initView();

    }

    private void initView() {
        inflate(getContext(), R.layout.unification_uilibrary_module_bottom_tab_layout, this);
        recyclerview_tab = (RecyclerView) findViewById(R.id.recyclerview_tab);
        centerLayoutManager = new CenterLayoutManager(getContext());
        centerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // 设置布局管理器
        recyclerview_tab.setLayoutManager(centerLayoutManager);

        // Spacing and margins are truncated to whole pixels and captured here, so later changes to
        // these fields do not reach the decoration.
        recyclerview_tab.addItemDecoration(new MyCommonItemDecoration(100, (int) horizontalSpace / 1, (int) verticalSpace / 1, (int) leftMargin, (int) topMargin, (int) rightMargin, (int) bottomMargin));

        tabViewAdapter = new GridTabViewAdapter(getContext());
        recyclerview_tab.setAdapter(tabViewAdapter);

        // Styling is copied into the adapter once; the tab width is not set here but in
        // setTabData.
        tabViewAdapter.setmIndicatorColor(mIndicatorColor);
        tabViewAdapter.setmIndicatorHeight(mIndicatorHeight);

        tabViewAdapter.setmDividerColor(mDividerColor);
        tabViewAdapter.setmDividerWidth(mDividerWidth);


        tabViewAdapter.setmTextsize(mTextsize);
        tabViewAdapter.setmTextSelectColor(mTextSelectColor);
        tabViewAdapter.setmTextUnselectColor(mTextUnselectColor);


        // The relay checks onScrollListener at each event, so setOnScrollListener works whether it
        // is called before or after construction.
        recyclerview_tab.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null != onScrollListener) {
                    onScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });

        tabViewAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Adapter clicks and outside callers share clickTab, so the selection rules are
                // kept in one method.
                clickTab(view, position);


            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Long clicks neither change the selection nor scroll the strip.
                if (mListener != null) {
                    mListener.onTabLongClick(view, position);
                }
            }
        });

        tabViewAdapter.setRightViewClickListener(new GridTabViewAdapter.RightViewClickListener() {
            @Override
            public void rightClick(View view, int position) {
                if (rightViewClickListener != null) {
                    rightViewClickListener.rightClick(view, position);
                }
            }
        });

        tabViewAdapter.setRightDeleteClickListener(new GridTabViewAdapter.RightDeleteClickListener() {
            @Override
            public void rightDeleteClick(View view, int position) {
                if (rightDeleteViewClickListener != null) {
                    rightDeleteViewClickListener.rightDeleteClick(view, position);
                }
            }
        });


    }


    /**
     * For a new position, clears the selected flag on every entity, marks the clicked one, redraws
     * all items and scrolls to it before calling onTabSelect; a click on the current position only
     * scrolls and calls onTabReselect.
     */
    public void clickTab(View view, int position) {
        if (mCurrentTab != position) {
            List<CustomTabEntity> customTabEntityList = tabViewAdapter.getList();
            for (CustomTabEntity itemCustomTabEntity : customTabEntityList) {
                itemCustomTabEntity.setSelected(false);
            }

            CustomTabEntity newTab = tabViewAdapter.getItem(position);
            if (newTab != null) {
                newTab.setSelected(true);
                tabViewAdapter.notifyDataSetChanged();
                // Example: mCurrentTab -1 and position 6 give dr 7, so the list first jumps
                // straight to tab 6 instead of smooth-scrolling past every tab in between; moving
                // from 4 to 2 gives dr -2 and skips the jump.
                int dr = position - mCurrentTab;
                if (dr > 3) {
                    centerLayoutManager.scrollToPositionWithOffset(position, 3);
                } else if (dr < -3) {
                    centerLayoutManager.scrollToPositionWithOffset(position, -3);
                }
                // Updated only when the adapter returned an item; otherwise every tab stays
                // deselected, mCurrentTab keeps its old value, and onTabSelect still fires below.
                mCurrentTab = position;

                centerLayoutManager.smoothScrollToPosition(recyclerview_tab, new RecyclerView.State(), position);
            }
            if (mListener != null) {
                mListener.onTabSelect(view, position);
            }
            centerLayoutManager.smoothScrollToPosition(recyclerview_tab, new RecyclerView.State(), position);
        } else {
            centerLayoutManager.smoothScrollToPosition(recyclerview_tab, new RecyclerView.State(), position);
            if (mListener != null) {
                mListener.onTabReselect(view, position);
            }
        }
    }

    public void scrollToPosition(final int position) {
        centerLayoutManager.smoothScrollToPosition(recyclerview_tab, new RecyclerView.State(), position);
    }


    public void setTabData(List<CustomTabEntity> list) {
        // Resetting to -1 makes the next clickTab treat any position, including 0, as a new
        // selection; no entity is marked selected here.
        mCurrentTab = -1;
        tabViewAdapter.clear();
        tabViewAdapter.addData(list);


        // Example: a width of 1080, left and right margins of 20, horizontalSpace 10 and four tabs
        // with mItemCount 1 give (1080 - 20 - 20 - 30) / 4 = 1010 / 4 = 252 by integer division.
        // The spacing term always uses the real tab count, even when mItemCount fixes the divisor.
        if (mTabWidth == 0) {
            int count = tabViewAdapter.getItemCount();
            int mItemCount_2 = mItemCount;
            // 1 means the tabs share the full width equally
            if (mItemCount_2 == 1) {
                mItemCount_2 = count;
            }
            // An empty list with mItemCount 1 makes the divisor 0, so the width stays 0 and is
            // computed on a later call.
            if (mItemCount_2 != 0) {
                mTabWidth = (int) (DisplayUtil.widthPixels - leftMargin - rightMargin - (horizontalSpace * (tabViewAdapter.getItemCount() - 1))) / mItemCount_2;
            }

        }
        // Once a nonzero width has been computed, later calls skip the computation and pass that
        // same width, even if the tab count changes.
        tabViewAdapter.setmTabWidth(mTabWidth);
    }

    public void setTabData(List<CustomTabEntity> list, int position) {
        setTabData(list);
        // The event is posted only after the data has been replaced; the position is sent as a
        // string, and no tab is selected here.
        EventBus.getDefault().post(new EventBusObject("tabDataComplete", Integer.toString(position)));
    }


    public int getCurrentTab() {
        return mCurrentTab;
    }

    public CustomTabEntity getCurrentTabEntity() {
        // Before any selection, this asks the adapter for index -1.
        return tabViewAdapter.getItem(mCurrentTab);
    }

    public CustomTabEntity getTabEntity(int position) {
        return tabViewAdapter.getItem(position);
    }

    public int getTab(String fieldName, String value) {
        return tabViewAdapter.getPosition(fieldName, value);
    }

    public static interface RightViewClickListener {
        public void rightClick(View view, int position);
    }

    public void setRightViewClickListener(RightViewClickListener rightViewClickListener) {
        this.rightViewClickListener = rightViewClickListener;
    }

    public static interface RightDeleteViewClickListener {
        public void rightDeleteClick(View view, int position);
    }

    public void setRightDeleteViewClickListener(RightDeleteViewClickListener rightDeleteViewClickListener) {
        this.rightDeleteViewClickListener = rightDeleteViewClickListener;
    }

    public int getTabCount() {
        return tabViewAdapter.getItemCount();
    }

    /**
     * These static setters change only the adapter, not the fields read from attributes, and they
     * do not call notifyDataSetChanged themselves.
     */
    public static void setmIndicatorColor(MyTabLayout myTabLayout, int mIndicatorColor) {
        myTabLayout.tabViewAdapter.setmIndicatorColor(mIndicatorColor);
    }

    public static void setmDividerColor(MyTabLayout myTabLayout, int mDividerColor) {
        myTabLayout.tabViewAdapter.setmDividerColor(mDividerColor);
    }

    public static void setmTextSelectColor(MyTabLayout myTabLayout, int mTextSelectColor) {
        myTabLayout.tabViewAdapter.setmTextSelectColor(mTextSelectColor);
    }

    public static void setmTextUnselectColor(MyTabLayout myTabLayout, int mTextUnselectColor) {
        myTabLayout.tabViewAdapter.setmTextUnselectColor(mTextUnselectColor);
    }

    public void updateTab(CustomTabEntity customTabEntity, int tab_want) {
        // Replaces the entity at tab_want and redraws all items; mCurrentTab is untouched, so the
        // shown selection follows the new entity's own selected flag.
        tabViewAdapter.setData(tab_want, customTabEntity);
        tabViewAdapter.notifyDataSetChanged();
    }
}
