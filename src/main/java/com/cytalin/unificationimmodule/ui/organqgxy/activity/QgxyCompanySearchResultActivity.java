/*
 * Lets the user look for organisations through a keyword box, three drop-down filter columns and
 * three tabs: search results, recommended and followed. The three tabs share one pull-to-refresh
 * list by swapping which adapter it shows. onCreate reads an optional fast-search entity or
 * keyword handed over through ExtraDataUtil, then builds the views, attaches listeners, sets up
 * the tabs and fills the filter columns and saved history, in that order because each later step
 * uses adapters created earlier. Filter choices from the popups are kept in the static
 * selectedMap, which searchInOrgan turns into request fields together with the typed keyword.
 * Tapping a row asks UserInfoUtils to switch to a guest identity for that organisation and opens
 * the guest main screen with the returned token; search terms are saved per user through
 * ShareInfo.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.activity;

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
import com.cytalin.unificationimmodule.ui.organqgxy.adapter.SearchCompanyColumnListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchCompanyListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchFollowCompanyListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchHistoryListAdapter;
import com.cytalin.unificationimmodule.ui.organqgxy.dialog.PickDict2LevelRegisterPop;
import com.cytalin.unificationimmodule.ui.organqgxy.dialog.PickDictListRegisterPop;
import com.cytalin.unificationimmodule.ui.organqgxy.dialog.PickEnterpriseCategoryListRegisterPop;
import com.cytalin.unificationimmodule.ui.organqgxy.dialog.PickLocationRegisterPop;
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

/**
 * selectedMap maps a filter column's search key to whatever its popup returned: a List of
 * DictEntity for location and industryCategory, a single DictEntity for enterpriseCategory. It is
 * static, so one map is shared by every instance of this screen, which is why onCreate clears it.
 */
public class QgxyCompanySearchResultActivity extends CommonActivity {

    //选中的
    public static Map<String, Object> selectedMap = new LinkedMap();
    /**
     * Built on the first tap of the location column and set back to null whenever it closes, so
     * the next tap after a close builds a new popup.
     */
    private PickLocationRegisterPop locationPop;

    /**
     * Popup for the industryCategory column, with the same lazy creation and null-on-close
     * lifecycle as locationPop.
     */
    private PickDict2LevelRegisterPop location2Pop;

    /**
     * Shown while a filter popup is open. It is hidden when the popup is toggled shut or
     * dismissed, and again each time a search response arrives.
     */
    private View view_bg;
    /**
     * Popup for the enterpriseCategory column, with the same lazy creation and null-on-close
     * lifecycle as the other two popups.
     */
    private PickEnterpriseCategoryListRegisterPop categoryListRegisterPop;

    /**
     * Its text is sent as enterpriseName on every search, including an empty string when nothing
     * is typed.
     */
    private ClearEditText et_search_in_organ;
    private RecyclerView recycler_search_column;
    private SearchCompanyColumnListAdapter searchColumnListAdapter;
    /**
     * Row holding the filter columns; every filter popup drops down beneath it, and it is hidden
     * when there are no columns.
     */
    private LinearLayout linear_search_column;
    /**
     * Shows the saved search terms, newest first, as wrapping chips.
     */
    private SearchHistoryListAdapter searchHistoryListAdapter;
    private RecyclerView recycler_history_list;

    private ShapeLinearLayout scardview_search;
    /**
     * Shown only when the screen has neither a fast-search entity nor typed text, and hidden as
     * soon as the keyword box is non-empty.
     */
    private ShapeLinearLayout scardview_fast;
    private ShapeLinearLayout scardview_city;
    private ShapeLinearLayout scardview_dust;
    private ShapeLinearLayout scardview_category;
    private ShapeLinearLayout scardview_quanzi;
    private ShapeLinearLayout scardview_history;

    /**
     * Placeholder label shown in place of the history chips when no terms are saved.
     */
    private TextView tv_search_history;
    private TextView tv_clear;
    // 更新的图标
    private ImageView iv_update;
    /**
     * Refresh control for the recommend and follow tabs; it is hidden while the search tab is
     * selected.
     */
    private LinearLayout linear_update;
    /**
     * The single list used by all three tabs; the tab and refresh handlers decide which of the
     * three adapters it shows.
     */
    private PullToRefreshListView listview_search_recommend;
    /**
     * Filled by getRecommendCompanyList and shown on tab 1.
     */
    private SearchCompanyListAdapter recommendCompanyListAdapter;
    /**
     * Filled by getFollowCompanyList and shown on tab 2; its rows are CompanyEntity rather than
     * ApplyCompanyEntity.
     */
    private SearchFollowCompanyListAdapter followCompanyListAdapter;
    /**
     * Holds the latest search results for tab 0; it is replaced only when a valid response
     * arrives, so a failed request leaves the previous results in place.
     */
    private SearchCompanyListAdapter searchInOrganListAdapter;

    /**
     * Set back to 1 before each fresh search and whenever a filter is chosen.
     */
    private int index = 1;
    private MyTabLayout mytab_recommend;

    /**
     * Holds the three filter columns built in getSearchColumnInitData, whose order is the order
     * shown in the column row.
     */
    private SearchParamEntity searchParamEntity = new SearchParamEntity();

    /**
     * Handed in by the launching screen through ExtraDataUtil under this class's simple name; when
     * present the screen runs as a fixed fast search, and its code is sent as fastCode.
     */
    private SearchFastEntity searchFastEntity;
    /**
     * Optional keyword handed in the same way; when non-empty it is placed in the box and searched
     * at once.
     */
    private String searchCompanyKeyWord;
    private PickDictListRegisterPop pickDictListPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate is called, so the view hierarchy already exists
        // while the base class's onCreate runs.
        setContentView(R.layout.company_search_result_layout);
        super.onCreate(savedInstanceState);

        setLightStatusBar(R.id.view_actionbar_status);
        findViewById(R.id.linear_actionbar_root).setBackgroundColor(ColorUtil.convertToColorInt("#568ddf"));

        // Both extras are read under getClass().getSimpleName(), so only values stored under this
        // class's own name are picked up.
        searchFastEntity = (SearchFastEntity) ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "searchFastEntity");
        searchCompanyKeyWord = StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "searchCompanyKeyWord"));

        // Order matters: setListener registers listeners on adapters that initView creates,
        // setListener also attaches the tab listener before initTab selects a tab, and
        // getSearchColumnInitData fills the column adapter made in initView.
        initView();
        setListener();
        initTab();
        // Clearing the shared static map drops filters left by an earlier instance before the
        // columns are rebuilt.
        selectedMap.clear();
        getSearchColumnInitData();
    }

    private void initView() {
        // Fast-search mode hides the keyword box, fast cards and history, and searches straight
        // away with the fast code and an empty keyword.
        if (searchFastEntity != null) {
            setActionBarTitle(searchFastEntity.getSearchTitle(), R.id.title);
            scardview_fast.setVisibility(View.GONE);
            scardview_search.setVisibility(View.GONE);
            scardview_history.setVisibility(View.GONE);
            searchInOrgan();
        } else {
            scardview_search.setVisibility(View.VISIBLE);
            scardview_history.setVisibility(View.VISIBLE);
            setActionBarTitle("找单位/组织/团队", R.id.title);
            // The text watcher is not attached yet at this point, so setting the keyword here does
            // not hide the fast cards; they are hidden explicitly before the text is set.
            if (!StringUtils.isEmpty(searchCompanyKeyWord)) {
                scardview_fast.setVisibility(View.GONE);
                et_search_in_organ.setText(searchCompanyKeyWord);
                searchInOrgan();

            } else {
                scardview_fast.setVisibility(View.VISIBLE);
            }
        }
        searchColumnListAdapter = new SearchCompanyColumnListAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The filter columns are laid out in one horizontal row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_search_column.setLayoutManager(manager);
        recycler_search_column.setAdapter(searchColumnListAdapter);

        // History chips flow left to right and wrap onto new lines when a row is full.
        FlexboxLayoutManager manager2 = new FlexboxLayoutManager(this);
        manager2.setFlexWrap(FlexWrap.WRAP);
        manager2.setFlexDirection(FlexDirection.ROW);
        manager2.setAlignItems(AlignItems.STRETCH);
        recycler_history_list.setLayoutManager(manager2);
        searchHistoryListAdapter = new SearchHistoryListAdapter(this);
        recycler_history_list.setAdapter(searchHistoryListAdapter);

        recommendCompanyListAdapter = new SearchCompanyListAdapter(this);
        followCompanyListAdapter = new SearchFollowCompanyListAdapter(this);
        searchInOrganListAdapter = new SearchCompanyListAdapter(this);
        // All three list adapters live for the whole screen, so switching tabs only swaps
        // adapters; the recommend adapter is shown first.
        listview_search_recommend.setAdapter(recommendCompanyListAdapter);
    }

    /**
     * Tab positions 0, 1 and 2 are what the tab, item-click and refresh handlers read as search,
     * recommend and follow, so the order of the entries below must stay as is.
     */
    private void initTab() {
        List<CustomTabEntity> tabBaseEntityList = new ArrayList<>();
        tabBaseEntityList.add(new com.cytalin.instantmessage.base.base.CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "搜索结果";
            }
        });
        tabBaseEntityList.add(new com.cytalin.instantmessage.base.base.CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "推荐的";
            }
        });
        tabBaseEntityList.add(new com.cytalin.instantmessage.base.base.CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "我关注的";
            }
        });
        mytab_recommend.setTabData(tabBaseEntityList);
        // Starts on the recommend tab, position 1.
        mytab_recommend.clickTab(null, 1);
    }

    private void setListener() {
        // The back icon simply finishes the screen, which also leads to the event posted in
        // onDestroy.
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));

        // The row type depends on the selected tab: tabs 0 and 1 hold ApplyCompanyEntity and tab 2
        // holds CompanyEntity, matching what each tab's loader adds, so the cast must follow the
        // current tab.
        listview_search_recommend.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mytab_recommend.getCurrentTab() == 0) {
                    ApplyCompanyEntity enterPriseEntity = (ApplyCompanyEntity) parent.getAdapter().getItem(position);

                    // The guest screen opens only from this callback, and only when the value it
                    // returns, turned into a string, is not blank. Otherwise the user stays on
                    // this screen and nothing else happens.
                    UserInfoUtils.switchUserIdentityForGuest(enterPriseEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object info) {
                            String loginTokenInfoJson = StringUtils.nullToString(info);
                            if (!StringUtils.isBlank(loginTokenInfoJson)) {
                                // The target screen is looked up by name through
                                // StartActivityTools, and the login token JSON travels to it as
                                // the loginTokenInfo extra.
                                Intent intent = StartActivityTools.getActivityIntent(QgxyCompanySearchResultActivity.this, "GuestCompanyMainActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfoJson);
                                startActivity(intent);
                            }
                        }
                    });
                } else if (mytab_recommend.getCurrentTab() == 1) {
                    ApplyCompanyEntity enterPriseEntity = (ApplyCompanyEntity) parent.getAdapter().getItem(position);

                    UserInfoUtils.switchUserIdentityForGuest(enterPriseEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object info) {
                            String loginTokenInfoJson = StringUtils.nullToString(info);
                            if (!StringUtils.isBlank(loginTokenInfoJson)) {
                                Intent intent = StartActivityTools.getActivityIntent(QgxyCompanySearchResultActivity.this, "GuestCompanyMainActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfoJson);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    // Followed organisations come from a different response type, so their rows
                    // are read as CompanyEntity; the rest of the flow matches the other two tabs.
                    CompanyEntity enterPriseEntity = (CompanyEntity) parent.getAdapter().getItem(position);

                    UserInfoUtils.switchUserIdentityForGuest(enterPriseEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object info) {
                            String loginTokenInfoJson = StringUtils.nullToString(info);
                            if (!StringUtils.isBlank(loginTokenInfoJson)) {
                                Intent intent = StartActivityTools.getActivityIntent(QgxyCompanySearchResultActivity.this, "GuestCompanyMainActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfoJson);
                                startActivity(intent);
                            }
                        }
                    });
                }


            }
        }, null));

        tv_clear.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing an empty list under the user's history key wipes the saved terms. The
                // adapter is then cleared, so the count check below takes the empty branch and
                // shows the placeholder label.
                List<String> strings = new ArrayList<>();
                ShareInfo.newInstance(QgxyCompanySearchResultActivity.this).putlist("search_history_" + ImApplication.getAppImp().getUserId(), strings);
                searchHistoryListAdapter.clear();
                if (searchHistoryListAdapter.getItemCount() > 0) {
                    recycler_history_list.setVisibility(View.VISIBLE);
                    tv_search_history.setVisibility(View.GONE);
                } else {
                    recycler_history_list.setVisibility(View.GONE);
                    tv_search_history.setVisibility(View.VISIBLE);
                }
            }
        }, null));

        searchHistoryListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Puts the tapped term back in the keyword box and searches with it; the saved
                // history order is not changed.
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
                // Columns are told apart by their search key, not their position; a key that is
                // none of the three handled below does nothing.
                SearchColumnEntity paramEntity = searchColumnListAdapter.getItem(position);
                if (paramEntity == null)
                    return;
                // Each of the three branches uses the same toggle. A tap while the popup is
                // showing closes it and drops the instance. Otherwise the column is highlighted
                // and the popup drops down under the column row.
                if ("location".equals(paramEntity.getSearchKey())) {
                    if (locationPop == null) {
                        locationPop = new PickLocationRegisterPop(QgxyCompanySearchResultActivity.this, paramEntity);
                    }
                    if (locationPop.isShow()) {
                        locationPop.close();
                        locationPop = null;
                        view_bg.setVisibility(View.GONE);
                    } else {
                        view_bg.setVisibility(View.VISIBLE);
                        paramEntity.setSelected(true);
                        searchColumnListAdapter.notifyDataSetChanged();
                        locationPop.showAsDropDown(linear_search_column, new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object... obs) {
                                //选择的数据
                                index = 1;
                                // A String result means the popup's default title was picked,
                                // which clears the filter: the key is removed and this branch
                                // makes no search call. Any other result is stored as the filter
                                // and triggers a search.
                                if (obs[0] instanceof String) {// 为原来的默认标题
                                    selectedMap.remove(paramEntity.getSearchKey());
                                } else {
                                    selectedMap.put(paramEntity.getSearchKey(), obs[0]);
                                    searchInOrgan();
                                }
                                // 选择之后，切换
                                mytab_recommend.clickTab(null, 0);
                                // The highlight ends up matching whether a filter is stored for
                                // this column, so clearing a filter removes the highlight set when
                                // the popup opened.
                                paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                searchColumnListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                    // After the close branch above the field is already null, so the dismiss
                    // listener is attached only to a popup that is being shown.
                    if (locationPop != null) {
                        locationPop.setTouchOutSide(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                view_bg.setVisibility(View.GONE);
                                // Dropping the instance on dismiss means the next tap builds a
                                // fresh popup instead of toggling one that has already closed.
                                locationPop = null;
                                paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                searchColumnListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } else if ("industryCategory".equals(paramEntity.getSearchKey())) {
                    // Same flow as the location column. searchInOrgan reads this stored value as a
                    // List of DictEntity and uses at most its first two entries.
                    if (location2Pop == null) {
                        location2Pop = new PickDict2LevelRegisterPop(QgxyCompanySearchResultActivity.this, paramEntity);
                    }
                    if (location2Pop.isShow()) {
                        location2Pop.close();
                        location2Pop = null;
                        view_bg.setVisibility(View.GONE);
                    } else {
                        view_bg.setVisibility(View.VISIBLE);
                        paramEntity.setSelected(true);
                        searchColumnListAdapter.notifyDataSetChanged();
                        location2Pop.showAsDropDown(linear_search_column, new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object... obs) {
                                //选择的数据
                                index = 1;
                                if (obs[0] instanceof String) {// 为原来的默认标题
                                    selectedMap.remove(paramEntity.getSearchKey());
                                } else {
                                    selectedMap.put(paramEntity.getSearchKey(), obs[0]);
                                    searchInOrgan();
                                }
                                // 选择之后，切换
                                mytab_recommend.clickTab(null, 0);
                                paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                searchColumnListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                    if (location2Pop != null) {
                        location2Pop.setTouchOutSide(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                view_bg.setVisibility(View.GONE);
                                location2Pop = null;
                                paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                searchColumnListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } else if ("enterpriseCategory".equals(paramEntity.getSearchKey())) {
                    // Same flow again, but searchInOrgan casts this filter's stored value to a
                    // single DictEntity, not a list.
                    if (categoryListRegisterPop == null) {
                        categoryListRegisterPop = new PickEnterpriseCategoryListRegisterPop(QgxyCompanySearchResultActivity.this, paramEntity);
                    }
                    if (categoryListRegisterPop.isShow()) {
                        view_bg.setVisibility(View.GONE);
                        categoryListRegisterPop.close();
                        categoryListRegisterPop = null;
                    } else {
                        view_bg.setVisibility(View.VISIBLE);
                        paramEntity.setSelected(true);
                        searchColumnListAdapter.notifyDataSetChanged();
                        categoryListRegisterPop.showAsDropDown(linear_search_column, new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object... obs) {
                                //选择的数据
                                index = 1;
                                if (obs[0] instanceof String) {// 为原来的默认标题
                                    selectedMap.remove(paramEntity.getSearchKey());
                                } else {
                                    selectedMap.put(paramEntity.getSearchKey(), obs[0]);
                                    searchInOrgan();
                                }
                                // 选择之后，切换
                                mytab_recommend.clickTab(null, 0);
                                paramEntity.setSelected(selectedMap.containsKey(paramEntity.getSearchKey()));
                                searchColumnListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                    if (categoryListRegisterPop != null) {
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
            public void onItemLongClick(View view, int position) {

            }
        });

        et_search_in_organ.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text hides the fast cards and moves to the search tab. Clearing
                // the box brings the cards back but leaves the current tab selected.
                if (et_search_in_organ.getText().length() > 0) {
                    scardview_fast.setVisibility(View.GONE);
                    mytab_recommend.clickTab(null, 0);
                } else {
                    scardview_fast.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        et_search_in_organ.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; a blank term is neither saved
                // nor searched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtils.isBlank(et_search_in_organ.getText().toString())) {
                        List<String> strings = ShareInfo.newInstance(QgxyCompanySearchResultActivity.this)
                                .getlist("search_history_" + ImApplication.getAppImp().getUserId());
                        // A new term goes to the front, and a term already saved is not added
                        // again, so it keeps its old place. For example, with ["a","b"] saved,
                        // searching "c" gives ["c","a","b"], while searching "b" leaves the list
                        // unchanged.
                        if (!strings.contains(et_search_in_organ.getText().toString())) {
                            strings.add(0, et_search_in_organ.getText().toString());
                        }
                        // The list is written back under the per-user key and then shown again
                        // from the same list, so the screen and the stored history stay in step.
                        ShareInfo.newInstance(QgxyCompanySearchResultActivity.this).putlist("search_history_" + ImApplication.getAppImp().getUserId(), strings);
                        searchHistoryListAdapter.clear();
                        searchHistoryListAdapter.addData(strings);
                        recycler_history_list.setVisibility(View.VISIBLE);
                        tv_search_history.setVisibility(View.GONE);

                        index = 1;
                        searchInOrgan();
                    }

                    // Returning true consumes the search action even when the text is blank; any
                    // other action returns false so the default handling still runs.
                    return true;
                }
                return false;
            }
        });

        scardview_city.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each fast card packs a title and a search code into a SearchFastEntity, stores
                // it in ExtraDataUtil under the name of the activity it then starts by name. This
                // card uses the code city.
                SearchFastEntity entity = new SearchFastEntity();
                entity.setSearchTitle("同城");
                entity.setSearchCode("city");
                ExtraDataUtil.getInstance().put("CompanySearchResultActivity",
                        "searchFastEntity", entity);
                StartActivityTools.startActivity(QgxyCompanySearchResultActivity.this, "CompanySearchResultActivity");
            }
        }, null));
        scardview_dust.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the city card, with the code industry.
                SearchFastEntity entity = new SearchFastEntity();
                entity.setSearchTitle("同行业");
                entity.setSearchCode("industry");
                ExtraDataUtil.getInstance().put("CompanySearchResultActivity",
                        "searchFastEntity", entity);
                StartActivityTools.startActivity(QgxyCompanySearchResultActivity.this, "CompanySearchResultActivity");
            }
        }, null));
        scardview_category.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with the code category.
                SearchFastEntity entity = new SearchFastEntity();
                entity.setSearchTitle("同类型");
                entity.setSearchCode("category");
                ExtraDataUtil.getInstance().put("CompanySearchResultActivity",
                        "searchFastEntity", entity);
                StartActivityTools.startActivity(QgxyCompanySearchResultActivity.this, "CompanySearchResultActivity");
            }
        }, null));
        scardview_quanzi.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with the code app.
                SearchFastEntity entity = new SearchFastEntity();
                entity.setSearchTitle("圈子单位");
                entity.setSearchCode("app");
                ExtraDataUtil.getInstance().put("CompanySearchResultActivity",
                        "searchFastEntity", entity);
                StartActivityTools.startActivity(QgxyCompanySearchResultActivity.this, "CompanySearchResultActivity");
            }
        }, null));

        mytab_recommend.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                // Tab 0 hides the refresh row, shows the search adapter and runs a search with the
                // current keyword and filters. Tabs 1 and 2 show the refresh row and reload their
                // list from the server every time they are selected.
                if (position == 0) {
                    linear_update.setVisibility(View.GONE);
                    listview_search_recommend.setAdapter(searchInOrganListAdapter);
                    index = 1;
                    searchInOrgan();
                } else {
                    if (position == 1) {
                        linear_update.setVisibility(View.VISIBLE);
                        listview_search_recommend.setAdapter(recommendCompanyListAdapter);
                        getRecommendCompanyList();

                    } else {
                        linear_update.setVisibility(View.VISIBLE);
                        listview_search_recommend.setAdapter(followCompanyListAdapter);
                        getFollowCompanyList();
                    }

                }
            }

            @Override
            public void onTabReselect(View view, int position) {

            }

            @Override
            public void onTabLongClick(View view, int position) {

            }
        });

        linear_update.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress drawable set here is switched back to the plain icon by the
                // callbacks of both loaders. On tab 0 nothing reloads, but the row is hidden on
                // that tab.
                iv_update.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_uilibrary_module_update_progressbar);
                if (mytab_recommend.getCurrentTab() == 1) {
                    listview_search_recommend.setAdapter(recommendCompanyListAdapter);
                    getRecommendCompanyList();

                } else if (mytab_recommend.getCurrentTab() == 2) {
                    listview_search_recommend.setAdapter(followCompanyListAdapter);
                    getFollowCompanyList();
                }
            }
        }, null));
    }

    /**
     * Builds the three fixed filter columns, derives the keyword hint from their titles and loads
     * this user's saved history into the chips.
     */
    private void getSearchColumnInitData() {
        List<SearchColumnEntity> searchColumnList = new ArrayList<>();

        SearchColumnEntity locationEntity = new SearchColumnEntity();
        locationEntity.setSearchKey("location");
        locationEntity.setSearchTitle("所在地区");
        searchColumnList.add(locationEntity);

        SearchColumnEntity industryCategoryEntity = new SearchColumnEntity();
        industryCategoryEntity.setSearchKey("industryCategory");
        industryCategoryEntity.setSearchTitle("行业");
        searchColumnList.add(industryCategoryEntity);

        SearchColumnEntity enterpriseCategoryEntity = new SearchColumnEntity();
        enterpriseCategoryEntity.setSearchKey("enterpriseCategory");
        enterpriseCategoryEntity.setSearchTitle("系统类型");
        searchColumnList.add(enterpriseCategoryEntity);

        searchParamEntity.setSearchColumnList(searchColumnList);
        searchColumnListAdapter.clear();
        searchColumnListAdapter.addData(searchParamEntity.getSearchColumnList());

        // Each title is followed by 、, and the last separator is cut off below. With the titles
        // 所在地区, 行业 and 系统类型 the hint becomes 请输入所在地区、行业、系统类型等关键字.
        StringBuffer stringBuffer = new StringBuffer();
        for (SearchColumnEntity item : searchColumnListAdapter.getList()) {
            stringBuffer.append(item.getSearchTitle() + "、");
        }
        if (stringBuffer.length() > 0) {
            TextPaint paint = new TextPaint();
            paint.setTextSize(DisplayUtil.sp2px(this, 12));
            String searchTitle = "请输入" + stringBuffer.substring(0, stringBuffer.lastIndexOf("、"));
            searchTitle = searchTitle + "等关键字";
            et_search_in_organ.setHint(searchTitle);
        }
        // The column row is shown only when the adapter holds at least one column.
        if (searchColumnListAdapter.getItemCount() > 0) {
            linear_search_column.setVisibility(View.VISIBLE);
        } else {
            linear_search_column.setVisibility(View.GONE);
        }

        // History is stored per user under search_history_ plus the user id, so switching users
        // shows a different list.
        List<String> strings = ShareInfo.newInstance(this).getlist("search_history_" + ImApplication.getAppImp().getUserId());
        searchHistoryListAdapter.clear();
        searchHistoryListAdapter.addData(strings);
        if (searchHistoryListAdapter.getItemCount() > 0) {
            recycler_history_list.setVisibility(View.VISIBLE);
            tv_search_history.setVisibility(View.GONE);
        } else {
            recycler_history_list.setVisibility(View.GONE);
            tv_search_history.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends one search built from the keyword, the optional fast code and whatever filters are
     * stored in selectedMap. Results go only into the tab-0 adapter, whichever adapter the list
     * shows at the time.
     */
    private void searchInOrgan() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        Map<String, Object> map = new LinkedMap();
        // The keyword is always sent, as an empty string when the box is empty.
        map.put("enterpriseName", et_search_in_organ.getText().toString());
        if (searchFastEntity != null) {
            map.put("fastCode", searchFastEntity.getSearchCode());
        }
        // One location entry fills only province. Two or more entries fill province from the first
        // and city from the second, and any further entries are ignored. For example, stored
        // values [P, C] send province=P and city=C.
        List<DictEntity> locationList = (List<DictEntity>) selectedMap.get("location");
        if (locationList != null && locationList.size() > 0) {
            if (locationList.size() == 1) {
                map.put("province", locationList.get(0).getValue());
            } else {
                map.put("province", locationList.get(0).getValue());
                map.put("city", locationList.get(1).getValue());
            }
        }
        // Same rule as location: the first entry becomes industryCategory1 and the second, if
        // present, becomes industryCategory2.
        List<DictEntity> industryCategoryList = (List<DictEntity>) selectedMap.get("industryCategory");
        if (industryCategoryList != null && industryCategoryList.size() > 0) {
            if (industryCategoryList.size() == 1) {
                map.put("industryCategory1", industryCategoryList.get(0).getValue());
            } else {
                map.put("industryCategory1", industryCategoryList.get(0).getValue());
                map.put("industryCategory2", industryCategoryList.get(1).getValue());
            }
        }
        // The enterprise category is a single entry, sent as its value when one has been chosen.
        DictEntity enterpriseCategory = (DictEntity) selectedMap.get("enterpriseCategory");
        if (enterpriseCategory != null) {
            map.put("enterpriseCategory", enterpriseCategory.getValue());
        }

        // The LinkedMap keeps insertion order, so the JSON body lists the fields in the order they
        // were added above.
        RegisterRequestApi.searchCompany(header, new JSONObject(map), new RequestListener<ApplyCompanyResponse>() {
            @Override
            public void requestCallBack(ApplyCompanyResponse response) {
                // The pull-to-refresh state is ended before the response is checked, so it stops
                // spinning even when the request fails.
                listview_search_recommend.onRefreshComplete();

                // Old results are replaced only by a valid response; otherwise the previous list
                // stays visible.
                if (response != null && response.isVaild()) {
                    searchInOrganListAdapter.clear();
                    searchInOrganListAdapter.addData(response.getData());
                }

                // The backdrop is hidden either way. The adapter is only notified when it has
                // rows.
                if (searchInOrganListAdapter.getCount() > 0) {
                    view_bg.setVisibility(View.GONE);
                    searchInOrganListAdapter.notifyDataSetChanged();
                } else {
                    view_bg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Always asks for page 1 with a page size of 10, so at most the first page of followed
     * organisations is shown and there is no paging past it.
     */
    public void getFollowCompanyList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        // Page number 1 is written into the request map by the application helper.
        ImApplication.getAppImp().getPageNum(map, 1);
        map.put("pageSize", 10 + "");
        RegisterRequestApi.getCompanyFollowIdentityList(header, map, new RequestListener<RecentlySearchCompanyResponse>() {
            @Override
            public void requestCallBack(RecentlySearchCompanyResponse response) {
                // The list is cleared before the response is checked, so a failed request leaves
                // the follow tab empty rather than showing stale rows.
                followCompanyListAdapter.clear();
                listview_search_recommend.onRefreshComplete();
                // Restores the refresh icon after the progress drawable set by the refresh
                // control.
                iv_update.setImageResource(com.cytalin.instantmessage.library.R.drawable.update_icon);
                if (response != null && response.isVaild()) {
                    RecentlySearchCompanyEntity data = response.getData();
                    if (data != null) {
                        int currentPage = data.getPageNum();
                        int totalPage = data.getPageSize();
                        followCompanyListAdapter.addData(data.getList());
                    }
                }
            }
        });
    }

    /**
     * Loads the recommended organisations for tab 1 with no paging or filter parameters.
     */
    public void getRecommendCompanyList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        // This request goes to the registry server URL taken from ApiApplication, supplied through
        // an inline ConfigServer.
        ImOrganRequestApi.getRecommendEnterPriseList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, new RequestListener<ApplyCompanyResponse>() {
            @Override
            public void requestCallBack(ApplyCompanyResponse response) {
                // As with the follow list, the rows are cleared first, so a failed request shows
                // an empty tab and a valid one replaces the whole list.
                recommendCompanyListAdapter.clear();
                listview_search_recommend.onRefreshComplete();
                iv_update.setImageResource(com.cytalin.instantmessage.library.R.drawable.update_icon);
                if (response != null && response.isVaild()) {
                    recommendCompanyListAdapter.addData(response.getData());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the screen is torn down, a call_js_callback event is posted on the default
        // EventBus, whichever way the screen was left.
        EventBus.getDefault().post(new EventBusObject("call_js_callback"));
    }
}
