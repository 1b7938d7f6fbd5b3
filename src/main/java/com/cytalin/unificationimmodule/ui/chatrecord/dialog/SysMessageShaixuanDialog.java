/*
 * Shows a bottom single-column selection dialog titled "筛选" for filtering system messages by read
 * state or application. The constructor installs the adapter and keeps the current application and
 * the login token info. initView wires the cancel button, runs the parent setup and then requests
 * all applications from the business URL of that token info. The callback fills the adapter with
 * three fixed entries, followed by any applications from a valid response, then preselects the
 * entry whose id matches curApp.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SysMsgShaixuanAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 系统消息筛选弹窗
 */
public class SysMessageShaixuanDialog extends OneColumnSelectDialog<AppEntity> {

    private String loginTokenInfo;
    private AppEntity curApp;

    public SysMessageShaixuanDialog(Context context, AppEntity curApp, String loginTokenInfo) {
        super(context, R.layout.select_sysmsg_shaixuan_dialog, "筛选", Gravity.BOTTOM);
        adapter = new SysMsgShaixuanAdapter(context);
        this.curApp = curApp;
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public void initView(View view) {
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // The close action is wrapped in ClickProxy with a 1000L argument rather than attached
        // directly.
        tv_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        }, null));
        super.initView(view);
        getAllApplication();
    }

    /**
     * 获取所有应用
     */
    private void getAllApplication() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // The Authorization header comes from the token info passed to the constructor, not the
        // current login's default.
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        ApplicationRequestApi.getAllApplicationList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<AppResponse>() {
            @Override
            public void requestCallBack(AppResponse appResponse) {
                // The three fixed entries are built on every callback, so even a failed request
                // leaves "all", "read" and "unread" to choose from.
                List<AppEntity> list = new ArrayList<>();

                list.clear();
                // Clearing before adding keeps a repeated callback from duplicating entries.
                adapter.clear();
                AppEntity allApp = new AppEntity();
                allApp.setApplicationName(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusAll"));
                // Fixed ids: -1 for all, 0 for read and 1 for unread; fetched applications follow
                // them at index 3 onward.
                allApp.setApplicationId("-1");
                list.add(allApp);

                AppEntity appRead = new AppEntity();
                appRead.setApplicationName(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusRead"));
                appRead.setApplicationId("0");
                list.add(appRead);

                AppEntity appUnRead = new AppEntity();
                appUnRead.setApplicationName(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusUnread"));
                appUnRead.setApplicationId("1");
                list.add(appUnRead);

                //判断返回数据
                if (appResponse != null) {
                    if (appResponse.isVaild()) {
                        // Fetched applications are added only when the response is valid;
                        // otherwise only the fixed entries appear.
                        list.addAll((Collection) appResponse.getData());
                    }
                }

                adapter.addData(list);

                //初始化选中项,当前进入的应用选中
                int index = -1;
                if (SysMessageShaixuanDialog.this.curApp != null) {
                    for (int i = 0, size = adapter.getList().size(); i < size; i++) {
                        AppEntity a = adapter.getItem(i);
                        if (SysMessageShaixuanDialog.this.curApp.getApplicationId().equals(a.getApplicationId())) {
                            index = i;
                            break;
                        }
                    }
                }

                if (index != -1) {
                    setSelectItem(index);
                }

            }

        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        // Full screen width; the height wraps the list content.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
