/*
 * Shows and hides one app-wide loading dialog built from loading_layout, with an optional message
 * over a gif view. The dialog is kept in a static field, so hideDialogForLoading can dismiss
 * whatever showDialogForLoading last displayed, and a new show cancels the earlier dialog first.
 */
package com.cytalin.commonunification.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.StringUtils;

import pl.droidsonroids.gif.GifImageView;

/**
 * UI交互的Helper类,这里定义和UI相关的工具方法
 */
public class UIHelper {

    /**
     * Only one loading dialog is tracked. Showing a new one dismisses the old one if it is still
     * showing.
     */
    private static Dialog mLoadingDialog;

    /**
     * 弹出Loading对话框
     *
     * @param context
     * @param msg
     * @param cancelable
     */
    public static void showDialogForLoading(Context context, String msg,
                                            boolean cancelable) {
        // With a null context nothing is shown, and any existing dialog is left alone.
        if (context != null) {
            View loadingView = LayoutInflater.from(context).inflate(
                    R.layout.loading_layout, null);
            TextView tvLoagding = (TextView) loadingView
                    .findViewById(R.id.tv_loading);
            GifImageView iv_loading = (GifImageView) loadingView
                    .findViewById(R.id.iv_loading);
            // When StringUtils.isEmpty reports the message empty, the text view is hidden so only
            // the gif shows.
            if (StringUtils.isEmpty(msg)) {
                tvLoagding.setVisibility(View.GONE);
            } else {
                tvLoagding.setVisibility(View.VISIBLE);
            }
            tvLoagding.setText(msg);
            // Cancels a previous dialog that is still on screen before replacing it, so two
            // loading dialogs are never stacked.
            if (null != mLoadingDialog) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.cancel();
                }
                mLoadingDialog = null;
            }
            mLoadingDialog = new Dialog(
                    context,
                    com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_loading_dialog_style);
            // The cancelable flag only governs taps outside the dialog; back-key cancelling keeps
            // Dialog's default.
            mLoadingDialog.setCanceledOnTouchOutside(cancelable);
            mLoadingDialog.setContentView(loadingView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.cancel();
            }
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏正在加载框
     */
    public static void hideDialogForLoading() {
        // The field is cleared only when the dialog is still showing. If it was dismissed some
        // other way, the reference stays until the next show replaces it.
        if (null != mLoadingDialog) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.cancel();
                mLoadingDialog = null;
            }
        }
    }
}
