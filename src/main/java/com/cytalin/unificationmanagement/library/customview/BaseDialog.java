/*
 * Base dialog built from a layout, style, gravity and cancel flags. It inflates the layout in
 * onCreate, hands the view to the subclass's initView, and on each show applies the gravity, the
 * subclass's getParams and the cancel flags. Results leave through two callbacks:
 * tipCloseAndReturn dismisses and notifies the TipCallBack set by tipShow, while tipClose(Object)
 * dismisses and notifies the CancelCallBack.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.library.R;

public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    private int layoutId;

    private CancelCallBack cancelCallBack;
    private TipCallBack tipCallBack;

    public BaseDialog(Context context, int layoutId, int style, int gravity, boolean cancel, boolean touchCancel) {
        super(context, style);
        // Assigns the window field declared below; requestFeature is called here, before onCreate
        // sets the content view.
        window = getWindow();//获取Diaolog所在window
        window.requestFeature(window.FEATURE_NO_TITLE);// 去除标题栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 背景变暗
        this.layoutId = layoutId;
        this.mContext = context;
        this.gravity = gravity;
        this.cancel = cancel;
        this.touchCancel = touchCancel;
//        包含全面屏和非全面屏的高度
        DisplayUtil.getScreenSize(context);
    }

    private Window window;
    private int gravity;
    private boolean cancel;
    private boolean touchCancel;


    /**
     * Called from show after super.show(), so getParams is asked for fresh values on every show.
     */
    private void initDialog() {
        //设置dialog所在window的位置，对话框宽高等属性
        window.setGravity(gravity);
        WindowManager.LayoutParams lp = getParams();
        window.setAttributes(lp);
        setCancelable(cancel);
        setCanceledOnTouchOutside(touchCancel);
    }


    /**
     * Dialog calls onCreate on the first show, so initView runs before initDialog applies the
     * window params.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, layoutId, null);
        setContentView(view);
        initView(view);
    }

    public abstract void initView(View view);

    public abstract WindowManager.LayoutParams getParams();


    /**
     * 设置弹框关闭监听
     *
     * @param listener
     */
    public void touchOutSideClose(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    /**
     * The callback replaces any earlier one and stays until it is replaced again.
     */
    public void tipShow(TipCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
        show();
    }


    public void setCancelCallBack(CancelCallBack cancelCallBack) {
        this.cancelCallBack = cancelCallBack;
    }


    @Override
    public void show() {
        super.show();
        initDialog();
    }


    public void tipClose() {
        dismiss();
    }

    /**
     * Dismisses before notifying, so the callback runs with the dialog already closed; with no
     * CancelCallBack set it only dismisses.
     */
    public void tipClose(Object result) {
        tipClose();
        if (cancelCallBack != null) {
            cancelCallBack.cancelCallBack(result);
        }
    }


    /**
     * Same order as tipClose(Object), but it notifies the TipCallBack stored by tipShow.
     */
    public void tipCloseAndReturn(Object result) {
        tipClose();
        if (tipCallBack != null) {
            tipCallBack.tipCallBack(result);
        }
    }


    public void tipHide() {
        hide();
    }

    @Override
    public void hide() {
        super.hide();
        // Sets the window animation style after hiding, and that style stays in place for later
        // shows.
        window.setWindowAnimations(R.style.unification_uilibrary_module_gray_bg_style_no_animation);
    }

    public void tipShow() {
        show();
    }


    public interface TipCallBack {
        public void tipCallBack(Object result);
    }

    public interface CancelCallBack {
        public void cancelCallBack(Object result);
    }

}
