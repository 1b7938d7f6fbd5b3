/*
 * Edits the personal signature. The current text comes in as the intent extra "signature" and is
 * shown with a live "n/25" length counter. Confirming returns the text as the extra "text" with
 * RESULT_OK, while back finishes without setting a result.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

public class MySignatureActivity extends CommonActivity {
    private EditText et_signature;
    private TextView tv_view;
    /**
     * A missing extra leaves this null; TextView.setText treats null as empty text, so the counter
     * then starts at "0/25".
     */
    private String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_update_mysignature);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        signature = getIntent().getStringExtra("signature");

        setData();
        setListener();
    }

    private void setData() {
        et_signature.setText(signature);
        // For example, a 7-character signature shows "7/25". The 25 is only displayed here; this
        // code does not cut longer text.
        tv_view.setText(et_signature.getText().length() + "/25");
    }

    private void setListener() {
        setActionBarTitle("个性签名", com.cytalin.instantmessage.library.R.id.title);
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, onclickListener);
        setTextViewVisibily("确定", com.cytalin.instantmessage.library.R.id.right_text, onclickListener);

        et_signature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after every edit, so the counter tracks typing, pasting and deleting.
                tv_view.setText(s.length() + "/25");

            }
        });
    }

    /**
     * One listener serves both the back icon and the right-hand "确定" text, dispatching on the
     * clicked view's id.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();

            if (viewId == R.id.left_icon) {
                finish();
            } else if (viewId == com.cytalin.instantmessage.library.R.id.right_text) {
                setrelute();
            }

        }
    };

    private void setrelute() {

        // Empty input shows a toast and keeps the screen open with no result set.
        if (StringUtils.isEmpty(et_signature.getText().toString())) {
            ToastUtil.showToast(this, "内容不能为空");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("text", et_signature.getText().toString());

        // The caller receives the text in onActivityResult under the key "text".
        setResult(RESULT_OK, intent);
        finish();


    }
}
