/*
 * Pager adapter for the personal-center banner. It holds a list of banner entries, builds one
 * rounded image page per entry when the pager asks, and removes a page when the pager discards it.
 * Data arrives through addData, which appends, and leaves through clearList, which empties the
 * list; both call notifyDataSetChanged so the pager recounts. Each page loads its picture from the
 * registry server, and a tap opens the entry's H5 address in the web view activity if that address
 * is not blank.
 */
package com.cytalin.unificationappmodule.ui.mycenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.AppHomeBannerEntity;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.AbsPagerAdapter;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//--个人中心轮播图适配器
public class MyCenterBannerAdapter extends AbsPagerAdapter {

    private Context mContext;
    /**
     * Created empty in the constructor and afterwards only appended to or cleared, so the null
     * checks below never fire.
     */
    private List<AppHomeBannerEntity> l;

    public MyCenterBannerAdapter(Context mContext) {
        this.mContext = mContext;
        this.l = new ArrayList<>();
    }

    @Override
    public int getCount() {
        if (l != null) {
            return l.size();
        }
        return 0;
    }

    /**
     * Appends rather than replaces, so call clearList first to show a new set. A null list only
     * triggers the refresh.
     */
    public void addData(List<AppHomeBannerEntity> list) {
        if (list != null) {
            this.l.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        if (l != null) {
            this.l.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Throws for a position outside the list, as List.get does.
     */
    public AppHomeBannerEntity getItem(int position) {
        if (l != null) {
            return this.l.get(position);
        }
        return null;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // A new view is made for every page, and 10 is passed to RoundImageView as given.
        RoundImageView imageView = new RoundImageView(container.getContext(), 10);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // imgFile is effectively final, which lets the anonymous listener below use it directly.
        AppHomeBannerEntity imgFile = getItem(position);
        if (imgFile != null) {
            ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAdImgUrl(ApiApplication.getRegistryServerUrl(), imgFile.getEntryPicture()), imageView, UnificationAppModuleApplication.appHomeDisplayImgOption);
            imageView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an entry with a blank address does nothing.
                    if (!StringUtils.isBlank(imgFile.getEntryH5Url())) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("showNativeActionbar", "1");
                        intent.putExtra("url", imgFile.getEntryH5Url());
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("supportZoom", true);
                        intent.putExtra("setNativeTitle", true);
                        mContext.startActivity(intent);
                    }
                }
            }, null));
        }

        // The page spans the screen width, and its height is (width - 10) * 100 / 117 in integer
        // math. On a 1080-pixel screen this is 1070 * 100 / 117 = 914.
        container.addView(imageView, new ViewGroup.LayoutParams(DisplayUtil.widthPixels,
                (DisplayUtil.widthPixels - 10) * 100 / 117));

        // The image view itself serves as the page key. isViewFromObject compares it by identity,
        // and destroyItem removes it from the container.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
