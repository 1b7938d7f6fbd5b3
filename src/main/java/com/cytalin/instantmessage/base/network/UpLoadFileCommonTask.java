/*
 * Uploads one file on a background thread through UploadUtil and reports the result to the
 * subclass's onSuccess or onError. The constructors only store settings. doInBackground either
 * sends the file as it is or first compresses it with BitmapUtil, and sets the public fileName
 * along the way. onPostExecute runs afterwards on the AsyncTask callback and maps a null result,
 * or an exception from onSuccess, to onError.
 */
package com.cytalin.instantmessage.base.network;

import android.content.Context;

import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.UploadUtil;

import java.io.IOException;
import java.util.Map;

public abstract class UpLoadFileCommonTask extends AsyncTask<Void, Void, String> {

	public String uploadFile;  //需要上传的路径
	public String fileName;	//上传文件路径

	private String url;
	private Map<String, String> header;
	private Map<String, String> param;
	private String fileNameKey;
	private String fileKey;
	private boolean isCompress;
	/**
	 * With the four-argument-shorter constructor, orignalPic stays true and quality stays -1, so
	 * no quality value is ever passed to BitmapUtil.
	 */
	private boolean orignalPic = true; //是否原图上传，默认是原图
	private int quality =-1; //图片质量
	private Context mContext;

	public UpLoadFileCommonTask(Context mContext, String url, Map<String, String> header, Map<String, String> param, String fileNameKey,
	                            String fileKey, String uploadFile, boolean isCompress) {
		this.mContext = mContext;
		this.url = url;
		this.header = header;
		this.param = param;
		this.fileNameKey = fileNameKey;
		this.fileKey = fileKey;
		this.uploadFile = uploadFile;
		this.isCompress = isCompress;
	}

	public UpLoadFileCommonTask(Context mContext, String url, Map<String, String> header, Map<String, String> param, String fileNameKey,
	                            String fileKey, String uploadFile, boolean isCompress,boolean orignalPic,int quality) {
		this.mContext = mContext;
		this.url = url;
		this.header = header;
		this.param = param;
		this.fileNameKey = fileNameKey;
		this.fileKey = fileKey;
		this.uploadFile = uploadFile;
		this.isCompress = isCompress;
		this.orignalPic = orignalPic;
		this.quality = quality;
	}

	@Override
	protected String doInBackground(Void... params) {
		UploadUtil uploadUtil = new UploadUtil(url);
		String uploadResult = null;
		if (!isCompress) {	//是否压缩
			// fileName is the text after the last '/', for example "/sdcard/a/b.jpg" gives
			// "b.jpg"; a path with no '/' is kept whole.
			fileName = uploadFile.substring(uploadFile.lastIndexOf("/") + 1);
			uploadResult = uploadUtil.uploadFile(header, param, fileNameKey, fileKey, uploadFile);
		} else {
			try {
				// -1 is passed when uploading the original picture, otherwise quality is used. The
				// returned string is stored in fileName and is what uploadBitmap sends; an empty
				// result skips the upload and leaves the result null.
				fileName = BitmapUtil.revitionImageSize(mContext, uploadFile, orignalPic == true?-1:quality); //主要压质量
				if (!StringUtils.isEmpty(fileName)) {
					uploadResult = uploadUtil.uploadBitmap(mContext, header, param, fileNameKey, fileKey, fileName);
				}
			} catch (IOException e) {
				// An IOException leaves uploadResult null, which onPostExecute reports as onError.
				e.printStackTrace();
			}
		}

		return uploadResult;
	}

	@Override
	protected void onPostExecute(String o) {
		try {
			if (o!=null) {
				onSuccess(o);
			} else {
				onError();
			}
		} catch (Exception e){
			onError();
		}

	}

	public abstract void onSuccess(String json);

	public abstract void onError();
}
