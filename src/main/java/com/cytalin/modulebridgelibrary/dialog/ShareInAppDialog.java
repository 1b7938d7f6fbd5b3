/*
 * Shows a centered, non-animated confirmation dialog for forwarding shared content to a chat
 * session inside the app. The caller's map supplies the session name, member count, avatar image
 * list, share title and description. initView binds the annotated fields first, fills them from
 * that map, chooses a logo by the current app key and labels the source with the application name.
 * Cancel closes the dialog, and send closes it and returns the string "send", which the caller
 * uses to decide whether to forward.
 */
package com.cytalin.modulebridgelibrary.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.nineimage.NineImageLoading;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

import java.util.List;
import java.util.Map;

/**
 * App内转发 dialog
 */
public class ShareInAppDialog extends BaseDialog {

    /**
     * These fields are filled by ViewBindUtil.bindViews from the annotation ids, so they stay
     * unset until initView runs.
     */
    @ViewBindUtil.ViewInjectId(id = R.id.tv_send)
    private TextView tv_send;

    @ViewBindUtil.ViewInjectId(id = R.id.tv_cancel)
    private TextView tv_cancel;

    //群组-头像
    @ViewBindUtil.ViewInjectId(id = R.id.iv_group_avator)
    private RoundImageView iv_group_avator;

    //群组-名字
    @ViewBindUtil.ViewInjectId(id = R.id.tv_group_name)
    private TextView tv_group_name;

    //群组-成员数量
    @ViewBindUtil.ViewInjectId(id = R.id.tv_group_user_count)
    private TextView tv_group_user_count;

    //分享-标题
    @ViewBindUtil.ViewInjectId(id = R.id.tv_share_title)
    private TextView tv_share_title;

    //分享-描述
    @ViewBindUtil.ViewInjectId(id = R.id.tv_share_desc)
    private TextView tv_share_desc;

    //分享-图片
    @ViewBindUtil.ViewInjectId(id = R.id.iv_share_photo)
    private RoundImageView iv_share_photo;

    //分享-来自哪里的分享
    @ViewBindUtil.ViewInjectId(id = R.id.tv_share_from)
    private TextView tv_share_from;

    /**
     * Values are read by key in showData: "sessionName", "sessionCount", "sessionPhoto",
     * "shareTitle" and "shareDesc".
     */
    private Map<String, Object> dialogMap;

    public ShareInAppDialog(Context context, Map<String, Object> dialogMap) {
        // Uses the share layout, a gray-background style without animation, and centered gravity.
        super(context, R.layout.share_in_app_layout, R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, false);
        this.dialogMap = dialogMap;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView(View inflate) {
        // Binding must come before showData, because showData writes to the bound fields.
        ViewBindUtil.bindViews(this, inflate);
        showData();
        // //////////////////事件监听//////////////////////
        setListener();
    }

    /**
     * 显示数据
     */
    private void showData() {

        //设置群组名字
        tv_group_name.setText(StringUtils.nullToString(dialogMap.get("sessionName")));

        // A count such as 12 is shown as "(12人)"; a blank or missing count hides the view with
        // GONE so it takes no space.
        if (!StringUtils.isBlank(StringUtils.nullToString(dialogMap.get("sessionCount")))) {
            tv_group_user_count.setText("(" + dialogMap.get("sessionCount") + "人)");
            tv_group_user_count.setVisibility(View.VISIBLE);
        } else {
            tv_group_user_count.setVisibility(View.GONE);
        }

        // The "sessionPhoto" value must be a List of String, or null, for this cast. The
        // NineImageLoading object is created only for its effect on the avatar view and is not
        // kept.
        List<String> imgList = (List<String>) dialogMap.get("sessionPhoto");
        new NineImageLoading(iv_group_avator, imgList);

        // The title and description are passed through nullToString, so missing keys do not reach
        // setText as raw nulls.
        tv_share_title.setText(StringUtils.nullToString(dialogMap.get("shareTitle")));
        tv_share_desc.setText(StringUtils.nullToString(dialogMap.get("shareDesc")));

        // Any other app key falls through to the default logo.
        if ("QHXYL".equals(ModuleBridgeAppImp.getAppImp().getCurrentAppKey())) {
            //QHXYL 应用显示专属 logo
            iv_share_photo.setImageResource(R.drawable.qh_xiaoyou_logo);
        } else {
            iv_share_photo.setImageResource(R.drawable.logo);
        }

        // For example, an application name "Demo" gives "来自Demo".
        tv_share_from.setText("来自" + ModuleBridgeAppImp.getAppImp().getApplicationName());

    }

    /**
     * 事件监听
     */
    private void setListener() {
        tv_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without returning a result.
                tipClose();
            }
        }, null));

        tv_send.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string "send" is the result the caller receives when the user confirms.
                tipCloseAndReturn("send");
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // 75% of the screen width, e.g. 1080 pixels give 810.
        params.width = (int) (DisplayUtil.widthPixels * 0.75);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }


}
