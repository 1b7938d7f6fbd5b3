/*
 * Shows each home ad entry as one centred image sized to fit two across, and opens the entry's web
 * page on tap. Each inflated row keeps its image view in an AdHolder tag for reuse. The image URL
 * is built from the registry server URL and the entry's picture, then loaded through the shared
 * ImageLoader with the module's home display options. The rest of the binding matches the
 * four-across variant except for the size and the centring.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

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

public class AdListAdapter extends MyBaseAdapter<HomeAdEntity> {
	public AdListAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View convertToView(int position, View contentView, ViewGroup parent) {
		AdHolder adHolder = null;

		if (contentView == null) {
			contentView = mInflater.inflate(R.layout.home_ad_item_layout,
					parent, false);
			adHolder = new AdHolder();
			adHolder.iv_ad_img = (ImageView) contentView
					.findViewById(R.id.iv_ad_img);
			contentView.setTag(adHolder);
		} else {
			// The cast assumes the recycled view was inflated from home_ad_item_layout by an
			// adapter that uses this holder.
			adHolder = (AdHolder) contentView.getTag();
		}

		final HomeAdEntity adEntity = getItem(position);

		String imgUrl = ApplicationRequestApi.getAdImgUrl(
				ApiApplication.getRegistryServerUrl(),
				adEntity.getEntryPicture());
		
		ImageLoader.getInstance()
				.displayImage(imgUrl, adHolder.iv_ad_img,
						UnificationAppModuleApplication.appHomeDisplayImgOption);

		// Two images with 60 px held back for each come out of DisplayUtil.widthPixels. For 1080
		// this gives (1080 - 120) / 2 = 480. The height is then 9 * 480 / 11 = 392 after integer
		// division.
		int width = (DisplayUtil.widthPixels - 60 * 2) / 2;
		int height =9 * width / 11;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		// Centring on both axes keeps the fixed-size image in the middle of its frame when the
		// cell is larger than the image.
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		adHolder.iv_ad_img.setLayoutParams(params);
		
		// Rebinding replaces the listener, and the captured final entry makes a recycled row open
		// its current item's URL.
		contentView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Invalid or missing URLs are ignored, so the tap has no effect.
				if (StringUtils.isValidUrl(adEntity.getEntryH5Url())) {
					Intent kuanghuanIntent = StartActivityTools
							.getActivityIntent(mContext, "MyWebViewActivity");
					// The order of the extras does not matter. The string and boolean types must
					// match what the web view activity reads.
					kuanghuanIntent
							.putExtra("url", adEntity.getEntryH5Url());
					kuanghuanIntent.putExtra("showNativeActionbar", "1");
					kuanghuanIntent.putExtra("tokenFlag", "1");
					kuanghuanIntent.putExtra("supportZoom", true);
					kuanghuanIntent.putExtra("setNativeTitle", true);
					mContext.startActivity(kuanghuanIntent);
				}
			}
		}, null));
		
		return contentView;
	}

	private final static class AdHolder {
		ImageView iv_ad_img;
	}

}
