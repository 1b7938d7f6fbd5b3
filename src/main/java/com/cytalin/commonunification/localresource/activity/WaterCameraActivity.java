/*
 * Runs a watermark camera screen. A back-camera preview fills a SurfaceView, and a shutter press
 * captures a JPEG that is scaled down, rotated and shown in an ImageView under an overlay of app
 * name, time, date, user name and location. The status field moves between "take_picture" and
 * "show_picture": updateBtnTxt redraws the buttons from it, and PicCallBacKImpl advances it once a
 * capture arrives. Camera ownership follows the surface callbacks: surfaceCreated opens,
 * surfaceChanged starts the preview, and surfaceDestroyed and onDestroy release. Accepting the
 * photo renders the whole overlay area to a PNG and returns its path to the caller as the activity
 * result.
 */
package com.cytalin.commonunification.localresource.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;

public class WaterCameraActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.AutoFocusCallback {
    private ImageView iv_img;
    private TextView tv_take_picture_cancel;
    private TextView tv_take_picture;
    private TextView tv_take_picture_reset;
    private TextView tv_take_change;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private Camera mCamera;
    /**
     * Replaced by openCamera and refreshed by surfaceCreated so it describes the camera selected
     * by mCameraId.
     */
    private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private int mCameraId;
    private String systemTime;
    private String systemHHMM;
    private String location;
    private String locationType;
    private RelativeLayout rel_img_data;
    /**
     * Only "take_picture" and "show_picture" are acted on; any other value makes both updateBtnTxt
     * and the shutter click do nothing.
     */
    private String status = "take_picture";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watercamera_activity);
        // The extras must be read before initViews, which writes them into the watermark overlay;
        // a missing extra stays null.
        systemTime = getIntent().getStringExtra("systemTime");
        systemHHMM = getIntent().getStringExtra("systemHHMM");
        location = getIntent().getStringExtra("location");
        locationType = getIntent().getStringExtra("locationType");
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        iv_img = findViewById(R.id.iv_img);
        tv_take_picture_cancel = findViewById(R.id.tv_take_picture_cancel);
        tv_take_picture = findViewById(R.id.tv_take_picture);
        tv_take_picture_reset = findViewById(R.id.tv_take_picture_reset);
        tv_take_change = findViewById(R.id.tv_take_change);
        mSurfaceView = findViewById(R.id.sfv_camera);
        rel_img_data = findViewById(R.id.rel_img_data);
        ((TextView) findViewById(R.id.tv_app_name)).setText(CommonApplication.getAppImp()
                .getApplicationName());
        ((TextView) findViewById(R.id.tv_cur_time)).setText(systemHHMM);
        ((TextView) findViewById(R.id.tv_cur_date)).setText(CalendarUtil
                .StringFormat(systemTime, "yyyy.MM.dd EE"));
        ((TextView) findViewById(R.id.tv_user_name)).setText(CommonApplication
                .getAppImp().getLoginTokenInfoRealName(""));
        TextView tv_cur_location = findViewById(R.id.tv_cur_location);
        ImageView iv_location_type = findViewById(R.id.iv_location_type);
        // "1" selects the location-pin icon and "2" the wifi icon; any other value leaves whatever
        // image the layout gives iv_location_type.
        if ("1".equals(locationType)) {
            iv_location_type.setImageResource(com.cytalin.instantmessage.library.R.drawable.water_camera_location);
        } else if ("2".equals(locationType)) {
            iv_location_type.setImageResource(com.cytalin.instantmessage.library.R.drawable.water_camera_wifi);
        }
        tv_cur_location.setText(location);
        // Applies the starting "take_picture" state, so the preview is visible and the reset
        // button and result image are hidden.
        updateBtnTxt();
    }

    private void initData() {
        mSurfaceView.setFocusable(true);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        // Registers this activity for surface events; the preview is started only from
        // surfaceChanged, after the surface exists.
        mSurfaceHolder.addCallback(this);
        mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    private void initListener() {
        tv_take_picture.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In capture state the shutter only requests a JPEG; status changes inside
                // PicCallBacKImpl when the image arrives, so updateBtnTxt here still draws the
                // capture layout.
                if ("take_picture".equals(status)) {
                    mCamera.takePicture(null, null, new PicCallBacKImpl());
                    updateBtnTxt();
                } else if ("show_picture".equals(status)) {
                    //使用此图片,返回原水印拍照的图片
                    //把当前组件的截图保存在sd卡
                    Bitmap screenPhoto = getScreenPhoto(rel_img_data);
                    // Naming by the current millisecond keeps successive saves from overwriting
                    // each other unless two land in the same millisecond.
                    String imgName = System.currentTimeMillis() + ".png";
                    String saveSdcardAndGallery = FileUtils.savephoto(FileUtils.SDPATH_TEMP + "/", imgName, screenPhoto);
                    Intent intent = new Intent();
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(saveSdcardAndGallery);
                    // The caller receives a one-element list of saved paths under "data" together
                    // with RESULT_OK.
                    intent.putExtra("data", strings);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }, null));
        //取消
        tv_take_picture_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null));
        //切换摄像头
        tv_take_change.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, null));
        //重置拍照
        tv_take_picture_reset.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // updateBtnTxt makes the SurfaceView visible again; its surface was destroyed
                // while hidden, so surfaceCreated and surfaceChanged reopen the camera and restart
                // the preview.
                status = "take_picture";
                updateBtnTxt();
            }
        }, null));
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //执行对焦
                mCamera.autoFocus(WaterCameraActivity.this);
                // Returning false leaves the touch unconsumed; each touch starts a focus pass, and
                // onAutoFocus shows a toast when it succeeds.
                return false;
            }
        });
    }

    /**
     * Only the capture branch makes views visible again; the show branch hides the camera-switch
     * button, and nothing in this method shows it later.
     */
    private void updateBtnTxt() {
        if ("take_picture".equals(status)) {
            tv_take_picture.setText("拍照");
            mSurfaceView.setVisibility(View.VISIBLE);
            tv_take_picture_reset.setVisibility(View.GONE);
            iv_img.setVisibility(View.GONE);
        } else if ("show_picture".equals(status)) {
            tv_take_picture.setText("使用照片");
            tv_take_change.setVisibility(View.GONE);
            tv_take_picture_reset.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        // 检查设备是否有硬件相机，并请求使用相机
        if (checkCameraHardware(this) && mCamera == null) {
            openCamera();
        }
        super.onStart();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // Opens the camera selected by mCameraId when none is open yet and refreshes
            // cameraInfo to match; a failure closes the screen, as in openCamera.
            if (mCamera == null) {
                mCamera = Camera.open(mCameraId);
            }
            Camera.getCameraInfo(mCameraId, cameraInfo);
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtil.showToast(WaterCameraActivity.this, "无法打开相机");
            finish();
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            //对焦成功
            ToastUtil.showToast(WaterCameraActivity.this, "对焦成功");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        if (mCamera != null) {
            // Runs on every size or format change, binding the holder again and restarting the
            // preview.
            startPreview(mCamera, mSurfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (mCamera != null) {
            // The preview is stopped before release, and nulling mCamera lets onStart and
            // surfaceCreated know they must open a fresh camera.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 检查此设备是否有摄像头。
     */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // 设备有相机
            return true;
        } else {
            // 设备没有相机
            return false;
        }
    }

    /**
     * 打开相机.
     */
    private void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        cameraInfo = info;
        // Only the back-camera id is handled; Camera.open() with no argument opens the first
        // back-facing camera, which matches the initial mCameraId. A failure shows a toast and
        // closes the screen.
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            try {
                //打开相机
                mCamera = Camera.open();
                //开启预览
                mCamera.startPreview();
            } catch (Exception e) {
                //打开相机失败
                ToastUtil.showToast(WaterCameraActivity.this, "无法打开相机");
                finish();
            }
        }
    }

    /**
     * 开始预览
     */
    private void startPreview(Camera mCamera, SurfaceHolder mSurfaceHolder) {
        // The preview is turned 90 degrees; captured pictures are rotated separately in
        // PicCallBacKImpl.
        mCamera.setDisplayOrientation(90);

        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        mCamera.startPreview();
    }


    /**
     * 释放相机
     */
    private void stopPreview() {
        if (mCamera != null) {
            mCamera.release();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the camera here in case surfaceDestroyed has not already done so.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onDestroy();
    }

    /**
     * 拍照回调
     */
    private class PicCallBacKImpl implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (data != null) {
                    // The sample size comes from the JPEG length in whole KB (integer division).
                    // For example, 400,000 bytes is 390 KB, so the value is 2 and the image
                    // decodes at half width and height. 600,000 bytes is 585 KB, giving 3. Sizes
                    // up to 350 KB, and exactly 450 KB, keep full resolution.
                    if ((data.length) / 1024 > 350 && (data.length) / 1024 < 450) {
                        options.inSampleSize = 2;
                    } else if ((data.length) / 1024 > 450) {
                        //缩小为原来的1/3
                        options.inSampleSize = 3;
                    }
                }
                options.inInputShareable = true;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
                        data.length, options);
                Matrix matrix = new Matrix();
                // The decoded bitmap is turned 90 degrees clockwise to match the rotated preview;
                // the source is recycled once the rotated copy is in the ImageView.
                matrix.postRotate(90);//顺时针旋转90度
                Bitmap b1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                iv_img.setImageBitmap(b1);
                bitmap.recycle();
                iv_img.setVisibility(View.VISIBLE);
                mSurfaceView.setVisibility(View.GONE);
                // Status is set only after the image is on screen, so any failure above leaves the
                // capture state; updateBtnTxt below runs in both cases.
                status = "show_picture";
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateBtnTxt();
        }
    }

    private Bitmap getScreenPhoto(View view) {
        // Renders rel_img_data, which holds the photo and watermark text, through its drawing
        // cache, so the saved PNG matches what is on screen. The cache is dropped once the
        // view-sized bitmap exists.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getWidth(), view.getHeight());
        view.destroyDrawingCache();
        return bitmap;
    }
}
