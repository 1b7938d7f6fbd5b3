/*
 * Provides a collapsible filter panel listing applications fetched from the server, with an extra
 * -1 entry put first. The list starts empty until a caller runs getAllApplication with the login
 * token info. Tapping the header toggles the list and the arrow icon. Tapping a row goes through
 * setCurApp, which stores the AppEntity and marks it in the adapter by application id. The fetch
 * callback reapplies the stored choice, so setCurApp may run before or after the rows arrive.
 */
package com.cytalin.compasscenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.compasscenter.app.CompassApplication;
import com.cytalin.compasscenter.ui.adapter.CardFromModuleListAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationcompasscenter.R;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Map;

public class CompassSearchFromModuleView extends LinearLayout {

    private LinearLayout linear_frommodule;

    private ListViewForScrollView listview_frommodule;

    private ImageView iv_compass_shaixuan_xiala;

    /**
     * adapter
     */
    private CardFromModuleListAdapter fromModuleListAdapter;

    /**
     * Last chosen application; null means none, and the adapter then marks -1.
     */
    private AppEntity curApp;

    public CompassSearchFromModuleView(Context context) {
        this(context, null);
    }

    public CompassSearchFromModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassSearchFromModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.compass_shaixuan_from_module, this);
        ViewBindUtil.bindViews(this, this);

        fromModuleListAdapter = new CardFromModuleListAdapter(getContext());
        listview_frommodule.setAdapter(fromModuleListAdapter);

        // No rows are added here; they appear only when the callback in getAllApplication runs.
        setListener();
    }

    private void setListener() {
        listview_frommodule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppEntity app = (AppEntity) parent.getAdapter().getItem(position);
                setCurApp(app);
            }
        });

        linear_frommodule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the list itself collapses the panel, while the header row stays visible
                // so it can be tapped again.
                if(listview_frommodule.getVisibility() == View.VISIBLE){
                    listview_frommodule.setVisibility(View.GONE);
                    iv_compass_shaixuan_xiala.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
                } else {
                    listview_frommodule.setVisibility(View.VISIBLE);
                    iv_compass_shaixuan_xiala.setImageResource(com.cytalin.instantmessage.library.R.drawable.down);
                }
            }
        });
    }

    public void getAllApplication(final String loginTokenInfo) {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        // Both the Authorization value and the server URL below come from the same loginTokenInfo,
        // which is final so the anonymous classes can capture it.
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        ApplicationRequestApi.getAllApplicationList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<AppResponse>() {
            @Override
            public void requestCallBack(AppResponse response) {
                // A valid response replaces the list rather than appending: clear, add the
                // returned apps, then insert the -1 entry at index 0 so it sits on top. A null or
                // invalid response leaves the old rows in place.
                if (response != null && response.isVaild()) {
                    fromModuleListAdapter.clear();
                    fromModuleListAdapter.addData(response.getData());

                    AppEntity appEntityAll = new AppEntity();
                    appEntityAll.setApplicationName("全部");
                    appEntityAll.setApplicationId("-1");
                    fromModuleListAdapter.addData(0, appEntityAll);
                }

                // Runs for every response, valid or not, so the marked row follows curApp. For
                // example, an app chosen before the fetch finished is highlighted once its row
                // exists.
                if(curApp != null){
                    fromModuleListAdapter.setCurrentSelected(curApp.getApplicationId());
                } else {
                    fromModuleListAdapter.setCurrentSelected("-1");
                }
            }
        });
    }

    /**
     * Null marks -1 in the adapter but keeps curApp null, so getCurApp then returns null rather
     * than the -1 entity.
     */
    public void setCurApp(AppEntity appEntity) {
        curApp = appEntity;
        if(curApp != null){
            fromModuleListAdapter.setCurrentSelected(appEntity.getApplicationId());
        } else {
            fromModuleListAdapter.setCurrentSelected("-1");
        }
    }

    public AppEntity getCurApp() {
        return curApp;
    }
}
