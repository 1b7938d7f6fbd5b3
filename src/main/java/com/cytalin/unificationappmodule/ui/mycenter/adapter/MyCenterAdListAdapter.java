/*
 * Shows ad entries as image tiles, each loaded from an address built from the registry server URL
 * and the entry's picture field. Every bind sizes the image from the screen width so that two
 * tiles fit side by side in an 11:9 shape. Every bind also sets a click handler that opens the
 * entry's H5 address in the web view activity, but only when that address passes
 * StringUtils.isValidUrl.
 */
package com.cytalin.unificationappmodule.ui.mycenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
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

public class MyCenterAdListAdapter extends MyBaseAdapter<HomeAdEntity> {

    //-- 构造函数 --------------------------------------------------------------------------------------
    public MyCenterAdListAdapter(Context context) {
        super(context);
    }

    //-- class --------------------------------------------------------------------------------------
    private static final class AdHolder {
        ImageView iv_ad_img;
    }


    //-- override --------------------------------------------------------------------------------------

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        AdHolder mAdHolder = null;
        // The layout is inflated with parent and false, so the row gets layout params suited to
        // the parent without being attached yet. The holder caches the image view for reuse.
        if (convertView == null) {
            //建立convertView
            convertView = mInflater.inflate(R.layout.home_ad_item_layout, parent, false);
            mAdHolder = new AdHolder();

            mAdHolder.iv_ad_img = (ImageView) convertView.findViewById(R.id.iv_ad_img);

            convertView.setTag(mAdHolder);
        } else {
            mAdHolder = (AdHolder) convertView.getTag();
        }

        final HomeAdEntity adEntity = getItem(position);
        // Loading runs on every bind with the module application's shared display options, because
        // a recycled view may still show an earlier entry's image.
        ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAdImgUrl(ApiApplication.getRegistryServerUrl(), adEntity.getEntryPicture()), mAdHolder.iv_ad_img, UnificationAppModuleApplication.appHomeDisplayImgOption);

        //屏幕宽度
        int screenWidth = DisplayUtil.widthPixels;

        //扣除4个间隔后，每行放两个广告
        int padding = 20;
        // Four 20-pixel gaps are removed before the width is halved. On a 1080-pixel-wide screen
        // this gives (1080 - 80) / 2 = 500.
        int adWidth = (screenWidth - 4 * padding) / 2;
        //高宽比为9:11
        int adHeight = 9 * adWidth / 11;

        // Fresh params replace the image view's own on each bind and center it through gravity.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(adWidth
                , adHeight);
        lp.gravity = Gravity.CENTER;

        mAdHolder.iv_ad_img.setLayoutParams(lp);

        // adEntity is final, so the listener captures this bind's entry. A recycled row gets a new
        // listener on each bind, so a tap always uses its current entry.
        convertView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries whose H5 address fails the URL check do nothing when tapped.
                if (StringUtils.isValidUrl(adEntity.getEntryH5Url())) {
                    // The web view activity is looked up by name, and the ad's address is passed
                    // as url together with the same extras used by the other link adapters here.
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
}
