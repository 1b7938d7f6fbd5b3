/*
 * Builds the form section for a yearly reminder rule from the remind_rule_year_view layout, with a
 * row of chosen months, a stop-type row, and count and date rows. The stop type decides which of
 * the count and date rows is visible. Picking months launches a shared picker Activity whose
 * result returns to the host Activity, which must then call setMonthListData to fill the row. Stop
 * type, end date and end count come from dialogs that write into their rows directly. The host
 * collects all choices through the getters.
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

public class RemindRuleYearView extends LinearLayout {

    /**
     * Both constructors share initView, so this view is wired the same way whether created in code
     * or inflated from XML.
     */
    public RemindRuleYearView(Context context) {
        super(context);
        initView();
    }

    public RemindRuleYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is inflated into this view itself, which makes the rows its children.
        inflate(getContext(), R.layout.remind_rule_year_view, this);
        // This binding populates the row fields, and setListener below needs them to be non-null.
        ViewBindUtil.bindViews(this, this);
        setListener();
    }

    /**
     * These are bound from the inflated layout: the month row, the stop-type row, and the count
     * and date rows that hold the stop limit.
     */
    private NewTitleView newtitle_repeat_interval;
    private NewTitleView newtitle_stop_repeat_type;
    private NewTitleView newtitle_stop_repeat_count;
    private NewTitleView newtitle_stop_repeat_date;

    private List<DictEntity> dictList;
    /**
     * This is the stop type from the latest dialog result, null until one is chosen, and it is
     * passed to each new stop-type dialog.
     */
    private SelectType stopRepeatType;

    private void setListener() {
        newtitle_repeat_interval.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dictType "3" and request code 1003 separate this picker call from the week
                // (1001) and month (1002) ones. getContext() must be an Activity, and the host's
                // onActivityResult has to route the 1003 result into setMonthListData.
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "CardRemindWeekListSelectActivity");
                intent.putExtra("dictList", (Parcelable) dictList);
                intent.putExtra("dictType", "3");
                intent.putExtra("title", "选择月份");
                ((Activity) getContext()).startActivityForResult(intent, 1003);
            }
        }, null));
        newtitle_stop_repeat_type.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SelectRemindRepeatStopTypeDialog(getContext(), stopRepeatType).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // The returned SelectType both updates the row and becomes the starting
                        // value for the next dialog.
                        stopRepeatType = (SelectType) obj;
                        // Label values other than 1, 2 or 3 fall through every branch below,
                        // leaving the count and date rows unchanged.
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
                        // The date string is used as both the label and the value.
                        String dateStr = (String) obj;
                        newtitle_stop_repeat_date.setSelectType(dateStr, dateStr);
                    }
                });
            }
        }, null));
        newtitle_stop_repeat_count.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is seeded with the existing count label, or with an empty string if
                // the count row has no SelectType.
                new SingleTxtInputDialog(getContext(), "结束次数", newtitle_stop_repeat_count.getSelectType() != null ? newtitle_stop_repeat_count.getSelectType().getLabelName() : "", "2").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // The dialog's text goes into the count row unchanged, as both label and
                        // value.
                        String count = (String) obj;
                        newtitle_stop_repeat_count.setSelectType(count, count);
                    }
                });
            }
        }, null));
    }

    /**
     * Concatenates labels and values into two parallel comma-separated strings, adding a comma
     * only between entries. For example, three entries with values 1, 6, 12 give the value string
     * "1,6,12". An empty list gives empty strings, and the list must be non-null.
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
     * The getters hand out the bound rows directly, so the host can read their selections after
     * editing.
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
