/*
 * A pop-up that lists the signed-in user's non-personal enterprises, fetched from the registry
 * service, with a search box that narrows the list by name. The constructor wires pull-to-refresh,
 * the root-area tap and the text watcher, then starts the first fetch. Each response is filtered,
 * given sort letters, sorted and stored in allListUsed. filterData copies that list and matches it
 * against the typed text before refilling the same adapter. The fetch callback also sizes
 * linear_set_height from the row count, and the adapter is handed this pop.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.NotificationSelecteEnterpriseListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.company.CompanyMetaData;
import com.cytalin.commonunification.bean.company.EnterpriseEntity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.EnterpriseNameComparator;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.PinyinUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase.Mode;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.Predicate;

public class NotificationPopSwitchEnterprisePopView extends BasePopWindow {

	/**
	 * 根布局
	 */
	private LinearLayout linear_listview;
	/**
	 * Pull-to-refresh container; its mode is switched off while the search box holds text and
	 * switched back on when the box is emptied.
	 */
	private PullToRefreshScrollView pulltorefresh_scrollview;
	/**
	 * Wrapper whose height the fetch callback sets from the number of rows, so the pop grows with
	 * the list up to a cap.
	 */
	private LinearLayout linear_set_height;

	/**
	 * 公司列表-过滤
	 */
	private ClearEditText et_search_record;
	/**
	 * Divider that is hidden once any fetch completes.
	 */
	private View view_line;
	private ListViewForScrollView listview_filter;

	/**
	 * One adapter serves both the full and the filtered list; each fetch and each keystroke clears
	 * and refills it.
	 */
	private NotificationSelecteEnterpriseListAdapter filterListAdapter;

	/**
	 * Holds the last server result and is the source that filterData filters. It stays empty until
	 * the first response arrives, so typing before then shows no rows.
	 */
	private List<EnterpriseEntity> allListUsed = new ArrayList<EnterpriseEntity>();

	public NotificationPopSwitchEnterprisePopView(Context context) {
		super(context, R.layout.notification_pop_select_company_layout);
		// These run after super(...) because the listeners and the load use views bound in
		// initView; the list is filled later, when the fetch answers.
		setListener();
		getLoginUserPersonalCompanyListFromServer();
	}

	@Override
	public void initView(View rootView) {
		ViewBindUtil.bindViews(this, rootView);
		// Only pulling from the top triggers a refresh; there is no paging.
		pulltorefresh_scrollview.setMode(Mode.PULL_FROM_START);
		filterListAdapter = new NotificationSelecteEnterpriseListAdapter(mContext, "0");
		// Gives the adapter a reference to this pop.
		filterListAdapter.setPopView(this);
		listview_filter.setAdapter(filterListAdapter);
	}

	private void setListener() {
		/**
		 * 给滚动控件设置下拉事件
		 */
		pulltorefresh_scrollview.setOnRefreshListener(new OnRefreshListener<MyScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
				getLoginUserPersonalCompanyListFromServer();
			}
		});

		// A tap on the root layout closes the pop; the listener is wrapped in ClickProxy with 1000
		// as its interval argument.
		linear_listview.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		}, null));

		et_search_record.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Refresh is disabled while filtering because the fetch callback refills the
				// adapter with the whole list, which would drop the current filter; clearing the
				// text allows refresh again.
				if (!StringUtils.isEmpty(et_search_record.getText().toString())) {
					pulltorefresh_scrollview.setMode(Mode.DISABLED);
				} else {
					pulltorefresh_scrollview.setMode(Mode.PULL_FROM_START);
				}

				// Runs after every edit, deletions included, so the rows always follow the current
				// text.
				filterData(et_search_record.getText().toString());

			}
		});

	}

	/**
	 * 过滤数据
	 * 
	 * @param input
	 */
	private void filterData(final String input) {

		// Filters a copy, so allListUsed stays the full source for later keystrokes.
		List<EnterpriseEntity> l1 = new ArrayList<EnterpriseEntity>();
		l1.addAll(allListUsed);
		Collection<EnterpriseEntity> l = ObjectUtils.checkList(l1, new Predicate() {
			@Override
			public boolean evaluate(Object object) {
				EnterpriseEntity mc = (EnterpriseEntity) object;
				// 输入按普通文本匹配
				Pattern p = Pattern.compile(Pattern.quote(input));
				// Pattern.quote makes the input literal, so "(" or "." match themselves, and
				// find() accepts the text anywhere in the name, case-sensitively: "Tech" matches
				// "Acme Tech Ltd" but not "acme tech". Empty input matches every name, so clearing
				// the box restores the full list.
				Matcher m = p.matcher(mc.getEnterpriseName());
				if (m.find()) {
					return true;
				} else {
					return false;
				}
			}
		});
		// The search text is passed to the adapter before the rows are added, so it is in place
		// when they are drawn.
		filterListAdapter.setInputStr(input);
		filterListAdapter.clear();
		filterListAdapter.addData(l);
	}

	/**
	 * 按拼音首字母为每个企业设置排序字母
	 * 
	 * @param date
	 * @return
	 */
	private List<EnterpriseEntity> filledData(List<EnterpriseEntity> date) {
		// Sets each entity's sort letter in place and returns a new list holding the same objects
		// in the same order.
		List<EnterpriseEntity> mSortList = new ArrayList<EnterpriseEntity>();

		int lenght = date.size();
		for (int i = 0; i < lenght; i++) {
			EnterpriseEntity sortModel = date.get(i);
			// 汉字转换成拼音
			String pinyin = PinyinUtil.hanziToPinyin(date.get(i).getEnterpriseName(), "");
			String sortString = "";
			// An empty conversion result gets "#"; otherwise the first character is upper-cased,
			// so pinyin beginning "bei" gives "B".
			if ("".equals(pinyin)) {
				sortString = "#";
			} else {
				sortString = pinyin.substring(0, 1).toUpperCase();
			}
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				// Only a single A to Z letter is kept; a first character such as "3" or a symbol
				// becomes "#".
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
		// Full screen width; the height follows the content, which the fetch sizes through
		// linear_set_height.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Focusable so the search box can take typing; outside touches are enabled together with
		// the background set below.
		setOutsideTouchable(true);
		setFocusable(true);

		setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
	}

	/**
	 * 从服务器上获取公司列表
	 */
	private void getLoginUserPersonalCompanyListFromServer() {

		// GET request for the user's enterprise list. The callback handles null, invalid and valid
		// results alike, so the spinner and the list are reset on every answer.
		UserInfoUtils.commonLoadDataByPathQueryGet(null,
				RegisterHttpConfig.REGISTER_BASE_IP + "/registry/auth/user/enterprise/queryMyEnterpriseGroupListForRecently", null, null,
				new RequestListener<BaseResponse<Map<String, Object>, String>>() {

					@Override
					public void requestCallBack(BaseResponse<Map<String, Object>, String> result) {

						List<EnterpriseEntity> enterprisesList = new ArrayList<EnterpriseEntity>();// 公司列表
						List<Object> businessCentersList = new ArrayList<Object>();// 业务中台列表

						// A null or invalid response, or missing data, leaves enterprisesList
						// empty, which empties the list.
						if (result != null) {
							if (result.isVaild()) {
								CompanyMetaData mo = MapUtil.convertMapToObj(result.getData(), CompanyMetaData.class);
								if (mo != null) {
									if (mo.getEnterprises() != null && mo.getEnterprises().size() > 0) {
										enterprisesList.addAll(ObjectUtils.checkList(mo.getEnterprises(), new Predicate() {

											@Override
											public boolean evaluate(Object object) {
												EnterpriseEntity mc = (EnterpriseEntity) object;
												// Personal enterprises are dropped; only the others
												// are shown.
												if (!mc.isPersonalEnterprise()) {
													return true;
												} else {
													return false;
												}
											}
										}));
									}

									if (mo.getBusinessCenters() != null && mo.getBusinessCenters().size() > 0) {
										businessCentersList.addAll(mo.getBusinessCenters());
									}

								}
							}
						}

						// 设置排序字母并按名称排序
						enterprisesList = filledData(enterprisesList);
						// allListUsed keeps this sorted order, so filtered results come out in the
						// same order.
						Collections.sort(enterprisesList, new EnterpriseNameComparator());

						// Ends the pull spinner for both the first load and user refreshes.
						pulltorefresh_scrollview.onRefreshComplete();
						filterListAdapter.clear();
						// Replaced even when empty, so a failed fetch also leaves filterData
						// nothing to match.
						allListUsed = enterprisesList;
						if (enterprisesList.size() > 0) {
							// Marks the enterprise from the current login token as selected before
							// the rows are added.
							filterListAdapter.selectCompany(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
							filterListAdapter.addData(enterprisesList);
						}
						view_line.setVisibility(View.GONE);

						// Each row is 65dp. With more than 6 rows the area is fixed at 6 × 65 =
						// 390dp. Otherwise 3 rows give 65 × (3 + 1) + 90 = 350dp, and 0 rows give
						// 155dp.
						if (filterListAdapter.getCount() > 6) {
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_set_height.getLayoutParams();
							layoutParams.height = DisplayUtil.dip2px(mContext, 65) * 6;
							linear_set_height.setLayoutParams(layoutParams);
						} else {
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_set_height.getLayoutParams();
							layoutParams.height = DisplayUtil.dip2px(mContext, 65) * (filterListAdapter.getCount() + 1) + DisplayUtil.dip2px(mContext, 90);
							linear_set_height.setLayoutParams(layoutParams);
						}

					}
				});

	}

}
