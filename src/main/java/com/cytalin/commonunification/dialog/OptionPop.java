/*
 * A small pop with one option view; clicking it closes the pop and returns the string "index". The
 * view is bound in initView, and the constructor attaches the click handler after super(...).
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

public class OptionPop extends BasePopWindow {

	private TextView tv_index;

	public OptionPop(Context context) {
		super(context, R.layout.option_common_layout);
		setData();
		setListener();
	}

	@Override
	public void initView(View rootView) {
		ViewBindUtil.bindViews(this, rootView);
	}

	private void setListener() {
		tv_index.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeAndReturn("index");
			}
		});
	}

	@Override
	public void setLayoutParam() {
		// Sized to its content, focusable and outside-touchable, with a transparent background.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setOutsideTouchable(true);
		setFocusable(true);

		setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
	}

	private void setData() {
	}

}
