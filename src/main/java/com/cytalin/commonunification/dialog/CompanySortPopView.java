/*
 * Shows a popup list of three sort orders for the company list and hands the chosen one back.
 * initView creates the adapter and attaches it to the list. The constructor then runs setListener,
 * which fills the adapter and marks the current choice. A click closes the popup and returns the
 * clicked item.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.CompanySortListAdapter;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ListViewAdaptWidth;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择单位排序方式
 */
public class CompanySortPopView extends BasePopWindow {

	private ListViewAdaptWidth list_option;
	private CompanySortListAdapter companySortListAdapter;
	/**
	 * Current sort option. When not null, its option type is marked in the adapter; it is replaced
	 * by whatever item the user clicks.
	 */
	private FunctionItem selected;

	/**
	 * selected must be assigned before setListener, which reads it and also uses the adapter that
	 * initView created.
	 */
	public CompanySortPopView(Context context, FunctionItem selected) {
		super(context, R.layout.option_layout);
		this.selected = selected;
		setListener();
	}

	@Override
	public void initView(View contentView) {
		ViewBindUtil.bindViews(this, contentView);
		companySortListAdapter = new CompanySortListAdapter(mContext);
		list_option.setAdapter(companySortListAdapter);
	}

	private void setListener() {
		List<FunctionItem> companySortItem = new ArrayList<>();
		// The third argument is the option type that setOptType is matched against, such as
		// "jointime" for join-time order. The -1 first argument is the same for all three items.
		companySortItem.add(new FunctionItem(-1, "近期使用排序", "used"));
		companySortItem.add(new FunctionItem(-1, "加入时间排序", "jointime"));
		companySortItem.add(new FunctionItem(-1, "单位名称排序", "companyname"));

		companySortListAdapter.clear();
		companySortListAdapter.addData(companySortItem);
		if (selected != null) {
			companySortListAdapter.setOptType(selected.getOptionType());
		}

		list_option.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The item is taken from the adapter at the clicked position, stored and returned
				// through closeAndReturn.
				selected = (FunctionItem) parent.getAdapter().getItem(position);
				closeAndReturn(selected);
			}
		}, null));

	}

	@Override
	public void setLayoutParam() {
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
	}

}
