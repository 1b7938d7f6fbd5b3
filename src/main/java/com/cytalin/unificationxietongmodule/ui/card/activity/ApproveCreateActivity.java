/*
 * Lets the user approve or reject a card, adding a comment, images and file attachments, and
 * submits everything in one cardAddApprove request. Each image or file is uploaded on its own
 * through uploadFile as soon as it is picked. The returned ids are kept in addimage for images and
 * in cardApproveFileListAdapter for files, and requestData reads both when a decision button is
 * pressed. Storage read permission is requested on creation; checkPermissionResult then either
 * asks again or sends the user to the app's settings page. A successful submission sends a local
 * broadcast carrying aClass and finishes.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.config.CardHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.commonunification.showImg.entity.UploadFile;
import com.cytalin.commonunification.showImg.view.AddImgShowView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardApproveFileListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApproveCreateActivity extends CommonActivity {
    private AddImgShowView addimage;
    private EditText edit_comment;
    private Button btn_card_approve_jujue;
    private Button btn_card_approve_agreen;
    private CardApproveFileListAdapter cardApproveFileListAdapter;
    private String cardId;
    private ListViewForScrollView listview_approve_fujian;
    private ImageView iv_add_approve_fujian;
    private String aClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so anything the superclass does with views
        // while it is created already sees this layout.
        setContentView(R.layout.approve_create_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        getIntentData();
        initView();
        setListener();
        // Requested on every creation; the answer arrives in onRequestPermissionsResult.
        requestPermission();

    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    private void getIntentData() {
        cardId = getIntent().getStringExtra("cardId");
        // aClass is used only to be echoed in the broadcast after a successful submission.
        aClass = getIntent().getStringExtra("aClass");
    }

    private void initView() {

        cardApproveFileListAdapter = new CardApproveFileListAdapter(this);
        listview_approve_fujian.setAdapter(cardApproveFileListAdapter);

    }

    private void setListener() {
        setActionBarTitle("审批", R.id.title);


        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_card_approve_jujue.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The jujue button sends "1" and the agreen button sends "0" as approvalOpinion;
                // each listener is handed to ClickProxy together with 1000L.
                requestData("1");
            }
        }, null));

        btn_card_approve_agreen.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData("0");
            }
        }, null));

        iv_add_approve_fujian.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1000 sends the picked path to the uncompressed branch of
                // onActivityResult.
                Intent intent = StartActivityTools.getActivityIntent(ApproveCreateActivity.this, "FilePickActivity");
                startActivityForResult(intent, 1000);
            }
        }, null));


    }


    private void requestData(String typeId) {

        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        // The comment is sent exactly as typed, even when empty.
        String edit_content = edit_comment.getText().toString();

        Map<String, Object> param = new LinkedMap();
        param.put("taskId", cardId);//cardId
        param.put("approvalOpinion", typeId);
        param.put("approvalContent", edit_content);
        StringBuilder stringBuilder = new StringBuilder();
        List<UploadFile> allData = addimage.getAllData();

        // Joins image file ids with commas; ids a and b give "a,b," before trimming.
        for (UploadFile uploadfile : allData) {
            stringBuilder.append(uploadfile.getFileId() + ",");
        }


        // The trailing comma is cut, giving "a,b", only when at least one image exists; with no
        // images pictureId is left out.
        if (stringBuilder.length() > 0) {

            param.put("pictureId", stringBuilder.substring(0, stringBuilder.length() - 1));//ImgIds
        }

        // Each attachment becomes an object with fileId, fileName and fileSize, in adapter order.
        List<Map<String, Object>> fileItems = new ArrayList<>();
        List<UploadFile> submitAttachmentList = cardApproveFileListAdapter.getList();
        for (UploadFile fileInfo : submitAttachmentList) {
            Map<String, Object> linkedMap = new LinkedMap();
            linkedMap.put("fileId", fileInfo.getFileId());
            linkedMap.put("fileName", fileInfo.getFileName());
            linkedMap.put("fileSize", fileInfo.getFileSize());
            fileItems.add(linkedMap);
        }

        JSONArray jsonArray = new JSONArray(fileItems);
        // attachmentId is left out entirely when no files are attached, rather than sent as an
        // empty array.
        if (jsonArray.length() > 0) {

            param.put("attachmentId", jsonArray);//FileIds
        }

        JSONObject jsonObject = new JSONObject(param);
        CardRequestApi.cardAddApprove(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {

                // A missing or invalid response does nothing, so the screen stays open and a
                // button can be pressed again.
                if (baseResponse != null && baseResponse.isVaild()) {

                    // Sent through LocalBroadcastManager, so it reaches only receivers registered
                    // in this app's process. jsonData is empty and aClass carries the value this
                    // screen was given.
                    Intent localIntent = new Intent("");
                    localIntent.putExtra("jsonData", "");
                    localIntent.putExtra("aClass", aClass);
                    LocalBroadcastManager.getInstance(ApproveCreateActivity.this).sendBroadcast(localIntent);
                    finish();

                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are uploaded. The permission check further down is outside this
        // test, so it runs whatever resultCode comes back.
        if (resultCode == RESULT_OK) {
            // 1111 marks an image pick: the first returned path is uploaded with compression and
            // shown as an image.
            if (requestCode == 1111) {//打开相册

                List<String> strings = new ArrayList<>();
                strings = data.getStringArrayListExtra("data");
                String filePath = strings.get(0);
                boolean isCompress = true;
                uploadFile(filePath, isCompress);

            } else if (requestCode == 1000 && data != null) {

                // 1000 is the FilePickActivity pick started above: the single path is uploaded
                // uncompressed and listed as a file attachment.
                String returnData = data.getStringExtra("data");
                boolean isCompress = false;
                uploadFile(returnData, isCompress);

            }
        }

        // Returning from the settings page opened by checkPermissionResult arrives with this code,
        // so the permission is checked again.
        if (requestCode == PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            checkPermissionResult(Manifest.permission.READ_EXTERNAL_STORAGE, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Android delivers empty arrays when a permission request is interrupted; there is nothing
        // to check then.
        if (permissions.length == 0) {
            return;
        }
        // Only the first permission is checked, which matches the single-permission requests made
        // here.
        checkPermissionResult(permissions[0], requestCode);
    }

    /**
     * Works from two checks. Denied with no rationale to show opens a hint leading to settings;
     * denied with a rationale asks again; granted does nothing.
     */
    private void checkPermissionResult(String checkPermission, int requestCode) {
        boolean isAllGranted = false;
        boolean is_show = false;
        boolean is_not_show = false;
        // 是否应该显示权限请求
        boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this, checkPermission);
        int i = ContextCompat.checkSelfPermission(this, checkPermission);
        // checkSelfPermission returns PERMISSION_DENIED (-1) when the permission is not held, so
        // any negative value means denied.
        if (i < 0) {
            // A false rationale after a denial means the system prompt will not appear again, so
            // the settings route is used instead.
            if (!b) {
                is_not_show = true;
            }
        } else {
            isAllGranted = true;
        }
        if (is_not_show) {
            new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc(checkPermission), "", "去设置", true).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object result) {
                    // Opens the app details settings with the same requestCode, so
                    // onActivityResult can check again on return.
                    CommonApplication.getAppImp().getAppDetailSettingIntent(ApproveCreateActivity.this, requestCode);
                }
            });
            return;
        }

        if (!isAllGranted) {
            // A plain denial leads straight into another request, so the prompt comes back until
            // the user grants it or chooses not to be asked again.
            ActivityCompat.requestPermissions(this, new String[]{checkPermission}, requestCode);
        }
    }

    /**
     * Uploads one file to the business URL plus CARD_UPLOAD_FILE as the "file" form field.
     * isCompress is passed to the upload task and also decides where the result is shown.
     */
    private void uploadFile(String path, boolean isCompress) {


        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        headers.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // The loading dialog is hidden in both onSuccess and onError, so each upload has to end in
        // one of them.
        UIHelper.showDialogForLoading(this, null, false);


        UpLoadFileCommonTask upLoadFileCommonTask = new UpLoadFileCommonTask(this, XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + CardHttpConfig.CARD_UPLOAD_FILE, headers, null, null, "file", path, isCompress) {
            @Override
            public void onSuccess(String data) {
                UIHelper.hideDialogForLoading();
                // The body is parsed with Gson; an invalid response only hides the dialog and adds
                // nothing.
                UploadFileResponse uploadFileResponse = new Gson().fromJson(data, UploadFileResponse.class);
                if (uploadFileResponse != null && uploadFileResponse.isVaild()) {
                    MapUtil.convertObjectToMap(uploadFileResponse.getData());
                    if (isCompress) {
                        // Compressed uploads are images: the display URL comes from
                        // getCardAttachmentImg, the image joins the grid, and its UI callback
                        // refreshes the view.
                        UploadFile uploadFile1 = new UploadFile(uploadFileResponse.getData().getFileName(), CardRequestApi.getCardAttachmentImg(XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), uploadFileResponse.getData().getFileId()), uploadFileResponse.getData().getFileId());
                        addimage.addData(uploadFile1);
                        addimage.getUiShowCallBack().uploadUiCallBack(null);
                    } else {

                        // The "oggfile_" name is replaced two lines down by the server's file
                        // name. The size is stored as a string, so 2048 becomes "2048".
                        UploadFile uploadFile2 = new UploadFile("oggfile_", CardRequestApi.getCardFileDownloadUrl(XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), uploadFileResponse.getData().getFileId()), uploadFileResponse.getData().getFileId());

                        uploadFile2.setFileSize(uploadFileResponse.getData().getFileSize() + "");
                        uploadFile2.setFileName(uploadFileResponse.getData().getFileName());
                        cardApproveFileListAdapter.addData(uploadFile2);
                    }

                }
            }

            @Override
            public void onError() {
                // A failed upload only hides the dialog; the picked file is dropped without
                // notice.
                UIHelper.hideDialogForLoading();

            }

        };
        // Started on THREAD_POOL_EXECUTOR of the module's own AsyncTask class.
        upLoadFileCommonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


}
