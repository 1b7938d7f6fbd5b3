/*
 * Shows a full-screen dialog with no title that holds one image, placed at the point recorded in
 * BottomDragTabView's static fields. It then runs an ExplosionField effect on that image and
 * dismisses itself when the effect reports its end. The two-argument constructor casts the context
 * to Activity, attaches the explosion field to that activity's window and records the screen size.
 * onCreate positions the image, and show sizes the window and waits for layout before exploding
 * the image.
 */
package com.cytalin.commonunification.ui.draggridview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.explosion.ExplosionField;

/**
 * 动画弹出框
 *
 */
public class BombDialog extends Dialog implements ExplosionField.ExplosionFieldListener {
	private int screenWidth;
	private int screenHeight;

	private Context mContext;

	private ExplosionField mExplosionField;
	private ImageView img;
	private int statusHeight = 0;

	@SuppressWarnings("unused")
	public BombDialog(Context context) {
		super(context);
	}

	public BombDialog(Context context, int theme) {
		super(context, theme);

		this.mContext = context;

		setOwnerActivity((Activity) mContext);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		mExplosionField = ExplosionField.attach2Window((Activity) mContext);
		mExplosionField.setExplosionFieldListener(this);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setCancelable(true);
		setCanceledOnTouchOutside(true);//点击阴影部分我要让dialog消失
		statusHeight = getStatusBarHeight();
	}

	//获取状态栏高度
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when no such resource exists, which leaves the height at 0.
		if (resourceId > 0) {
			result = mContext.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(mContext, R.layout.unification_uilibrary_module_dialog_bomb, null);
		setContentView(view);
		view.setFocusable(false);
		img = (ImageView) view.findViewById(R.id.img);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// The image's top-left corner is the drag point minus half the stored view size, and the
		// top margin also drops statusHeight; for example, point (300, 800), size (60, 40) and a
		// 72-pixel bar give margins of 270 and 708.
		layoutParams.setMargins(BottomDragTabView.dragPoint.x - BottomDragTabView.dragViewWidthHeighPoint.x / 2, BottomDragTabView.dragPoint.y - BottomDragTabView.dragViewWidthHeighPoint.y / 2 - statusHeight, 0, 0);
		img.setLayoutParams(layoutParams);
		if (BottomDragTabView.drawable_2 != null) {
			img.setImageDrawable(BottomDragTabView.drawable_2);
		}
	}

	@Override
	public void show() {
		super.show();

		WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		params.height = screenHeight;
		params.width = screenWidth;
		// A dim amount of 0 means FLAG_DIM_BEHIND darkens nothing, while the window is stretched
		// to the full recorded screen size.
		params.dimAmount = 0.0f;

		getWindow().setAttributes(params);

		img.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Removing the listener on its first call means explode runs at most once
						// per show; if the image measures zero in either dimension, it is not
						// exploded and the dialog stays open until it is cancelled.
						img.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						final int viewHeight = img.getMeasuredHeight();
						final int viewWidth = img.getMeasuredWidth();
						if (viewHeight > 0 && viewWidth > 0) {
							mExplosionField.explode(img);
						}
					}
				});
	}

	@Override
	public void animationEnd() {
		// Called by ExplosionField through the listener registered in the constructor.
		this.dismiss();
	}
}
