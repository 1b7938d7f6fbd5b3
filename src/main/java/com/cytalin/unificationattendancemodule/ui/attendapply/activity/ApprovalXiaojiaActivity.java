/*
 * Collects and submits a request tied to one of the user's earlier leave records: the user picks
 * the leave from a dialog, enters a duration, start and end times and a reason, and may attach
 * images and files. setListener wires the controls; the two pick icons record in type which picker
 * was asked for, check the storage permission, and start a picker whose result comes back in
 * onActivityResult. Each returned path is uploaded by uploadFile, and a successful upload adds an
 * entry with its file id to the image or file view, where createbusiness later reads the ids back
 * as comma-joined lists. createbusiness validates the form in order and posts it as JSON, and a
 * valid response closes the screen. Permission refusals go through checkPermissionResult, which
 * can send the user to the app settings and re-check on return.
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
import com.cytalin.unificationapilibrary.attendance.entity.AttendMyLeaveEntity;
import com.cytalin.unificationapilibrary.im.chat.entity.UploadFileDataEntity;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.dialog.AttendMyLeaveListDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class ApprovalXiaojiaActivity extends CommonActivity {
    /**
     * Read from the definitionId intent extra in onCreate and sent unchanged as
     * approvalDefinitionId; a missing extra leaves it null.
     */
    private String definitionId;

    private ActionBarView actionbar;
    private NewTitleView xiaojia_myleave;
    private TextView tv_unit;
    private EditText edit_xiaojia_time;

    private TextView tv_my_leave_duration;

    private NewTitleView xiaojia_starttime;
    private NewTitleView xiaojia_endtime;
    private EditText edit_reason;
    private ImageView iv_pick_img;
    private ImageView iv_pick_file;
    private KeyboardListenRelativeLayout keyboard_rel;
    private FrameLayout frame_save;
    private TextView tv_create_approval;
    private AddImgShowView addimg;
    private NewAddFileShowView addfile;
    /**
     * Set to img or file just before a picker is opened, so that once the storage permission is
     * granted checkPermissionResult reopens the picker the user actually asked for; while it is
     * still empty nothing is reopened.
     */
    private String type = "";
    /**
     * Number of uploads started by uploadFile that have not yet reported success or error; the
     * shared loading dialog is hidden only when it drops back to zero.
     */
    private int pendingUploads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.apply_sellingoff_layout);
        super.onCreate(savedInstanceState);
        definitionId = getIntent().getStringExtra("definitionId");
        initView();
        setListener();
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("销假申请");
        // The submit button's background is cast to GradientDrawable so its fill can be recoloured
        // with the theme's primary colour; the layout must give it that drawable type or the cast
        // throws ClassCastException.
        GradientDrawable myGrad = (GradientDrawable) tv_create_approval.getBackground();
        myGrad.setColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
    }

    private void setListener() {
        // The image view's own add button is hidden: images enter it only through addData in the
        // upload callback, after the pick icon and upload flow.
        addimg.setShowAddBtn(false);
        addimg.setEditImg(true);
        addfile.setShowDownload(false);
        addfile.setShowDelBtn(true);

        // Any action bar click closes the screen; the tapped entry is not inspected.
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity data) {
                finish();
            }
        });
        tv_create_approval.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createbusiness();
            }
        }, null));
        xiaojia_myleave.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous choice's entity, stored as the selection's extra object, is passed
                // to the dialog; it is null on the first open.
                SelectType selectType = xiaojia_myleave.getSelectType();
                AttendMyLeaveEntity oldEntity = null;
                if (selectType != null) {
                    oldEntity = (AttendMyLeaveEntity) selectType.getExtraObj();
                }
                AttendMyLeaveListDialog dialog = new AttendMyLeaveListDialog(context, oldEntity, loginTokenInfo);
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object content) {
                        AttendMyLeaveEntity entity = (AttendMyLeaveEntity) content;
                        if (entity != null) {
                            // The shown label joins the apply date and the leave type name with a
                            // space; the entity itself rides along as the extra object, which
                            // createbusiness later reads for the unit and the allowed duration.
                            String label = entity.getApplyDate() + " " + entity.getLeaveTypeName();
                            SelectType selectType1 = new SelectType(label, entity.getId());
                            selectType1.setExtraObj(entity);
                            xiaojia_myleave.setSelectType(selectType1);
                            // leaveUnit 1 means hours and any other value days; createbusiness
                            // uses the same test to choose between the hours and days parameters,
                            // so the unit shown here matches the key sent.
                            tv_unit.setText("1".equals(entity.getLeaveUnit()) ? "小时" : "天");
                            // The hint shows hours when the entity has them and falls back to days
                            // otherwise, the same rule createbusiness uses to pick the upper
                            // limit.
                            tv_my_leave_duration.setText("我的请假时长," + (StringUtils.isBlank(entity.getHours()) ? entity.getDays() + "天" : entity.getHours() + "小时"));
                        } else {
                            // A null result from the dialog is treated as no leave to act on, and
                            // the previous selection is left as it was.
                            ToastUtil.showToast(ApprovalXiaojiaActivity.this, "您当前不需要销假");
                        }
                    }
                });
            }
        }, null));
        xiaojia_starttime.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to the current time string, but reopening the picker starts from the
                // value already chosen.
                String defTime = CalendarUtil.getCurrentByString();
                if (xiaojia_starttime.getSelectType() != null && !StringUtils.isBlank(xiaojia_starttime.getSelectType().getLabelValue())) {
                    defTime = xiaojia_starttime.getSelectType().getLabelValue();
                }

                SelectDateDialog dialog = new SelectDateDialog(context, "开始时间", defTime);
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object content) {
                        // The picked string is stored as both label and value; createbusiness
                        // parses it back with CalendarUtil.stringToDateTime, so its format has to
                        // suit that parser.
                        xiaojia_starttime.setSelectType((String) content, (String) content);
                    }
                });
            }
        }, null));
        xiaojia_endtime.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String defTime = CalendarUtil.getCurrentByString();
                if (xiaojia_endtime.getSelectType() != null && !StringUtils.isBlank(xiaojia_endtime.getSelectType().getLabelValue())) {
                    defTime = xiaojia_endtime.getSelectType().getLabelValue();
                }
                SelectDateDialog dialog = new SelectDateDialog(context, "结束时间", defTime);
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object content) {
                        // Works like the start picker; the order of start and end is checked only
                        // on submit, not here.
                        xiaojia_endtime.setSelectType((String) content, (String) content);
                    }
                });
            }
        }, null));

        iv_pick_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "img";
                openImgPick();
            }
        });

        iv_pick_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "file";
                openFilePick();
            }
        });
    }

    private void openImgPick() {
        int permissionResult = ActivityCompat.checkSelfPermission(ApprovalXiaojiaActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so a
        // non-negative result means granted. Request code 1000 routes the returned paths to the
        // image branch of onActivityResult, with multiple selection allowed.
        if (permissionResult >= 0) {
            Intent getImgIntent = StartActivityTools.getActivityIntent(ApprovalXiaojiaActivity.this, "ImagePickerActivity");
            getImgIntent.putExtra("singleSelect", false);
            startActivityForResult(getImgIntent, 1000);
        } else {
            // On denial the request goes out with the code from PermissionUtil; the answer arrives
            // in onRequestPermissionsResult, which calls checkPermissionResult and, once granted,
            // reopens the picker named by type.
            ActivityCompat.requestPermissions(ApprovalXiaojiaActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    private void openFilePick() {
        int permissionResult = ActivityCompat.checkSelfPermission(ApprovalXiaojiaActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionResult >= 0) {
            Intent intent = StartActivityTools.getActivityIntent(this, "FilePickActivity");
            // Request code 1002 routes the picked paths to the file branch of onActivityResult.
            startActivityForResult(intent, 1002);
        } else {
            ActivityCompat.requestPermissions(ApprovalXiaojiaActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    /**
     * Validates the form in a fixed order, showing a toast and returning at the first failure:
     * leave chosen, duration numeric, duration within the leave, start set, end set, start not
     * after end, reason not blank. Only then is the request built and sent.
     */
    private void createbusiness() {
        if (xiaojia_myleave.getSelectType() == null) {
            ToastUtil.showToast(this, "请选择假期");
            return;
        }
        if (StringUtils.isEmpty(xiaojia_myleave.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请选择假期");
            return;
        }
        AttendMyLeaveEntity neValue = (AttendMyLeaveEntity) xiaojia_myleave.getSelectType().getExtraObj();
        if (neValue == null) {
            ToastUtil.showToast(this, "请选择假期");
            return;
        }
        String oldValue = "";
        // The upper limit is the leave's hours when present, otherwise its days; for example blank
        // hours and days of 2 give a limit of 2.
        if (StringUtils.isBlank(neValue.getHours())) {
            oldValue = neValue.getDays();
        } else {
            oldValue = neValue.getHours();
        }

        double curXjValue;
        try {
            // Empty or non-numeric text, such as a blank field or abc, throws
            // NumberFormatException here and is reported as a missing duration.
            curXjValue = Double.parseDouble(edit_xiaojia_time.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.showToast(this, "请输入销假时长");
            return;
        }
        // With a limit of 2, entering 2 passes and 2.5 is rejected; a blank limit skips the check.
        if (!StringUtils.isBlank(oldValue) && curXjValue > Double.parseDouble(oldValue)) {
            ToastUtil.showToast(this, "不能超过请假时长");
            return;
        }

        if (xiaojia_starttime.getSelectType() == null) {
            ToastUtil.showToast(this, "请设置销假开始时间");
            return;
        }
        if (StringUtils.isEmpty(xiaojia_starttime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请设置销假开始时间");
            return;
        }
        if (xiaojia_endtime.getSelectType() == null) {
            ToastUtil.showToast(this, "请设置销假结束时间");
            return;
        }
        if (StringUtils.isEmpty(xiaojia_endtime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请设置销假结束时间");
            return;
        }

        Date startData = CalendarUtil.stringToDateTime(xiaojia_starttime.getSelectType().getLabelValue());
        Date endData = CalendarUtil.stringToDateTime(xiaojia_endtime.getSelectType().getLabelValue());

        // Only a strictly later start is rejected, so equal start and end times pass.
        if (startData.getTime() > endData.getTime()) {
            ToastUtil.showToast(this, "开始时间不能大于结束时间");
            return;
        }

        if (StringUtils.isBlank(edit_reason.getText().toString())) {
            ToastUtil.showToast(this, "请输入销假事由");
            return;
        }

        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // The token looked up for the current login goes through nullToString before being put
        // into the header map returned by getHeader.
        header.put("Authorization", (StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token"))));

        Map<String, Object> param = new LinkedMap();
        param.put("approvalDefinitionId", definitionId);
        // leaveId is read from the selection's label value, not from the entity held as its extra
        // object.
        param.put("leaveId", xiaojia_myleave.getSelectType().getLabelValue());
        // The duration text is sent exactly as typed, under hours or days by the same leaveUnit
        // rule that sets the unit label.
        if ("1".equals(neValue.getLeaveUnit())) {
            param.put("hours", edit_xiaojia_time.getText().toString());
        } else {
            param.put("days", edit_xiaojia_time.getText().toString());
        }
        param.put("startTime", xiaojia_starttime.getSelectType().getLabelValue());
        param.put("endTime", xiaojia_endtime.getSelectType().getLabelValue());
        param.put("reason", edit_reason.getText().toString());
        // Ids are joined with commas and no trailing comma, so entries with ids a, b and c give
        // a,b,c, while a null or empty list gives an empty string.
        String imagesIds = "";
        List<UploadFile> uploadImages = addimg.getAllData();
        if (uploadImages != null) {
            int size = uploadImages.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    imagesIds += uploadImages.get(i).fileId;
                } else {
                    imagesIds += uploadImages.get(i).fileId + ",";
                }
            }
        }
        param.put("pictureFiles", imagesIds);

        // Built the same way as imagesIds, from the file view's entries.
        String filesIds = "";
        List<UploadFile> uploadFiles = addfile.getAllData();
        if (uploadFiles != null) {
            int size = uploadFiles.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    filesIds += uploadFiles.get(i).fileId;
                } else {
                    filesIds += uploadFiles.get(i).fileId + ",";
                }
            }
        }
        param.put("attachFiles", filesIds);
        JSONObject jsonObject = new JSONObject(param);
        // The loading dialog shown here is hidden in the callback whatever the outcome.
        UIHelper.showDialogForLoading(ApprovalXiaojiaActivity.this, "", false);
        AttendanceRequestApi.createXiaojiaApply(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The server URL is the business URL stored for the current login, read when the
                // request asks for it.
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                UIHelper.hideDialogForLoading();
                if (baseResponse != null) {
                    // A valid response closes the screen; an invalid one shows the server message
                    // and keeps the form for another try; a null response gets a generic failure
                    // toast.
                    if (baseResponse.isVaild()) {
                        finish();
                    } else {
                        ToastUtil.showToast(ApprovalXiaojiaActivity.this, baseResponse.getMessage());
                    }
                } else {
                    ToastUtil.showToast(ApprovalXiaojiaActivity.this, "申请销假失败");
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.paintE(true, "requestCode is " + requestCode, this);
        // The permissions array can arrive empty when the request is interrupted; otherwise only
        // the first permission is checked, which fits the single-permission requests made in this
        // class.
        if (permissions.length == 0) {
            return;
        }
        checkPermissionResult(permissions[0]);
    }

    /**
     * Decides what follows a permission answer from the current grant state and
     * shouldShowRequestPermissionRationale: granted reopens the picker named by type; denied while
     * a rationale may still be shown asks again; denied without rationale is taken as permanent
     * and offers a dialog that opens the app settings under request code 1001.
     */
    private void checkPermissionResult(String permissionCode) {
        boolean isCanAsk = false;
        boolean showDialog = false;
        boolean isNext = false;
        isCanAsk = ActivityCompat.shouldShowRequestPermissionRationale(ApprovalXiaojiaActivity.this, permissionCode);
        int permissionResult = ContextCompat.checkSelfPermission(ApprovalXiaojiaActivity.this, permissionCode);
        if (permissionResult < 0) {
            if (!isCanAsk) {
                //永久拒绝权限
                showDialog = true;
            } else {
                //拒绝权限
            }
        } else {
            //已经为授权
            isNext = true;
        }
        if (showDialog) {
            HintDialog hintDialog = new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc(permissionCode), "", "去设置", true);
            hintDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object content) {
                    // Returning from the settings screen reaches onActivityResult with code 1001,
                    // which runs this check again for the storage permission.
                    CommonApplication.getAppImp().getAppDetailSettingIntent(ApprovalXiaojiaActivity.this, 1001);
                }
            });
        } else {
            if (!isNext) {
                ActivityCompat.requestPermissions(ApprovalXiaojiaActivity.this,
                        new String[]{permissionCode}, PermissionUtil.PermissionCode.getPermissionCode(permissionCode));
            } else {
                //已经获取到存储权限
                if ("img".equals(type)) {
                    openImgPick();
                } else if ("file".equals(type)) {
                    openFilePick();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1001 is the return from app settings, 1000 the image picker and 1002 the
        // file picker; the picker branches expect the chosen paths as a string list under the data
        // extra.
        if (requestCode == 1001) {
            checkPermissionResult(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // A picker that returns no intent, or an empty path list, is ignored, so no loading dialog
        // is shown.
        if (requestCode == 1000 && data != null) {
            List<String> imgList = data.getStringArrayListExtra("data");
            if (imgList != null && imgList.size() > 0) {
                UIHelper.showDialogForLoading(ApprovalXiaojiaActivity.this, null, false);
                for (int i = 0; i < imgList.size(); i++) {
                    // Each path is uploaded in its own task. The loading dialog is hidden once
                    // every upload has finished, with success or error.
                    uploadFile(imgList.get(i), true, imgList.size() - 1 == i);
                }
            }
        }
        if (requestCode == 1002 && data != null) {
            List<String> imgList = data.getStringArrayListExtra("data");
            if (imgList != null && imgList.size() > 0) {
                UIHelper.showDialogForLoading(ApprovalXiaojiaActivity.this, null, false);
                for (int i = 0; i < imgList.size(); i++) {
                    // Same as the image branch, with isImg false so the results go to the file
                    // view.
                    uploadFile(imgList.get(i), false, imgList.size() - 1 == i);
                }
            }
        }
    }

    /**
     * Uploads one local path to the business server's /storage/auth/upload endpoint under the form
     * field file; isImg decides which view receives the result, and flag is true for the last path
     * of a batch.
     */
    private void uploadFile(String imgPath, final boolean isImg, final boolean flag) {
        // Counted before the task starts; three picked images take the counter to 3, and their
        // callbacks bring it to 2, 1 and 0, hiding the dialog on the last.
        pendingUploads++;
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        UpLoadFileCommonTask task = new UpLoadFileCommonTask(ApprovalXiaojiaActivity.this, AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/storage/auth/upload", header, null, null, "file", imgPath, isImg) {
            @Override
            public void onSuccess(String s) {
                // The loading dialog is hidden by the last upload to finish.
                if (--pendingUploads == 0) {
                    UIHelper.hideDialogForLoading();
                }
                Gson gSon = new Gson();
                // The body is parsed with Gson; a null or invalid response adds nothing, though
                // the counter has already gone down.
                UploadFileResponse uploadFileResponse = gSon.fromJson(s, UploadFileResponse.class);
                if (uploadFileResponse != null && uploadFileResponse.isVaild()) {
                    // Each entry keeps the file name, a download URL made of the business URL,
                    // /storage/unauth/download/ and the file id, and the file id itself, which
                    // createbusiness later joins into the request.
                    UploadFile uploadFile = new UploadFile((uploadFileResponse.getData().getFileName()), AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/storage/unauth/download/" + uploadFileResponse.getData().getFileId(), (uploadFileResponse.getData().getFileId()));
                    if (isImg) {
                        addimg.addData(uploadFile);
                    } else {
                        // File entries also get the reported size and a fixed document icon before
                        // going into the file view.
                        UploadFileDataEntity uploadFileDataEntity = uploadFileResponse.getData();
                        if (uploadFileDataEntity != null) {
                            uploadFile.setFileName(uploadFileDataEntity.getFileName());
                            uploadFile.setFileSize("" + uploadFileDataEntity.getFileSize());
                            uploadFile.setDefaultResId(com.cytalin.instantmessage.library.R.drawable.wordfile_icon);
                        }
                        addfile.addData(uploadFile);
                    }
                }
            }

            @Override
            public void onError() {
                // A failed upload only lowers the counter: nothing is added and no message is
                // shown.
                if (--pendingUploads == 0) {
                    UIHelper.hideDialogForLoading();
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
