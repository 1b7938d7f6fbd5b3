/*
 * Centered dialog showing the result of face collection: the stored face photo and a sentence
 * saying when it was recorded. Both come from the result map passed in. The photo is loaded from
 * the business server resolved through loginInfo. initView binds the views, fills them through
 * setData and then labels the OK button, which only closes the dialog.
 */
package com.cytalin.unificationattendancemodule.ui.daka.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * 人脸采集结果对话框
 */

public class CheckFaceResultDialog extends BaseDialog {
    private RoundImageView user_face;
    private TextView tv_result_tip;
    private TextView tv_ok;
    /**
     * Read only for the keys facePhoto and faceCollectionTime.
     */
    private Map<String, String> result;
    private String loginInfo;

    public CheckFaceResultDialog(Context mContext, String loginInfo, Map<String, String> result) {
        super(mContext, R.layout.check_face_result, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false,false);
        this.result = result;
        this.loginInfo = loginInfo;
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);
        setData();
        tv_ok.setText(UserInfoUtils.getStringWithLang("common.Iknow"));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
    }

    private void setData() {
        // A null or empty map leaves the image and the tip as the layout defines them.
        if (result != null && !result.isEmpty()) {
            // The image URL is the business URL, then "/storage/unauth/downloadImage/", then the
            // facePhoto value. For example, facePhoto "abc" yields the base URL followed by
            // "/storage/unauth/downloadImage/abc".
            ImageLoader.getInstance().displayImage(AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginInfo)+"/storage/unauth/downloadImage/"+result.get("facePhoto"), user_face, AttendanceApplication.userLogoDisplayImgOption);
            // The tip joins three parts with no separators: the localized lead-in, the collection
            // time formatted as yyyy-MM-dd HH:mm, and the localized trailing tip.
            String timeTip = UserInfoUtils.getStringWithLang("common.checkFaceResultDialogTip")+ CalendarUtil.StringFormat(result.get("faceCollectionTime"), "yyyy-MM-dd HH:mm") + UserInfoUtils.getStringWithLang("attendance.faceRecordTip");
            tv_result_tip.setText(timeTip);
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (DisplayUtil.widthPixels * 0.7);
        return params;
    }
}
