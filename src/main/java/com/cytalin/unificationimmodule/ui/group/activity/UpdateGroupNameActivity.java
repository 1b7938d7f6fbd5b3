/*
 * Lets the user rename a group chat session. onCreate reads "userSessionId" from the launching
 * intent and loads the matching locally stored record. setData then shows that record's photo and
 * name. While the user types, the confirm button's fill color shows whether the text is non-empty
 * and differs from the stored name. Tapping confirm sends the group id and the new name to the
 * group API, using the record's own gateway URL or falling back to the login token's gateway URL.
 * A valid response renames the in-memory record, posts a refresh event and closes the screen.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class UpdateGroupNameActivity extends CommonActivity {
    private ActionBarView actionbarview;
    private TextView tv_update_group_name, tv_update_group_name_notice_tip;
    private RoundImageView iv_session_photo;
    private ClearEditText edit_session_name;
    private ShapeLinearLayout linear_confirm;
    /**
     * Key taken from the intent extra "userSessionId"; it selects which stored record is edited.
     */
    private String userSessionId;
    /**
     * Record loaded once in onCreate; the text watcher, the request and setData all read it, and a
     * successful rename writes the new name back into it.
     */
    private NewImRecord curRecord;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.update_group_name_layout);
        super.onCreate(savedInstanceState);

        userSessionId = getIntent().getStringExtra("userSessionId");
        // The record must be loaded before setData and before any text change, because both read
        // its name.
        curRecord = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(userSessionId);
        // Runs after curRecord is assigned, since it reads the record's photo and name.
        setData();
    }

    @Override
    protected void bindViewsInit() {
        // The base step runs first; initView and setListener then run in that order and use the
        // view fields.
        super.bindViewsInit();
        initView();
        setListener();
    }

    private void initView() {
        actionbarview.setLightStatusBar();
        edit_session_name.setFocusable(true);
        // Focus goes to the name field so the user can start editing at once.
        edit_session_name.requestFocus();

        tv_update_group_name_notice_tip.setText(UserInfoUtils.getStringWithLang("chatDetail.editGroupNameTip"));
        tv_update_group_name.setText(UserInfoUtils.getStringWithLang("chatDetail.editGroupNameTitle"));
    }

    private void setListener() {
        actionbarview.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity entity) {
                String tabId = entity.getTabId();
                // Only the "back" tab is handled; any other tab id is ignored.
                if ("back".equals(tabId)) {
                    finish();
                }
            }
        });

        edit_session_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blue means the name can be sent. With stored name "Team": typing "Team A" gives
                // blue, while "Team" or an empty field gives the pale color.
                if (edit_session_name.getText().length() > 0 && !edit_session_name.getText().toString().equals(curRecord.getSessionName())) {
                    linear_confirm.setAttrFillColor(ColorUtil.convertToColorInt("#007aff"));
                } else {
                    linear_confirm.setAttrFillColor(ColorUtil.convertToColorInt("#D5E6FF"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        linear_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; a name equal to the stored one is still
                // sent.
                if (edit_session_name.getText().length() > 0) {
                    Map<String, String> headers = ImApplication.getAppImp().getHeader();
                    Map<String, String> reqparams = new LinkedMap();
                    reqparams.put("groupId", curRecord.getSessionId());
                    reqparams.put("newGroupName", edit_session_name.getText().toString());

                    // The two string entries become a JSON body such as
                    // {"groupId":"...","newGroupName":"Team A"}.
                    JSONObject reqParamsJson = new JSONObject(reqparams);
                    ImGroupRequestApi.editGroupName(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            // The record's own gateway URL is preferred; a blank one falls back to
                            // the login token's gateway URL.
                            if (!StringUtils.isBlank(curRecord.getMessageGatewayUrl())) {
                                return curRecord.getMessageGatewayUrl();
                            }
                            return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
                        }
                    }, headers, reqParamsJson, new RequestListener<BaseResponse>() {
                        @Override
                        public void requestCallBack(BaseResponse baseResponse) {
                            // Only a valid response updates the in-memory record and closes the
                            // screen; a refused or failed request leaves it open. Other screens
                            // are told to refresh through the "html_submit_after_update" event.
                            if (baseResponse != null && baseResponse.isVaild()) {
                                curRecord.setSessionName(edit_session_name.getText().toString());
                                EventBus.getDefault().post(new EventBusObject("html_submit_after_update"));
                                finish();
                            }
                        }
                    });
                }
            }
        });
    }

    private void setData() {
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(curRecord.getSessionPhoto()), iv_session_photo, ImApplication.userLogoDisplayImgOption);
        edit_session_name.setText(curRecord.getSessionName());
        // Puts the cursor after the last character of the preset name, e.g. position 4 for "Team".
        edit_session_name.setSelection(edit_session_name.getText().length());
    }
}
