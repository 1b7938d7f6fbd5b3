/*
 * Registers a school student in two server steps, from a form for mobile number, SMS code,
 * password and its confirmation, real name, ID type and number, and sign-up type. The send-code
 * button first asks the server whether the number is still free and only then requests an SMS. A
 * 99-second countdown, shared through recLen, timer, task and handler, locks that button while
 * waiting. The next button validates every field in a fixed order and posts the form as JSON. On
 * success it posts a login event and a finish event over EventBus, and the activity closes itself
 * when it receives the finish event.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.IDCard;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.PatternUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmain.ui.registrat.dialog.SelectBaomingTypeDialog;
import com.cytalin.unificationmain.ui.registrat.dialog.SelectIdCardTypeDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class SchoolStudentRegistActivity extends CommonActivity {
    private NewTitleLeftView titleview_idcard_type;
    /**
     * Last ID type returned by the ID type dialog, handed back to the dialog on its next opening;
     * null until the first pick. Validation and submission read the type stored on
     * titleview_idcard_type instead.
     */
    private DictEntity selectType = null;
    private NewTitleLeftView titleview_baoming_type;
    /**
     * Last sign-up type returned by its dialog, fed back the same way; submission reads
     * titleview_baoming_type's stored type.
     */
    private DictEntity baomingSelectType = null;
    private LinearLayout linear_back;
    private TextView tv_title_regist;
    /**
     * et_regist_name holds the mobile number: it is the value checked with isMobileNO and sent as
     * "mobile".
     */
    private ClearEditText et_regist_name, et_regist_idcard;
    private TextView tv_id_card_label;
    private ClearEditText et_regist_code, et_join_company_pwd, et_join_company_queren_pwd, et_regist_realname;
    private ImageView iv_pwd, iv_queren_pwd;

    private TextView tv_regist_next;
    private TextView tv_regist_sendcode;

    /**
     * Title text taken from the launching intent's "nextTitle" extra and shown in tv_title_regist.
     */
    private String nextTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before the base onCreate, and initView uses the view fields
        // right afterwards, so they must by then refer to views of this layout.
        setContentView(R.layout.schoolstudent_regist_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar); //设置actionbar高度
        setActionBarBackground(R.id.linear_actionbar, R.color.white, -1);
        nextTitle = getIntent().getStringExtra("nextTitle");
        initView();
        // Registration is needed for onEventMainThread to receive the finish event; onDestroy
        // undoes it.
        EventBus.getDefault().register(this); //注册EventBus
    }


    private void initView() {
        setActionbarIcon(R.drawable.unification_xietong_module_back_blue, R.id.left_icon, null);

        tv_title_regist.setText(nextTitle);

        tv_regist_next.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 校验输入并提交注册
                 * */
                checkValidateCode();
            }
        }, null));

        tv_regist_sendcode.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 验证用户手机号是否可用，在发送验证码
                 * */
                if (!PatternUtils.isMobileNO(et_regist_name.getText().toString().trim())) {
                    ToastUtil.showToast(SchoolStudentRegistActivity.this, "请输入正确手机号");
                    return;
                }
                // The same trimmed number is what sendValidateCode puts into the request.
                sendValidateCode(et_regist_name.getText().toString().trim());
            }
        }, null));

        linear_back.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchoolStudentRegistActivity.this.finish();
            }
        }, null));


        /**
         * 各输入框监听，全部有内容时下一步按钮可用
         * */
        et_regist_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All six text fields carry this same test, so typing in any of them re-evaluates
                // the button. The next button is enabled and selected only when all six have at
                // least one character. The two type pickers are not part of this test;
                // checkValidateCode checks them. A field holding only spaces counts as filled here
                // but fails the isBlank checks later.
                if (et_regist_name.getText().length() > 0 && et_regist_code.getText().length() > 0
                        && et_join_company_pwd.getText().length() > 0 && et_regist_realname.getText().length() > 0 && et_join_company_queren_pwd.getText().length() > 0
                        && et_regist_idcard.getText().length() > 0) {
                    tv_regist_next.setSelected(true);
                    tv_regist_next.setEnabled(true);
                } else {
                    tv_regist_next.setSelected(false);
                    tv_regist_next.setEnabled(false);
                }

            }
        });

        et_regist_realname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same six-field test, re-run when the real-name field changes.
                if (et_regist_name.getText().length() > 0 && et_regist_code.getText().length() > 0
                        && et_join_company_pwd.getText().length() > 0 && et_regist_realname.getText().length() > 0 && et_join_company_queren_pwd.getText().length() > 0
                        && et_regist_idcard.getText().length() > 0) {
                    tv_regist_next.setSelected(true);
                    tv_regist_next.setEnabled(true);
                } else {
                    tv_regist_next.setSelected(false);
                    tv_regist_next.setEnabled(false);
                }
            }
        });

        et_regist_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same test, re-run when the SMS code field changes.
                if (et_regist_name.getText().length() > 0 && et_regist_code.getText().length() > 0
                        && et_join_company_pwd.getText().length() > 0 && et_regist_realname.getText().length() > 0 && et_join_company_queren_pwd.getText().length() > 0
                        && et_regist_idcard.getText().length() > 0) {
                    tv_regist_next.setSelected(true);
                    tv_regist_next.setEnabled(true);
                } else {
                    tv_regist_next.setSelected(false);
                    tv_regist_next.setEnabled(false);
                }
            }
        });

        et_join_company_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same test, re-run when the password field changes.
                if (et_regist_name.getText().length() > 0 && et_regist_code.getText().length() > 0
                        && et_join_company_pwd.getText().length() > 0 && et_regist_realname.getText().length() > 0 && et_join_company_queren_pwd.getText().length() > 0
                        && et_regist_idcard.getText().length() > 0) {
                    tv_regist_next.setSelected(true);
                    tv_regist_next.setEnabled(true);
                } else {
                    tv_regist_next.setSelected(false);
                    tv_regist_next.setEnabled(false);
                }
            }
        });

        et_regist_idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same test, re-run when the ID number field changes.
                if (et_regist_name.getText().length() > 0 && et_regist_code.getText().length() > 0
                        && et_join_company_pwd.getText().length() > 0 && et_regist_realname.getText().length() > 0 && et_join_company_queren_pwd.getText().length() > 0
                        && et_regist_idcard.getText().length() > 0) {
                    tv_regist_next.setSelected(true);
                    tv_regist_next.setEnabled(true);
                } else {
                    tv_regist_next.setSelected(false);
                    tv_regist_next.setEnabled(false);
                }
            }
        });


        et_join_company_queren_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same test, re-run when the confirmation field changes.
                if (et_regist_name.getText().length() > 0 && et_regist_code.getText().length() > 0
                        && et_join_company_pwd.getText().length() > 0 && et_regist_realname.getText().length() > 0 && et_join_company_queren_pwd.getText().length() > 0
                        && et_regist_idcard.getText().length() > 0) {
                    tv_regist_next.setSelected(true);
                    tv_regist_next.setEnabled(true);
                } else {
                    tv_regist_next.setSelected(false);
                    tv_regist_next.setEnabled(false);
                }
            }
        });


        /**
         * 是否显示密码
         * */
        iv_pwd.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The identity comparison works because PasswordTransformationMethod.getInstance
                // returns one shared instance. Any other transformation, including none, counts as
                // visible, so a tap then switches the field to masked and shows the hide icon.
                if (et_join_company_pwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    iv_pwd.setImageResource(R.drawable.pwd_show);
                    //显示密码
                    et_join_company_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    iv_pwd.setImageResource(R.drawable.pwd_hide);
                    //隐藏密码
                    et_join_company_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        }, null));

        iv_queren_pwd.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same show/hide toggle as the password field, applied to the confirmation field
                // and its own icon.
                if (et_join_company_queren_pwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    iv_queren_pwd.setImageResource(R.drawable.pwd_show);
                    //显示密码
                    et_join_company_queren_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    iv_queren_pwd.setImageResource(R.drawable.pwd_hide);
                    //隐藏密码
                    et_join_company_queren_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        }, null));


        /**
         * 选择证件类型
         **/
        titleview_idcard_type.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection is passed in so the dialog can open with it already
                // chosen.
                SelectIdCardTypeDialog selectTypeDialog = new SelectIdCardTypeDialog(SchoolStudentRegistActivity.this, "选择证件类型", selectType);
                selectTypeDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        // The ID number is cleared on every dialog callback, even when the result
                        // is null, so a number typed for one ID type is never kept under another.
                        selectType = (DictEntity) o;
                        et_regist_idcard.setText(null);
                        if (selectType != null) {
                            // The label and value stored on the title view here are what
                            // checkValidateCode later reads through
                            // getSelectType().getLabelValue() and sends as "pidType".
                            titleview_idcard_type.setSelectType(selectType.getLabel(), selectType.getValue());
                            // All four branches set the same label and hint; the chosen value only
                            // changes how checkValidateCode validates the number.
                            if ("1".equals(selectType.getValue())) {
                                tv_id_card_label.setText("学生证件号（可用学生证件号登录系统）");
                                et_regist_idcard.setHint("请输入学生证件号");
                            } else if ("2".equals(selectType.getValue())) {
                                tv_id_card_label.setText("学生证件号（可用学生证件号登录系统）");
                                et_regist_idcard.setHint("请输入学生证件号");
                            } else if ("3".equals(selectType.getValue())) {
                                tv_id_card_label.setText("学生证件号（可用学生证件号登录系统）");
                                et_regist_idcard.setHint("请输入学生证件号");
                            } else {
                                tv_id_card_label.setText("学生证件号（可用学生证件号登录系统）");
                                et_regist_idcard.setHint("请输入学生证件号");
                            }
                        }


                    }
                });
            }
        }, null));


        /**
         * 选择报名类型
         * */
        titleview_baoming_type.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous sign-up choice is passed in so the dialog can show it as selected.
                SelectBaomingTypeDialog selectTypeDialog = new SelectBaomingTypeDialog(SchoolStudentRegistActivity.this, "报名类型", baomingSelectType);
                selectTypeDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        baomingSelectType = (DictEntity) o;
                        if (baomingSelectType != null) {
                            // Stores the pick on the view; its value is later sent as
                            // "businessType". A null result leaves the view's earlier choice
                            // unchanged.
                            titleview_baoming_type.setSelectType(baomingSelectType.getLabel(), baomingSelectType.getValue());
                        }
                    }
                });
            }
        }, null));
    }

    //发送验证码
    private void sendValidateCode(String mobile) {
        // One header map and one single-entry path map are built once and shared by both requests
        // below.
        final Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        final Map<String, String> pathMap = new LinkedMap();
        pathMap.put("mobile", mobile);
        // The countdown starts before the availability check returns, which locks the button at
        // once. Every failure branch below calls resetHint to stop it and re-enable the button.
        reGis();
        // The first request's data is true when the number may still be registered; only then is
        // the SMS request sent, with the same maps.
        RegisterRequestApi.checkMobileVaild(header, pathMap, new RequestListener<BaseResponse<Boolean, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Boolean, String> object) {
                if (object != null) {
                    if (object.isVaild()) {
                        if (object.getData().booleanValue()) {
                            RegisterRequestApi.sendValidateCode(header, pathMap, new RequestListener<BaseResponse<Boolean, String>>() {
                                @Override
                                public void requestCallBack(BaseResponse<Boolean, String> object) {
                                    if (object != null) {
                                        if (object.isVaild()) {
                                            // A valid response with data true leaves the countdown
                                            // running; data false shows the server message and
                                            // ends the countdown.
                                            if (!object.getData().booleanValue()) {
                                                ToastUtil.showToast(SchoolStudentRegistActivity.this, object.getMessage());
                                                resetHint();
                                            }
                                        } else {
                                            ToastUtil.showToast(SchoolStudentRegistActivity.this, object.getMessage());
                                            resetHint();
                                        }
                                    } else {
                                        // A null response is reported as a network failure.
                                        ToastUtil.showToast(SchoolStudentRegistActivity.this, "网络连接失败");
                                        resetHint();
                                    }
                                }
                            });
                        } else {
                            // A valid response with data false means the number is already
                            // registered.
                            ToastUtil.showToast(SchoolStudentRegistActivity.this, "手机号已经注册");
                            resetHint();
                        }
                    } else {
                        ToastUtil.showToast(SchoolStudentRegistActivity.this, object.getMessage());
                        resetHint();
                    }
                } else {
                    ToastUtil.showToast(SchoolStudentRegistActivity.this, "网络连接失败");
                    resetHint();
                }
            }
        });
    }

    //校验验证
    private void checkValidateCode() {
        // Checks run in a fixed order and each failure shows one toast and returns, so the user
        // sees only the first problem. Order: mobile, sign-up type, ID type, ID number, code,
        // password, password rule, confirmation, match, real name.
        if (StringUtils.isBlank(et_regist_name.getText().toString())) {
            ToastUtil.showToast(SchoolStudentRegistActivity.this, "请输入手机号");
            return;
        }

        if (!PatternUtils.isMobileNO(et_regist_name.getText().toString().trim())) {
            ToastUtil.showToast(SchoolStudentRegistActivity.this, "请输入正确的手机号");
            return;
        }

        // A missing type and a type with a blank value give the same message.
        if (titleview_baoming_type.getSelectType() == null) {
            ToastUtil.showToast(SchoolStudentRegistActivity.this, "请选择学生报名类型");
            return;
        }

        if (StringUtils.isBlank(titleview_baoming_type.getSelectType().getLabelValue())) {
            ToastUtil.showToast(SchoolStudentRegistActivity.this, "请选择学生报名类型");
            return;
        }

        if (titleview_idcard_type.getSelectType() == null) {
            ToastUtil.showToast(SchoolStudentRegistActivity.this, "请选择学生证件类型");
            return;
        }

        if (StringUtils.isBlank(titleview_idcard_type.getSelectType().getLabelValue())) {
            ToastUtil.showToast(SchoolStudentRegistActivity.this, "请选择学生证件类型");
            return;
        }

        // Only ID type "1" also runs IDCard.IDCardValidate on the number; types "2", "3" and any
        // other value only require a non-blank number. The other value gets a more generic prompt.
        if ("1".equals(titleview_idcard_type.getSelectType().getLabelValue())) {
            if (StringUtils.isBlank(et_regist_idcard.getText().toString())) {
                ToastUtil.showToast(SchoolStudentRegistActivity.this, "请输入学生证件号");
                return;
            }

            if (!IDCard.IDCardValidate(et_regist_idcard.getText().toString())) {
                ToastUtil.showToast(SchoolStudentRegistActivity.this, "请输入有效学生证件号");
                return;
            }
        } else if ("2".equals(titleview_idcard_type.getSelectType().getLabelValue())) {
            if (StringUtils.isBlank(et_regist_idcard.getText().toString())) {
                ToastUtil.showToast(SchoolStudentRegistActivity.this, "请输入学生证件号");
                return;
            }
        } else if ("3".equals(titleview_idcard_type.getSelectType().getLabelValue())) {
            if (StringUtils.isBlank(et_regist_idcard.getText().toString())) {
                ToastUtil.showToast(SchoolStudentRegistActivity.this, "请输入学生证件号");
                return;
            }
        } else {
            if (StringUtils.isBlank(et_regist_idcard.getText().toString())) {
                ToastUtil.showToast(SchoolStudentRegistActivity.this, "请输入证件号");
                return;
            }
        }


        if (StringUtils.isBlank(et_regist_code.getText().toString())) {
            ToastUtil.showToast(SchoolStudentRegistActivity.this, "请输入验证码");
            return;
        }

        if (StringUtils.isBlank(et_join_company_pwd.getText().toString())) {
            ToastUtil.showToast(SchoolStudentRegistActivity.this, "请输入密码");
            return;
        }

        // Both lookaheads require at least one digit and one lowercase letter, and the body allows
        // only ASCII letters and digits, 6 to 20 long. For example "abc123" passes; "ABC123" fails
        // (no lowercase), "abcdef" fails (no digit), "abc12" fails (5 characters), "abc_123" fails
        // (underscore).
        Pattern pattern = Pattern.compile("^(?=.*\\d)(?=.*[a-z])[a-zA-Z0-9]{6,20}$");
        Matcher matchers = pattern.matcher(et_join_company_pwd.getText().toString());
        if (!matchers.matches()) {
            ToastUtil.showToast(SchoolStudentRegistActivity.this, "设置密码 (密码需为6-20位字母和数字的组合)");
            return;
        }

        if (StringUtils.isBlank(et_join_company_queren_pwd.getText().toString())) {
            ToastUtil.showToast(SchoolStudentRegistActivity.this, "请确认密码");
            return;
        }

        // The comparison is exact and untrimmed, so a trailing space in one field makes the two
        // differ.
        if (!et_join_company_queren_pwd.getText().toString().equals(et_join_company_pwd.getText().toString())) {
            ToastUtil.showToast(SchoolStudentRegistActivity.this, "确认密码与输入密码不一致");
            return;
        }

        if (StringUtils.isBlank(et_regist_realname.getText().toString())) {
            ToastUtil.showToast(SchoolStudentRegistActivity.this, "请输入姓名");
            return;
        }

        // Field values go into the body as typed, without trimming.
        final Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        final Map<String, String> pathMap = new LinkedMap();
        pathMap.put("mobile", et_regist_name.getText().toString());
        pathMap.put("validateCode", et_regist_code.getText().toString());
        pathMap.put("password", et_join_company_pwd.getText().toString());
        pathMap.put("realName", et_regist_realname.getText().toString());
        pathMap.put("pidType", titleview_idcard_type.getSelectType().getLabelValue());//证件类型
        pathMap.put("pId", et_regist_idcard.getText().toString());
        // Constant data-source code sent with every registration from this screen.
        pathMap.put("dataSourceCode", "MBYH");//数据来源
        pathMap.put("businessType", titleview_baoming_type.getSelectType().getLabelValue());//报名类型

        // JSONObject copies the map's entries into a JSON object that becomes the request body.
        JSONObject jsonObject = new JSONObject(pathMap);

        RegisterRequestApi.checkValidateCodeAndRegistrySchoolStudent(header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> object) {
                if (object != null) {
                    if (object.isVaild()) {
                        // A valid response whose data is null produces no toast and no event, and
                        // the screen stays open.
                        if (object.getData() != null) {

                            Map<String, String> data = object.getData();

                            // Collects the returned user fields together with the typed mobile and
                            // password; the login payload below takes only mobile and password
                            // from it.
                            Map<String, Object> eventBusMap = new LinkedMap();
                            eventBusMap.put("regist_1", "1");
                            eventBusMap.put("userId", data.get("userId"));
                            eventBusMap.put("user_account", data.get("userName"));
                            eventBusMap.put("currentAddress", data.get("currentAddress"));
                            eventBusMap.put("nickName", data.get("nickName"));
                            eventBusMap.put("idCard", data.get("pId"));
                            eventBusMap.put("realName", data.get("realName"));
                            eventBusMap.put("userSex", data.get("userSex"));
                            eventBusMap.put("mobile", et_regist_name.getText().toString());
                            eventBusMap.put("password", et_join_company_pwd.getText().toString());

                            Map<String, Object> map = new LinkedMap();
                            map.put("mobile", eventBusMap.get("mobile"));
                            map.put("password", eventBusMap.get("password"));
                            // Posts a "login_api" event carrying the mobile number and password
                            // just registered.
                            EventBus.getDefault().post(new EventBusObject("login_api", map));  //注册成功后登录

                            // This event also reaches this activity's own onEventMainThread, which
                            // finishes it.
                            EventBus.getDefault().post(new EventBusObject("finish_regist_next_ui_activity_when_success"));//关闭下一步注册页面


                        }
                    } else {
                        // Server-side rejection, such as a wrong code, shows the server's message
                        // and keeps the form.
                        ToastUtil.showToast(SchoolStudentRegistActivity.this, object.getMessage());
                    }

                } else {
                    // A null response is shown as a wrong-code message.
                    ToastUtil.showToast(SchoolStudentRegistActivity.this, "验证码不正确");
                }
            }
        });
    }

    /**
     * Seconds left on the send-code countdown; reGis and resetHint both set it back to 99.
     */
    private int recLen = 99;
    private TimerTask task;
    /**
     * Created on the main thread with the activity, so its messages run there. TimerTask.run
     * executes on the Timer's own thread, so it only sends messages and this handler updates the
     * button text.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 is a tick that refreshes the remaining seconds; message 2 means the
                // count reached zero.
                case 1:
                    tv_regist_sendcode.setText("(" + recLen + "秒)重新获取");
                    break;
                case 2:
                    resetHint();
                    break;
            }
        }
    };

    private Timer timer = null;

    //倒计时99秒
    private void reGis() {

        // Each run decrements first and then reports. With recLen at 99 the first run, at delay 0,
        // sends 98. When recLen drops to 0 it sends message 2, and resetHint cancels the timer.
        task = new TimerTask() {
            @Override
            public void run() {
                recLen--;
                Message message = new Message();
                if (recLen > 0) {
                    message.what = 1;
                } else {
                    message.what = 2;
                }
                handler.sendMessage(message);
            }
        };
        //获取验证码按钮变为不可用
        tv_regist_sendcode.setClickable(false);
        // Resetting here lets a new countdown start from 99 even if an earlier one stopped
        // partway.
        recLen = 99;
        // A timer is created and the task scheduled only when no timer exists; resetHint sets
        // timer back to null so the next send can start a new one.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 1000); //1s
        }
        // Shows 99 at once; the first tick almost immediately replaces it with 98.
        tv_regist_sendcode.setText("(" + recLen + "秒)重新获取");
    }

    //恢复原始状态
    private void resetHint() {
        // Called from each failed send, from the zero tick, and nowhere else; it re-enables the
        // button and restores its text.
        recLen = 99;
        tv_regist_sendcode.setClickable(true);
        tv_regist_sendcode.setText("重新获取验证码");
        if (timer != null) {
            // A cancelled java.util.Timer cannot schedule again, so the field is nulled and reGis
            // builds a new one.
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            // Cancelling the task also covers the case where it is already gone from a cancelled
            // timer; nulling drops the reference.
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in onCreate so EventBus stops delivering to a
        // destroyed activity.
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);


    }

    /**
     * EventBus finds this method by its onEventMainThread name and runs it on the main thread for
     * each posted EventBusObject.
     */
    public void onEventMainThread(EventBusObject event) {
        // Only the finish event closes the screen; other types, including "login_api", are ignored
        // here.
        if ("finish_regist_next_ui_activity_when_success".equals(event.getType())) {
            SchoolStudentRegistActivity.this.finish();
        }
    }
}
