/*
 * Shows a list of dictionary entries fetched from the server and hands the one the user taps back
 * to the caller as a SelectType result. onCreate reads the caller's dictType code and current
 * selection from the intent. initView sets the title and list, then getDictListByType requests the
 * entries for the dict type that matches the code. The reply fills the adapter and marks the entry
 * that matches the incoming selection. Tapping a row replaces the selection, puts it in the result
 * intent under "selectType" with RESULT_OK, and finishes.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardTypeListAdapter;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class DictListActivity extends CommonActivity {
    private BoardTypeListAdapter boardTypeListAdapter;
    private String dictType;
    private SelectType selectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dict_list_layout);
        setLightStatusBar(R.id.view_actionbar_status);
        // dictType is expected to be the code "1", "2" or "3". Any other value, or a missing
        // extra, leaves both the title and the dictType request parameter unset, so the request
        // goes out with empty params.
        dictType = getIntent().getStringExtra("dictType");
        // Null when the caller passes no current selection; then no row is marked after the list
        // loads.
        selectType = (SelectType) getIntent().getSerializableExtra("selectType");
        // initView must run before getDictListByType because the reply callback writes into the
        // adapter that initView creates.
        initView();
        getDictListByType();
    }

    private void initView() {

        if ("1".equals(dictType)) {
            setActionBarTitle("工作板类型", R.id.title);
        } else if ("2".equals(dictType)) {
            setActionBarTitle("工作板可见设置", R.id.title);
        } else if ("3".equals(dictType)) {
            setActionBarTitle("任务可见范围", R.id.title);
        }
        PullToRefreshListView contact_list = findViewById(R.id.listview_boardtypelist);
        // Pull-to-refresh is disabled, so the list is loaded only once for each activity instance.
        contact_list.setMode(PullToRefreshBase.Mode.DISABLED);
        boardTypeListAdapter = new BoardTypeListAdapter(this);
        contact_list.setAdapter(boardTypeListAdapter);

        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        contact_list.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                DictEntity dictEntity = (DictEntity) parent.getAdapter().getItem(position);
                // The tapped entry's label and value become the new selection. setResult is called
                // before finish so the result is set when the activity closes.
                selectType = new SelectType(dictEntity.getLabel(), dictEntity.getValue());
                Intent intent = new Intent();
                intent.putExtra("selectType", selectType);
                setResult(RESULT_OK, intent);
                finish();

            }

        }, null));
    }


    private void getDictListByType() {
        Map<String, String> heads = XietongApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        if ("1".equals(dictType)) {
            params.put("dictType", "board_type");
        } else if ("2".equals(dictType)) {
            params.put("dictType", "board_visible");
        } else if ("3".equals(dictType)) {
            params.put("dictType", "task_visible");
        }
        RegisterRequestApi.getDictListByType(heads, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse response) {
                // A null or invalid reply leaves the list as it was and tells the user nothing.
                if (response != null && response.isVaild()) {
                    // The adapter is cleared first so a reply replaces the rows instead of
                    // appending to them.
                    boardTypeListAdapter.clear();
                    boardTypeListAdapter.addData(response.getData());
                    // Passes the caller's selection, compared by its label value, to the adapter
                    // so the current entry can be marked; with no selection nothing is marked.
                    if (selectType != null) {
                        boardTypeListAdapter.setCurrentSelected(selectType.getLabelValue());
                    }
                }
            }
        });
    }


}
