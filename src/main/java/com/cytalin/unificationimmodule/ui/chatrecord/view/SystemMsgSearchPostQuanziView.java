/*
 * Shows enterprises fetched from the server as tappable chips and remembers the one picked.
 * Construction only inflates the layout, binds the fields and wires the adapter. The list stays
 * empty until setCurData is first called, because that method both records the selection and
 * starts the request. When the response arrives, the adapter is cleared and refilled with one
 * entry per returned company, using the name as the label and the id as the value.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.response.CompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SystemMsgShaixuanReadStatusListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgSearchPostQuanziView extends LinearLayout {
    private LinearLayout linear_read_status;
    private ImageView iv_compass_shaixuan_xiala;
    private RecyclerView listview_read_status;
    private DictEntity curDic;
    private SystemMsgShaixuanReadStatusListAdapter shaixuanReadStatusListAdapter;

    public SystemMsgSearchPostQuanziView(Context context) {
        this(context, null);
    }

    public SystemMsgSearchPostQuanziView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemMsgSearchPostQuanziView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * As in the sibling views, the layout is inflated and its views bound before
     * listview_read_status is used, and the adapter exists before setListener touches it.
     */
    private void initView() {
        inflate(getContext(), R.layout.system_msg_shaixuan_post_quanzi, this);
        ViewBindUtil.bindViews(this, this);
        // This Flexbox manager keeps its default settings, unlike the wrapping-row setup in the
        // sibling status views.
        listview_read_status.setLayoutManager(new FlexboxLayoutManager(getContext()));
        shaixuanReadStatusListAdapter = new SystemMsgShaixuanReadStatusListAdapter(getContext());
        listview_read_status.setAdapter(shaixuanReadStatusListAdapter);
        setListener();
    }

    private void setListener() {
        shaixuanReadStatusListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Routing the tap through setCurData means each tap also refetches the enterprise
                // list.
                setCurData(shaixuanReadStatusListAdapter.getItem(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void getLoginUserPersonalCompanyListFromServer() {
        // The request carries the application's common header, and the result arrives in
        // requestCallBack.
        RegisterRequestApi.getUserShareEnterpriseList(CommonApplication.getAppImp().getHeader(), new RequestListener<CompanyResponse>() {

            @Override
            public void requestCallBack(CompanyResponse response) {
                // The adapter is cleared on every response, so a null, invalid or empty response
                // leaves an empty list rather than the previous entries.
                shaixuanReadStatusListAdapter.clear();
                List<DictEntity> dataList = new ArrayList<>();
                // When any of these checks fails, the loop is skipped and addData receives an
                // empty list.
                if (response != null && response.isVaild() && response.getData() != null && response.getData().size() > 0) {
                    for (CompanyEntity companyEntity : response.getData()) {
                        DictEntity dictEntity = new DictEntity();
                        dictEntity.setLabel(companyEntity.getEnterpriseName());
                        // The enterprise id becomes the value that setCurData matches against when
                        // highlighting.
                        dictEntity.setValue(companyEntity.getEnterpriseId());
                        dataList.add(dictEntity);
                    }
                }
                shaixuanReadStatusListAdapter.addData(dataList);
            }
        });
    }

    public void setCurData(DictEntity curDic) {
        this.curDic = curDic;
        if (curDic != null) {
            // The selection is recorded by value before the fetch starts, and null is passed on as
            // an empty string.
            shaixuanReadStatusListAdapter.setCurrentSelected(curDic.getValue());
        } else {
            shaixuanReadStatusListAdapter.setCurrentSelected("");
        }

        // This runs on every call, including with null, so each call starts a new request.
        getLoginUserPersonalCompanyListFromServer();
    }

    public DictEntity getCurDic() {
        return curDic;
    }
}
