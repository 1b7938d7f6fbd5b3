/*
 * A tab strip built on a LinearLayout that inflates a layout holding a horizontal RecyclerView,
 * which is driven by a centering layout manager and a GridTabViewAdapter. Styling attributes are
 * read once in the constructor and pushed into the adapter during initView, so the fields must be
 * filled before initView runs. setTabData loads the entries and settles the tab width. clickTab
 * keeps the entities' selected flags and mCurrentTab in step, scrolls the chosen tab into view and
 * reports a select or a reselect. Item, long-click, right-view and right-delete clicks are
 * forwarded to the listeners held in fields.
 */
package com.cytalin.unificationmanagement.library.customview.customtab.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.customtab.adapter.GridTabViewAdapter;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;

import java.util.List;

public class MyTabLayout extends LinearLayout {
    private RecyclerView recyclerview_tab;
    private GridTabViewAdapter tabViewAdapter;
    private OnTabSelectListener mListener;
    private float mIndicatorHeight;
    /**
     * Sentinel value: -1 (also the attribute default) goes to the adapter as is, while 0 tells
     * setTabData to split the screen width. obtainAttributes always overwrites this initializer.
     */
    private float mTabWidth = -1;
    /**
     * Number of tabs to fit across the screen when sizing. The value 1 counts as unset, and the
     * real item count is used instead.
     */
    private int mItemCount = 1;
    private float mDividerWidth;
    private int mIndicatorColor;
    private int mDividerColor;
    private float mTextsize;
    private int mTextSelectColor;
    private int mTextUnselectColor;
    private float horizontalSpace;
    private float verticalSpace;
    private float leftMargin;
    private float topMargin;
    private float rightMargin;
    private float bottomMargin;
    private RightViewClickListener rightViewClickListener;
    private RightDeleteViewClickListener rightDeleteViewClickListener;
    /**
     * Kept in a field so clickTab can call smoothScrollToPosition on it.
     */
    private CenterLayoutManager centerLayoutManager;
    /**
     * The external listener is read on each scroll event, not copied at init, so it may be set or
     * replaced at any time.
     */
    private RecyclerView.OnScrollListener onScrollListener;

    /**
     * -1 means no tab is selected. setTabData resets it, so the first click on any tab, position 0
     * included, counts as a select rather than a reselect.
     */
    private int mCurrentTab = -1;

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public MyTabLayout(Context context) {
        this(context, null, 0);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        obtainAttributes(context, attrs);
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.unification_uilibrary_module_MyTabLayout);

        // 关于指示器
        mIndicatorColor = ta.getColor(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_indicator_color, Color.parseColor("#ffffff"));
        // When the attribute is absent, -1 is passed to the adapter unchanged. Divider width below
        // works the same way.
        mIndicatorHeight = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_indicator_height, -1);
        //  关于平均划分的竖线
        mDividerColor = ta.getColor(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_divider_color, Color.parseColor("#ffffff"));
        mDividerWidth = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_divider_width, -1);

        //tab自行设置的宽度，设置tab的数量，这样tab的宽度以及指示器和分割线当显示区域是多个时，能有更精准的尺寸
        mTabWidth = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_tab_width, -1);
        mItemCount = ta.getInteger(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_tab_item_count, 1);
        // Read as a plain integer rather than a dimension, so no unit conversion to pixels happens
        // here. It defaults to 14.
        mTextsize = ta.getInteger(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_textsize, 14);
        mTextSelectColor = ta.getColor(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_textSelectColor, Color.parseColor("#ffffff"));
        mTextUnselectColor = ta.getColor(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_textUnselectColor, Color.parseColor("#ffffff"));

        horizontalSpace = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_horizontalSpace, 0);
        verticalSpace = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_verticalSpace, 0);

        leftMargin = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_leftMargin, 0);
        topMargin = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_topMargin, 0);
        rightMargin = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_rightMargin, 0);
        bottomMargin = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_bottomMargin, 0);

        // The values are already copied into fields, so the array can be recycled before initView
        // uses them.
        ta.recycle();

        // Must run after the fields are filled, because initView hands them to the decoration and
        // the adapter. Calling it earlier would push defaults.
        initView();


    }


    private void initView() {
        View rootView = inflate(getContext(), R.layout.unification_uilibrary_module_bottom_tab_layout, this);
        recyclerview_tab = (RecyclerView) rootView.findViewById(R.id.recyclerview_tab);
        centerLayoutManager = new CenterLayoutManager(getContext());
        centerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerview_tab.setLayoutManager(centerLayoutManager);
        // Float dimensions are truncated to whole pixels here.
        recyclerview_tab.addItemDecoration(new MyCommonItemDecoration(100, (int) horizontalSpace, (int) verticalSpace, (int) leftMargin, (int) topMargin, (int) rightMargin, (int) bottomMargin));
        tabViewAdapter = new GridTabViewAdapter(getContext());
        recyclerview_tab.setAdapter(tabViewAdapter);
        tabViewAdapter.setmIndicatorColor(mIndicatorColor);
        tabViewAdapter.setmIndicatorHeight(mIndicatorHeight);
        tabViewAdapter.setmDividerColor(mDividerColor);
        tabViewAdapter.setmDividerWidth(mDividerWidth);
        tabViewAdapter.setmTextsize(mTextsize);
        tabViewAdapter.setmTextSelectColor(mTextSelectColor);
        tabViewAdapter.setmTextUnselectColor(mTextUnselectColor);
        // Only onScrolled is forwarded. The null check happens per event, so scrolling before a
        // listener is set does nothing.
        recyclerview_tab.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (onScrollListener != null) {
                    onScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        tabViewAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                clickTab(view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (mListener != null) {
                    mListener.onTabLongClick(view, position);
                }
            }
        });
        tabViewAdapter.setRightViewClickListener(new GridTabViewAdapter.RightViewClickListener() {
            @Override
            public void rightClick(View itemView, int position) {
                if (rightViewClickListener != null) {
                    rightViewClickListener.rightClick(itemView, position);
                }
            }
        });
        tabViewAdapter.setRightDeleteClickListener(new GridTabViewAdapter.RightDeleteClickListener() {
            @Override
            public void rightDeleteClick(View itemView, int position) {
                if (rightDeleteViewClickListener != null) {
                    rightDeleteViewClickListener.rightDeleteClick(itemView, position);
                }
            }
        });

    }

    /**
     * Also callable directly to select a tab from code. position must be a valid adapter index,
     * since it goes to getItem. view is passed through to the listener untouched.
     */
    public void clickTab(View view, int position) {
        if (mCurrentTab != position) {
            List<CustomTabEntity> list = tabViewAdapter.getList();
            // Every flag is cleared before one is set, so exactly one entity stays selected.
            // notifyDataSetChanged then rebinds all rows to show it.
            for (CustomTabEntity customTabEntity : list) {
                customTabEntity.setSelected(false);
            }
            CustomTabEntity customTabEntity = tabViewAdapter.getItem(position);
            customTabEntity.setSelected(true);
            tabViewAdapter.notifyDataSetChanged();
            mCurrentTab = position;
            centerLayoutManager.smoothScrollToPosition(recyclerview_tab, new RecyclerView.State(), mCurrentTab);


            if (mListener != null) {
                mListener.onTabSelect(view, mCurrentTab);
            }

        } else {
            if (mListener != null) {
                mListener.onTabReselect(view, mCurrentTab);
            }
        }
    }


    /**
     * Replaces all entries and clears mCurrentTab without marking any entity. Any selected flags
     * already inside tabData stay as given, so the caller picks a first tab via clickTab.
     */
    public void setTabData(List<CustomTabEntity> tabData) {
        mCurrentTab = -1;
        tabViewAdapter.clear();
        tabViewAdapter.addData(tabData);

        //tabWidth实际为0时 需要
        if (mTabWidth == 0) {
            // 如果设置了 tab 的数量，就按照 tab 的数量进行计算
            int tabWidth = tabViewAdapter.getItemCount();
            if (mItemCount != 1) {
                tabWidth = mItemCount;
            }
            // Prevents division by zero when the list is empty and no item count was configured.
            if (tabWidth != 0) {
                // Example: widthPixels 1080, left and right margins 20, horizontalSpace 10, 4
                // items, mItemCount 1. That gives (int)(1080 - 40 - 30) / 4 = 1010 / 4 = 252 by
                // integer division. With mItemCount 3 it gives 1010 / 3 = 336; spacing still uses
                // the real item count. Once set, mTabWidth is no longer 0, so later calls reuse
                // this width.
                mTabWidth = (int) (DisplayUtil.widthPixels - leftMargin - rightMargin - horizontalSpace * (tabViewAdapter.getItemCount() - 1)) / tabWidth;
            }

        }
        // The adapter receives -1, the attribute width, or the width computed above.
        tabViewAdapter.setmTabWidth(mTabWidth);

    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public CustomTabEntity getCurrentTabEntity() {
        // Before any selection, and after each setTabData, mCurrentTab is -1, and that index is
        // passed straight to getItem.
        return tabViewAdapter.getItem(mCurrentTab);
    }

    public CustomTabEntity getTabEntity(int position) {
        return tabViewAdapter.getItem(position);
    }

    public int getTab(String key, String value) {
        return tabViewAdapter.getPosition(key, value);
    }

    public interface RightViewClickListener {
        void rightClick(View view, int position);
    }

    public void setRightViewClickListener(RightViewClickListener rightViewClickListener) {
        this.rightViewClickListener = rightViewClickListener;
    }

    public interface RightDeleteViewClickListener {
        void rightDeleteClick(View view, int position);
    }

    public void setRightDeleteViewClickListener(RightDeleteViewClickListener rightDeleteViewClickListener) {
        this.rightDeleteViewClickListener = rightDeleteViewClickListener;
    }

    public int getTabCount() {
        return tabViewAdapter.getItemCount();
    }

}
