/*
 * Shows a collapsible date-range filter with four fixed choices (all, this week, this month,
 * custom) and, for the custom choice, a start and end date row. Construction inflates the layout,
 * fills the adapter through initData and then wires the listeners. A list tap or a call to
 * setCurData stores the choice in curDic, marks it in the adapter and shows or hides the custom
 * date row. Callers read the choice and the two date texts through getCurDic, getStartTime and
 * getEndTime, and can restore them with setCurData, setStartTime and setEndTime.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.CardShaixuanByDateListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知日期筛选的view
 */

public class CompassSearchByDateView extends LinearLayout {

    private LinearLayout linear_by_date;
    private ListViewForScrollView listview_by_date;
    private LinearLayout linear_shaixuan_by_date_root;
    private ImageView iv_compass_shaixuan_xiala;
    /**
     * Row holding the two date text views; setCurData makes it visible only for the custom value
     * "3".
     */
    private LinearLayout linear_shaixuan_by_date;
    private TextView tv_shaixuan_start_time;
    private TextView tv_shaixuan_end_time;
    private DictEntity curDic;//当前选中的dic
    /**
     * Holds the four options built in initData; its current selection is driven by setCurData
     * through the option's value string.
     */
    private CardShaixuanByDateListAdapter shaixuanByDateListAdapter;

    public CompassSearchByDateView(Context context) {
        this(context, null);
    }

    public CompassSearchByDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassSearchByDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout must be inflated and the fields bound before the adapter is attached and the
        // listeners are set, because those steps use the bound views.
        inflate(getContext(), R.layout.compass_shaixuan_by_date, this);
        ViewBindUtil.bindViews(this, this);
        shaixuanByDateListAdapter = new CardShaixuanByDateListAdapter(getContext());
        listview_by_date.setAdapter(shaixuanByDateListAdapter);
        initData();
        setListener();
    }

    private void setListener() {
        listview_by_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds DictEntity items only, so the cast matches what initData
                // added; the same path as setCurData keeps a tap and a programmatic restore in
                // step.
                DictEntity curNewCardStatusTypeDic = (DictEntity) parent.getAdapter().getItem(position);
                setCurData(curNewCardStatusTypeDic);
            }
        });

        // The picked value is cast to String and written as text, so getStartTime returns it
        // afterwards.
        tv_shaixuan_start_time.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NewSelectDateDialog(getContext(), "选择开始时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object value) {
                        tv_shaixuan_start_time.setText((String) value);
                    }
                });
            }
        }, null));

        tv_shaixuan_end_time.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NewSelectDateDialog(getContext(), "选择结束时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object value) {
                        tv_shaixuan_end_time.setText((String) value);
                    }
                });

            }
        }, null));

        // The header row toggles the whole option panel and swaps the arrow icon; the visibility
        // it reads is the only state used, so no flag needs to stay in sync.
        linear_by_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linear_shaixuan_by_date_root.getVisibility() == View.VISIBLE) {
                    linear_shaixuan_by_date_root.setVisibility(View.GONE);
                    iv_compass_shaixuan_xiala.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
                } else {
                    linear_shaixuan_by_date_root.setVisibility(View.VISIBLE);
                    iv_compass_shaixuan_xiala.setImageResource(R.drawable.down);
                }
            }
        });
    }

    /**
     * Shows the custom date row only for "3"; for example a tap on the custom option sets value
     * "3" and makes the row visible, while "1" or "2" hide it and keep the entered dates.
     */
    public void setCurData(DictEntity dic) {
        curDic = dic;
        if (curDic != null) {
            shaixuanByDateListAdapter.setCurrentSelected(curDic.getValue());
            if ("3".equals(curDic.getValue())) {
                linear_shaixuan_by_date.setVisibility(View.VISIBLE);
            } else if ("1".equals(curDic.getValue())) {
                linear_shaixuan_by_date.setVisibility(View.GONE);
            } else if ("2".equals(curDic.getValue())) {
                linear_shaixuan_by_date.setVisibility(View.GONE);
            } else {
                // Reached for "-1" or any other value: the hints are reset and the row is hidden,
                // but setHint leaves any existing text, so getStartTime and getEndTime still
                // return earlier dates.
                tv_shaixuan_start_time.setHint("请选择开始时间");
                tv_shaixuan_end_time.setHint("请选择结束时间");
                linear_shaixuan_by_date.setVisibility(View.GONE);
            }
        } else {
            // A null choice clears curDic and marks "-1" in the adapter, so the list shows "all"
            // as selected while getCurDic returns null.
            tv_shaixuan_start_time.setHint("请选择开始时间");
            tv_shaixuan_end_time.setHint("请选择结束时间");
            linear_shaixuan_by_date.setVisibility(View.GONE);
            shaixuanByDateListAdapter.setCurrentSelected("-1");
        }
    }

    private void initData() {

        // Clearing first keeps the list at exactly four entries even if this runs again.
        shaixuanByDateListAdapter.clear();
        List<DictEntity> applist = new ArrayList<>();

        DictEntity dictEntity = new DictEntity();
        dictEntity.setLabel("全部");
        dictEntity.setValue("-1");
        applist.add(dictEntity);

        dictEntity = new DictEntity();
        dictEntity.setLabel("本周");
        dictEntity.setValue("1");
        applist.add(dictEntity);

        dictEntity = new DictEntity();
        dictEntity.setLabel("本月");
        dictEntity.setValue("2");
        applist.add(dictEntity);

        dictEntity = new DictEntity();
        dictEntity.setLabel("自定义");
        dictEntity.setValue("3");
        applist.add(dictEntity);

        shaixuanByDateListAdapter.addData(applist);
    }

    public DictEntity getCurDic() {
        return curDic;
    }

    /**
     * Returns only the entered text, so it is an empty string when the field shows just its hint.
     */
    public String getStartTime() {
        return tv_shaixuan_start_time.getText().toString();
    }

    public String getEndTime() {
        return tv_shaixuan_end_time.getText().toString();
    }

    public void setStartTime(String str) {
        // A blank value only sets the hint and leaves the current text untouched; a non-blank
        // value replaces the text.
        if (StringUtils.isBlank(str)) {
            tv_shaixuan_start_time.setHint("请选择开始时间");
        } else {
            tv_shaixuan_start_time.setText(str);
        }
    }

    public void setEndTime(String str) {
        if (StringUtils.isBlank(str)) {
            tv_shaixuan_end_time.setHint("请选择结束时间");
        } else {
            tv_shaixuan_end_time.setText(str);
        }
    }
}
