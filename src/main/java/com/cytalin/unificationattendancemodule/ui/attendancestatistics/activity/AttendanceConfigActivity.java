/*
 * Settings screen for location options: a frequency row that opens a choice dialog, two switches
 * and three rows that can be toggled. All state lives in currentFun and in each view's own switch
 * or selected flag. seListener seeds the frequency row with a default FunctionItem and wires every
 * control to change its state when clicked.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.dialog.AttendanceConfigDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;

/**
 * @Description: 考勤配置
 */
public class AttendanceConfigActivity extends CommonActivity {
    private ActionBarView actionbar;
    private NewTitleView newtitle_set_pinlv;
    private SwitchButton switch_part;
    private SwitchButton switch_time;
    private LinearLayout linear_time;

    private LinearLayout linear_1;
    private LinearLayout linear_2;
    private LinearLayout linear_3;

    private FunctionItem currentFun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.attendance_config);
        super.onCreate(savedInstanceState);
        initView();
        seListener();
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("定位设置");

    }

    private void seListener() {
        // The default item is shown on the row before any choice is made, and the dialog is opened
        // with the current item each time.
        currentFun = new FunctionItem(-1, "5分钟", "2");
        newtitle_set_pinlv.setSelectType(currentFun.getTitle(), currentFun.getOptionType());

        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity tab) {
                finish();
            }
        });

        // The dialog receives currentFun, so it opens on the last choice; the callback below
        // replaces that choice.
        newtitle_set_pinlv.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AttendanceConfigDialog dialog = new AttendanceConfigDialog(AttendanceConfigActivity.this, currentFun);
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The dialog result is cast to FunctionItem and becomes the new
                        // currentFun. The row is redrawn from it, and the next dialog starts from
                        // it.
                        currentFun = (FunctionItem) result;
                        newtitle_set_pinlv.setSelectType(currentFun.getTitle(), currentFun.getOptionType());
                    }
                });
            }
        }, null));

        switch_part.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the switch's state; nothing else depends on this switch here.
                switch_part.setSwitchStatus(!switch_part.isSwitchOpen());
            }
        });

        switch_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is checked after the flip, so it follows the new state: on shows
                // linear_time, off hides it.
                switch_time.setSwitchStatus(!switch_time.isSwitchOpen());
                if (switch_time.isSwitchOpen()) {
                    linear_time.setVisibility(View.VISIBLE);
                } else {
                    linear_time.setVisibility(View.GONE);
                }
            }
        });

        linear_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three rows flips its own selected state independently, so any number
                // of them can be selected at once.
                linear_1.setSelected(!linear_1.isSelected());
            }
        });

        linear_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear_2.setSelected(!linear_2.isSelected());
            }
        });

        linear_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear_3.setSelected(!linear_3.isSelected());
            }
        });
    }
}
