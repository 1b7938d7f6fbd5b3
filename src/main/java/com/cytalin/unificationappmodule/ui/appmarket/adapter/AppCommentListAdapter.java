/*
 * Binds each app comment to a row showing the commenter's avatar, a title, the content, the time
 * and a star rating. It keeps no holder class of its own and fetches each child through
 * ViewHolder.get on the row. Blank title or content hides that view, and an empty score is treated
 * as zero before it reaches the rating bar.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.application.entity.AppCommentEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AppCommentListAdapter extends MyBaseAdapter<AppCommentEntity> {

	public AppCommentListAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View convertToView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			contentView = mInflater.inflate(R.layout.app_commentlist_item,
					parent, false);
		}

		// The row is inflated only when none is recycled, so every field below must be set on
		// every call to overwrite the previous comment.
		AppCommentEntity appCommentEntity = getItem(position);
		// 头像
		RoundImageView headImage = ViewHolder.get(contentView,
				R.id.app_comment_avator);
		// The avatar URL comes from UserInfoUtils.getAvatarUrl applied to the comment's photo
		// value, and it is loaded with the user logo display options.
		ImageLoader.getInstance().displayImage(
				UserInfoUtils.getAvatarUrl(appCommentEntity
						.getCommentByPhoto()), headImage,
				UnificationAppModuleApplication.userLogoDisplayImgOption);
		TextView commentTitle = ViewHolder.get(contentView,
				R.id.tv_app_comment_title);
		// Visibility is set in both branches because a recycled row keeps the last comment's
		// state. The text is still set even when the view is hidden.
		if (StringUtils.isBlank(appCommentEntity.getCommentTitle())) {
			commentTitle.setVisibility(View.GONE);
		} else {
			commentTitle.setVisibility(View.VISIBLE);
		}
		commentTitle.setText(appCommentEntity.getCommentTitle());

		TextView commentDesc = ViewHolder.get(contentView,
				R.id.tv_app_comment_content);
		if (StringUtils.isBlank(appCommentEntity.getCommentContent())) {
			commentDesc.setVisibility(View.GONE);
		} else {
			commentDesc.setVisibility(View.VISIBLE);
		}
		commentDesc.setText(appCommentEntity.getCommentContent());

		TextView commentTime = ViewHolder.get(contentView,
				R.id.tv_app_comment_time);

		commentTime.setText(appCommentEntity.getCommentTime());

		RatingBar rb_evaluate_app = ViewHolder.get(contentView,
				R.id.rb_evaluate_app);
		// An empty score becomes "0", so the bar shows no stars. A score of "4.5" becomes a rating
		// of 4.5. A non-numeric score makes Float.parseFloat throw NumberFormatException.
		String score = appCommentEntity.getScore();
		if (StringUtils.isEmpty(score)) {
			score = "0";
		}
		rb_evaluate_app.setRating(Float.parseFloat(score));

		return contentView;
	}

}
