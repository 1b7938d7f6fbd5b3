/*
 * Builds the form section for a weekly reminder rule from the remind_rule_week_view layout: a
 * weekday row, a stop-type row, and count and date rows whose visibility follows the stop type.
 * The weekday row launches a picker Activity for a result. That result reaches the host Activity's
 * onActivityResult, not this view, so the host must call setWeekListData with the selection.
 * Dialog-backed rows update themselves in their callbacks, and the host reads every row through
 * the getters.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.dialog.SelectRemindRepeatStopTypeDialog;

import java.util.List;

public class RemindRuleWeekView extends LinearLayout{

    /**
     * These fields stay null until ViewBindUtil.bindViews runs in initView, and every listener in
     * setListener depends on them.
     */
    private NewTitleView newtitle_repeat_interval;
    private NewTitleView newtitle_stop_repeat_type;
    private NewTitleView newtitle_stop_repeat_count;
    private NewTitleView newtitle_stop_repeat_date;

    private List<DictEntity> dictList;
    /**
     * This holds the stop type most recently returned by the stop-type dialog, or null before any
     * choice. It is fed to the next dialog as its current value.
     */
    private SelectType stopRepeatType;

    /**
     * Each constructor ends in initView, so code-built and XML-inflated instances are set up
     * identically.
     */
    public RemindRuleWeekView(Context context) {
        super(context);
        initView();
    }

    public RemindRuleWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this view as root adds the rows as its children, so they exist before
        // binding.
        inflate(getContext(), R.layout.remind_rule_week_view, this);
        // The binding must come before setListener, which attaches listeners to the bound rows.
        ViewBindUtil.bindViews(this, this);
        setListener();
    }

    private void setListener() {
        newtitle_repeat_interval.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared picker Activity receives dictType "1" here, compared with "2" in the
                // month view and "3" in the year view. Request code 1001 identifies the reply in
                // the host, and the host context must be an Activity for the cast to succeed.
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "CardRemindWeekListSelectActivity");
                intent.putExtra("dictList", (Parcelable) dictList);
                intent.putExtra("dictType", "1");
                intent.putExtra("title", "选择星期");
                ((Activity) getContext()).startActivityForResult(intent, 1001);
            }
        }, null));
        newtitle_stop_repeat_type.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SelectRemindRepeatStopTypeDialog(getContext(), stopRepeatType).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // The dialog's result is kept so that a reopened dialog receives it.
                        stopRepeatType = (SelectType) obj;
                        // The branches below cover only label values 1, 2 and 3; for any other
                        // value the count and date rows keep their current visibility.
                        newtitle_stop_repeat_type.setSelectType(stopRepeatType);
                        // show only the input that belongs to the chosen stop type
                        if ("1".equals(stopRepeatType.getLabelValue())) {
                            newtitle_stop_repeat_count.setVisibility(GONE);
                            newtitle_stop_repeat_date.setVisibility(GONE);
                        } else if ("2".equals(stopRepeatType.getLabelValue())) {
                            newtitle_stop_repeat_count.setVisibility(VISIBLE);
                            newtitle_stop_repeat_date.setVisibility(GONE);
                        } else if ("3".equals(stopRepeatType.getLabelValue())) {
                            newtitle_stop_repeat_count.setVisibility(GONE);
                            newtitle_stop_repeat_date.setVisibility(VISIBLE);
                        }
                    }
                });
            }
        }, null));
        newtitle_stop_repeat_date.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SelectDateDialog(getContext(), "选择结束日期").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // The same date string becomes both label and value of the date row.
                        String dateStr = (String) obj;
                        newtitle_stop_repeat_date.setSelectType(dateStr, dateStr);
                    }
                });
            }
        }, null));
        newtitle_stop_repeat_count.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current count label prefills the input, falling back to an empty string when
                // the row has never been set.
                new SingleTxtInputDialog(getContext(), "结束次数", newtitle_stop_repeat_count.getSelectType() != null ? newtitle_stop_repeat_count.getSelectType().getLabelName() : "", "2").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // The typed count is written as both label and value, exactly as entered.
                        String count = (String) obj;
                        newtitle_stop_repeat_count.setSelectType(count, count);
                    }
                });
            }
        }, null));
    }

    /**
     * Builds a comma-joined label string and a matching value string in list order, so the two
     * stay aligned by position. For example, entries (X,1), (Y,3) give "X,Y" and "1,3". An empty
     * list yields two empty strings, and a null list throws on size().
     */
    public void setWeekListData(List<DictEntity> weekList) {
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        int size = weekList.size();
        for (int i = 0; i < size; i++) {
            DictEntity dictEntity = weekList.get(i);
            sb1.append(dictEntity.getLabel());
            sb2.append(dictEntity.getValue());
            if (i != size - 1) {
                sb1.append(",");
                sb2.append(",");
            }
        }
        newtitle_repeat_interval.setSelectType(sb1.toString(), sb2.toString());
    }


    /**
     * These expose the live rows, not copies, so the host can read or change their selections
     * directly.
     */
    public NewTitleView getNewtitle_repeat_interval() {
        return newtitle_repeat_interval;
    }

    public NewTitleView getNewtitle_stop_repeat_type() {
        return newtitle_stop_repeat_type;
    }

    public NewTitleView getNewtitle_stop_repeat_count() {
        return newtitle_stop_repeat_count;
    }

    public NewTitleView getNewtitle_stop_repeat_date() {
        return newtitle_stop_repeat_date;
    }
}
