/*
 * Builds a SpannableString in which expression keys starting with '/' are covered by image spans;
 * the text itself is left unchanged. A key found in the GIF map gets an AnimatedImageSpan over a
 * GifDrawable wired to the caller's listener. A key found only in the static map gets a shrunken
 * bitmap ImageSpan. Two scanning variants are provided.
 */
package com.cytalin.commonunification.utils.expressionlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.cytalin.commonunification.utils.expressionlibrary.expressdata.FaceData;

public class ExpressionUtil {


	/**
	 * Replaces expression keys in the text with image spans, looking each candidate up directly in the key maps.
	 * @param context
	 * @param str
	 * @param updateListener
	 * @return
	 */
	public static SpannableString getExpressionString(Context context, String str, GifDrawable.UpdateListener updateListener) {
		SpannableString spannableString = new SpannableString(str);
		// Any exception ends the scan, and the spans already set stay on the returned string.
		try {
			int length = str.length();
			for (int i = 0; i < length; i++) {
				String expression = "";
				if (str.charAt(i) == '/') {
					// Grows a candidate from this '/' one character at a time and looks it up
					// after each step, GIF map first. The first match is also the shortest, and it
					// is spanned over [i, j+1). For example, if "/ab/" were a key, "x/ab/" gets a
					// span over 1..5, and the closing '/' at 4 then starts its own scan.
					for (int j = i; j < length; j++) {
						char k = str.charAt(j);
						expression += k;
						if (expression.contains("/")) {
							Integer gif = FaceData.gifFaceInfo.get(expression);
							Integer stat = null;
							if (gif == null) {
								stat = FaceData.staticFaceInfo.get(expression);
							}
							if (gif != null) {
								GifDrawable gifDrawable =
										new GifDrawable(context, context.getResources().openRawResource(gif.intValue()), updateListener);
								AnimatedImageSpan imageSpan = new AnimatedImageSpan(gifDrawable);
								spannableString.setSpan(imageSpan, i, j + 1,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								break;
							}
							if (stat != null) {
								Bitmap myBitmap =
										BitmapFactory.decodeResource(context.getResources(),
												stat.intValue());
								// Static images shrink to 40% and then lose 10 more pixels per
								// side. For example, a 100 x 80 bitmap becomes 30 x 22.
								Bitmap newBm =
										Bitmap.createScaledBitmap(myBitmap,
												(int) (myBitmap.getWidth() * 0.40) - 10,
												(int) (myBitmap.getHeight() * 0.40) - 10, false);
								ImageSpan imageSpan =
										new ImageSpan(context, newBm);
								spannableString.setSpan(imageSpan, i,
										j + 1,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {

		}
		return spannableString;
	}


	/**
	 * Replaces expression keys in the text with image spans, looking each candidate up directly in the key maps.
	 * @param context
	 * @param str
	 * @param updateListener
	 * @return
	 */
	public static SpannableString getExpressionString1(Context context, String str, GifDrawable.UpdateListener updateListener) {
		SpannableString spannableString = new SpannableString(str);
		try {
			int length = str.length();

			for (int i = 0; i < length; i++) {
				String expression = "";
				if (str.charAt(i) == '/') {
					// This variant seeds the candidate with the '/' and keeps scanning after a
					// match. expression is reset, so the following text builds a new candidate,
					// and its span starts at j - expression.length() + 1. That start is i for the
					// first match and the character after the previous match for later ones.
					int k = i + 1;
					int l = str
							.subSequence(0, length).length();
					expression += '/';
					for (int j = k; j < l; j++) {
						char k1 = str.charAt(j);
						expression += k1;
						if (expression.contains("/")) {
							Integer gif = FaceData.gifFaceInfo.get(
									expression);
							Integer stat = null;
							if (gif == null) {
								stat = FaceData.staticFaceInfo.get(
										expression);
							}
							if (gif != null) {
								GifDrawable gifDrawable =
										new GifDrawable(context, context.getResources().openRawResource(gif.intValue()), updateListener);
								AnimatedImageSpan imageSpan = new AnimatedImageSpan(gifDrawable);
								spannableString.setSpan(imageSpan, j - expression.length() + 1, j + 1,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								expression = "";
								continue;
							}
							if (stat != null) {
								Bitmap myBitmap =
										BitmapFactory.decodeResource(context.getResources(),
												stat.intValue());
								Bitmap newBm =
										Bitmap.createScaledBitmap(myBitmap,
												(int) (myBitmap.getWidth() * 0.40) - 10,
												(int) (myBitmap.getHeight() * 0.40) - 10, false);
								ImageSpan imageSpan =
										new ImageSpan(context, newBm);
								spannableString.setSpan(imageSpan, j - expression.length() + 1,
										j + 1,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								expression = "";
							}
						}
					}
				}
			}
		} catch (Exception e) {

		}
		return spannableString;
	}
}
