/*
 * Shows a centred dialog listing the shifts of one schedule cycle, with a given shift marked as
 * selected, and returns the chosen shift's rank id on confirm. The constructor only stores the
 * cycle and the current selection. initView receives the inflated root, binds the views, fills the
 * list adapter from the cycle's work-rank list, marks the selection and then wires the two
 * buttons. getParams sizes the window from the display dimensions.
 */
package com.cytalin.unificationattendancemodule.ui.daka.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.attendance.entity.ScheduCycleEntity;
import com.cytalin.unificationapilibrary.attendance.entity.SelectBanciEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.DakaSelectBanciListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

/**
 * 功能描述:选择班次记录
 */
public class DakaSelectBanCiDialog extends BaseDialog {

    private DakaSelectBanciListAdapter banciListAdapter;

    //日程数据
    private ScheduCycleEntity scheduCycle;
    //选中班次
    private SelectBanciEntity workrank;
    private ListView listview_banci;
    private TextView cancel;
    private TextView determine;

    public DakaSelectBanCiDialog(Context context, ScheduCycleEntity scheduCycle, SelectBanciEntity workrank) {

        super(context, R.layout.daka_select_banci_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, false);

        this.scheduCycle = scheduCycle;
        this.workrank = workrank;
    }

    @Override
    public void initView(View root) {
        // The list and button fields are assigned nowhere else in this class, so everything below
        // relies on this binding having filled them first.
        ViewBindUtil.bindViews(this, root);

        banciListAdapter = new DakaSelectBanciListAdapter(mContext);

        listview_banci.setAdapter(banciListAdapter);
        // The adapter is emptied before loading, so the cycle's shifts are the only entries it
        // holds.
        banciListAdapter.clear();
        banciListAdapter.addData(scheduCycle.getWorkrankList());

        // The selection is applied after the data is loaded, so the adapter can match it against
        // rows that already exist.
        banciListAdapter.setSelectedBanci(workrank);

        setListener();

    }

    private void setListener() {
        cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        }, null));

        determine.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value returned is the adapter's current selected rank id, so any change the
                // user made in the list replaces the workrank passed to the constructor.
                tipCloseAndReturn(banciListAdapter.getSelectRankId());
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {

        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        // The sizes are fractions of the display, truncated by the int cast: a 1080 by 1920 screen
        // gives 918 by 864 pixels.
        params.width = (int) (DisplayUtil.widthPixels * 0.85);
        params.height = (int) (DisplayUtil.heightPixels * 0.45);

        return params;
    }
}
