/*
 * Shows a web page inside a bottom sheet that opens half expanded, cannot be hidden by dragging
 * and is not dismissed by tapping outside. The constructor keeps the context and URL, then
 * onCreate sets the layout and calls onCreateView, which puts a new HarfWebViewNew into the
 * layout's container, loads the URL and configures the sheet's behavior. The peek height is read
 * only while the view is built, so setPeekHeight has to be called before the dialog is first
 * created or shown.
 */
package com.cytalin.unificationappmodule.ui.appmarket.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationappmodule.ui.appmarket.view.HarfWebViewNew;

public class MyBottomSheetDialog extends BottomSheetDialog {

    private Context mContext;
    private String url;
    private int peekHeight;

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    public MyBottomSheetDialog(Context context, String url) {
        super(context);
        this.mContext = context;
        this.url = url;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bottom_sheet_webview_layout);
        onCreateView();
    }

    public void onCreateView() {
        HarfWebViewNew mHarfWebView = new HarfWebViewNew(mContext);
        LinearLayout mLinValue = findViewById(R.id.button_webview);
        // Clearing the container first means a repeated call replaces the web view instead of
        // stacking a second one beside it.
        mLinValue.removeAllViews();
        mLinValue.addView(mHarfWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mHarfWebView.setData(url);

        View mBottomBar = findViewById(R.id.button_webview_behavior);

        BottomSheetBehavior mBehavior = BottomSheetBehavior.from(mBottomBar);
        mBehavior.setPeekHeight(peekHeight);
        mBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);//半展开状态
        // With fit-to-contents turned off, the half-expanded state set just above becomes a real
        // middle position rather than being skipped.
        mBehavior.setFitToContents(false);
        mBehavior.setHideable(false);
        ViewGroup.LayoutParams weblayoutParsent = mBottomBar.getLayoutParams();
        // The sheet is sized to 80% of the screen height, so a 2000 px tall screen gives a 1600 px
        // sheet.
        int height = (int) (DisplayUtil.heightPixels*0.8);
        weblayoutParsent.height = height;
        mBottomBar.setLayoutParams(weblayoutParsent);
    }
}
