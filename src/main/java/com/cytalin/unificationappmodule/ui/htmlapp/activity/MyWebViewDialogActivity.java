/*
 * Shows the inherited web page in a dialog-sized window whose width, height and gravity come from
 * intent extras. Top and center placements only resize the window. The default bottom placement
 * also shows a spacer view and watches global layout, so the spacer grows by the height the soft
 * keyboard takes from the visible frame and shrinks back when the keyboard closes.
 */
package com.cytalin.unificationappmodule.ui.htmlapp.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.utils.DisplayUtil;

public class MyWebViewDialogActivity extends MyWebViewActivity {

    /**
     * Visible frame height from the last layout pass. It starts at 0, so the first pass always
     * takes the taller branch and just records a baseline.
     */
    private int usableHeightPrevious;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewDialog();
    }

    private void initViewDialog() {
        String gravity= getIntent().getStringExtra("gravity");
        float widthScale = getIntent().getFloatExtra("widthScale",0.9f);
        float heightScale= getIntent().getFloatExtra("heightScale",.75f);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The default scales give 90% by 75% of the display, e.g. 1080 × 0.9 = 972 pixels wide.
        // The keyboard container is then given the same height as the window.
        params.width = (int)(DisplayUtil.widthPixels*widthScale);
        params.height = (int)(DisplayUtil.heightPixels*heightScale);
        rl_key_board.getLayoutParams().height=params.height;
        if("top".equals(gravity)){
            params.gravity= Gravity.TOP;
        }else if("center".equals(gravity)){
            params.gravity= Gravity.CENTER;
        }else {
            params.gravity= Gravity.BOTTOM;
            webview_bottom_line.setVisibility(View.VISIBLE);
            rl_key_board.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    rl_key_board.getWindowVisibleDisplayFrame(r);
                    int usableHeightNow = r.bottom-r.top;

                    if(usableHeightNow != usableHeightPrevious){
                        if(usableHeightNow < usableHeightPrevious){//软键盘弹出
                            // E.g. a frame that drops from 1800 to 1100 gives the spacer a height
                            // of 700, so it fills the space the keyboard took.
                            int sh=usableHeightPrevious-usableHeightNow;
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webview_bottom_line.getLayoutParams();
                            layoutParams.height = sh;
                            webview_bottom_line.setLayoutParams(layoutParams);
                        }else{//软键盘收回
                            // On close the spacer goes back to a fixed size: the gap between real
                            // and usable screen height, converted by px2dip, plus 20.
                            int sh = DisplayUtil.px2dip(MyWebViewDialogActivity.this,DisplayUtil.screenRealHeight - DisplayUtil.heightPixels)+20;
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webview_bottom_line.getLayoutParams();
                            layoutParams.height = sh;
                            webview_bottom_line.setLayoutParams(layoutParams);
                        }
                        usableHeightPrevious = usableHeightNow;
                    }
                }
            });
        }
        getWindow().setAttributes(params);
    }
}
