/*
 * Edits two settings of a single chat session, pinning and do-not-disturb, for the session id
 * given in the "userSessionId" extra. onCreate loads the session record from the local
 * NewLocalRecordService store and copies its flags onto two switches. A tap flips the switch on
 * screen, then calls the matching API at the record's own message gateway URL. A valid response
 * writes the new flag into the record, saves it and reloads the switches from the store. Both
 * switch handlers return early while the shared record field is null.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class MessageSettingActivity extends CommonActivity {
    private ActionBarView actionbar;

    private LinearLayout linear_session_top;
    private NewTitleView title_session_top;
    private SwitchButton switch_session_top;
    private SwitchButton switch_session_disturb;

    /**
     * Local copy of the session, loaded by getSessionDetail. It also supplies the gateway URL for
     * every request, so requests are only sent once a record has been found.
     */
    private NewImRecord record;

    private String userSessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.message_setting_layout);

        super.onCreate(savedInstanceState);

        actionbar.setLightStatusBar();

        // The id keys the local lookup in getSessionDetail and is also sent in every request body.
        userSessionId = getIntent().getStringExtra("userSessionId");

        initView();
        setListener();

        //获取会话详情
        getSessionDetail();
    }

    private void initView() {
        title_session_top.setTitle(UserInfoUtils.getStringWithLang("chatDetail.sessionTopSetting"));
        actionbar.setActionBarTitle(UserInfoUtils.getStringWithLang("common.settingTitle"));

        ViewUtils.changeImgColor((ImageView) switch_session_top.findViewById(com.cytalin.instantmessage.library.R.id.iv_switch_open), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor((ImageView) switch_session_disturb.findViewById(com.cytalin.instantmessage.library.R.id.iv_switch_open), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
    }

    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity item) {
                finish();
            }
        });

        //会话置顶
        switch_session_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded record there is no gateway URL and nothing to save, so the tap
                // is ignored and the switch keeps its state.
                if (record == null) {
                    return;
                }
                // The switch flips before any request is sent, and its new state picks the call.
                // For example, tapping while off makes it open, which calls setRecordTop; tapping
                // while on calls setRecordCancelTop.
                switch_session_top.setSwitchStatus(!switch_session_top.isSwitchOpen());

                if (switch_session_top.isSwitchOpen()) {
                    setRecordTop();
                } else {
                    setRecordCancelTop();
                }
            }
        });

        //消息免打扰
        switch_session_disturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record == null) {
                    return;
                }

                switch_session_disturb.setSwitchStatus(!switch_session_disturb.isSwitchOpen());
                // Open sends "1" and closed sends "0", the same string format getSessionDetail
                // reads back from the record.
                setSessionDisturbSwitch(switch_session_disturb.isSwitchOpen() ? "1" : "0");
            }
        });
    }

    /**
     * 获取会话详情
     *
     */
    private void getSessionDetail() {
        NewLocalRecordService recordService = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class);

        // The store is looked up by userSessionId. If no record is found, record stays null and
        // both switches keep their layout defaults.
        record = recordService.getRecordByKeyId(userSessionId);

        if (record != null) {
            // Only the exact string "1" turns a switch on; null or any other value turns it off.
            switch_session_top.setSwitchStatus("1".equals(record.getTopFlag()));
            switch_session_disturb.setSwitchStatus("1".equals(record.getDisturbSwitch()));
        }
    }

    /**
     * 设置会话的消息免打扰开关
     *
     * @param disturbSwitchOn 1:消息免打扰 0:消息不免打扰
     */
    private void setSessionDisturbSwitch(final String disturbSwitchOn) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> postData = new LinkedMap();
        postData.put("disturbSwitchOn", disturbSwitchOn);
        postData.put("userSessionId", userSessionId);
        JSONObject jsonObject = new JSONObject(postData);

        //设置会话的消息免打扰开关
        ImRecordRequestApi.setSessionDisturbSwitch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse responseInfo) {
                // A null or invalid response returns without reloading, so the switch keeps the
                // state set by the click handler. The pin callbacks reload on failure instead.
                if (responseInfo == null || !responseInfo.isVaild()) {
                    return;
                }

                // The stored flag takes the value that was sent, then the record is written back
                // to the local store.
                record.setDisturbSwitch(disturbSwitchOn);
                NewLocalRecordService recordService = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class);
                recordService.insert(record);

                // Reloading reads the saved record back, so the switches show what is now stored.
                getSessionDetail();
            }
        });
    }

    /**
     * 设置会话置顶
     *
     */
    private void setRecordTop() {

        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> postData = new LinkedMap();
        postData.put("userSessionId", userSessionId);

        //设置会话置顶
        ImRecordRequestApi.setRecordTopStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, postData, new RequestListener() {
            // On a valid response this callback sets the top flag to "1", then saves and reloads
            // the record.
            @Override
            public void requestCallBack(Object o) {
                // The raw listener type needs the instanceof check, which also covers a null
                // response. On failure, the reload resets the pin switch from the unchanged stored
                // flag, undoing the flip made in the click handler.
                if (!(o instanceof BaseResponse) || !((BaseResponse) o).isVaild()) {
                    getSessionDetail();
                    return;
                }
                record.setTopFlag("1");
                NewLocalRecordService recordService = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class);
                recordService.insert(record);

                getSessionDetail();
            }
        });
    }

    /**
     * 取消会话置顶
     *
     */
    private void setRecordCancelTop() {

        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> postData = new LinkedMap();
        postData.put("userSessionId", userSessionId);

        //取消会话置顶
        ImRecordRequestApi.setRecordCancelTopStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, postData, new RequestListener() {
            @Override
            public void requestCallBack(Object o) {
                if (!(o instanceof BaseResponse) || !((BaseResponse) o).isVaild()) {
                    // The same failure handling as pinning: the reload puts the switch back to
                    // match the stored flag.
                    getSessionDetail();
                    return;
                }
                // As with pinning, the flag becomes "0" on a valid response, then the record is saved
                // and the switches are reloaded.
                record.setTopFlag("0");
                NewLocalRecordService recordService = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class);
                recordService.insert(record);

                getSessionDetail();
            }
        });
    }

}
