/*
 * Lets a registering user look up an existing unit or organization by name, pick one from the
 * search results and carry it to the next registration screen. Edits in the name field start a
 * remote search whose results fill the list. Tapping a result fills the detail panel and stores it
 * in currentOrgan. The join button forwards that entry together with the incoming registration
 * data. The keyboard-state listener switches between list and detail panel and attaches or
 * detaches the text watcher, and an EventBus subscription closes the screen when a later step
 * posts the success event.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmain.ui.registrat.adapter.JoinSearchCompanyListAdapter;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class RegistUserAddInFoActivity extends BaseActivity {
    private LinearLayout linear_back;
    private NewTitleLeftView titleview_info_category;
    private NewTitleLeftView titleview_info_location;
    private NewTitleLeftView titleview_info_company;


    private LinearLayout linear_company_info;
    private EditText mautocomplete1;
    private TextView tv_join_company;
    private ListView listview_search_company;
    private JoinSearchCompanyListAdapter joinSearchCompanyListAdapter;
    private KeyboardListenRelativeLayout relativelayout;
    private TextView tv_title_regist_tip;
    private TextView tv_back;
    private TextView tv_company_name_tip;
    private TextView tv_title_regist;
    /**
     * Entry chosen from the search list; it stays null until a result is tapped, and while it is
     * null the join button only shows a toast.
     */
    private DictEntity currentOrgan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_danwei);
        // Fills the view fields from the layout; setListener dereferences those fields, so it must
        // run after this binding.
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
        setActionbarHeight(R.id.linear_actionbar);
        setActionBarBackground(R.id.linear_actionbar, R.color.white, -1);
        setListener();
        // Registration is paired with the unregister in onDestroy, so events reach
        // onEventMainThread only while the activity exists.
        EventBus.getDefault().register(this);
    }



    private void setListener() {
        // The app key picks between organization and unit wording; the join button's
        // empty-selection toast makes the same check, so a new wording must be added in both
        // places.
        if("QHXYL".equals(UnificationManagementAppImp.getAppImp().getCurrentAppKey())){
            tv_title_regist_tip.setText("加入组织，寻找校友，与您的校友共同创业、参与校友联谊活动，快速扩展你的人脉圈。");
            tv_title_regist.setText("加入组织");
            tv_company_name_tip.setText("组织名称");
            titleview_info_company.setTitle("组织名称");
            titleview_info_location.setTitle("组织地址");
            mautocomplete1.setHint("请输入组织名称");
        }else{
            tv_title_regist.setText("加入单位");
            tv_company_name_tip.setText("单位名称");
            titleview_info_company.setTitle("单位名称");
            titleview_info_location.setTitle("单位地址");
            tv_title_regist_tip.setText("如果您知道已创建的单位名称，想加入与他们一起协同办公，选择加入单位。");
            mautocomplete1.setHint("请输入单位名称");
        }

        setActionbarIcon(R.drawable.unification_xietong_module_back_blue,R.id.left_icon,null);
        linear_back.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistUserAddInFoActivity.this.finish();
            }
        }, null));

        //机构搜索
        joinSearchCompanyListAdapter = new JoinSearchCompanyListAdapter(RegistUserAddInFoActivity.this);
        listview_search_company.setAdapter(joinSearchCompanyListAdapter);
        // Items are read back from the adapter and cast to DictEntity, so the adapter must hold
        // only DictEntity objects.
        listview_search_company.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictEntity item = (DictEntity) parent.getAdapter().getItem(position);
                showCompanyInfo(item);
            }
        }, null));

        //加入机构
        tv_join_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentOrgan==null){
                    if("QHXYL".equals(UnificationManagementAppImp.getAppImp().getCurrentAppKey())){
                        ToastUtil.showToast(RegistUserAddInFoActivity.this,"请选择组织");
                    }else{
                        ToastUtil.showToast(RegistUserAddInFoActivity.this,"请选择单位");
                    }
                    return;
                }
                // The target screen is looked up by name; it receives the selected entry and the
                // "regist_data" extra passed through unchanged from the intent that opened this
                // screen.
                Intent activityIntent = StartActivityTools.getActivityIntent(RegistUserAddInFoActivity.this, "RegistUserConfigCompanyInfoActivity");
                activityIntent.putExtra("curOrgan",currentOrgan);
                activityIntent.putExtra("regist_data", getIntent().getSerializableExtra("regist_data"));
                startActivity(activityIntent);
            }
        }, null));

        relativelayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state, int code) {
                // Only the code argument is used and state is ignored; any code other than -2 or
                // -3 changes nothing. The text watcher is attached only when code -3 arrives, so
                // typing runs no search before that.
                switch (code) {
                    //显示机构信息
                    case -2:
                        listview_search_company.setVisibility(View.INVISIBLE);
                        linear_company_info.setVisibility(View.VISIBLE);
                        // Detaching here stops edits from starting searches while the detail panel
                        // is shown.
                        mautocomplete1.removeTextChangedListener(textWatcher);
                        break;
                    //显示搜索列表
                    case -3:
                        listview_search_company.setVisibility(View.VISIBLE);
                        linear_company_info.setVisibility(View.INVISIBLE);
                        mautocomplete1.addTextChangedListener(textWatcher);
                        break;
                }
            }
        });
    }

    private void showCompanyInfo(DictEntity item) {
        if (item != null) {
            listview_search_company.setVisibility(View.INVISIBLE);
            linear_company_info.setVisibility(View.VISIBLE);
            UnificationManagementAppImp.getAppImp().hideSoftKeyboard(mautocomplete1);
            // The watcher must be removed before setText, or the programmatic text would run
            // afterTextChanged, start a new search and swap the detail panel back out for the
            // list.
            mautocomplete1.removeTextChangedListener(textWatcher);
            mautocomplete1.setText(item.getEnterpriseName());
            currentOrgan = item;
            // Marks the join button as selected once a valid entry is chosen.
            tv_join_company.setSelected(true);

            // The company row keeps the enterprise id alongside the name; the category and
            // location rows get an empty id.
            titleview_info_company.setSelectType(item.getEnterpriseName(),item.getEnterpriseId());
            titleview_info_category.setSelectType(item.getEnterpriseCategoryName(),"");

            String provinceStr = item.getProvinceName();
            String cityStr = item.getCityName();
            String areaStr = item.getDistrictName();

            // Province, city and district are joined with no separator and blank parts are
            // skipped, so a blank city with province "P" and district "D" yields "PD", and
            // all-blank parts yield an empty string.
            StringBuffer sbuffer = new StringBuffer();

            if (!StringUtils.isBlank(provinceStr)) {
                sbuffer.append(provinceStr);
            }
            if (!StringUtils.isBlank(cityStr)) {
                sbuffer.append(cityStr);
            }
            if (!StringUtils.isBlank(areaStr)) {
                sbuffer.append(areaStr);
            }

            titleview_info_location.setSelectType(sbuffer.toString(),"");
        }

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit that leaves text in the field shows the list and sends a fresh search.
            // Emptying the field clears the old results and hides both the list and the detail
            // panel.
            if (mautocomplete1.getText().length() > 0) {
                listview_search_company.setVisibility(View.VISIBLE);
                linear_company_info.setVisibility(View.INVISIBLE);
                getCompanyBySearch();
            } else {
                joinSearchCompanyListAdapter.clear();
                listview_search_company.setVisibility(View.INVISIBLE);
                linear_company_info.setVisibility(View.INVISIBLE);
            }
        }
    };

    private void getCompanyBySearch() {
        // The first map goes out empty; only the params map carries the typed name under
        // "companyName".
        LinkedMap linkedMap = new LinkedMap();
        Map params = new LinkedMap();
        params.put("companyName", mautocomplete1.getText().toString());
        RegisterRequestApi.getStreetListByNameRegistry(linkedMap, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse response) {
                // Clearing before the validity check means a null or invalid response leaves the
                // list empty rather than showing results from an earlier search.
                joinSearchCompanyListAdapter.clear();
                if (response != null && response.isVaild()) {
                    joinSearchCompanyListAdapter.addData(response.getData());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy keeps the activity from receiving events once it is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this method on the main thread because of its name, so calling finish here is
     * done from the UI thread. Any other event type is ignored.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("finish_regist_next_ui_activity_when_success".equals(eventBusObject.getType())) {
            this.finish();
        }
    }
}
