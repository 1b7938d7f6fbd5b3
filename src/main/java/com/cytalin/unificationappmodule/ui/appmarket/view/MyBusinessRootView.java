/*
 * Builds the stack of module sections from one server request. getMyBusinessRootList fetches the
 * module list. In the callback, each MyBusinessRootEntity is sorted by its moduleType and
 * showType, and by whether a component's componentLoadMobile JSON carries a given loadPath. The
 * matching section view is appended to linear_mybusiness_root and asked to load its own data. An
 * AppHomeAnnounceView is then inserted at the top, the top margin of this view is adjusted, and an
 * EventBus event is posted. exitMap is cleared on each response and records which single-instance
 * sections were added.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessRootEntity;
import com.cytalin.unificationapilibrary.commonapi.response.MyBusinessRootResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBusinessRootView extends LinearLayout {

    private LinearLayout linear_mybusiness_root;
    /**
     * Only its keys are used, as a set. "my_app" limits MyAppListView to one instance, and
     * "announce" marks that the announcement view was added.
     */
    private Map<String,String> exitMap=new LinkedMap();
    private String loginTokenInfo;

    public MyBusinessRootView(Context context) {
        super(context);
        initView();
    }

    public MyBusinessRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyBusinessRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.mybusinessroot_view, this);
        linear_mybusiness_root = (LinearLayout) findViewById(R.id.linear_mybusiness_root);
    }




    /**
     * Authorization is set from the login token info's token. The request goes to that info's
     * business URL.
     */
    public void getMyBusinessRootList(String loginTokenInfo) {
        this.loginTokenInfo=loginTokenInfo;
        final Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        CommonRequestApi.getMyBusinessRootList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<MyBusinessRootResponse>() {
            @Override
            public void requestCallBack(MyBusinessRootResponse response) {
                // Clearing first makes a repeat call replace the sections. After a failed or
                // invalid response only the announcement view remains.
                linear_mybusiness_root.removeAllViews();
                exitMap.clear();
                List<MyBusinessRootEntity> businessEntitys=new ArrayList<>();
                MyBusinessRootEntity announceRootEntity=null;

                if (response != null && response.isVaild()) {
                    businessEntitys = (List<MyBusinessRootEntity>) response.getData();

                    if (businessEntitys != null) {
                        for (final MyBusinessRootEntity rootEntity : businessEntitys) {
                            final List<MyBusinessEntity> componentList = rootEntity.getComponentList();
                            // CollectionUtils.find returns the first component the predicate
                            // accepts, or null. The predicate parses componentLoadMobile only when
                            // JsonValidator sees a JSON object, and it accepts a loadPath of
                            // "MyApplication".
                            final MyBusinessEntity myAppList = (MyBusinessEntity) CollectionUtils.find(componentList, new Predicate() {
                                @Override
                                public boolean evaluate(Object object) {
                                    String componentLoadMobile = ((MyBusinessEntity) object).getComponentLoadMobile();
                                    JsonValidator jsonValidator = new JsonValidator();
                                    if (jsonValidator.isJsonObject(componentLoadMobile)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(componentLoadMobile);
                                            String loadPath = jsonObject.optString("loadPath");
                                            if ("MyApplication".equals(loadPath)) {
                                                return true;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    return false;
                                }
                            });

                            //  公告
                            MyBusinessEntity tempEntity = (MyBusinessEntity) CollectionUtils.find(componentList, new Predicate() {
                                @Override
                                public boolean evaluate(Object object) {
                                    String componentLoadMobile = ((MyBusinessEntity) object).getComponentLoadMobile();
                                    JsonValidator jsonValidator = new JsonValidator();
                                    if (jsonValidator.isJsonObject(componentLoadMobile)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(componentLoadMobile);
                                            String loadPath = jsonObject.optString("loadPath");
                                            if ("MyBulletin".equals(loadPath)) {
                                                return true;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    return false;
                                }
                            });

                            // The same test for the "policy" loadPath decides whether this module
                            // also gets a policy section.
                            MyBusinessEntity policyRootEntity = (MyBusinessEntity) CollectionUtils.find(componentList, new Predicate() {
                                @Override
                                public boolean evaluate(Object object) {
                                    String componentLoadMobile = ((MyBusinessEntity) object).getComponentLoadMobile();
                                    JsonValidator jsonValidator = new JsonValidator();
                                    if (jsonValidator.isJsonObject(componentLoadMobile)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(componentLoadMobile);
                                            String loadPath = jsonObject.optString("loadPath");
                                            if ("policy".equals(loadPath)) {
                                                return true;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    return false;
                                }
                            });

                            // Later modules overwrite earlier ones, so the last module with a
                            // MyBulletin component is the one passed to the announcement view.
                            if (tempEntity!=null) {
                                announceRootEntity = rootEntity;
                            }

                            // For moduleType "2", showType "2" selects the no-category view, "1"
                            // selects the category-out view, and any other value selects
                            // MyBussinessView. Each view is added to the container before its data
                            // call.
                            if ("2".equals(rootEntity.getModuleType())) {
                                if ("2".equals(rootEntity.getShowType())){
                                    MyBussinessNoCategoryView myBussinessNoCategoryView = new MyBussinessNoCategoryView(getContext(),loginTokenInfo);
                                    linear_mybusiness_root.addView(myBussinessNoCategoryView);
                                    myBussinessNoCategoryView.getBussinessData(rootEntity);
                                }else if ("1".equals(rootEntity.getShowType())){
                                    MyBussinessCategoryOutView myBussinessCatView = new MyBussinessCategoryOutView(getContext(),loginTokenInfo);
                                    linear_mybusiness_root.addView(myBussinessCatView);
                                    myBussinessCatView.getBussinessData(rootEntity);
                                }else {
                                    MyBussinessView myBussinessView = new MyBussinessView(getContext());
                                    linear_mybusiness_root.addView(myBussinessView);
                                    myBussinessView.getBussinessData(rootEntity,loginTokenInfo);
                                }

                            }

                            // Policy sections depend on component presence rather than moduleType.
                            // One module can therefore add both a type-2 section and a policy
                            // section, with showType "2" choosing the no-category layout.
                            if (policyRootEntity!=null){
                                if ("2".equals(rootEntity.getShowType())){
                                    PolicyNoCategoryView myPolicyNoCategoryView = new PolicyNoCategoryView(getContext());
                                    linear_mybusiness_root.addView(myPolicyNoCategoryView);
                                    myPolicyNoCategoryView.getBussinessData(rootEntity);
                                }else {
                                    PolicyView policyView = new PolicyView(getContext());
                                    linear_mybusiness_root.addView(policyView);
                                    policyView.getBussinessData(rootEntity,loginTokenInfo);
                                }
                            }

                            if (myAppList != null) {
                                // Only the first module with a MyApplication component gets a
                                // MyAppListView. exitMap is cleared per response, so the limit
                                // applies within one response.
                                if (!exitMap.containsKey("my_app")) {
                                    MyAppListView myApplicationListView = new MyAppListView(getContext());
                                    linear_mybusiness_root.addView(myApplicationListView);
                                    myApplicationListView.getMyAppList(rootEntity,loginTokenInfo);
                                    exitMap.put("my_app", "");
                                }

                            }

                            // Types "3", "4" and "5" are tested separately. Type "3" gets a board
                            // section that sends its own request and may hide itself.
                            if ("3".equals(rootEntity.getModuleType())) {
                                MyBoardListView boardListView = new MyBoardListView(getContext());
                                linear_mybusiness_root.addView(boardListView);
                                boardListView.getMyBoardByConfigIds(rootEntity, loginTokenInfo);
                            }

                            if ("4".equals(rootEntity.getModuleType())) {
                                MyWorkspaceByConfigIdsView myWorkspaceView = new MyWorkspaceByConfigIdsView(getContext());
                                linear_mybusiness_root.addView(myWorkspaceView);
                                myWorkspaceView.getMyBoardByConfigIds(rootEntity);
                            }

                            if ("5".equals(rootEntity.getModuleType())) {
                                MyApplicationByConfigIdsView myApplicationView = new MyApplicationByConfigIdsView(getContext());
                                linear_mybusiness_root.addView(myApplicationView);
                                myApplicationView.getMyBoardByConfigIds(rootEntity,loginTokenInfo);
                            }
                        }
                    }
                }

                // Both branches insert at index 0 and record "announce", and they differ only in
                // whether an entity or null is passed. As a result, the check below takes its
                // first branch.
                if (announceRootEntity!=null){
                    AppHomeAnnounceView announceView = new AppHomeAnnounceView(getContext());
                    linear_mybusiness_root.addView(announceView,0);
                    announceView.getHomeAnnounce(announceRootEntity,loginTokenInfo);
                    exitMap.put("announce","");
                }else {
                    AppHomeAnnounceView announceView = new AppHomeAnnounceView(getContext());
                    linear_mybusiness_root.addView(announceView,0);
                    announceView.getHomeAnnounce(null,loginTokenInfo);
                    exitMap.put("announce","");
                }

                if (exitMap.containsKey("announce")){
                    // The cast assumes the parent lays this view out with
                    // RelativeLayout.LayoutParams; a different type throws ClassCastException. A
                    // top margin of minus 25 dp, converted to pixels, shifts this view upward.
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) getLayoutParams();
                    if (layoutParams1 != null) {
                        layoutParams1.topMargin = -DisplayUtil.dip2px(getContext(),25);
                        setLayoutParams(layoutParams1);
                    }
                }else {
                    RelativeLayout.LayoutParams  layoutParams2 = (RelativeLayout.LayoutParams) getLayoutParams();
                    if (layoutParams2 != null) {
                        // 15 is used as raw pixels, not dp.
                        layoutParams2.topMargin = 15;
                        setLayoutParams(layoutParams2);
                    }
                }

                // Posted after every response, including null and invalid ones.
                EventBus.getDefault().post(new EventBusObject("notification_ui_after_home_myapp_success"));

            }

        });
    }



}
