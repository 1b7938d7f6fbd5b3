/*
 * Home-page banner carousel: a ViewPager of banners with a row of dot indicators that moves to the
 * next page every 5 seconds. getBannerData stops any running cycle, fetches the banner list from
 * the business gateway for the current app key and refills the adapter and the dots. A non-empty
 * list shows the view and starts the cycle, while an empty or failed result hides the view. The
 * runnable moves forward one page, wrapping to the first, and posts itself again while handler is
 * non-null; attaching restarts it, detaching cancels it, and setStop keeps autoPlayView and
 * reattachment from scheduling it.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.AppHomeBannerEntity;
import com.cytalin.unificationapilibrary.commonapi.response.AppHomeBannerResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.AppHomeBannerAdapter;
import com.cytalin.unificationmanagement.library.customview.ScrolViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class AppHomeBannerView extends LinearLayout {
    private ScrolViewPager viewpager_banner;
    private RadioGroup dotgroup;
    private AppHomeBannerAdapter homeBannerAdapter;
    private String loginTokenInfo;

    public AppHomeBannerView(Context context) {
        super(context);
        initView();
    }

    public AppHomeBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppHomeBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.app_home_banner_view_layout, this);
        ViewBindUtil.bindViews(this, this);
        // The banner keeps a 117:50 ratio to the screen width, so a 1170 px wide screen gives a
        // 500 px tall pager.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.widthPixels, DisplayUtil.widthPixels * 50 / 117);
        viewpager_banner.setLayoutParams(layoutParams);
        homeBannerAdapter = new AppHomeBannerAdapter(getContext());
        viewpager_banner.setAdapter(homeBannerAdapter);
        // Selecting a page, whether by swiping or by the auto-advance, selects the matching dot.
        viewpager_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Null until a non-empty list has been loaded and after each new load starts. The runnable
     * posts itself again only while this is non-null, and attach/detach touch it only when it is
     * set.
     */
    private Handler handler;
    private boolean isStop = false;

    public void getBannerData(String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        // Cancelling the pending post and dropping the handler ends the old cycle before a reload,
        // so two cycles never advance the pager together.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = null;
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader("1");
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        // LinkedMap keeps the query parameters in insertion order.
        Map<String, String> map = new LinkedMap();
        map.put("app_key", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
        CommonRequestApi.getHomeBannerList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The request's base URL is the "businessGatewayUrl" value taken from the login
                // token info.
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, map, new RequestListener<AppHomeBannerResponse>() {
            @Override
            public void requestCallBack(AppHomeBannerResponse response) {
                List<AppHomeBannerEntity> list = new ArrayList<>();
                // The adapter is emptied first, so a refresh replaces the banners; a null or
                // invalid response leaves the list empty and the view hidden.
                homeBannerAdapter.clearList();
                if (response != null && response.isVaild()) {
                    list.addAll((Collection) response.getData());
                }
                homeBannerAdapter.addData(list);

                dotgroup.removeAllViews();// 清除所有点
                // One dot per banner, so three banners give three dots.
                int pointcount = list.size();// 获取图片的个数用来确定小圆点的个数
                for (int i = 0; i < pointcount; i++) {
                    RadioButton dotview = setPointView();
                    dotgroup.addView(dotview);// 将小圆点添加到页卡中
                }
                if (list.size() > 0) {
                    setVisibility(View.VISIBLE);
                    // The dot for the current page is selected first, and then autoPlayView
                    // creates a new handler and, unless stopped, schedules the first advance.
                    setCurrentPage();
                    autoPlayView();
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
    }

    private RadioButton setPointView() {
        RadioButton dotview = new RadioButton(getContext());
        // Dot size and margin are raw pixels: each dot is 20×20 px with 15 px of space to its
        // right.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(20, 20);
        layoutParams.setMargins(0, 0, 15, 0);
        dotview.setLayoutParams(layoutParams);
        // With a transparent button drawable only the selector background shows, and it changes
        // with the checked state that setCurrentPage sets.
        dotview.setButtonDrawable(com.cytalin.instantmessage.library.R.color.alltranslucent_background);
        dotview.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.page_dot_selector);
        return dotview;
    }

    /**
     * 点击pager时设置对应的dot，防止越界用trycatch包裹了。
     */
    private void setCurrentPage() {
        try {
            // getChildAt returns null for an index with no dot, such as page 3 when only 3 dots
            // exist, and the resulting exception is caught below. performClick on a RadioButton
            // checks it and unchecks the others in the group.
            View button = dotgroup.getChildAt(viewpager_banner.getCurrentItem());
            button.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void autoPlayView() {
        // A new handler is created even when stopped, so a stopped banner still has a handler;
        // onAttachedToWindow checks isStop again before posting.
        handler = new Handler();
        if (!isStop) {
            handler.postDelayed(runnable, 5000);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int pointerIndex = viewpager_banner.getCurrentItem();
                    pointerIndex += 1;
                    // 翻到最后一页后回到第一页
                    if (pointerIndex >= viewpager_banner.getAdapter().getCount()) {
                        pointerIndex = 0;
                    }
                    viewpager_banner.setCurrentItem(pointerIndex);
                    // The loop reschedules itself every 5 s until getBannerData clears handler or
                    // the view is detached.
                    if (handler != null) {
                        handler.postDelayed(runnable, 5000);
                    }
                }
            });
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only when data has been loaded and not stopped; removing first makes sure only
        // one advance is pending after the view is attached again.
        if (handler != null && !isStop) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The handler is kept so that reattaching can resume the cycle.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Only affects scheduling from autoPlayView and onAttachedToWindow; an advance already pending
     * still runs and posts itself again.
     */
    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }
}
