/*
 * Lets the user file one sign-in at a location chosen on the previous screen, with remarks and
 * watermarked photos. onCreate reads the date and location extras, fills the views and asks for
 * the camera permission; permission results, including a return from the settings screen, all go
 * through checkPermissionResult. Each photo returned under request 1111 is uploaded by uploadFile
 * and, on success, added to addimage, whose file ids createSign later joins into the request. A
 * valid create response sets RESULT_OK and finishes, which makes SignActivity reload its list.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.config.AttendanceHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.showImg.entity.UploadFile;
import com.cytalin.commonunification.showImg.view.AddImgShowView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 考勤添加
 *
 */
public class SignAddActivity extends CommonActivity implements View.OnClickListener {
    private AddImgShowView addimage;
    private EditText edit_view;
    private String systemDate;
    private TextView locationText;
    /**
     * Filled from SignActivity's extras; locationX holds the latitude string and locationY the
     * longitude string.
     */
    private String locationName, locationX, locationY, locationAddr;
    private ActionBarView actionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_sign);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        systemDate = intent.getStringExtra("systemDate");
        locationName = intent.getStringExtra("locationName");
        locationX = intent.getStringExtra("locationX");
        locationY = intent.getStringExtra("locationY");
        locationAddr = intent.getStringExtra("locationAddr");
        // initView must run before logic, since it assigns locationText, which logic writes to.
        initView();
        logic();
        // The camera permission is asked up front; the answer comes back in
        // onRequestPermissionsResult.
        requestPermission();
    }

    private void logic() {
        locationText.setText(locationName);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.CAMERA));
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("签到");
        TextView time = (TextView) findViewById(R.id.time);
        locationText = (TextView) findViewById(R.id.locationName);
        findViewById(R.id.text_save).setOnClickListener(new ClickProxy(1000L, this, null));
        addimage.setWaterCamera(true);
        // Photos are watermarked with the server time and location name passed in from
        // SignActivity.
        addimage.setWaterCameraInfo(systemDate, locationName);
        // Shows only hours and minutes of the server time, e.g. a time of 09:05 displays "09:05".
        time.setText(CalendarUtil.StringFormat(systemDate, "HH:mm"));
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity tabEntity) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_save) {
            createSign();
        }
    }

    /**
     * 创建签到
     */
    private void createSign() {
        Map<String, String> headers = AttendanceApplication.getAppImp().getHeader();
        headers.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // LinkedMap keeps the insertion order, so the fields are iterated in the order they are
        // put below.
        Map<String, String> map = new LinkedMap();
        String remarks = edit_view.getText().toString();
        map.put("locationName", locationName);
        map.put("locationAddr", locationAddr);
        map.put("locationLat", locationX);
        map.put("locationLon", locationY);
        map.put("remarks", remarks);
        List<UploadFile> fileList = addimage.getAllData();
        // File ids are joined with commas and no trailing comma, e.g. ids a, b and c give "a,b,c";
        // a null or empty photo list gives "".
        String fileIds = "";
        if (fileList != null) {
            int len = fileList.size();
            for (int i = 0; i < len; i++) {
                if (i == len - 1) {
                    fileIds += fileList.get(i).fileId;
                } else {
                    fileIds += fileList.get(i).fileId + ",";
                }
            }
        }
        map.put("fileIds", fileIds);
        JSONObject jsons = new JSONObject(map);
        // The loading dialog is hidden in signAddListSuccess, which every response path reaches.
        UIHelper.showDialogForLoading(this, "", false);
        AttendanceRequestApi.createAttendanceSign(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp()
                        .getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headers, jsons, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                signAddListSuccess(baseResponse);
            }
        });
    }

    /**
     * 创建签到回调
     *
     * @param baseResponse
     */
    private void signAddListSuccess(BaseResponse baseResponse) {
        // Dismisses the dialog before any outcome; success returns RESULT_OK so SignActivity,
        // which started this with code 1011, reloads its list.
        UIHelper.hideDialogForLoading();
        if (baseResponse != null) {
            if (baseResponse.isVaild()) {
                ToastUtil.showToast(this, "签到成功");
                setResult(RESULT_OK);
                finish();
            } else {
                // An invalid response shows the server's own message; a null one shows a generic
                // failure toast.
                ToastUtil.showToast(this, baseResponse.getMessage());
            }
        } else {
            ToastUtil.showToast(this, "数据获取失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1111) {
                List<String> selectedList = new ArrayList<>();
                selectedList = data.getStringArrayListExtra("data");
                // Only the first returned path is uploaded, always with watermarking on.
                uploadFile(selectedList.get(0), true);
            }
        }
        // checkPermissionResult hands this same code to getAppDetailSettingIntent, so coming back
        // from that screen re-checks the camera permission whatever the result code.
        if (requestCode == PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.CAMERA)) {
            checkPermissionResult(Manifest.permission.CAMERA, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android returns when the request is interrupted, is
        // ignored; otherwise only the first permission is checked.
        if (permissions.length == 0) {
            return;
        }
        checkPermissionResult(permissions[0], requestCode);
    }

    /**
     * 检查权限返回值
     *
     * @param permission
     * @param requestCode
     */
    private void checkPermissionResult(String permission, int requestCode) {
        // 是否需要显示权限说明
        boolean isTips = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        boolean isGranted = false;
        boolean showSetting = false;
        // Three outcomes: granted does nothing; denied with no rationale to show (the user chose
        // not to be asked again) offers the settings dialog; denied with a rationale asks again.
        if (ContextCompat.checkSelfPermission(this, permission) < 0) {// 检查一个权限是否被授权
            if (!isTips) {//禁止提示
                showSetting = true;
            }
        } else {
            isGranted = true;
        }
        if (showSetting) {
            HintDialog hintDialog = new HintDialog(this,
                    PermissionUtil.PermissionDesc.getPermissionDesc(permission), "", "去设置", true);
            hintDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object o) {//跳到设置应用详情
                    CommonApplication.getAppImp().getAppDetailSettingIntent(SignAddActivity.this, requestCode);
                }
            });
        } else if (!isGranted) {
            // The repeat request always asks for CAMERA, whatever permission was passed in.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.CAMERA));
        }
    }

    /**
     * 上传文件
     *
     * @param filePath
     * @param isWaterMark
     */
    private void uploadFile(final String filePath, final boolean isWaterMark) {
        // Uploads one file as the "file" field to the business URL plus the upload path, with the
        // token in the Authorization header.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        UIHelper.showDialogForLoading(this, null, false);
        UpLoadFileCommonTask uploadImg = new UpLoadFileCommonTask(this,
                AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + AttendanceHttpConfig.ATTENDANCE_UPLOAD_FILE,
                header, null, null, "file", filePath, isWaterMark) {
            @Override
            public void onSuccess(String result) {
                UIHelper.hideDialogForLoading();
                Gson gson = new Gson();
                UploadFileResponse mResponse = gson.fromJson(result, UploadFileResponse.class);
                // The reply is parsed with Gson; only a valid reply on a watermarked upload adds
                // the file, and its fileId is what createSign later sends.
                if (mResponse != null && mResponse.isVaild() && isWaterMark) {
                    UploadFile mUploadFile = new UploadFile(mResponse.getData().getFileName(),
                            AttendanceRequestApi.getAttendShowImg(AttendanceApplication.getAppImp()
                                    .getLoginTokenInfoBusinessUrl(loginTokenInfo), mResponse.getData().getFileId()), mResponse.getData().getFileId());
                    // Each entry stores the file name, a display URL built from the business URL
                    // and file id, and the file id.
                    addimage.addData(mUploadFile);
                }
            }

            @Override
            public void onError() {
                //获取失败
                UIHelper.hideDialogForLoading();
            }
        };
        // Runs on the shared thread-pool executor instead of the serial one, so uploads can
        // overlap.
        uploadImg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
