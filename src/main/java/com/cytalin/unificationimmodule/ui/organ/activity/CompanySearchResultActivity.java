/*
 * Screen for finding organisations, where picking a result opens it in guest mode. It runs in one
 * of three modes, chosen in onCreate from values read out of ExtraDataUtil: a quick-search mode
 * that runs a preset search at once, a keyword mode that fills in the box and searches, or a plain
 * mode that shows the quick-search cards. One list view shows search results, recommended
 * organisations or followed ones, switching adapters as the tab changes. Location, industry and
 * category filters picked in drop-down popups go into the static selectedMap, which searchInOrgan
 * reads to build its request. Submitted keywords are kept per user in ShareInfo under
 * "search_history_" plus the user id.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.commonapi.entity.ApplyCompanyEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchColumnEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchFastEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchParamEntity;
import com.cytalin.unificationapilibrary.commonapi.response.ApplyCompanyResponse;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.entity.RecentlySearchCompanyEntity;
import com.cytalin.unificationapilibrary.login.response.RecentlySearchCompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchCompanyColumnListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchCompanyListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchFollowCompanyListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchHistoryListAdapter;
import com.cytalin.unificationimmodule.ui.organ.dialog.PickDict2LevelRegisterPop;
import com.cytalin.unificationimmodule.ui.organ.dialog.PickDictListRegisterPop;
import com.cytalin.unificationimmodule.ui.organ.dialog.PickEnterpriseCategoryListRegisterPop;
import com.cytalin.unificationimmodule.ui.organ.dialog.PickLocationRegisterPop;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class CompanySearchResultActivity extends CommonActivity {
    /**
     * Static, so the filter popups and columns read it: the filters of the instance in front. Each
     * instance keeps its own in filterMap and points this at them in onCreate and onResume, so a
     * quick-search instance opened on top starts with none and leaves those of the one underneath.
     */
    public static Map<String, Object> selectedMap = new LinkedMap();
    private final Map<String, Object> filterMap = new LinkedMap();

    private ShapeLinearLayout scardview_search, scardview_history,scardview_category,scardview_city;
    private ClearEditText et_search_in_organ;
    private RecyclerView recycler_search_column,recycler_history_list;
    private LinearLayout linear_search_column;
    private TextView tv_clear,tv_search_history;
    private SearchCompanyColumnListAdapter searchColumnListAdapter;
    private SearchHistoryListAdapter searchHistoryListAdapter;
    private MyTabLayout mytab_recommend;
    private PullToRefreshListView listview_search_recommend;
    private LinearLayout linear_update;
    private ImageView iv_update;
    private SearchCompanyListAdapter recommendCompanyListAdapter,searchInOrganListAdapter;
    /**
     * Reset to 1 before each new search and filter change; no request shown here reads it.
     */
    private int index = 1;
    /**
     * Holds the three filter column definitions built in getSearchColumnInitData, which are then
     * copied into the column adapter.
     */
    private SearchParamEntity searchParamEntity = new SearchParamEntity();
    /**
     * The three filter popups are created lazily on the first tap of their column and set back to
     * null when closed or dismissed, so the next tap builds a fresh one.
     */
    private PickLocationRegisterPop locationPop;
    private PickDict2LevelRegisterPop location2Pop;
    private PickEnterpriseCategoryListRegisterPop categoryListRegisterPop;
    /**
     * Dimming layer shown while a filter popup is open and hidden on close, on dismiss and when a
     * search answer arrives.
     */
    private View view_bg;
    private PickDictListRegisterPop pickDictListPop;
    private ShapeLinearLayout scardview_dust;
    private ShapeLinearLayout scardview_quanzi;
    private SearchFollowCompanyListAdapter followCompanyListAdapter;
    /**
     * Non-null only in quick-search mode; its code is sent as fastCode with every search this
     * instance makes.
     */
    private SearchFastEntity searchFastEntity;
    private String searchCompanyKeyWord;
    /**
     * Container of the four quick-search cards, shown only while the search box is empty in plain
     * mode.
     */
    private ShapeLinearLayout scardview_fast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class onCreate runs.
        setContentView(R.layout.company_search_result_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        findViewById(R.id.linear_actionbar_root).setBackgroundColor(ColorUtil.convertToColorInt("#568ddf"));
        // The key is the simple class name, "CompanySearchResultActivity", which matches the key
        // the quick-search cards below write, so a card's entity reaches the new instance it
        // starts.
        searchFastEntity = (SearchFastEntity) ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "searchFastEntity");
        searchCompanyKeyWord = StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "searchCompanyKeyWord"));
        // Pointed at this instance's own map before initView, because initView may call
        // searchInOrgan, which reads selectedMap.
        selectedMap = filterMap;
        initView();
        // Listeners are set before initTab, so the tab listener is in place when initTab selects
        // the starting tab.
        setListener();
        initTab();
        selectedMap.clear();
        getSearchColumnInitData();


    }

    /**
     * Picks the mode and sets up the three lists. In quick-search mode the search box, history and
     * quick cards are hidden and the preset search runs at once. With a passed keyword, the box is
     * filled and searched. With neither, the quick cards are shown.
     */
    private void initView() {
        if (searchFastEntity!=null){
            setActionBarTitle(searchFastEntity.getSearchTitle(),R.id.title);
            scardview_fast.setVisibility(View.GONE);
            scardview_search.setVisibility(View.GONE);
            scardview_history.setVisibility(View.GONE);
            searchInOrgan();
        }else {
            scardview_search.setVisibility(View.VISIBLE);
            scardview_history.setVisibility(View.VISIBLE);
            setActionBarTitle("找单位/组织/团队", R.id.title);
            if (!StringUtils.isEmpty(searchCompanyKeyWord)){
                scardview_fast.setVisibility(View.GONE);
                // The text watcher is only added later in setListener, so filling the box here
                // does not trigger its tab switch.
                et_search_in_organ.setText(searchCompanyKeyWord);
                searchInOrgan();
            }else {
                scardview_fast.setVisibility(View.VISIBLE);
            }



        }

        searchColumnListAdapter = new SearchCompanyColumnListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_search_column.setLayoutManager(linearLayoutManager);
        recycler_search_column.setAdapter(searchColumnListAdapter);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);// 按正常方向换行
        layoutManager.setFlexDirection(FlexDirection.ROW);// 主轴为水平方向，起点在左端
        layoutManager.setAlignItems(AlignItems.STRETCH);
         recycler_history_list.setLayoutManager(layoutManager);
        searchHistoryListAdapter=new SearchHistoryListAdapter(this);
        recycler_history_list.setAdapter(searchHistoryListAdapter);



        // The search and recommend lists share one adapter class, since both are filled from an
        // ApplyCompanyResponse. Followed organisations come back as a different entity type and
        // need their own adapter.
        recommendCompanyListAdapter = new SearchCompanyListAdapter(this);
        followCompanyListAdapter = new SearchFollowCompanyListAdapter(this);
        searchInOrganListAdapter = new SearchCompanyListAdapter(this);
        // The recommend adapter is the starting one, matching the tab that initTab selects.
        listview_search_recommend.setAdapter(recommendCompanyListAdapter);



    }

    /**
     * Tab 0 is search results, tab 1 recommended, tab 2 followed. Selecting index 1 starts the
     * screen on the recommended list.
     */
    private void initTab() {
        List<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "搜索结果";
            }
        });
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "推荐的";
            }
        });
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "我关注的";
            }
        });
        mytab_recommend.setTabData(mTabEntities);
        mytab_recommend.clickTab(null,1);
    }


    /**
     * Wires every control: back, list taps, history, filter popups, search box, quick-search
     * cards, tabs and refresh.
     */
    private void setListener() {

        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));



        // The tab decides the item type. Tabs 0 and 1 list ApplyCompanyEntity items and tab 2
        // lists CompanyEntity, so a cast that doesn't match the current adapter would fail. Each
        // branch switches to a guest identity for the tapped organisation's id.
        listview_search_recommend.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(mytab_recommend.getCurrentTab()==0) {
                    UserInfoUtils.switchUserIdentityForGuest(((ApplyCompanyEntity)parent.getAdapter().getItem(position)).getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object object) {
                            String response = StringUtils.nullToString(object);
                            // A null or blank answer means no token, so nothing is opened.
                            // Otherwise the answer is passed on as "loginTokenInfo".
                            if (!StringUtils.isBlank(response)) {
                                Intent intent = StartActivityTools.getActivityIntent(CompanySearchResultActivity.this,
                                        "GuestCompanyMainActivity");
                                intent.putExtra("loginTokenInfo", response);
                                startActivity(intent);
                            }
                        }
                    });
                }else if(mytab_recommend.getCurrentTab()==1) {
                    UserInfoUtils.switchUserIdentityForGuest(((ApplyCompanyEntity)parent.getAdapter().getItem(position)).getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object object) {
                            String response = StringUtils.nullToString(object);
                            if (!StringUtils.isBlank(response)) {
                                Intent intent = StartActivityTools.getActivityIntent(CompanySearchResultActivity.this,
                                        "GuestCompanyMainActivity");
                                intent.putExtra("loginTokenInfo", response);
                                startActivity(intent);
                            }
                        }
                    });
                }else {
                    UserInfoUtils.switchUserIdentityForGuest(((CompanyEntity)parent.getAdapter().getItem(position)).getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object object) {
                            String response = StringUtils.nullToString(object);
                            if (!StringUtils.isBlank(response)) {
                                Intent intent = StartActivityTools.getActivityIntent(CompanySearchResultActivity.this,
                                        "GuestCompanyMainActivity");
                                intent.putExtra("loginTokenInfo", response);
                                startActivity(intent);
                            }
                        }
                    });
                }





            }
        }, null));

        // Stores an empty list as this user's history and empties the adapter. With the count now
        // 0, the else branch always runs, showing the empty-history text.
        tv_clear.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareInfo.newInstance(CompanySearchResultActivity.this).putlist("search_history_" + ImApplication.getAppImp().getUserId(), new ArrayList<>());
                searchHistoryListAdapter.clear();
                if (searchHistoryListAdapter.getItemCount()>0){
                    recycler_history_list.setVisibility(View.VISIBLE);
                    tv_search_history.setVisibility(View.GONE);
                }else {
                    recycler_history_list.setVisibility(View.GONE);
                    tv_search_history.setVisibility(View.VISIBLE);
                }

            }
        }, null));
        // Tapping a history entry puts it back in the box and searches again, without changing the
        // stored history.
        searchHistoryListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                et_search_in_organ.setText(searchHistoryListAdapter.getItem(position));
                index = 1;
                searchInOrgan();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Each filter column works as a toggle. A tap on a closed popup opens it under the column
        // bar and highlights the column. A tap while it is showing closes it, drops the instance
        // and returns early.
        searchColumnListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view,  int position) {
                SearchColumnEntity paramEntity = searchColumnListAdapter.getItem(position);
                if (paramEntity!=null) {
                    if ("location".equals(paramEntity.getSearchKey())) {
                        if (locationPop==null) {
                            locationPop = new PickLocationRegisterPop(CompanySearchResultActivity.this,paramEntity);
                        }
                        if (locationPop.isShow()) {
                            locationPop.close();
                            locationPop = null;
                            view_bg.setVisibility(View.GONE);
                            return;
                        } else {

                            view_bg.setVisibility(View.VISIBLE);
                            paramEntity.setSelected(true);
                            searchColumnListAdapter.notifyDataSetChanged();
                            locationPop.showAsDropDown(linear_search_column, new BasePopWindow.PopWindowCallBack() {
                                @Override
                                public void tipCallBack(Object... paramVarArgs) {
                                    index = 1;
                                    // A String argument from the popup means the filter was
                                    // cleared, so the key is removed. Any other value is stored
                                    // under the column's key as the filter and a search runs right
                                    // away.
                                    if (paramVarArgs[0] instanceof String) {
                                        selectedMap.remove(paramEntity.getSearchKey());
                                    } else {
                                        selectedMap.put(paramEntity.getSearchKey(), paramVarArgs[0]);

                                        searchInOrgan();
                                    }

                                    // Switching to the results tab here lets the user see the
                                    // filtered list. The highlight then follows whether the key is
                                    // still in selectedMap, so a cleared filter un-highlights its
                                    // column.
                                    mytab_recommend.clickTab(null, 0);
                                    paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                    searchColumnListAdapter.notifyDataSetChanged();
                                }
                            });

                        }

                        // Attached on every tap that opens the popup. The closing tap returns
                        // before reaching this line.
                        locationPop.setTouchOutSide(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                view_bg.setVisibility(View.GONE);
                                locationPop = null;
                                // After dismissal the column stays highlighted only if a filter
                                // for it is stored. The popup reference is nulled so the next tap
                                // creates a new one.
                                paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                searchColumnListAdapter.notifyDataSetChanged();
                            }
                        });
                    } else if ("industryCategory".equals(paramEntity.getSearchKey())) {
                        // Same toggle flow as location, but for the two-level industry picker.
                        // searchInOrgan reads its value as a list of up to two DictEntity levels.
                        if (location2Pop==null) {
                            location2Pop = new PickDict2LevelRegisterPop(CompanySearchResultActivity.this,paramEntity);
                        }
                        if (location2Pop.isShow()) {
                            location2Pop.close();
                            location2Pop = null;
                            view_bg.setVisibility(View.GONE);
                            return;
                        } else {

                            view_bg.setVisibility(View.VISIBLE);
                            paramEntity.setSelected(true);
                            searchColumnListAdapter.notifyDataSetChanged();
                            location2Pop.showAsDropDown(linear_search_column, new BasePopWindow.PopWindowCallBack() {
                                @Override
                                public void tipCallBack(Object... paramVarArgs) {
                                    index = 1;
                                    if (paramVarArgs[0] instanceof String) {
                                        selectedMap.remove(paramEntity.getSearchKey());
                                    } else {
                                        selectedMap.put(paramEntity.getSearchKey(), paramVarArgs[0]);

                                        searchInOrgan();
                                    }

                                    mytab_recommend.clickTab(null, 0);
                                    paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                    searchColumnListAdapter.notifyDataSetChanged();
                                }
                            });

                        }

                        // Attached on each opening tap, like the location popup's dismiss
                        // listener.
                        location2Pop.setTouchOutSide(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                view_bg.setVisibility(View.GONE);
                                location2Pop = null;
                                paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                searchColumnListAdapter.notifyDataSetChanged();
                            }
                        });
                    } else if ("enterpriseCategory".equals(paramEntity.getSearchKey())) {
                        // Same toggle flow for the system-type picker. Its value is read in
                        // searchInOrgan as a single DictEntity, not a list.
                        if (categoryListRegisterPop==null) {
                            categoryListRegisterPop = new PickEnterpriseCategoryListRegisterPop(CompanySearchResultActivity.this,paramEntity);
                        }
                        if (categoryListRegisterPop.isShow()) {
                            view_bg.setVisibility(View.GONE);
                            categoryListRegisterPop.close();
                            categoryListRegisterPop = null;
                            return;


                        } else {

                            view_bg.setVisibility(View.VISIBLE);
                            paramEntity.setSelected(true);
                            searchColumnListAdapter.notifyDataSetChanged();
                            categoryListRegisterPop.showAsDropDown(linear_search_column, new BasePopWindow.PopWindowCallBack() {
                                @Override
                                public void tipCallBack(Object... paramVarArgs) {
                                    index = 1;
                                    if (paramVarArgs[0] instanceof String) {
                                        selectedMap.remove(paramEntity.getSearchKey());
                                    } else {
                                        selectedMap.put(paramEntity.getSearchKey(), paramVarArgs[0]);

                                        searchInOrgan();
                                    }

                                    mytab_recommend.clickTab(null, 0);
                                    paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                    searchColumnListAdapter.notifyDataSetChanged();
                                }
                            });

                        }

                        categoryListRegisterPop.setTouchOutSide(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                view_bg.setVisibility(View.GONE);
                                categoryListRegisterPop = null;
                                paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                searchColumnListAdapter.notifyDataSetChanged();
                            }
                        });
                    }



                }
            }

            @Override
            public void onItemLongClick(View view,  int position) {

            }
        });
        // Any non-empty text hides the quick cards and moves to the results tab. Clearing the box
        // brings the quick cards back without changing the tab.
        et_search_in_organ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_search_in_organ.getText().length()>0){
                    scardview_fast.setVisibility(View.GONE);
                    mytab_recommend.clickTab(null,0);

                }else {
                    scardview_fast.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The search key saves the keyword and searches. It returns true for the search action
        // even when the text is blank, so the event is consumed without a search. Other actions
        // return false.
        et_search_in_organ.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtils.isBlank(et_search_in_organ.getText().toString())) {
                        List<String> search_history= ShareInfo.newInstance(CompanySearchResultActivity.this).getlist("search_history_" + ImApplication.getAppImp().getUserId());
                        // A new keyword goes to the front, and a repeated one stays where it is.
                        // For example, with history ["a","b"], searching "c" gives ["c","a","b"],
                        // while searching "b" leaves it unchanged.
                        if (!search_history.contains(et_search_in_organ.getText().toString())){
                            search_history.add(0,et_search_in_organ.getText().toString());
                        }
                        ShareInfo.newInstance(CompanySearchResultActivity.this).putlist("search_history_" + ImApplication.getAppImp().getUserId(),search_history );
                        searchHistoryListAdapter.clear();
                        searchHistoryListAdapter.addData(search_history);
                        recycler_history_list.setVisibility(View.VISIBLE);
                        tv_search_history.setVisibility(View.GONE);
                        index = 1;
                        searchInOrgan();



                    }
                    return true;
                }
                return false;
            }
        });

        // Each quick-search card stores a SearchFastEntity with a title and code under this
        // activity's key, then starts a new instance of this same activity. Its onCreate picks the
        // entity up and enters quick-search mode. The codes used are "city", "industry",
        // "category" and "app".
        scardview_city.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchFastEntity searchFastEntity1 = new SearchFastEntity();
                searchFastEntity1.setSearchTitle("同城");
                searchFastEntity1.setSearchCode("city");

                ExtraDataUtil.getInstance().put("CompanySearchResultActivity", "searchFastEntity", searchFastEntity1);
                StartActivityTools.startActivity(CompanySearchResultActivity.this, "CompanySearchResultActivity");
            }
        }, null));
        scardview_dust.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchFastEntity searchFastEntity1 = new SearchFastEntity();
                searchFastEntity1.setSearchTitle("同行业");
                searchFastEntity1.setSearchCode("industry");
                ExtraDataUtil.getInstance().put("CompanySearchResultActivity", "searchFastEntity", searchFastEntity1);
                StartActivityTools.startActivity(CompanySearchResultActivity.this, "CompanySearchResultActivity");
            }
        }, null));
        scardview_category.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchFastEntity searchFastEntity1 = new SearchFastEntity();
                searchFastEntity1.setSearchTitle("同类型");
                searchFastEntity1.setSearchCode("category");
                ExtraDataUtil.getInstance().put("CompanySearchResultActivity", "searchFastEntity", searchFastEntity1);
                StartActivityTools.startActivity(CompanySearchResultActivity.this, "CompanySearchResultActivity");

            }
        }, null));
        scardview_quanzi.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchFastEntity searchFastEntity1 = new SearchFastEntity();
                searchFastEntity1.setSearchTitle("圈子单位");
                searchFastEntity1.setSearchCode("app");
                ExtraDataUtil.getInstance().put("CompanySearchResultActivity", "searchFastEntity", searchFastEntity1);
                StartActivityTools.startActivity(CompanySearchResultActivity.this, "CompanySearchResultActivity");
            }
        }, null));
        // Swaps the list's adapter to match the tab and reloads it. The refresh bar is hidden on
        // the results tab, since only tabs 1 and 2 have a refresh action.
        mytab_recommend.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View tab, int position) {
                if (position==0){
                    linear_update.setVisibility(View.GONE);
                    listview_search_recommend.setAdapter(searchInOrganListAdapter);
                    index = 1;
                    searchInOrgan();



                }else if (position==1){
                    linear_update.setVisibility(View.VISIBLE);
                    listview_search_recommend.setAdapter(recommendCompanyListAdapter);
                    getRecommendCompanyList();


                }else {
                    linear_update.setVisibility(View.VISIBLE);
                    listview_search_recommend.setAdapter(followCompanyListAdapter);
                    getFollowCompanyList();


                }
            }

            @Override
            public void onTabReselect(View tab, int position) {

            }

            @Override
            public void onTabLongClick(View tab, int position) {

            }
        });

        linear_update.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the progress image. The follow and recommend callbacks put the static icon
                // back when their answer arrives.
                iv_update.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_uilibrary_module_update_progressbar);

                // On tab 0 the bar is hidden, so only tabs 1 and 2 are handled.
                if(mytab_recommend.getCurrentTab()==1) {
                    listview_search_recommend.setAdapter(recommendCompanyListAdapter);
                    getRecommendCompanyList();
                }else if (mytab_recommend.getCurrentTab()==2){
                    listview_search_recommend.setAdapter(followCompanyListAdapter);
                    getFollowCompanyList();
                }



            }
        }, null));
    }

    /**
     * Builds the fixed filter columns (location, industry, system type), turns their titles into
     * the search hint, and loads this user's saved history.
     */
    private void getSearchColumnInitData() {
        List<SearchColumnEntity> list = new ArrayList<>();

        SearchColumnEntity searchColumnEntity1=new SearchColumnEntity();
        searchColumnEntity1.setSearchKey("location");
        searchColumnEntity1.setSearchTitle("所在地区");
        list.add(searchColumnEntity1);

        SearchColumnEntity searchColumnEntity2=new SearchColumnEntity();
        searchColumnEntity2.setSearchKey("industryCategory");
        searchColumnEntity2.setSearchTitle("行业");
        list.add(searchColumnEntity2);

        SearchColumnEntity searchColumnEntity3=new SearchColumnEntity();
        searchColumnEntity3.setSearchKey("enterpriseCategory");
        searchColumnEntity3.setSearchTitle("系统类型");
        list.add(searchColumnEntity3);

        searchParamEntity.setSearchColumnList(list);


        searchColumnListAdapter.clear();
        searchColumnListAdapter.addData(searchParamEntity.getSearchColumnList());
        StringBuffer tip=new StringBuffer();
        for (SearchColumnEntity item:searchColumnListAdapter.getList()){
            tip.append(item.getSearchTitle()+"、");
        }
        if (tip.length()>0){
            TextPaint paint =new TextPaint();
            paint.setTextSize(DisplayUtil.sp2px(this,12));
            // Titles are joined with "、" and the trailing separator is cut at its last index. With
            // the three columns this gives "请输入所在地区、行业、系统类型等关键字".
            String tips="请输入"+tip.substring(0,tip.lastIndexOf("、"))+"等关键字";
            et_search_in_organ.setHint(tips);

        }
        // The column list is built just above, so it always has three items and the column bar is
        // shown.
        if (searchColumnListAdapter.getItemCount()>0){
            linear_search_column.setVisibility(View.VISIBLE);
        }else {
            linear_search_column.setVisibility(View.GONE);
        }
        // History is read per user through the same key the search box and clear button write.
        List<String> search_history= ShareInfo.newInstance(CompanySearchResultActivity.this).getlist("search_history_" + ImApplication.getAppImp().getUserId());

        searchHistoryListAdapter.clear();
        searchHistoryListAdapter.addData(search_history);
        if (searchHistoryListAdapter.getItemCount()>0){
            recycler_history_list.setVisibility(View.VISIBLE);
            tv_search_history.setVisibility(View.GONE);
        }else {
            recycler_history_list.setVisibility(View.GONE);
            tv_search_history.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends one search built from the box text, the quick-search code and any stored filters. The
     * result replaces the contents of the search-result adapter.
     */
    private void searchInOrgan() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        Map<String,Object> requestParamMap = new LinkedMap();

        requestParamMap.put("enterpriseName", et_search_in_organ.getText().toString());
        if (searchFastEntity!=null){
            requestParamMap.put("fastCode", searchFastEntity.getSearchCode());
        }

        // The location filter is read as a list of DictEntity. One entry sends only province. Two
        // or more send the first two entries as province and city, so [P, C, D] gives province P
        // and city C. A value of another type would fail the cast.
        List<DictEntity> locationList = (List<DictEntity>) selectedMap.get("location");
        if ( locationList!= null && locationList.size() > 0) {
            if (locationList.size() == 1) {
                requestParamMap.put("province", locationList.get(0).getValue());
            } else {
                requestParamMap.put("province", locationList.get(0).getValue());
                requestParamMap.put("city", locationList.get(1).getValue());
            }
        }

        // Industry works the same way, with the first two levels sent as industryCategory1 and
        // industryCategory2.
        List<DictEntity> industryList = (List<DictEntity>) selectedMap.get("industryCategory");
        if ( industryList!= null && industryList.size() > 0) {
            if (industryList.size() == 1) {
                requestParamMap.put("industryCategory1", industryList.get(0).getValue());
            } else {
                requestParamMap.put("industryCategory1", industryList.get(0).getValue());
                requestParamMap.put("industryCategory2", industryList.get(1).getValue());
            }
        }

        DictEntity enterpriseCategoryObj = (DictEntity) selectedMap.get("enterpriseCategory");
        if (enterpriseCategoryObj!= null) {
            requestParamMap.put("enterpriseCategory", enterpriseCategoryObj.getValue());
        }




        RegisterRequestApi.searchCompany(header, new JSONObject(requestParamMap), new RequestListener<ApplyCompanyResponse>() {
            @Override
            public void requestCallBack(ApplyCompanyResponse response) {
                // The pull-to-refresh state is ended whatever the answer. A null or invalid
                // response leaves the previous results in the adapter.
                listview_search_recommend.onRefreshComplete();
                if (response != null) {
                    if (response.isVaild()) {

                        searchInOrganListAdapter.clear();
                        searchInOrganListAdapter.addData(response.getData());
                    }
                }

                // The dimming layer is hidden in both branches. Only a non-empty result also
                // redraws the list.
                if (searchInOrganListAdapter.getCount()>0){
                    view_bg.setVisibility(View.GONE);
                    searchInOrganListAdapter.notifyDataSetChanged();
                }else {
                    view_bg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads the first page of followed organisations, with page size "10", into the follow
     * adapter.
     */
    public void getFollowCompanyList() {

        Map<String, String> header = ImApplication.getAppImp().getHeader();
         Map<String, String> listTableParamMap = new LinkedMap();
        ImApplication.getAppImp().getPageNum(listTableParamMap, 1);
        listTableParamMap.put("pageSize","10");

        RegisterRequestApi.getCompanyFollowIdentityList(header, listTableParamMap, new RequestListener<RecentlySearchCompanyResponse>() {
            @Override
            public void requestCallBack(RecentlySearchCompanyResponse response) {
                // The adapter is emptied before the answer is checked, so a failed or invalid
                // answer leaves an empty list, not the old one.
                followCompanyListAdapter.clear();
                listview_search_recommend.onRefreshComplete();
                iv_update.setImageResource(com.cytalin.instantmessage.library.R.drawable.update_icon);
                if (response != null) {
                    if (response.isVaild()) {
                        RecentlySearchCompanyEntity recentlySearchCompanyEntity = response.getData();
                        if (recentlySearchCompanyEntity!=null) {
                            // Paging values are read but only the page's list is shown. No further
                            // page is requested.
                            int pageNum = recentlySearchCompanyEntity.getPageNum();
                            int pageSize = recentlySearchCompanyEntity.getPageSize();

                            followCompanyListAdapter.addData(recentlySearchCompanyEntity.getList());

                        }
                    }
                }


            }
        });

    }

    /**
     * Loads recommended organisations from the server returned by
     * ApiApplication.getRegistryServerUrl. The adapter is emptied before the answer is checked, as
     * for the follow list.
     */
    public void getRecommendCompanyList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        ImOrganRequestApi.getRecommendEnterPriseList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        },header, new RequestListener<ApplyCompanyResponse>() {
            @Override
            public void requestCallBack(ApplyCompanyResponse response) {
                recommendCompanyListAdapter.clear();
                listview_search_recommend.onRefreshComplete();
                 iv_update.setImageResource(com.cytalin.instantmessage.library.R.drawable.update_icon);
                if (response != null) {
                    if (response.isVaild()) {
                        recommendCompanyListAdapter.addData(response.getData());
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared filter map back at this instance's filters, which a quick-search
        // instance opened on top will have redirected to its own.
        selectedMap = filterMap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a "call_js_callback" event on the default EventBus when the screen is destroyed,
        // for any subscriber registered for it.
        EventBus.getDefault().post(new EventBusObject("call_js_callback"));
    }
}
