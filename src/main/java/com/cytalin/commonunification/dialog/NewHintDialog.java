/*
 * Centered prompt dialog with a message, an optional title, a confirm button, an optional cancel
 * button and an optional "don't show again" row. Each constructor only records texts and flags.
 * initView later binds the views, setData applies the texts and setListener wires the clicks.
 * Confirm reports "ok" and the no-tip row reports "hideTip" through tipCloseAndReturn, while
 * cancel reports "cancel" through tipClose.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

/**
 * 提示对话框
 */
public class NewHintDialog extends BaseDialog {

    private TextView cancel;// 取消
    private TextView determine;// 确定
    /**
     * Shown only when hintSpan is null.
     */
    private String hint;// 主体文字
    /**
     * Takes precedence over hint in setData.
     */
    private SpannableString hintSpan;//富文本
    private TextView tv_hint;// 主体控件
    private LinearLayout linear_cancel;// “取消”布局
    private LinearLayout linear_determine;// “确定”布局
    private LinearLayout linear_no_tip;// “不再提示”布局
    /**
     * When false, the cancel layout is set to GONE in setListener.
     */
    private boolean showCancel;// 是否显示取消
    /**
     * When true, the "don't show again" row is visible; only the six-argument constructor can set
     * it.
     */
    private boolean tipShow;// “不再提示”
    private String title;
    private String determineTitle;
    private String cancelTitle;

    private TextView tv_title;

    /**
     * Message-only form; the title and both button texts keep the layout's defaults.
     */
    public NewHintDialog(Context context, String hint, boolean showCancel) {
        super(context, R.layout.unification_common_module_hint_dialog_new, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, false);
        this.hint = hint;
        this.showCancel = showCancel;
    }

    /**
     * Replaces the button texts; a blank title leaves that button's layout text.
     */
    public NewHintDialog(Context context, String hint, String cancelTitle, String determineTitle, boolean showCancel) {
        super(context, R.layout.unification_common_module_hint_dialog_new, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, false);
        this.hint = hint;
        this.showCancel = showCancel;
        this.cancelTitle = cancelTitle;
        this.determineTitle = determineTitle;
    }
    /**
     * Same as the five-argument form, plus tipShow to reveal the no-tip row.
     */
    public NewHintDialog(Context context, String hint, String cancelTitle, String determineTitle, boolean tipShow, boolean showCancel) {
        super(context, R.layout.unification_common_module_hint_dialog_new, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, false);
        this.hint = hint;
        this.showCancel = showCancel;
        this.cancelTitle = cancelTitle;
        this.determineTitle = determineTitle;
        this.tipShow=tipShow;
    }


    /**
     * Rich-text message; setData shows it instead of hint.
     */
    public NewHintDialog(Context context, SpannableString hintSpan, boolean showCancel) {
        super(context, R.layout.unification_common_module_hint_dialog_new, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, false);
        this.hintSpan = hintSpan;
        this.showCancel = showCancel;
    }

    /**
     * The only constructor that passes its cancelable argument to BaseDialog; every other one
     * passes false.
     */
    public NewHintDialog(Context context, String hint, boolean cancelable, boolean showCancel) {
        super(context, R.layout.unification_common_module_hint_dialog_new, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, cancelable, false);
        this.hint = hint;
        this.showCancel = showCancel;
    }

    /**
     * Delegates to the message-only form, then sets a title that setData applies only if it is not
     * blank.
     */
    public NewHintDialog(Context context, String title, String hint, boolean showCancel) {
        this(context, hint, showCancel);
        this.title = title;
    }

    /**
     * Always shows the cancel button and replaces only the confirm text.
     */
    public NewHintDialog(Context context, String title, String hint, String determineTitle) {
        this(context, hint, true);
        this.title = title;
        this.determineTitle = determineTitle;
    }

    /**
     * Views must be bound before the theme colour, setData and setListener, because all three
     * dereference them.
     */
    @Override
    public void initView(View view) {
        tv_title= (TextView) view.findViewById(R.id.tv_title);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        linear_cancel = (LinearLayout) view.findViewById(R.id.linear_cancel);
        cancel = (TextView) view.findViewById(R.id.cancel);
        linear_determine = (LinearLayout) view.findViewById(R.id.linear_determine);
        determine = (TextView) view.findViewById(R.id.determine);
        linear_no_tip = (LinearLayout) view.findViewById(R.id.linear_no_tip);
        // 确定按钮文字颜色
        determine.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        // 设置数据源
        setData();
        // 设置事件
        setListener();
    }

    private void setData() {
        // A blank or null title keeps whatever text the layout holds.
        if(!StringUtils.isBlank(title)){
            tv_title.setText(title);
        }
        // The span wins when both could be set, so a caller that gives a span never sees hint.
        if(hintSpan!=null)
            tv_hint.setText(hintSpan);
        else
            tv_hint.setText(hint);
        // Blank button titles keep the layout's default texts.
        if(!StringUtils.isBlank(cancelTitle)){
            cancel.setText(cancelTitle);
        }
        if (!StringUtils.isBlank(determineTitle)){
            determine.setText(determineTitle);
        }
    }

    /**
     * 注册事件监听
     */
    private void setListener() {
        // Confirm closes through tipCloseAndReturn with "ok", unlike cancel, which uses tipClose.
        linear_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipCloseAndReturn("ok");
            }
        });
        if (showCancel) {
            linear_cancel.setVisibility(View.VISIBLE);
        } else {
            linear_cancel.setVisibility(View.GONE);
        }
        // The listener is attached even when the layout is GONE; a GONE view receives no clicks,
        // so it fires only when showCancel is true.
        linear_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose("cancel");
            }
        });
        if(tipShow){
            linear_no_tip.setVisibility(View.VISIBLE);
        }else{
            linear_no_tip.setVisibility(View.GONE);
        }
        // Picking "don't show again" also closes the dialog, with "hideTip" instead of "ok".
        linear_no_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipCloseAndReturn("hideTip");
            }
        });
    }

    /**
     * 设置dialog的宽度
     */
    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is three quarters of DisplayUtil.widthPixels cut to int, e.g. 1080 gives 810;
        // height wraps the content.
        lp.width = (int) (DisplayUtil.widthPixels * 0.75);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return lp;
    }
}
