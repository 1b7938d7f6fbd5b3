/*
 * Single-button guide overlay page: the constructor keeps the caller's GuideView.ClickCallBack,
 * inflates message_guide_view and wires its next button.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.guideview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.view.GuideView;
import com.cytalin.unificationimmodule.R;

public class MessageGuideView extends LinearLayout {
    private GuideView.ClickCallBack clickCallBack;

    public MessageGuideView(Context context, GuideView.ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack = clickCallBack;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.message_guide_view, this);
        setListener();
    }

    /**
     * Only a next button exists here, reported with the tag "guide_next", matching the tag the
     * contact guide uses for its next button. Presses are ignored while the callback is null.
     */
    private void setListener() {
        findViewById(R.id.tv_guide_next).setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onClickCallBack(v, "guide_next");
                }
            }
        }, null));
    }
}
