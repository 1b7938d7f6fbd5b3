/*
 * Inflates R.layout.home_adview8 and sets up two lists inside it: a horizontally scrolling
 * category strip backed by a RecyclerView, and a vertical list of smaller categories backed by a
 * ListView. Each list gets its own adapter from the mycenter package, constructed with only the
 * context. Both constructors run initView, and this class attaches no data or click handling.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.mycenter.adapter.MyCenterAdView8CategoryListAdapter;
import com.cytalin.unificationappmodule.ui.mycenter.adapter.MyCenterAdView8LinkCateogryListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;

/**
 * 首页广告位View
 */
public class HomeAdView8 extends LinearLayout {
    private RecycleViewForScrollView recyclerview_category;
    private ListViewForScrollView listview_small_category;
    private MyCenterAdView8CategoryListAdapter categoryListAdapter;
    private MyCenterAdView8LinkCateogryListAdapter linkCateogryListAdapter;
    public HomeAdView8(Context context) {
        super(context);
        initView();
    }

    public HomeAdView8(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.home_adview8, this);

        // Every lookup in initView depends on the inflate call above; before it, findViewById
        // would return null.
        recyclerview_category=(RecycleViewForScrollView)findViewById(R.id.recyclerview_category);
        // A RecyclerView lays out nothing without a layout manager, so this step is required;
        // HORIZONTAL places the category items side by side and makes them scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_category.setLayoutManager(layoutManager);
        // This adapter is created and set on recyclerview_category, like the list adapter
        // below.
        categoryListAdapter = new MyCenterAdView8CategoryListAdapter(getContext());
        recyclerview_category.setAdapter(categoryListAdapter);
        // The small-category list sits under the category strip in home_adview8 and is bound after
        // the strip has been fully set up.
        listview_small_category=(ListViewForScrollView)findViewById(R.id.listview_small_category);
        linkCateogryListAdapter = new MyCenterAdView8LinkCateogryListAdapter(getContext());
        // The small-category list gets its adapter attached here.
        listview_small_category.setAdapter(linkCateogryListAdapter);
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {

    }
}
