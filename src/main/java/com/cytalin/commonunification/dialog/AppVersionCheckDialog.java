/*
 * Shows a centered upgrade prompt built from a version string and an optional JSON release
 * description. initView binds the view fields, wires the cancel and update buttons, and then fills
 * the content. The JSON supplies the title, the description, the label of the content list, one
 * numbered row for each item of contentList, and optional button titles. Cancel closes with
 * "cancel", and update closes returning "ok" through the base dialog's methods.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * app version 检测弹出框
 */

public class AppVersionCheckDialog extends BaseDialog {
    private ImageView iv_bg;
    private TextView tv_app_version;
    private TextView tv_new_version;
    private TextView tv_new_version_desc;
    private TextView tv_content_label;
    private LinearLayout linear_app_new_version_content_list;
    private TextView tv_cancel;
    private TextView tv_update;
    private String version;
    private String releaseJson;

    public AppVersionCheckDialog(Context context,String version,String releaseJson) {
        super(context, R.layout.app_version_check_layout, R.style.unification_common_module_transparent_bg, Gravity.CENTER, false, false);
        this.version = version;
        this.releaseJson = releaseJson;
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);
        setListener();
        setData();

    }

    private void setData() {
        // Cleared first so that a repeated call does not append the rows twice.
        linear_app_new_version_content_list.removeAllViews();
        JsonValidator validator = new JsonValidator();
        // The JSON is parsed only when it is not blank and the validator accepts it as an object.
        // Otherwise only the version label below is set, and the other texts keep their layout
        // values.
        if(!StringUtils.isBlank(releaseJson) && validator.isJsonObject(releaseJson)){
            try {
                JSONObject jsonObject = new JSONObject(releaseJson);
                tv_new_version.setText(StringUtils.nullToString(jsonObject.optString("title")));
                tv_new_version_desc.setText(StringUtils.nullToString(jsonObject.optString("desc")));
                // The label always gets a trailing colon; a missing contentTitle makes optString
                // return "", so the label shows ":" alone.
                tv_content_label.setText(StringUtils.nullToString(jsonObject.optString("contentTitle"))+":");
                JSONArray jsonArray = jsonObject.optJSONArray("contentList");
                // A missing or empty contentList hides the list container.
                if(jsonArray != null && jsonArray.length()>0){
                    linear_app_new_version_content_list.setVisibility(View.VISIBLE);
                    // The number prefix and the item text get different shades of gray.
                    ForegroundColorSpan ordererFore = new ForegroundColorSpan(ColorUtil.convertToColorInt("#666666"));
                    ForegroundColorSpan contentFore = new ForegroundColorSpan(ColorUtil.convertToColorInt("#757575"));

                    for (int i = 0; i < jsonArray.length(); i++) {
                        TextView tv_content_item_desc = new TextView(getContext());
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // Rows read "1、" followed by the first item, then "2、" followed by the
                        // second, and so on.
                        builder.append((i+1)+"、",ordererFore,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(jsonArray.optString(i),contentFore,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_content_item_desc.setText(builder);
                        // A top padding of 20 raw pixels separates the rows; the text size is
                        // fixed at 14sp.
                        tv_content_item_desc.setPadding(0,20,0,0);
                        tv_content_item_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        linear_app_new_version_content_list.addView(tv_content_item_desc);
                    }

                    // Button titles are replaced only when they are non-blank and only inside this
                    // branch, so with an empty contentList the buttons keep their layout text.
                    if(!StringUtils.isBlank(jsonObject.optString("confirmButtonTitle"))){
                        tv_update.setText(StringUtils.nullToString(jsonObject.optString("confirmButtonTitle")));
                    }

                    if(!StringUtils.isBlank(jsonObject.optString("cancelButtonTitle"))){
                        tv_cancel.setText(StringUtils.nullToString(jsonObject.optString("cancelButtonTitle")));
                    }

                }else{
                    linear_app_new_version_content_list.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // Any parse failure is logged and the rest of this block is skipped; the version
                // label below is still set.
                LogUtils.paintE(true, "e>>>>" + e.getMessage(), this);
            }

        }
        // Set on every path. A null version shows as "Vnull" through string concatenation.
        tv_app_version.setText("V" + version);
    }

    private void setListener() {
        tv_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose("cancel");
            }
        },null));
        tv_update.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipCloseAndReturn("ok");
            }
        },null));

    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Sized like the network dialog: 85% of DisplayUtil.widthPixels, truncated, with a
        // transparent window background.
        attr.width = (int) (DisplayUtil.widthPixels*0.85);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
        return attr;
    }
}
