/*
 * Shows a centered network check dialog whose tip text, option label and option behaviour come
 * from the params map passed to the constructor. initView binds the view fields, then attaches the
 * click listeners, then fills the texts, so the fields must be bound before either of the later
 * steps runs.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

import java.util.Map;

/**
 * 网络检测弹出框
 */

public class AppNetCheckDialog extends BaseDialog {
    private TextView tv_net_tip;
    private TextView tv_option;
    private ImageView iv_close;
    /**
     * The keys read are title, optionTitle and optionType. The map is kept by reference and read
     * again at click time.
     */
    private Map<String,Object> map;

    public AppNetCheckDialog(Context context, Map<String,Object> params) {
        super(context, R.layout.app_net_check_layout, R.style.unification_common_module_transparent_bg, Gravity.CENTER, false, false);
        this.map = params;
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);
        setListener();
        setData();

    }

    private void setData() {
        tv_net_tip.setText(StringUtils.nullToString(map.get("title")));
        tv_option.setText(StringUtils.nullToString(map.get("optionTitle")));
    }

    private void setListener() {
        tv_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two known optionType values close the dialog and hand back the map. Any
                // other value makes the option click do nothing.
                if("openWifiSetting".equals(map.get("optionType"))){
                    tipCloseAndReturn(map);
                }else if("openLocationPermission".equals(map.get("optionType"))){
                    tipCloseAndReturn(map);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // The width is 85% of DisplayUtil.widthPixels, truncated, so 1080 gives 918. The height
        // wraps the content.
        attr.width = (int) (DisplayUtil.widthPixels*0.85);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
        return attr;
    }
}
