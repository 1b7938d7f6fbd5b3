/*
 * Builds the form section for a monthly reminder rule from the remind_rule_month_view layout. It
 * has a row for the repeat days, a row for how repeating stops, and a count row and a date row
 * that the chosen stop type shows or hides. Tapping the day row opens a picker Activity, and its
 * result goes to the host Activity rather than to this view, so the host must pass the chosen
 * entries back through setMonthListData. The other rows open dialogs whose callbacks write the
 * choice straight into the tapped row. The host then reads the final values through the four
 * getters.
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

public class RemindRuleMonthView extends LinearLayout {

    /**
     * Both constructors run initView, so a view built in code and one inflated from XML get the
     * same children and listeners.
     */
    public RemindRuleMonthView(Context context) {
        super(context);
        initView();
    }

    public RemindRuleMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The root is this view, so the layout's rows become children of this LinearLayout before
        // the fields are bound.
        inflate(getContext(), R.layout.remind_rule_month_view, this);
        // This fills the NewTitleView fields from the inflated children; setListener must run
        // after it, because it dereferences those fields.
        ViewBindUtil.bindViews(this,this);
        setListener();
    }

    /**
     * These rows are bound by ViewBindUtil in initView: repeat_interval holds the chosen days,
     * stop_repeat_type the stop mode, and the count and date rows the matching limit.
     */
    private NewTitleView newtitle_repeat_interval;
    private NewTitleView newtitle_stop_repeat_type;
    private NewTitleView newtitle_stop_repeat_count;
    private NewTitleView newtitle_stop_repeat_date;

    private List<DictEntity> dictList;
    /**
     * This is the last stop type picked in the dialog, and it stays null until the first pick;
     * each new stop-type dialog receives it as its current value.
     */
    private SelectType stopRepeatType;

    private void setListener() {
        newtitle_repeat_interval.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same named picker Activity serves the week, month and year views, which
                // differ only in the dictType extra ("2" here), the title and the request code.
                // getContext() must be an Activity or the cast fails. Request code 1002 lets the
                // host's onActivityResult recognise this result before it calls setMonthListData.
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "CardRemindWeekListSelectActivity");
                intent.putExtra("dictList", (Parcelable) dictList);
                intent.putExtra("dictType", "2");
                intent.putExtra("title", "选择日期");
                ((Activity) getContext()).startActivityForResult(intent, 1002);
            }
        }, null));
        newtitle_stop_repeat_type.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback replaces stopRepeatType with whatever SelectType the dialog
                // returns, so the next dialog opens with that choice.
                new SelectRemindRepeatStopTypeDialog(getContext(), stopRepeatType).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        stopRepeatType = (SelectType) obj;
                        // Only label values 1, 2 and 3 are handled below; any other value updates
                        // this row's text but leaves the count and date rows as they were.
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
                new SelectDateDialog(getContext(),"选择结束日期").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // The picked date string is stored as both the label and the value of the
                        // date row, so either getter on its SelectType yields the same text.
                        String dateStr = (String) obj;
                        newtitle_stop_repeat_date.setSelectType(dateStr,dateStr);
                    }
                });
            }
        }, null));
        newtitle_stop_repeat_count.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input dialog is prefilled with the current count label, or with an empty
                // string while the count row has no SelectType yet.
                new SingleTxtInputDialog(getContext(), "结束次数", newtitle_stop_repeat_count.getSelectType() != null ? newtitle_stop_repeat_count.getSelectType().getLabelName() : "", "2").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // The entered text is stored unchanged as both label and value of the
                        // count row.
                        String count = (String) obj;
                        newtitle_stop_repeat_count.setSelectType(count,count);
                    }
                });
            }
        }, null));
    }

    /**
     * Joins the entries in list order into two comma-separated strings, one of labels and one of
     * values, with no comma after the last entry. For example, labels A, B with values 1, 2 give
     * "A,B" and "1,2". An empty list sets both to empty strings. The list must not be null, since
     * size() is called on it.
     */
    public void setMonthListData(List<DictEntity> monthList) {
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        int size = monthList.size();
        for (int i = 0; i < size; i++) {
            DictEntity dictEntity = monthList.get(i);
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
     * The getters return the bound rows themselves, so the host can read each row's SelectType
     * once the user has finished.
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
