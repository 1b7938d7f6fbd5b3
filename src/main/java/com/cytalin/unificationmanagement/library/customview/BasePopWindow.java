/*
 * Base popup window whose content comes either from an inflated layout or from a ready view. The
 * subclass binds views in initView and sets size in setLayoutParam, and a shared animation style
 * is applied. The show methods place the popup relative to an anchor and store a callback, which
 * closeAndReturn and hideAndReturn invoke with a result; each show call replaces the stored
 * callback.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.cytalin.instantmessage.library.R;

public abstract class BasePopWindow extends PopupWindow {

    protected Context mContext;

    private PopWindowCallBack tipCallBack;


    public BasePopWindow(Context context, int layoutId, PopWindowCallBack callBack) {
        this.mContext = context;
        // Inflating with a null parent means the root element's layout attributes from the XML are
        // not applied.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        init(view);
    }

    public BasePopWindow(Context context, int layoutId) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        init(view);

    }

    public BasePopWindow(Context context, View view) {
        this.mContext = context;
        init(view);

    }

    /**
     * initView runs before setLayoutParam, so size setup can rely on views already being bound.
     */
    private void init(View view) {
        setContentView(view);
        initView(view);
        //动画样式
        setAnimationStyle(R.style.unification_uilibrary_module_popwin_anim_style);
        setLayoutParam();
    }


    public abstract void initView(View view);

    /**
     * 设置窗体属性
     */
    public abstract void setLayoutParam();

    public void close() {
        dismiss();
    }


    public void showAsDropDown(View anchor, PopWindowCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
        showAsDropDown(anchor);
    }


    public void showAsLeft(View parent, PopWindowCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // x puts the popup's right edge at the anchor's left edge, and y raises it by 43% of the
        // popup height: an anchor top of 500 with a height of 200 gives 414.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - getWidth(), (int) (location[1] - getHeight() * 0.43));  // 弹出框左侧垂直居中、

    }


    public void showAsRight(View parent, PopWindowCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Offsets by the anchor's width, so the popup's left edge sits at the anchor's right edge.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth(), location[1]);  //默认先右后下
    }

    public void showAsUp(View parent, PopWindowCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Places the popup's bottom edge on the anchor's top edge, left-aligned with it.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - getHeight());
    }

    public void showAsUpByView(View parent, PopWindowCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        Rect rect = new Rect();
        parent.getLocalVisibleRect(rect);
        // Centres the popup on the anchor's visible part, 150 px above its top: for an anchor at x
        // 100 with visible rect 0 to 300 and a popup width of 200, x is 100 + 150 − 100 = 150.
        showAtLocation(parent, Gravity.NO_GRAVITY, (int) (location[0] + (rect.left + rect.right) * 0.5 - getWidth() * 0.5), location[1] - 150);
    }



    public void showAsLocation(View parent, int x, int y, PopWindowCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
        // The coordinates are used as given, with no gravity applied.
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }


    public boolean isShow() {
        return isShowing();
    }


    /**
     * 收起
     */
    public void closeAndReturn(Object result) {
        // Closes before calling back; with a null callback it only closes.
        close();
        if (tipCallBack != null) {
            tipCallBack.tipCallBack(result);
        }
    }

    /**
     * A single-argument call resolves to the Object overload, so this varargs version handles
     * other argument counts and passes the array on as the callback's arguments.
     */
    public void closeAndReturn(Object... result) {
        close();
        if (tipCallBack != null) {
            tipCallBack.tipCallBack(result);
        }
    }

    /**
     * 不收起，只回调结果
     */
    public void hideAndReturn(Object result) {
        // The popup stays showing; only the callback runs.
        if (tipCallBack != null) {
            tipCallBack.tipCallBack(result);
        }
    }

    /**
     * 设置弹框关闭监听
     *
     * @param listener
     */
    public void setTouchOutSide(OnDismissListener listener) {
        setOnDismissListener(listener);
    }


    /**
     * Has a single varargs method, so a one-argument result arrives as a one-element array.
     */
    public interface PopWindowCallBack {
        public void tipCallBack(Object... result);
    }


}
