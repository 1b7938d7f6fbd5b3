/*
 * Shows a card's title, description, origin line and creator line, and saves edits to the title or
 * description back to the server. setData stores the CardInfo that every focus listener reads, so
 * it must run before either field can gain focus. Both fields follow one cycle: with permission
 * (filed flag "0" and modify flag "1") gaining focus attaches a watcher that tags the field once
 * its text is non-empty, and losing focus removes the watcher and, if tagged, calls updateCardName
 * or updateCardDesc. These send JSON and post "update_cardinfo" on success. Without permission,
 * focus is cleared, the keyboard is hidden and a toast explains why.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.CoustomEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class MyCardBaseInfoView extends LinearLayout {

    private CoustomEditText tv_card_title;
    private CoustomEditText tv_card_desc;
    private TextView tv_from;
    private TextView tv_card_create_by;
    private LinearLayout linear_desc;
    /**
     * Null until setData; both focus listeners and both update methods dereference it.
     */
    private CardInfo card;
    private LinearLayout linear_card_from;
    private ImageView iv_card_form;


    public MyCardBaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * The order matters: setListener uses the bound fields, so it must follow inflate and
     * bindViews.
     */
    private void initView() {
        inflate(getContext(), R.layout.my_card_base_info_view, this);

        ViewBindUtil.bindViews(this, this);

        setListener();
    }

    public void setData(CardInfo card) {
        this.card = card;
        tv_card_title.setText(card.getTaskTitle());
        String taskDesc = this.card.getTaskDesc();

        tv_card_desc.setText(taskDesc);
        // Origin priority: a board name wins; otherwise both application name and short task name
        // are needed; otherwise the origin row is hidden. Example: blank board, application "A",
        // short name "B" gives "来自: A-B".
        if (!StringUtils.isBlank(card.getBoardName())) {
            tv_from.setText("来自工作板:" + card.getBoardName());
            linear_card_from.setVisibility(VISIBLE);
        } else {
            if (!StringUtils.isBlank(card.getApplicationName())
                    && !StringUtils.isBlank(card.getTaskDefineShortName())
            ) {
                linear_card_from.setVisibility(VISIBLE);
                tv_from.setText("来自: "
                        + card.getApplicationName()
                        + "-"
                        + card.getTaskDefineShortName());
            } else {
                linear_card_from.setVisibility(GONE);
            }
        }
        // The creation date is reparsed from a pattern with seconds to one without, then followed
        // by the creator's name.
        tv_card_create_by.setText(CalendarUtil.StringFormat(card.getCreateDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm") + " " + card.getCreateName() + " 创建");
    }

    public void hideDescView() {
        linear_desc.setVisibility(GONE);
    }

    public void setTitleEdit(boolean isAdd) {
        // Only the enabled state is changed; the permission check in the focus listener still
        // applies when focus arrives.
        tv_card_title.setEnabled(isAdd);
    }

    /**
     * 事件监听
     */
    private void setListener() {

        // One watcher instance is kept for the view's life, so the remove call on blur detaches
        // exactly the watcher added on focus.
        TextWatcher updateCardNameWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !StringUtils.isEmpty(s.toString())) {
                    // The view tag serves as the dirty marker, read and cleared in the focus
                    // listener; empty text never sets it.
                    tv_card_title.setTag("updateCardName");
                }
            }
        };

        tv_card_title.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText et = (EditText) v;
                // Permission is re-checked on every focus change, so a new CardInfo from setData
                // takes effect without rebuilding the listeners.
                if ("0".equals(card.getFiledFlag()) && "1".equals(card.getModifyFlag())) {
                    //有权限修改任务名称
                    if (hasFocus) {
                        tv_card_title.setCursorVisible(true);
                        et.addTextChangedListener(updateCardNameWatcher);
                    } else {
                        et.removeTextChangedListener(updateCardNameWatcher);
                        // The tag is cleared before the length check, so text over the limit shows
                        // the toast once and is not sent again on a later blur unless it is
                        // edited.
                        if ("updateCardName".equals(et.getTag())) {
                            tv_card_title.setTag("");
                            // When strSize of the title exceeds 500, a toast is shown and no
                            // request is made.
                            if (StringUtils.strSize(tv_card_title.getText().toString()) > 500) {
                                ToastUtil.showToast(getContext(), "任务名称不能超过500字");
                                return;
                            }
                            updateCardName(tv_card_title.getText().toString());
                        }
                    }
                } else {
                    //没有权限修改任务名称

                    //清除焦点
                    View currentFocus = ((Activity) getContext()).getCurrentFocus();
                    // Getting the focused view requires the context to be an Activity.
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                    }

                    //隐藏软键盘
                    tv_card_title.hideSoftKeyboard(tv_card_title);
                    // The cursor is hidden so the field does not look editable to a user without
                    // permission.
                    tv_card_title.setCursorVisible(false);

                    //提示用户没有权限修改
                    ToastUtil.showToast(getContext(), "您没有权限编辑名称");
                }
            }
        });

        // Clearing whatever holds focus leads into the blur branch above, which is where the save
        // happens.
        tv_card_title.setEditTextCallBack(new CoustomEditText.EditTextCallBack() {

            @Override
            public void callBack() {

                //清除焦点
                View currentFocus = ((Activity) getContext()).getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
            }
        });

        // Same pattern as the title watcher, but with its own tag value so the two fields' dirty
        // states stay separate.
        TextWatcher updateCardDescWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !StringUtils.isEmpty(s.toString())) {
                    tv_card_desc.setTag("updateCardDesc");
                }
            }
        };

        tv_card_desc.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText et = (EditText) v;

                if ("0".equals(card.getFiledFlag()) && "1".equals(card.getModifyFlag())) {
                    //有权限修改任务描述
                    if (hasFocus) {
                        tv_card_desc.setCursorVisible(true);
                        et.addTextChangedListener(updateCardDescWatcher);
                    } else {
                        et.removeTextChangedListener(updateCardDescWatcher);
                        // Unlike the title, the description is sent with no length check.
                        if ("updateCardDesc".equals(et.getTag())) {
                            tv_card_desc.setTag("");
                            updateCardDesc(tv_card_desc.getText().toString());
                        }
                    }
                } else {
                    //没有权限修改任务描述
                    //清除焦点
                    View currentFocus = ((Activity) getContext()).getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                    }

                    //隐藏软件盘
                    tv_card_desc.hideSoftKeyboard(tv_card_desc);
                    tv_card_desc.setCursorVisible(false);

                    //提示没有权限修改
                    ToastUtil.showToast(getContext(), "您没有权限编辑描述");
                }
            }
        });

        tv_card_desc.setEditTextCallBack(new CoustomEditText.EditTextCallBack() {

            @Override
            public void callBack() {

                //清除焦点
                View currentFocus = ((Activity) getContext()).getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
            }
        });

        // The icon only broadcasts "notification_card_form_view"; showing the form is left to
        // whoever handles that event.
        iv_card_form.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {

                //显示表单页面
                EventBusObject eventBusObject = new EventBusObject("notification_card_form_view");
                EventBus.getDefault().post(eventBusObject);
            }
        }, null));
    }

    /*修改任务名称*/
    private void updateCardName(Object newName) {
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        // Only null is rejected; an empty string passes. Text from the focus path comes from
        // toString, so it is never null.
        if (null == newName) {
            //提示设置新值
            ToastUtil.showToast(getContext(), "请设置有效值");
            return;
        }
        params.put("taskId", card.getTaskId());
        params.put("taskName", newName);
        // The body is built from the map, giving a JSON object with taskId and taskName.
        JSONObject jsonObject = new JSONObject(params);
        CardRequestApi.updateCardName(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, headers, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                // A null result shows "修改失败", an invalid one shows the server's message, and a
                // valid one broadcasts "update_cardinfo" so the card is reloaded.
                if (null != result) {
                    if (result.isVaild()) {

                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        // The cast requires the context to be an Activity, as in the focus
                        // listeners.
                        ToastUtil.showToast(((Activity) getContext()), result.getMessage());
                    }
                } else {
                    ToastUtil.showToast(((Activity) getContext()), "修改失败");
                }
            }
        });
    }

    /*修改任务描述*/
    private void updateCardDesc(Object newDesc) {
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        if (null == newDesc) {
            //提示设置新值
            ToastUtil.showToast(getContext(), "请设置有效值");
            return;
        }
        params.put("taskId", card.getTaskId());
        // Body fields are taskId and taskDesc; the request otherwise matches updateCardName.
        params.put("taskDesc", newDesc);

        JSONObject jsonObject = new JSONObject(params);
        CardRequestApi.updateCardDesc(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, headers, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                if (null != result) {
                    if (result.isVaild()) {

                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        ToastUtil.showToast(((Activity) getContext()), result.getMessage());
                    }
                } else {
                    ToastUtil.showToast(((Activity) getContext()), "修改失败");
                }
            }
        });
    }

    /**
     * Returns the same field the focus listeners manage, so outside changes to it go through the
     * same save cycle.
     */
    public EditText getCardTitleEdit() {
        return tv_card_title;
    }

    public EditText getCardDescEdit() {
        return tv_card_desc;
    }

    /**
     * Passes a View visibility constant, such as GONE, straight to the form icon.
     */
    public void setFormDataView(int visibility) {
        iv_card_form.setVisibility(visibility);
    }
}
