/*
 * Builds and submits a business trip request: the user enters place, days, start and end time, and
 * reason, and can attach images and files. Each picked image or file is first uploaded to the
 * storage endpoint. The returned file ids are kept in the image grid or the attachment list, and
 * createbusiness later joins them into comma-separated fields of the JSON request. The type field
 * and request codes 1000, 1001 and 1002 tie the pickers, the permission checks and
 * onActivityResult together. The pendingUploads counter, shared by every upload callback, decides
 * when the shared loading dialog closes.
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.HintDialog;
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

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * The view fields are used from initView onward, so they must be set once super.onCreate returns;
 * nothing in this class assigns them.
 */
public class ApprovalBussinessTripActivity extends CommonActivity {
    private KeyboardListenRelativeLayout keyboard_rel;
    private ActionBarView actionbar;
    private FrameLayout frame_save;
    private TextView tv_create_approval;
    private EditText edit_bussiness_trip_location;
    private EditText edit_bussiness_trip_days_count;
    private NewTitleView bussinesstrip_starttime;
    private NewTitleView bussinesstrip_endtime;
    private EditText edit_reason;
    private AddImgShowView addimg;
    private NewAddFileShowView addfile;
    private ImageView iv_pick_img;
    private ImageView iv_pick_file;
    /**
     * Holds "img" or "file" for the last picker icon tapped, so checkPermissionResult can reopen
     * that same picker after storage permission is granted; any other value reopens nothing.
     */
    private String type = "";
    /**
     * Comes from the launching Intent and is sent unchanged as approvalDefinitionId in the request
     * body.
     */
    private String definitionId;
    /**
     * Counts uploads started but not yet finished, across every batch; the loading dialog is
     * hidden only when it drops back to zero.
     */
    private int pendingUploads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.bussiness_trip_layout);
        super.onCreate(savedInstanceState);
        definitionId = getIntent().getStringExtra("definitionId");
        initView();
        setListener();
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("出差申请");
        // The cast requires the button's background to be a GradientDrawable, otherwise it throws
        // ClassCastException; its fill is then set to the theme's primary color.
        GradientDrawable gradientdrawable = (GradientDrawable) tv_create_approval.getBackground();
        gradientdrawable.setColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
    }

    private void setListener() {
        // The grid shows no add button of its own, since images enter only through iv_pick_img and
        // uploadFile; entries can still be edited, and files can be deleted but not downloaded.
        addimg.setShowAddBtn(false);
        addimg.setEditImg(true);
        addfile.setShowDownload(false);
        addfile.setShowDelBtn(true);
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity entity) {
                //点击返回
                finish();
            }
        });
        tv_create_approval.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createbusiness();

            }
        }, null));
        bussinesstrip_starttime.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the date already chosen, or on the current time when nothing
                // has been chosen yet or the label is blank.
                String select = "";
                String currentByString = CalendarUtil.getCurrentByString();
                if (bussinesstrip_starttime.getSelectType() == null || StringUtils.isBlank(bussinesstrip_starttime.getSelectType().getLabelValue())) {
                    select = currentByString;
                } else {
                    select = bussinesstrip_starttime.getSelectType().getLabelValue();
                }
                SelectDateDialog selectDateDialog = new SelectDateDialog(context, "开始时间", select);
                selectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        // The chosen string is stored as both label and value; createbusiness
                        // reads the label value for validation and for the request.
                        bussinesstrip_starttime.setSelectType((String) data, (String) data);
                    }
                });
            }
        }, null));
        bussinesstrip_endtime.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String select = "";
                String currentByString = CalendarUtil.getCurrentByString();
                if (bussinesstrip_endtime.getSelectType() == null || StringUtils.isBlank(bussinesstrip_endtime.getSelectType().getLabelValue())) {
                    select = currentByString;
                } else {
                    select = bussinesstrip_endtime.getSelectType().getLabelValue();
                }
                SelectDateDialog selectDateDialog = new SelectDateDialog(context, "结束时间", select);
                selectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        bussinesstrip_endtime.setSelectType((String) data, (String) data);
                    }
                });
            }
        }, null));
        iv_pick_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the picker opens, because a permission prompt may interrupt
                // and checkPermissionResult uses it to resume.
                type = "img";
                //检查是否有读取外局存储的权限
                openImgPick();
            }
        });
        iv_pick_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "file";
                //检查是否有读取外局存储的权限
                openFilePick();
            }
        });
    }

    private void openImgPick() {
        // checkSelfPermission returns 0 when granted and -1 when denied, so >= 0 means granted;
        // when denied, the answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) >= 0) {
            Intent intent = StartActivityTools.getActivityIntent(this, "ImagePickerActivity");
            // Multi-select is enabled; request code 1000 routes the returned path list to image
            // uploads in onActivityResult.
            intent.putExtra("singleSelect", false);
            startActivityForResult(intent, 1000);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    private void openFilePick() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) >= 0) {
            // Request code 1002 routes the returned paths to attachment uploads in
            // onActivityResult.
            startActivityForResult(StartActivityTools.getActivityIntent(this, "FilePickActivity"), 1002);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns, so nothing is
     * sent until every required field is set and the start is not after the end.
     */
    private void createbusiness() {
        if (StringUtils.isBlank(edit_bussiness_trip_location.getText().toString())) {
            ToastUtil.showToast(ApprovalBussinessTripActivity.this, "请输入出差地点");
            return;
        }
        // Days is only checked for blank and is sent as the raw text, not parsed as a number.
        if (StringUtils.isBlank(edit_bussiness_trip_days_count.getText().toString())) {
            ToastUtil.showToast(ApprovalBussinessTripActivity.this, "请输入出差天数");
            return;
        }
        if (bussinesstrip_starttime.getSelectType() == null) {
            ToastUtil.showToast(ApprovalBussinessTripActivity.this, "请设置出差开始时间");
            return;
        }
        if (StringUtils.isEmpty(bussinesstrip_starttime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(ApprovalBussinessTripActivity.this, "请设置出差开始时间");
            return;
        }
        if (bussinesstrip_endtime.getSelectType() == null) {
            ToastUtil.showToast(ApprovalBussinessTripActivity.this, "请设置出差结束时间");
            return;
        }
        if (StringUtils.isEmpty(bussinesstrip_endtime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(ApprovalBussinessTripActivity.this, "请设置出差结束时间");
            return;
        }
        // Both labels are parsed with CalendarUtil and compared in milliseconds; equal start and
        // end pass, and only a start later than the end is rejected.
        if (CalendarUtil.stringToDateTime(bussinesstrip_starttime.getSelectType().getLabelValue()).getTime() > CalendarUtil.stringToDateTime(bussinesstrip_endtime.getSelectType().getLabelValue()).getTime()) {
            ToastUtil.showToast(ApprovalBussinessTripActivity.this, "开始时间不能大于结束时间");
            return;
        }
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // A missing token becomes a string through nullToString rather than a null header value.
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        // LinkedMap keeps insertion order, so the JSON keys come out in the order they are put
        // here.
        LinkedMap linkedMap = new LinkedMap();
        linkedMap.put("approvalDefinitionId", definitionId);
        linkedMap.put("locationName", edit_bussiness_trip_location.getText().toString());
        linkedMap.put("days", edit_bussiness_trip_days_count.getText().toString());
        linkedMap.put("startTime", bussinesstrip_starttime.getSelectType().getLabelValue());
        linkedMap.put("endTime", bussinesstrip_endtime.getSelectType().getLabelValue());
        linkedMap.put("reason", edit_reason.getText().toString());
        // Joins the file ids with commas and no trailing comma, e.g. ids a, b, c give "a,b,c"; one
        // id gives just that id, and an empty or null list gives "".
        String pictureFileIds = "";
        List<UploadFile> imgs = addimg.getAllData();
        if (imgs != null) {
            int imgSize = imgs.size();
            for (int i = 0; i < imgSize; i++) {
                if (i == imgSize - 1) {
                    pictureFileIds = pictureFileIds + imgs.get(i).fileId;
                } else {
                    pictureFileIds = pictureFileIds + imgs.get(i).fileId + ",";
                }
            }
        }
        linkedMap.put("pictureFiles", pictureFileIds);
        // Attachment ids are joined the same way as the picture ids above.
        String filesId = "";
        List<UploadFile> files = addfile.getAllData();
        if (files != null) {
            int fileSize = files.size();
            for (int i = 0; i < fileSize; i++) {
                if (i == fileSize - 1) {
                    filesId = filesId + files.get(i).fileId;
                } else {
                    filesId = filesId + files.get(i).fileId + ",";
                }
            }
        }
        linkedMap.put("attachFiles", filesId);
        JSONObject jsonObject = new JSONObject(linkedMap);
        // The dialog stays up until the request callback hides it, whatever the outcome.
        UIHelper.showDialogForLoading(ApprovalBussinessTripActivity.this, "", false);
        // The base server URL is taken from the current login info each time the API asks for it.
        AttendanceRequestApi.createBussinessTripApply(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse data) {
                UIHelper.hideDialogForLoading();
                // A null response means the request itself failed and gets a generic toast; a
                // response that is not valid shows the server's message and keeps the form open;
                // only a valid one closes the screen.
                if (data != null) {
                    if (data.isVaild()) {
                        finish();
                    } else {
                        ToastUtil.showToast(ApprovalBussinessTripActivity.this, data.getMessage());
                    }
                } else {
                    ToastUtil.showToast(ApprovalBussinessTripActivity.this, "申请出差失败");
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Logs the request code for every permission result.
        LogUtils.paintE(true, "requestCode is " + requestCode, this);
        // a cancelled request delivers empty arrays
        if (permissions.length > 0) {
            // Each request in this class asks for a single permission, so only the first entry is
            // checked.
            checkPermissionResult(permissions[0]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 is used when the app settings screen is opened from the hint dialog;
        // returning from it re-checks the storage permission and, if now granted, reopens the
        // picker.
        if (requestCode == 1001) {
            checkPermissionResult(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // The image picker returns its selected paths as a string list under "data"; an empty or
        // missing list starts no upload and shows no dialog.
        if (requestCode == 1000 && data != null) {
            List<String> imgPaths = data.getStringArrayListExtra("data");
            if (imgPaths != null && imgPaths.size() > 0) {
                UIHelper.showDialogForLoading(ApprovalBussinessTripActivity.this, null, false);
                for (int i = 0; i < imgPaths.size(); i++) {
                    // One loading dialog covers the whole batch. It is hidden once every upload
                    // has finished, with success or error.
                    uploadFile(imgPaths.get(i), true, i == imgPaths.size() - 1 ? true : false);
                }
            }
        }
        if (requestCode == 1002 && data != null) {
            List<String> imgPaths = data.getStringArrayListExtra("data");
            if (imgPaths != null && imgPaths.size() > 0) {
                UIHelper.showDialogForLoading(ApprovalBussinessTripActivity.this, null, false);
                for (int i = 0; i < imgPaths.size(); i++) {
                    // false means no compression, and the results go to the attachment list
                    // instead of the image grid.
                    uploadFile(imgPaths.get(i), false, i == imgPaths.size() - 1 ? true : false);
                }
            }
        }
    }

    /**
     * isCompress also decides where the result goes: true adds it to the image grid, false adds it
     * to the attachment list with size and a document icon. The last upload to finish closes the
     * shared loading dialog.
     */
    private void uploadFile(String fliePath, boolean isCompress, boolean isHide) {
        // Incremented before the task starts, so a fast-finishing upload cannot bring the count to
        // zero while others in the batch are still being queued.
        pendingUploads++;
        // The upload URL is the business base URL from the login info plus the storage upload
        // path, and the request sends the same Authorization token as the submit call.
        String uploadFileUrl = AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/storage/auth/upload";
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        UpLoadFileCommonTask task = new UpLoadFileCommonTask(ApprovalBussinessTripActivity.this, uploadFileUrl, header, null, null, "file", fliePath, isCompress) {
            @Override
            public void onSuccess(String result) {
                // Success and error both decrement, so with three uploads the count goes 3, 2, 1,
                // 0 and the dialog hides on the third completion in whatever order they finish.
                if (--pendingUploads == 0) {
                    UIHelper.hideDialogForLoading();
                }
                Gson gson = new Gson();
                // Gson returns null for a null result string, which skips adding anything; a
                // response that is not valid is dropped without a message.
                UploadFileResponse uploadFileResponse = gson.fromJson(result, UploadFileResponse.class);
                if (uploadFileResponse != null) {
                    if (uploadFileResponse.isVaild()) {
                        // The entry keeps the file name, a download URL built from the file id,
                        // and the file id itself, which createbusiness later joins into the
                        // request.
                        UploadFile uploadFile = new UploadFile(uploadFileResponse.getData().getFileName(), AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/storage/unauth/download/" + uploadFileResponse.getData().getFileId(), uploadFileResponse.getData().getFileId());
                        if (isCompress) {
                            addimg.addData(uploadFile);
                        } else {
                            // Attachment entries also get the file size as text and a document
                            // icon before being added to the list.
                            UploadFileDataEntity uploadFileDataEntity = uploadFileResponse.getData();
                            if (uploadFileDataEntity != null) {
                                uploadFile.setFileName(uploadFileDataEntity.getFileName());
                                uploadFile.setFileSize(uploadFileDataEntity.getFileSize() + "");
                                uploadFile.setDefaultResId(com.cytalin.instantmessage.library.R.drawable.wordfile_icon);
                            }
                            addfile.addData(uploadFile);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                if (--pendingUploads == 0) {
                    UIHelper.hideDialogForLoading();
                }
            }
        };

        // Each upload runs as its own task on the shared thread pool, so a batch uploads in
        // parallel and entries are added in completion order, not pick order.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Decides the next step after a permission answer: open the picker if granted, ask again if
     * denied but the system would still show a rationale, or send the user to app settings if
     * denied with no rationale.
     */
    private void checkPermissionResult(String permission) {
        boolean isResult = false;
        boolean isDowntRemind = false;
        // Read before the grant check; when false for a denied permission, the system will no
        // longer show its prompt.
        boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        if (ContextCompat.checkSelfPermission(this, permission) < 0) {
            if (!rationale) {
                //不在提醒
                isDowntRemind = true;
            }
            isResult = false;
        } else {
            isResult = true;
        }
        if (isDowntRemind) {
            // The hint text comes from PermissionUtil for this permission; tapping the settings
            // button opens the app detail settings with request code 1001, handled in
            // onActivityResult.
            HintDialog hintDialog = new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc(permission), "", "去设置", true);
            hintDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object data) {
                    CommonApplication.getAppImp().getAppDetailSettingIntent(ApprovalBussinessTripActivity.this, 1001);
                }
            });
        } else {
            if (!isResult) {
                // A denied permission that can still be prompted for is requested again, which
                // leads back here through onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{permission}, PermissionUtil.PermissionCode.getPermissionCode(permission));
            } else {
                // Granted: resume whichever picker the user last tapped, using the type field;
                // with no type set, nothing opens.
                if ("img".equals(type)) {
                    openImgPick();
                } else if ("file".equals(type)) {
                    openFilePick();
                }
            }
        }
    }
}
