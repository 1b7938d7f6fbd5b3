/*
 * Shows a centred consent dialog whose text carries two tappable links: one opens the service
 * agreement and one the privacy policy, each in an in-app page whose URL is read from the
 * configuration properties. The reject and agree buttons close the dialog and hand "reject" or
 * "agree" to the callback given through BaseDialog.tipShow. The view fields are filled in
 * initView, which BaseDialog.onCreate calls after inflating the layout.
 */
package com.cytalin.unificationmain.ui.welcome.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;

public class AgreementDialog extends BaseDialog {


    private TextView tv_agreement;

    private TextView tv_reject;

    private TextView tv_agree;

    /**
     * Both cancel flags are false, so neither the back key nor an outside touch dismisses it; the
     * user has to press reject or agree.
     */
    public AgreementDialog(Context context) {
        super(context, R.layout.agreement_dialog_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, false);
    }

    @Override
    public void initView(View view) {
        // Fills the TextView fields; every later line in initView depends on them being bound
        // here.
        ViewBindUtil.bindViews(this, view);


        // Marks agree as selected so its selected-state styling applies from the start.
        tv_agree.setSelected(true);

        //开始组装第一种颜色样式
        SpannableStringBuilder builder = new SpannableStringBuilder("您可阅读《软件许可及服务协议》、《隐私政策》了解详细信息。");


        //设置部分文字可以点击
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = StartActivityTools.getActivityIntent(mContext, "UserAgreementActivity");
                // The URL comes from the agreementUrl key, read through the static app instance.
                intent.putExtra("url", UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("agreementUrl"));
                intent.putExtra("nativeTitle", "服务协议");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link look with blue text and no underline.
                ds.setColor(ColorUtil.convertToColorInt("#3875f6"));
                ds.setUnderlineText(false);
            }
        };
        // The range comes from prefix lengths: start 4 (the four characters before the title), end
        // 15 (adding the eleven characters of the bracketed title), so the brackets are clickable
        // too.
        builder.setSpan(clickableSpan, "您可阅读".length(), "您可阅读《软件许可及服务协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = StartActivityTools.getActivityIntent(mContext, "UserAgreementActivity");

                String model = StringUtils.nullToString(SystemUtil.getDeviceBrand());

                // The URL comes from the privacyUrl key, read the same way as the agreement link.
                intent.putExtra("url", UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("privacyUrl"));

                intent.putExtra("nativeTitle", "隐私政策");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ColorUtil.convertToColorInt("#3875f6"));
                ds.setUnderlineText(false);
            }
        };
        // Start is 16, which is 15 plus the separating comma; end is 22, adding the six characters
        // of the bracketed privacy title.
        builder.setSpan(clickableSpan1, "您可阅读《软件许可及服务协议》、".length(), "您可阅读《软件许可及服务协议》、《隐私政策》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        tv_agreement.setText(builder);
        // Without this movement method the spans are drawn but taps never reach their onClick.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        setListener();
    }

    /**
     * Both buttons close the dialog first and then report their result string through
     * tipCloseAndReturn.
     */
    private void setListener() {
        tv_reject.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipCloseAndReturn("reject");
            }
        }, null));
        tv_agree.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipCloseAndReturn("agree");
            }
        }, null));
    }


    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is three quarters of DisplayUtil.widthPixels, so a 1080 px width gives 810, and
        // the height follows the content; BaseDialog applies these params on each show.
        params.width = (int) (DisplayUtil.widthPixels * 0.75d);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }


}
