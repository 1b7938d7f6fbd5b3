/*
 * Shows a guide overlay whose back and OK buttons report to a GuideView.ClickCallBack, and whose
 * save-status row toggles a status image on and off. The constructor stores the callback before
 * initView, so the listeners built in setListener can read it. Taps reach the callback with the
 * tags "guide_back" and "guide_ok". The toggle stays inside this view.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.view.GuideView;
import com.cytalin.unificationappmodule.R;

public class AppHomeMenuGuideView extends LinearLayout {

    /**
     * Supplied by the constructor. When it is null, taps on back and OK are swallowed after
     * passing through ClickProxy.
     */
    private GuideView.ClickCallBack clickCallBack;

    public AppHomeMenuGuideView(Context context, GuideView.ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack = clickCallBack;
        initView();
    }

    /**
     * The visibility of this image is the only state the save-status row changes, and this class
     * never reads it back.
     */
    private ImageView iv_guide_status;

    /**
     * The layout must be inflated into this view before the findViewById calls, or the lookups
     * return null and setListener would throw.
     */
    private void initView() {
        inflate(getContext(), R.layout.apphomemenu_guide_view, this);
        iv_guide_status = (ImageView) findViewById(R.id.iv_guide_status);
        setListener();
    }

    private void setListener() {
        findViewById(R.id.tv_guide_back).setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onClickCallBack(v, "guide_back");
                }
            }
        }, null));
        findViewById(R.id.tv_guide_ok).setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onClickCallBack(v, "guide_ok");
                }
            }
        }, null));
        findViewById(R.id.linear_save_status).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE turns into VISIBLE; VISIBLE or INVISIBLE both go to GONE.
                if (iv_guide_status.getVisibility() == GONE) {
                    iv_guide_status.setVisibility(View.VISIBLE);
                } else {
                    iv_guide_status.setVisibility(GONE);
                }
            }
        });
    }
}
