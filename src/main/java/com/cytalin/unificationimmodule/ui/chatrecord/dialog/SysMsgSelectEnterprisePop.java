/*
 * Shows a popup list of the login user's formal enterprises, headed by an entry labelled 全部 with
 * value "-1", and hands back the entry the user taps. The constructor stores the preselected entry
 * and runs setData, which attaches the adapter, marks the preselection, wires item taps and live
 * text filtering, and then starts the enterprise query. The query callback rebuilds dictList, the
 * full list that the text watcher filters from and restores. A tap marks the entry in the adapter
 * and closes the popup through closeAndReturn with that entry.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.cytalin.commonunification.adapter.SysSelectedCompanyListAdapter;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;

public class SysMsgSelectEnterprisePop extends BasePopWindow {
    private EditText et_shaixuan_post_company;
    private ListView listview_read_status;
    private SysSelectedCompanyListAdapter shaixuanReadStatusListAdapter;

    /**
     * Full list from the last query response; the adapter shows either all of it or a filtered
     * subset, so filtering never drops entries from this list.
     */
    private List<DictEntity> dictList = new ArrayList<>();
    /**
     * Currently chosen entry; null when the caller preselected nothing, in which case no row is
     * marked at start.
     */
    private DictEntity selectEnterprise;

    public SysMsgSelectEnterprisePop(Context context, DictEntity selectEnterprise) {
        super(context, R.layout.system_msg_shaixuan_company);
        this.selectEnterprise = selectEnterprise;
        setData();
    }


    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);


    }

    /**
     * Uses the views bound in initView, so they must already be bound when the constructor calls
     * this; the adapter is created before the query starts, so the callback always has an adapter
     * to fill.
     */
    private void setData() {
        shaixuanReadStatusListAdapter = new SysSelectedCompanyListAdapter(mContext);
        listview_read_status.setAdapter(shaixuanReadStatusListAdapter);
        if (selectEnterprise != null) {
            shaixuanReadStatusListAdapter.selectCompany(selectEnterprise.getValue());
        }
        listview_read_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictEntity item = (DictEntity) parent.getAdapter().getItem(position);
                selectEnterprise = item;
                // If the adapter yields null for the row, the selection is cleared with an empty
                // value instead of dereferencing the item, and null is still passed to
                // closeAndReturn.
                if (selectEnterprise != null) {
                    shaixuanReadStatusListAdapter.selectCompany(item.getValue());
                } else {
                    shaixuanReadStatusListAdapter.selectCompany("");
                }
                closeAndReturn(item);
            }
        });
        et_shaixuan_post_company.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The predicate is a case-sensitive substring test of each label against the whole
                // current text, so typing "科" keeps only the entries whose label contains that
                // character; emptying the field restores the full dictList.
                if (et_shaixuan_post_company.getText().length() > 0) {
                    Collection collection = ObjectUtils.checkList(dictList, new Predicate() {
                        @Override
                        public boolean evaluate(Object object) {
                            return ((DictEntity) object).getLabel().contains(et_shaixuan_post_company.getText().toString());
                        }
                    });
                    shaixuanReadStatusListAdapter.clear();
                    shaixuanReadStatusListAdapter.addData(collection);
                } else {
                    shaixuanReadStatusListAdapter.clear();
                    shaixuanReadStatusListAdapter.addData(dictList);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getLoginUserPersonalCompanyListFromServer();
    }

    private void getLoginUserPersonalCompanyListFromServer() {
        UserInfoUtils.queryMyFormalEnterpriseList(new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object result) {
                List<CompanyEntity> companyEntityList = new ArrayList<>();
                List<Map<String, Object>> tempCompanyEntityList = (List<Map<String, Object>>) result;
                // Clearing first means a repeated response replaces the list rather than appending
                // to it, and the 全部 entry is re-added so it always stays first.
                dictList.clear();
                DictEntity allDict = new DictEntity();
                allDict.setLabel("全部");
                allDict.setValue("-1");
                dictList.add(allDict);
                // Each raw map becomes a CompanyEntity, and each company becomes an entry labelled
                // with its enterprise name and valued with its enterprise id, kept in response
                // order after the leading entry.
                for (int i = 0; i < tempCompanyEntityList.size(); i++) {
                    companyEntityList.add(MapUtil.convertMapToObj(tempCompanyEntityList.get(i), CompanyEntity.class));
                }
                for (CompanyEntity companyEntity : companyEntityList) {
                    DictEntity dictEntity = new DictEntity();
                    dictEntity.setLabel(companyEntity.getEnterpriseName());
                    dictEntity.setValue(companyEntity.getEnterpriseId());
                    dictList.add(dictEntity);
                }
                // The adapter is refilled with the full list, so text typed before the response
                // arrives is not applied again until the text changes.
                shaixuanReadStatusListAdapter.clear();
                shaixuanReadStatusListAdapter.addData(dictList);
            }

        });
    }


    @Override
    public void setLayoutParam() {
        // Sized from the display: on a 1080 x 2400 px screen the popup is 972 px wide and 840 px
        // tall; focus is enabled so the search field can take keyboard input.
        setWidth((int) (DisplayUtil.widthPixels * 0.9));
        setHeight((int) (DisplayUtil.heightPixels * 0.35));
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }

    public void showAsUp1(View showAtView, PopWindowCallBack popWindowCallBack) {
        int xoff = 0, yOff = 0;
        final int[] locations = new int[2];
        showAtView.getLocationOnScreen(locations);
        xoff = locations[0];
        yOff = locations[1];
        // Puts the popup's top-left corner at the anchor's screen position moved 100 dp down: with
        // the anchor at y = 300 px and dip2px giving 300 px, yOff = 300 + 300 = 600 px.
        yOff += DisplayUtil.dip2px(mContext, 100);
        showAtLocation(showAtView, Gravity.NO_GRAVITY, xoff, yOff);
    }
}
