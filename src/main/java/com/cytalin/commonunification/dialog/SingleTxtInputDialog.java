/*
 * A centred dialog for entering one value. The label becomes the title, the hint comes from value
 * or is built from the label, and valueType picks the keyboard. OK returns the typed text, after
 * an e-mail format check when valueType is "3" and the field is not blank. Cancel closes without a
 * value.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.PatternUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

public class SingleTxtInputDialog extends BaseDialog {
    private TextView tv_cancel;
    private TextView tv_input_ok;
    private TextView tv_title;
    private EditText et_text;

    private String label;
    private String value;
    private String valueType;


    public SingleTxtInputDialog(Context context, String label, String value, String valueType) {
        super(context, R.layout.dail_dialog_kuang, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_transparentFrameWindowStyle, Gravity.CENTER, false, true);
        this.label = label;
        this.value = value;
        this.valueType = valueType;
    }


    @Override
    public void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_input_ok = (TextView) view.findViewById(R.id.tv_input_ok);
        et_text = (EditText) view.findViewById(R.id.et_text);

        // The keyboard is requested as soon as the field is found, before its hint and input type
        // are set.
        CommonApplication.getAppImp().showSoftKeyboard(et_text);
        setData();
        setListener();
    }


    private void setData() {
        tv_title.setText(label);

        // value only ever becomes the hint and is never prefilled, so it must be non-null. If it
        // already contains "请输入" ("please enter") it is used verbatim; otherwise the hint becomes
        // "请输入" + label, e.g. "请输入Phone" for label "Phone".
        if (value.contains("请输入")) {
            et_text.setHint(value);
        } else {
            et_text.setHint("请输入" + label);
        }

        // "1" plain text, "3" e-mail, otherwise decimal number
        if ("1".equals(valueType)) {
            et_text.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if ("3".equals(valueType)) {
            et_text.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            et_text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }


    private void setListener() {
        tv_input_ok.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Blank input skips the e-mail check, so an e-mail field can be submitted empty. A
                // malformed address shows "邮箱格式不正确" ("e-mail format incorrect") and keeps the
                // dialog open.
                if ("3".equals(valueType) && !StringUtils.isBlank(et_text.getText().toString())) {
                    if (!PatternUtils.checkEmail(et_text.getText().toString())) {
                        ToastUtil.showToast(mContext, "邮箱格式不正确");
                        return;
                    }

                }

                // Every other type returns the raw text unchecked, including an empty string.
                tipCloseAndReturn(et_text.getText().toString());
            }
        }, null));

        // Cancel closes through tipClose, with no value and no ClickProxy wrapper.
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipClose();
            }
        });

    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 90% of the screen width, e.g. 1080 px gives 972 px.
        params.width = (int) (DisplayUtil.widthPixels * 0.9);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

}
