/*
 * Shows the invitation screen: the content layout is bound, a separately inflated action bar
 * binding supplies the view ids for the title, bar height and back icon, and tapping the card
 * opens the activity registered as "WXShareActivity".
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.databinding.RecommendLayoutBinding;

public class RecommendActivity extends CommonActivity {

    private ActionbarLayoutBinding actionbarLayoutBinding;

    private RecommendLayoutBinding recommendLayoutBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated with no parent and never attached here; only its view ids are handed to the
        // base-class action bar helpers.
        actionbarLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.actionbar_layout, null, false);
        recommendLayoutBinding = DataBindingUtil.setContentView(this, R.layout.recommend_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(actionbarLayoutBinding.linearActionbarRoot.getId());
        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("邀请", actionbarLayoutBinding.title.getId());
    }

    private void setListener() {
        // Exposes this activity to the layout's data-binding variable.
        recommendLayoutBinding.setRecommendActivity(this);
        setActionbarIcon(R.drawable.back, actionbarLayoutBinding.leftIcon.getId(), new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null));

        //推荐给微信
        recommendLayoutBinding.scardviewRecommend.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivityTools.startActivity(RecommendActivity.this, "WXShareActivity");
            }
        }, null));
    }

    /**
     * Public, because data-binding expressions can only call public methods of the bound variable.
     */
    public String getAppName() {
        return UnificationUserManagementApp.getAppImp().getApplicationName();
    }

}
