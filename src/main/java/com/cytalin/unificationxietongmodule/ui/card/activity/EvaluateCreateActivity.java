/*
 * Lets a user rate a card with whole stars, write a comment and submit both. The rating bar
 * listener truncates the chosen rating to an integer and stores it in ratingValue. The submit
 * button, throttled through ClickProxy with 1000, validates the comment and posts taskId, score
 * and content as JSON. A valid response broadcasts "update_cardinfo" and closes the screen.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class EvaluateCreateActivity extends CommonActivity {
    private TextView tv_evaluate;
    private EditText edit_comment;
    private RatingBar rb_evaluate;
    private Button btn_card_evaluate_create;
    /**
     * Starts at 0 and changes only in the rating listener, so submitting without touching the bar
     * sends a score of "0".
     */
    private int ratingValue;
    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.evaluate_create_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        getIntentData();
        initView();
        setListener();
    }

    private void getIntentData() {
        cardId = getIntent().getStringExtra("cardId");
    }

    private void initView() {
        rb_evaluate.setRating(0.0f);
        tv_evaluate.setText("0" + "分");
    }

    private void setListener() {
        setActionBarTitle("添加评价", R.id.title);
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rb_evaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates, so a rating of 3.5 becomes 3 and the bar snaps back to 3. If
                // the listener runs again with 3.0, it yields the same value. The label then shows
                // the bare number, without the suffix used in initView.
                ratingValue = (int) (rb_evaluate.getRating() / 1.0F);
                rb_evaluate.setRating(ratingValue);
                tv_evaluate.setText(ratingValue + "");
            }
        });

        btn_card_evaluate_create.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        }, null));
    }

    private void requestData() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        String content = edit_comment.getText().toString();


        // An empty comment shows a toast and sends nothing, so the score is never submitted alone.
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请填写评价内容");
            return;
        }
        Map<String, Object> paramsMap = new LinkedMap();
        paramsMap.put("taskId", cardId);
        // The score goes out as a string, not a number.
        paramsMap.put("score", ratingValue + "");
        paramsMap.put("evaluateContent", content);
        JSONObject request = new JSONObject(paramsMap);
        // The loading dialog is not cancelable. The callback hides it first on every outcome.
        UIHelper.showDialogForLoading(this, null, false);
        CardRequestApi.createEvaluateInCard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, request, new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                UIHelper.hideDialogForLoading();
                // A null or invalid response keeps the page open without showing any message.
                if (null != response) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        finish();
                    }
                }
            }
        });
    }


}
