/*
 * Searches the members of one company by keyword, by column filters picked in drop-down popups and
 * by one "fast" category, and shows the results as a paged, pull-to-refresh list. On start the
 * activity reads the company from its intent and asks the company's gateway for the search
 * settings. Those settings fill the column bar, the fast-category chips and the box's hint, and
 * the per-user search history is then loaded from local storage. Every later search goes through
 * searchInOrgan. It builds one JSON body from the typed keyword, the static selectedMap of column
 * filters, the selected fast category and the stored settings, and it reads and advances the
 * shared page counter index. Tapping a result opens that user's detail page in a web activity.
 */
package com.cytalin.unificationimmodule.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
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
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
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
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchColumnListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchHistoryListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchInOrganListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchLastestListAdapter;
import com.cytalin.unificationimmodule.ui.organ.dialog.PickDictListPop;
import com.cytalin.unificationimmodule.ui.organ.dialog.PickLocationPop;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * Shows one of two panels at a time: the landing panel of fast categories, history and columns
 * while the box is empty, and the result frame once text is typed or a search reply arrives.
 */
public class SearchMainInOrganActivity extends CommonActivity {

    /**
     * Landing panel, shown by the text watcher when the box is empty and hidden by the text
     * watcher or by any search reply.
     */
    private LinearLayout linear_search_last;

    private LinearLayout linear_search_lastest;
    private RecyclerView recycler_lastest_list;

    private LinearLayout linear_search_history;
    private RecyclerView recycler_history_list;
    private TextView tv_clear;
    private TextView tv_no_history;

    private LinearLayout linear_search_column;
    private RecyclerView recycler_search_column;

    private NetStatusView net_status_view;

    /**
     * Result area, always toggled opposite linear_search_last.
     */
    private FrameLayout frame_list;
    private FrameLayout frame_back;

    /**
     * Shown while a filter popup is open, and hidden on close, on dismiss and on every search
     * reply.
     */
    private View view_bg;
    private View viewline_search;
    private PullToRefreshListView listview_search_result;

    private ClearEditText et_search_in_organ;

    private SearchColumnListAdapter searchColumnListAdapter;
    private SearchLastestListAdapter searchLastestListAdapter;//最新分类列表
    private SearchHistoryListAdapter searchHistoryListAdapter;//搜索历史列表
    private SearchInOrganListAdapter searchInOrganListAdapter;

    /**
     * Each popup field is set only while its popup exists, and is nulled on close or dismiss so
     * that the next tap builds a popup for the tapped column.
     */
    private PickLocationPop locationPop;
    private PickDictListPop pickDictListPop;

    /**
     * Page number for the next request, starting at 1. Each fresh query resets it to 1, and each
     * reply that carries data adds one. Example: a new search asks for page 1 and leaves index at
     * 2, then a pull-up asks for page 2 and leaves it at 3.
     */
    private int index = 1;

    /**
     * Search settings from getSearchColumnInitData. The field stays null until that reply arrives
     * and carries data.
     */
    private SearchParamEntity searchParamEntity;

    /**
     * Read from the intent in onCreate. Both requests dereference it for the enterprise id and the
     * gateway URL, so the activity needs the "company" extra.
     */
    private CompanyEntity company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.search_main_in_organ_layout);
        setLightStatusBar(R.id.view_actionbar_status);

        super.onCreate(savedInstanceState);

        setLightStatusBar(this, true);

        // The extra must hold a CompanyEntity, or the cast throws.
        company = (CompanyEntity) getIntent().getSerializableExtra("company");

        initView();
        setListener();

        // selectedMap is static and outlives any one activity, so it is emptied here to keep
        // filters picked in an earlier instance out of this one's searches.
        selectedMap.clear();
        // Asynchronous. The landing panel and history fill in only when the reply arrives.
        getSearchColumnInitData();
    }

    private void initView() {
        searchColumnListAdapter = new SearchColumnListAdapter(this);
        //用它来显示列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平滑动
        recycler_search_column.setLayoutManager(linearLayoutManager);
        recycler_search_column.setAdapter(searchColumnListAdapter);

        //用它来显示列表
        FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(this);
        flexboxLayoutManager1.setFlexWrap(FlexWrap.WRAP);//这里是设置item是否允许折叠到第二行
        flexboxLayoutManager1.setFlexDirection(FlexDirection.ROW);//这里是设置排序方式
        flexboxLayoutManager1.setAlignItems(AlignItems.STRETCH);//列表横向填充
        recycler_lastest_list.setLayoutManager(flexboxLayoutManager1);
        searchLastestListAdapter = new SearchLastestListAdapter(this);
        recycler_lastest_list.setAdapter(searchLastestListAdapter);


        //用它来显示列表
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//这里是设置item是否允许折叠到第二行
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);//这里是设置排序方式
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);//列表横向填充
        recycler_history_list.setLayoutManager(flexboxLayoutManager);
        searchHistoryListAdapter = new SearchHistoryListAdapter(this);
        recycler_history_list.setAdapter(searchHistoryListAdapter);

        searchInOrganListAdapter = new SearchInOrganListAdapter(this);
        listview_search_result.setAdapter(searchInOrganListAdapter);
        // Starts in the no-data state until a search reply says otherwise.
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
    }

    private void setListener() {

        frame_back.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null));

        // A pull-down restarts at page 1, so the reply's pageNum of 1 clears the old rows.
        listview_search_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                index = 1;
                searchInOrgan();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset: it asks for the page index already holds, which the last successful
                // reply advanced.
                searchInOrgan();
            }
        });

        listview_search_result.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {


                // The row object comes from the list's own adapter, which avoids any offset the
                // pull-to-refresh header could add to position.
                SearchUserInOrganEntity entity = (SearchUserInOrganEntity) parent.getAdapter().getItem(position);

                Intent intent = StartActivityTools.getActivityIntent(SearchMainInOrganActivity.this, "MyWebViewActivity");
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("showBackFlag", "0");
                intent.putExtra("tokenFlag", "1");
                // The user detail page is addressed by the H5 asset URL, with userId and
                // identityId added as query parameters from the tapped row.
                intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + entity.getUserId() + "&identityId=" + entity.getIdentityId());
                startActivity(intent);
            }
        }, null));

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves an empty list under the per-user key, so the user id in the key keeps each
                // user's history apart.
                ShareInfo.newInstance(SearchMainInOrganActivity.this).putlist("search_history_in_organ_" + ImApplication.getAppImp().getUserId(), new ArrayList<String>());

                searchHistoryListAdapter.clear();

                // Visibility follows the adapter count, the same rule used after the initial load.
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
                // setText also fires the text watcher, which swaps in the result frame before the
                // search starts.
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

                SearchColumnEntity entity = searchColumnListAdapter.getItem(position);

                if (entity != null) {
                    // Columns whose level is "2" use the location picker, and every other level
                    // uses the dictionary list picker. Both branches follow the same toggle
                    // pattern.
                    if ("2".equals(entity.getLevel())) {//地址
                        // Built with the tapped column's entity. If a popup for another column is
                        // still showing, the isShow branch below closes that one instead of
                        // opening a new one.
                        if (locationPop == null) {
                            locationPop = new PickLocationPop(SearchMainInOrganActivity.this, entity, company);
                        }
                        // A second tap while the popup is showing closes it and drops the
                        // instance.
                        if (locationPop.isShow()) {
                            locationPop.close();
                            locationPop = null;

                            backgroundAlpha(1f);

                            view_bg.setVisibility(View.GONE);
                            return;
                        } else {
                            view_bg.setVisibility(View.VISIBLE);

                            backgroundAlpha(0f);

                            // The tab stays highlighted while its popup is open. The dismiss
                            // listener recomputes the flag afterwards.
                            entity.setSelected(true);
                            searchColumnListAdapter.notifyDataSetChanged();

                            // The callback's first argument is a String to clear this column's
                            // filter, or any other object to store as its value. The value is read
                            // back in searchInOrgan as a DictEntity or a List of them.
                            locationPop.showAsDropDown(viewline_search, new BasePopWindow.PopWindowCallBack() {
                                @Override
                                public void tipCallBack(Object... obj) {
                                    if (obj[0] instanceof String) {
                                        selectedMap.remove(entity.getSearchKey());
                                    } else {
                                        selectedMap.put(entity.getSearchKey(), obj[0]);
                                    }

                                    // The highlight reflects whether a filter is set, not whether
                                    // the popup is open. A new search then starts from page 1.
                                    entity.setSelected(selectedMap.containsKey(entity.getSearchKey()));
                                    searchColumnListAdapter.notifyDataSetChanged();

                                    index = 1;
                                    searchInOrgan();
                                }
                            });
                        }

                        // Attached after show. On an outside touch it hides the backdrop, drops
                        // the popup and reverts the temporary highlight unless a value was stored.
                        locationPop.setTouchOutSide(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                view_bg.setVisibility(View.GONE);
                                backgroundAlpha(0f);
                                locationPop = null;
                                // Example: the user opens the popup (selected true) and dismisses
                                // it without picking anything, so containsKey is false and the
                                // highlight goes off.
                                entity.setSelected(selectedMap.containsKey(entity.getSearchKey()));
                                searchColumnListAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // Same toggle as the location branch, with the dictionary list popup and
                        // its own field.
                        if (pickDictListPop == null) {
                            pickDictListPop = new PickDictListPop(SearchMainInOrganActivity.this, entity, company);
                        }
                        if (pickDictListPop.isShow()) {
                            view_bg.setVisibility(View.GONE);
                            backgroundAlpha(1f);

                            pickDictListPop.close();
                            pickDictListPop = null;
                            return;
                        } else {
                            view_bg.setVisibility(View.VISIBLE);
                            backgroundAlpha(1f);

                            entity.setSelected(true);
                            searchColumnListAdapter.notifyDataSetChanged();

                            pickDictListPop.showAsDropDown(viewline_search, new BasePopWindow.PopWindowCallBack() {
                                @Override
                                public void tipCallBack(Object... obj) {
                                    if (obj[0] instanceof String) {
                                        selectedMap.remove(entity.getSearchKey());
                                    } else {
                                        selectedMap.put(entity.getSearchKey(), obj[0]);
                                    }

                                    entity.setSelected(selectedMap.containsKey(entity.getSearchKey()));
                                    searchColumnListAdapter.notifyDataSetChanged();

                                    index = 1;
                                    searchInOrgan();
                                }
                            });
                        }

                        pickDictListPop.setTouchOutSide(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                view_bg.setVisibility(View.GONE);
                                backgroundAlpha(1f);
                                pickDictListPop = null;
                                entity.setSelected(selectedMap.containsKey(entity.getSearchKey()));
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

                // Single choice: all chips are cleared before the tapped one is marked, so
                // getSelectedCategory sees at most the one chip set here.
                for (SearchFastEntity entity : searchLastestListAdapter.getList()) {
                    entity.setSelected(false);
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
                // Only the visible panel depends on whether the box has text. No search starts
                // until the IME search action or a tap.
                if (et_search_in_organ.getText().length() > 0) {
                    linear_search_last.setVisibility(View.GONE);
                    frame_list.setVisibility(View.VISIBLE);

                    // Sets the has-data state while typing, so the no-data view does not show
                    // before any reply.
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
                // Only the IME search action is handled. Blank text still returns true, so the
                // action is consumed but nothing is saved or searched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (!StringUtils.isBlank(et_search_in_organ.getText().toString())) {
                        List<String> list = ShareInfo.newInstance(SearchMainInOrganActivity.this).getlist("search_history_in_organ_" + ImApplication.getAppImp().getUserId());
                        // A term already in history is not moved or duplicated. Only new terms are
                        // put at the front. Example: history [b, a] with new term c gives [c, b,
                        // a], and with term a it stays [b, a].
                        if (!list.contains(et_search_in_organ.getText().toString())) {
                            list.add(0, et_search_in_organ.getText().toString());
                        }

                        ShareInfo.newInstance(SearchMainInOrganActivity.this).putlist("search_history_in_organ_" + ImApplication.getAppImp().getUserId(), list);

                        searchHistoryListAdapter.clear();
                        // The adapter is reloaded from the same list just saved, so screen and
                        // storage stay in step.
                        searchHistoryListAdapter.addData(list);

                        recycler_history_list.setVisibility(View.VISIBLE);
                        tv_no_history.setVisibility(View.GONE);

                        index = 1;
                        searchInOrgan();
                    }
                    // Returning true stops the default handling of the search action, and other
                    // actions fall through with false.
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Loads the company's search settings from its business gateway. On a valid reply it fills the
     * column bar, the hint and the fast categories. Whatever the reply held, it then sets the
     * section visibility and loads history from storage.
     */
    private void getSearchColumnInitData() {

        final Map<String, String> headers = ImApplication.getAppImp().getHeader();

        // LinkedMap keeps insertion order.
        Map<String, String> params = new LinkedMap();
        params.put("enterpriseId", company.getEnterpriseId());

        CommonRequestApi.getSearchColumnDataByEnterprise(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway();
            }
        }, headers, params, new RequestListener<SearchParamResponse>() {
            @Override
            public void requestCallBack(SearchParamResponse response) {
                // A null or invalid reply skips only the settings. Everything after this block
                // still runs.
                if (response != null && response.isVaild()) {
                    searchParamEntity = response.getData();
                    if (searchParamEntity != null) {
                        searchColumnListAdapter.clear();
                        searchColumnListAdapter.addData(searchParamEntity.getSearchColumnList());

                        // Joins the column titles with the separator and then cuts off the
                        // trailing one. Example: titles A, B and C give "A、B、C、", the substring up
                        // to the last separator gives "A、B、C", and the prefix literal goes in
                        // front.
                        StringBuffer stringBuffer = new StringBuffer();
                        for (SearchColumnEntity searchColumnEntity : searchColumnListAdapter.getList()) {
                            stringBuffer.append(searchColumnEntity.getSearchTitle() + "、");
                        }

                        if (stringBuffer.length() > 0) {
                            String hint_text = "";

                            TextPaint paint1 = new TextPaint();
                            paint1.setTextSize(DisplayUtil.sp2px(SearchMainInOrganActivity.this, 12));

                            hint_text = "请输入" + stringBuffer.substring(0, stringBuffer.lastIndexOf("、"));

                            // The space for the titles is the box width minus the suffix literal's
                            // width minus 34dp of padding, all measured at 12sp. If the hint
                            // already fits, only the suffix is added.
                            if (paint1.measureText(hint_text) > et_search_in_organ.getWidth() - paint1.measureText("等关键字") - DisplayUtil.dip2px(SearchMainInOrganActivity.this, 34)) {
                                // drop trailing titles until the hint fits, keeping at least the first one
                                while (paint1.measureText(hint_text) > et_search_in_organ.getWidth() - paint1.measureText("等关键字") - DisplayUtil.dip2px(SearchMainInOrganActivity.this, 34)
                                        && hint_text.lastIndexOf("、") >= 0) {
                                    hint_text = hint_text.substring(0, hint_text.lastIndexOf("、"));
                                }
                                hint_text = hint_text + "等关键字";
                            } else {
                                hint_text = hint_text + "等关键字";
                            }

                            et_search_in_organ.setHint(hint_text);
                        }

                        searchLastestListAdapter.clear();
                        searchLastestListAdapter.addData(searchParamEntity.getSearchFastList());
                    }
                }

                // Counts still hold any earlier data when this reply carried none, and they decide
                // whether each section is shown.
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

                // Read from the same per-user key that the IME action and the clear button write.
                List<String> list = ShareInfo.newInstance(SearchMainInOrganActivity.this).getlist("search_history_in_organ_" + ImApplication.getAppImp().getUserId());

                searchHistoryListAdapter.clear();
                searchHistoryListAdapter.addData(list);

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

    /**
     * Sends one search for page index to the company's gateway and merges the reply into the
     * result list. Callers that start a fresh query set index to 1 first, and the reply advances
     * index for the next pull-up.
     */
    private void searchInOrgan() {
        final Map<String, String> headers = ImApplication.getAppImp().getHeader();

        Map<String, String> pageTool = new LinkedMap();
        // Receives index and pageTool, which holds the query parameters sent apart from the JSON
        // body. The page size is fixed at 20.
        ImApplication.getAppImp().getPageNum(pageTool, index);
        pageTool.put("pageSize", "20");

        Map<String, Object> params = new LinkedMap();
        params.put("enterpriseId", company.getEnterpriseId());
        params.put("organId", "");//组织ID
        // searchParamEntity comes from getSearchColumnInitData. A search started before that reply
        // arrives, or after it failed, goes out without the column settings.
        SearchParamEntity searchParamEntity = this.searchParamEntity != null ? this.searchParamEntity : new SearchParamEntity();
        params.put("enterpriseCategory", searchParamEntity.getEnterpriseCategory());//企业性质

        // Copies the display-field keys from the settings. A null key list, or settings not loaded
        // yet, sends an empty list.
        List<String> responseFirstLine = new ArrayList<String>();
        List<String> searchKeys1 = searchParamEntity.getResponseFirstLine();
        if (searchKeys1 != null) {
            for (String key : searchKeys1) {
                responseFirstLine.add(key);
            }
        }
        params.put("responseFirstLine", responseFirstLine);//首行显示字段

        List<String> responseSecondLine = new ArrayList<>();
        List<String> searchKeys2 = searchParamEntity.getResponseSecondLine();
        if (searchKeys2 != null) {
            for (String key : searchKeys2) {
                responseSecondLine.add(key);
            }
        }
        params.put("responseSecondLine", responseSecondLine);

        params.put("keyword", et_search_in_organ.getText().toString());

        List<Map<String, Object>> searchColumnList = new ArrayList();
        // Turns each stored filter into one searchKey/searchValue pair, in the map's insertion
        // order.
        for (String key : selectedMap.keySet()) {
            Object object = selectedMap.get(key);
            Map<String, Object> entity = new LinkedMap();

            // A list value sends only its last element's value. Example: a list of three
            // DictEntity objects sends the third one's value.
            if (object instanceof List) {
                List<DictEntity> dictEntities = (List<DictEntity>) object;
                if (dictEntities != null && dictEntities.size() > 0) {
                    DictEntity dictEntity = dictEntities.get(dictEntities.size() - 1);
                    if (dictEntity != null) {
                        entity.put("searchKey", key);
                        entity.put("searchValue", dictEntity.getValue());
                    }

                }
            } else {
                DictEntity dictEntity = (DictEntity) object;
                if (dictEntity != null) {
                    entity.put("searchKey", key);
                    entity.put("searchValue", dictEntity.getValue());
                }
            }

            // Added even when the value was an empty list or null, in which case the map sent for
            // that filter has no keys.
            searchColumnList.add(entity);
        }

        params.put("searchColumnList", searchColumnList);

        // Sent only when a fast-category chip is selected.
        SearchFastEntity selectedCategory = searchLastestListAdapter.getSelectedCategory();
        if (selectedCategory != null) {
            params.put("fastSearchCode", selectedCategory.getSearchCode());
        }

        // The nested lists and maps in params go into this single JSON object, which becomes the
        // request body.
        JSONObject jsonObject = new JSONObject(params);

        CommonRequestApi.searchInOrgan(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway();
            }
        }, headers, pageTool, jsonObject, new RequestListener<SearchUserInOrganDataResponse>() {
            @Override
            public void requestCallBack(SearchUserInOrganDataResponse response) {
                // Called before checking the reply, so the pull indicator stops even when the
                // request failed.
                listview_search_result.onRefreshComplete();
                if (response != null && response.isVaild()) {
                    SearchUserInOrganDataEntity searchUserInOrganDataEntity = response.getData();
                    if (searchUserInOrganDataEntity != null) {
                        // Paging decisions use the page number and size echoed by the server, not
                        // the values sent.
                        int pageNum = searchUserInOrganDataEntity.getPageNum();
                        int pageSize = searchUserInOrganDataEntity.getPageSize();
                        List<SearchUserInOrganEntity> list = searchUserInOrganDataEntity.getList();

                        // Page 1 means a fresh query, so old rows are cleared and pull-up paging
                        // is enabled again. Pull-up stops when this page returns fewer rows than
                        // the returned pageSize, which marks the last page.
                        if (pageNum == 1) {
                            listview_search_result.setMode(PullToRefreshBase.Mode.BOTH);
                            searchInOrganListAdapter.clear();
                        }
                        if (null == list || list.size() < pageSize) {
                            listview_search_result.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        // index moves on only when data came back, so a failed pull-up retries the
                        // same page.
                        index++;
                        searchInOrganListAdapter.addData(searchUserInOrganDataEntity.getList());
                    }
                }

                // Every reply switches to the result frame, even when the search started from a
                // history tap or a filter.
                linear_search_last.setVisibility(View.GONE);
                frame_list.setVisibility(View.VISIBLE);

                // An empty adapter after the merge shows the no-data state, and the backdrop is
                // hidden in both branches.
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

    public void backgroundAlpha(float f) {
    }

    /**
     * Active column filters keyed by each column's searchKey, with the popup's value (a DictEntity
     * or a List of them). The map is public and static, so it is shared by all instances and
     * cleared in onCreate. Popup callbacks write it and searchInOrgan reads it.
     */
    public static Map<String, Object> selectedMap = new LinkedMap();
}
