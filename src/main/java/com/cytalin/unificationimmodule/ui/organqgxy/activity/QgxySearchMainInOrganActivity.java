/*
 * Runs a people search inside one organization. On create it loads the enterprise's search columns
 * and quick-search chips from the company's gateway, and it shows the current user's saved search
 * history. Each search is paged, and its body combines the typed keyword, the column filters kept
 * in selectedMap and the chosen quick-search chip. Tapping a column opens a location or dictionary
 * popup, whose callback adds or removes that column's entry in selectedMap and restarts the search
 * at page 1. The field index carries paging across searchInOrgan calls, and the intent must supply
 * a CompanyEntity under "company".
 */
package com.cytalin.unificationimmodule.ui.organqgxy.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchColumnEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchFastEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchParamEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchUserInOrganDataEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchUserInOrganEntity;
import com.cytalin.unificationapilibrary.commonapi.response.SearchParamResponse;
import com.cytalin.unificationapilibrary.commonapi.response.SearchUserInOrganDataResponse;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organqgxy.adapter.SearchColumnListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchHistoryListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchInOrganListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchLastestListAdapter;
import com.cytalin.unificationimmodule.ui.organqgxy.dialog.PickDictListPop;
import com.cytalin.unificationimmodule.ui.organqgxy.dialog.PickLocationPop;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class QgxySearchMainInOrganActivity extends CommonActivity {
    private PullToRefreshListView listview_search_result;
    private FrameLayout frame_back;
    private ClearEditText et_search_in_organ;
    private LinearLayout linear_search_last;
    private LinearLayout linear_search_lastest;
    private LinearLayout linear_search_history;
    private LinearLayout linear_search_column;
    private TextView tv_clear;
    private TextView tv_no_history;
    private View view_bg;
    private View viewline_search;
    private SearchColumnListAdapter searchColumnListAdapter;
    private SearchLastestListAdapter searchLastestListAdapter;
    private SearchHistoryListAdapter searchHistoryListAdapter;
    private RecyclerView recycler_search_column;
    private RecyclerView recycler_lastest_list;
    private RecyclerView recycler_history_list;
    private CompanyEntity company;
    private SearchParamEntity searchParamEntity;
    private FrameLayout frame_list;
    private SearchInOrganListAdapter searchInOrganListAdapter;
    private NetStatusView net_status_view;
    private PickDictListPop pickDictListPop;
    private PickLocationPop locationPop;
    /**
     * Column filters keyed by the column's searchKey. A value is either a List of DictEntity or a
     * single DictEntity, as read back in searchInOrgan. Being static, the map outlives any one
     * activity instance, which is why onCreate clears it. LinkedMap keeps insertion order, so
     * filters are sent in the order they were picked.
     */
    public static Map<String, Object> selectedMap = new LinkedMap();
    /**
     * Page number that the next searchInOrgan call will request. Every fresh search resets it to
     * 1, and only a valid, non-null response increments it.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when the
        // base class and setLightStatusBar run.
        setContentView(R.layout.search_main_in_organ_layout);
        setLightStatusBar(R.id.view_actionbar_status);
        super.onCreate(savedInstanceState);
        setLightStatusBar(this, true);
        // company must be present: getSearchColumnInitData, searchInOrgan and both popups read its
        // enterprise id or gateway, so a missing extra would fail there.
        company = (CompanyEntity) getIntent().getSerializableExtra("company");
        // initView and setListener dereference the view fields, so those fields must already be
        // populated when these calls run.
        initView();
        setListener();
        // Clears filters left in the static map by an earlier instance before the first search can
        // read them.
        selectedMap.clear();
        // Starts the column request. Until its callback stores searchParamEntity, searches go out
        // without the column settings.
        getSearchColumnInitData();
    }

    private void initView() {
        searchColumnListAdapter = new SearchColumnListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The search columns form one horizontal scrolling strip. The quick-search and history
        // lists below use wrapping flexbox rows instead, so their chips flow onto new lines.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_search_column.setLayoutManager(linearLayoutManager);
        recycler_search_column.setAdapter(searchColumnListAdapter);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        recycler_lastest_list.setLayoutManager(flexboxLayoutManager);
        searchLastestListAdapter = new SearchLastestListAdapter(this);
        recycler_lastest_list.setAdapter(searchLastestListAdapter);

        FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(this);
        flexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager2.setAlignItems(AlignItems.STRETCH);
        recycler_history_list.setLayoutManager(flexboxLayoutManager2);
        searchHistoryListAdapter = new SearchHistoryListAdapter(this);
        recycler_history_list.setAdapter(searchHistoryListAdapter);

        searchInOrganListAdapter = new SearchInOrganListAdapter(this);
        listview_search_result.setAdapter(searchInOrganListAdapter);
        // Starts in the no-data state. The text watcher and the search callback switch it later.
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
        et_search_in_organ.setHint("请输入人名");
    }

    private void setListener() {
        frame_back.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },null));
        listview_search_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /**
             * 下拉刷新
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-down always restarts at page 1. The page-1 branch of the search callback
                // then clears the old rows.
                index = 1;
                searchInOrgan();
            }

            /**
             * 上拉加载
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-up keeps index as left by the last valid response, so it asks for the next
                // page. After a failed response index is unchanged and the same page is requested
                // again.
                searchInOrgan();
            }
        });
        listview_search_result.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the item through parent's adapter keeps position matched to the rows the
                // list shows, including any header rows.
                SearchUserInOrganEntity item = (SearchUserInOrganEntity) parent.getAdapter().getItem(position);
                HashMap<String, Object> extras = new HashMap<>();
                extras.put("identityId", item.getIdentityId());
                extras.put("userType", "2");
                extras.put("btmType", "2");
                // The menu id comes from the column settings, so it is only available after
                // getSearchColumnInitData has stored searchParamEntity.
                extras.put("menuId", searchParamEntity.getMenuId());
                UserInfoUtils.openUserDetail(QgxySearchMainInOrganActivity.this, "/schoolUserDetail", null, extras);
            }
        },null));
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is stored per user under "search_history_in_organ_" plus the user id.
                // Clearing writes an empty list rather than removing the key.
                ShareInfo.newInstance(QgxySearchMainInOrganActivity.this).putlist("search_history_in_organ_" + ImApplication.getAppImp().getUserId(), new ArrayList<>());
                searchHistoryListAdapter.clear();
                // Right after clear() the count is 0, so in practice the else branch runs and
                // shows the no-history text.
                if (searchHistoryListAdapter.getItemCount() > 0) {
                    recycler_history_list.setVisibility(View.VISIBLE);
                    tv_no_history.setVisibility(View.GONE);
                } else {
                    recycler_history_list.setVisibility(View.GONE);
                    tv_no_history.setVisibility(View.VISIBLE);
                }
            }
        });
        searchHistoryListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Setting the text also fires the text watcher, which swaps the history panel for
                // the result frame before the page-1 search is sent.
                et_search_in_organ.setText(searchHistoryListAdapter.getItem(position));
                index = 1;
                searchInOrgan();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        searchColumnListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                SearchColumnEntity paramEntity = searchColumnListAdapter.getItem(position);
                if (paramEntity != null) {
                    // Columns whose level is "2" use the location picker, and every other level
                    // uses the dictionary picker. Both branches follow the same
                    // toggle-and-callback pattern.
                    if ("2".equals(paramEntity.getLevel())) {
                        // The popup is created lazily and bound to the column tapped at that
                        // moment. Nulling it on close or dismiss makes the next tap build a new
                        // one for whichever column was tapped.
                        if (locationPop == null) {
                            locationPop = new PickLocationPop(QgxySearchMainInOrganActivity.this, paramEntity, company);
                        }
                        // A tap while the popup is showing only closes it, whichever level-2
                        // column was tapped. For example, with column A's picker open, tapping
                        // column B closes A's picker, and a second tap is needed to open B's.
                        if (locationPop.isShow()) {
                            locationPop.close();
                            locationPop = null;
                            backgroundAlpha(1.0F);
                            view_bg.setVisibility(View.GONE);
                            return;
                        } else {
                            view_bg.setVisibility(View.VISIBLE);
                            backgroundAlpha(0.0F);
                            // The column is highlighted while its popup is open. The dismiss
                            // listener resets the highlight to whether selectedMap still holds a
                            // filter for it.
                            paramEntity.setSelected(true);
                            searchColumnListAdapter.notifyDataSetChanged();
                            locationPop.showAsDropDown(viewline_search, new BasePopWindow.PopWindowCallBack() {
                                @Override
                                public void tipCallBack(Object... objects) {
                                    // A String first argument means the user cleared this column.
                                    // The filter is removed and the view returns to the history
                                    // panel without searching. Any other value is stored as the
                                    // filter and a page-1 search starts.
                                    if (objects[0] instanceof String) {
                                        selectedMap.remove(paramEntity.getSearchKey());
                                        paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                        searchColumnListAdapter.notifyDataSetChanged();
                                        linear_search_last.setVisibility(View.VISIBLE);
                                        frame_list.setVisibility(View.GONE);
                                    } else {
                                        selectedMap.put(paramEntity.getSearchKey(), objects[0]);
                                        paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                        searchColumnListAdapter.notifyDataSetChanged();
                                        index = 1;
                                        searchInOrgan();
                                    }
                                }
                            });
                        }
                        // This dismiss listener is attached only on the path that shows the popup,
                        // because the close branch returns before reaching it.
                        locationPop.setTouchOutSide(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                view_bg.setVisibility(View.GONE);
                                backgroundAlpha(0.0F);
                                locationPop = null;
                                // The highlight follows selectedMap, so a column keeps its
                                // highlight after dismissal only if a filter for it was stored.
                                paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                searchColumnListAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // Same lazy creation as the location picker: closing or dismissing nulls
                        // pickDictListPop, so the next tap creates a picker for the column tapped
                        // then.
                        if (pickDictListPop == null) {
                            pickDictListPop = new PickDictListPop(QgxySearchMainInOrganActivity.this, paramEntity, company);
                        }
                        // As with the location picker, a tap while any dictionary picker is
                        // showing only closes it and returns.
                        if (pickDictListPop.isShow()) {
                            view_bg.setVisibility(View.GONE);
                            backgroundAlpha(1.0F);
                            pickDictListPop.close();
                            pickDictListPop = null;
                            return;
                        } else {
                            view_bg.setVisibility(View.VISIBLE);
                            backgroundAlpha(1.0F);
                            paramEntity.setSelected(true);
                            searchColumnListAdapter.notifyDataSetChanged();
                            pickDictListPop.showAsDropDown(viewline_search, new BasePopWindow.PopWindowCallBack() {
                                @Override
                                public void tipCallBack(Object... objects) {
                                    // The callback contract matches the location picker: a String
                                    // clears the column's filter, and any other value becomes the
                                    // filter and restarts at page 1.
                                    if (objects[0] instanceof String) {
                                        selectedMap.remove(paramEntity.getSearchKey());
                                        paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                        searchColumnListAdapter.notifyDataSetChanged();
                                        linear_search_last.setVisibility(View.VISIBLE);
                                        frame_list.setVisibility(View.GONE);
                                    } else {
                                        selectedMap.put(paramEntity.getSearchKey(), objects[0]);
                                        paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                        searchColumnListAdapter.notifyDataSetChanged();
                                        index = 1;
                                        searchInOrgan();
                                    }
                                }
                            });
                        }
                        // Registered after showing, so dismissing the picker clears the dim
                        // overlay, drops the instance and resyncs the column highlight.
                        pickDictListPop.setTouchOutSide(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                view_bg.setVisibility(View.GONE);
                                backgroundAlpha(1.0F);
                                pickDictListPop = null;
                                paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                searchColumnListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        searchLastestListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Quick-search chips are single-select: all are cleared and then the tapped one is
                // marked. searchInOrgan reads the marked chip through getSelectedCategory. Tapping
                // a selected chip keeps it selected, so this handler never deselects a chip.
                for (SearchFastEntity lastEntity : searchLastestListAdapter.getList()) {
                    lastEntity.setSelected(false);
                }
                searchLastestListAdapter.getItem(position).setSelected(true);
                searchLastestListAdapter.notifyDataSetChanged();
                index = 1;
                searchInOrgan();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        et_search_in_organ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only switches panels and sends no request. Non-empty text shows the result frame
                // in the has-data state even before any results arrive, and empty text returns to
                // the history panel.
                if (et_search_in_organ.getText().length() > 0) {
                    linear_search_last.setVisibility(View.GONE);
                    frame_list.setVisibility(View.VISIBLE);
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    linear_search_last.setVisibility(View.VISIBLE);
                    frame_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_search_in_organ.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. Returning true consumes it even when the
                // text is blank, and other actions return false so the default handling still
                // runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtils.isBlank(et_search_in_organ.getText().toString())) {
                        List<String> stringList = ShareInfo.newInstance(QgxySearchMainInOrganActivity.this).getlist("search_history_in_organ_" + ImApplication.getAppImp().getUserId());
                        // A new term goes to the front of the list. A repeated term keeps its old
                        // position instead of moving to the front, and the list is never trimmed.
                        if (!stringList.contains(et_search_in_organ.getText().toString())) {
                            stringList.add(0, et_search_in_organ.getText().toString());
                        }
                        ShareInfo.newInstance(QgxySearchMainInOrganActivity.this).putlist("search_history_in_organ_" + ImApplication.getAppImp().getUserId(), stringList);
                        // The adapter is rebuilt from the saved list, so the visible history
                        // matches what was just stored.
                        searchHistoryListAdapter.clear();
                        searchHistoryListAdapter.addData(stringList);
                        recycler_history_list.setVisibility(View.VISIBLE);
                        tv_no_history.setVisibility(View.GONE);

                        index = 1;
                        searchInOrgan();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
    }

    private void getSearchColumnInitData() {
        // The request goes to the company's business gateway with only enterpriseId in the body.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> postArgs = new LinkedMap();
        postArgs.put("enterpriseId", company.getEnterpriseId());
        CommonRequestApi.getSearchColumnDataByEnterprise(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway();
            }
        }, header, postArgs, new RequestListener<SearchParamResponse>() {
            @Override
            public void requestCallBack(SearchParamResponse response) {
                // The adapters are refilled only on a valid response with data. On failure they
                // keep their earlier contents, which after onCreate means empty.
                if (response != null && response.isVaild()) {
                    searchParamEntity = response.getData();
                    if (searchParamEntity != null) {
                        searchColumnListAdapter.clear();
                        searchColumnListAdapter.addData(searchParamEntity.getSearchColumnList());
                        searchLastestListAdapter.clear();
                        searchLastestListAdapter.addData(searchParamEntity.getSearchFastList());
                    }
                }
                // Visibility is recomputed whatever the outcome, so a failed request hides the
                // quick-search and column sections because their adapters are empty.
                if (searchLastestListAdapter.getItemCount() > 0) {
                    linear_search_lastest.setVisibility(View.VISIBLE);
                } else {
                    linear_search_lastest.setVisibility(View.GONE);
                }
                if (searchColumnListAdapter.getItemCount() > 0) {
                    linear_search_column.setVisibility(View.VISIBLE);
                } else {
                    linear_search_column.setVisibility(View.GONE);
                }
                // History is loaded here, inside the callback, so it appears only after the column
                // request has answered. It is loaded whether that request succeeded or failed.
                List<String> stringList = ShareInfo.newInstance(QgxySearchMainInOrganActivity.this).getlist("search_history_in_organ_" + ImApplication.getAppImp().getUserId());
                searchHistoryListAdapter.clear();
                searchHistoryListAdapter.addData(stringList);
                if (searchHistoryListAdapter.getItemCount() > 0) {
                    recycler_history_list.setVisibility(View.VISIBLE);
                    tv_no_history.setVisibility(View.GONE);
                } else {
                    recycler_history_list.setVisibility(View.GONE);
                    tv_no_history.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void searchInOrgan() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // Query arguments carry only paging, and everything else goes in the JSON body built
        // below. The page size is fixed at 20.
        Map<String, String> postArgs = new LinkedMap();
        // The page number enters the request only here, taken from index.
        ImApplication.getAppImp().getPageNum(postArgs, index);
        postArgs.put("pageSize", "20");


        Map<String, Object> postChildArgs = new LinkedMap();
        postChildArgs.put("enterpriseId", company.getEnterpriseId());
        // organId is always sent as an empty string, so this search call never restricts results
        // to an organ id.
        postChildArgs.put("organId", "");
        // searchParamEntity is only set by the column request in getSearchColumnInitData; a search
        // before that request has brought valid data goes out without the column settings.
        SearchParamEntity searchParamEntity = this.searchParamEntity != null ? this.searchParamEntity : new SearchParamEntity();
        postChildArgs.put("enterpriseCategory", searchParamEntity.getEnterpriseCategory());
        postChildArgs.put("menuId", searchParamEntity.getMenuId());
        List<String> responseFirstLineList = new ArrayList<>();
        // The configured response-line keys are copied into new lists. A null list from the
        // settings is sent as an empty list rather than left out.
        List<String> responseFirstLine = searchParamEntity.getResponseFirstLine();
        if (responseFirstLine != null) {
            for (String key : responseFirstLine) {
                responseFirstLineList.add(key);
            }
        }
        postChildArgs.put("responseFirstLine", responseFirstLineList);

        List<String> responseSecondLineList = new ArrayList<>();
        List<String> responseSecondLine = searchParamEntity.getResponseSecondLine();
        if (responseSecondLine != null) {
            for (String key : responseSecondLine) {
                responseSecondLineList.add(key);
            }
        }
        postChildArgs.put("responseSecondLine", responseSecondLineList);

        // The keyword can be empty, for example when a column filter or chip tap starts the
        // search, and the request is still sent.
        postChildArgs.put("keyword", et_search_in_organ.getText().toString());
        List<Map<String, String>> searchColumnList = new ArrayList<>();
        Set<String> keySet = selectedMap.keySet();
        for (String key : keySet) {
            Object item = selectedMap.get(key);
            Map<String, String> searchColumnMap = new LinkedMap();
            // A list value sends only its last entry's value. For example, a list of three
            // DictEntity objects sends the third one's value under the column key.
            if (item instanceof List) {
                List<DictEntity> list = (List<DictEntity>) item;
                if (list != null && list.size() > 0) {
                    DictEntity entity = list.get(list.size() - 1);
                    if (entity != null) {
                        searchColumnMap.put("searchKey", key);
                        searchColumnMap.put("searchValue", entity.getValue());
                    }
                }
            } else {
                DictEntity entity = (DictEntity) item;
                if (entity != null) {
                    searchColumnMap.put("searchKey", key);
                    searchColumnMap.put("searchValue", entity.getValue());
                }
            }
            // The map is added even when it stayed empty, such as for an empty list or a null last
            // entry, so the body can contain empty column objects.
            searchColumnList.add(searchColumnMap);
        }
        postChildArgs.put("searchColumnList", searchColumnList);
        SearchFastEntity selectedCategory = searchLastestListAdapter.getSelectedCategory();
        // fastSearchCode is sent only while a quick-search chip is selected, and is otherwise
        // absent from the body.
        if (selectedCategory != null) {
            postChildArgs.put("fastSearchCode", selectedCategory.getSearchCode());
        }
        // org.json turns the nested Lists and Maps into JSON arrays and objects, so the body
        // mirrors postChildArgs.
        JSONObject searchColumns = new JSONObject(postChildArgs);

        // Assigns the static endpoint path in CommonHttpConfig just before the request. Because
        // the field is static, the value stays in place for any later reader of it.
        CommonHttpConfig.COMMON_SEARCH_IN_ORGAN_BY_PARAMS = "/basic/auth/organuser/es/queryOrganSchoolUserForPage";
        CommonRequestApi.searchInOrgan(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway();
            }
        }, header, postArgs, searchColumns, new RequestListener<SearchUserInOrganDataResponse>() {
            @Override
            public void requestCallBack(SearchUserInOrganDataResponse response) {
                // The refresh indicator is stopped before the response is checked, so it also
                // stops on failure or a null response.
                listview_search_result.onRefreshComplete();
                if (response != null && response.isVaild()) {
                    SearchUserInOrganDataEntity dataEntity = response.getData();
                    if (dataEntity != null) {
                        // pageNum comes from the response rather than from index, so the decision
                        // to clear the list follows the page the server says it returned.
                        int pageNum = dataEntity.getPageNum();
                        int pages = dataEntity.getPageSize();
                        // Page 1 re-enables pull-up and clears old rows before adding new ones,
                        // which turns pull-down and restarted searches into a replace rather than
                        // an append.
                        if (pageNum == 1) {
                            listview_search_result.setMode(PullToRefreshBase.Mode.BOTH);
                            searchInOrganListAdapter.clear();
                        }
                        // Once a page returns fewer entries than the value from getPageSize(),
                        // pull-up loading is turned off so only pull-down refresh remains; a later
                        // page-1 response turns both directions back on.
                        if (dataEntity.getList() == null || dataEntity.getList().size() < pages) {
                            listview_search_result.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // Example: index 1 and a page-1 response with 20 entries, where
                        // getPageSize() is 20, leave both pull directions on and set index to 2. A
                        // later page holding 7 entries switches to pull-down only and sets index
                        // to 3.
                        index++;
                        searchInOrganListAdapter.addData(dataEntity.getList());
                    }
                }
                // The result frame is shown after every response, even a failed one. The status
                // view then reflects the total row count across all loaded pages.
                linear_search_last.setVisibility(View.GONE);
                frame_list.setVisibility(View.VISIBLE);
                if (searchInOrganListAdapter.getCount() > 0) {
                    view_bg.setVisibility(View.GONE);
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    searchInOrganListAdapter.notifyDataSetChanged();
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    view_bg.setVisibility(View.GONE);
                }
            }
        });
    }
}
