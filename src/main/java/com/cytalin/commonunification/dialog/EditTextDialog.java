/*
 * Centred dialog with a title, one input field and an OK button that returns the typed text.
 * initView chooses the keyboard type from type and wires the button. It then copies titleStr into
 * both the heading and the field hint. The width is set to a fraction of the screen.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

/**
 * 输入数值
 */
public class EditTextDialog extends BaseDialog {
	private TextView tv_title;
	private EditText et_text;
	/**
	 * Shown both as the dialog heading and as the input hint.
	 */
	private String titleStr;
	/**
	 * 0-个数，1-文本
	 */
	private int type;

	/**
	 * Leaves type at its default 0, so this form gets the number-only input.
	 */
	public EditTextDialog(Context context, String titleStr) {
		super(context, R.layout.txt_input_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_transparentFrameWindowStyle, Gravity.CENTER, false, true);
		this.titleStr = titleStr;
	}

	/**
	 * 0-个数，1-文本
	 */
	public EditTextDialog(Context context, String titleStr, int type) {
		super(context, R.layout.txt_input_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_transparentFrameWindowStyle, Gravity.CENTER, false, true);
		this.titleStr = titleStr;
		this.type = type;
	}
	@Override
	public void initView(View contentView) {
		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
		et_text = (EditText) contentView.findViewById(R.id.et_text);
		TextView tv_input_ok = (TextView) contentView.findViewById(R.id.tv_input_ok);
		// A type of 0 selects the number keyboard and 1 selects plain text. Any other value leaves
		// the layout's own input type.
		if (type == 0) {
			et_text.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (type == 1) {
			et_text.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		tv_input_ok.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any text beginning with "0" is rejected with a toast, so "0" and "05" are
				// refused while "50" is returned. Empty text does not start with "0" and is
				// returned as an empty string. The same check also applies in text mode.
				if (et_text.getText().toString().startsWith("0")) {
					ToastUtil.showToast(mContext, "请输入有效数据！");
				} else {
					tipCloseAndReturn(et_text.getText().toString());
				}
			}
		}, null));
		setdata();
	}

	private void setdata() {
		tv_title.setText(titleStr);
		et_text.setHint(titleStr);
	}

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The width is 80% of the screen width; for example, 1080 px gives 864.
		lp.width = (int) (DisplayUtil.widthPixels * 0.8);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		return lp;
	}
}
