/*
 * Shows each HomeAdEntity as a single full-width banner image, loaded asynchronously by Universal
 * Image Loader with the module's shared display options. The image URL is built from the registry
 * server URL and the entity's picture value. Tapping a row opens the entity's H5 URL in the
 * activity named "MyWebViewActivity", but only when that URL is not blank. A per-row AdHolder
 * stored in the view tag saves a child lookup on every bind.
 */
package com.cytalin.unificationappmodule.ui.mycenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.HomeAdEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SingleImgListAdapter extends MyBaseAdapter<HomeAdEntity> {

    public SingleImgListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        AdHolder holder;
        // A new row creates the holder and stores it as the tag; a recycled row reads it back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_ad_item6_layout, parent, false);
            holder = new AdHolder();
            holder.iv_ad_img = (ImageView) convertView.findViewById(R.id.iv_ad_img);
            convertView.setTag(holder);
        } else {
            holder = (AdHolder) convertView.getTag();
        }
        final HomeAdEntity adEntity = getItem(position);
        //加载图片信息
        String photoUrl = ApplicationRequestApi.getAdImgUrl(ApiApplication.getRegistryServerUrl(), adEntity.getEntryPicture());
        ImageLoader.getInstance().displayImage(photoUrl, holder.iv_ad_img, UnificationAppModuleApplication.appHomeDisplayImgOption);

        // The height is fixed to 3/25 of the screen width. Multiplying before dividing keeps
        // precision: for 1080 px, 1080 * 3 = 3240, and 3240 / 25 = 129 after integer truncation.
        int imgWidth = DisplayUtil.widthPixels;
        int imgHeight = imgWidth * 3 / 25;
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
        holder.iv_ad_img.setLayoutParams(frameLayoutParams);
        // The listener is replaced on every bind so it captures the entity now shown, not the one
        // the recycled row held before.
        convertView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isBlank(adEntity.getEntryH5Url())) {
                    // The extras are a mix of String values ("1") and boolean values (true). The
                    // receiving activity has to read each key with the matching type.
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("showNativeActionbar", "1");
                    intent.putExtra("url", adEntity.getEntryH5Url());
                    intent.putExtra("tokenFlag", "1");
                    intent.putExtra("supportZoom", true);
                    intent.putExtra("setNativeTitle", true);
                    mContext.startActivity(intent);
                }
            }
        }, null));

        return convertView;
    }


    private static final class AdHolder {
        ImageView iv_ad_img;
    }
}
