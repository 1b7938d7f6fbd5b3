/*
 * Inflates a guide layout with back and next buttons and forwards each tap to the
 * GuideView.ClickCallBack given at construction. Each tap is tagged "guide_back" or "guide_next",
 * so one callback can tell the buttons apart.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.view.GuideView;
import com.cytalin.unificationappmodule.R;

/**
 * 日程引导页，返回/下一步按钮回调
 */
public class RichengGuideView extends LinearLayout {

    /**
     * May be null; both handlers check for that, and taps then do nothing.
     */
    private GuideView.ClickCallBack clickCallBack;

    public RichengGuideView(Context context, GuideView.ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack = clickCallBack;

        initView();
    }

    private void initView() {

        inflate(getContext(), R.layout.richeng_guide_view, this);

        setListener();
    }

    /**
     * Each button's listener is wrapped in a ClickProxy built with 1000 and passes the clicked
     * view plus its tag string.
     */
    private void setListener() {
        findViewById(R.id.tv_guide_back).setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickCallBack) {
                    clickCallBack.onClickCallBack(v, "guide_back");
                }
            }
        }, null));

        findViewById(R.id.tv_guide_next).setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickCallBack) {
                    clickCallBack.onClickCallBack(v, "guide_next");
                }
            }
        }, null));
    }
}
