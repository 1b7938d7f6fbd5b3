/*
 * Centred message dialog with an OK button, an optional cancel button and an optional no-tip row.
 * The constructors only store texts and flags. initView looks up the views and colours the OK text
 * with the theme's primary colour. Then setData fills the texts and setListener sets visibility
 * and click handlers. Each button ends the dialog with its own string: "ok", "cancel" or
 * "hideTip".
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

/**
 * 提示信息弹出框
 */
public class HintDialog extends BaseDialog {
	private TextView tv_title;
	private TextView tv_hint;
	private LinearLayout linear_cancel;
	private TextView cancel;
	private LinearLayout linear_determine;
	private TextView determine;
	private LinearLayout linear_no_tip;
	/**
	 * Plain message, used only when hintSpan is null.
	 */
	private String hint;
	private boolean showCancel;
	/**
	 * Styled message, set only by the SpannableString constructor; it takes priority over hint.
	 */
	private SpannableString hintSpan;
	private String cancelTitle;
	private String determineTitle;
	private String title;
	/**
	 * Shows the no-tip row when true; only the six-argument constructor sets it.
	 */
	private boolean tipShow;

	public HintDialog(Context context, String hint, boolean showCancel) {
		super(context, R.layout.unification_common_module_hint_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, false);
		this.hint = hint;
		this.showCancel = showCancel;
	}

	public HintDialog(Context context, String hint, String cancelTitle, String determineTitle, boolean showCancel) {
		super(context, R.layout.unification_common_module_hint_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, false);
		this.hint = hint;
		this.showCancel = showCancel;
		this.cancelTitle = cancelTitle;
		this.determineTitle = determineTitle;
	}

	public HintDialog(Context context, String hint, String cancelTitle, String determineTitle, boolean tipShow, boolean showCancel) {
		super(context, R.layout.unification_common_module_hint_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, false);
		this.hint = hint;
		this.showCancel = showCancel;
		this.cancelTitle = cancelTitle;
		this.determineTitle = determineTitle;
		this.tipShow = tipShow;
	}

	public HintDialog(Context context, SpannableString hint, boolean showCancel) {
		super(context, R.layout.unification_common_module_hint_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, false);
		this.hintSpan = hint;
		this.showCancel = showCancel;
	}

	/**
	 * This is the only constructor that forwards a caller value (cancelable) as the fifth
	 * BaseDialog argument; all the others pass false there.
	 */
	public HintDialog(Context context, String hint, boolean cancelable, boolean showCancel) {
		super(context, R.layout.unification_common_module_hint_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, cancelable, false);
		this.hint = hint;
		this.showCancel = showCancel;
	}

	/**
	 * Calls (String, String, boolean) overloads resolve here, not to the cancelable form, whose
	 * third parameter is a boolean. The title is assigned after delegating to the three-argument
	 * constructor.
	 */
	public HintDialog(Context context, String title, String hint, boolean showCancel) {
		this(context, hint, showCancel);
		this.title = title;
	}

	/**
	 * Always shows the cancel button and only relabels the OK button; the cancel text keeps the
	 * layout default.
	 */
	public HintDialog(Context context, String title, String hint, String determineTitle) {
		this(context, hint, true);
		this.title = title;
		this.determineTitle = determineTitle;
	}

	private void setData() {
		// A blank title, cancel label or OK label keeps whatever the layout already shows.
		if (!StringUtils.isBlank(title)) {
			tv_title.setText(title);
		}
		if (hintSpan != null) {
			tv_hint.setText(hintSpan);
		} else {
			tv_hint.setText(hint);
		}
		if (!StringUtils.isBlank(cancelTitle)) {
			cancel.setText(cancelTitle);
		}
		if (!StringUtils.isBlank(determineTitle)) {
			determine.setText(determineTitle);
		}
	}

	@Override
	public void initView(View contentView) {
		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
		tv_hint = (TextView) contentView.findViewById(R.id.tv_hint);

		linear_cancel = (LinearLayout) contentView.findViewById(R.id.linear_cancel);
		cancel = (TextView) contentView.findViewById(R.id.cancel);

		linear_determine = (LinearLayout) contentView.findViewById(R.id.linear_determine);
		determine = (TextView) contentView.findViewById(R.id.determine);

		linear_no_tip = (LinearLayout) contentView.findViewById(R.id.linear_no_tip);

		// 设置确定按钮字体颜色
		determine.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

		// setData needs the views found above, so it must run after these lookups.
		setData();
		setListener();
	}

	private void setListener() {
		linear_determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipCloseAndReturn("ok");
			}
		});
		// The cancel listener is attached even when the button is hidden. Cancel ends through
		// tipClose with "cancel", whereas OK and the no-tip row use tipCloseAndReturn.
		if (showCancel) {
			linear_cancel.setVisibility(View.VISIBLE);
		} else {
			linear_cancel.setVisibility(View.GONE);
		}
		linear_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipClose("cancel");
			}
		});
		if (tipShow) {
			linear_no_tip.setVisibility(View.VISIBLE);
		} else {
			linear_no_tip.setVisibility(View.GONE);
		}
		linear_no_tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipCloseAndReturn("hideTip");
			}
		});

	}

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The width is 75% of the screen width; for example, 1080 px gives 810.
		lp.width = (int) (DisplayUtil.widthPixels * 0.75);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		return lp;
	}
}
