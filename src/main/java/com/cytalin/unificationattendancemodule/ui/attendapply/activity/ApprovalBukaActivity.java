/*
 * Collects a make-up attendance request: a date, a type, a typed reason, and optional pictures and
 * file attachments, then submits it in one API call. Pickers return local paths through
 * onActivityResult, and each path is uploaded on its own task. Each stored file id ends up in the
 * image or file view, and bukaApply later reads those ids back and joins them into the request.
 * Storage permission is checked before either picker opens. If it is missing,
 * checkPermissionResult uses the remembered type to reopen the same picker once access is granted.
 * The shared pendingUploads counter keeps one loading dialog up until every upload in flight has
 * finished.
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
import com.cytalin.unificationattendancemodule.ui.attendapply.dialog.ApplyBukaTypeDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class ApprovalBukaActivity extends CommonActivity implements View.OnClickListener {
    private ActionBarView actionbar;
    private FrameLayout frame_save;
    private TextView tv_save;

    private KeyboardListenRelativeLayout keyboard_rel;
    private NewTitleView supplement_time, supplement_type;
    private EditText buka_reason;
    private NewAddFileShowView addfile;
    private AddImgShowView addimg;
    private ImageView iv_pick_img, iv_pick_file;
    /**
     * Set to "img" or "file" when a pick button is tapped, and read by checkPermissionResult to
     * reopen the matching picker. While it is still empty, a granted permission opens nothing.
     */
    private String type = "";
    /**
     * Taken from the launching intent and sent unchanged as approvalDefinitionId. It stays null
     * when the extra is absent.
     */
    private String definitionId;
    /**
     * Counts uploads started but not yet answered. It is raised in uploadFile and lowered in each
     * onSuccess or onError, and it is shared across batches, so a second pick made during uploads
     * extends the same dialog.
     */
    private int pendingUploads;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.buka_activity);
        super.onCreate(savedInstanceState);

        definitionId = getIntent().getStringExtra("definitionId");
        initView();
        setListener();
        SoftHideKeyBoardUtil.assistActivity(this);
    }


    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("申请补卡");

        ((GradientDrawable) tv_save.getBackground())
                .setColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
    }

    private void setListener() {
        // The image view's own add button is hidden, so pictures enter only through iv_pick_img
        // and the upload path.
        addimg.setShowAddBtn(false);
        addimg.setEditImg(true);

        addfile.setShowDownload(false);
        addfile.setShowDelBtn(true);

        // The save click is routed to this activity's onClick, which matches the view id before
        // submitting.
        tv_save.setOnClickListener(new ClickProxy(1000L, this, null));

        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity tabEntity) {
                // Every action bar click closes the screen without saving, whatever tab entity it
                // reports.
                finish();
            }
        });

        //补卡时间
        supplement_time.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String defaultDate = CalendarUtil.getCurrentByString();
                // The dialog opens on today's date unless a non-blank date was already chosen. For
                // example, with 2 picked earlier, it reopens on that same value.
                if (supplement_time.getSelectType() != null && !StringUtils.isBlank(supplement_time.getSelectType().getLabelValue())) {
                    defaultDate = supplement_time.getSelectType().getLabelValue();
                }
                SelectDateDialog selectDateDialog = new SelectDateDialog(ApprovalBukaActivity.this, "补卡时间", defaultDate);
                selectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object bean) {
                        String selectDate = (String) bean;
                        // The chosen string is passed as both arguments, and bukaApply later sends
                        // its label value as supplementTime.
                        supplement_time.setSelectType(selectDate, selectDate);
                    }
                });
            }
        }, null));

        //补卡类型
        supplement_type.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection, which may be null, is handed to the dialog so it can
                // start from it.
                ApplyBukaTypeDialog applyBukaTypeDialog = new ApplyBukaTypeDialog(ApprovalBukaActivity.this, supplement_type.getSelectType());
                applyBukaTypeDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object bean) {
                        SelectType selectType = (SelectType) bean;
                        supplement_type.setSelectType(selectType);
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
        int hasReadPermission = ActivityCompat.checkSelfPermission(ApprovalBukaActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Granted is 0 and denied is -1, so this branch runs only when read access is already
        // held.
        if (hasReadPermission >= 0) {
            Intent intent = StartActivityTools.getActivityIntent(ApprovalBukaActivity.this, "ImagePickerActivity");
            intent.putExtra("singleSelect", false);
            startActivityForResult(intent, 1000);
        } else {
            // The outcome arrives in onRequestPermissionsResult, which does not open the picker
            // itself but goes through checkPermissionResult.
            ActivityCompat.requestPermissions(ApprovalBukaActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    private void openFilePick() {
        int hasReadPermission = ActivityCompat.checkSelfPermission(ApprovalBukaActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasReadPermission >= 0) {
            Intent intent = StartActivityTools.getActivityIntent(ApprovalBukaActivity.this, "FilePickActivity");
            // Request code 1002 is the one onActivityResult treats as the file-picker result, as
            // 1000 is for images.
            startActivityForResult(intent, 1002);
        } else {
            ActivityCompat.requestPermissions(ApprovalBukaActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            bukaApply();
        }
    }

    private void bukaApply() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // The token is added to the header map returned by getHeader before validation, so it is
        // set even when a check below returns early.
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));

        // Checks run in order: time, type, then reason. Only the first missing field is shown as a
        // toast, and nothing is sent.
        if (supplement_time.getSelectType() == null) {
            ToastUtil.showToast(this, "请选择补卡时间");
            return;
        }
        if (StringUtils.isBlank(supplement_time.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请选择补卡时间");
            return;
        }

        if (supplement_type.getSelectType() == null) {
            ToastUtil.showToast(this, "请选择补卡类型");
            return;
        }
        if (StringUtils.isBlank(supplement_type.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请选择补卡类型");
            return;
        }

        if (StringUtils.isBlank(buka_reason.getText().toString())) {
            ToastUtil.showToast(this, "请输入补卡原因");
            return;
        }

        // Values go into the map in insertion order. definitionId may be null here if the intent
        // lacked it.
        Map<String, String> params = new LinkedMap();
        params.put("approvalDefinitionId", definitionId);
        params.put("supplementTime", supplement_time.getSelectType().getLabelValue());
        params.put("supplementType", supplement_type.getSelectType().getLabelValue());
        params.put("reason", buka_reason.getText().toString());

        //照片
        String pictureFiles = "";
        List<UploadFile> imgs = addimg.getAllData();
        if (imgs != null) {
            // Ids are joined with commas and no trailing comma. For example, ids a, b, c give
            // "a,b,c", and one id gives just "a". A null or empty list leaves "", which is still
            // sent.
            for (int i = 0, length = imgs.size(); i < length; i++) {
                if (i == length - 1) {
                    pictureFiles += imgs.get(i).fileId;
                } else {
                    pictureFiles += imgs.get(i).fileId + ",";
                }
            }
        }
        params.put("pictureFiles", pictureFiles);

        //附件
        String attachFiles = "";
        List<UploadFile> files = addfile.getAllData();
        if (files != null) {
            for (int i = 0, length = files.size(); i < length; i++) {
                if (i == length - 1) {
                    attachFiles += files.get(i).fileId;
                } else {
                    attachFiles += files.get(i).fileId + ",";
                }
            }
        }
        params.put("attachFiles", attachFiles);

        JSONObject jsonobject = new JSONObject(params);

        // This dialog stays up until bukaApplySuccess hides it, on every response path, including
        // null.
        UIHelper.showDialogForLoading(this, "", false);
        AttendanceRequestApi.createBuKaApply(new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                    }
                }, header, jsonobject, new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse response) {
                        bukaApplySuccess(response);
                    }
                });
    }

    private void bukaApplySuccess(BaseResponse response) {
        UIHelper.hideDialogForLoading();
        // A null response, an invalid one with the server message, and success are each reported
        // separately. Only success closes the screen.
        if (response != null) {
            if (response.isVaild()) {
                ToastUtil.showToast(this, "申诉成功");
                finish();
            } else {
                ToastUtil.showToast(this, response.getMessage());
            }
        } else {
            ToastUtil.showToast(this, "申请补卡失败");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.paintE(true, "requestCode is " + requestCode, this);
        // The permissions array can be empty when the request is interrupted. Only the first entry
        // is checked, since every request here asks for a single permission.
        if (permissions.length == 0) {
            return;
        }
        String permit = permissions[0];
        checkPermissionResult(permit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code passed when opening the app's settings screen. On return, the
        // permission is checked again.
        if (requestCode == 1001) {
            checkPermissionResult(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        //图片
        if (requestCode == 1000) {
            if (data != null) {
                List<String> list = data.getStringArrayListExtra("data");
                if (list != null && list.size() > 0) {
                    // One loading dialog covers the whole batch. It is hidden once every upload
                    // has finished, with success or error.
                    UIHelper.showDialogForLoading(this, null, false);
                    for (int i = 0; i < list.size(); i++) {
                        // Each selected path becomes its own upload, so three picked images add
                        // three to pendingUploads before any callback lowers it.
                        uploadFile(list.get(i), true, list.size() - 1 == i);
                    }
                }
            }
        }

        //文件
        if (requestCode == 1002) {
            if (data != null) {
                List<String> list = data.getStringArrayListExtra("data");
                if (list != null && list.size() > 0) {
                    UIHelper.showDialogForLoading(this, null, false);
                    for (int i = 0; i < list.size(); i++) {
                        uploadFile(list.get(i), false, list.size() - 1 == i);
                    }
                }
            }
        }
    }

    private void uploadFile(String local, final boolean isCompress, final boolean hideFlag) {
        // The increment happens before the task starts, so the matching decrement in onSuccess or
        // onError always has a count to take from.
        pendingUploads++;
        Map<String, String> headerMap = AttendanceApplication.getAppImp().getHeader();
        headerMap.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        final UpLoadFileCommonTask upLoadFileTask = new UpLoadFileCommonTask(this,
                AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/storage/auth/upload",
                headerMap,
                null,
                null,
                "file",
                local,
                isCompress) {

            @Override
            public void onSuccess(String result) {
                // Hidden before parsing, so a failed or invalid response still takes the dialog
                // down when this is the last upload to finish.
                if (--pendingUploads == 0) {
                    UIHelper.hideDialogForLoading();
                }
                // The response is parsed only after the count is lowered. A response that is null
                // or not valid adds nothing to either view.
                UploadFileResponse response = new Gson().fromJson(result, UploadFileResponse.class);
                if (response != null && response.isVaild()) {
                    // The download link is built from the business URL and the returned file id,
                    // and the same id is what bukaApply later joins into the request.
                    UploadFile uploadFile = new UploadFile(response.getData().getFileName(),
                            AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/storage/unauth/download/" + response.getData().getFileId(),
                            response.getData().getFileId());
                    // isCompress doubles as the image flag: true for the image picker, false for
                    // the file picker. It decides which view receives the entry.
                    if (isCompress) {
                        addimg.addData(uploadFile);
                    } else {
                        UploadFileDataEntity dataEntity = response.getData();
                        if (dataEntity != null) {
                            uploadFile.setFileName(dataEntity.getFileName());
                            uploadFile.setFileSize(dataEntity.getFileSize()+"");
                            // File entries also get a size string and a fixed document icon, while
                            // image entries keep only name, link and id.
                            uploadFile.setDefaultResId(com.cytalin.instantmessage.library.R.drawable.wordfile_icon);
                        }
                        addfile.addData(uploadFile);
                    }
                }
            }

            @Override
            public void onError() {
                // Failed uploads still count down, so the dialog goes away even when every upload
                // fails. No entry is added and no message is shown.
                if (--pendingUploads == 0) {
                    UIHelper.hideDialogForLoading();
                }
            }
        };
        upLoadFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 权限结果检测
     */
    private void checkPermissionResult(String permit) {
        boolean shouldRequest = false, isOpenPermission = false, goSettings = false;
        // The rationale flag is read before the branch. When permission is denied and no rationale
        // is offered, further requests will not prompt the user, so the settings route is used
        // instead.
        shouldRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, permit);
        if (ContextCompat.checkSelfPermission(this, permit) < 0) {
            //如果不需要再次申请权限,则说明权限申请被禁止了,则要进入应用设置手动设置权限
            if (!shouldRequest) {
                goSettings = true;
                isOpenPermission = false;
            }
        } else {
            isOpenPermission = true;
            goSettings = false;
        }

        // Settings are opened with request code 1001, and onActivityResult then runs this check
        // again with the read-storage permission.
        if (goSettings) {
            HintDialog hintDialog = new HintDialog(ApprovalBukaActivity.this, PermissionUtil.PermissionDesc.getPermissionDesc(permit), "", "去设置", true);
            hintDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object bean) {
                    CommonApplication.getAppImp().getAppDetailSettingIntent(ApprovalBukaActivity.this, 1001);
                }
            });
        } else if (!isOpenPermission) {
            // This branch is reached only when permission is denied but a rationale is still
            // offered. It asks again, and the answer comes back here through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{permit}, PermissionUtil.PermissionCode.getPermissionCode(permit));
        } else if (isOpenPermission) {
            // Once access is granted, the picker the user tapped earlier is reopened from the
            // remembered type.
            if ("img".equals(type)) {
                openImgPick();
            } else if ("file".equals(type)) {
                openFilePick();
            }
        }
    }

}
