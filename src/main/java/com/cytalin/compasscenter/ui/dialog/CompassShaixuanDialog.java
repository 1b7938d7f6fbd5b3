/*
 * A side-sheet filter dialog for tasks, with four pickers: priority, source application, date
 * range and read status. The constructor pulls the previous choices from a params map by fixed
 * string keys. initView binds the views, starts the priority and application list loads with the
 * login token, restores those choices and wires the two buttons. Both buttons hand a LinkedMap
 * with the same six keys to tipCloseAndReturn: reset sends all nulls and confirm sends the current
 * picks. Because the keys match what the constructor reads, a returned map can serve as params for
 * the next dialog.
 */
package com.cytalin.compasscenter.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.compasscenter.ui.view.CompassSearchByDateView;
import com.cytalin.compasscenter.ui.view.CompassSearchFromModuleView;
import com.cytalin.compasscenter.ui.view.CompassSearchReadStatusView;
import com.cytalin.compasscenter.ui.view.CompassSearchYouxianjiView;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationcompasscenter.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CompassShaixuanDialog extends BaseDialog {
    private TextView tv_shaixuan_reset;
    private TextView tv_shaixuan_ok;

    private CompassSearchByDateView shaixuan_bydate;
    private CompassSearchReadStatusView shaixuan_readstatus;
    private CompassSearchFromModuleView shaixuan_frommodule;
    private CompassSearchYouxianjiView shaixuan_youxianji;
    /**
     * These hold the prior selections from params until setCurData applies them in initView. A
     * missing key leaves its field null, and a value of another type throws ClassCastException at
     * the cast. A null params map throws NullPointerException.
     */
    private String loginTokenInfo;
    private DictEntity dicyouxianji;
    private AppEntity appEntity;
    private DictEntity byDate;
    private String byDateEnd;
    private String byDateStart;
    private DictEntity dicReadStatus;

    public CompassShaixuanDialog(Context context, Map<String, Object> params, String loginTokenInfo) {
        super(context, R.layout.compass_shaixuan_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_right_in, 5, true, true);
        this.loginTokenInfo = loginTokenInfo;
        dicyouxianji = (DictEntity) params.get("shaixuan_youxianji");
        appEntity = (AppEntity) params.get("shaixuan_frommodule");
        byDate = (DictEntity) params.get("shaixuan_bydate");
        byDateStart = (String) params.get("shaixuan_bydate_start");
        byDateEnd = (String) params.get("shaixuan_bydate_end");
        dicReadStatus = (DictEntity) params.get("shaixuan_readstatus");
    }

    @Override
    public void initView(View view) {
        // Binding comes first because the two list loads and setCurData below all go through the
        // view fields.
        ViewBindUtil.bindViews(this, view);
        shaixuan_youxianji.getYouxianjiList(loginTokenInfo);
        shaixuan_frommodule.getAllApplication(loginTokenInfo);

        setCurData();
        setListener();
    }



    private void setListener() {
        // Reset clears every picker and returns at once with all six keys mapped to null,
        // including the start and end times.
        tv_shaixuan_reset.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shaixuan_youxianji.setCurData(null);
                shaixuan_frommodule.setCurApp(null);
                shaixuan_bydate.setCurData(null);
                shaixuan_readstatus.setCurData(null);

                Map map = new LinkedMap();
                map.put("shaixuan_youxianji", null);
                map.put("shaixuan_frommodule", null);
                map.put("shaixuan_bydate", null);
                map.put("shaixuan_readstatus", null);
                map.put("shaixuan_bydate_start", null);
                map.put("shaixuan_bydate_end", null);
                tipCloseAndReturn(map);
            }
        }, null));
        tv_shaixuan_ok.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = new LinkedMap();
                map.put("shaixuan_youxianji", shaixuan_youxianji.getCurDic());
                map.put("shaixuan_frommodule", shaixuan_frommodule.getCurApp());
                map.put("shaixuan_bydate", shaixuan_bydate.getCurDic());

                // Date choice "3" requires both a start and an end time. If either is blank, a
                // toast is shown and the handler returns without closing, so nothing is handed
                // back.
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
                // Start and end are stored for any date choice, not only for "3".
                map.put("shaixuan_bydate_start", shaixuan_bydate.getStartTime());
                map.put("shaixuan_bydate_end", shaixuan_bydate.getEndTime());
                map.put("shaixuan_readstatus", shaixuan_readstatus.getCurDic());
                tipCloseAndReturn(map);
            }
        }, null));

    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Width is 75% of DisplayUtil.widthPixels, truncated to int, so 1080 gives 810. Height
        // fills the parent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (DisplayUtil.widthPixels * 0.75);
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        return lp;
    }

    /**
     * Pushes the constructor's values into the pickers as they are. Null entries go through
     * unchanged, the same values that reset passes.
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
