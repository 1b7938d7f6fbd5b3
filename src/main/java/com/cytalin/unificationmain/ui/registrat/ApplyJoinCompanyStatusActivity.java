/*
 * Displays the details and review state of one company-join application, taking everything from
 * intent extras set by the list screen and making no network request. onCreate binds the views,
 * copies the extras into fields, then calls setData to fill the text views and choose the status
 * text and icon, and finally wires the back button.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmain.R;

/**
  * @className: ApplyJoinCompanyStatusActivity
 */
public class ApplyJoinCompanyStatusActivity extends BaseActivity{

    private String mobile;
    private String realName;
    private String companyName;
    private String companyId;
    private String organName;
    private String applyStatus;
    private TextView tv_2;
    private TextView tv_5;
    private TextView tv_7;
    private TextView tv_9;
    private TextView tv_apply_status;
    private ImageView iv_apply_status;
    private LinearLayout linear_back;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_company_status);
        // Views are bound from the decor view after setContentView, so the TextView fields exist
        // before setData uses them.
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
        setActionbarHeight(R.id.linear_actionbar);
        setActionBarBackground(R.id.linear_actionbar,R.color.unification_resource_module_titlecolor,Color.WHITE);
        mobile =getIntent().getStringExtra("mobile");
        realName = getIntent().getStringExtra("realName");
        companyName =getIntent().getStringExtra("companyName");
        companyId =getIntent().getStringExtra("companyId");
        organName =getIntent().getStringExtra("organName");
        applyStatus=getIntent().getStringExtra("applyStatus");
        setData();
        setListener();
    }

    private void setListener(){
        setActionbarIcon(R.drawable.back,R.id.left_icon,null);
        linear_back.setOnClickListener(new ClickProxy(1000L,new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        },null));
    }

    private void setData(){
        tv_2.setText(realName);
        tv_5.setText(mobile);
        tv_7.setText(companyName);
        // A blank or missing organization name is replaced with the placeholder "暂无机构" before it
        // is shown.
        if(StringUtils.isBlank(organName)){
            organName="暂无机构";
        }
        tv_9.setText(organName);
        // Codes map as follows: 1 is waiting for review with the wait icon, 3 is rejected, and 2
        // is approved. Any other value, including a missing extra, leaves the status text and icon
        // as the layout defines them, because the constant-first equals also handles null.
        if("1".equals(applyStatus)){
            tv_apply_status.setText("等待单位审核...");
            iv_apply_status.setImageResource(R.drawable.join_company_status_wait);
        }else if("3".equals(applyStatus)){
            tv_apply_status.setText("审核未通过");
            iv_apply_status.setImageResource(R.drawable.join_company_status_faild);
        }else if("2".equals(applyStatus)){
            tv_apply_status.setText("通过审核");
            iv_apply_status.setImageResource(R.drawable.regist_success);
        }
    }

}
