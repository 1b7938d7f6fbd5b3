/*
 * Provides a collapsible filter panel for choosing a date scope. It holds a fixed list of four
 * entries (values -1, 1, 2 and 3) and, for value 3 only, a row of start and end fields filled from
 * date dialogs. Tapping the header row shows or hides the panel and swaps the arrow icon. Tapping
 * an entry goes through setCurData, which stores the entry, marks it in the adapter by value and
 * shows or hides the date row. Callers read the choice back with getCurDic, getStartTime and
 * getEndTime, and restore a state through setCurData, setStartTime and setEndTime.
 */
package com.cytalin.compasscenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.compasscenter.ui.adapter.CardShaixuanByDateListAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationcompasscenter.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class CompassSearchByDateView extends LinearLayout {

    /**
     * Header row whose click listener toggles linear_shaixuan_by_date_root.
     */
    private LinearLayout linear_by_date;

    private ImageView iv_compass_shaixuan_xiala;

    private LinearLayout linear_shaixuan_by_date_root;

    private ListViewForScrollView listview_by_date;

    /**
     * Row holding both date fields; setCurData shows it only for value 3 and hides it for every
     * other value and for null.
     */
    private LinearLayout linear_shaixuan_by_date;

    private TextView tv_shaixuan_start_time;

    private TextView tv_shaixuan_end_time;


    /**
     * adapter
     */
    private CardShaixuanByDateListAdapter shaixuanByDateListAdapter;

    /**
     * Entry last passed to setCurData; null until a tap or a caller sets it, since initData
     * selects nothing.
     */
    private DictEntity curDic;
    public CompassSearchByDateView(Context context) {
        this(context, null);
    }

    public CompassSearchByDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassSearchByDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors end here, so views, adapter, entries and listeners are ready
        // whether the view is built in code or from layout XML.
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.compass_shaixuan_by_date, this);
        // The view fields are dereferenced right below, so this binding must run after inflate and
        // before any of them is touched.
        ViewBindUtil.bindViews(this, this);

        shaixuanByDateListAdapter = new CardShaixuanByDateListAdapter(getContext());
        listview_by_date.setAdapter(shaixuanByDateListAdapter);

        // Runs before setListener, so the entries exist before a tap can reach the item listener.
        initData();

        setListener();
    }

    private void setListener() {
        listview_by_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the adapter directly: 0 is value -1, 1 is 1, 2 is 2 and 3 is 3.
                // A tap then takes the same path as an outside setCurData call.
                DictEntity dict = (DictEntity) parent.getAdapter().getItem(position);
                setCurData(dict);
            }
        });

        tv_shaixuan_start_time.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始时间选择
                NewSelectDateDialog dialog = new NewSelectDateDialog(getContext(),"选择开始时间");
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        // The dialog result is cast to String and shown as text; any other type
                        // would throw ClassCastException here.
                        tv_shaixuan_start_time.setText((String) data);
                    }
                });
            }
        }, null));

        tv_shaixuan_end_time.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //结束时间选择
                NewSelectDateDialog dialog = new NewSelectDateDialog(getContext(),"选择结束时间");
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        tv_shaixuan_end_time.setText((String) data);
                    }
                });
            }
        }, null));

        linear_by_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is read from visibility itself rather than a flag. VISIBLE collapses with
                // the up icon; GONE or INVISIBLE expands with the down icon.
                if(linear_shaixuan_by_date_root.getVisibility() == View.VISIBLE){
                    linear_shaixuan_by_date_root.setVisibility(View.GONE);
                    iv_compass_shaixuan_xiala.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
                } else {
                    linear_shaixuan_by_date_root.setVisibility(View.VISIBLE);
                    iv_compass_shaixuan_xiala.setImageResource(com.cytalin.instantmessage.library.R.drawable.down);
                }
            }
        });

    }

    /**
     * The adapter selects by value string, so a caller's fresh DictEntity with value 3 marks the
     * custom entry and shows the date row.
     */
    public void setCurData(DictEntity dict) {
        curDic = dict;
        if(curDic != null){
            shaixuanByDateListAdapter.setCurrentSelected(dict.getValue());
            // Values 1 and 2 only hide the date row. Any value other than 1, 2 or 3 (such as -1)
            // also resets both hints. setHint changes the placeholder only, so dates already set
            // as text stay and are still returned by the getters.
            if("3".equals(dict.getValue())){
                //自定义
                linear_shaixuan_by_date.setVisibility(VISIBLE);
            } else if("1".equals(dict.getValue())){
                //本周
                linear_shaixuan_by_date.setVisibility(GONE);
            } else if("2".equals(dict.getValue())){
                //本月
                linear_shaixuan_by_date.setVisibility(GONE);
            } else {
                //-1 全部
                tv_shaixuan_start_time.setHint("请选择开始时间");
                tv_shaixuan_end_time.setHint("请选择结束时间");
                linear_shaixuan_by_date.setVisibility(GONE);
            }
        } else {
            // Null behaves like the -1 entry: hints reset, date row hidden and -1 marked in the
            // adapter, while curDic itself stays null.
            tv_shaixuan_start_time.setHint("请选择开始时间");
            tv_shaixuan_end_time.setHint("请选择结束时间");
            linear_shaixuan_by_date.setVisibility(GONE);
            shaixuanByDateListAdapter.setCurrentSelected("-1");
        }
    }

    private void initData() {
        // Clearing first keeps the list at exactly four entries if this ever runs again.
        shaixuanByDateListAdapter.clear();

        List<DictEntity> listData = new ArrayList<DictEntity>();

        //全部
        DictEntity dictEntityAll = new DictEntity();
        dictEntityAll.setLabel("全部");
        dictEntityAll.setValue("-1");
        listData.add(dictEntityAll);

        //本周
        DictEntity dictEntityWeek = new DictEntity();
        dictEntityWeek.setLabel("本周");
        dictEntityWeek.setValue("1");
        listData.add(dictEntityWeek);

        //本月
        DictEntity dictEntityMonth = new DictEntity();
        dictEntityMonth.setLabel("本月");
        dictEntityMonth.setValue("2");
        listData.add(dictEntityMonth);

        //自定义
        DictEntity dictEntityDefine = new DictEntity();
        dictEntityDefine.setLabel("自定义");
        dictEntityDefine.setValue("3");
        listData.add(dictEntityDefine);

        // Entries keep the order they were added: -1, 1, 2, 3.
        shaixuanByDateListAdapter.addData(listData);

    }

    public DictEntity getCurDic() {
        return curDic;
    }

    /**
     * Returns the text only; the hint is not part of getText, so an unchosen field never yields
     * the placeholder.
     */
    public String getStartTime() {
        return tv_shaixuan_start_time.getText().toString();
    }

    public String getEndTime() {
        return tv_shaixuan_end_time.getText().toString();
    }

    public void setStartTime(String startTime) {
        // A blank value only sets the hint and leaves the current text, so it does not clear a
        // date already chosen.
        if(StringUtils.isBlank(startTime)){
            tv_shaixuan_start_time.setHint("请选择开始时间");
        } else {
            tv_shaixuan_start_time.setText(startTime);
        }
    }

    public void setEndTime(String endTime) {
        if(StringUtils.isBlank(endTime)){
            tv_shaixuan_end_time.setHint("请选择结束时间");
        } else {
            tv_shaixuan_end_time.setText(endTime);
        }
    }
}
