/*
 * Runs a camera barcode and QR scanner screen that also decodes an image picked from the gallery.
 * Once camera permission is held, startScan opens the camera on the preview surface, either at
 * once or later from surfaceCreated as hasSurface decides, and creates a CaptureActivityHandler.
 * Decoded text, from the camera or from DecodeImageThread, arrives in handleDecode. handleDecode
 * routes it by whether it is a JSON object, by the targetViewType and resultUiType Intent extras
 * and by its "t" field, then starts a web view, a native screen or the result screen. For some
 * codes it first queries the server for domain and business info. permissionFlag records a usable
 * camera and gates the flashlight, zoom and focus calls on the shared CameraManager.
 */
package com.cytalin.commonunification.zbar.client;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.zxing.Result;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.PermissionUtil.PermissionCode;
import com.cytalin.commonunification.utils.PermissionUtil.PermissionDesc;
import com.cytalin.commonunification.view.PermissionWindow;
import com.cytalin.commonunification.zbar.camera.CameraManager;
import com.cytalin.commonunification.zbar.decode.CaptureActivityHandler;
import com.cytalin.commonunification.zbar.decode.DecodeImageCallback;
import com.cytalin.commonunification.zbar.decode.DecodeImageThread;
import com.cytalin.commonunification.zbar.view.ViewfinderView;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements SurfaceHolder.Callback so the camera opens only once the preview surface exists.
 * OnClickListener serves the flashlight, back and album views. PermissionCallbacks receives the
 * results that onRequestPermissionsResult forwards to EasyPermissions.
 */
public class CaptureActivity extends CommonActivity implements SurfaceHolder.Callback, OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Non-null only after initCamera has opened the camera driver. startScan and onPause quit it
     * synchronously before dropping it, and handleFocus passes it to requestAutoFocus, so it may
     * be null before the camera opens and after a pause.
     */
    private CaptureActivityHandler handler; //预览Handler
    /**
     * Set true in surfaceCreated and false in surfaceDestroyed. startScan reads it to choose
     * between opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface = false;
    /**
     * 是否播放音乐
     */
    private boolean playBeep;
    /**
     * 是否震动
     */
    private boolean vibrate;
    /**
     * 震动时间
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * 调节声音大小
     */
    private static final float BEEP_VOLUME = 0.20f;
    /**
     * 流
     */
    private MediaPlayer mediaPlayer;
    /**
     * 自定义预览View
     */
    private ViewfinderView viewfinderView;
    private ImageView iv_flashlight;
    /**
     * True means the light is off and the next tap turns it on. light() flips it even when the
     * camera was never opened, so the icon always alternates.
     */
    private boolean flag = true;
    /**
     * Registered in bindViewsInit and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    private ScreenOffReceiver mScreenOffReceiver = new ScreenOffReceiver();
    /**
     * Finger spacing in pixels taken at the last pointer-down or the last zoom step. handleZoom
     * compares each new spacing against it.
     */
    private float mDist;
    /**
     * Reset to false at the start of checkPermissionResult and set true when the camera opens in
     * initCamera or when permission is found granted. light, onTouchEvent and the zoom and focus
     * paths touch the camera only while it is true.
     */
    private boolean permissionFlag = false;
    /**
     * First path returned by the image picker (request 1012). Every startScan decodes it while it
     * is non-blank, and nothing here clears it afterwards.
     */
    private String localPath;
    /**
     * Used only in the show_business branch of handleDecode, where Gson parses it into a
     * MyBusinessEntity.
     */
    private String jsonData;
    /**
     * Selects the top-level routing branch in handleDecode for JSON codes. Any value without a
     * branch, including null, ends at CaptureResultActivity.
     */
    private String targetViewType;
    /**
     * Only the value "1" matters: it opens the dialog-style web view and keeps the scanner open
     * behind it.
     */
    private String resultUiType;
    /**
     * Kept across calls so that handlePermissionWindowHandler can re-show the same window for the
     * same permission instead of building a new one.
     */
    private PermissionWindow permissionWindow;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.capture);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViewsInit() {
        // Reads the launch extras, builds the views and registers the screen-off receiver. It then
        // asks for the camera permission straight away; initView also schedules a second check one
        // second later.
        super.bindViewsInit();
        //防止系统锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setLightStatusBar(R.id.view_actionbar_status);
        jsonData = getIntent().getStringExtra("jsonData");
        targetViewType = getIntent().getStringExtra("targetViewType");
        resultUiType = getIntent().getStringExtra("resultUiType");
        initView();
        iv_flashlight.setOnClickListener(new ClickProxy(1000L, this, null));
        // Starting false makes the first startScan register this class as the surface callback
        // rather than open the camera.
        hasSurface = false;
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOffReceiver, mFilter);

        // The answer comes back through onRequestPermissionsResult to EasyPermissions, which calls
        // onPermissionsGranted or onPermissionsDenied.
        requestPermission();
    }

    /**
     * 请求相机权限
     */
    public void initCameraPermissions() {
        String[] cameraPermissions = {Manifest.permission.CAMERA,};
        if (EasyPermissions.hasPermissions(this, cameraPermissions)) {
            startScan();
        } else {
            handlePermissionWindowHandler(cameraPermissions[0]);
            requestPermission();
        }
    }

    /**
     * 显示权限说明窗口
     */
    public void handlePermissionWindowHandler(String permission) {
        if (permissionWindow == null) {
            permissionWindow = new PermissionWindow(this, PermissionDesc.getPermissionTitle(permission), PermissionDesc.getPermissionDetail(permission), permission);
            permissionWindow.setData();
            permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
        } else {
            if (permissionWindow.type.equals(permission)) {
                if (permissionWindow.showFlag) {
                    permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
                }
            } else {
                permissionWindow = new PermissionWindow(this, PermissionDesc.getPermissionTitle(permission), PermissionDesc.getPermissionDetail(permission), permission);
                permissionWindow.setData();
                permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
            }
        }
    }

    /**
     * The posted task runs on the thread that created this Handler, here the UI thread. It runs
     * 1000 ms after CameraManager.init below, so the camera manager is ready before
     * initCameraPermissions can reach startScan.
     */
    private void initView() {
        setActionBarTitle("扫一扫", R.id.title);
        viewfinderView = findViewById(R.id.viewfinder_view);
        iv_flashlight = findViewById(R.id.iv_flashlight);
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, this);
        setTextViewVisibily("相册", R.id.right_text, this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initCameraPermissions();
            }
        }, 1000);
        // Must run before any CameraManager.get() call, such as those in onPause, initCamera and
        // the touch handlers.
        CameraManager.init(getApplication());
    }

    /**
     * The request code comes from PermissionCode for CAMERA. onActivityResult compares against the
     * same code when the user returns from the settings screen.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA,},
                PermissionCode.getPermissionCode(Manifest.permission.CAMERA));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1012) {
            if (null != data) {
                // Assumes the picker returned a non-empty list. The decode itself starts in
                // startScan, because onResume runs after this result is delivered.
                List<String> list = data.getStringArrayListExtra("data");
                localPath = list.get(0);
            }
        }

        if (PermissionCode.getPermissionCode(Manifest.permission.CAMERA) == requestCode) {
            LogUtils.paintE(true, "onActivityResult=============requestCode=" + requestCode, this);
            LogUtils.paintE(true, "onActivityResult=============resultCode=" + resultCode, this);
            String permisstionName = Manifest.permission.CAMERA;
            // Re-evaluates the permission after the settings screen. A grant starts scanning, and
            // a still permanent denial shows the dialog again.
            checkPermissionResult(permisstionName, requestCode);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.paintE(true, "requestCode is " + requestCode, this);
        // EasyPermissions turns the raw arrays into onPermissionsGranted or onPermissionsDenied
        // calls on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * checkSelfPermission returns a negative value when the permission is denied, and anInt is
     * then normalised to 0, or to 1 when granted. Example: a result of -1 with no rationale to
     * show sets flag, and a dialog offers the settings screen. A result of -1 with a rationale
     * requests the permission again. A grant sets permissionFlag and calls startScan.
     */
    private void checkPermissionResult(String name, int requestCode) {
        // Cleared first so that permissionFlag ends true only on the granted path.
        permissionFlag = false;
        boolean showFlag = ActivityCompat.shouldShowRequestPermissionRationale(this, name);
        int anInt = ContextCompat.checkSelfPermission(this, name);
        boolean flag = false;
        LogUtils.paintE(true, name + " is " + anInt + "=========show is " + showFlag, this);
        if (anInt < 0) {
            if (!showFlag) {
                flag = true;
            }
            anInt = 0;
        } else {
            anInt = 1;
        }
        if (flag) {
            HintDialog dialog = new HintDialog(this, PermissionDesc.getPermissionDesc(name), "", "去设置", true);
            dialog.setCancelCallBack(new BaseDialog.CancelCallBack() {
                @Override
                public void cancelCallBack(Object obj) {
                    // Cancelling the dialog closes the scanner, since it cannot work without the
                    // camera.
                    finish();
                }
            });
            dialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    // Passes the same requestCode so that returning from settings lands in
                    // onActivityResult and runs this check again.
                    CommonApplication.getAppImp().getAppDetailSettingIntent(CaptureActivity.this, requestCode);
                }
            });
        } else {
            if (anInt != 0) {
                permissionFlag = true;
                startScan();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{name}, requestCode);
            }
        }
    }

    /**
     * Builds the player only once: when sound is enabled and no player exists yet. On an
     * IOException mediaPlayer stays null, so playBeepSoundAndVibrate skips the sound and only
     * vibrates.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Play on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(com.cytalin.instantmessage.library.R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // Prepares synchronously, so a later start() in playBeepSoundAndVibrate can play
                // at once without a prepared listener.
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }

    }

    /**
     * If opening the driver throws, the method returns without a handler and without setting
     * permissionFlag, so no decoding runs and light, zoom and focus stay inactive. Camera failures
     * such as a busy or unpermitted camera arrive as RuntimeException.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        permissionFlag = true;
        // startScan always clears handler before reaching this, so each successful open normally
        // gets a new handler.
        if (handler == null) {
            handler = new CaptureActivityHandler(this);
        }
    }

    /**
     * handleDecode calls this for every result, including failure reasons from gallery decoding,
     * so those also beep and vibrate.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final OnCompletionListener beepListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null before the camera has opened and after onPause.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Example: flag starts true, so the first tap calls openLight and shows the hover icon, and
     * the second tap calls offLight. The torch calls are skipped while permissionFlag is false,
     * but the icon still changes.
     */
    public void light() {
        if (flag) {
            if (permissionFlag) {
                CameraManager.get().openLight();
            }
            flag = false;
            iv_flashlight.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_light_hover));
        } else {
            if (permissionFlag) {
                CameraManager.get().offLight();
            }
            flag = true;
            iv_flashlight.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_light));
        }
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().offLight();
        CameraManager.get().closeDriver();
        if (!hasSurface) {
            SurfaceView surfaceView = findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScan();
    }

    /**
     * If the surface already exists, the camera opens now; otherwise surfaceCreated opens it
     * later. No permission check is made here, and initCamera absorbs the failure when the camera
     * is unavailable. After that it sets up sound and vibration and, when localPath is set,
     * decodes that file on a new thread.
     */
    private void startScan() {
        if (handler != null) {
            handler.quitSynchronously();
        }
        handler = null;
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {//activity在paused时但不会stopped,因此surface还存在  
            // 摄像头预览  
            initCamera(surfaceHolder);
        } else {
            // 当surface销毁时，该Activity被暂停或停止时回调本类去移除这个surface  
            surfaceHolder.addCallback(this);
            // 为了兼容低于3.0版本时设置的，已经是默认属性，无需设置  
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn off the beep, while vibration below stays on in
        // every mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();//初始化音效,可以没有  
        vibrate = true;//是否震动
        if (!StringUtils.isBlank(localPath)) {
            new Thread(new DecodeImageThread(localPath, new DecodeImageCallback() {
                @Override
                public void decodeSucceed(Result result) {
                    handleDecode(result.getText());
                }

                @Override
                public void decodeFail(int type, String reason) {
                    // The failure reason is passed to handleDecode as if it were decoded text, so
                    // it goes through the same routing.
                    handleDecode(reason);
                }
            })).start();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mScreenOffReceiver);
        super.onDestroy();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * 对于从后台切换到前台,需要重新初始化界面
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice when the surface is created again without a
        // destroy in between.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
        LogUtils.paintE(true, "===================surfaceCreated=======================", this);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next startScan wait for surfaceCreated instead of opening the camera on a dead
        // surface.
        hasSurface = false;
        LogUtils.paintE(true, "===================surfaceDestroyed=======================", this);
    }

    private class ScreenOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //锁屏后直接销毁界面
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_flashlight) {
            light();

        } else if (i == R.id.left_icon) {
            this.finish();

        } else if (i == R.id.right_text) {
            takePicture();

        }
    }

    /**
     * Single-select picker started for result 1012, which onActivityResult matches to read the
     * chosen path.
     */
    private void takePicture() {
        Intent intent = StartActivityTools.getActivityIntent(this, "ImagePickerActivity");
        intent.putExtra("singleSelect", true);
        startActivityForResult(intent, 1012);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (permissionWindow != null && permissionWindow.isShow()) permissionWindow.close();
        startScan();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (permissionWindow != null && permissionWindow.isShow()) permissionWindow.close();

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            HintDialog dialog = new HintDialog(this, PermissionDesc.getPermissionDesc(perms.get(0)), "", "去设置", true);
            dialog.setCancelCallBack(new BaseDialog.CancelCallBack() {
                @Override
                public void cancelCallBack(Object obj) {
                    finish();
                }
            });
            dialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    CommonApplication.getAppImp().getAppDetailSettingIntent(CaptureActivity.this, requestCode);
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();//得到多点触屏的行为  
        if (event.getPointerCount() > 1) {//得到多点的数目  
            if (action == MotionEvent.ACTION_POINTER_DOWN) {//有两个按下去  
                mDist = getFingerSpacing(event);

            } else if (action == MotionEvent.ACTION_MOVE) {
                if (CameraManager.get().isZoomSupported() && permissionFlag) {
                    CameraManager.get().cancelAutoFocus();
                    handleZoom(event);
                }
            }
        } else {
            if (action == MotionEvent.ACTION_UP && permissionFlag) {
                handleFocus(event);
            }
        }
        return true;
    }

    /**
     * 处理缩放
     */
    private void handleZoom(MotionEvent event) {
        Camera.Parameters camParmas = CameraManager.get().getCarmerParameter();
        if (camParmas != null) {
            int maxZoom = camParmas.getMaxZoom();
            int curZoomValue = camParmas.getZoom();
            float newDist = getFingerSpacing(event);
            if (newDist > mDist) {
                if (curZoomValue < maxZoom) {//zoom in  
                    curZoomValue++;
                }
            } else if (newDist < mDist) { // zoom out  
                if (curZoomValue > 0)
                    curZoomValue--;
            }
            mDist = newDist;
            camParmas.setZoom(curZoomValue);
            CameraManager.get().setParameter(camParmas);
        }
    }

    /**
     * 视频对焦
     */
    public void handleFocus(MotionEvent event) {
        Camera.Parameters camParmas = CameraManager.get().getCarmerParameter();
        if (camParmas != null) {
            List<String> supportedFocusModes = camParmas.getSupportedFocusModes();
            if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
                CameraManager.get().requestAutoFocus(handler, com.cytalin.instantmessage.library.R.id.auto_focus); //对焦
        }
    }

    /**
     * 获取两根手指间的距离
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Routing has three paths. JSON objects are routed by targetViewType and then by "t". Text
     * that is not JSON but is a valid URL opens in MyWebViewActivity, after checking a qrArgs
     * parameter for a loginScan code. Anything else goes to CaptureResultActivity and to
     * getBarScannerResult. Any exception is logged and the raw text sent to getBarScannerResult,
     * and the screen stays open. Such exceptions include JSON parsing, getString on a missing key,
     * or a malformed URL or query.
     */
    public void handleDecode(String resultStr) {
        LogUtils.paintE(true, "resultStr=" + resultStr, this);
        playBeepSoundAndVibrate();
        try {
            JsonValidator jsonValidator = new JsonValidator();
            boolean valid = jsonValidator.isJsonObject(resultStr);
            if (valid) {
                //是gson数据也就是通用二维码标准
                JSONObject jsonObject = new JSONObject(resultStr);
                // This branch needs jsonData to parse into a MyBusinessEntity and both
                // componentSkip fields to be JSON object strings. If jsonData is null, Gson
                // returns null and the next line throws, which the catch block handles.
                if ("show_business".equals(targetViewType)) {
                    String t = jsonObject.optString("t");
                    MyBusinessEntity businessEntity = new Gson().fromJson(jsonData, MyBusinessEntity.class);
                    String componentSkipMobile = businessEntity.getComponentSkipMobile();
                    String componentSkipArgs = businessEntity.getComponentSkipArgs();
                    JSONObject componentSkipMobileJson = new JSONObject(componentSkipMobile);
                    JSONObject componentSkipArgsJson = new JSONObject(componentSkipArgs);
                    if ("1".equals(t)) {//黑板
                        String loadType = componentSkipMobileJson.optString("loadType");
                        if ("1".equals(loadType)) {//外链
                            // The dialog-style web view is started without finish(), so the
                            // scanner stays underneath; the full-screen branch below finishes.
                            if ("1".equals(resultUiType)) {
                                Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewDialogActivity");
                                intent.putExtra("showDialogFlag", true);
                                AppEntity appEntity = new AppEntity();
                                appEntity.setApplicationName(businessEntity.getComponentName());
                                appEntity.setApplicationIcon(businessEntity.getComponentIcon());
                                intent.putExtra("appEntity", appEntity);
                                intent.putExtra("showNativeActionbar", "0");
                                // LinkedMap keeps insertion order and is Serializable. The cast
                                // makes putExtra choose its Serializable overload.
                                Map<String, String> appendParamsMap = new LinkedMap();
                                appendParamsMap.put("identityId", jsonObject.optString("identityId"));
                                intent.putExtra("appendParam", (Serializable) appendParamsMap);
                                intent.putExtra("appendParams", true);
                                // A locally resolved H5 URL wins. Otherwise loadPath is read with
                                // getString, which throws when the key is missing and so sends the
                                // flow to the catch block.
                                String h5LocalUrl = H5ViewUtils.getH5LocalUrl(componentSkipMobileJson.optString("h5LocalKey"), componentSkipMobileJson.optString("h5LocalUrl"));
                                if (StringUtils.isBlank(h5LocalUrl)) {
                                    intent.putExtra("url", componentSkipMobileJson.getString("loadPath"));
                                } else {
                                    intent.putExtra("url", h5LocalUrl);
                                }
                                startActivity(intent);
                            } else {
                                Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                                AppEntity appEntity = new AppEntity();
                                appEntity.setApplicationName(businessEntity.getComponentName());
                                appEntity.setApplicationIcon(businessEntity.getComponentIcon());
                                intent.putExtra("appEntity", appEntity);
                                intent.putExtra("showNativeActionbar", "0");
                                Map<String, String> appendParamsMap = new LinkedMap();
                                appendParamsMap.put("identityId", jsonObject.optString("identityId"));
                                intent.putExtra("appendParam", (Serializable) appendParamsMap);
                                intent.putExtra("appendParams", true);
                                String h5LocalUrl = H5ViewUtils.getH5LocalUrl(componentSkipMobileJson.optString("h5LocalKey"), componentSkipMobileJson.optString("h5LocalUrl"));
                                if (StringUtils.isBlank(h5LocalUrl)) {
                                    intent.putExtra("url", componentSkipMobileJson.getString("loadPath"));
                                } else {
                                    intent.putExtra("url", h5LocalUrl);
                                }
                                startActivity(intent);
                                finish();
                            }
                        } else if ("2".equals(loadType)) {//原生（组件标识）
                            String loadPath = componentSkipMobileJson.optString("loadPath");
                            if ("5".equals(loadPath)) {//正常考勤服务(原生)
                                // When checkLocOpen returns true, a hint dialog is shown and the
                                // scanner stays open. Only a false result starts
                                // KaoQinHostActivity and finishes.
                                boolean flag = SystemUtil.checkLocOpen(this);
                                if(flag){
                                    new HintDialog(this,"请打开定位服务开关",false).tipShow();
                                }else{
                                    StartActivityTools.startActivity(this, "KaoQinHostActivity");
                                    finish();
                                }
                            } else if ("0".equals(loadPath)) {//黑板(原生)
                                Intent intent = StartActivityTools.getActivityIntent(this, "BoardMainActivity");
                                intent.putExtra("actionBarStyle", "1");
                                startActivity(intent);
                                finish();
                            } else if ("addressBook".equals(loadPath)) {//通讯录
                                String addressApi = componentSkipArgsJson.optString("addressApi");
                                // A non-blank addressApi opens the contact list with it as
                                // api_url; a blank one falls back to the result screen with the
                                // raw text.
                                if (!StringUtils.isBlank(addressApi)) {
                                    Intent intent_contact = StartActivityTools.getActivityIntent(this, "ShequContactListActivity");
                                    intent_contact.putExtra("api_url", addressApi);
                                    startActivity(intent_contact);
                                    finish();
                                } else {
                                    Intent intent = StartActivityTools.getActivityIntent(this, "CaptureResultActivity");
                                    intent.putExtra("codeStr", resultStr);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {//不匹配
                                Intent intent = StartActivityTools.getActivityIntent(this, "CaptureResultActivity");
                                intent.putExtra("codeStr", resultStr);
                                startActivity(intent);
                                finish();
                            }
                        } else {//不匹配
                            Intent intent = StartActivityTools.getActivityIntent(this, "CaptureResultActivity");
                            intent.putExtra("codeStr", resultStr);
                            startActivity(intent);
                            finish();
                        }
                    } else if ("11".equals(t)) {//业务二维码
                        Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                        AppEntity appEntity = new AppEntity();
                        appEntity.setApplicationName(businessEntity.getComponentName());
                        appEntity.setApplicationIcon(businessEntity.getComponentIcon());
                        intent.putExtra("appEntity", appEntity);
                        intent.putExtra("showNativeActionbar", "0");
                        Map<String, String> appendParamsMap = new LinkedMap();
                        // Same web view launch as the loadType "1" case, but it appends businessId
                        // instead of identityId and always finishes.
                        appendParamsMap.put("businessId", jsonObject.optString("businessId"));
                        intent.putExtra("appendParam", (Serializable) appendParamsMap);
                        intent.putExtra("appendParams", true);
                        String h5LocalUrl = H5ViewUtils.getH5LocalUrl(componentSkipMobileJson.optString("h5LocalKey"), componentSkipMobileJson.optString("h5LocalUrl"));
                        if (StringUtils.isBlank(h5LocalUrl)) {
                            intent.putExtra("url", componentSkipMobileJson.getString("loadPath"));
                        } else {
                            intent.putExtra("url", h5LocalUrl);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        //不匹配
                        ToastUtil.showToast(this, "请扫描正确的二维码");
                    }

                } else if ("common_business".equals(targetViewType)) {
                    String t = jsonObject.optString("t");
                    // Both "10" and "11" go through the network lookup in getDomainInfo. Here the
                    // activity finishes only in its success callback, and a failed lookup leaves
                    // the scanner open.
                    if ("10".equals(t)) {//跳转至业务域(domain)方式
                        getDomainInfo(jsonObject);
                    } else if ("1".equals(t)) {//用户名片
                        Intent intent = StartActivityTools.getActivityIntent(CaptureActivity.this, "MyWebViewActivity");
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("showBackFlag", "0");
                        intent.putExtra("tokenFlag", "1");
                        // The URL is the "mobile" H5 asset path plus userId and identityId taken
                        // directly from the scanned JSON.
                        intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + jsonObject.optString("userId") + "&identityId=" + jsonObject.optString("identityId"));
                        startActivity(intent);
                        finish();
                    } else if ("11".equals(t)) {//跳转至网站（linkResourceCode域名类型）
                        getDomainInfo(jsonObject);
                    } else if ("loginScan".equals(t)) {//PC登录H5和Android H5
                        Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                        // The uuid is part of the path string passed to getH5AssetUrl, not
                        // appended afterwards.
                        intent.putExtra("url", H5ViewUtils.getH5AssetUrl("h5_url_base","/loginbyscan?uuid=" + jsonObject.optString("uuid")));
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "1");
                        startActivity(intent);
                        finish();
                    } else {
                        //不匹配
                        Intent intent = StartActivityTools.getActivityIntent(this, "CaptureResultActivity");
                        intent.putExtra("codeStr", resultStr);
                        startActivity(intent);
                        finish();
                    }
                } else if ("inoutRegistryScan".equals(targetViewType)) {//出入登记二维码
                    Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("showBackFlag", "0");
                    intent.putExtra("tokenFlag", "1");
                    // Same launch pattern as the audit branch below; only the H5 path differs, and
                    // both pass the scanned id as the query.
                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/handlerout") + "?id=" + jsonObject.optString("id"));
                    startActivity(intent);
                    finish();
                } else if ("personalAuditScan".equals(targetViewType)) {//待审批二维码
                    Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("showBackFlag", "0");
                    intent.putExtra("tokenFlag", "1");
                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/auditinfo") + "?id=" + jsonObject.optString("id"));
                    startActivity(intent);
                    finish();
                } else {//通用二维码标准管理
                    //不匹配
                    Intent intent = StartActivityTools.getActivityIntent(this, "CaptureResultActivity");
                    // Reached for any other targetViewType, null included, with the raw scanned
                    // text as codeStr.
                    intent.putExtra("codeStr", resultStr);
                    startActivity(intent);
                    finish();
                }
            } else {//不是gson数据
                if (StringUtils.isValidUrl(resultStr)) {//网址
                    // Checks for the substring anywhere in the text; whether it really is a query
                    // parameter is decided after parsing.
                    if (resultStr.contains("qrArgs")) {
                        URL url = new URL(resultStr);
                        // getQuery returns null when the URL has no query, and isBlank treats that
                        // as blank.
                        String query = url.getQuery();//获取url中queryString(即"？"后面的字符串)
                        if (!StringUtils.isBlank(query)) {
                            String[] splits = query.split("&");
                            if (splits.length > 0) {
                                Map<String, String> paramMap = new LinkedMap();
                                for (String item : splits) {
                                    // A pair without "=" yields one element, and indexing [1] then
                                    // throws into the catch block. A value containing "=" is cut
                                    // short, for example "a=b=c" stores "b". A repeated key keeps
                                    // its last value.
                                    String[] entityArray = item.split("=");
                                    paramMap.put(URLDecoder.decode(entityArray[0], "UTF-8"), URLDecoder.decode(entityArray[1], "UTF-8"));
                                }
                                String qrArgs = paramMap.get("qrArgs");
                                if (!StringUtils.isBlank(qrArgs)) {
                                    JsonValidator jValidator = new JsonValidator();
                                    // Only a qrArgs value that is a JSON object with t equal to
                                    // loginScan goes to the login page. Every other outcome opens
                                    // the scanned URL itself with a native title bar.
                                    if (jValidator.isJsonObject(qrArgs)) {
                                        JSONObject jsonObject1 = new JSONObject(qrArgs);
                                        String t = jsonObject1.optString("t");
                                        if ("loginScan".equals(t)) {//PC登录H5和Android H5
                                            Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                                            intent.putExtra("url", H5ViewUtils.getH5AssetUrl("h5_url_base","/loginbyscan?uuid=" + jsonObject1.optString("uuid")));
                                            intent.putExtra("showNativeActionbar", "0");
                                            intent.putExtra("tokenFlag", "1");
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                                            intent.putExtra("url", resultStr);
                                            intent.putExtra("showNativeActionbar", "1");
                                            intent.putExtra("tokenFlag", "1");
                                            intent.putExtra("setNativeTitle", true);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                                        intent.putExtra("url", resultStr);
                                        intent.putExtra("showNativeActionbar", "1");
                                        intent.putExtra("tokenFlag", "1");
                                        intent.putExtra("setNativeTitle", true);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                                    intent.putExtra("url", resultStr);
                                    intent.putExtra("showNativeActionbar", "1");
                                    intent.putExtra("tokenFlag", "1");
                                    intent.putExtra("setNativeTitle", true);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                                intent.putExtra("url", resultStr);
                                intent.putExtra("showNativeActionbar", "1");
                                intent.putExtra("tokenFlag", "1");
                                intent.putExtra("setNativeTitle", true);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                            intent.putExtra("url", resultStr);
                            intent.putExtra("showNativeActionbar", "1");
                            intent.putExtra("tokenFlag", "1");
                            intent.putExtra("setNativeTitle", true);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                        intent.putExtra("url", resultStr);
                        intent.putExtra("showNativeActionbar", "1");
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("setNativeTitle", true);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    //说明两者都不是
                    Intent intent = StartActivityTools.getActivityIntent(this, "CaptureResultActivity");
                    intent.putExtra("codeStr", resultStr);
                    startActivity(intent);
                    getBarScannerResult(resultStr);
                    finish();
                }
            }

        } catch (Exception e) {
            // Reports the raw text to the server but neither finishes nor shows anything, so the
            // scanner stays open.
            LogUtils.paintE(true, "error=" + e.getMessage(), this);
            getBarScannerResult(resultStr);
        }
    }

    /**
     * Sends businessDomainId as domainId. On a valid response with data, it calls
     * getBussinessInfoByDomain with the domain gateway URL plus "/basic", the whole scanned JSON
     * and its linkResourceCode. An invalid response or null data does nothing.
     */
    private void getDomainInfo(JSONObject jsonObject) {
        Map<String, String> headerMap = CommonApplication.getAppImp().getHeader();
        Map<String, String> hashMap = new LinkedMap();
        hashMap.put("domainId", jsonObject.optString("businessDomainId"));
        RegisterRequestApi.getBusinessDomainInfo(headerMap, hashMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    Map<String, String> data = baseResponse.getData();
                    if (data != null) {
                        String domainGateWayUrl = data.get("domainGatewayUrl");
                        getBussinessInfoByDomain(domainGateWayUrl + "/basic",jsonObject.toString(),jsonObject.optString("linkResourceCode"));
                    }
                }
            }
        });
    }

    /**
     * The anonymous ConfigServer points the request at the domain gateway instead of the default
     * server. Both body fields are sent only when both are non-blank; otherwise an empty JSON
     * object is posted.
     */
    private void getBussinessInfoByDomain(String domainBaseUrl,String businessVariablesJson,String linkResourceCode) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        try{
            if(!StringUtils.isBlank(businessVariablesJson)&&!StringUtils.isBlank(linkResourceCode)) {
                param.put("businessVariablesJson", businessVariablesJson);
                param.put("linkResourceCode", linkResourceCode);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject(param);
        CardRequestApi.getBussinessInfo(new ConfigServer() {

            @Override
            public String getServerUrl() {
                return domainBaseUrl;
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    Map<String, String> data = baseResponse.getData();
                    if (data != null) {
                        Intent intent = StartActivityTools.getActivityIntent(CaptureActivity.this, "MyWebViewActivity");
                        intent.putExtra("showNativeActionbar", "0");
                        String h5LocalUrl = H5ViewUtils.getH5LocalUrl(data.get("h5LocalKey"), data.get("h5LocalUrl"));
                        // Tries the local H5 URL first, then h5Url from the response. If both are
                        // blank, a toast is shown and the screen stays open.
                        if (StringUtils.isBlank(h5LocalUrl)) h5LocalUrl = data.get("h5Url");
                        if (!StringUtils.isBlank(h5LocalUrl)) {
                            intent.putExtra("url", h5LocalUrl);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(CaptureActivity.this,"暂未开放,请到web端查看");
                        }
                    }else{
                        ToastUtil.showToast(CaptureActivity.this,"暂未开放,请到web端查看");
                    }
                }
            }
        });
    }

    /**
     * Posts the scanned text as barId to the business URL derived from loginTokenInfo. The
     * callback is empty, so the response is ignored and nothing on screen changes.
     */
    private void getBarScannerResult(String barId) {
        Map<String, String> param = new LinkedMap();
        param.put("barId", barId);
        CommonRequestApi.getBarScannerData(new ConfigServer() {

            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, param, new RequestListener<BaseResponse<Map<String, String>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
            }
        });
    }

}
