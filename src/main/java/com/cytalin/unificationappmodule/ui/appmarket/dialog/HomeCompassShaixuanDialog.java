/*
 * Filter dialog shown at the right edge with four filter views: by date, from module, youxianji
 * and read status. The constructor reads the earlier choices from a map. initView binds the views,
 * asks the youxianji and from-module views to load their options with loginTokenInfo, restores the
 * earlier choices, then wires the two buttons. Both buttons finish by handing tipCloseAndReturn a
 * map with the same six keys. Reset sends all nulls, and confirm sends the current selections
 * after checking the date inputs.
 */
package com.cytalin.unificationappmodule.ui.appmarket.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.view.CompassSearchByDateView;
import com.cytalin.unificationappmodule.ui.appmarket.view.CompassSearchFromModuleView;
import com.cytalin.unificationappmodule.ui.appmarket.view.CompassSearchReadStatusView;
import com.cytalin.unificationappmodule.ui.appmarket.view.CompassSearchYouxianjiView;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class HomeCompassShaixuanDialog extends BaseDialog {
    /**
     * The view fields are assigned only through ViewBindUtil.bindViews in initView, so nothing may
     * touch them before that call.
     */
    private CompassSearchByDateView shaixuan_bydate;
    private CompassSearchFromModuleView shaixuan_frommodule;
    private CompassSearchYouxianjiView shaixuan_youxianji;
    private CompassSearchReadStatusView shaixuan_readstatus;
    private TextView tv_shaixuan_reset;
    private TextView tv_shaixuan_ok;

    /**
     * Earlier selections from the constructor map. They reach the views only when setCurData runs.
     */
    private DictEntity dicyouxianji;
    private AppEntity appEntity;
    private DictEntity byDate;
    private String loginTokenInfo, byDateStart, byDateEnd;
    private DictEntity dicReadStatus;

    /**
     * A missing key leaves its field null. A value of the wrong type throws ClassCastException at
     * the cast, and a null map throws NullPointerException.
     */
    public HomeCompassShaixuanDialog(Context mContext, Map<String, Object> data, String loginTokenInfo) {
        super(mContext, R.layout.home_compass_shaixuan_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_right_in
                , Gravity.RIGHT, true, true);
        this.loginTokenInfo = loginTokenInfo;
        dicyouxianji = (DictEntity) data.get("shaixuan_youxianji");
        appEntity = (AppEntity) data.get("shaixuan_frommodule");
        byDate = (DictEntity) data.get("shaixuan_bydate");
        byDateStart = (String) data.get("shaixuan_bydate_start");
        byDateEnd = (String) data.get("shaixuan_bydate_end");
        dicReadStatus = (DictEntity) data.get("shaixuan_readstatus");
    }

    @Override
    public void initView(View view) {
        // Binding must come first because each later step dereferences the bound view fields.
        ViewBindUtil.bindViews(this, view);
        shaixuan_youxianji.getYouxianjiList(loginTokenInfo);
        shaixuan_frommodule.getAllApplication(loginTokenInfo);
        setCurData();
        setListener();
    }

    private void setListener() {
        tv_shaixuan_reset.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears all four views, then returns every key with a null value rather
                // than leaving keys out, so a caller reading any of the six keys gets null.
                shaixuan_youxianji.setCurData(null);
                shaixuan_frommodule.setCurApp(null);
                shaixuan_bydate.setCurData(null);
                shaixuan_readstatus.setCurData(null);
                Map<String, Object> data = new LinkedMap();
                data.put("shaixuan_youxianji", null);
                data.put("shaixuan_frommodule", null);
                data.put("shaixuan_bydate", null);
                data.put("shaixuan_readstatus", null);
                data.put("shaixuan_bydate_start", null);
                data.put("shaixuan_bydate_end", null);
                tipCloseAndReturn(data);

            }
        }, null));
        tv_shaixuan_ok.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> data = new LinkedMap();
                data.put("shaixuan_youxianji", shaixuan_youxianji.getCurDic());
                data.put("shaixuan_frommodule", shaixuan_frommodule.getCurApp());
                data.put("shaixuan_bydate", shaixuan_bydate.getCurDic());
                // When the chosen date entry has value "3", both start and end times must be
                // non-blank. If start is set but end is blank, a toast asks for a time, the click
                // returns early, and the dialog stays open with nothing returned.
                if (shaixuan_bydate.getCurDic() != null && "3".equals(shaixuan_bydate.getCurDic().getValue())) {
                    if (StringUtils.isBlank(shaixuan_bydate.getStartTime())) {
                        ToastUtil.showToast(mContext, "请选择时间");
                        return;
                    }
                    if (StringUtils.isBlank(shaixuan_bydate.getEndTime())) {
                        ToastUtil.showToast(mContext, "请选择时间");
                        return;
                    }
                }
                // Start and end times are returned whatever date entry is chosen, not only for
                // value "3".
                data.put("shaixuan_bydate_start", shaixuan_bydate.getStartTime());
                data.put("shaixuan_bydate_end", shaixuan_bydate.getEndTime());
                data.put("shaixuan_readstatus", shaixuan_readstatus.getCurDic());
                tipCloseAndReturn(data);
            }
        }, null));
    }


    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // The width is 75% of the screen, truncated, so 1080 px gives 810. The height fills the
        // screen.
        p.width = (int) (DisplayUtil.widthPixels * 0.75);
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        return p;
    }

    /**
     * The date entry and its start and end times are restored through separate setters, so each
     * saved value reaches the by-date view even when the others are null.
     */
    private void setCurData() {
        shaixuan_youxianji.setCurData(dicyouxianji);
        shaixuan_frommodule.setCurApp(appEntity);
        shaixuan_bydate.setCurData(byDate);
        shaixuan_bydate.setStartTime(byDateStart);
        shaixuan_bydate.setEndTime(byDateEnd);
        shaixuan_readstatus.setCurData(dicReadStatus);
    }
}
