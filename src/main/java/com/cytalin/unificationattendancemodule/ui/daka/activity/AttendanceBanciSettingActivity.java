/*
 * Shows the shift (BanCiEntity) list fetched from the server, with the "currentBanci" passed in
 * preselected in AttendanceBanciAdapter, and lets the user pick one. The add row opens
 * AttendanceBanciAddActivity. The list is refetched whenever an "update_banci_list" event arrives,
 * and the activity stays registered on EventBus from onCreate to onDestroy. Saving hands back the
 * selection in one of two ways, chosen by the "from" extra: for "ruleSetting" it posts a
 * "set_kaoqin_time_banci" event. Otherwise it sets a RESULT_OK result carrying a "currentBanci"
 * extra, which is the shape AttendGroupSetTeShuDateListActivity reads in its onActivityResult.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.response.BanCiResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendanceBanciAdapter;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.loading.UniversalLoadingView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class AttendanceBanciSettingActivity extends CommonActivity {

    private ListView listview;
    private AttendanceBanciAdapter attendanceBanciAdapter;
    private BanCiEntity currentBanci;
    private String from;
    private LinearLayout linear_add_attendance_banci;
    private TextView tv_save_selected;
    private UniversalLoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.attendance_banci_set_activity);
        super.onCreate(savedInstanceState);
            setLightStatusBar(com.cytalin.instantmessage.library.R.id.view_actionbar_status);
        // from may be null. The string comparisons below put the literal first, so a null value
        // simply takes the setResult branch.
        from = getIntent().getStringExtra("from");
        currentBanci = (BanCiEntity) getIntent().getSerializableExtra("currentBanci");

        setActionBarTitle("班次设置", com.cytalin.instantmessage.library.R.id.title);
        initview();
        setListener();
        // Registration comes after initview, so an incoming event can already use the adapter and
        // the loading view.
        EventBus.getDefault().register(this);

    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, com.cytalin.instantmessage.library.R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AttendanceBanciSettingActivity.this.finish();
            }
        });

        linear_add_attendance_banci.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AttendanceBanciSettingActivity.this, AttendanceBanciAddActivity.class));
            }
        }, null));

        tv_save_selected.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, the screen finishes without posting an event or setting a
                // result, so a caller waiting for a result gets RESULT_CANCELED.
                if(attendanceBanciAdapter.getCurrentBanci() != null) {
                    if("ruleSetting".equals(from)) {
                        EventBus.getDefault().post(new EventBusObject("set_kaoqin_time_banci", attendanceBanciAdapter.getCurrentBanci()));
                    }else{
                        Intent data=new Intent();
                        data.putExtra("currentBanci",attendanceBanciAdapter.getCurrentBanci());
                        setResult(RESULT_OK,data);
                    }
                }
                // The screen finishes in every case, whether or not a shift was handed back.
                AttendanceBanciSettingActivity.this.finish();
            }
        }, null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister matches the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void initview() {
        attendanceBanciAdapter = new AttendanceBanciAdapter(this);
        listview.setAdapter(attendanceBanciAdapter);
        // The incoming selection is given to the adapter before any data has arrived.
        attendanceBanciAdapter.setCurrentBanci(currentBanci);
        banCiList();
        loadingView.postLoadState(UniversalLoadingView.State.LOADING);
    }

    /**
     * Under greenrobot EventBus naming, this handler runs on the main thread for every posted
     * EventBusObject, and only the "update_banci_list" type triggers a reload.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if("update_banci_list".equals(eventBusObject.getType())) {
            banCiList();
        }
    }

    /**
     * The request uses the app's header map and the business URL from AttendanceApplication. The
     * response comes back through banCiListSuccess.
     */
    private void banCiList() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        AttendanceRequestApi.getBanciList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, new RequestListener<BanCiResponse>() {
            @Override
            public void requestCallBack(BanCiResponse banCiResponse) {
                banCiListSuccess(banCiResponse);
            }
        });
    }

    /**
     * A null response means the request failed: a failed state and a toast are shown. A non-null
     * response hides the loader. If it is valid, the adapter's data is replaced; if not, the
     * server message is shown and the old rows are kept.
     */
    private void banCiListSuccess(BanCiResponse banCiResponse) {
        if (banCiResponse != null) {
            loadingView.postLoadState(UniversalLoadingView.State.GONE);
            if (banCiResponse.isVaild()) {
                attendanceBanciAdapter.clear();
                attendanceBanciAdapter.addData(banCiResponse.getData());
            } else {
                ToastUtil.showToast(this,banCiResponse.getMessage());
            }
        } else {
            loadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
            ToastUtil.showToast(this,"数据加载失败");
        }

    }
}
