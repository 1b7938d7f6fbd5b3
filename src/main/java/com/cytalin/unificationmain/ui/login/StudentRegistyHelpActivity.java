/*
 * Shows a screen titled "暂未开放" with a back icon in its action bar that closes the screen; it has
 * no other behaviour.
 */
package com.cytalin.unificationmain.ui.login;

import android.os.Bundle;
import android.view.View;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationmain.R;

public class StudentRegistyHelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_registry_help_layout);
        // The action bar height is set after setContentView, because it refers to the layout's
        // linear_actionbar_root view.
        setActionbarHeight(R.id.linear_actionbar_root);
        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("暂未开放",R.id.title);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back,R.id.left_icon,new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
