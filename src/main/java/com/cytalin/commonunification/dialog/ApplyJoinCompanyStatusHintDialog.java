/*
 * Tells the user that a join application was approved and offers to switch to the new
 * organisation's identity. initView binds the views, writes the hint using the path from
 * applyInfo, picks the button text and cancel visibility from the login token's personalCenter
 * value, and then attaches the listeners. The switch button calls UserInfoUtils.switchUserIdentity
 * with identityId. When its callback runs, it posts refresh events on success and closes the
 * dialog in either case.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationroot.event.EventBusObject;

import java.util.Map;

/**
 * 申请加入机构审核通过后的提示
 */

public class ApplyJoinCompanyStatusHintDialog extends BaseDialog {
    private TextView tv_join_hint;
    private TextView tv_cancel;
    private TextView tv_join;
    private LinearLayout linear_cancel;
    /**
     * The keys read are path, shown in the hint, and identityId, used for the switch. A missing
     * path appears as "null" in the hint through concatenation.
     */
    private Map<String, String> applyInfo;
    private ShapeLinearLayout scardview_switch;

    public ApplyJoinCompanyStatusHintDialog(Context context,Map<String, String> applyInfo) {
        super(context, R.layout.apply_join_company_hint_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, false);
        this.applyInfo = applyInfo;
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);
        tv_join_hint.setText("你已申请加入的"+applyInfo.get("path")+",已通过审核，可以切换到新机构,体验功能。你也可以“点击首页-页面上方机构名称”中进行切换。");
        // Boolean.parseBoolean is true only for "true" in any case. Any other value, including an
        // empty one, takes the else branch, which shows the cancel controls and the switch label.
        if(Boolean.parseBoolean(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue("", "personalCenter")))){
            tv_cancel.setVisibility(View.GONE);
            // In the personalCenter case both cancel controls are hidden, and the button reads
            // join now instead of switch now.
            tv_join.setText("立即加入");
            linear_cancel.setVisibility(View.GONE);
        }else{
            tv_cancel.setVisibility(View.VISIBLE);
            tv_join.setText("立即切换");
            linear_cancel.setVisibility(View.VISIBLE);
        }
        setListener();
    }

    private void setListener() {
        // linear_cancel and tv_cancel do the same thing; each closes the dialog without a result.
        linear_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
        tv_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));

        scardview_switch.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申请者切换到申请加入的机构身份
                UserInfoUtils.switchUserIdentity(applyInfo.get("identityId"), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object object) {
                        // A null result counts as failure. No events are posted, but the dialog
                        // still closes below.
                        if(object != null){
                            //切换身份成功，通知机构列表页面刷新,表单提交页面关闭
                            de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                            de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                            de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("finish_regist_next_ui_activity_when_success"));
                        }

                        // Closes with an empty result whether or not the switch succeeded.
                        tipCloseAndReturn("");
                    }
                });
            }
        }, null));

    }


    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams attr = ApplyJoinCompanyStatusHintDialog.this.getWindow().getAttributes();
        // Uses the same 85% width as the other dialogs, but no window background is set here, so
        // the background comes from the style passed to the constructor.
        attr.width = (int) (DisplayUtil.widthPixels * 0.85);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return attr;
    }
}
