/*
 * Shows a pop-up panel for choosing an enterprise identity, with two tabs: the user's own
 * enterprises ("my") and recently used ones ("used"). Each tab fetches its list from a server,
 * fills the shared filterListAdapter, keeps the unfiltered result in allListName for the search
 * box, and resizes linear_set_height to fit the row count. The "used" request drops entries found
 * in myEnterpriseList, so it relies on a "my" response having arrived first; the three-argument
 * constructor starts that request. The selected field decides which tab a refresh, a search or a
 * late "my" response acts on. Other rows open web pages or the personal space and then close the
 * panel.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.SwitchEnterpriseListAdapter;
import com.cytalin.commonunification.adapter.SwitchEnterpriseNameListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.company.CompanyMetaData;
import com.cytalin.commonunification.bean.company.EnterpriseEntity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.EnterpriseNameComparator;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.PinyinUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.SideBar;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

/**
 * Overrides initView and setLayoutParam of BasePopWindow to bind the layout's views by field name
 * and to size and configure the window.
 */
public class NewSelectIdentityPopView extends BasePopWindow {

    private LeftTxtRightIconView select_sort;
    private LinearLayout linear_listview;


    private ImageView iv_name;
    private RelativeLayout rel_search;
    private LinearLayout linear_name;
    private ListViewForScrollView listview_filter;
    private FrameLayout frame_sidebar;
    /**
     * 搜索关键字输入框
     */
    private TextView et_search_record;
    private ShapeLinearLayout linear_my;
    private ShapeLinearLayout linear_used;

    private PullToRefreshScrollView pulltorefresh_scrollview;

    private TextView tv_my;
    private TextView tv_name;

    private TextView tv_used;

    private TextView dialog;
    private SideBar sidrbar;
    private LinearLayout linear_set_height;
    private TextView tv_create_company;
    private TextView tv_create_company_desc;
    private LinearLayout linear_create_company;

    /**
     * First business center from the last successful "my" response, or null when that response had
     * none; the personal-space row switches into it when set and otherwise opens the create page.
     */
    private CompanyEntity personalCompany;
    private TextView tv_personal_title, tv_personal_desc;
    private LinearLayout linear_create_personal_company;

    /**
     * Null until a loader responds, in which case filterData searches an empty list.
     */
    private List<EnterpriseEntity> allListName;
    private String identityType;
    private String bottomTab;

    private SwitchEnterpriseListAdapter filterListAdapter;
    private SwitchEnterpriseNameListAdapter switchEnterpriseNameListAdapter;
    /**
     * Defaults to the "used" tab; the three-argument constructor switches it to "my" at once,
     * while the one-argument constructor keeps this default and fetches nothing.
     */
    private FunctionItem selected = new FunctionItem(-1, "", "used");

    private View view_line;
    private LinearLayout linear_personal;
    private TextView tv_company_tip;

    /**
     * identityType and bottomTab stay null here, so both adapters are built with null values, and
     * no list loads until a tab is tapped or the view is pulled.
     */
    public NewSelectIdentityPopView(Context context) {
        super(context, R.layout.new_app_select_organ_layout);
        setListener();
    }

    /**
     * The fields are assigned before setListener because it builds both adapters from them; the
     * "my" tab is then selected and its list requested.
     */
    public NewSelectIdentityPopView(Context context, String identityType, String bottomTab) {
        super(context, R.layout.new_app_select_organ_layout);
        this.identityType = identityType;
        this.bottomTab = bottomTab;
        setListener();
        changeViewStatus(new FunctionItem(-1, "", "my"));
        getLoginUserPersonalCompanyListFromServer();
    }

    @Override
    public void initView(View contentView) {
        // Fills this class's view fields from contentView; setListener dereferences them, so
        // binding must already have happened when it runs.
        ViewBindUtil.bindViews(this, contentView);
    }

    /**
     * Creates the two adapters, sets localized texts and wires every click, refresh, sidebar and
     * text listener; it reads identityType and bottomTab, so they must be assigned beforehand.
     */
    private void setListener() {
        // Pulling is allowed only from the top; the search watcher below turns this off while a
        // query is present.
        pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        filterListAdapter = new SwitchEnterpriseListAdapter(mContext, identityType);
        filterListAdapter.setBottomTab(bottomTab);
        filterListAdapter.setPopView(this);

        switchEnterpriseNameListAdapter = new SwitchEnterpriseNameListAdapter(mContext, identityType);
        switchEnterpriseNameListAdapter.setBottomTab(bottomTab);
        switchEnterpriseNameListAdapter.setPopView(this);

        listview_filter.setAdapter(filterListAdapter);

        sidrbar.setTextView(dialog);
        tv_my.setText(UserInfoUtils.getStringWithLang("home.myEnterpriseList"));
        tv_used.setText(UserInfoUtils.getStringWithLang("home.recentSearchList"));
        et_search_record.setHint(UserInfoUtils.getStringWithLang("common.search"));
        tv_create_company.setText(UserInfoUtils.getStringWithLang("home.createOrJoinEnterprise"));
        tv_create_company_desc.setText(UserInfoUtils.getStringWithLang("home.createOrJoinEnterpriseTip"));
        //下拉刷新
        pulltorefresh_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // Reloads the tab active at pull time; each loader calls onRefreshComplete when
                // its response arrives.
                if ("used".equals(selected.getOptionType())) {
                    getUsedCompanyListFromServer();
                } else if ("my".equals(selected.getOptionType())) {
                    getLoginUserPersonalCompanyListFromServer();
                }
            }
        });


        linear_listview.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the list container dismisses the panel.
                close();
            }
        }, null));


        //创建企业
        linear_create_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values come from app configuration; a blank styleId chooses the generic
                // new-user page instead of the styled page.
                String cjymId = (String) CommonApplication.getAppImp().parseJson("cjym.styleId", String.class);
                String gateway = (String) CommonApplication.getAppImp().parseJson("cjym.gateway", String.class);

                if (!StringUtils.isBlank(cjymId)) {

                    // The styled page also receives the token map as loginTokenInfo; the fallback
                    // branch below passes no token map.
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");

                    String url = H5ViewUtils.getH5AssetUrl("pitayaMobile", "index.html#/style/page/" + cjymId);
                    if (!StringUtils.isBlank(url)) {
                        intent.putExtra("url", url);//index.html
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "1");

                        // The stored login token JSON is parsed into a map so that a configured
                        // gateway can replace its businessGatewayUrl before it is serialized back
                        // into the intent.
                        String loginTokenInfoStr = ShareInfo.newInstance(mContext).getString("login_token_info");

                        Map<String, Object> loginTokenInfo = new Gson().fromJson(loginTokenInfoStr, Map.class);

                        if (!StringUtils.isBlank(gateway)) {
                            loginTokenInfo.put("businessGatewayUrl", gateway);
                        }
                        intent.putExtra("loginTokenInfo", new Gson().toJson(loginTokenInfo));
                        mContext.startActivity(intent);
                    }

                } else {
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");

                    String url = H5ViewUtils.getH5AssetUrl("mobile", "index.html#/newuserhome/1");
                    if (!StringUtils.isBlank(url)) {
                        intent.putExtra("url", url);//index.html
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "1");
                        mContext.startActivity(intent);
                    }

                }

                // Runs after whichever branch was taken, even when the URL was blank and nothing
                // was opened.
                close();
            }
        }, null));

        //创建个人空间
        linear_create_personal_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // personalCompany is set only after a "my" response listing business centers;
                // before that, or when none exist, the create-personal-space page opens instead.
                if (personalCompany != null) {
                    UserInfoUtils.switchUserIdentityForGuest(personalCompany.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object object) {
                            // Only a non-blank token string opens GuestCompanyMainActivity; any
                            // other result does nothing.
                            String loginTokenInfo = StringUtils.nullToString(object);
                            if (!StringUtils.isBlank(loginTokenInfo)) {
                                Intent companyActivity = StartActivityTools.getActivityIntent(mContext, "GuestCompanyMainActivity");
                                companyActivity.putExtra("loginTokenInfo", loginTokenInfo);
                                mContext.startActivity(companyActivity);
                            }
                        }
                    });
                } else {

                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    // LinkedMap keeps insertion order, and the map is serialized to JSON to form
                    // the category query parameter.
                    Map<String, String> typeMap = new LinkedMap();
                    typeMap.put("value", "E009");
                    String url = H5ViewUtils.getH5AssetUrl("enterprise", "index.html#/createPersonalBusiness?category=" + new Gson().toJson(typeMap));
                    if (!StringUtils.isBlank(url)) {
                        intent.putExtra("url", url);//index.html
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "1");
                        mContext.startActivity(intent);
                    }
                }
                // close runs right after switchUserIdentityForGuest is called, not inside its
                // listener.
                close();
            }
        });


        //我的企业
        linear_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is switched before the request because the "my" response checks selected
                // before filling the list.
                changeViewStatus(new FunctionItem(-1, "", "my"));
                getLoginUserPersonalCompanyListFromServer();
            }
        });


        //最近搜索
        linear_used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters less here, since the used-list response fills the adapter
                // whatever tab is selected.
                changeViewStatus(new FunctionItem(-1, "", "used"));
                getUsedCompanyListFromServer();
            }
        });


        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = switchEnterpriseNameListAdapter.getPositionForSection(s.charAt(0));
                // The position comes from switchEnterpriseNameListAdapter; -1 means the letter has
                // no entry and a null child means that row is not laid out, so nothing scrolls in
                // either case. s must be non-empty for charAt(0).
                if (position != -1 && listview_filter.getChildAt(position) != null) {

                    listview_filter.getHeight();
                    listview_filter.getChildAt(position).getHeight();

                    //以ListView滚动前的Y坐标做位移参照点，不小于0
                    int next_y = Math.max(0, listview_filter.getChildAt(position).getTop() - listview_filter.getScrollY());
                    // Scrolling is done on the outer pull-to-refresh scroll view rather than the
                    // list; e.g. a row top of 390 px with list scrollY 0 scrolls it to y 390, and
                    // a negative difference is clamped to 0.
                    pulltorefresh_scrollview.getRefreshableView().smoothScrollTo(0, next_y);

                }
            }
        });

        rel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other rows, this opens the search page without closing the panel and
                // without checking the URL for blank.
                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                intent.putExtra("loginTokenInfo", CommonApplication.getAppImp().getLoginTokenInfo(""));

                intent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/custom/search"));
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("tokenFlag", "1");
                mContext.startActivity(intent);
            }
        });


        //对搜索框添加文字变换的监听事件
        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty query turns off pull-to-refresh so a pull cannot reload the list
                // being filtered; clearing the query turns it back on.
                if (!StringUtils.isEmpty(et_search_record.getText().toString())) {
                    pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Every edit, including deleting the last character, re-runs the filter over
                // allListName.
                filterData(et_search_record.getText().toString());
            }
        });

    }

    /**
     * Keeps entries whose enterprise name contains filterStr as a literal, case-sensitive
     * substring; Pattern.quote makes characters like '.' or '(' match themselves. An empty string
     * matches every name, so clearing the search restores the full list. For "Tech", "Bio Tech"
     * matches and "tech co" does not.
     */
    private void filterData(String filterStr) {
        List<EnterpriseEntity> filterDateList = new ArrayList<>();

        if (allListName != null) {
            filterDateList.addAll(allListName);
        }
        final String input = filterStr;

        Collection filterResult = ObjectUtils.checkList(filterDateList, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                Pattern pattern = Pattern.compile(Pattern.quote(input));
                EnterpriseEntity dateModel = (EnterpriseEntity) o;
                Matcher matcher = pattern.matcher(dateModel.getEnterpriseName());
                return matcher.find();
            }
        });

        // Both tabs feed the same adapter the same way: the input string is passed on, then the
        // adapter is cleared and refilled; any other option type leaves the list as it was.
        if ("used".equals(selected.getOptionType())) {

            filterListAdapter.setInputStr(filterStr);
            filterListAdapter.clear();
            filterListAdapter.addData(filterResult);
        } else if ("my".equals(selected.getOptionType())) {

            filterListAdapter.setInputStr(filterStr);
            filterListAdapter.clear();
            filterListAdapter.addData(filterResult);
        }

    }

    /**
     * 为列表数据设置拼音首字母
     */
    private List<EnterpriseEntity> filledData(List<EnterpriseEntity> list) {
        // Modifies each passed entity in place and returns a new list holding those same objects
        // in the same order.
        List<EnterpriseEntity> mSortList = new ArrayList<EnterpriseEntity>();

        for (int i = 0; i < list.size(); i++) {
            EnterpriseEntity sortModel = list.get(i);
            //汉字转换成拼音
            String pinyin = PinyinUtil.hanziToPinyin(list.get(i).getEnterpriseName(), "");
            String sortString = "";
            // Empty pinyin gets "#"; otherwise the first character is upper-cased, and anything
            // outside A-Z falls back to "#" below. E.g. pinyin starting "b" gives "B", starting
            // "3" gives "#".
            if ("".equals(pinyin)) {
                sortString = "#";
            } else {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }


    @Override
    public void setLayoutParam() {
        // Full-width, content-height window with outside touches and focus enabled; a transparent
        // drawable is set as its background.
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        this.setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));

    }

    /**
     * 获取登录人公共企业 & 个人企业列表
     */
    private void getLoginUserPersonalCompanyListFromServer() {
        // Requests the login user's grouped enterprise list; the response data is mapped to
        // CompanyMetaData, which carries both enterprises and business centers.
        String getLoginUserPersonalCompanyListUrlPath = RegisterHttpConfig.REGISTER_BASE_IP +
                "/registry/auth/user/enterprise/queryMyEnterpriseGroupListForRecently";

        UserInfoUtils.commonLoadDataByPathQueryGet(null, getLoginUserPersonalCompanyListUrlPath, null, null, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                List<EnterpriseEntity> businessCenters = new ArrayList<>();
                List<CompanyEntity> centersPersonal = new ArrayList<>();


                // On a missing or invalid response both lists stay empty and personalCompany and
                // the personal-space texts keep earlier values, but the steps below still run and
                // clear the "my" list.
                if (response != null && response.isVaild()) {
                    CompanyMetaData companyMetaData = MapUtil.convertMapToObj(response.getData(), CompanyMetaData.class);

                    if (companyMetaData != null && companyMetaData.getEnterprises() != null && companyMetaData.getEnterprises().size() > 0) {

                        // Personal enterprises are dropped from the "my" list; the personal-space
                        // row works from the business centers instead.
                        businessCenters.addAll(ObjectUtils.checkList(companyMetaData.getEnterprises(), new Predicate() {
                            @Override
                            public boolean evaluate(Object object) {

                                return !((EnterpriseEntity) object).isPersonalEnterprise();
                            }
                        }));
                    }

                    if (companyMetaData != null && companyMetaData.getBusinessCenters() != null && companyMetaData.getBusinessCenters().size() > 0) {

                        centersPersonal.addAll(companyMetaData.getBusinessCenters());

                        tv_personal_title.setText(UserInfoUtils.getStringWithLang("home.mySpace"));
                        tv_personal_desc.setText(UserInfoUtils.getStringWithLang("home.mySpaceTip"));

                        // Only the first business center becomes personalCompany.
                        personalCompany = companyMetaData.getBusinessCenters().get(0);

                    } else {
                        personalCompany = null;
                        tv_personal_title.setText(UserInfoUtils.getStringWithLang("home.createMySpace"));
                        tv_personal_desc.setText(UserInfoUtils.getStringWithLang("home.createMySpaceTip"));

                    }
                }

                // Sort letters are assigned first, then the list is ordered with
                // EnterpriseNameComparator.
                List<EnterpriseEntity> filledData = filledData(businessCenters);
                // 根据a-z进行排序源数据
                Collections.sort(filledData, new EnterpriseNameComparator());

                // selected is read when the response arrives, so if the user moved to "used"
                // meanwhile, the adapter keeps that tab's rows; selectCompany gets the current
                // login enterprise id before rows are added.
                if ("my".equals(selected.getOptionType())) {
                    filterListAdapter.clear();
                    filterListAdapter.selectCompany(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                    filterListAdapter.addData(filledData);
                }

                pulltorefresh_scrollview.onRefreshComplete();

                // allListName is the unfiltered source that filterData searches. It is replaced
                // when a tab loads while that tab is still selected.
                if ("my".equals(selected.getOptionType())) {
                    allListName = filledData;
                }

                //存一份我的企业列表
                myEnterpriseList = filledData;


                // Height uses the adapter's current row count: above 6 rows it is 6 × 65 dp,
                // otherwise (count + 1) × 65 dp plus 90 dp. For 3 rows that is 4 × 65 + 90 = 350
                // dp; an empty list gives 155 dp and 7 rows give 390 dp.
                if (filterListAdapter.getCount() > 6) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linear_set_height.getLayoutParams(); //取控件当前的布局参数
                    linearParams.height = DisplayUtil.dip2px(mContext, 65) * 6;// 控件的高度

                    linear_set_height.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                } else {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linear_set_height.getLayoutParams(); //取控件当前的布局参数
                    linearParams.height = DisplayUtil.dip2px(mContext, 65) * (filterListAdapter.getCount() + 1) + DisplayUtil.dip2px(mContext, 90);// 控件的高度

                    linear_set_height.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                }


            }
        });


    }


    /**
     * Sorted "my" list from the latest response, replaced on every such response whichever tab is
     * selected; null until the first one arrives.
     */
    private List<EnterpriseEntity> myEnterpriseList;

    /**
     * Posts a paged query for the user's recent business records and builds the "used" list from
     * the data's "list" entries, dropping personal enterprises and any enterprise already in
     * myEnterpriseList. It clears the adapter and replaces allListName without checking which tab
     * is selected.
     */
    private void getUsedCompanyListFromServer() {
        Map<String, String> pageMap = new LinkedMap();

        // A single page of up to 999 records is requested; records beyond that are not fetched.
        pageMap.put("pageSize", "999");
        pageMap.put("pageNum", "1");
        Map<String, Object> bodyMap = new LinkedMap();
        // The business type code is sent as a JSON array in the POST body.
        String[] typeArr = new String[]{"2003"};
        bodyMap.put("businessTypeList", typeArr);

        UserInfoUtils.commonLoadDataJsonByPost(null, CommonApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") + "/message/management/auth/personal/business/personal/query", pageMap, bodyMap, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                List<EnterpriseEntity> mlist = new ArrayList<>();
                if (response != null && response.isVaild()) {
                    List<Map<String, String>> enterprisess = (List) response.getData().get("list");
                    for (Map<String, String> enterprise : enterprisess) {
                        EnterpriseEntity p = MapUtil.convertMapToObj(enterprise, EnterpriseEntity.class);

                        // CollectionUtils.find returns null for a null collection, so before any
                        // "my" response no entry is excluded as one of mine.
                        EnterpriseEntity find = (EnterpriseEntity) CollectionUtils.find(myEnterpriseList, new Predicate() {
                            @Override
                            public boolean evaluate(Object object) {
                                return ((EnterpriseEntity) object).getEnterpriseId().equals(p.getEnterpriseId());
                            }
                        });


                        if (!p.isPersonalEnterprise() && (find == null)) {//过滤掉我的企业

                            mlist.add(p);
                        }
                    }
                }


                pulltorefresh_scrollview.onRefreshComplete();
                filterListAdapter.clear();

                allListName = mlist;

                // selectCompany and addData run only when entries remain; an empty result leaves
                // the adapter cleared.
                if (mlist.size() > 0) {
                    filterListAdapter.selectCompany(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                    filterListAdapter.addData(mlist);
                }

                // Same sizing rule as the "my" loader: 6 × 65 dp above 6 rows, else (count + 1) ×
                // 65 dp + 90 dp, e.g. 0 rows give 155 dp.
                if (filterListAdapter.getCount() > 6) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linear_set_height.getLayoutParams(); //取控件当前的布局参数
                    linearParams.height = DisplayUtil.dip2px(mContext, 65) * 6;// 控件的高度

                    linear_set_height.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                } else {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linear_set_height.getLayoutParams(); //取控件当前的布局参数
                    linearParams.height = DisplayUtil.dip2px(mContext, 65) * (filterListAdapter.getCount() + 1) + DisplayUtil.dip2px(mContext, 90);// 控件的高度
                    linear_set_height.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                }
            }
        });
    }

    /**
     * Stores the chosen tab in selected, which the refresh listener, filterData and the "my"
     * loader read later, then colours the chosen tab blue on a light-blue fill and greys the
     * other. Both tabs show filterListAdapter with the sidebar hidden; any other option type only
     * updates selected.
     */
    private void changeViewStatus(FunctionItem selected) {
        this.selected = selected;

        if ("my".equals(selected.getOptionType())) {
            listview_filter.setAdapter(filterListAdapter);
            frame_sidebar.setVisibility(View.GONE);

            tv_my.setTextColor(ColorUtil.convertToColorInt("#007aff"));
            tv_used.setTextColor(ColorUtil.convertToColorInt("#717171"));
            linear_my.setAttrFillColor(ColorUtil.convertToColorInt("#EBF5FF"));
            linear_used.setAttrFillColor(ColorUtil.convertToColorInt("#F2F2F2"));
            // Only when bottomTab is "index" do both adapters get a per-tab identity type: "1" for
            // "my", "2" for "used".
            if ("index".equals(bottomTab)) {
                filterListAdapter.setIdentityType("1");
                switchEnterpriseNameListAdapter.setIdentityType("1");
            }
        } else if ("used".equals(this.selected.getOptionType())) {
            listview_filter.setAdapter(filterListAdapter);
            frame_sidebar.setVisibility(View.GONE);

            linear_my.setAttrFillColor(ColorUtil.convertToColorInt("#F2F2F2"));
            linear_used.setAttrFillColor(ColorUtil.convertToColorInt("#EBF5FF"));

            tv_my.setTextColor(ColorUtil.convertToColorInt("#717171"));
            tv_used.setTextColor(ColorUtil.convertToColorInt("#007aff"));

            if ("index".equals(bottomTab)) {
                filterListAdapter.setIdentityType("2");
                switchEnterpriseNameListAdapter.setIdentityType("2");
            }
        }

    }

}
