/*
 * Shows the record for one identityId, fetched from the server, and lets the user agree to it.
 * onCreate reads identityId from the launching intent, wires the back, agree and cancel clicks,
 * then calls setData to request the record and fill each row. The response map stays in dataMap
 * because applyAgreen later takes its server address from it. After a successful agree, setData
 * runs again to refresh the rows and the action bar.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class BeiJoinEnterpriseInfoActivity extends CommonActivity {
    private NewTitleLeftView newtitleview_idcard;
    private NewTitleLeftView newtitleview_email;
    private NewTitleLeftView newtitleview_organ;
    private NewTitleLeftView newtitleview_identity;
    private NewTitleLeftView newtitleview_post;
    private NewTitleLeftView newtitleview_phone;
    private NewTitleLeftView newtitleview_sex;
    private NewTitleLeftView newtitleview_name;
    private String identityId;
    private TextView tv_apply_opt_agreen;
    private TextView tv_apply_opt_cancel;
    private LinearLayout linear_apply_option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.beijoinenterprise_applyinfo_layout);
        super.onCreate(savedInstanceState);

        setActionbarHeight(R.id.linear_actionbar_root);

        // getStringExtra returns null when the extra is absent, and that value is sent as-is in
        // both requests.
        identityId = getIntent().getStringExtra("identityId");

        // setData comes last, so the click handlers are in place before its callback can reveal
        // the action bar.
        initView();
        setListener();
        setData();
    }

    private void initView() {
        setActionBarTitle("详情", R.id.title);
    }

    private void setListener() {
        // Back and cancel both only finish the activity and send nothing. Only the agree handler
        // issues a request.
        setActionbarIcon(R.drawable.back, R.id.left_icon, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));

        tv_apply_opt_agreen.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyAgreen();
            }
        }, null));

        tv_apply_opt_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        }, null));
    }

    /**
     * Written only by setData's success callback and read by applyAgreen. If agree runs before any
     * data arrives, the server URL it supplies is "".
     */
    private Map<String, String> dataMap;
    private void setData() {
        Map<String, String> requestHeadMap = ImApplication.getAppImp().getHeader();
        // An insertion-ordered commons-collections map carries identityId, the single field of the
        // request body.
        Map<String, String> requestJsonMap = new LinkedMap();
        requestJsonMap.put("identityId", identityId);

        RegisterRequestApi.getBeiJoinCompanyInfo(requestHeadMap, requestJsonMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {

                // A null response, an invalid response, or a response without data leaves every
                // row and the action bar as they were.
                if (response != null && response.isVaild()){

                    dataMap = response.getData();

                    if (dataMap != null){

                        String userName = "无";
                        String mobile = "无";
                        String email = "无";
                        String organName = "无";
                        String postTypeName = "无";
                        String postName = "无";
                        String idCard = "无";
                        String userSex = "无";

                        if (!StringUtils.isBlank(dataMap.get("realName"))){
                            userName = dataMap.get("realName");
                        }
                        newtitleview_name.setSelectType(userName, userName);

                        if (!StringUtils.isBlank(dataMap.get("mobile"))){
                            mobile = dataMap.get("mobile");
                        }
                        newtitleview_phone.setSelectType(mobile, mobile);

                        if (!StringUtils.isBlank(dataMap.get("email"))){
                            email = dataMap.get("email");
                        }
                        newtitleview_email.setSelectType(email, email);

                        if (!StringUtils.isBlank(dataMap.get("organName"))){
                            organName = dataMap.get("organName");
                        }
                        newtitleview_organ.setSelectType(organName, organName);

                        if (!StringUtils.isBlank(dataMap.get("postTypeName"))){
                            postTypeName = dataMap.get("postTypeName");
                        }
                        newtitleview_identity.setSelectType(postTypeName, postTypeName);

                        if (!StringUtils.isBlank(dataMap.get("postName"))){
                            postName = dataMap.get("postName");
                        }
                        newtitleview_post.setSelectType(postName, postName);

                        if (!StringUtils.isBlank(dataMap.get("idCard"))){
                            idCard = dataMap.get("idCard");
                        }
                        newtitleview_idcard.setSelectType(idCard, idCard);

                        // Sex differs from the other rows. Code "1" shows "男", "0" shows "女", and
                        // anything else, including null, keeps "无". The raw code, not the label,
                        // goes in as the second argument.
                        String sexCode = dataMap.get("userSex");
                        if ("1".equals(sexCode)){
                            userSex = "男";
                        }else if ("0".equals(sexCode)){
                            userSex = "女";
                        }
                        newtitleview_sex.setSelectType(userSex, sexCode);

                        // Only identityType "4" shows the agree/cancel bar, and any other or
                        // missing value hides it. The refresh after agree can therefore hide the
                        // bar again.
                        if ("4".equals(dataMap.get("identityType"))){
                            linear_apply_option.setVisibility(View.VISIBLE);
                        }else {
                            linear_apply_option.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置点击同意申请的操作
     */
    private void applyAgreen() {
        Map<String, String> requestHeadMap = ImApplication.getAppImp().getHeader();
        Map<String, String> requestJsonMap = new LinkedMap();
        requestJsonMap.put("identityId", identityId);

        // The request goes to the businessDomainGateway of the last fetched record rather than a
        // fixed server. A null or empty map yields "", and a map without that key yields null.
        RegisterRequestApi.agreenInviteCompany(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (dataMap == null || dataMap.isEmpty()){
                    return "";
                }

                return dataMap.get("businessDomainGateway");
            }
        }, requestHeadMap, requestJsonMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {

                if (response != null && response.isVaild()){

                    // On success the record is fetched again so the rows and the action bar
                    // reflect the new state. A failure changes nothing on screen.
                    setData();
                }
            }
        });
    }
}
