/*
 * Shows a centred prompt telling the user they belong to no organisation yet, with two actions
 * that open local web pages in a web-view activity: one to create an organisation and one to join
 * one. initView binds the text views, picks the wording from the current app key and then attaches
 * the click handlers, so the views exist before anything touches them. getParams sizes the window
 * to a share of the screen width.
 */
package com.cytalin.unificationimmodule.ui.contact.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

import org.apache.commons.collections.map.LinkedMap;

public class ContactNoCompanyDialog extends BaseDialog {

    /**
     * Assigned only by ViewBindUtil.bindViews in initView; they stay null until that call, so
     * nothing may touch them earlier.
     */
    private TextView tv_title, tv_in_organ, tv_create_company, tv_join_company;

    public ContactNoCompanyDialog(Context context) {
        super(context, R.layout.contact_no_company_laout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);
        // One specific app key switches every label to school/alumni-association wording; any
        // other key, including null, falls to the workplace wording, because the constant sits on
        // the left of equals and never throws.
        if ("QHXYL".equals(ImApplication.getAppImp().getCurrentAppKey())) {
            tv_title.setText("你还没有在学校/校友会中");
            tv_in_organ.setText("进入组织后：");
            tv_create_company.setText("创建学校/校友会");
            tv_join_company.setText("加入学校/校友会");
        }else{
            tv_title.setText("你还没有在单位中");
            tv_in_organ.setText("进入单位后：");
            tv_create_company.setText("创建单位");
            tv_join_company.setText("加入单位");
        }
        setListener();
    }

    private void setListener() {
        tv_create_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                String url = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/createenterprise");
                // The page opens only when H5ViewUtils returns a non-blank local URL; otherwise
                // the click does nothing and no activity starts.
                if (!StringUtils.isBlank(url)) {
                    intent.putExtra("url", url);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "0");
                    mContext.startActivity(intent);
                }
            }
        }, null));

        tv_join_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("tokenFlag", "0");
                String url = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/joinenterprise");

                // The params extra is built from an empty map, so the web page receives an empty
                // JSON object, "{}", rather than no params extra at all.
                LinkedMap params = new LinkedMap();

                intent.putExtra("params", new Gson().toJson(params));
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 80% of the screen width, truncated by the int cast: 1080 pixels gives 864, and
        // 1081 gives 864.8, cut to 864; height follows the content.
        params.width = (int) (DisplayUtil.widthPixels * 0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
