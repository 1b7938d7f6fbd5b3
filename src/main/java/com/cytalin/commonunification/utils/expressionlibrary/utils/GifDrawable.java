/*
 * AnimationDrawable built from decoded GIF frames, each set to 50 by 50 pixels. It keeps its own
 * current frame index instead of running the platform animation. AnimatedImageSpan calls nextFrame
 * on a timer, and each call notifies the UpdateListener so the host view redraws.
 */
package com.cytalin.commonunification.utils.expressionlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class GifDrawable extends AnimationDrawable {


	private int mCurrentIndex = 0;


	private UpdateListener mListener;


	public GifDrawable(Context context, InputStream is, UpdateListener updateListener) {

		mListener = updateListener;


		// Reads the stream once, then adds each decoded frame with its delay as that frame's
		// duration.
		GifHelper helper = new GifHelper();
		helper.read(is);
		int count = helper.getFrameCount();
		for (int i = 0; i < count; i++) {
			Bitmap bitmap = helper.getFrame(i);
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			drawable.setBounds(0, 0, 50, 50);
			addFrame(drawable, helper.getDelay(i));
			if (i == 0) {
				setBounds(0, 0, 50, 50);
			}

		}
	}


	public void nextFrame() {

		// Wraps to 0 after the last frame. For example, with 4 frames, index 3 goes to 0.
		mCurrentIndex = (mCurrentIndex + 1) % getNumberOfFrames();
		if (mListener != null) {
			mListener.update();
		}
	}


	public int getFrameDuration() {

		return getDuration(mCurrentIndex);
	}


	public Drawable getDrawable() {

		return getFrame(mCurrentIndex);
	}

	public void setUpdateListener(UpdateListener updateListener) {

		mListener = updateListener;
	}

	
	public interface UpdateListener {

        void update();

	}
}
