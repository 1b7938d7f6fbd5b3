/*
 * Loads the images of a list of folder items one after another through Universal Image Loader,
 * then crops each into a square thumbnail and merges them into one bitmap that it hands to the
 * listener. The constructor starts the first load. Each completed, failed or cancelled callback
 * advances the shared counter i and starts the next load, so loads run strictly in sequence and
 * composition begins only after the last one. Loaded bitmaps go into the caller's map keyed by
 * URI, and the matching item's key is set so load() can find them.
 */
package com.cytalin.instantmessage.base.nineImage;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cytalin.unificationapilibrary.board.entity.FolderPlaceModel;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 九宫组合图片工具类
 * 
 * 通过 DeskNineImageLoadingListener.onBitmap(Bitmap bitmap) 返回合成完成的图片
 */
public class DeskNineImageLoading implements ImageLoadingListener {

	private List<String> uriData = new ArrayList<String>();
	private DeskNineImageLoadingListener loadingListener;
	private int backBitmapWidth, backBitmapHeiht;
	private List<FolderPlaceModel> mList;
	private List<BitmapUtil.InnerBitmapEntity> myBitmapEntities;
	private Map<String, Bitmap> map;
	private DisplayImageOptions userLogoDisplayImgOption;
	private ImageView tempImage;
	/**
	 * Index into uriData of the load in flight; the loops in the constructor and onLoadingComplete
	 * use their own local i and leave this field alone.
	 */
	private int i = 0;

	public DeskNineImageLoading(ImageView tempImage,
			List<FolderPlaceModel> mList,
			List<BitmapUtil.InnerBitmapEntity> myBitmapEntities, Map<String, Bitmap> map,
			DisplayImageOptions userLogoDisplayImgOption,
			DeskNineImageLoadingListener loadingListener, int backBitmapWidth,
			int backBitmapHeiht) {
		this.map = map;
		this.backBitmapWidth = backBitmapWidth;
		this.backBitmapHeiht = backBitmapHeiht;
		this.userLogoDisplayImgOption = userLogoDisplayImgOption;
		this.loadingListener = loadingListener;
		this.mList = mList;
		this.myBitmapEntities = myBitmapEntities;
		// Images load into this private copy, which only borrows the caller's context and layout
		// params, so the caller's view is never changed.
		this.tempImage = new ImageView(tempImage.getContext());
		this.tempImage.setLayoutParams(tempImage.getLayoutParams());
		uriData.clear();
		int size = mList.size();
		for (int i = 0; i < size; i++) {
			FolderPlaceModel temp = mList.get(i);
			if (!TextUtils.isEmpty(temp.getUri())) {
				uriData.add(temp.getUri());
			}
		}
		// With no non-empty URI, nothing is requested, no callback arrives and onBitmap is never
		// called.
		if (uriData.size() > 0) {
			ImageLoader.getInstance().displayImage(uriData.get(0),
					this.tempImage, userLogoDisplayImgOption, this);
		}
	}

	public interface DeskNineImageLoadingListener {
		/**
		 * DeskNineImageLoading结束时回调，返回合成后的图片
		 * 
		 * @param bitmap
		 */
		public void onBitmap(Bitmap bitmap);
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		i++;
		if (i < uriData.size()) {
			ImageLoader.getInstance().displayImage(uriData.get(i),
					tempImage, this);
		} else {
			load();
		}
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap loadedImage) {
		if (loadedImage != null) {
			int size = mList.size();
			for (int i = 0; i < size; i++) {
				// Only the first item with this URI gets its key set; if two items share a URI, it
				// is loaded twice and the later item's key stays as it was.
				if (arg0.equals(mList.get(i).getUri())) {
					mList.get(i).key = arg0;
					break;
				}
			}
			map.put(arg0, loadedImage);
		}
		i++;
		if (i < uriData.size()) {
			ImageLoader.getInstance().displayImage(uriData.get(i),
					tempImage, userLogoDisplayImgOption, this);
		} else {
			load();
		}
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		i++;
		if (i < uriData.size()) {
			ImageLoader.getInstance().displayImage(uriData.get(i),
					tempImage, userLogoDisplayImgOption, this);
		} else {
			load();
		}
	}

	private void load() {
		// Thumbnails follow mList, not uriData, so myBitmapEntities needs at least mList.size()
		// entries; with three items of which one has no URI, two loads run and three slots are
		// still built.
		Bitmap[] thumbnails = new Bitmap[mList.size()];
		int size = mList.size();
		for (int ti = 0; ti < size; ti++) {
			// Both sides come from the entity's width cast to int, so the center-cropped thumbnail
			// is always square.
			thumbnails[ti] = ThumbnailUtils.extractThumbnail(map.get(mList
					.get(ti).key), (int) myBitmapEntities.get(ti).width,
					(int) myBitmapEntities.get(ti).width);
		}
		Bitmap combined = BitmapUtil.getCombineBitmaps(backBitmapWidth,
				backBitmapHeiht, myBitmapEntities, thumbnails);
		if (loadingListener != null) {
			loadingListener.onBitmap(combined);
		}
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}
}
