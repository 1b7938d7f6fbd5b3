/*
 * Builds one step of an on-screen guide from a string map: the constructor stores the map,
 * optional layout params and a callback, then inflates the layout and fills text, the indicator
 * image and button visibility from the map's keys. Back, next and ok presses are reported to the
 * callback as "guide_back", "guide_next" or "guide_ok", so moving between steps is left to the
 * host. A separate row toggles a status image inside the view without telling the callback. Every
 * map value is read once at construction and never refreshed.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.view.GuideView;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmanagement.library.customview.ShapeView;

import java.util.Map;

public class MyCenterGuideView extends LinearLayout {

    /**
     * Optional size and position for the shape view; when null, the inflated layout's own
     * parameters stay in effect.
     */
    private LayoutParams p;
    private ShapeView shapeview;
    private ImageView iv_guide_indicate_img;
    private TextView tv_guide_title;
    private TextView tv_guide_content;
    private TextView tv_guide_index;
    private TextView tv_guide_back;
    private TextView tv_guide_next;
    private LinearLayout linear_guide_status;
    private ImageView iv_guide_status;
    /**
     * Read only during construction; its keys drive all text, the indicator image and which
     * controls are shown.
     */
    private Map<String, String> guideMap;
    private GuideView.ClickCallBack clickCallBack;

    public MyCenterGuideView(Context context, Map<String, String> guideMap,
                             LayoutParams p, GuideView.ClickCallBack clickCallBack) {
        super(context);
        this.p = p;
        this.guideMap = guideMap;
        this.clickCallBack = clickCallBack;
        // Must run last, after the fields are assigned, because setListener reads guideMap, p and
        // clickCallBack.
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.mycenter_guide_view, this);
        shapeview = findViewById(R.id.shapeview);
        iv_guide_indicate_img = (ImageView) findViewById(R.id.iv_guide_indicate_img);
        tv_guide_title = (TextView) findViewById(R.id.tv_guide_title);
        tv_guide_content = (TextView) findViewById(R.id.tv_guide_content);
        tv_guide_index = (TextView) findViewById(R.id.tv_guide_index);
        tv_guide_back = (TextView) findViewById(R.id.tv_guide_back);
        tv_guide_next = (TextView) findViewById(R.id.tv_guide_next);
        linear_guide_status = (LinearLayout) findViewById(R.id.linear_guide_status);
        iv_guide_status = (ImageView) findViewById(R.id.iv_guide_status);

        setListener();
    }

    private void setListener() {
        tv_guide_title.setText(guideMap.get("guide_title"));
        tv_guide_content.setText(guideMap.get("guide_content"));
        tv_guide_next.setText(guideMap.get("guide_optionTitle"));
        tv_guide_index.setText(guideMap.get("guide_index"));
        // The guide_indicate_img value must be a decimal resource id; a missing or non-numeric
        // value makes parseInt throw, so construction fails.
        iv_guide_indicate_img.setImageResource(Integer.parseInt(guideMap.get("guide_indicate_img")));

        // Only the exact string "1" shows the back button; a null, absent or any other value hides
        // it.
        if ("1".equals(guideMap.get("guide_back_show"))) {
            tv_guide_back.setVisibility(VISIBLE);
        } else {
            tv_guide_back.setVisibility(GONE);
        }

        if (p != null) {
            shapeview.setLayoutParams(p);
        }

        // The back listener is attached even when the button is GONE, so it only receives clicks
        // if the button becomes visible.
        tv_guide_back.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onClickCallBack(v, "guide_back");
                }
            }
        }, null));

        // "guide_next" hides the status row and "guide_ok" shows it; any other option type leaves
        // the next button with no listener and the status row as the layout inflated it.
        if ("guide_next".equals(guideMap.get("guide_optionType"))) {
            linear_guide_status.setVisibility(GONE);
            tv_guide_next.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallBack != null) {
                        clickCallBack.onClickCallBack(v, "guide_next");
                    }
                }
            }, null));
        } else if ("guide_ok".equals(guideMap.get("guide_optionType"))) {
            linear_guide_status.setVisibility(VISIBLE);
            tv_guide_next.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallBack != null) {
                        clickCallBack.onClickCallBack(v, "guide_ok");
                    }
                }
            }, null));
        }

        // Flips the status image between GONE and VISIBLE on each tap; this state stays inside the
        // view and is never passed to the callback.
        findViewById(R.id.linear_save_status).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_guide_status.getVisibility() == GONE) {
                    iv_guide_status.setVisibility(VISIBLE);
                } else {
                    iv_guide_status.setVisibility(GONE);
                }
            }
        });
    }
}
