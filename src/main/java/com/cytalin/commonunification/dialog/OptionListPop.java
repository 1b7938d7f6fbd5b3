/*
 * A width-fitting pop that lists caller-supplied FunctionItem entries and closes, returning the
 * tapped one. Both constructors fill the adapter and attach the click handler after super(...),
 * using the list bound in initView; the second constructor also applies a list selector drawable.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionAdapter;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ListViewAdaptWidth;

import java.util.List;

public class OptionListPop extends BasePopWindow {

	private ListViewAdaptWidth list_option;

	private FunctionAdapter functionAdapter;
	private List<FunctionItem> l;
	
	/**
	 * -1 keeps the list's default selector; any other value is passed to setSelector as a drawable
	 * resource id.
	 */
	private int selectorId = -1;
	
	public OptionListPop(Context context,List<FunctionItem> l) {
		super(context, R.layout.option_layout);
		this.l = l;
		setData();
		setListener();
	}
	
	public OptionListPop(Context context,List<FunctionItem> l,int selectorId) {
		super(context, R.layout.option_layout);
		this.l = l;
		this.selectorId = selectorId;
		setData();
		setListener();
	}

	@Override
	public void initView(View rootView) {
		list_option = (ListViewAdaptWidth) rootView.findViewById(R.id.list_option);
		functionAdapter = new FunctionAdapter(mContext);
		list_option.setAdapter(functionAdapter);
	}
	
	private void setData() {
		if(selectorId != -1){
			list_option.setSelector(selectorId);
		}
		// Cleared first so the list shows exactly the entries of l.
		functionAdapter.clear();
		functionAdapter.addData(l);
	}

	private void setListener() {
		list_option.setOnItemClickListener(new OnItemClickProxy(1000, new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long itemId) {
				FunctionItem s = (FunctionItem) adapterView.getAdapter().getItem(position);
				// The tapped FunctionItem is handed to closeAndReturn; the click goes through
				// OnItemClickProxy with 1000 as its interval argument.
				closeAndReturn(s);
			}
		},null));
	}

	@Override
	public void setLayoutParam() {
		// Both dimensions wrap, so the pop sizes itself to its options.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		setOutsideTouchable(true);
		setFocusable(true);
		
		setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
	}

}
