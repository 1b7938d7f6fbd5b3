/*
 * Shows the contacts screen: a list of the user's contacts, a short list of the user's companies
 * and organizations, and header entries for group chats, friends, company search and invitations.
 * onCreate binds the two adapters, starts the company request in initView, wires listeners, then
 * calls getContactList, which syncs server contacts into the local database and always ends in
 * getLocalImcontactList, the only place that fills the contact adapter and stops the
 * pull-to-refresh indicator. getCompanyOrganList rebuilds the company adapter on every call and
 * then reinstalls the swipe menu, so pin and unpin requests, pull-to-refresh and identity-switch
 * events all go back through it. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy, and onEventMainThread drives reloads or finishing in between. The field `user`,
 * read throughout, is inherited from CommonActivity and may be null on some paths, which several
 * methods check and others do not.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.PinyinUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.commonunification.dialog.SelectIdentityPopView;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.db.dbservice.DbImContactService;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactResponse;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.response.CompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.livedata.NewCountViewModel;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.ContactListAdapter;
import com.cytalin.unificationimmodule.ui.contact.adapter.OrganByCurrentCompanyListAdapter;
import com.cytalin.unificationimmodule.ui.contact.dialog.ContactNoCompanyDialog;
import com.cytalin.unificationimmodule.ui.organ.dialog.ShareJoinCompanyListDialog;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 联系人界面（包含群聊，组织机构，联系人）
 */
public class ContactListActivity extends CommonActivity {

    private SelectIdentityPopView selectPop;

    private ListViewForScrollView pulltorefresh_listview;
    private ImageView riv_tou, iv_myfriend_undo_count;
    private TextView title, tv_add_contact_help;
    private LinearLayout linear_no_contract, linear_company_expand;
    private RelativeLayout linear_organ;
    private PullToRefreshScrollView pulltorefreshView;
    private ContactListAdapter contactListAdapter;

    private SwipeMenuListViewForScrollView pulltorefresh_organ_group, pulltorefresh_organ_other;
    private OrganByCurrentCompanyListAdapter organByCurrentCompanyListAdapter;
    private TextView tv_company_expand;
    private ImageView iv_expand_img;

    private ImageView iv_select_organ;

    /**
     * Only the value "2" is tested, in setListener, where it hides the group chat entry; null or
     * any other value leaves every header entry visible.
     */
    private String showAllItem;// 是否显示所有项（群聊，组织机构，联系人）

    /**
     * Read in onResume: "1" puts a back arrow that finishes the activity in the action bar; null
     * or any other value shows the user's avatar instead.
     */
    private String actionBarStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and action bar are set before the base onCreate runs, and the intent extras
        // are read before initView and setListener, because setListener tests showAllItem.
        setContentView(R.layout.ease_fragment_contact_list);
        setActionbarHeight(R.id.linear_actionbar);
        setActionBarBackground(R.id.linear_actionbar, R.color.unification_resource_module_titlecolor, Color.WHITE);
        super.onCreate(savedInstanceState);
        showAllItem = getIntent().getStringExtra("showAllItem");
        actionBarStyle = getIntent().getStringExtra("actionBarStyle");
        initView();
        setListener();
        // Starts the server request whose callback always reloads the contact list from the local
        // database, so the list fills even when the request fails.
        getContactList();

        // Registration is paired with the unregister call in onDestroy; while registered,
        // onEventMainThread receives the bus events.
        EventBus.getDefault().register(this);
    }


    /**
     * Both adapters are created and attached before any request is sent, because every company and
     * contact callback clears and refills these same adapter instances.
     */
    private void initView() {
        contactListAdapter = new ContactListAdapter(ContactListActivity.this);
        pulltorefresh_listview.setAdapter(contactListAdapter);
        organByCurrentCompanyListAdapter = new OrganByCurrentCompanyListAdapter(ContactListActivity.this);
        pulltorefresh_organ_group.setAdapter(organByCurrentCompanyListAdapter);
        // The company request is started here, before listeners exist; its callback also installs
        // the swipe menu through setListMenuView.
        getCompanyOrganList();
    }

    /**
     * 设置侧滑菜单，每次刷新数据后重新设置
     */
    private void setListMenuView() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {
                // Rows without menu items are skipped; for others the single item's title follows
                // the row's topFlag: "0" gives "置顶" (pin), and "1", null or anything else gives
                // "取消置顶" (unpin).
                if (menu.getMenuItemCount() > 0) {
                    CompanyEntity entity = (CompanyEntity) organByCurrentCompanyListAdapter.getItem(position);
                    SwipeMenuItem item = menu.getMenuItem(0);
                    if ("0".equals(entity.getTopFlag())) {
                        item.setTitle("置顶");
                    } else {
                        item.setTitle("取消置顶");
                    }
                }
            }

            private void createMenu(SwipeMenu menu) {
                // Only rows of view type 1 get a menu item; other view types get an empty menu,
                // which is why getView checks the item count before reading item 0.
                if (menu.getViewType() == 1) {
                    SwipeMenuItem addItem = new SwipeMenuItem(ContactListActivity.this);
                    addItem.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("#00a0f0")));
                    addItem.setTitleColor(Color.WHITE);
                    addItem.setTitleSize(15);
                    // The single menu item is 90 dp wide, converted to pixels for the current
                    // screen density.
                    addItem.setWidth(DisplayUtil.dip2px(ContactListActivity.this, 90));
                    menu.addMenuItem(addItem);
                }
            }
        };
        pulltorefresh_organ_group.setMenuCreator(swipeMenuCreator);
    }

    private void setListener() {
        linear_organ.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    if (user.isPersonalCenter()) {
                    }
                }

            }
        }, null));
        // Pull-to-refresh reloads both lists; the refresh indicator is only stopped in
        // getLocalImcontactList's onPostExecute, so the contact path decides when the spinner
        // ends.
        pulltorefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                getContactList();
                getCompanyOrganList();
            }
        });
        // Tapping a contact opens the profile screen with the contact's identityId and the current
        // user's business gateway URL, which that screen receives as "serverUrl".
        pulltorefresh_listview.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImContactEntity entity = (ImContactEntity) parent.getAdapter().getItem(position);
                Intent intent = StartActivityTools.getActivityIntent(ContactListActivity.this, "UserProfileActivity");
                intent.putExtra("identityId", entity.getIdentityId());
                intent.putExtra("serverUrl", user.getBusinessGatewayUrl());
                startActivity(intent);
            }
        }, null));
        // One listener instance serves all four header views and picks the action by the clicked
        // view's id.
        HeaderItemClickListener headerItemClickListener = new HeaderItemClickListener();

        findViewById(R.id.linear_search_company).setOnClickListener(new ClickProxy(1000, headerItemClickListener, null));
        findViewById(R.id.group_item).setOnClickListener(new ClickProxy(1000, headerItemClickListener, null));//群聊
        findViewById(R.id.linear_myfriend).setOnClickListener(new ClickProxy(1000, headerItemClickListener, null));//我的好友
        findViewById(R.id.linear_share_join_company).setOnClickListener(new ClickProxy(1000, headerItemClickListener, null));//邀请加入单位


        // With showAllItem "2" the group chat entry is hidden; its click listener stays attached
        // but cannot be reached.
        if ("2".equals(showAllItem)) {
            findViewById(R.id.group_item).setVisibility(View.GONE);//群聊
        }

        if (user.isPersonalCenter()) {
        }

        // The expand row opens the full company list screen; getCompanyOrganList only makes this
        // row visible when there are more than five companies.
        linear_company_expand.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(ContactListActivity.this, "MyCompanyListActivity");
            }
        }, null));

        tv_add_contact_help.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help page URL comes from the local H5 resources; the contacts help section
                // is appended to it, and a blank result shows a "no link" toast instead of opening
                // a web view.
                String helpUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/help");
                if (!StringUtils.isBlank(helpUrl)) {
                    Intent intent = StartActivityTools.getActivityIntent(ContactListActivity.this, "MyWebViewActivity");
                    intent.putExtra("showNativeActionbar", "1");
                    intent.putExtra("url", helpUrl + "/often_contacts_help");//好友-常用联系人-帮助文档入口
                    // The "tokenFlag" value "0" tells the web view screen that no token is needed,
                    // per the existing note.
                    intent.putExtra("tokenFlag", "0");//如果是0表示不需要
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(ContactListActivity.this, "暂无连接");
                }
            }
        }, null));

        // The observer is tied to this activity's lifecycle; each new count map decides whether
        // the friend badge shows.
        NewCountViewModel.getInstance().getAllCompanyTaskCount().observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> newCount) {
                int allFidedCount = 0;
                try {
                    // The count string is parsed as a double and truncated to int, so "3.0" gives
                    // 3 and shows the badge, "0.5" gives 0 and hides it; a missing key passes null
                    // to parseDouble, which throws, is logged, and leaves the count at 0.
                    allFidedCount = BigDecimal.valueOf(Double.parseDouble(newCount.get("newFirendCount"))).intValue();
                } catch (Exception e) {
                    LogUtils.paintE(true, "newFirendCount error=" + e.getMessage(), this);
                }
                if (allFidedCount > 0) {
                    iv_myfriend_undo_count.setVisibility(View.VISIBLE);
                } else {
                    iv_myfriend_undo_count.setVisibility(View.GONE);
                }
            }
        });

        // Menu clicks ignore the item index because each row has at most one item; type "2" rows
        // are organizations and type "1" rows are companies, and rows of any other type do
        // nothing.
        pulltorefresh_organ_group.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                CompanyEntity entity = (CompanyEntity) organByCurrentCompanyListAdapter.getItem(position);
                if (entity != null) {
                    if ("2".equals(entity.getType())) {//组织
                        // topFlag "1" means the row is already pinned, so the click unpins it;
                        // every other value pins it.
                        if ("1".equals(entity.getTopFlag())) {//取消置顶
                            // The same entity is passed for both parameters because a type "2" row
                            // carries both the enterprise id and the organ id.
                            cancelOrganTop(entity, entity);
                        } else {//添加置顶
                            setOrganTop(entity, entity);
                        }

                    } else if ("1".equals(entity.getType())) {//单位
                        if ("1".equals(entity.getTopFlag())) {//取消置顶
                            cancelCompanyTop(entity);
                        } else {//添加置顶
                            addCompanyTop(entity);
                        }

                    }
                }
            }
        });

        pulltorefresh_organ_group.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompanyEntity entity = (CompanyEntity) parent.getAdapter().getItem(position);
                // The placeholder row built when no companies load has enterpriseId "-1", so it is
                // caught here before its type "1" would send it to the organization list.
                if ("-1".equals(entity.getEnterpriseId())) {

                    StartActivityTools.startActivity(ContactListActivity.this, "NoCompanyActivity");

                } else {

                    // A company row is passed as-is; an organization row is converted below into
                    // an OrganEntity plus the company record it belongs to.
                    if ("1".equals(entity.getType())) {
                        Intent intent = StartActivityTools.getActivityIntent(ContactListActivity.this, "OrganListActivity");
                        intent.putExtra("company", entity);
                        intent.putExtra("from", "company_contact");//代表是从通讯录进入

                        startActivity(intent);

                    } else if ("2".equals(entity.getType())) {
                        Intent i = StartActivityTools.getActivityIntent(ContactListActivity.this, "OrganListActivity");
                        OrganEntity organEntity = new OrganEntity();
                        organEntity.setName(entity.getOrganName());
                        organEntity.setOrganPath(entity.getOrganPath());
                        organEntity.setId(entity.getOrganId());
                        i.putExtra("organ", organEntity);
                        // The local company record's key is the enterprise id followed directly by
                        // the user id, for example "E7" and "U3" give "E7U3"; if no record
                        // matches, the extra carries whatever getCompany returns.
                        CompanyEntity curCompanyEntity = DbCompanyService.getInstance(ImApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(entity.getEnterpriseId() + ImApplication.getAppImp().getUserId());
                        i.putExtra("company", curCompanyEntity);
                        i.putExtra("from", "company_contact");//代表是从通讯录进入
                        // "target_function" set to "show_organ" is only added for organization
                        // rows; company rows omit it.
                        i.putExtra("target_function", "show_organ");

                        startActivity(i);
                    }
                }

            }
        }, null));
    }

    /**
     * 设置组织置顶
     */
    private void setOrganTop(CompanyEntity companyEntity, CompanyEntity organEntity) {
        // Sends the common header map and a JSON body with enterpriseId and organId to the gateway
        // stored on the company entity; a valid response reloads the company list so the row's pin
        // state and menu title refresh, while a null or invalid response only shows a toast.
        Map<String, String> params = ImApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so the JSON body lists enterpriseId before organId.
        Map paramss = new LinkedMap();
        paramss.put("enterpriseId", companyEntity.getEnterpriseId());
        paramss.put("organId", organEntity.getOrganId());
        JSONObject json = new JSONObject(paramss);
        ImOrganRequestApi.setTopOrgan(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return companyEntity.getBusinessDomainGateway();
            }
        }, params, json, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        getCompanyOrganList();
                    } else {
                        ToastUtil.showToast(ContactListActivity.this, "置顶失败");
                    }
                } else {
                    ToastUtil.showToast(ContactListActivity.this, "置顶失败");
                }
            }
        });
    }


    /**
     * 取消机构置顶
     */
    private void cancelOrganTop(CompanyEntity companyEntity, CompanyEntity organEntity) {
        // Unpins an organization with only its organId, sent as a map rather than a JSON body, to
        // the same per-company gateway as setOrganTop; success reloads the company list, failure
        // shows a toast.
        Map<String, String> params = ImApplication.getAppImp().getHeader();
        Map paramss = new LinkedMap();
        paramss.put("organId", organEntity.getOrganId());

        ImOrganRequestApi.cancelTopOrgan(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return companyEntity.getBusinessDomainGateway();
            }
        }, params, paramss, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        getCompanyOrganList();
                    } else {
                        ToastUtil.showToast(ContactListActivity.this, "机构取消置顶失败");
                    }
                } else {
                    ToastUtil.showToast(ContactListActivity.this, "机构取消置顶失败");
                }
            }
        });
    }

    /**
     * 取消单位置顶
     */
    private void cancelCompanyTop(CompanyEntity entity) {
        // Unlike the organization calls, no ConfigServer is passed here, so the request goes
        // wherever RegisterRequestApi sends it; the body holds only the enterpriseId.
        Map<String, String> params = ImApplication.getAppImp().getHeader();

        Map paramss = new LinkedMap();
        paramss.put("enterpriseId", entity.getEnterpriseId());

        RegisterRequestApi.cancelCompanyTop(params, paramss, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        getCompanyOrganList();
                    } else {
                        ToastUtil.showToast(ContactListActivity.this, "单位取消置顶失败");
                    }
                } else {
                    ToastUtil.showToast(ContactListActivity.this, "单位取消置顶失败");
                }
            }
        });
    }

    /**
     * 添加单位置顶
     */
    private void addCompanyTop(CompanyEntity entity) {
        // Mirror of cancelCompanyTop: same header and enterpriseId body, and a valid response
        // reloads the company list so the row shows as pinned.
        Map<String, String> params = ImApplication.getAppImp().getHeader();
        Map paramss = new LinkedMap();
        paramss.put("enterpriseId", entity.getEnterpriseId());
        RegisterRequestApi.addCompanyTop(params, paramss, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        getCompanyOrganList();
                    } else {
                        ToastUtil.showToast(ContactListActivity.this, "单位置顶失败");
                    }
                } else {
                    ToastUtil.showToast(ContactListActivity.this, "单位置顶失败");
                }
            }
        });
    }

    /**
     * Keeps contacts whose user name contains a match for key, with key compiled as a regular
     * expression; for key "张" both "张三" and "小张" stay, and contacts with blank names are always
     * dropped.
     */
    private void filterData(String key) {
        List<ImContactEntity> data = new ArrayList<>();
        Pattern pattern = Pattern.compile(key);
        // The matches are collected from the adapter's current list before it is cleared, so
        // repeated calls narrow the list further rather than starting from the full contact set.
        for (ImContactEntity entity : contactListAdapter.getList()) {
            String userName = entity.getUserName();
            if (!StringUtils.isBlank(userName)) {
                Matcher matcher = pattern.matcher(userName);
                if (matcher.find()) {
                    data.add(entity);
                }
            }
        }
        contactListAdapter.clear();
        contactListAdapter.addData(data);
    }

    //获取我的单位列表
    private void getMyEnterprisetList() {
        // Loads the user's companies, removes duplicate enterprise ids, and splits them into the
        // current company and the others; only the current company is added to the adapter, with a
        // "-1" placeholder row whenever nothing usable comes back.
        Map<String, String> params = ImApplication.getAppImp().getHeader();
        RegisterRequestApi.getUserEnterpriseList(params, new RequestListener<CompanyResponse>() {
            @Override
            public void requestCallBack(CompanyResponse response) {

                // The adapter is re-attached and emptied before the response is examined, so every
                // outcome, including failure, starts from an empty list.
                pulltorefresh_organ_group.setAdapter(organByCurrentCompanyListAdapter);
                organByCurrentCompanyListAdapter.clear();
                organByCurrentCompanyListAdapter.getList().clear();
                organByCurrentCompanyListAdapter.setEnterpriseId(user.getEnterpriseId());

                if (response != null) {
                    if (response.isVaild()) {


                        if (response.getData() != null && response.getData().size() > 0) {

                            List<String> enterpriseIdList = new ArrayList<>();
                            //将获得数据筛选去重
                            Collection<CompanyEntity> dataList = ObjectUtils.checkList(response.getData(), new Predicate() {
                                @Override
                                public boolean evaluate(Object o) {
                                    CompanyEntity entity = (CompanyEntity) o;
                                    // An entity passes only if its enterprise id was not recorded
                                    // by an earlier evaluation, and every id is recorded
                                    // afterwards, so for ids [A, B, A] the second A is rejected.
                                    boolean isSelect = !enterpriseIdList.contains(entity.getEnterpriseId());
                                    enterpriseIdList.add(entity.getEnterpriseId());
                                    return isSelect;
                                }
                            });


                            //当前单位
                            List<CompanyEntity> currentCompanyList = new ArrayList<>(dataList);
                            Collection<CompanyEntity> currentCompany = ObjectUtils.checkList(currentCompanyList, new Predicate() {
                                @Override
                                public boolean evaluate(Object o) {
                                    CompanyEntity entity = (CompanyEntity) o;
                                    // In personal-center mode both this predicate and the one for
                                    // other companies return false, so both collections are empty
                                    // and the placeholder row is shown further down.
                                    if (!user.isPersonalCenter()) {
                                        return entity.getEnterpriseId().equals(user.getEnterpriseId());
                                    }
                                    return false;
                                }
                            });

                            //其他单位
                            List<CompanyEntity> otherCompany = new ArrayList<>(dataList);
                            Collection<CompanyEntity> otherCompanyList = ObjectUtils.checkList(otherCompany, new Predicate() {
                                @Override
                                public boolean evaluate(Object o) {
                                    CompanyEntity entity = (CompanyEntity) o;
                                    if (!user.isPersonalCenter()) {
                                        return !entity.getEnterpriseId().equals(user.getEnterpriseId());
                                    }
                                    return false;
                                }
                            });

                            //置顶的其他单位
                            List<CompanyEntity> otherTopCompanyList = new ArrayList<>(otherCompanyList);
                            Collection<CompanyEntity> ootherTopCompany = ObjectUtils.checkList(otherTopCompanyList, new Predicate() {
                                @Override
                                public boolean evaluate(Object o) {
                                    CompanyEntity entity = (CompanyEntity) o;
                                    return "1".equals(entity.getTopFlag());
                                }
                            });
                            List<CompanyEntity> ootherTopCompanyList = new ArrayList<>(ootherTopCompany);
                            // Orders pinned companies by the first letter of the converted name,
                            // upper-cased; pairs where either letter is blank compare as equal and
                            // keep their relative order, since Collections.sort is stable.
                            Collections.sort(ootherTopCompanyList, new Comparator<CompanyEntity>() {
                                @Override
                                public int compare(CompanyEntity o1, CompanyEntity o2) {
                                    String sortKey1 = PinyinUtil.hanziToPinyin(o1.getEnterpriseName(), "");
                                    String sortKey2 = PinyinUtil.hanziToPinyin(o2.getEnterpriseName(), "");

                                    //取拼音第一个字母
                                    String sortLetter1 = "";
                                    String sortLetter2 = "";

                                    if (!StringUtils.isBlank(sortKey1))
                                        sortLetter1 = sortKey1.substring(0, 1).toUpperCase();

                                    if (!StringUtils.isBlank(sortKey2))
                                        sortLetter2 = sortKey2.substring(0, 1).toUpperCase();

                                    if (!StringUtils.isBlank(sortLetter1) && (!StringUtils.isBlank(sortLetter2))) {
                                        return sortLetter1.compareTo(sortLetter2);
                                    }

                                    return 0;
                                }
                            });


                            // Only the company matching the user's enterprise id is added; the
                            // other companies are only counted in the expand text.
                            organByCurrentCompanyListAdapter.addData(currentCompany);

                            tv_company_expand.setText("更多单位/组织/团队 （" + otherCompanyList.size() + "）");
                            if (ootherTopCompanyList.size() > 0) {

                            } else {

                            }

                            // Fetches pinned organizations for the rows now in the adapter on a
                            // background thread, then redraws the list.
                            getTopOrganList();


                            if (otherCompanyList.size() >= 0) {
                                // The expand row appears only when the current company was found
                                // and there are more than five other companies; if the current
                                // company was not found, the "-1" placeholder row is added
                                // instead.
                                if (organByCurrentCompanyListAdapter.getCount() > 0) {

                                    if (otherCompanyList.size() > 5) {
                                        linear_company_expand.setVisibility(View.VISIBLE);
                                    } else {
                                        linear_company_expand.setVisibility(View.GONE);
                                    }
                                } else {
                                    linear_company_expand.setVisibility(View.GONE);
                                    CompanyEntity entity = new CompanyEntity();
                                    entity.setEnterpriseName("组织机构");
                                    entity.setEnterpriseId("-1");//代表无单位
                                    organByCurrentCompanyListAdapter.addData(entity);
                                }

                            } else {
                                linear_company_expand.setVisibility(View.GONE);
                                CompanyEntity entity = new CompanyEntity();
                                entity.setEnterpriseName("组织机构");
                                entity.setEnterpriseId("-1");//代表无单位
                                organByCurrentCompanyListAdapter.addData(entity);
                            }

                        } else {

                            linear_company_expand.setVisibility(View.GONE);

                            CompanyEntity entity = new CompanyEntity();
                            entity.setEnterpriseName("组织机构");
                            entity.setEnterpriseId("-1");//代表无单位
                            organByCurrentCompanyListAdapter.addData(entity);
                        }

                    } else {
                        // Every outcome without usable data, whether an invalid response, a null
                        // response or an empty list, ends in the same state: expand row hidden and
                        // one placeholder row with enterpriseId "-1".
                        linear_company_expand.setVisibility(View.GONE);
                        CompanyEntity entity = new CompanyEntity();
                        entity.setEnterpriseName("组织机构");
                        entity.setEnterpriseId("-1");//代表无单位
                        organByCurrentCompanyListAdapter.addData(entity);
                    }

                } else {
                    linear_company_expand.setVisibility(View.GONE);
                    CompanyEntity entity = new CompanyEntity();
                    entity.setEnterpriseName("组织机构");
                    entity.setEnterpriseId("-1");//代表无单位
                    organByCurrentCompanyListAdapter.addData(entity);
                }
            }
        });
    }

    //获取我的单位列表，最多展示5个
    private void getCompanyOrganList() {
        // Shows up to five of the user's companies; for 8 companies the first five are shown and
        // the expand row reads "（8）", for 3 companies all three are shown and the row is hidden,
        // and for none or a failed request a single "-1" placeholder is shown.
        Map<String, String> params = ImApplication.getAppImp().getHeader();
        RegisterRequestApi.getUserEnterpriseList(params, new RequestListener<CompanyResponse>() {
            @Override
            public void requestCallBack(CompanyResponse response) {
                // Re-attaching and clearing the adapter first lets pin changes, pull-to-refresh
                // and identity-switch events call this repeatedly without rows piling up.
                pulltorefresh_organ_group.setAdapter(organByCurrentCompanyListAdapter);
                organByCurrentCompanyListAdapter.clear();
                organByCurrentCompanyListAdapter.setEnterpriseId(user.getEnterpriseId());
                List<CompanyEntity> companyEntityList = new ArrayList<>();
                if (response != null) {
                    if (response.isVaild()) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            companyEntityList.addAll(response.getData());
                        }
                    }
                }
                if (companyEntityList.size() > 0) {
                    if (companyEntityList.size() <= 5) {
                        linear_company_expand.setVisibility(View.GONE);
                    } else {
                        linear_company_expand.setVisibility(View.VISIBLE);
                        tv_company_expand.setText("更多单位/组织/团队 （" + companyEntityList.size() + "）");
                    }
                    List<CompanyEntity> newList;
                    if (companyEntityList.size() > 5) {
                        // subList returns a view of the first five elements backed by
                        // companyEntityList, which is not changed afterwards.
                        newList = companyEntityList.subList(0, 5);
                    } else {
                        newList = companyEntityList;
                    }
                    organByCurrentCompanyListAdapter.addData(newList);

                } else {//展示机构
                    linear_company_expand.setVisibility(View.GONE);
                    CompanyEntity entity = new CompanyEntity();
                    entity.setEnterpriseName("组织机构");
                    entity.setEnterpriseId("-1");//代表无单位
                    // The placeholder is marked type "1" so the swipe menu and click handlers
                    // treat it as a company row, although the click handler routes on its "-1"
                    // enterprise id first.
                    entity.setType("1");//代表单位
                    organByCurrentCompanyListAdapter.addData(entity);
                }
                // The menu creator is installed only after the adapter holds the new rows, so
                // getView reads each row's topFlag from the current data.
                setListMenuView();
            }
        });
    }


    //获取置顶的组织列表
    private void getTopOrganList() {
        // Runs the per-company lookups one after another on a pool thread, because each lookup
        // blocks until its response arrives; the list is redrawn on the main thread only after all
        // of them have finished.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                for (CompanyEntity company : organByCurrentCompanyListAdapter.getList()) {
                    getTopOrganListByCurCompany(company);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                organByCurrentCompanyListAdapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //同步获取指定单位的置顶组织
    private void getTopOrganListByCurCompany(CompanyEntity company) {
        // Turns the callback-based request into a blocking call: the latch starts at 1, the
        // callback counts it down whether or not the response is valid, and await holds this
        // background thread until then.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Map<String, String> params = ImApplication.getAppImp().getHeader();
        ImOrganRequestApi.getTopOrganListByCurCompany(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway();
            }
        }, params, new RequestListener<ImOrganListResponse>() {
            @Override
            public void requestCallBack(ImOrganListResponse response) {
                if (response != null && response.isVaild()) {
                    // Only a non-null valid response replaces the company's pinned organizations;
                    // otherwise the entity keeps whatever list it had before.
                    company.setTopOrganList(response.getData());
                }
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar icon is set on every resume, so a changed avatar URL is picked up when
        // the user returns from the settings screen.
        if ("1".equals(actionBarStyle)) {
            setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // With a null user an empty avatar value is passed to getUserAvatorUrl; tapping the
            // avatar opens the settings screen.
            setActionbarIcon(RegisterRequestApi.getUserAvatorUrl(user != null ? user.getUserAvator() : ""),
                    R.id.riv_tou, ImApplication.userLogoDisplayImgOption, new ClickProxy(1000, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StartActivityTools
                                    .startActivity(ContactListActivity.this, "NewMySettingActivity");
                        }
                    }, null));
        }

        String companyName = "";
        if (user != null) {
            if (!user.isPersonalCenter()) {
                // The company name is found in two lookups: the current identity record, then the
                // company record keyed by that identity id followed by the user id.
                DbIdentityEntity curIdentity = DbIdentityService.getInstance(ImApplication.getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(user.getCurrentIdentityId());
                if (curIdentity != null) {
                    CompanyEntity company = DbCompanyService.getInstance(ImApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(curIdentity.getIdentityId() + user.getUserId());
                    if (company != null) {
                        companyName = company.getEnterpriseName();
                    }
                }

                iv_select_organ.setVisibility(View.VISIBLE);
            } else {
                iv_select_organ.setVisibility(View.GONE);
                // In personal-center mode the no-company dialog is created and shown again on
                // every resume.
                new ContactNoCompanyDialog(ContactListActivity.this).tipShow();
            }
        }
        iv_select_organ.setVisibility(View.GONE);
        if (StringUtils.isBlank(companyName)) {
            title.setText(getIntent().getStringExtra("nativeTitle"));
        } else {
            title.setText(getIntent().getStringExtra("nativeTitle"));
        }
    }

    /**
     * Routes each header view to its screen by view id; an id that matches none of the four
     * branches does nothing.
     */
    private class HeaderItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent;
            int id = v.getId();
            if (id == R.id.group_item) {//群聊
                StartActivityTools.startActivity(ContactListActivity.this, "GroupListActivity");
            } else if (id == R.id.linear_myfriend) {//好友
                StartActivityTools.startActivity(ContactListActivity.this, "MyFriendListActivity");// 包括好友和请求联系人
            } else if (id == R.id.linear_search_company) {//搜索企业
                intent = StartActivityTools.getActivityIntent(ContactListActivity.this, "CompanySearchMainActivity");
                startActivity(intent);
            } else if (id == R.id.linear_share_join_company) {
                // Inviting others to join a company opens a dialog listing companies rather than
                // starting another screen.
                new ShareJoinCompanyListDialog(ContactListActivity.this).tipShow();
            }
        }
    }

    /**
     * Fetches the current identity's contacts from the user's business gateway, brings the local
     * database in line with them, and then, in every case, reloads the list from the database.
     */
    private void getContactList() {
        Map<String, String> params = ImApplication.getAppImp().getHeader();
        ImContactRequestApi.getContractListByIdentity(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return user.getBusinessGatewayUrl();
            }
        }, params, new RequestListener<ImContactResponse>() {
            @Override
            public void requestCallBack(ImContactResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        List<ImContactEntity> contactEntityList = response.getData();
                        //获取我所有的联系人
                        List<ImContactEntity> oldContactEntityList = DbImContactService.getInstance(ImApplication.getAppImp().getApplication(), ImContactEntity.class).getMyContactList(user.getMyCurrentIdentity());
                        if (oldContactEntityList != null) {
                            // retainAll returns the old contacts that also appear in the server
                            // list, as judged by equals; removing those leaves only stale ones, so
                            // old [A, B, C] and server [B, C, D] give old [A], and A is deleted.
                            Collection removeList = CollectionUtils.retainAll(oldContactEntityList, contactEntityList);
                            oldContactEntityList.removeAll(removeList);
                            DbImContactService.getInstance(ImApplication.getAppImp().getApplication(), ImContactEntity.class).deleteContactList(oldContactEntityList);
                        }
                        for (ImContactEntity entity : contactEntityList) {
                            // Each row's key is the contact's identity id followed by the current
                            // identity, for example "I5" and "M1" give "I5M1", so the same contact
                            // is stored separately for each identity the user logs in as.
                            entity.setKeyId(entity.getIdentityId() + user.getMyCurrentIdentity());
                            entity.setLoginUseId(user.getMyCurrentIdentity());
                            DbImContactService.getInstance(ImApplication.getAppImp().getApplication(), ImContactEntity.class).insert(entity);
                        }

                    }
                }
                // Called outside the response checks, so a null or invalid response still
                // refreshes the list from local data and ends the pull-to-refresh animation.
                getLocalImcontactList();
            }
        });
    }

    //获取联系人列表db
    private void getLocalImcontactList() {
        // Reads the current identity's contacts off the main thread, then stops the refresh
        // indicator and replaces the adapter contents on the main thread.
        new AsyncTask<Void, Void, List<ImContactEntity>>() {
            @Override
            protected List<ImContactEntity> doInBackground(Void... params) {

                return DbImContactService.getInstance(ImApplication.getAppImp().getApplication(), ImContactEntity.class).getMyContactList(user.getMyCurrentIdentity());
            }

            @Override
            protected void onPostExecute(List<ImContactEntity> entityList) {
                super.onPostExecute(entityList);
                pulltorefreshView.onRefreshComplete();
                contactListAdapter.clear();
                contactListAdapter.addData(entityList);
                // An empty result swaps the list for the no-contacts layout, and any contact swaps
                // them back.
                if (contactListAdapter.getCount() > 0) {
                    linear_no_contract.setVisibility(View.GONE);
                    pulltorefresh_listview.setVisibility(View.VISIBLE);

                } else {
                    pulltorefresh_listview.setVisibility(View.GONE);
                    linear_no_contract.setVisibility(View.VISIBLE);

                }


            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Paired with the registration in onCreate so no further bus events reach this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 处理事件总线通知
     */
    public void onEventMainThread(final EventBusObject eventBusObject) {
        if ("finish_activity_logout".equals(eventBusObject.getType())) {
            String classeName = (String) eventBusObject.getObject();
            // The event's object names the activity class that should stay open; for
            // "ContactListActivity" nothing happens, and any other name finishes this activity.
            if (getClass().getSimpleName().equals(classeName)) {

            } else {
                finish();
            }
        } else if ("notification_contact_list".equals(eventBusObject.getType())) {//接收到重载联系人的通知
            getContactList();
        } else if ("notification_update_company_list_after_switch_identity".equals(eventBusObject.getType())) {
            // After an identity switch only the company list is reloaded; the contacts reload only
            // when a "notification_contact_list" event arrives.
            getCompanyOrganList();
        }
    }


}
