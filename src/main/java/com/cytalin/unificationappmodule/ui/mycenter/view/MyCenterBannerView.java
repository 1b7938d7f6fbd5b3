/*
 * Fetches a banner list from the business server named by the login token info and shows it in a
 * ViewPager with one dot per page. Each page is advanced every 5 seconds. getBannerData cancels
 * any pending advance and sends the request; the callback refills the adapter and the dots, then
 * either hides the whole view when the list is empty or shows it and starts auto-play. The handler
 * and runnable are shared between auto-play, window attach and detach, and setStop. The handler
 * stays null until a non-empty response arrives, so nothing is posted before then. A page-change
 * listener keeps the checked dot in step with the visible page.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.AppHomeBannerEntity;
import com.cytalin.unificationapilibrary.commonapi.response.AppHomeBannerResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.mycenter.adapter.MyCenterBannerAdapter;
import com.cytalin.unificationmanagement.library.customview.ScrolViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * banner布局
 */
public class MyCenterBannerView extends LinearLayout {
	/**
	 * Holds one RadioButton per banner; the checked button marks the current page.
	 */
	private RadioGroup dotgroup;

	private ScrolViewPager viewpager_banner;
	private MyCenterBannerAdapter homeBannerAdapter;
	/**
	 * Null until autoPlayView runs after a non-empty response, and set back to null at the start
	 * of each getBannerData call.
	 */
	private Handler handler;
	/**
	 * When true, autoPlayView and onAttachedToWindow post nothing. Setting it does not remove a
	 * runnable already posted, and run reposts itself without checking this flag.
	 */
	private boolean isStop = false;

	public MyCenterBannerView(Context context) {
		super(context);

		initView();
	}

	public MyCenterBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MyCenterBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Sizes come from the screen width using integer arithmetic. At 1170 px wide, the background
	 * is 1170*50/117 = 500 px high and the pager 1170*40/117 = 400 px high. The pager also gets
	 * 12dp margins and a 12dp gap between pages.
	 */
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.mycenter_banner_view_layout, this);
		dotgroup = (RadioGroup) findViewById(R.id.dotgroup);
		findViewById(R.id.iv_banner_bg)
				.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.widthPixels, DisplayUtil.widthPixels * 50 / 117));
		viewpager_banner = (ScrolViewPager) findViewById(R.id.viewpager_banner);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.widthPixels,
				DisplayUtil.widthPixels * 40 / 117);
		layoutParams.leftMargin = getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_12DP);
		layoutParams.rightMargin = getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_12DP);
		layoutParams.topMargin = getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_12DP);
		layoutParams.bottomMargin = getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_12DP);
		viewpager_banner.setLayoutParams(layoutParams);
		viewpager_banner.setPageMargin(getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_12DP));
		homeBannerAdapter = new MyCenterBannerAdapter(getContext());
		viewpager_banner.setAdapter(homeBannerAdapter);
		// Only page selection matters here: it moves the checked dot to the new page.
		viewpager_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				setCurrentPage();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * The pending advance is removed and the handler dropped before the request is sent. Auto-play
	 * therefore stays off until a non-empty response restarts it, and stays off if the response is
	 * empty. The server URL is resolved from loginTokenInfo when the request asks for it.
	 */
	public void getBannerData(String loginTokenInfo) {
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
		handler = null;
		Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader("2");
		header.put("Authorization", StringUtils.nullToString(
				UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
		Map<String, String> params = new LinkedMap();
		params.put("app_key", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
		CommonRequestApi.getHomeBannerList(new ConfigServer() {
			@Override
			public String getServerUrl() {
				return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
			}
		}, header, params, new RequestListener<AppHomeBannerResponse>() {
			@Override
			public void requestCallBack(AppHomeBannerResponse result) {
				List<AppHomeBannerEntity> dataList = new ArrayList<>();
				homeBannerAdapter.clearList();
				// A null or invalid result leaves the list empty, so the adapter and dots are
				// emptied and the view is hidden.
				if (result != null && result.isVaild()) {
					dataList.addAll((Collection) result.getData());
				}
				homeBannerAdapter.addData(dataList);
				dotgroup.removeAllViews();
				for (int i = 0; i < dataList.size(); i++) {
					RadioButton pointView = setPointView();
					dotgroup.addView(pointView);
				}
				// setCurrentPage must run after the dots were added, since it clicks the dot at
				// the pager's current index.
				if (dataList.size() > 0) {
					setVisibility(VISIBLE);
					setCurrentPage();
					autoPlayView();
				} else {
					setVisibility(GONE);
				}

			}
		});
	}

	/**
	 * The dot is 20x20 with a 15 right margin, in raw pixels rather than dp. The button drawable
	 * is a color, so only the background selector shows the checked state.
	 */
	private RadioButton setPointView() {
		RadioButton pointView = new RadioButton(getContext());
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(20, 20);
		layoutParams.setMargins(0, 0, 15, 0);
		pointView.setLayoutParams(layoutParams);
		pointView.setButtonDrawable(com.cytalin.instantmessage.library.R.color.alltranslucent_background);
		pointView.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.page_dot_selector);
		return pointView;
	}

	/**
	 * Clicking a RadioButton in the group checks it and unchecks the rest. When no dot exists at
	 * that index, getChildAt returns null and the resulting exception is caught and printed.
	 */
	private void setCurrentPage() {
		try {
			dotgroup.getChildAt(viewpager_banner.getCurrentItem()).performClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 每5秒切换到下一页，到末尾后回到第一页
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			((Activity) getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Wraps to the first page after the last one: with 3 banners, item 2 gives 3,
					// which is at least 3, so it becomes 0. getContext() is cast to Activity, so
					// this view must be created with an Activity context. Reposting after every
					// switch keeps the loop running.
					int currentItem = viewpager_banner.getCurrentItem() + 1;
					// Wraps by the adapter's item count.
					if (currentItem >= homeBannerAdapter.getCount()) {
						currentItem = 0;
					}
					viewpager_banner.setCurrentItem(currentItem);
					handler.postDelayed(runnable, 5000);
				}
			});
		}
	};

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	/**
	 * Restarts the timer on reattach only if data has loaded and play is not stopped. Removing
	 * first keeps two loops from running at once.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (handler != null && !isStop) {
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 5000);
		}
	}

	/**
	 * Cancels the loop so pages do not advance while the view is off the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * A new Handler is created on every non-empty response; the previous handler's runnable was
	 * already removed in getBannerData.
	 */
	private void autoPlayView() {
		handler = new Handler();
		if (!isStop) {
			handler.postDelayed(runnable, 5000);
		}
	}
}
