/*
 * A bottom-anchored single-column picker for post types. It fetches the list for curOrgan's
 * enterprise from that enterprise's gateway, replaces the rows on a valid response, and highlights
 * the row whose postTypeId equals that of the passed selectType. The cancel button calls tipClose.
 */
package com.cytalin.unificationmain.ui.registrat.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.register.entity.UserPostEntity;
import com.cytalin.unificationapilibrary.register.response.UserPostResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.ui.registrat.adapter.SelectUserPostTypeListAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 获取用户职务类型
 */
public class SelectUserPostTypeDialog extends OneColumnSelectDialog<UserPostEntity>{

    private UserPostEntity selectType;
    /**
     * Provides the enterprise id and gateway URL for the request, so it must be non-null by the
     * time initView runs.
     */
    private DictEntity curOrgan;

    public SelectUserPostTypeDialog(Context context, String title , DictEntity curOrgan, UserPostEntity selectType) {
        super(context, R.layout.select_idcardtype_dialog,title,Gravity.BOTTOM);

        this.selectType = selectType;
        this.curOrgan = curOrgan;

        // Created in the constructor so the adapter exists before initView and before the
        // callback.
        adapter = new SelectUserPostTypeListAdapter(context);
    }

    @Override
    public void initView(View view) {
        //取消
        TextView tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));

        // Runs before the request so the list and selection support are in place when the response
        // arrives.
        super.initView(view);
        getUserPostTypeList();
    }

    /**
     * 获取所有类别
     */
    private void getUserPostTypeList(){
        // An empty map is passed where the other requests in these dialogs pass the app header
        // map. The body holds only the enterprise id.
        LinkedMap accessMap =new LinkedMap();
        Map<String,String> url=new LinkedMap();
        url.put("enterpriseId",curOrgan.getEnterpriseId());

        // Directs this call to the enterprise's domain gateway instead of the default server.
        RegisterRequestApi.getUserPostTypeListByEnterprise(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return curOrgan.getDomainGatewayUrl();
            }
        },accessMap,url, new RequestListener<UserPostResponse>() {
            @Override
            public void requestCallBack(UserPostResponse response) {
                // A null or invalid response keeps the current rows, and the selection search then
                // runs over them.
                if (response != null && response.isVaild()) {
                    adapter.clear();
                    adapter.addData(response.getData());
                }

                // 设置选中状态
                int select = -1;
                // The match is by postTypeId, and the first equal row wins. For example, rows with
                // type ids "a", "b" and a selectType with "b" give select = 1. A non-null
                // selectType needs a non-null postTypeId.
                if (selectType != null) {
                    int size = adapter.getList().size();
                    for (int i = 0; i < size; i++) {
                        UserPostEntity dictRangeEntity = adapter.getItem(i);
                        if (selectType.getPostTypeId().equals(dictRangeEntity.getPostTypeId())) {
                            select = i;
                            break;
                        }
                    }
                }
                // Nothing is highlighted unless a row matched.
                if (select != -1) {
                    setSelectItem(select);
                }
            }
        });

    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Full screen width with a wrapped height, set on the window's own attributes.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = DisplayUtil.widthPixels;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return wl;
    }
}
