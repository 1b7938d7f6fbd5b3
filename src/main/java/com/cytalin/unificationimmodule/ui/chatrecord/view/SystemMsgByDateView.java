/*
 * Time-range filter panel: a wrap-flowing chip list of preset ranges plus a custom start/end date
 * row. initView inflates the layout, installs a flexbox layout manager and adapter, fills the
 * presets, then wires the listeners. Choosing a chip goes through setCurData, which records the
 * choice, highlights it, shows the date row only for the "custom" entry and clears both dates. The
 * date fields are filled from a date dialog and emptied by their clear icons. Callers read the
 * result through getCurDic, getStartTime and getEndTime.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SystemMsgShaixuanByDateListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgByDateView extends LinearLayout {

    private RecyclerView listview_by_date;
    private LinearLayout linear_by_date;
    private LinearLayout linear_shaixuan_by_date;
    private TextView tv_shaixuan_by_date_label;

    private TextView tv_shaixuan_start_time;
    private TextView tv_shaixuan_end_time;
    private ImageView iv_start_clear;
    private LinearLayout linear_shaixuan_by_date_root;
    private ImageView iv_compass_shaixuan_xiala;
    private ImageView iv_end_clear;

    private SystemMsgShaixuanByDateListAdapter shaixuanByDateListAdapter;
    /**
     * Currently chosen range entry. It stays null until a chip is tapped or setCurData is called,
     * since initData selects nothing.
     */
    private DictEntity curDic;

    public SystemMsgByDateView(Context context) {
        this(context, null);
    }

    public SystemMsgByDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemMsgByDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.system_msg_shaixuan_by_date, this);
        ViewBindUtil.bindViews(this, this);
        // Flexbox wraps the chips onto new rows, left to right, and STRETCH makes the chips in a
        // row share its height.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        listview_by_date.setLayoutManager(flexboxLayoutManager);
        shaixuanByDateListAdapter = new SystemMsgShaixuanByDateListAdapter(getContext());
        listview_by_date.setAdapter(shaixuanByDateListAdapter);
        initData();
        setListener();
    }

    private void setListener() {
        shaixuanByDateListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping any chip, even the one already selected, re-runs setCurData and so wipes
                // dates already picked.
                DictEntity dictEntity = shaixuanByDateListAdapter.getItem(position);
                setCurData(dictEntity);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Each press builds a fresh dialog titled to select the start time. The callback result is
        // cast to String, so anything else delivered there fails the cast.
        tv_shaixuan_start_time.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewSelectDateDialog newSelectDateDialog = new NewSelectDateDialog(getContext(), "选择开始时间");
                newSelectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object msg) {
                        setStartTime((String) msg);
                    }
                });
            }
        }, null));
        tv_shaixuan_end_time.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewSelectDateDialog newSelectDateDialog = new NewSelectDateDialog(getContext(), "选择结束时间");
                newSelectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object msg) {
                        setEndTime((String) msg);
                    }
                });
            }
        }, null));
        // The empty listener still makes the container clickable, so taps on it are consumed
        // instead of reaching views behind the panel.
        linear_by_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The clear icons pass null, which empties the field and hides the icon itself.
        iv_start_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setStartTime(null);
            }
        });
        iv_end_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setEndTime(null);
            }
        });
    }

    /**
     * Both times are cleared on every call, so switching away from custom and back starts with
     * empty dates. A null entry leaves the adapter's previous highlight in place, but still hides
     * the date row and clears both dates.
     */
    public void setCurData(DictEntity entity) {
        this.curDic = entity;
        if (curDic != null) {
            shaixuanByDateListAdapter.setCurrentSelected(curDic.getValue());
        }
        if (curDic != null && "custom".equals(curDic.getValue())) {//自定义
            linear_shaixuan_by_date.setVisibility(View.VISIBLE);
        } else {
            linear_shaixuan_by_date.setVisibility(View.GONE);
        }
        setStartTime(null);
        setEndTime(null);
    }

    /**
     * Builds seven preset entries in display order, with labels from localized keys. Their values
     * are "-1", "1" to "5" and "custom", and this view itself acts only on "custom" (in
     * setCurData).
     */
    private void initData() {
        tv_shaixuan_by_date_label.setText(UserInfoUtils.getStringWithLang("noticeList.noticeFilterTimeSelectTip"));

        // Clearing first means the adapter holds only the entries built below.
        shaixuanByDateListAdapter.clear();
        List<DictEntity> allList = new ArrayList<>();
        DictEntity entity = new DictEntity();
        entity.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterTimeAll"));
        entity.setValue("-1");
        allList.add(entity);
        DictEntity entity1 = new DictEntity();
        entity1.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterTimeOneDay"));
        entity1.setValue("1");
        allList.add(entity1);
        DictEntity entity2 = new DictEntity();
        entity2.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterTimeHalfMonth"));
        entity2.setValue("2");
        allList.add(entity2);
        DictEntity entity3 = new DictEntity();
        entity3.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterTimeOneMonth"));
        entity3.setValue("3");
        allList.add(entity3);
        DictEntity entity4 = new DictEntity();
        entity4.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterTimeHalfYear"));
        entity4.setValue("4");
        allList.add(entity4);
        DictEntity entity5 = new DictEntity();
        entity5.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterTimeOneYear"));
        entity5.setValue("5");
        allList.add(entity5);
        DictEntity customEntity = new DictEntity();
        customEntity.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterTimeCustom"));
        customEntity.setValue("custom");
        allList.add(customEntity);
        shaixuanByDateListAdapter.addData(allList);
    }

    public DictEntity getCurDic() {
        return this.curDic;
    }

    /**
     * Returns the displayed text, which is empty rather than null after a clear, because TextView
     * stores null as empty text and the hint is not part of getText.
     */
    public String getStartTime() {
        return tv_shaixuan_start_time.getText().toString();
    }

    public String getEndTime() {
        return tv_shaixuan_end_time.getText().toString();
    }

    /**
     * The hint is set on each call so an empty field shows a start-time placeholder.
     * StringUtils.isEmpty decides the clear icon: a picked date shows it, while null or empty
     * hides it.
     */
    public void setStartTime(String str) {
        tv_shaixuan_start_time.setHint("开始时间");
        tv_shaixuan_start_time.setText(str);
        if (StringUtils.isEmpty(str)) {
            iv_start_clear.setVisibility(View.GONE);
        } else {
            iv_start_clear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like setStartTime, for the end field and its clear icon.
     */
    public void setEndTime(String str) {
        tv_shaixuan_end_time.setHint("结束时间");
        tv_shaixuan_end_time.setText(str);
        if (StringUtils.isEmpty(str)) {
            iv_end_clear.setVisibility(View.GONE);
        } else {
            iv_end_clear.setVisibility(View.VISIBLE);
        }
    }
}
