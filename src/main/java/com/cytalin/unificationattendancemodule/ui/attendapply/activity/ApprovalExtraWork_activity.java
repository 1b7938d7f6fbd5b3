/*
 * Collects an overtime request (date, start and end times, place, hours, reason, plus images and
 * files) and posts it as JSON to the attendance service. onCreate wires the pickers and buttons;
 * the pick icons record the wanted picker in type and launch it, or request storage permission,
 * whose outcome flows through checkPermissionResult and reopens that picker once granted. Picker
 * results arrive in onActivityResult, where each path is uploaded on a thread pool and the
 * returned file is appended to the image or file view. On submit, createbusiness validates the
 * fields, joins the file ids held by those views and sends the request, closing the screen when
 * the server accepts it.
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

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 *
 * 加班申请
 */
public class ApprovalExtraWork_activity extends CommonActivity {

    private ActionBarView actionbar;

    /**
     * Approval definition id read from the launching intent's "definitionId" extra and sent
     * unchanged as approvalDefinitionId; getStringExtra gives null when the extra is absent.
     */
    private String definitionId;

    private FrameLayout frame_save;

    //加班日期
    private NewTitleView evection_date;
    //加班开始时间
    private NewTitleView evection_starttime;
    //加班结束时间
    private NewTitleView evection_endtime;
    //加班地点
    private EditText edit_text;
    //加班时长，时
    private EditText edit_hour;
    //加班时长，分
    private EditText edit_minute;
    //加班事由
    private EditText edit_reason;
    //已选图片
    private AddImgShowView addimg;
    //已选文件
    private NewAddFileShowView addfile;
    //选择图片
    private ImageView iv_pick_img;
    //选择文件
    private ImageView iv_pick_file;
    //创建审批
    private TextView tv_create_approval;
    //需要操作类型
    private String type = "";
    //未完成的上传数
    private int pendingUploads = 0;

    private KeyboardListenRelativeLayout keyboard_rel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when the
        // base class's onCreate runs.
        setContentView(R.layout.extrawork_activity);
        super.onCreate(savedInstanceState);
        definitionId = getIntent().getStringExtra("definitionId");
        initView();
        setListener();
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("加班申请");
        //根据主题色改变button颜色
        GradientDrawable gradientDrawable = (GradientDrawable) tv_create_approval.getBackground();
        // The cast needs the submit button's background to be a GradientDrawable, otherwise it
        // throws ClassCastException; its fill is replaced by the theme color stored under
        // "colorRes.primary".
        gradientDrawable.setColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
    }

    private void setListener() {
        // Images enter the view only through the pick icon and upload flow, so its own add button
        // is hidden; attached files show a delete button but no download.
        addimg.setShowAddBtn(false);
        addimg.setEditImg(true);
        addfile.setShowDownload(false);
        addfile.setShowDelBtn(true);
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity tabEntity) {
                // Tapping the action bar closes the screen without submitting, dropping anything
                // entered or uploaded.
                finish();
            }
        });


        tv_create_approval.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission runs createbusiness, which validates the form before any network
                // call.
                createbusiness();
            }
        }, null));
        //选择加班日期
        evection_date.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the current date unless a date was already picked; the
                // stored value is the "yyyy-MM-dd HH:mm:ss" form set in the callback below.
                String selectedDate = CalendarUtil.getCurrentByString();
                if (evection_date.getSelectType() != null && !StringUtils.isBlank(evection_date.getSelectType().getLabelValue())) {
                    selectedDate = evection_date.getSelectType().getLabelValue();
                }

                new NewSelectDateDialog(context, "加班日期", selectedDate).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        // The picked "yyyy-MM-dd" string becomes the label name, which
                        // createbusiness sends as extraworkDate, while the value is the same date
                        // reformatted to "yyyy-MM-dd HH:mm:ss" and only seeds the dialog next
                        // time.
                        evection_date.setSelectType((String) o,
                                CalendarUtil.StringFormat((String) o, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"));
                    }
                });
            }
        }, null));
        //选择开始时间
        evection_starttime.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedDate = CalendarUtil.getCurrentByString();
                if (evection_starttime.getSelectType() != null && !StringUtils.isBlank(evection_starttime.getSelectType().getLabelValue())) {
                    selectedDate = evection_starttime.getSelectType().getLabelValue();
                }

                new SelectDateDialog(context, "开始时间", selectedDate).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        // The picked string is both name and value; createbusiness parses the
                        // value with CalendarUtil.stringToDateTime and sends it as startTime.
                        evection_starttime.setSelectType((String) o, (String) o);
                    }
                });

            }
        }, null));

        //选择结束时间
        evection_endtime.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedDate = CalendarUtil.getCurrentByString();
                if (evection_endtime.getSelectType() != null && !StringUtils.isBlank(evection_endtime.getSelectType().getLabelValue())) {
                    selectedDate = evection_endtime.getSelectType().getLabelValue();
                }

                new SelectDateDialog(context, "结束时间", selectedDate).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        // Same shape as the start time; the value is sent as endTime and compared
                        // against startTime before sending.
                        evection_endtime.setSelectType((String) o, (String) o);
                    }
                });
            }
        }, null));
        //选择图片
        iv_pick_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type remembers which picker was wanted, so checkPermissionResult can reopen it
                // after storage permission is granted.
                type = "img";
                openImgPick();
            }
        });
        //选择文件
        iv_pick_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "file";
                openFilePick();
            }
        });
    }

    /**
     * 选择图片
     */
    private void openImgPick() {
        // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so a
        // non-negative result means storage can be read.
        int permissionStorageResult = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionStorageResult >= 0) {
            Intent activityIntent = StartActivityTools.getActivityIntent(this, "ImagePickerActivity");
            // With singleSelect false the picker can return several paths, each uploaded
            // separately.
            activityIntent.putExtra("singleSelect", false);
            // Request code 1000 routes the result to the image branch of onActivityResult, where
            // uploads are compressed.
            startActivityForResult(activityIntent, 1000);
        } else {
            // No picker opens on this path; onRequestPermissionsResult reopens the one named in
            // type if the user grants access.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    /**
     * 选择文件
     */
    private void openFilePick() {
        int permissionStorageResult = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionStorageResult >= 0) {
            Intent activityIntent = StartActivityTools.getActivityIntent(this, "FilePickActivity");
            // Request code 1002 routes the result to the file branch of onActivityResult, where
            // uploads are not compressed.
            startActivityForResult(activityIntent, 1002);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    //创建审批
    private void createbusiness() {
        // Checks run in form order and stop at the first failure with a toast, so nothing is sent
        // until date, start, end and hours are present. The date is tested on its label name and
        // the times on their label values, matching what each sends.
        if (evection_date.getSelectType() == null) {
            ToastUtil.showToast(ApprovalExtraWork_activity.this, "请设置加班日期");
            return;
        }
        if (StringUtils.isEmpty(evection_date.getSelectType().getLabelName())) {
            ToastUtil.showToast(ApprovalExtraWork_activity.this, "请设置加班日期");
            return;
        }
        if (evection_starttime.getSelectType() == null) {
            ToastUtil.showToast(ApprovalExtraWork_activity.this, "请设置加班开始时间");
            return;
        }
        if (StringUtils.isEmpty(evection_starttime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(ApprovalExtraWork_activity.this, "请设置加班开始时间");
            return;
        }
        if (evection_endtime.getSelectType() == null) {
            ToastUtil.showToast(ApprovalExtraWork_activity.this, "请设置加班结束时间");
            return;
        }
        if (StringUtils.isEmpty(evection_endtime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(ApprovalExtraWork_activity.this, "请设置加班结束时间");
            return;
        }
        // A start after the end is rejected; equal times pass because the comparison is strict.
        if (CalendarUtil.stringToDateTime(evection_starttime.getSelectType().getLabelValue()).getTime() > CalendarUtil.stringToDateTime(evection_endtime.getSelectType().getLabelValue()).getTime()) {
            ToastUtil.showToast(ApprovalExtraWork_activity.this, "开始时间不能大于结束时间");
            return;
        }

        // Only blankness is checked here; the hour text goes to usedHour as typed.
        if (StringUtils.isBlank(edit_hour.getText().toString())) {
            ToastUtil.showToast(ApprovalExtraWork_activity.this, "请输入加班时长");
            return;
        }

        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // Authorization carries the login token for loginTokenInfo, the same header uploadFile
        // sets for uploads.
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        // Every value put into this raw map is a String, and the map is later wrapped by
        // JSONObject as the request body.
        Map strParam = new LinkedMap();
        strParam.put("approvalDefinitionId", definitionId);

        strParam.put("usedHour", edit_hour.getText().toString());

        strParam.put("locationName", edit_text.getText().toString());
        strParam.put("startTime", evection_starttime.getSelectType().getLabelValue());

        strParam.put("extraworkDate", evection_date.getSelectType().getLabelName());
        strParam.put("endTime", evection_endtime.getSelectType().getLabelValue());

        strParam.put("reason", edit_reason.getText().toString());

        List<UploadFile> fileList = addimg.getAllData();

        // Image ids are joined with commas and no trailing separator: ids a, b, c give "a,b,c",
        // one id gives just that id, and an empty or null list leaves an empty string.
        String pictureFiles = "";
        if (fileList != null) {
            int size = fileList.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    pictureFiles += fileList.get(i).fileId;
                } else {
                    pictureFiles += fileList.get(i).fileId + ",";
                }
            }
        }
        strParam.put("pictureFiles", pictureFiles);

        // Attachment ids are joined the same way into attachFiles.
        List<UploadFile> fileList2 = addfile.getAllData();
        String attachFiles = "";
        if (fileList2 != null) {
            int size = fileList2.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    attachFiles += fileList2.get(i).fileId;
                } else {
                    attachFiles += fileList2.get(i).fileId + ",";
                }
            }
        }
        strParam.put("attachFiles", attachFiles);

        JSONObject object = new JSONObject(strParam);

        // The loading dialog is hidden first in the callback, whatever the response.
        UIHelper.showDialogForLoading(this, "", false);
        AttendanceRequestApi.createExtraWorkApply(new ConfigServer() {
                                                      @Override
                                                      public String getServerUrl() {
                                                          // The server URL is resolved when the request asks
                                                          // for it, from the current loginTokenInfo.
                                                          return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                                                      }
                                                  }, header, object,
                new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse baseResponse) {
                        UIHelper.hideDialogForLoading();
                        // A null response gets a generic failure toast, a response failing isVaild
                        // shows the server's message and keeps the form for another try, and only
                        // a valid one closes the screen.
                        if (baseResponse != null) {
                            if (baseResponse.isVaild()) {
                                ApprovalExtraWork_activity.this.finish();
                            } else {
                                ToastUtil.showToast(ApprovalExtraWork_activity.this, baseResponse.getMessage());
                            }
                        } else {
                            ToastUtil.showToast(ApprovalExtraWork_activity.this, "申请加班失败");
                        }
                    }
                }
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.paintE(true, "requestCode is " + requestCode, this);
        // Android can deliver an empty permissions array when the request is interrupted;
        // otherwise only the first entry is checked, since each request in this screen asks for a
        // single permission.
        if (permissions.length == 0) {
            return;
        }
        checkPermissionResult(permissions[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the code checkPermissionResult uses when sending the user to app settings; on
        // return the storage permission is checked again, which reopens the pending picker if it
        // is now granted.
        if (requestCode == 1001) {
            checkPermissionResult(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // Every selected path is uploaded separately. The loading dialog shown once here is hidden
        // when the last pending upload succeeds, or by any upload's error.
        if (requestCode == 1000 && data != null) {
            List<String> list = data.getStringArrayListExtra("data");
            if (list != null && list.size() > 0) {
                UIHelper.showDialogForLoading(this, null, false);
                // The counter grows by the whole batch before any upload starts, so an early
                // success cannot bring it to zero while later uploads are still queued. Example:
                // three paths raise it from 0 to 3, and the third success hides the dialog.
                pendingUploads += list.size();
                for (int index = 0; index < list.size(); index++) {
                    // true asks for compression and also marks the result as an image for addimg.
                    uploadFile(list.get(index), true, list.size() - 1 == index);
                }
            }
        }
        if (requestCode == 1002 && data != null) {
            List<String> list = data.getStringArrayListExtra("data");
            if (list != null && list.size() > 0) {
                UIHelper.showDialogForLoading(this, null, false);
                pendingUploads += list.size();
                for (int index = 0; index < list.size(); index++) {
                    // Files are uploaded uncompressed and land in addfile.
                    uploadFile(list.get(index), false, list.size() - 1 == index);
                }
            }
        }
    }

    /**
     * 上传文件
     *
     * @param file
     */
    private void uploadFile(String file, boolean isCompress, boolean hideFlag) {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // Upload targets the business URL plus "/storage/auth/upload" with the token header,
        // sending the path under the "file" field name.
        UpLoadFileCommonTask upLoadFileCommonTask = new UpLoadFileCommonTask(this, AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/storage/auth/upload", header, null, null, "file", file, isCompress) {
            @Override
            public void onSuccess(String url) {
                // The counter drops before the response is parsed, so the dialog still closes on
                // the last callback even when that response is invalid; an invalid or null
                // response adds nothing to the views.
                if (--pendingUploads == 0) {
                    UIHelper.hideDialogForLoading();
                }
                UploadFileResponse response = new Gson().fromJson(url, UploadFileResponse.class);
                if (response != null && response.isVaild()) {
                    // The UploadFile holds the file name, a download link made of the business
                    // URL, "/storage/unauth/download/" and the file id, and the file id itself,
                    // which createbusiness later joins into pictureFiles or attachFiles.
                    UploadFile uploadFile = new UploadFile(response.getData().getFileName(),
                            AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/storage/unauth/download/" + response.getData().getFileId(),
                            response.getData().getFileId());
                    // isCompress doubles as the target selector: compressed uploads are images,
                    // everything else is an attachment.
                    if (isCompress) {
                        addimg.addData(uploadFile);
                    } else {
                        UploadFileDataEntity dataEntity = response.getData();
                        if (dataEntity != null) {
                            uploadFile.setFileName(dataEntity.getFileName());
                            // The numeric size is turned into a string by concatenation, and a
                            // fixed document icon is shown for every attachment.
                            uploadFile.setFileSize("" + dataEntity.getFileSize());
                            uploadFile.setDefaultResId(com.cytalin.instantmessage.library.R.drawable.wordfile_icon);
                        }
                        addfile.addData(uploadFile);
                    }
                }
            }

            @Override
            public void onError() {
                // An error decrements the counter and hides the dialog at once, even while other
                // uploads in the batch are still running; their later successes keep counting down
                // toward zero.
                pendingUploads--;
                UIHelper.hideDialogForLoading();
            }
        };
        // The thread-pool executor lets several uploads of one batch run in parallel instead of
        // one after another.
        upLoadFileCommonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private void checkPermissionResult(String permission) {
        boolean isAlert = false;
        boolean isDenied = false;
        boolean isAuthorized = false;
        // Together with the grant check this sorts three outcomes: denied without a rationale
        // leads to the settings dialog, denied with a rationale asks again, and granted reopens
        // the picker.
        boolean isShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        if (ContextCompat.checkSelfPermission(this, permission) < 0) {
            if (!isShow)
                isAlert = true;
            else
                isDenied = true;
        } else {
            isAuthorized = true;
        }
        if (isAlert) {
            //弹出dialog必须指引用户打开应用管理进行授权
            new HintDialog(ApprovalExtraWork_activity.this, PermissionUtil.PermissionDesc.getPermissionDesc(permission), "", "去设置", true)
                    .tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object o) {
                            // Settings are opened with request code 1001, so onActivityResult
                            // rechecks the permission when the user comes back.
                            CommonApplication.getAppImp().getAppDetailSettingIntent(ApprovalExtraWork_activity.this, 1001);
                        }
                    });
        } else if (isDenied) {
            // The user can still be prompted, so the system request is shown again and its answer
            // returns through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{permission}, PermissionUtil.PermissionCode.getPermissionCode(permission));
        } else if (isAuthorized) {
            // The picker recorded in type is reopened; with type still empty nothing opens.
            if ("img".equals(type)) {
                openImgPick();
            } else if ("file".equals(type)) {
                openFilePick();
            }
        }
    }
}
