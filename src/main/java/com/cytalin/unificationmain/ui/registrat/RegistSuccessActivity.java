/*
 * Shows the end of registration: from the "regist_data" map in the intent it marks the optional
 * steps as done or skipped, and it fetches the new user's phone, account name, ID card and real
 * name from the server by "userId". The back row is hidden and the hardware back key is swallowed,
 * so the login button is the only exit. Outside "module_cold" mode that button posts a "login_api"
 * event with the mobile and password, plus a finish event that both this activity and
 * RegistNextActivity answer by closing. The activity listens on EventBus from onCreate to
 * onDestroy.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class RegistSuccessActivity extends BaseActivity {
    private LinearLayout linear_back;
    private TextView tv_regist_login, tv_2, tv_3, tv_4;
    private TextView tv_user_phone,tv_user_account,tv_user_identitycard,tv_user_realname;
    private ShareInfo shareInfo;
    private Map<String, String> regist_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_success);
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
        //actionbar高度
        setActionbarHeight(R.id.linear_actionbar);
        //非沉浸式状态栏 statusbar
        setActionBarBackground(R.id.linear_actionbar, R.color.white, -1);
        shareInfo = ShareInfo.newInstance(this);
        // The map holds only String values; the steps below compare them with "1" to decide
        // whether a step was completed.
        regist_data = (Map) getIntent().getSerializableExtra("regist_data");

        initView();
        setListener();
        EventBus.getDefault().register(this);

        // Called after initView and setListener, so the text views are bound before the
        // asynchronous reply fills them.
        getRegisterUserInfo();
    }

    private void initView() {
        // Hidden together with the blocked back key in dispatchKeyEvent, so the user cannot step
        // back into the completed flow.
        linear_back.setVisibility(View.GONE);
        if (regist_data != null) {
            // Any value other than "1", including a missing key, shows the step as skipped.
            if ("1".equals(regist_data.get("regist_2"))) {
                tv_2.setText("已完成");
                tv_2.setTextColor(ColorUtil.convertToColorInt("18d67d"));
            } else {
                tv_2.setText("已跳过");
                tv_2.setTextColor(ColorUtil.convertToColorInt("bbbbbb"));
            }
            if ("1".equals(regist_data.get("regist_3"))) {
                tv_3.setText("已完成");
                tv_3.setTextColor(ColorUtil.convertToColorInt("18d67d"));
                tv_4.setText("审核中");
                tv_4.setTextColor(ColorUtil.convertToColorInt("FF9800"));
            } else {
                tv_3.setText("已跳过");
                tv_3.setTextColor(ColorUtil.convertToColorInt("bbbbbb"));
                tv_4.setText("已跳过");
                tv_4.setTextColor(ColorUtil.convertToColorInt("bbbbbb"));
            }
            // Runs after the regist_3 check, so regist_4 alone decides what tv_4 finally shows.
            if ("1".equals(regist_data.get("regist_4"))) {
                tv_4.setText("已完成");
                tv_4.setTextColor(ColorUtil.convertToColorInt("18d67d"));
            } else {
                tv_4.setText("已跳过");
                tv_4.setTextColor(ColorUtil.convertToColorInt("bbbbbb"));
            }
        }

    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, null);
        linear_back.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));
        tv_regist_login.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In "module_cold" mode no login is posted; the button only closes this screen.
                if (!"module_cold".equals(PropertiesUtil.readData(RegistSuccessActivity.this, "module_type",BaseApplication.config_file_path))) {
                    // Passes the mobile and password from regist_data so that the "login_api"
                    // event carries the credentials for signing in.
                    Map map = new LinkedMap();
                    map.put("mobile", regist_data.get("mobile"));
                    map.put("password", regist_data.get("password"));
                    EventBus.getDefault().post(new EventBusObject("login_api", map));
                    // Both this activity and RegistNextActivity subscribe to this type, so one
                    // post closes both screens.
                    EventBus.getDefault().post(new EventBusObject("finish_regist_next_ui_activity_when_success"));
                } else {
                    finish();
                }
            }
        }, null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventbus的回调接口方法
     *
     * @param event
     */
    public void onEventMainThread(EventBusObject event) {
        // Also reached from this activity's own login button, because the instance posting the
        // event is itself registered.
        if ("finish_regist_next_ui_activity_when_success".equals(event.getType())) {
            finish();
        }
    }

    /**
     * 获取注册用户信息
     */
    private void getRegisterUserInfo() {
        // An empty header map is sent here instead of the app-level header used on the earlier
        // screens.
        Map<String, String> header = new LinkedMap();
        Map<String, String> pathMap = new LinkedMap();
        pathMap.put("userId", regist_data.get("userId"));
        RegisterRequestApi.getRegisterUserInfoUnauth(header, pathMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        Map<String, String> userInfo = baseResponse.getData();
                        if (userInfo != null) {
                            tv_user_phone.setText(userInfo.get("mobile"));
                            tv_user_account.setText(userInfo.get("userName"));

                            // Blank or missing ID card and real-name values are shown as "未设置"
                            // instead of an empty field.
                            String idCardText = "未设置";
                            String idCard = userInfo.get("idCard");
                            if (!StringUtils.isBlank(idCard)) {
                                idCardText = idCard;
                            }
                            tv_user_identitycard.setText(idCardText);

                            String realNameText = "未设置";
                            String realName = userInfo.get("realName");
                            if (!StringUtils.isBlank(realName)) {
                                realNameText = realName;
                            }
                            tv_user_realname.setText(realNameText);
                        } else {
                            // A valid response without data gets the same toast as a failed or
                            // missing response, so all three failure cases look the same to the
                            // user.
                            ToastUtil.showToast(RegistSuccessActivity.this, "查询注册信息失败");
                        }
                    } else {
                        ToastUtil.showToast(RegistSuccessActivity.this, "查询注册信息失败");
                    }
                } else {
                    ToastUtil.showToast(RegistSuccessActivity.this, "查询注册信息失败");
                }
            }
        });
    }

    /**
     * 屏蔽物理退出按键
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of the back key is consumed; its key-up and all other keys go through
        // normal dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
