/*
 * Lets the user type a group announcement and publish it. The publish text in the action bar sends
 * the text and the group id as a JSON body to the group API, and a valid reply closes the screen.
 * Empty text is stopped with a toast before any request, and a failed or missing reply shows a
 * toast and keeps the screen open.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * <p>
 * 功能描述: 群公告发布详情页
 */
public class GroupAnnouncementReleaseActivity extends CommonActivity {
    private EditText content;
    /**
     * Intent extra "groupId", sent unchanged with the announcement.
     */
    private String groupid;

    private String messageGatewayUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        setLightStatusBar(R.id.view_actionbar_status);
        setActionBarTitle("编辑群公告", R.id.title);
        // onclickListener is a field initializer, so it is already set when onCreate passes it
        // here and below.
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, onclickListener);
        setTextViewVisibily("发布", R.id.right_text, onclickListener);
        content = (EditText) findViewById(R.id.et_view_content);
        groupid = getIntent().getStringExtra("groupId");
        messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");
    }

    /**
     * 点击监听
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both the back icon and the publish text, told apart by view id.
            int id = v.getId();
            if (id == R.id.left_icon) {
                finish();
            } else if (id == R.id.right_text) {
                editGroupAnnounce();
            }
        }
    };


    /**
     * 发布群公告
     */
    private void editGroupAnnounce() {
        String content_detail = content.getText().toString();
        // Empty input stops here, so no request is sent.
        if (StringUtils.isEmpty(content_detail)) {
            ToastUtil.showToast(GroupAnnouncementReleaseActivity.this, "请输入公告内容");
            return;
        }
        Map<String, String> heads = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("announcement", content_detail);
        params.put("groupId", groupid);
        // The body is a JSON object with the keys "announcement" and "groupId".
        JSONObject dataMap = new JSONObject(params);

        ImGroupRequestApi.editGroupAnnounce(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, heads, dataMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                onsuccess(response);
            }
        });
    }

    private void onsuccess(BaseResponse result) {
        if (result != null) {
            // A valid reply finishes the screen; an invalid one shows the server's message and
            // keeps the text for another try.
            if (result.isVaild()) {//成功
                finish();
            } else {
                ToastUtil.showToast(GroupAnnouncementReleaseActivity.this, result.getMessage());
            }
        } else {
            ToastUtil.showToast(GroupAnnouncementReleaseActivity.this, "发布群公告失败");
        }
        // Runs for every outcome, including a null reply.
        UIHelper.hideDialogForLoading();
    }

}
