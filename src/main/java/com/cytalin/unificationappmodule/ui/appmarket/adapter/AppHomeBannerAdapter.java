/*
 * Feeds the workbench banner pager. Each page is an ImageView loaded from the registry server's ad
 * image URL, and tapping a page opens the entry's H5 page in MyWebViewActivity. addData appends to
 * the list and clearList empties it; each then calls notifyDataSetChanged so the pager redraws.
 * The page view itself serves as the pager's key: isViewFromObject matches it and destroyItem
 * removes it.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台banner Adapter
 */
public class AppHomeBannerAdapter extends AbsPagerAdapter {


    /**
     * Created empty in the constructor and never reassigned in this class, so the null checks
     * below always find a list.
     */
    private List<AppHomeBannerEntity> data;
    private Context mContext;

    public AppHomeBannerAdapter(Context context) {
        mContext = context;
        data = new ArrayList<>();
    }


    @Override
    public int getCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * Appends rather than replaces, so call clearList first to swap in a whole new set. A null
     * argument still triggers a redraw.
     */
    public void addData(List<AppHomeBannerEntity> data) {
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and getCount() - 1, or List.get throws
     * IndexOutOfBoundsException.
     */
    public AppHomeBannerEntity getItem(int position) {
        if (data != null) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        // FIT_XY stretches the image to fill the view exactly, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        final AppHomeBannerEntity imgFile = getItem(position);
        if (imgFile != null) {
            ImageLoader.getInstance().displayImage(
                    ApplicationRequestApi.getAdImgUrl(ApiApplication.getRegistryServerUrl(), imgFile.getEntryPicture()), imageView, UnificationAppModuleApplication.appHomeDisplayImgOption);
            imageView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an entry with a blank H5 URL does nothing.
                    if (!StringUtils.isBlank(imgFile.getEntryH5Url())) {
                        Intent withId = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        withId.putExtra("showNativeActionbar", "1");
                        withId.putExtra("url", imgFile.getEntryH5Url());
                        withId.putExtra("tokenFlag", "1");
                        withId.putExtra("supportZoom", true);
                        withId.putExtra("setNativeTitle", true);
                        mContext.startActivity(withId);
                    }
                }
            }, null));

        }
        // The height keeps a 100:117 ratio to the screen width minus 10 pixels. With widthPixels
        // 1080 the height is 1070 * 100 / 117 = 914 after integer division.
        container.addView(imageView, new ViewGroup.LayoutParams(DisplayUtil.widthPixels, (DisplayUtil.widthPixels - 10) * 100 / 117));

        return imageView;
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // True only for the ImageView returned by instantiateItem, because that view is the key
        // object.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
