/*
 * Stand-in for com.github.lzyzsd.jsbridge.CustomWebChromeClient of the JsBridge variant over the
 * Tencent X5 WebView, which no Maven registry serves. Written from its callers: a chrome client
 * that answers the page's file inputs. It keeps the page's pending callback in uploadMessage (for
 * onShowFileChooser) or mUploadMessage (for openFileChooser), starts a screen for the pick, and the
 * activity hands the result to that callback in onActivityResult (WebViewBaseActivity):
 *   2222 / 1111  camera picture written to the image path given to the constructor (getImageUri)
 *   6666 / 5555  the app's image picker screen ("data": list of paths)
 *   4444 / 5555  the app's file picker screen ("data": list of paths)
 */
package com.github.lzyzsd.jsbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class CustomWebChromeClient extends WebChromeClient {
    private static final String TAG = "CustomWebChromeClient";
    public static final int REQUEST_CAMERA_MULTIPLE = 2222;
    public static final int REQUEST_CAMERA_SINGLE = 1111;
    public static final int REQUEST_IMAGE_MULTIPLE = 6666;
    public static final int REQUEST_PICK_SINGLE = 5555;
    public static final int REQUEST_FILE_MULTIPLE = 4444;

    /** The page's callback of onShowFileChooser, until the pick comes back. */
    public ValueCallback<Uri[]> uploadMessage;
    /** The page's callback of openFileChooser, until the pick comes back. */
    public ValueCallback<Uri> mUploadMessage;

    protected final Activity activity;
    private final String imagePath;
    private Uri imageUri;

    /**
     * @param activity  the screen that receives the pick in onActivityResult
     * @param imagePath where a camera picture is to be written; blank when there is none
     */
    public CustomWebChromeClient(Activity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    /** The picture the camera was asked to write, or null before any camera pick. */
    public Uri getImageUri() {
        return imageUri;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
        }
        uploadMessage = filePathCallback;
        boolean capture = params != null && params.isCaptureEnabled();
        boolean image = params != null && acceptsImages(params.getAcceptTypes());
        if (capture && startCamera(REQUEST_CAMERA_MULTIPLE)) {
            return true;
        }
        if (image && startPicker("ImagePickerActivity", false, REQUEST_IMAGE_MULTIPLE)) {
            return true;
        }
        if (startPicker("FilePickActivity", false, REQUEST_FILE_MULTIPLE)) {
            return true;
        }
        uploadMessage = null;
        return false;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = uploadFile;
        boolean capture = captureType != null && captureType.length() > 0;
        boolean image = acceptsImages(new String[]{acceptType});
        if (capture && startCamera(REQUEST_CAMERA_SINGLE)) {
            return;
        }
        if (image && startPicker("ImagePickerActivity", true, REQUEST_PICK_SINGLE)) {
            return;
        }
        if (startPicker("FilePickActivity", true, REQUEST_PICK_SINGLE)) {
            return;
        }
        mUploadMessage.onReceiveValue(null);
        mUploadMessage = null;
    }

    private static boolean acceptsImages(String[] acceptTypes) {
        if (acceptTypes == null) {
            return false;
        }
        for (String type : acceptTypes) {
            if (type != null && (type.startsWith("image/") || type.contains(".jpg") || type.contains(".png"))) {
                return true;
            }
        }
        return false;
    }

    /** Asks a camera app for a picture; it is written through the media store under imagePath's name. */
    private boolean startCamera(int requestCode) {
        if (activity == null || imagePath == null || imagePath.trim().length() == 0) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(imagePath).getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
            imageUri = uri;
            return true;
        } catch (ActivityNotFoundException | SecurityException | IllegalArgumentException e) {
            Log.w(TAG, "no camera for the file input", e);
            return false;
        }
    }

    /** Starts the app's own picker screen of that simple class name, if the manifest declares one. */
    private boolean startPicker(String simpleName, boolean single, int requestCode) {
        if (activity == null) {
            return false;
        }
        String className = findActivity(simpleName);
        if (className == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        if (single) {
            intent.putExtra("singleSelect", true);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private String findActivity(String simpleName) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activityInfo : info.activities) {
                    if (activityInfo.name.endsWith("." + simpleName)) {
                        return activityInfo.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "package not found", e);
        }
        return null;
    }
}
