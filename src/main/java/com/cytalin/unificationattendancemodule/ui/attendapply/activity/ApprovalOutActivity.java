/*
 * Collects an out-of-office request and submits it to the attendance service. The date and the
 * start and end times come from picker dialogs, and the duration, location and reason are typed
 * in. Images and files are chosen in picker screens and uploaded one by one; each successful
 * upload's file id is kept in the image or file view. On submit, those ids are joined into
 * comma-separated strings and sent along with the form fields. Storage permission is checked
 * before either picker opens, and `type` records which picker to reopen once access is granted.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.commonunification.showImg.entity.UploadFile;
import com.cytalin.commonunification.showImg.view.AddImgShowView;
import com.cytalin.commonunification.showImg.view.NewAddFileShowView;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.UploadFileDataEntity;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class ApprovalOutActivity extends CommonActivity {

    /**
     * The date view stores the chosen day as its label and a "yyyy-MM-dd HH:mm:ss" form as its
     * value; the two time views store the same picker string in both.
     */
    private NewTitleView out_date;
    private NewTitleView out_starttime;
    private NewTitleView out_endtime;
    private EditText edit_out_location;
    private EditText edit_out_hour;
    private EditText edit_reason;
    private ImageView iv_pick_file;
    private ImageView iv_pick_img;
    private AddImgShowView addimg;
    private NewAddFileShowView addfile;
    private TextView tv_create_approval;
    /**
     * Comes from the launching intent's "definitionId" extra and is sent unchanged as
     * approvalDefinitionId; nothing here checks it for null.
     */
    private String definitionId;
    private ActionBarView actionbar;
    private EditText edit_out_minute;
    private KeyboardListenRelativeLayout keyboard_rel;
    private FrameLayout frame_save;
    //类型
    private String type = "";
    /**
     * Counts uploads started but not yet finished, across every batch; the shared loading dialog
     * is hidden only when it falls back to zero.
     */
    private int pendingUploads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs; the view fields are used from initView on
        // but are never assigned in this class.
        setContentView(R.layout.apply_out_layout);
        super.onCreate(savedInstanceState);
        definitionId = getIntent().getStringExtra("definitionId");
        initView();
        setListener();
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("外出申请");
        //修改颜色
        ((GradientDrawable) tv_create_approval.getBackground()).setColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
    }

    private void setListener() {
        // Both views are fed only by the uploads in this class, so the image view's own add button
        // is hidden and deleting is enabled instead.
        addimg.setShowAddBtn(false);
        addimg.setEditImg(true);
        addfile.setShowDownload(false);
        addfile.setShowDelBtn(true);
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity data) {
                finish();
            }
        });
        tv_create_approval.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createbusiness();
            }
        }, null));
        out_date.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the current time unless the field already holds a value, in
                // which case it reopens at that value.
                String time = CalendarUtil.getCurrentByString();
                if (out_date.getSelectType() != null && !StringUtils.isBlank(out_date.getSelectType().getLabelValue()))
                    time = out_date.getSelectType().getLabelValue();
                new NewSelectDateDialog(context, "外出日期", time).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        // The dialog returns a "yyyy-MM-dd" day; the label keeps it as is and the
                        // value is reformatted with the time pattern, while createbusiness sends
                        // the label as outDate.
                        out_date.setSelectType((String) data, CalendarUtil.StringFormat((String) data, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"));
                    }
                });
            }
        }, null));
        out_starttime.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String time = CalendarUtil.getCurrentByString();
                if (out_starttime.getSelectType() != null && !StringUtils.isBlank(out_starttime.getSelectType().getLabelValue()))
                    time = out_starttime.getSelectType().getLabelValue();
                new SelectDateDialog(context, "开始时间", time).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        // Label and value are the same picker string; createbusiness parses the
                        // value with CalendarUtil.stringToDateTime to compare start and end.
                        out_starttime.setSelectType((String) data, (String) data);
                    }
                });
            }
        }, null));
        out_endtime.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String time = CalendarUtil.getCurrentByString();
                if (out_endtime.getSelectType() != null && !StringUtils.isBlank(out_endtime.getSelectType().getLabelValue()))
                    time = out_endtime.getSelectType().getLabelValue();
                new SelectDateDialog(context, "结束时间", time).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        out_endtime.setSelectType((String) data, (String) data);
                    }
                });
            }
        }, null));
        iv_pick_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded before the permission check so that checkPermissionResult can reopen
                // the same picker once access is granted.
                type = "img";
                openImgPick();
            }
        });
        iv_pick_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "file";
                openFilePick();
            }
        });
    }

    /**
     * 打开 图片选取
     */
    private void openImgPick() {
        // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so ">= 0"
        // means granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) >= 0) {
            Intent intent = StartActivityTools.getActivityIntent(ApprovalOutActivity.this, "ImagePickerActivity");
            intent.putExtra("singleSelect", false);
            // Request code 1000 routes the returned path list to the image branch of
            // onActivityResult; singleSelect false allows several images per pick.
            startActivityForResult(intent, 1000);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    /**
     * 打开文件选取
     */
    private void openFilePick() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) >= 0) {
            Intent filePickIntent = StartActivityTools.getActivityIntent(this, "FilePickActivity");
            // Request code 1002 routes the returned paths to the file branch of onActivityResult,
            // where they are uploaded without the isZoom flag.
            startActivityForResult(filePickIntent, 1002);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    /**
     * 创建申请
     */
    private void createbusiness() {
        // Checks run in a fixed order and stop at the first failure with its own toast. Date,
        // start and end must each be set, start must not be later than end (equal times pass), and
        // the hour field must be non-blank; location and reason may be empty.
        if (out_date.getSelectType() == null) {
            ToastUtil.showToast(this, "请设置外出日期");
            return;
        }
        if (StringUtils.isEmpty(out_date.getSelectType().getLabelName())) {
            ToastUtil.showToast(this, "请设置外出日期");
            return;
        }
        if (out_starttime.getSelectType() == null) {
            ToastUtil.showToast(this, "请设置外出开始时间");
            return;
        }
        if (StringUtils.isEmpty(out_starttime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请设置外出开始时间");
            return;
        }
        if (out_endtime.getSelectType() == null) {
            ToastUtil.showToast(this, "请设置外出结束时间");
            return;
        }
        if (StringUtils.isEmpty(out_endtime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请设置外出结束时间");
            return;
        }
        // Both values are parsed to Date and compared in milliseconds.
        if (CalendarUtil.stringToDateTime(out_starttime.getSelectType().getLabelValue()).getTime() > (CalendarUtil.stringToDateTime(out_endtime.getSelectType().getLabelValue()).getTime())) {
            ToastUtil.showToast(this, "开始时间不能大于结束时间");
            return;
        }
        if (StringUtils.isBlank(edit_out_hour.getText().toString())) {
            ToastUtil.showToast(this, "请输入外出时长");
            return;
        }
        // The Authorization entry is put into the map returned by getHeader, and the same
        // call-and-put is repeated before each request.
        Map<String, String> headers = AttendanceApplication.getAppImp().getHeader();
        headers.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        // LinkedMap keeps the entries in insertion order.
        Map<String, Object> param = new LinkedMap();
        param.put("approvalDefinitionId", definitionId);
        param.put("locationName", edit_out_location.getText().toString());
        // outDate takes the label, the plain "yyyy-MM-dd" day, while the start and end times take
        // the stored values.
        param.put("outDate", out_date.getSelectType().getLabelName());
        // Only the hour field is sent as usedHour.
        param.put("usedHour", edit_out_hour.getText().toString());
        param.put("startTime", out_starttime.getSelectType().getLabelValue());
        param.put("endTime", out_endtime.getSelectType().getLabelValue());
        param.put("reason", edit_reason.getText().toString());
        List<UploadFile> imgList = addimg.getAllData();
        String imgStr = "";
        if (imgList != null && imgList.size() > 0) {
            // Joins the file ids with commas and no trailing separator: ids a, b and c give
            // "a,b,c", one id gives just that id, and an empty or null list leaves "".
            for (int j = 0, l = imgList.size(); j < l; j++) {
                if (j == l - 1) {
                    imgStr += imgList.get(j).fileId;
                } else {
                    imgStr += imgList.get(j).fileId + ",";
                }
            }
        }
        param.put("pictureFiles", imgStr);
        List<UploadFile> fileList = addfile.getAllData();
        String fileStr = "";
        if (fileList != null && fileList.size() > 0) {
            for (int j = 0, l = fileList.size(); j < l; j++) {
                if (j == l - 1) {
                    fileStr += fileList.get(j).fileId;
                } else {
                    fileStr += fileList.get(j).fileId + ",";
                }
            }
        }
        param.put("attachFiles", fileStr);
        // The ordered map becomes the JSON request body.
        JSONObject params = new JSONObject(param);
        // The non-cancelable loading dialog stays up until the callback below hides it, whatever
        // the outcome.
        UIHelper.showDialogForLoading(this, "", false);
        AttendanceRequestApi.createOutApply(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The request goes to the business URL taken from the current login token info.
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headers, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                UIHelper.hideDialogForLoading();
                if (response != null) {
                    // A valid response closes the screen; an invalid one shows the server's
                    // message and keeps the form so it can be resubmitted, and a null response
                    // shows a generic failure toast.
                    if (response.isVaild()) {
                        finish();
                    } else {
                        ToastUtil.showToast(ApprovalOutActivity.this, response.getMessage());
                    }
                } else {
                    ToastUtil.showToast(ApprovalOutActivity.this, "申请外出失败");
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.paintE(true, "requestCode is " + requestCode, this);
        // an interrupted request delivers empty arrays
        if (permissions.length > 0) {
            checkPermissionResult(permissions[0]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the code used when checkPermissionResult sends the user to the app's settings
        // page; on return the storage permission is checked again, and the picker is reopened if
        // it is now granted.
        if (requestCode == 1001) {
            checkPermissionResult(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // A null intent, such as when the picker is cancelled, skips the upload.
        if (requestCode == 1000 && null != data) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("data");
            if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                // One loading dialog covers the whole batch; the last upload to finish hides it.
                UIHelper.showDialogForLoading(this, null, false);
                for (int i = 0; i < stringArrayListExtra.size(); i++) {
                    // Uploads run in parallel on the thread pool and may finish in any order, so
                    // the dialog stays until every upload has finished, with success or error.
                    uploadFile(stringArrayListExtra.get(i), true, stringArrayListExtra.size() - 1 == i);
                }
            }
        }
        if (requestCode == 1002 && null != data) {
            ArrayList<String> fileList = data.getStringArrayListExtra("data");
            if (fileList != null && fileList.size() > 0) {
                // The same counted dialog covers file uploads; if an image batch is still running,
                // this batch adds to the same counter.
                UIHelper.showDialogForLoading(this, null, false);
                for (int i = 0; i < fileList.size(); i++) {
                    uploadFile(fileList.get(i), false, fileList.size() - 1 == i);
                }
            }
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile(String filePath, boolean isZoom, boolean isHide) {
        // Incremented on the calling thread before the task starts; each of the two callbacks
        // decrements it once. Picking three images raises it to 3, and only the third upload to
        // finish, in whatever order, brings it to 0 and hides the dialog.
        pendingUploads++;
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // The file is posted as the "file" form part to the storage upload endpoint of the
        // business URL; isZoom is passed through to the upload task.
        new UpLoadFileCommonTask(this, AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/storage/auth/upload", header, null, null, "file", filePath, isZoom) {
            @Override
            public void onSuccess(String result) {
                // The count drops before the response is parsed, so a response rejected below
                // still releases its share of the dialog.
                if (--pendingUploads == 0) {
                    UIHelper.hideDialogForLoading();
                }
                UploadFileResponse uploadFileResponse = new Gson().fromJson(result, UploadFileResponse.class);
                // Responses that are null or not valid are dropped with no message, so that file
                // simply does not appear in the views.
                if (uploadFileResponse != null && uploadFileResponse.isVaild()) {
                    // Each entry keeps its name, a download URL built from the business URL and
                    // the unauthenticated download path plus the file id, and the file id itself,
                    // which createbusiness later joins into pictureFiles or attachFiles.
                    UploadFile uploadFile = new UploadFile(uploadFileResponse.getData().getFileName(),
                            AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/storage/unauth/download/" + uploadFileResponse.getData().getFileId(),
                            uploadFileResponse.getData().getFileId());
                    if (isZoom) {
                        addimg.addData(uploadFile);
                    } else {
                        // For attachments the name and size are copied from the response data, the
                        // size as a string, and a fixed document icon is set before the entry is
                        // added to the file view.
                        UploadFileDataEntity dataEntity = uploadFileResponse.getData();
                        if (dataEntity != null) {
                            uploadFile.setFileName(dataEntity.getFileName());
                            uploadFile.setFileSize(dataEntity.getFileSize() + "");
                            uploadFile.setDefaultResId(com.cytalin.instantmessage.library.R.drawable.wordfile_icon);
                        }
                        addfile.addData(uploadFile);
                    }
                }
            }

            @Override
            public void onError() {
                // A failed upload only decrements the count; nothing is added and no message is
                // shown.
                if (--pendingUploads == 0) {
                    UIHelper.hideDialogForLoading();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 检测权限返回结果
     */
    private void checkPermissionResult(String permissions) {
        boolean showRationale = false;
        boolean granted = false;
        // The rationale flag is read before the grant state so the two can be combined into three
        // outcomes below.
        showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions);
        if (ContextCompat.checkSelfPermission(this, permissions) < 0) {
            // Denied with no rationale to show means the system will no longer prompt, so the
            // local flag is turned into "show the settings dialog" instead.
            if (!showRationale) { //禁止并勾选了不再提醒
                showRationale = true;
                granted = false;
            } else {
                // Denied but a rationale is allowed, so the flag is cleared and the permission is
                // requested again directly below.
                showRationale = false;
                granted = false;
            }
        } else {
            showRationale = false;
            granted = true;
        }
        if (showRationale) {
            // The hint dialog explains the permission and offers a button that opens the app's
            // settings page with request code 1001, which onActivityResult answers by calling this
            // method again.
            new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc(permissions), "", "去设置", true).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object data) {
                    CommonApplication.getAppImp().getAppDetailSettingIntent(ApprovalOutActivity.this, 1001);
                }
            });
        } else {
            if (!granted) {
                // The same per-permission request code from PermissionUtil is used again, so the
                // answer comes back through onRequestPermissionsResult and into this method.
                ActivityCompat.requestPermissions(ApprovalOutActivity.this, new String[]{permissions}, PermissionUtil.PermissionCode.getPermissionCode(permissions));
            } else {
                //申请的权限被同意了以后执行操作
                if ("img".equals(type)) {
                    openImgPick();
                }
                if ("file".equals(type)) {
                    openFilePick();
                }
            }
        }
    }

}
