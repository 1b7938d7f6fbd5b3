/*
 * Builds the day-based reminder rule form: a repeat interval, how the repetition stops, and a stop
 * count or stop date. Each row opens a dialog when clicked, and the result is written back into
 * that row's NewTitleView through setSelectType. The chosen stop type is also kept in
 * stopRepeatType, which decides whether the count row or the date row is shown. The four getters
 * expose the rows so callers can read the chosen values.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.dialog.SelectRemindRepeatStopTypeDialog;

/**
 * 提醒规则-天
 */

public class RemindRuleDayView extends LinearLayout {
	private NewTitleView newtitle_repeat_interval;
	private NewTitleView newtitle_stop_repeat_type;
	private NewTitleView newtitle_stop_repeat_count;
	private NewTitleView newtitle_stop_repeat_date;
	/**
	 * Null until the first stop type is chosen; it is passed to the dialog as the current choice,
	 * so reopening the dialog starts from the last selection.
	 */
	private SelectType stopRepeatType;

	/**
	 * Both constructors run initView, so inflation, binding and listeners are set up whichever one
	 * the layout inflater or code uses.
	 */
	public RemindRuleDayView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public RemindRuleDayView(Context context) {
		super(context);

		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		inflate(getContext(), R.layout.remind_rule_day_view, this);
		ViewBindUtil.bindViews(this, this);
		setListener();
	}

	/**
	 * 事件监听
	 * */
	private void setListener() {
		newtitle_repeat_interval.setOnClickListener(new ClickProxy(1000,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is prefilled with the row's current label value, or an empty
						// string when nothing has been chosen yet.
						new SingleTxtInputDialog(getContext(), "结束次数", newtitle_repeat_interval
								.getSelectType() != null ? newtitle_repeat_interval
								.getSelectType().getLabelValue() : "", "2").tipShow(new BaseDialog.TipCallBack() {
									@Override
									public void tipCallBack(Object resultObj) {
										// The dialog result is cast to String and stored as both
										// the label name and the label value.
										String msg = (String) resultObj;
										newtitle_repeat_interval.setSelectType(msg, msg);
									}
								});
					}
				}, null));
		newtitle_stop_repeat_type.setOnClickListener(new ClickProxy(1000,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						new SelectRemindRepeatStopTypeDialog(getContext(),
								stopRepeatType).tipShow(new BaseDialog.TipCallBack() {
									@Override
									public void tipCallBack(Object resultObj) {
										// Label value "1" hides both the count and date rows, "2"
										// shows only the count row, and "3" shows only the date
										// row; any other value leaves both rows as they were.
										stopRepeatType = (SelectType) resultObj;
										newtitle_stop_repeat_type
												.setSelectType(stopRepeatType);
										if ("1"
												.equals(stopRepeatType.getLabelValue())) {
											//永远
											newtitle_stop_repeat_count
													.setVisibility(View.GONE);
											newtitle_stop_repeat_date
													.setVisibility(View.GONE);
										} else if ("2"
												.equals(stopRepeatType.getLabelValue())) {
											//指定次数
											newtitle_stop_repeat_count
													.setVisibility(View.VISIBLE);
											newtitle_stop_repeat_date
													.setVisibility(View.GONE);
										} else if ("3"
												.equals(stopRepeatType.getLabelValue())) {
											//指定日期
											newtitle_stop_repeat_count
													.setVisibility(View.GONE);
											newtitle_stop_repeat_date
													.setVisibility(View.VISIBLE);
										}
									}
								});
					}
				}, null));
		newtitle_stop_repeat_date.setOnClickListener(new ClickProxy(1000,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The selected date string is stored as both name and value, just as the
						// text inputs are.
						new SelectDateDialog(getContext(), "选择结束日期").tipShow(new BaseDialog.TipCallBack() {
									@Override
									public void tipCallBack(Object resultObj) {
										String msg = (String) resultObj;
										newtitle_stop_repeat_date.setSelectType(msg,
												msg);
									}
								});
					}
				}, null));
		newtitle_stop_repeat_count.setOnClickListener(new ClickProxy(1000,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The count row is prefilled from its label name, or an empty string when
						// unset; values written by this view set name and value to the same
						// string.
						new SingleTxtInputDialog(getContext(), "结束次数",
								newtitle_stop_repeat_count.getSelectType() != null ?
										newtitle_stop_repeat_count.getSelectType().getLabelName() : "", "2")
								.tipShow(new BaseDialog.TipCallBack() {
									@Override
									public void tipCallBack(Object resultObj) {
										String msg = (String) resultObj;
										newtitle_stop_repeat_count.setSelectType(msg,
												msg);
									}
								});
					}
				}, null));
	}

	/** 间隔天数 */
	public NewTitleView getNewtitle_repeat_interval() {
		// The getters return the live row views, so callers read the current selections through
		// each row's getSelectType.
		return newtitle_repeat_interval;
	}

	/** 结束类型 */
	public NewTitleView getNewtitle_stop_repeat_type() {
		return newtitle_stop_repeat_type;
	}

	/**
	 * 结束次数
	 * */
	public NewTitleView getNewtitle_stop_repeat_count() {
		return newtitle_stop_repeat_count;
	}

	/**
	 * 结束日期
	 * */
	public NewTitleView getNewtitle_stop_repeat_date() {
		return newtitle_stop_repeat_date;
	}

}
