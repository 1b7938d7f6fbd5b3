/*
 * Shows the signed-in user's companies and organs in a pull-to-refresh list with swipe menus, and
 * lets the user pin or unpin each entry or open its contact list. getCompanyOrganList fetches the
 * enterprise list, refills the adapter and sets the status view. It is called on create, on each
 * pull-down, and after every successful pin or unpin call, so the list always shows what the
 * server reports. Each list row stores a CompanyEntity whose type field decides the action: "1"
 * for a company and "2" for an organ inside a company. The swipe menu is installed only after a
 * successful load that returns data, because its title depends on each row's topFlag.
 */
package com.cytalin.unificationimmodule.ui.organ.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.PinyinUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.response.CompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.OrganByCurrentCompanyListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class MyCompanyListActivity extends CommonActivity {
    /**
     * Pull-down list whose refreshable view is a SwipeMenuListView; it has refresh, item-click and
     * swipe-menu listeners, and the adapter below is attached to it.
     */
    private PullToRefreshListMenuView listviewmenu_common;
    /**
     * Holds the CompanyEntity rows. getItem(position) from this adapter is cast straight to
     * CompanyEntity by the click and menu handlers.
     */
    private OrganByCurrentCompanyListAdapter companyListAdapter;
    /**
     * Shows one of three states after each load: data present, no data, or failure.
     */
    private NetStatusView net_status_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate runs, so anything the superclass does
        // during onCreate already sees this layout.
        setContentView(R.layout.my_company_list_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar_root);
        initView();
        setListener();
        // First load. Later loads come from pull-down and from the pin and unpin callbacks.
        getCompanyOrganList();
    }

    private void initView() {
        setActionBarTitle("单位列表", R.id.title);

        // Only pull-from-start (pull-down) is enabled, so the list has no load-more at the bottom.
        listviewmenu_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置下拉刷新模式
        companyListAdapter = new OrganByCurrentCompanyListAdapter(this);
        listviewmenu_common.setAdapter(companyListAdapter);

    }

    private void setListener() {
        // Back icon in the action bar. The listener is wrapped in ClickProxy with 1000 and closes
        // the activity.
        setActionbarIcon(R.drawable.back, R.id.left_icon, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCompanyListActivity.this.finish();
            }
        }, null));

        // A pull-down re-runs the full fetch. getCompanyOrganList calls onRefreshComplete when the
        // response arrives, which ends the refresh state.
        listviewmenu_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                getCompanyOrganList();
            }
        });

        // Swipe-menu tap. Only one menu item exists, so index is not checked. The row's type
        // chooses the organ API or the company API, and topFlag "1" chooses unpin over pin.
        listviewmenu_common.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                CompanyEntity company = (CompanyEntity) companyListAdapter.getItem(position);
                if (company != null) {
                    // Organ rows pass the same entity as both arguments. It supplies the gateway
                    // URL and enterpriseId, and also the organId. Rows of any type other than "1"
                    // or "2" do nothing.
                    if ("2".equals(company.getType())) {
                        if ("1".equals(company.getTopFlag()))
                            cancelOrganTop(company, company);
                        else setOrganTop(company, company);
                    } else if ("1".equals(company.getType())) {
                        // Company rows use the RegisterRequestApi calls, which take no
                        // ConfigServer, so they do not go through the row's business gateway.
                        if ("1".equals(company.getTopFlag()))
                            cancelCompanyTop(company);
                        else addCompanyTop(company);
                    }
                }
            }
        });

        // Row tap, wrapped in OnItemClickProxy with 1000. The entity is read from the parent's
        // adapter, not from companyListAdapter directly, so the position is resolved against
        // whatever adapter the list view reports.
        listviewmenu_common.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompanyEntity company = (CompanyEntity) parent.getAdapter().getItem(position);
                // Rows whose enterpriseId is "-1" are ignored on tap.
                if (!"-1".equals(company.getEnterpriseId())) {
                    if ("1".equals(company.getType())) {
                        Intent intent = StartActivityTools.getActivityIntent(MyCompanyListActivity.this, "OrganListActivity");
                        intent.putExtra("company", company);
                        intent.putExtra("from", "company_contact");//从通讯录进入单位内部通讯录
                        startActivity(intent);
                    } else if ("2".equals(company.getType())) {
                        Intent intent = StartActivityTools.getActivityIntent(MyCompanyListActivity.this, "OrganListActivity");
                        OrganEntity organ = new OrganEntity();
                        organ.setName(company.getOrganName());
                        organ.setOrganPath(company.getOrganPath());
                        organ.setId(company.getOrganId());
                        intent.putExtra("organ", organ);
                        // For an organ row, the full company is looked up in the local company
                        // store by the concatenated key enterpriseId + userId. For example,
                        // enterpriseId "E1" and user "U9" give "E1U9". A company row instead
                        // passes its own entity.
                        CompanyEntity currentCompany = DbCompanyService.getInstance(ImApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(company.getEnterpriseId() + ImApplication.getAppImp().getUserId());
                        intent.putExtra("company", currentCompany);
                        intent.putExtra("from", "company_contact");//从通讯录进入单位内部通讯录
                        intent.putExtra("target_function", "show_organ");//显示单位内部通讯录中的机构通讯录功能
                        startActivity(intent);
                    }
                }

            }
        }, null));
    }

    /**
     * Installs the swipe-menu creator. It is called again after each successful non-empty load,
     * and each call replaces the previous creator.
     */
    private void setListMenuView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int index, SwipeMenu menu) {
                // Runs for each row being shown. It relabels the single item so that topFlag "0"
                // shows the pin label, and any other value, including null, shows the unpin label.
                CompanyEntity company = (CompanyEntity) companyListAdapter.getItem(index);
                SwipeMenuItem ridderItem = menu.getMenuItem(0);
                if ("0".equals(company.getTopFlag()))
                    ridderItem.setTitle("置顶");
                else ridderItem.setTitle("取消置顶");
            }

            private void createMenu(SwipeMenu menu) {
                // Only rows whose view type is 1 get a menu item. Rows of any other type get an
                // empty menu, and getView's menu.getMenuItem(0) depends on that item existing.
                if (menu.getViewType() == 1) {
                    SwipeMenuItem ridderItem = new SwipeMenuItem(MyCompanyListActivity.this);
                    ridderItem.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("#00a0f0")));
                    ridderItem.setTitleColor(Color.WHITE);
                    ridderItem.setTitleSize(15);
                    // The width is given in dp and converted to pixels, so the button keeps the
                    // same physical size on every screen density.
                    ridderItem.setWidth(DisplayUtil.dip2px(MyCompanyListActivity.this, 90));
                    menu.addMenuItem(ridderItem);
                }
            }
        };

        listviewmenu_common.getRefreshableView().setMenuCreator(creator);
    }

    /**
     * 机构置顶
     */
    private void setOrganTop(CompanyEntity currentCompany, final CompanyEntity company) {
        // Pins an organ. The request carries the shared auth header, plus enterpriseId and organId
        // in a LinkedMap so the JSON keys keep insertion order.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("enterpriseId", currentCompany.getEnterpriseId());
        params.put("organId", company.getOrganId());
        JSONObject body = new JSONObject(params);

        // The request goes to the row's own business gateway URL, not to a fixed server.
        ImOrganRequestApi.setTopOrgan(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return currentCompany.getBusinessDomainGateway();
            }
        }, header, body, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // A null response and an invalid response both show the same failure toast. Only a
                // valid response triggers a full reload, and the reload updates the pin state and
                // the menu labels.
                if (response != null) {
                    if (response.isVaild()) {
                        getCompanyOrganList();
                    } else {
                        ToastUtil.showToast(MyCompanyListActivity.this, "置顶失败");
                    }
                } else {
                    ToastUtil.showToast(MyCompanyListActivity.this, "置顶失败");
                }
            }
        });
    }

    /**
     * 机构取消置顶
     */
    private void cancelOrganTop(CompanyEntity currentCompany, final CompanyEntity company) {
        // Unpinning an organ sends only organId, as a plain parameter map rather than a JSON body.
        // The gateway still comes from the row's company.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("organId", company.getOrganId());

        ImOrganRequestApi.cancelTopOrgan(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return currentCompany.getBusinessDomainGateway();
            }
        }, header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        getCompanyOrganList();
                    } else {
                        ToastUtil.showToast(MyCompanyListActivity.this, "机构取消置顶失败");
                    }
                } else {
                    ToastUtil.showToast(MyCompanyListActivity.this, "机构取消置顶失败");
                }
            }
        });
    }

    /**
     * 取消单位置顶
     */
    private void cancelCompanyTop(final CompanyEntity company) {
        // Unpins a company by enterpriseId. On success it reloads the list; on a null or invalid
        // response it shows a failure toast.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("enterpriseId", company.getEnterpriseId());

        RegisterRequestApi.cancelCompanyTop(header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        getCompanyOrganList();
                    } else {
                        ToastUtil.showToast(MyCompanyListActivity.this, "单位取消置顶失败");
                    }
                } else {
                    ToastUtil.showToast(MyCompanyListActivity.this, "单位取消置顶失败");
                }
            }
        });
    }

    /**
     * 单位置顶
     */
    private void addCompanyTop(final CompanyEntity company) {
        // Pins a company by enterpriseId. It follows the same callback pattern: a reload on
        // success and a toast otherwise.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("enterpriseId", company.getEnterpriseId());

        RegisterRequestApi.addCompanyTop(header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        getCompanyOrganList();
                    } else {
                        ToastUtil.showToast(MyCompanyListActivity.this, "单位置顶失败");
                    }
                } else {
                    ToastUtil.showToast(MyCompanyListActivity.this, "单位置顶失败");
                }
            }
        });
    }

    /**
     * Main loader. It fetches the user's enterprise list with the shared header and rebuilds the
     * adapter from scratch on every response.
     */
    private void getCompanyOrganList() {
        RegisterRequestApi.getUserEnterpriseList(ImApplication.getAppImp().getHeader(), new RequestListener<CompanyResponse>() {
            @Override
            public void requestCallBack(final CompanyResponse response) {
                // The refresh indicator is ended and the adapter is cleared before the response is
                // checked. A failed request therefore leaves an empty list with the failure
                // status, not the previous rows.
                listviewmenu_common.onRefreshComplete();
                companyListAdapter.clear();
                // The adapter receives the user's own enterpriseId on every load, even when the
                // response is empty or failed.
                companyListAdapter.setEnterpriseId(user.getEnterpriseId());
                if (response != null) {
                    if (response.isVaild()) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            List<CompanyEntity> contactList = new ArrayList<>();
                            List<CompanyEntity> oldList = response.getData();

                            // Finds the first company row (type "1") whose enterpriseId matches
                            // the user's current company. CollectionUtils.find returns null when
                            // no row matches or when the user has no current company.
                            CompanyEntity currentCompanyEntity = (CompanyEntity) CollectionUtils.find(oldList, new Predicate() {
                                @Override
                                public boolean evaluate(Object object) {
                                    CompanyEntity entity = (CompanyEntity) object;
                                    if ("1".equals(entity.getType())) {
                                        CompanyEntity currentCompany = user.getCurrentCompany();
                                        if (currentCompany != null) {
                                            return entity.getEnterpriseId().equals(currentCompany.getEnterpriseId());//当前单位
                                        } else
                                            return false;
                                    } else return false;
                                }
                            });

                            // The found entity goes first, and a null result is added as-is.
                            contactList.add(currentCompanyEntity);//添加当前所在单位

                            // Keeps every organ row and every company row other than the current
                            // one. When the user has no current company, the predicate falls
                            // through to true, so every row is kept.
                            Collection<CompanyEntity> nonCurrentCompanyList = CollectionUtils.select(oldList, new Predicate() {
                                @Override
                                public boolean evaluate(Object object) {
                                    CompanyEntity entity = (CompanyEntity) object;
                                    if ("1".equals(entity.getType())) {
                                        CompanyEntity currentCompany = user.getCurrentCompany();
                                        if (currentCompany != null) {
                                            return !entity.getEnterpriseId().equals(currentCompany.getEnterpriseId());//非当前单位
                                        }
                                    }
                                    return true;

                                }
                            });

                            contactList.addAll(nonCurrentCompanyList);//添加非当前所在单位
                            // The adapter is filled with the response data in the order the server
                            // sent it.
                            companyListAdapter.addData(response.getData());

                        }
                        // A count above zero marks success with data and enables the swipe menu.
                        // An empty but valid response shows the no-data state and installs no
                        // menu.
                        if (companyListAdapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                            setListMenuView();
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }

    /**
     * 获取单位列表：当前单位在前，其后为置顶单位和其余单位，各按拼音首字母排序
     **/
    private void getMyEnterprisetList() {
        // Alternative loader that builds a sorted list. It shows the current company first, then
        // the pinned companies, then the rest, each group ordered by first pinyin letter. Its
        // status handling matches getCompanyOrganList, but it does not install the swipe menu.
        RegisterRequestApi.getUserEnterpriseList(ImApplication.getAppImp().getHeader(), new RequestListener<CompanyResponse>() {
            @Override
            public void requestCallBack(final CompanyResponse response) {
                listviewmenu_common.onRefreshComplete();
                companyListAdapter.clear();
                companyListAdapter.setEnterpriseId(user.getEnterpriseId());
                if (response != null) {
                    if (response.isVaild()) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            List<CompanyEntity> contactList = new ArrayList<>();
                            final List<String> enterprises = new ArrayList<>();//保存所有的单位id，用作后期判断单位重复

                            // The predicate records every id it sees and returns true only for the
                            // first occurrence of each enterpriseId. For ids A, B, A it returns
                            // true, true, false.
                            Collection<CompanyEntity> contact = ObjectUtils.checkList(response.getData(), new Predicate() {
                                @Override
                                public boolean evaluate(Object object) {
                                    CompanyEntity entity = (CompanyEntity) object;
                                    boolean flag = !enterprises.contains(entity.getEnterpriseId());
                                    enterprises.add(entity.getEnterpriseId());
                                    return flag;
                                }
                            });

                            List<CompanyEntity> oldList = new ArrayList<>(contact);//过滤重复的单位（根据enterpriseId去重）

                            // Unlike the first loader, this search does not check type, so any row
                            // with the current enterpriseId matches. A null result is still added
                            // at the head.
                            CompanyEntity currentCompanyEntity = (CompanyEntity) CollectionUtils.find(oldList,
                                    new Predicate() {
                                        @Override
                                        public boolean evaluate(Object object) {
                                            CompanyEntity entity = (CompanyEntity) object;
                                            CompanyEntity currentCompany = user.getCurrentCompany();
                                            if (currentCompany != null) {
                                                return entity.getEnterpriseId().equals(currentCompany.getEnterpriseId());//当前单位
                                            } else
                                                return false;
                                        }
                                    });
                            contactList.add(currentCompanyEntity);//添加当前所在单位

                            // When the user has no current company, this predicate returns false
                            // for every row, so no other companies are listed.
                            Collection<CompanyEntity> nonCurrentCompanyList = CollectionUtils.select(oldList,
                                    new Predicate() {
                                        @Override
                                        public boolean evaluate(Object object) {
                                            CompanyEntity entity = (CompanyEntity) object;
                                            CompanyEntity currentCompany = user.getCurrentCompany();
                                            if (currentCompany != null) {
                                                return !entity.getEnterpriseId().equals(currentCompany.getEnterpriseId());//非当前单位
                                            }
                                        return false;
                                        }
                                    });

                            //获取所有的顶部单位数据
                            Collection<CompanyEntity> topCompanys = CollectionUtils.select(nonCurrentCompanyList, new Predicate() {
                                @Override
                                public boolean evaluate(Object object) {
                                    CompanyEntity company = (CompanyEntity) object;
                                    return "1".equals(company.getTopFlag());
                                }
                            });

                            // Pinned entries are those whose topFlag is exactly "1". They are
                            // copied into a list so they can be sorted.
                            List<CompanyEntity> topList = new ArrayList<>(topCompanys);

                            // Orders by the uppercase first letter of each name's pinyin from
                            // PinyinUtil. For example, pinyin starting with "b" and "s" gives B
                            // before S. Only the first letter is compared, so two names that both
                            // start with B count as equal.
                            Collections.sort(topList, new Comparator<CompanyEntity>() {
                                @Override
                                public int compare(CompanyEntity item, CompanyEntity compareItem) {
                                    String firstLetter = "";
                                    String compareFirstLetter = "";
                                    String pinYinName = PinyinUtil.hanziToPinyin(item.getEnterpriseName(), "");
                                    String comparePinYinName = PinyinUtil.hanziToPinyin(compareItem.getEnterpriseName(), "");
                                    if (!StringUtils.isBlank(pinYinName))
                                        firstLetter = pinYinName.substring(0, 1).toUpperCase();
                                    if (!StringUtils.isBlank(comparePinYinName))
                                        compareFirstLetter = comparePinYinName.substring(0, 1).toUpperCase();
                                    // If either name has no pinyin letter, the pair counts as
                                    // equal. Collections.sort is stable, so such rows and
                                    // same-letter rows keep their order from the deduplicated
                                    // list.
                                    if (!StringUtils.isBlank(firstLetter) && !StringUtils.isBlank(compareFirstLetter))
                                        return firstLetter.compareTo(compareFirstLetter);
                                    else
                                        return 0;

                                }
                            });

                            contactList.addAll(topList);

                            // Copies the non-current companies so they can be filtered into the
                            // remaining group.
                            ArrayList<CompanyEntity> nonTopList = new ArrayList<>(nonCurrentCompanyList);

                            // Outside the personal center, pinned companies are removed here
                            // because they are already in the top group. Inside the personal
                            // center every company is kept, so pinned ones appear in both groups.
                            Collection<CompanyEntity> nontopCompanys = ObjectUtils.checkList(nonTopList, new Predicate() {
                                @Override
                                public boolean evaluate(Object object) {
                                    CompanyEntity company = (CompanyEntity) object;
                                    if (!user.isPersonalCenter()) {
                                        return !"1".equals(company.getTopFlag());
                                    }
                                    return true;
                                }
                            });
                            List<CompanyEntity> noTopList = new ArrayList<>(nontopCompanys);

                            // Uses the same first-letter rule as the pinned group, so ties again
                            // keep their earlier relative order.
                            Collections.sort(noTopList, new Comparator<CompanyEntity>() {
                                @Override
                                public int compare(CompanyEntity item, CompanyEntity compareItem) {
                                    String firstLetter = "";
                                    String compareFirstLetter = "";
                                    String pinYinName = PinyinUtil.hanziToPinyin(item.getEnterpriseName(), "");
                                    String comparePinYinName = PinyinUtil.hanziToPinyin(compareItem.getEnterpriseName(), "");
                                    if (!StringUtils.isBlank(pinYinName))
                                        firstLetter = pinYinName.substring(0, 1).toUpperCase();
                                    if (!StringUtils.isBlank(comparePinYinName))
                                        compareFirstLetter = comparePinYinName.substring(0, 1).toUpperCase();
                                    if (!StringUtils.isBlank(firstLetter) && !StringUtils.isBlank(compareFirstLetter))
                                        return firstLetter.compareTo(compareFirstLetter);
                                    else
                                        return 0;

                                }
                            });

                            contactList.addAll(noTopList);

                            // The adapter gets the assembled order: the current company, then the
                            // sorted pinned group, then the sorted remaining group.
                            companyListAdapter.addData(contactList);

                        }
                        // The count check runs after the adapter has been filled, so a response
                        // whose rows all fail the filters still ends in the no-data state.
                        if (companyListAdapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });

    }
}
