/*
 * Binds each ad entry to a small-icon cell with an image, a name and a subtitle, laid out for
 * three columns. Each cell also has vertical and horizontal divider views whose visibility is
 * worked out from the position and the item count. Views are looked up once per inflated row and
 * kept in an AdHolder tag. A tap opens the entry's web page through the same web view launch the
 * other ad adapters use.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.HomeAdEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdSmallIcon3ListAdapter extends
		MyBaseAdapter<HomeAdEntity> {

	public AdSmallIcon3ListAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View convertToView(int position, View contentView,
			ViewGroup parent) {
		AdHolder adHolder = null;

		if (contentView == null) {
			contentView = mInflater.inflate(
					R.layout.home_ad_smallicon3_item_layout, parent, false);
			adHolder = new AdHolder();
			adHolder.iv_ad_img = (ImageView) contentView
					.findViewById(R.id.iv_ad_img);
			adHolder.tv_ad_name = (TextView) contentView
					.findViewById(R.id.tv_ad_name);
			adHolder.tv_ad_desc = (TextView) contentView
					.findViewById(R.id.tv_ad_desc);
			adHolder.view_ver_line = contentView
					.findViewById(R.id.view_ver_line);
			adHolder.view_hor_line = contentView
					.findViewById(R.id.view_hor_line);
			contentView.setTag(adHolder);
		} else {
			// The cast assumes the recycled view came from home_ad_smallicon3_item_layout inflated
			// here.
			adHolder = (AdHolder) contentView.getTag();
		}

		// rest is the column index in a three-wide grid. Position 5 gives 2, the last column,
		// which gets GONE, while columns 0 and 1 get VISIBLE.
		int rest = position % 3;
		if (rest == 0) {
			adHolder.view_ver_line.setVisibility(View.VISIBLE);
		} else if (rest == 1) {
			adHolder.view_ver_line.setVisibility(View.VISIBLE);
		} else {
			adHolder.view_ver_line.setVisibility(View.GONE);
		}

		// This runs after the column test, so the vertical divider ends up hidden for every
		// position.
		adHolder.view_ver_line.setVisibility(View.GONE);
		
		// With three or more items, the last three positions hide the horizontal divider and the
		// rest show it. For 7 items, positions 4, 5 and 6 are hidden. With fewer than three items
		// it is hidden everywhere.
		if (getCount() >= 3) {
			if (position == getCount() - 3) {
				adHolder.view_hor_line.setVisibility(View.GONE);
			} else if (position == getCount() - 2) {
				adHolder.view_hor_line.setVisibility(View.GONE);
			} else if (position == getCount() - 1) {
				adHolder.view_hor_line.setVisibility(View.GONE);
			} else {
				adHolder.view_hor_line.setVisibility(View.VISIBLE);
			}
		} else {
			adHolder.view_hor_line.setVisibility(View.GONE);
		}

		// This runs after the count test, so the horizontal divider ends up hidden for every
		// position.
		adHolder.view_hor_line.setVisibility(View.GONE);

		// Name and subtitle are set on every bind, so a recycled cell never shows the previous
		// entry's text.
		final HomeAdEntity adEntity = getItem(position);
		adHolder.tv_ad_name.setText(adEntity.getEntryName());
		adHolder.tv_ad_desc.setText(adEntity.getSubTitle());
		String imgUrl = ApplicationRequestApi.getAdImgUrl(
				ApiApplication.getRegistryServerUrl(),
				adEntity.getEntryPicture());
		ImageLoader.getInstance().displayImage(
				imgUrl,
				adHolder.iv_ad_img,
				UnificationAppModuleApplication.appHomeDisplayImgOption);
		// The listener is replaced on each bind and captures this position's entry, so the tap
		// target follows the item the cell now shows.
		contentView.setOnClickListener(new ClickProxy(1000,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entries without a URL that passes StringUtils.isValidUrl do nothing when tapped.
				if (StringUtils.isValidUrl(adEntity.getEntryH5Url())) {
					Intent kuanghuanIntent = StartActivityTools
							.getActivityIntent(mContext, "MyWebViewActivity");
					// The flags are put as the string "1" and the zoom and title flags as
					// booleans, so the receiving activity must read them with matching types.
					kuanghuanIntent.putExtra("showNativeActionbar", "1");
					kuanghuanIntent
							.putExtra("url", adEntity.getEntryH5Url());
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
		TextView tv_ad_name;
		TextView tv_ad_desc;
		View view_ver_line;
		View view_hor_line;
	}

}
