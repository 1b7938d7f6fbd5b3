/*
 * Shows a popup list of identities, each a map of fields. Tapping a row closes the popup and
 * returns that row's map, and tapping the blank area closes it with no result. The list
 * container's height is set to 70dp per entry. initView binds the fields by name and attaches the
 * adapter, and the constructor then wires the listeners and loads the list, so both steps depend
 * on the views being bound.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.IdentityMoreListAdapter;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

import java.util.List;
import java.util.Map;

/**
 * 选择身份列表PopView
 */
public class SelectIdentityListPopView extends BasePopWindow {

    private ListViewForScrollView listview_filter;
    private LinearLayout linear_set_height;
    private PullToRefreshScrollView pulltorefresh_scrollview;
    private LinearLayout linear_listview;

    private IdentityMoreListAdapter identityMoreListAdapter;

    /**
     * Each map is one row of the list; the adapter receives it unchanged in setData.
     */
    private List<Map<String, Object>> list;

    public SelectIdentityListPopView(Context context, List<Map<String, Object>> list) {
        super(context, R.layout.select_identity_list_layout);
        this.list = list;

        // setListener and setData use views and the adapter created in initView, so those must
        // already exist when the constructor reaches this point.
        setListener();
        setData();
    }

    @Override
    public void initView(View view) {
        // 按字段名绑定控件
        ViewBindUtil.bindViews(this, view);

        pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        identityMoreListAdapter = new IdentityMoreListAdapter(mContext);
        listview_filter.setAdapter(identityMoreListAdapter);
    }

    private void setListener() {
        listview_filter.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is read back from the adapter by position and cast to the map
                // type the list was filled with.
                Map<String, Object> identityMap = (Map<String, Object>) parent.getAdapter().getItem(position);
                closeAndReturn(identityMap);
            }
        }, null));
        //空白处点击
        linear_listview.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        }, null));
    }

    private void setData() {
        // The adapter is cleared before adding, so the popup shows only this list.
        identityMoreListAdapter.clear();
        identityMoreListAdapter.addData(list);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_set_height.getLayoutParams();
        // The height is fixed at 70dp per row, so for example three rows at density 2 give about
        // 420px, and an empty list gives a height of zero.
        layoutParams.height = DisplayUtil.dip2px(mContext, 70.0F) * identityMoreListAdapter.getCount()
                + DisplayUtil.dip2px(mContext, 0.0F);
        linear_set_height.setLayoutParams(layoutParams);
    }

    /**
     * 设置PopWindow的宽高参数
     */
    @Override
    public void setLayoutParam() {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // With outside touches enabled, a tap outside the popup can dismiss it.
        setOutsideTouchable(true);

        // 设置可以获取焦点
        setFocusable(true);
        //设置透明背景
        setBackgroundDrawable(mContext.getResources()
                .getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
