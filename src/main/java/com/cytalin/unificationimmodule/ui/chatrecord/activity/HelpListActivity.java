/*
 * Shows a list of help entries for a template code passed in the intent, and picks one of two
 * adapters based on the message type. bindViewsInit reads the three intent extras, builds both
 * adapters and wires the back icon. It then sends two separate requests. One fetches a help URL
 * and hands it to both adapters. The other fetches the list rows and attaches whichever adapter
 * the message type selects.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.NewUserGuide22ListAdapter;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.NewUserGuideListAdapter;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 帮助详情列表
 *
 */
public class HelpListActivity extends CommonActivity {

    private String title;
    private String templateCode;
    private String messageType;

    private NewUserGuideListAdapter newUserGuideListAdapter;
    private NewUserGuide22ListAdapter newUserGuide22ListAdapter;

    private ListView listview_newuser_guide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.help_list_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViewsInit() {
        super.bindViewsInit();

        setLightStatusBar(R.id.view_actionbar_status);

        // Any of these extras may be null if the caller leaves it out. A null title goes to the
        // action bar as is, and a null templateCode is put into the request map as null.
        templateCode = getIntent().getStringExtra("templateCode");
        messageType = getIntent().getStringExtra("messageType");
        title = getIntent().getStringExtra("title");


        // initView must run before the two requests below, because both callbacks call methods on
        // the adapters it creates.
        initView();
        setListener();

        getHelpUrl();
        getHelpList();
    }

    private void initView() {
        setActionBarTitle(title, R.id.title);
        listview_newuser_guide = (ListView) findViewById(R.id.listview_newuser_guide);

        newUserGuideListAdapter = new NewUserGuideListAdapter(this);
        newUserGuide22ListAdapter = new NewUserGuide22ListAdapter(this);


    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 获取帮助详情列表
     */
    private void getHelpList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> postData = new LinkedMap();
        postData.put("templateCode", templateCode);

        RegisterRequestApi.getHelpListByTemplateCode(header, postData, new RequestListener<BaseResponse<List<Map<String, String>>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<List<Map<String, String>>, String> responseInfo) {
                // A null or invalid response returns early, so no adapter is ever attached to the
                // list view and it stays empty.
                if (responseInfo == null || !responseInfo.isVaild()) {
                    return;
                }

                // Only a messageType of exactly "21" selects NewUserGuideListAdapter; any other
                // value, including null, selects NewUserGuide22ListAdapter. On each response the
                // adapter is attached, then cleared and refilled, so a repeated response replaces
                // the rows instead of appending to them.
                if ("21".equals(messageType)) {
                    listview_newuser_guide.setAdapter(newUserGuideListAdapter);
                    newUserGuideListAdapter.clear();
                    newUserGuideListAdapter.addData(responseInfo.getData());
                } else {
                    listview_newuser_guide.setAdapter(newUserGuide22ListAdapter);
                    newUserGuide22ListAdapter.clear();
                    newUserGuide22ListAdapter.addData(responseInfo.getData());
                }
            }
        });
    }

    /**
     * 获取帮助链接
     */
    private void getHelpUrl() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        RegisterRequestApi.getHelpUrl(header, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> responseInfo) {
                if (responseInfo == null || !responseInfo.isVaild()) {
                    return;
                }

                // The URL goes to both adapters because the choice between them is made only in
                // getHelpList's callback, which may run before or after this one.
                newUserGuideListAdapter.setHelpUrl(responseInfo.getData());
                newUserGuide22ListAdapter.setHelpUrl(responseInfo.getData());
            }
        });
    }


}
