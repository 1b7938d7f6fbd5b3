/*
 * Lets the user drill down through an enterprise's organisation tree. The lower list shows the
 * children of the current node, and the upper list holds the chosen path. Tapping a child appends
 * it to the path and fetches its children; tapping a path entry drops every later entry and
 * refetches from there. Each fetch goes to curOrgan's domain gateway. When a valid fetch returns
 * no children while the path is non-empty, the last path entry, renamed to the joined path names,
 * is returned through tipCloseAndReturn.
 */
package com.cytalin.unificationmain.ui.registrat.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.adapter.PickShequJiedaoAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.ui.registrat.adapter.PickShequJiedaoSelectedAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 选择 网格，或者上级的地址
 */
public class SelectShequAddressDialog extends BaseDialog {

    private ListView listview_selected;
    private TextView tv_select;
    private ListView listview_address;
    private ImageView iv_close;

    private PickShequJiedaoSelectedAdapter pickShequJiedaoSelectedAdapter;
    private PickShequJiedaoAdapter pickShequJiedaoAdapter;
    /**
     * Supplies the enterprise id, gateway URL and enterprise name for every request and for the
     * path label, so it must be non-null.
     */
    private DictEntity curOrgan;
    public SelectShequAddressDialog(Context context, DictEntity curOrgan) {
        super(context, R.layout.select_shequ_dialog_layout, R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false, true);
        this.curOrgan = curOrgan;
        //关闭调试日志
        LogUtils.DEBUG = false;
    }

    @Override
    public void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        listview_selected = (ListView) view.findViewById(R.id.listview_selected);
        pickShequJiedaoSelectedAdapter = new PickShequJiedaoSelectedAdapter(mContext);
        listview_selected.setAdapter(pickShequJiedaoSelectedAdapter);

        tv_select = (TextView) view.findViewById(R.id.tv_select);

        listview_address = (ListView) view.findViewById(R.id.listview_address);
        pickShequJiedaoAdapter = new PickShequJiedaoAdapter(mContext);
        listview_address.setAdapter(pickShequJiedaoAdapter);

        setListener();

        // The path list is visible only while it holds entries. Adding a child makes it visible
        // again. Setup ends by fetching the top level with no parent and organType 22.
        if(pickShequJiedaoSelectedAdapter.getCount()>0){
            listview_selected.setVisibility(View.VISIBLE);
        }else{
            listview_selected.setVisibility(View.GONE);
        }
        //加载初始层级列表
        getLocationByParent(null, 22);
    }

    private void setListener() {
        // Tapping path entry p keeps entries 0..p and drops the rest. For example, with path [A,
        // B, C], tapping B removes [C], leaves [A, B], and fetches B's children with organType 25.
        listview_selected.setOnItemClickListener(new OnItemClickProxy(1000,new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictEntity entity = (DictEntity) parent.getAdapter().getItem(position);
                if (entity!=null) {
                    List<DictEntity> list = pickShequJiedaoSelectedAdapter.getList();
                    List<DictEntity> subList = list.subList(position+1,pickShequJiedaoSelectedAdapter.getCount());

                    // removeAll drops every element equal to one in the tail, not just those at
                    // the tail's positions.
                    list.removeAll(subList);
                    pickShequJiedaoSelectedAdapter.notifyDataSetChanged();
                    // The node type to request is 24 plus the tapped entry's index. This matches
                    // the child-tap rule, where the new last entry's index is used.
                    getLocationByParent(entity, position + 24);
                }

            }
        }, null));

        listview_address.setOnItemClickListener(new OnItemClickProxy(1000,new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictEntity entity = (DictEntity) parent.getAdapter().getItem(position);
                // The tapped child becomes the new end of the path before its own children are
                // requested.
                pickShequJiedaoSelectedAdapter.addData(entity);
                listview_selected.setVisibility(View.VISIBLE);

                // After the append, the new entry's index is count - 1. A path of one entry asks
                // for type 24, and a path of two asks for 25.
                getLocationByParent(entity, 24 + (pickShequJiedaoSelectedAdapter.getCount() - 1));
            }
        }, null));

        iv_close.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
    }


    /**
     * 获取上级地址库列表
     * @param organType 要查询的节点类型
     */
    private void getLocationByParent(DictEntity entity,int organType){
        Map<String,String> headerGuzhu = CommonApplication.getAppImp().getHeader();
        Map<String,String> url=new LinkedMap();
        // An empty organId asks for the level without a parent. A given entity overwrites it with
        // that node's id.
        url.put("enterpriseId", curOrgan.getEnterpriseId());
        url.put("organId", "");
        if(entity!=null) {
            url.put("organId", entity.getOrganId());
        }
        url.put("organType",organType+"");

        //使用企业域网关地址
        RegisterRequestApi.getJiedaoListByParent(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return curOrgan.getDomainGatewayUrl();
              }
        }, headerGuzhu, url, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(final DictResponse dictResponse) {
                // Cleared before the response is checked, so a failed request leaves the child
                // list empty. That failure does not trigger the return below.
                pickShequJiedaoAdapter.clear();
                if (dictResponse != null && dictResponse.isVaild()) {
                    pickShequJiedaoAdapter.addData(dictResponse.getData());

                }
                //显示 当前选中的名称
                StringBuffer buffer = new StringBuffer();
                // The label starts with the enterprise name and then the path names, each followed
                // by "/". The last "/" is then cut off; for example, "Ent/A/B/" becomes "Ent/A/B".
                buffer.append(curOrgan.getEnterpriseName()+"/");
                for (DictEntity organ : pickShequJiedaoSelectedAdapter.getList()) {
                    buffer.append(organ.getOrganName() + "/");
                }
                if (buffer.length() > 0) {
                    String string = buffer.substring(0, buffer.lastIndexOf("/"));
                    tv_select.setText(string);
                }else{
                    tv_select.setText("");
                }

                //如果没有子节点 则直接返回
                if (dictResponse != null && dictResponse.isVaild()
                        && pickShequJiedaoAdapter.getCount() == 0 && pickShequJiedaoSelectedAdapter.getCount() > 0) {
                    // The last path entry is renamed in place to the path names joined with no
                    // separator ([A, B] gives "AB"). The renamed entry is then returned, and the
                    // same object in the path list changes too.
                    DictEntity dictEntity = pickShequJiedaoSelectedAdapter.getItem(pickShequJiedaoSelectedAdapter.getCount() - 1);
                    StringBuffer buffer2 = new StringBuffer();
                    for (DictEntity organ : pickShequJiedaoSelectedAdapter.getList()) {
                        buffer2.append(organ.getOrganName());
                    }
                    dictEntity.setOrganName(buffer2.toString());
                    tipCloseAndReturn(dictEntity);
                }
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = DisplayUtil.widthPixels * 1;
        // Full width, and 60% of the screen height truncated to pixels; a 2000 px screen gives
        // 1200 px.
        wl.height = (int) (DisplayUtil.heightPixels * 0.6);
        return wl;
    }
}
