/*
 * Collects a title, body and star rating for a comment on one market application and posts it to
 * the server. The application id comes from the launching intent. Pressing send builds a JSON body
 * and shows a loading dialog before the request goes out. On a valid response it posts an EventBus
 * update event and closes the screen, and AppInfoDetailActivity reloads when it receives that
 * event.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class AppCommentCreateActivity extends CommonActivity {

    private RatingBar rb_create_app_comment_evaluate;
    private EditText edit_comment_title;
    private EditText edit_comment_content;
    private String applicationDetailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.app_comment_create_layout);
        super.onCreate(savedInstanceState);
        setActionBarBackground(R.id.linear_actionbar_root, com.cytalin.instantmessage.library.R.color.white, -1);
        setLightStatusBar(R.id.view_actionbar_status);
        // Sent as applicationDetailId; it stays null if the launching intent has no "appId" extra.
        applicationDetailId = getIntent().getStringExtra("appId");
        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("撰写评论", R.id.title, com.cytalin.instantmessage.library.R.color.unification_resource_module_common_text_black);
    }

    private void setListener() {
        setTextViewVisibily("取消", R.id.left_text, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Send is routed through ClickProxy with 1000L, while cancel calls finish directly.
        setTextViewVisibily("发送", R.id.right_text, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor, new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAppComment();
            }
        }, null));
    }

    private void createAppComment() {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("applicationDetailId", applicationDetailId);
        // A blank or whitespace-only title shows a toast and returns before the loading dialog or
        // any request, so nothing is sent; the content field may be empty.
        if (StringUtils.isBlank(edit_comment_title.getText().toString())) {
            ToastUtil.showToast(AppCommentCreateActivity.this, "标题不能为空");
            return;
        }
        params.put("commentTitle", edit_comment_title.getText().toString());
        params.put("commentContent", edit_comment_content.getText().toString());
        // The cast truncates the float rating, so 3.5 stars is sent as "3" and 0.5 as "0".
        params.put("score", (int) rb_create_app_comment_evaluate.getRating() + "");
        params.put("commentBy", UnificationAppModuleApplication.getAppImp().getUserId());
        // LinkedMap keeps insertion order, so the JSON fields follow the order they were put
        // above.
        JSONObject bodyObj = new JSONObject(params);
        UIHelper.showDialogForLoading(AppCommentCreateActivity.this, "", false);
        ApplicationRequestApi.createAppComment(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, bodyObj, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse commonResult) {
                // The dialog is hidden for every callback, null included; on a null or invalid
                // response the screen stays open with no message.
                UIHelper.hideDialogForLoading();
                if (null != commonResult) {
                    if (commonResult.isVaild()) {
                        // This type string must match the one AppInfoDetailActivity checks in
                        // onEventMainThread, or the detail screen will not reload.
                        EventBus.getDefault().post(new EventBusObject("notification_update_appinfo_detail"));
                        finish();
                    }
                }
            }
        });
    }
}
