/*
 * Guide overlay step that inflates its layout into itself and passes taps on its back and next
 * labels to a GuideView.ClickCallBack. Each tap is tagged "guide_back" or "guide_next", so one
 * callback can tell the two apart. The callback is fixed at construction and may be null, in which
 * case the taps do nothing.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.view.GuideView;
import com.cytalin.unificationappmodule.R;

public class AppHomeAddGuideView extends LinearLayout {
    private GuideView.ClickCallBack clickCallBack;

    public AppHomeAddGuideView(Context context, GuideView.ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack = clickCallBack;
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls in setListener only work after this line.
        inflate(getContext(), R.layout.apphomeadd_guide_view, this);
        setListener();
    }

    private void setListener() {
        findViewById(R.id.tv_guide_back).setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallBack != null) {
                    clickCallBack.onClickCallBack(view, "guide_back");
                }
            }
        }, null));
        findViewById(R.id.tv_guide_next).setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallBack != null) {
                    clickCallBack.onClickCallBack(view, "guide_next");
                }
            }
        }, null));
    }
}
