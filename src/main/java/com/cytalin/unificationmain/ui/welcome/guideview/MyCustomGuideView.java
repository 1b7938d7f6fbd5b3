/*
 * Inflates a guide overlay into this LinearLayout, optionally resizes its indicator image with the
 * given layout params, and reports taps on the close area to the caller's callback with an empty
 * string. All setup runs in the constructor, so the params and the callback are fixed once the
 * view is built.
 */
package com.cytalin.unificationmain.ui.welcome.guideview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.view.GuideView;
import com.cytalin.unificationmain.R;

import java.util.Map;

public class MyCustomGuideView extends LinearLayout {
    private LinearLayout.LayoutParams layoutParams;
    private Map<String, String> guideMap;

    private ImageView iv_indicate;
    private GuideView.ClickCallBack clickCallBack;


    public MyCustomGuideView(Context context, Map<String, String> guideMap, LayoutParams layoutParams, GuideView.ClickCallBack clickCallBack) {
        super(context);
        this.layoutParams = layoutParams;
        this.guideMap = guideMap;
        this.clickCallBack = clickCallBack;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.mycustom_guide_view, this);

        iv_indicate = (ImageView) findViewById(R.id.iv_indicate);

        setListener();
    }

    private void setListener() {
        // With null params the indicator keeps the sizing from its layout file.
        if (layoutParams != null) {
            iv_indicate.setLayoutParams(layoutParams);
        }
        findViewById(R.id.linear_close).setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes the close tap do nothing.
                if (clickCallBack != null) {
                    clickCallBack.onClickCallBack(v, "");
                }
            }
        }, null));
    }

}
