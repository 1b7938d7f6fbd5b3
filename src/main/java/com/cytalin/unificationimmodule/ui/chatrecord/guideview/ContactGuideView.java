/*
 * Guide overlay page with back and next buttons. The constructor stores the caller's
 * GuideView.ClickCallBack, then inflates contact_guide_view and wires both buttons. Each button
 * reports its press to that callback with a fixed tag.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.guideview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.view.GuideView;
import com.cytalin.unificationimmodule.R;

public class ContactGuideView extends LinearLayout {
    private GuideView.ClickCallBack clickCallBack;

    public ContactGuideView(Context context, GuideView.ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack = clickCallBack;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.contact_guide_view, this);
        setListener();
    }

    /**
     * Each button goes through ClickProxy with a 1000L argument. The callback tells the two apart
     * by the tags "guide_back" and "guide_next". A null callback makes both presses do nothing.
     */
    private void setListener() {
        findViewById(R.id.tv_guide_back).setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onClickCallBack(v, "guide_back");
                }
            }
        }, null));
        findViewById(R.id.tv_guide_next).setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onClickCallBack(v, "guide_next");
                }
            }
        }, null));
    }
}
