/*
 * Shows one company's organization contact tree, with a sliding panel that holds the company's web
 * business page. onCreate reads the "organ", "company", "from" and "target_function" extras.
 * initView then picks the header and state to show, sets up the swipe menus and asks for the first
 * level of the tree, while getEnterpriseTemplate caches the business config that the business card
 * click reads later. A click on an expanded organ node calls getOrganAndUserList again, and its
 * response goes through dealData, which replaces that node's children in the shared flat
 * allDataList and gives the whole list back to mAdapter. Swipe menus on the company row and on
 * organ rows open detail or homepage screens using the shared company gateway.
 */
package com.cytalin.unificationimmodule.ui.organ.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.view.HomeNoCompanyView;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.response.ImSearchUserResponse;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.config.ImOrganHttpConfig;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.view.EnterpriseHomeWebView;
import com.cytalin.unificationimmodule.ui.organ.adapter.CompanyRootListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.OrganListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.OrganSearchListAdapter;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.Node;
import com.cytalin.unificationmanagement.library.customview.treeview.viewadapter.TreeListViewAdapter;
import com.cytalin.unificationroot.event.EventBusObject;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

/**
 * 组织通讯录
 */
public class OrganListActivity extends CommonActivity {
    /**
     * Tree adapter over allDataList; dealData feeds it the flat list, and its node click listener
     * reports the clicked Node back to this activity.
     */
    private OrganListAdapter mAdapter;
    /**
     * Organ passed in the "organ" extra; it may be null, in which case the tree starts from the
     * company's enterprise id with no fixed root node.
     */
    private OrganEntity curOrganEntity;
    /**
     * Flat list of every loaded node at all levels; dealData changes it in place and hands all of
     * it to mAdapter each time, so it holds the tree's whole current state.
     */
    private List<OrganEntity> allDataList = new ArrayList<>();
    private SwipeMenuListView listview_organ;
    private TextView tv_organ_path;
    private SwipeMenuListView listview_company;
    private LinearLayout linear_organ_data;
    private TextView tv_search;
    private LinearLayout linear_cancel;
    private LinearLayout linear_company_root;
    private LinearLayout linear_organ_root;
    private LinearLayout linear_organ_share_join;
    /**
     * Picks the request in getOrganAndUserList: "company_search" or "company_contact"; any other
     * value sends no organId and yields a null server URL.
     */
    private String from;
    /**
     * "show_organ" shows the organ path header and the share/join entry; any other value shows the
     * company root row instead.
     */
    private String target_function;
    private HomeNoCompanyView no_company_view;
    private OrganSearchListAdapter organSearchListAdapter;

    private CompanyRootListAdapter companyListAdapter;
    /**
     * Company from the "company" extra; every request method here reads its gateway URL,
     * enterprise id or identity id.
     */
    private CompanyEntity company;
    /**
     * Sliding panel that holds the business web view; initView turns off touch dragging, so only
     * the business card and cancel clicks move it.
     */
    private SlidingUpPanelLayout drawer_layout;

    /**
     * Created only in initView's company branch; the business card click loads the H5 home page
     * into it.
     */
    private EnterpriseHomeWebView chatWebView;
    private LinearLayout frame_organ_business;
    private LinearLayout frame_organ_business_drawer;
    private ShapeLinearLayout scardview_show_business;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.organ_list_activity);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar_root);
        curOrganEntity = (OrganEntity) getIntent().getSerializableExtra("organ");

        company = (CompanyEntity) getIntent().getSerializableExtra("company");
        from = getIntent().getStringExtra("from");
        target_function = getIntent().getStringExtra("target_function");
        // initView must run before setListener, because setListener registers the tree click
        // listener on mAdapter, which initView creates.
        initView();
        setListener();
        // Runs whatever branch initView took, so the business config cache is refreshed even when
        // the no-company view is shown.
        getEnterpriseTemplate();
    }

    /**
     * Picks one of three states. With no user, or a user in personal center, only the no-company
     * view is shown. Otherwise the organ data, search and business card are shown, the first tree
     * level is requested and the business web view is set up.
     */
    private void initView() {
        companyListAdapter = new CompanyRootListAdapter(this);
        listview_company.setAdapter(companyListAdapter);
        companyListAdapter.clear();
        // Drag gestures are off so the panel opens and closes only through the click handlers in
        // setListener.
        drawer_layout.setTouchEnabled(false);

        mAdapter = new OrganListAdapter(listview_organ, this, 0, company);
        listview_organ.setAdapter(mAdapter);
        organSearchListAdapter = new OrganSearchListAdapter(this);
        if (user != null) {
            if (!user.isPersonalCenter()) {
                linear_organ_data.setVisibility(View.VISIBLE);
                no_company_view.setVisibility(View.GONE);
                tv_search.setVisibility(View.VISIBLE);
                scardview_show_business.setVisibility(View.VISIBLE);
                // A passed-in organ becomes the fixed root: type "1", expanded and not
                // collapsible, so the tree click handler can always keep it open.
                if (curOrganEntity != null) {
                    curOrganEntity.setType("1");
                    curOrganEntity.setExpand(true);
                    curOrganEntity.setSupportExpand(false);
                    // The path header prefixes "联系人/" to the organ path; a path "A/B" shows as
                    // "联系人/A/B".
                    if ("show_organ".equals(target_function)) {
                        linear_organ_share_join.setVisibility(View.VISIBLE);
                        linear_company_root.setVisibility(View.GONE);
                        linear_organ_root.setVisibility(View.VISIBLE);
                        setActionBarTitle("组织通讯录", R.id.title);
                        String name = "联系人/" + curOrganEntity.getOrganPath();
                        SpannableStringBuilder ssb = new SpannableStringBuilder(name);
                        tv_organ_path.setText(ssb);
                    } else {
                        linear_organ_share_join.setVisibility(View.GONE);
                        linear_organ_root.setVisibility(View.GONE);
                        linear_company_root.setVisibility(View.VISIBLE);
                        companyListAdapter.addData(company);
                        setActionBarTitle("组织通讯录", R.id.title);
                    }
                    // The root is put into allDataList before the first request, so dealData can
                    // later remove only its children and keep the root itself.
                    allDataList.add(curOrganEntity);
                    setListMenuViewByCompany();
                } else {
                    linear_organ_share_join.setVisibility(View.GONE);
                    linear_organ_root.setVisibility(View.GONE);
                    linear_company_root.setVisibility(View.VISIBLE);
                    companyListAdapter.addData(company);
                    setActionBarTitle("组织通讯录", R.id.title);
                    setListMenuViewByCompany();

                }

                // The organ list gets its swipe menu in both branches, because its rows come from
                // the tree whatever header is shown.
                setListMenuViewByOrgan();
                // First load; intoFlag false picks the getPublicOrganUserTree endpoint for
                // "company_search", and a null organ clears allDataList in dealData.
                getOrganAndUserList(curOrganEntity, false);


                // The drawer content is 90% of the screen height, truncated to an int; for
                // example, 2000 px gives 1800 px.
                SlidingUpPanelLayout.LayoutParams laParams=new SlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(DisplayUtil.heightPixels*0.9));
                frame_organ_business_drawer.setLayoutParams(laParams);

                // Clearing the frame first keeps exactly one web view in it.
                frame_organ_business.removeAllViews();

                chatWebView=new EnterpriseHomeWebView(this,company);

                frame_organ_business.addView(chatWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


            } else {
                scardview_show_business.setVisibility(View.GONE);
                linear_organ_data.setVisibility(View.GONE);
                no_company_view.setVisibility(View.VISIBLE);
                // In the no-company state the placeholder view loads the list of company
                // applications itself.
                no_company_view.getApplyCompanyList();
                tv_search.setVisibility(View.GONE);
                setActionBarTitle("组织通讯录", R.id.title);
            }
        } else {
            scardview_show_business.setVisibility(View.GONE);
            linear_organ_data.setVisibility(View.GONE);
            no_company_view.setVisibility(View.VISIBLE);
            no_company_view.getApplyCompanyList();
            tv_search.setVisibility(View.GONE);
            setActionBarTitle("组织通讯录", R.id.title);
        }

    }

    /**
     * Each company list row gets a single blue "机构信息" item 90 dp wide, so menuItemClickByCompany
     * only ever sees index 0.
     */
    private void setListMenuViewByCompany() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {

            }

            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(
                        OrganListActivity.this);
                item1.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("#00a0f0")));
                item1.setTitleColor(Color.WHITE);
                item1.setTitleSize(15);
                item1.setTitle("机构信息");
                item1.setWidth(DisplayUtil.dip2px(OrganListActivity.this, 90));
                menu.addMenuItem(item1);

            }
        };
        // set creator
        listview_company.setMenuCreator(creator);
    }

    /**
     * Only rows whose menu view type is 2 get items: index 0 is the orange "机构主页" and index 1 is
     * the blue "机构信息". Other rows get an empty menu. menuItemClickByOrgan switches on these
     * indexes, so the order of addMenuItem calls must match it.
     */
    private void setListMenuViewByOrgan() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            private void createMenu(SwipeMenu menu) {
                if (menu.getViewType() == 2) {
                    SwipeMenuItem item1 = new SwipeMenuItem(OrganListActivity.this);
                    item1.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("#fe7e01"))
                    );

                    item1.setTitleColor(Color.WHITE);
                    item1.setTitleSize(15);
                    item1.setTitle("机构主页");
                    item1.setWidth(DisplayUtil.dip2px(OrganListActivity.this, 90));
                    menu.addMenuItem(item1);
                    SwipeMenuItem item2 = new SwipeMenuItem(OrganListActivity.this);
                    item2.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("#00a0f0")));

                    item2.setTitleColor(Color.WHITE);
                    item2.setTitleSize(15);
                    item2.setTitle("机构信息");
                    item2.setWidth(DisplayUtil.dip2px(OrganListActivity.this, 90));
                    menu.addMenuItem(item2);
                }
            }

            @Override
            public void getView(int position, SwipeMenu menu) {

            }
        };
        // set creator
        listview_organ.setMenuCreator(creator);
    }

    private void setListener() {
        // Back icon closes the activity.
        setActionbarIcon(R.drawable.back, R.id.left_icon, new ClickProxy(1000, new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));

        tv_search.setOnClickListener(new ClickProxy(1000, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Search opens a separate screen scoped to this company and does not touch the
                // lists here.
                Intent intent2 = StartActivityTools.getActivityIntent(OrganListActivity.this, "SearchMainInOrganActivity");
                intent2.putExtra("company", company);
                startActivity(intent2);
            }
        }, null));


        // Handles tree clicks. A click on the fixed root forces it to stay expanded. Among the
        // other nodes, only leaves act, by type: "2" is a person, "1" is an organ whose children
        // are not loaded yet, and "empty_node" is the placeholder dealData adds under an organ
        // with no children.
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

            @Override
            public void onClick(Node node, int position) {
                OrganEntity organEntity = (OrganEntity) node;

                String organType = organEntity.getType();
                // Clicking the root re-expands it and refreshes, so the root can never be
                // collapsed.
                if (curOrganEntity != null && curOrganEntity.getId().equals(organEntity.getId())) {
                    organEntity.setExpand(true);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Non-leaf nodes get no extra handling here.
                    if (node.isLeaf()) {
                        if ("2".equals(organEntity.getType())) {
                            // A person without a userId is not activated: only a toast is shown
                            // and no screen opens.
                            if (!StringUtils.isBlank(organEntity.getUserId())) {
                                Intent intent = StartActivityTools.getActivityIntent(OrganListActivity.this, "UserProfileActivity");
                                // The profile screen gets the node id as the identity id, plus the
                                // company gateway to query.
                                intent.putExtra("identityId", organEntity.getId());
                                intent.putExtra("serverUrl", company.getBusinessDomainGateway());
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(OrganListActivity.this, "此人员暂未激活，不允许任何操作");
                            }
                        } else if ("1".equals(organEntity.getType())) {
                            // Children are fetched only when the node reports expanded after the
                            // click; intoFlag true picks the ByOrganId endpoint for
                            // "company_search".
                            if (organEntity.isExpand()) {
                                getOrganAndUserList(organEntity, true);
                            }

                        } else if ("empty_node".equals(organEntity.getType())) {
                            // Only a user of type "1" who belongs to this company's enterprise can
                            // use the placeholder to create an organ; for anyone else the click
                            // does nothing.
                            if ("1".equals(user.getUserType()) && company.getEnterpriseId().equals(user.getEnterpriseId())) {
                                //创建机构
                                Intent intent = StartActivityTools.getActivityIntent(OrganListActivity.this, "MyWebViewActivity");
                                String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/setUpOrgan");
                                // If no local H5 URL resolves, nothing opens.
                                if (!StringUtils.isBlank(url)) {
                                    intent.putExtra("url", url);
                                    intent.putExtra("showNativeActionbar", "0");
                                    intent.putExtra("tokenFlag", "0");
                                    // The parameters go to the web page as one JSON string in the
                                    // "params" extra; LinkedMap keeps the insertion order in that
                                    // JSON.
                                    Map<String, String> paramMap = new LinkedMap();
                                    paramMap.put("domainGatewayUrl", company.getBusinessDomainGateway());
                                    paramMap.put("organId", company.getEnterpriseId());
                                    paramMap.put("organName", company.getEnterpriseName());
                                    intent.putExtra("params", new Gson().toJson(paramMap));
                                    startActivity(intent);
                                }


                            }
                        }
                    }
                }


            }
        });

        // Swipe menu clicks on organ rows; index is the item's place in the menu built by
        // setListMenuViewByOrgan.
        listview_organ.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                menuItemClickByOrgan(position, index);
            }
        });

        // Swipe menu clicks on the company row, which has only the "机构信息" item.
        listview_company.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                menuItemClickByCompany(position, index);
            }
        });

        // Clicking the company root row does nothing.
        linear_company_root.setOnClickListener(new ClickProxy(1000, new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }, null));

        // The share/join row is visible only in the "show_organ" branch of initView, where
        // curOrganEntity is set, so its organ id and name are there to read.
        linear_organ_share_join.setOnClickListener(new ClickProxy(1000, new OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> params = new LinkedMap();
                params.put("appKey", CommonApplication.getAppImp().getCurrentAppKey());
                params.put("userId", user.getUserId());
                params.put("realName", user.getUserRealName());
                params.put("gatewayUrl", company.getBusinessDomainGateway());
                params.put("enterpriseId", company.getEnterpriseId());
                params.put("enterpriseName", company.getEnterpriseName());
                params.put("organId", curOrganEntity.getOrganId());
                params.put("organName", curOrganEntity.getOrganName());


                Intent shareIntent = StartActivityTools.getActivityIntent(OrganListActivity.this, "InvitationShareActivity");
                // The cast picks the Serializable overload of putExtra, so the map goes to the
                // share screen as one extra.
                shareIntent.putExtra("shareMap", (Serializable) params);
                startActivity(shareIntent);


            }
        }, null));

        scardview_show_business.setOnClickListener(new ClickProxy(1000,new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the config that getEnterpriseTemplate caches; it stays empty until that
                // request returns with a non-blank h5StyleStr.
                Map<String,String>enterpriseBusinessData=(Map)ExtraDataUtil.getInstance().get("HomeActivity","enterpriseBusinessData");
                if (enterpriseBusinessData == null || enterpriseBusinessData.isEmpty()) {
                    ToastUtil.showToast(OrganListActivity.this,"该单位还没有配置功能");
                    return;
                }

                // Each time the panel opens, the home page URL is loaded into the web view again;
                // closing it only collapses it.
                if (drawer_layout.getPanelState()== SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    drawer_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/style/homeIndex");

                    if (!StringUtils.isBlank(url)) {
                        chatWebView.setData(url);
                    }
                } else {
                    drawer_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }


            }
        },null));

        // The cancel button toggles the panel the same way as the business card, without reloading
        // the page.
        linear_cancel.setOnClickListener(new ClickProxy(1000, new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (drawer_layout.getPanelState()== SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    drawer_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                } else {
                    drawer_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        }, null));

    }


    /**
     * The detail screen gets only the company, so the company is shown whichever row or item was
     * clicked.
     */
    private void menuItemClickByCompany(int position, int index) {
        OrganEntity curOrgan = (OrganEntity) mAdapter.getItem(position);
        Intent intent = StartActivityTools.getActivityIntent(OrganListActivity.this, "OrganDetailActivity");
        intent.putExtra("company", company);
        startActivity(intent);
    }

    /**
     * 点击子菜单列表监听
     */
    private void menuItemClickByOrgan(int position, int index) {
        // The row's organ comes from the tree adapter; index 1 opens its detail and index 0 opens
        // its homepage.
        OrganEntity curOrgan = (OrganEntity) mAdapter.getItem(position);
        if (index == 1) {
            Intent intent = StartActivityTools.getActivityIntent(OrganListActivity.this, "OrganDetailActivity");
            intent.putExtra("organEntity", curOrgan);
            intent.putExtra("company", company);
            startActivity(intent);
        } else if (index == 0) {

            // Homepage: the organ's business info is fetched from the company gateway; the loading
            // dialog shown below is hidden first thing in the callback.
            Map<String, String> headers = ImApplication.getAppImp().getHeader();
            Map<String, String> params = new LinkedMap();
            params.put("organId", curOrgan.getId());
            UIHelper.showDialogForLoading(this, "", false);
            ImOrganRequestApi.getOrganBusinessInfo(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return company.getBusinessDomainGateway();
                }
            }, headers, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                @Override
                public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                    UIHelper.hideDialogForLoading();
                    // Every failure path (no response, invalid response, empty data, blank fields
                    // or no base URL) ends in the same "no homepage configured" toast.
                    if (response != null) {
                        if (response.isVaild()) {
                            Map<String, String> result = response.getData();

                            if (result != null && !result.isEmpty()) {
                                String businessId = result.get("businessId");
                                String instantRoute = result.get("instantRoute");
                                // Both fields are needed to build the URL; for example, businessId
                                // "b1" and instantRoute "home" give the base URL followed by
                                // "b1/home".
                                if (!StringUtils.isBlank(businessId) && !StringUtils.isBlank(instantRoute)) {
                                    String baseUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/userspace/");
                                    if (!StringUtils.isBlank(baseUrl)) {
                                        String spaceUrl = baseUrl + businessId + "/" + instantRoute;
                                        Intent intent = StartActivityTools.getActivityIntent(OrganListActivity.this, "MyWebViewActivity");
                                        intent.putExtra("showNativeActionbar", "0");
                                        intent.putExtra("tokenFlag", "0");
                                        intent.putExtra("url", spaceUrl);
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.showToast(OrganListActivity.this, "该部门还没有配置主页");
                                    }

                                } else {
                                    ToastUtil.showToast(OrganListActivity.this, "该部门还没有配置主页");
                                }
                            } else {
                                ToastUtil.showToast(OrganListActivity.this, "该部门还没有配置主页");
                            }

                        } else {
                            ToastUtil.showToast(OrganListActivity.this, "该部门还没有配置主页");
                        }
                    } else {
                        ToastUtil.showToast(OrganListActivity.this, "该部门还没有配置主页");
                    }
                }
            });
        }

    }

    /**
     * Requests one level of the tree and passes the result to dealData. The parameter hides the
     * field of the same name: it is the node being expanded, or null for a full load. The
     * parameters depend on from, and the endpoint depends on from and intoFlag.
     */
    private void getOrganAndUserList(OrganEntity curOrganEntity, boolean intoFlag) {
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        // For "company_search" the organId is always the enterprise id, even when a child is
        // expanded; only the endpoint chosen by intoFlag differs.
        if ("company_search".equals(from)) {
            params.put("organId", company.getEnterpriseId());
        } else if ("company_contact".equals(from)) {
            // For "company_contact" the organId is the expanded node's id, or the enterprise id
            // when there is no node.
            if (curOrganEntity == null) {
                params.put("organId", company.getEnterpriseId());
            } else {
                params.put("organId", curOrganEntity.getId());
            }
        }


        ImOrganRequestApi.getOrganUserTreeList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if ("company_search".equals(from)) {
                    if (intoFlag) {
                        return company.getBusinessDomainGateway() + "/basic/unauth/user/organuser/getPublicOrganUserTreeByOrganId";
                    } else {
                        return company.getBusinessDomainGateway() + "/basic/unauth/user/organuser/getPublicOrganUserTree";
                    }

                } else if ("company_contact".equals(from)) {
                    return company.getBusinessDomainGateway() + ImOrganHttpConfig.IM_ORGAN_GET_ORGAN_AND_USER_LIST;
                }
                // When from matches neither value the server URL is null, and what happens then is
                // up to ImOrganRequestApi.
                return null;
            }
        }, headers, params, new RequestListener<ImOrganListResponse>() {
            @Override
            public void requestCallBack(ImOrganListResponse response) {
                // A null, invalid or data-less response is dropped silently, and allDataList and
                // the tree stay unchanged.
                if (response != null && response.isVaild() && response.getData() != null) {
                    List<OrganEntity> list = response.getData();
                    // The same node passed in goes to dealData, so a null node makes dealData
                    // replace the whole list.
                    dealData(curOrganEntity, list);
                }


            }
        });
    }


    /**
     * 对数据进行处理
     */
    private void dealData(Node curOrgan, List<OrganEntity> list) {
        //删除下级节点数据
        if (curOrgan != null) {
            // Removes the node's current children, so a repeated expand replaces that level
            // instead of adding a second copy.
            allDataList.removeAll(curOrgan.getChildrenNode());

            // Finds any earlier placeholder under this node by its id, "empty_node" plus the node
            // id; for node "42" that is "empty_node42".
            OrganEntity emptyNode = (OrganEntity) CollectionUtils.find(allDataList, new Predicate() {
                @Override
                public boolean evaluate(Object o) {
                    OrganEntity organ = (OrganEntity) o;
                    if (("empty_node" + curOrgan.getId()).equals(organ.getId())) {
                        return true;
                    }

                    return false;
                }
            });

            // If no placeholder was found, remove gets null and the list stays the same.
            allDataList.remove(emptyNode);
            // An empty result adds a placeholder child of type "empty_node" under the node; the
            // tree click handler treats it as the entry for creating an organ.
            if (list == null || list.isEmpty()) {
                OrganEntity node = new OrganEntity();
                node.setParentId(curOrgan.getId());
                node.setId("empty_node" + curOrgan.getId());
                node.setType("empty_node");
                allDataList.add(node);
            }


        } else {
            // With no node, the result replaces the whole list.
            allDataList.clear();
        }
//将子数据源添加到大数据源中
        allDataList.addAll(list);
        //将所有child 数据清除
        for (OrganEntity entity : allDataList) {
            // Every child list is emptied so no parent keeps links from the last build before
            // setData links the nodes again.
            entity.getChildrenNode().clear();
        }
//将大数据源配置好关系，交给，treeviewlist 最终显示。
        try {
            // setData can throw IllegalAccessException; then the trace is printed and the tree
            // shows its last state.
            mAdapter.setData(allDataList, 10);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }


    /**
     * 搜索用户
     */
    private void searchUser() {
        // Searches user identities in this enterprise on the registry server; the search adapter
        // is cleared first, so a failed search leaves it empty.
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("enterpriseId", company.getEnterpriseId());
        ImContactRequestApi.searchUserIdentityList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, headers, params, new RequestListener<ImSearchUserResponse>() {
            @Override
            public void requestCallBack(ImSearchUserResponse response) {
                organSearchListAdapter.clear();
                if (response != null && response.isVaild()) {
                    organSearchListAdapter.addData(response.getData());
                }
            }
        });
    }


    /**
     * Leaves the company by identity id. On success it posts a "refresh_validate_token" event and
     * closes. A null response shows "退出失败", and an invalid one shows the server's message.
     */
    private void exitCompany() {

        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();

        params.put("identityId", company.getIdentityId());
        ImOrganRequestApi.exitCompanyByIdentityId(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway();
            }
        }, headers, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response == null) {
                    ToastUtil.showToast(ImApplication.getAppImp().getApplication(), "退出失败");
                } else {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                        finish();
                    } else {
                        ToastUtil.showToast(ImApplication.getAppImp().getApplication(), response.getMessage());
                    }
                }
            }
        });


    }

    /**
     * Unfollows by identity id; on success the company's follow flag becomes "0", and failures
     * change nothing.
     */
    private void cancelCompanyFollow() {
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();

        params.put("identityId", company.getIdentityId());
        RegisterRequestApi.cancelCompanyFollow(headers, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        company.setFollowFlag("0");
                    }
                }
            }
        });
    }

    /**
     * 关注
     */
    private void addCompanyFollow() {

        // Follows by identity id; on success curOrganEntity's follow flag becomes "1", and
        // failures change nothing.
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();

        params.put("identityId", company.getIdentityId());
        RegisterRequestApi.addCompanyFollow(headers, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        curOrganEntity.setFollowFlag("1");
                    }
                }
            }
        });
    }

    /**
     * 获取租户下班牌 模板
     */
    private void getEnterpriseTemplate() {

        // Fetches the company's mobile index template. The cached entry is removed before the
        // result is checked, so a failed request or a blank h5StyleStr leaves nothing cached, and
        // the business card click then shows its toast.
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();

        params.put("enterpriseId", company.getEnterpriseId());

        CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
            @Override
            public String getServerUrl() {
                String curService = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                if ("QHXYL".equals(ImApplication.getAppImp().getCurrentAppKey())) {
                    curService = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                }

                // The URL is the company gateway followed by the service path.
                return company.getBusinessDomainGateway() + curService;
            }
        }, headers, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                ExtraDataUtil.getInstance().remove("HomeActivity", "enterpriseBusinessData");
                if (response != null && response.isVaild()) {
                    Map<String, String> enterpriseBusinessData = response.getData();
                    if (enterpriseBusinessData != null && !enterpriseBusinessData.isEmpty()) {
                        String h5StyleStr = enterpriseBusinessData.get("h5StyleStr");
                        if (!StringUtils.isBlank(h5StyleStr)) {
                            // The whole response map is stored under the "HomeActivity" key, where
                            // the business card click reads it.
                            ExtraDataUtil.getInstance().put("HomeActivity", "enterpriseBusinessData", enterpriseBusinessData);

                        }

                    }

                }
            }
        });
    }
}
