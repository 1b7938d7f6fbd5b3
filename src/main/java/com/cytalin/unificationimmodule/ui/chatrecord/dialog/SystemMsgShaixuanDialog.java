/*
 * Bottom dialog for filtering a system message list: the caller passes showMap with the current
 * filter values and a sessionType, and the dialog closes with a new map of filter values. The
 * constructor copies the prior values out of showMap; initView binds the views, applies localized
 * text and the theme's primary colour, then setCurData shows the sections that fit the session
 * type and preloads their values, and setListener wires the buttons. sessionType "26" shows the
 * post client status section and "27" the post admin status section, each with circle category and
 * company; any other value shows date and keyword and, depending on which keys showMap holds, the
 * review, read-status and company sections. Confirm returns only the active branch's keys, while
 * reset returns every key set to "-1" or null.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.view.SystemMsgByDateView;
import com.cytalin.unificationimmodule.ui.chatrecord.view.SystemMsgSearchPostAdminShenHeStatusView;
import com.cytalin.unificationimmodule.ui.chatrecord.view.SystemMsgSearchPostClientShenHeStatusView;
import com.cytalin.unificationimmodule.ui.chatrecord.view.SystemMsgSearchPostCompanyView;
import com.cytalin.unificationimmodule.ui.chatrecord.view.SystemMsgSearchPostQuanziView;
import com.cytalin.unificationimmodule.ui.chatrecord.view.SystemMsgSearchReadStatusView;
import com.cytalin.unificationimmodule.ui.chatrecord.view.SystemMsgSearchShenHeStatusView;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 消息筛选弹窗
 */
public class SystemMsgShaixuanDialog extends BaseDialog {
    private ImageView iv_shaixuan_close;
    private TextView tv_shaixuan_title;
    private LinearLayout linear_date;
    private SystemMsgByDateView shaixuan_bydate;
    private LinearLayout linear_read;
    private SystemMsgSearchReadStatusView shaixuan_readstatus;
    private LinearLayout linear_shenhe;
    private SystemMsgSearchShenHeStatusView shaixuan_shenhestatus;
    private LinearLayout linear_shaixuan_by_input;
    private EditText tv_shaixuan_input;
    // 圈子分类
    private LinearLayout linear_quanzi;
    private SystemMsgSearchPostQuanziView shaixuan_post_quanzi;
    private LinearLayout linear_postclientshenhe;
    private SystemMsgSearchPostClientShenHeStatusView shaixuan_postclientshenhestatus;
    private LinearLayout linear_postadminshenhe;
    private SystemMsgSearchPostAdminShenHeStatusView shaixuan_postadminshenhestatus;
    // 选择企业
    private LinearLayout linear_post_company;
    private SystemMsgSearchPostCompanyView shaixuan_post_company;
    private TextView tv_shaixuan_by_input_title;
    private TextView tv_shaixuan_reset;
    private ShapeLinearLayout shapelinear_reset;
    private TextView tv_shaixuan_ok;
    private ShapeLinearLayout shapelinear_ok;
    /**
     * Only read, never written: the constructor pulls prior values from it, and setCurData and the
     * confirm handler read sessionType from it.
     */
    private Map<String, Object> showMap;
    private DictEntity shenheStatus;
    private DictEntity byDate;
    private String byDateStart;
    private String byDateEnd;
    private DictEntity dicReadStatus;
    private DictEntity dicshenhePostAdminStatus;
    private DictEntity dicshenhePostClientStatus;
    private DictEntity postQuanzi;
    private DictEntity postCompany;
    /**
     * When present it takes precedence over postCompany in setCurData and is applied through
     * setDefaultDic instead of setCurData.
     */
    private DictEntity defaultCompany;
    private String keyWord;

    public SystemMsgShaixuanDialog(Context context, Map<String, Object> showMap) {
        super(context, R.layout.system_msg_shaixuan_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, true, true);
        // Each value is cast as it is read, so a key holding an object of another type fails here
        // with ClassCastException, while an absent key just leaves its field null.
        this.showMap = showMap;
        //审核状态
        shenheStatus = (DictEntity) this.showMap.get("shaixuan_shenhe");
        //日期
        byDate = (DictEntity) this.showMap.get("shaixuan_bydate");
        //根据日期 指定开始时间
        byDateStart = (String) this.showMap.get("shaixuan_bydate_start");
        //根据日期 指定结束时间
        byDateEnd = (String) this.showMap.get("shaixuan_bydate_end");
        //阅读状态
        dicReadStatus = (DictEntity) this.showMap.get("shaixuan_readstatus");
        dicshenhePostAdminStatus = (DictEntity) this.showMap.get("shaixuan_post_admin_shenhe");
        dicshenhePostClientStatus = (DictEntity) this.showMap.get("shaixuan_post_client_shenhe");
        // 圈子分类
        postQuanzi = (DictEntity) this.showMap.get("shaixuan_quanzi");
        //发布企业
        postCompany = (DictEntity) this.showMap.get("shaixuan_post_company");
        //默认企业
        defaultCompany = (DictEntity) this.showMap.get("shaixuan_default_company");
        //关键字
        keyWord = (String) this.showMap.get("shaixuan_keyWord");
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);
        // The hint joins two localized strings, the input tip followed by the keyword tip, and the
        // same keyword tip also titles the input section.
        tv_shaixuan_input.setHint(UserInfoUtils.getStringWithLang("noticeList.noticeFilterInputTip") + UserInfoUtils.getStringWithLang("noticeList.noticeFilterKeyWordTip"));
        tv_shaixuan_by_input_title.setText(UserInfoUtils.getStringWithLang("noticeList.noticeFilterKeyWordTip"));
        tv_shaixuan_title.setText(UserInfoUtils.getStringWithLang("noticeList.noticeFilterTitle"));
        shapelinear_reset.setAttrStrokeColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        tv_shaixuan_reset.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        tv_shaixuan_reset.setText(UserInfoUtils.getStringWithLang("noticeList.filterReset"));
        shapelinear_ok.setAttrFillColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        tv_shaixuan_ok.setText(UserInfoUtils.getStringWithLang("noticeList.filterConfirm"));
        // setCurData must run after bindViews because it writes into the bound section views, and
        // before setListener so that preloading values cannot fire the buttons' handlers.
        setCurData();
        setListener();
    }

    private void setListener() {
        iv_shaixuan_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon uses tipClose rather than tipCloseAndReturn, so no result map is
                // passed back for it.
                tipClose();
            }
        });
        tv_shaixuan_reset.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset first puts the date, read-status, company and review views back to an
                // empty-label entry with value "-1" and clears the keyword, then closes at once
                // without waiting for confirm.
                shaixuan_bydate.setCurData(new DictEntity("", "-1"));
                //阅读状态
                shaixuan_readstatus.setCurData(new DictEntity("", "-1"));
                //企业
                shaixuan_post_company.setCurData(new DictEntity("", "-1"));
                //关键字
                tv_shaixuan_input.setText(null);
                shaixuan_shenhestatus.setCurData(new DictEntity("", "-1"));
                // The map also carries keys this dialog never reads or shows, such as
                // shaixuan_youxianji and shaixuan_frommodule, so the caller receives a reset value
                // for each of them; LinkedMap keeps insertion order.
                Map<String, Object> resultMap = new LinkedMap();
                resultMap.put("shaixuan_youxianji", new DictEntity("", "-1"));
                resultMap.put("shaixuan_frommodule", new DictEntity("", "-1"));
                resultMap.put("shaixuan_bydate", new DictEntity("", "-1"));
                resultMap.put("shaixuan_readstatus", new DictEntity("", "-1"));
                // Date bounds and keyword are null here, whereas confirm passes the keyword as a
                // possibly empty string.
                resultMap.put("shaixuan_bydate_start", null);
                resultMap.put("shaixuan_bydate_end", null);
                resultMap.put("shaixuan_shenhe", new DictEntity("", "-1"));
                resultMap.put("shaixuan_keyWord", null);
                resultMap.put("shaixuan_post_client_shenhe", new DictEntity("", "-1"));
                resultMap.put("shaixuan_post_admin_shenhe", new DictEntity("", "-1"));
                // 圈子分类
                resultMap.put("shaixuan_quanzi", new DictEntity("", "-1"));
                //发布企业
                resultMap.put("shaixuan_post_company", new DictEntity("", "-1"));
                tipCloseAndReturn(resultMap);
            }
        }, null));
        // Confirm reads the current entries back from the section views rather than from the
        // fields loaded in the constructor, so it returns whatever the user changed.
        tv_shaixuan_ok.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> resultMap = new LinkedMap();
                // Only the keys of the active branch are written, and the keys of other branches
                // are absent from the returned map rather than reset; with sessionType "26" the
                // map holds just the client status, circle category and company.
                if ("26".equals(showMap.get("sessionType"))) {
                    resultMap.put("shaixuan_post_client_shenhe", shaixuan_postclientshenhestatus.getCurDic());
                    // 圈子分类
                    resultMap.put("shaixuan_quanzi", shaixuan_post_quanzi.getCurDic());
                    //企业
                    resultMap.put("shaixuan_post_company", shaixuan_post_company.getCurDic());
                } else if ("27".equals(showMap.get("sessionType"))) {
                    resultMap.put("shaixuan_post_admin_shenhe", shaixuan_postadminshenhestatus.getCurDic());
                    // 圈子分类
                    resultMap.put("shaixuan_quanzi", shaixuan_post_quanzi.getCurDic());
                    //企业
                    resultMap.put("shaixuan_post_company", shaixuan_post_company.getCurDic());
                } else {
                    // The generic branch returns the company entry even when setCurData hid the
                    // company section, so it carries whatever value that view holds.
                    resultMap.put("shaixuan_bydate", shaixuan_bydate.getCurDic());
                    resultMap.put("shaixuan_bydate_start", shaixuan_bydate.getStartTime());
                    resultMap.put("shaixuan_bydate_end", shaixuan_bydate.getEndTime());
                    resultMap.put("shaixuan_readstatus", shaixuan_readstatus.getCurDic());
                    resultMap.put("shaixuan_shenhe", shaixuan_shenhestatus.getCurDic());
                    // toString never yields null here, so an empty field returns "" rather than
                    // the null that reset uses.
                    resultMap.put("shaixuan_keyWord", tv_shaixuan_input.getText().toString());
                    //企业
                    resultMap.put("shaixuan_post_company", shaixuan_post_company.getCurDic());
                }
                tipCloseAndReturn(resultMap);

            }
        }, null));

    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and 80% of the real screen height: a 2400 px tall screen gives a 1920 px tall
        // dialog.
        attr.height = (int) (DisplayUtil.screenRealHeight * 0.8);
        return attr;
    }

    private void setCurData() {
        // sessionType is compared as a String, so an Integer 26 stored in showMap falls through to
        // the generic branch.
        if ("26".equals(showMap.get("sessionType"))) {
            linear_postclientshenhe.setVisibility(View.VISIBLE);
            //圈子分类
            linear_quanzi.setVisibility(View.VISIBLE);
            // The post branches apply the stored values without containsKey checks, so an absent
            // key passes null to setCurData.
            shaixuan_post_quanzi.setCurData(postQuanzi);
            //企业
            shaixuan_post_company.setCurData(postCompany);
            shaixuan_postclientshenhestatus.setCurData(dicshenhePostClientStatus);
        } else if ("27".equals(showMap.get("sessionType"))) {
            linear_postadminshenhe.setVisibility(View.VISIBLE);
            //圈子分类
            linear_quanzi.setVisibility(View.VISIBLE);
            shaixuan_post_quanzi.setCurData(postQuanzi);
            //企业
            shaixuan_post_company.setCurData(postCompany);
            shaixuan_postadminshenhestatus.setCurData(dicshenhePostAdminStatus);
        } else {
            // The generic branch shows a section only when showMap has its key; containsKey is
            // also true for a key mapped to null, in which case the section is shown and given
            // null.
            if (showMap.containsKey("shaixuan_shenhe")) {
                linear_shenhe.setVisibility(View.VISIBLE);
                shaixuan_shenhestatus.setCurData(shenheStatus);
            } else {
                linear_shenhe.setVisibility(View.GONE);
            }
            if (showMap.containsKey("shaixuan_bydate")) {
                shaixuan_bydate.setCurData(byDate);
            }
            if (showMap.containsKey("shaixuan_bydate_start")) {
                shaixuan_bydate.setStartTime(byDateStart);
            }
            if (showMap.containsKey("shaixuan_bydate_end")) {
                shaixuan_bydate.setEndTime(byDateEnd);
            }
            // The date section is always shown in this branch, while its entry and bounds are
            // applied only for keys present in showMap.
            linear_date.setVisibility(View.VISIBLE);
            if (showMap.containsKey("shaixuan_readstatus")) {
                linear_read.setVisibility(View.VISIBLE);
                shaixuan_readstatus.setCurData(dicReadStatus);
            } else {
                linear_read.setVisibility(View.GONE);
            }
            if (showMap.containsKey("shaixuan_post_company")) {
                //企业
                if (Boolean.parseBoolean(StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoValue("", "personalCenter")))) {
                    linear_post_company.setVisibility(View.GONE);
                } else {
                    linear_post_company.setVisibility(View.VISIBLE);
                }
                // defaultCompany wins over postCompany; postCompany is used only when no default
                // company was passed.
                if (defaultCompany != null) {
                    shaixuan_post_company.setDefaultDic(defaultCompany);
                } else {
                    shaixuan_post_company.setCurData(postCompany);
                }



            } else {
                linear_post_company.setVisibility(View.GONE);
            }
            // A blank keyword, whitespace only included, clears the field instead of being shown.
            if (!StringUtils.isBlank(keyWord)) {
                tv_shaixuan_input.setText(keyWord);
            } else {
                tv_shaixuan_input.setText(null);
            }
        }
    }


}
