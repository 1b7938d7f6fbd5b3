/*
 * Builds business entry views for the login token that the caller supplies. getMyBusinessRootList
 * derives the Authorization token and the server URL from the loginTokenInfo string. On each
 * response it clears the container and adds one MyBussinessView for every entry whose module type
 * is "2". Each added view then loads its own data with the same token. An event is posted after
 * every response, valid or not.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessRootEntity;
import com.cytalin.unificationapilibrary.commonapi.response.MyBusinessRootResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.view.MyBussinessView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class MyCenterBusinessRootView extends LinearLayout {
    private LinearLayout linear_mybusiness_root;

    public MyCenterBusinessRootView(Context context) {
        super(context);
        initView();
    }

    public MyCenterBusinessRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyCenterBusinessRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.mybusinessroot_view, this);
        linear_mybusiness_root = (LinearLayout) findViewById(R.id.linear_mybusiness_root);
    }


    /**
     * 获取业务入口
     */
    public void getMyBusinessRootList(final String loginTokenInfo) {
        // The header comes from getHeader("2"), and its Authorization entry is then set to the
        // token field read from loginTokenInfo.
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader("2");
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        CommonRequestApi.getMyBusinessRootList(new ConfigServer() {

            @Override
            public String getServerUrl() {
                // The server URL is looked up from the same loginTokenInfo, so the token and the
                // endpoint always refer to the same login.
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<MyBusinessRootResponse>() {
            @Override
            public void requestCallBack(MyBusinessRootResponse baseResponse) {
                // The container is cleared before validity is checked, so a failed or null
                // response leaves it empty instead of keeping older entries.
                linear_mybusiness_root.removeAllViews();
                exitMap.clear();
                if (baseResponse != null && baseResponse.isVaild()) {
                    List<MyBusinessRootEntity> businessRootEntityList = baseResponse.getData();
                    if (businessRootEntityList != null) {
                        for (MyBusinessRootEntity myBusinessRootEntity : businessRootEntityList) {
                            // With the constant on the left, an entry with a null module type is
                            // skipped rather than throwing.
                            if ("2".equals(myBusinessRootEntity.getModuleType())) {
                                MyBussinessView myBussinessView = new MyBussinessView(getContext());
                                linear_mybusiness_root.addView(myBussinessView);
                                // The view is added before its data loads, so entries keep the
                                // server's order whatever order their own requests finish in.
                                myBussinessView.getBussinessData(myBusinessRootEntity, loginTokenInfo);
                            }
                        }
                    }
                }
                // Posted on success and failure alike, so subscribers learn the request has
                // finished even when nothing was added.
                EventBus.getDefault().post(new EventBusObject("notification_ui_after_home_myapp_success"));
            }
        });
    }

    private Map<String, String> exitMap = new LinkedMap();

}
