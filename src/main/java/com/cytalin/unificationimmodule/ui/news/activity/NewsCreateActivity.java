/*
 * Composes a link-share message for one chat session and sends it. Picking an image starts an
 * upload at once, and a successful upload stores the file id and gateway URL in contentJsonMap.
 * Publishing validates the title and link, adds title, description and URL to the same map, and
 * sends the map as a JSON string in a chat message. On a valid reply, a refresh event is posted
 * and the screen closes.
 */
package com.cytalin.unificationimmodule.ui.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.config.ImChatHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class NewsCreateActivity extends CommonActivity {

    private String sessionId;
    private ImageView iv_share_img;
    private EditText et_share_title;
    private EditText et_share_desc;
    private EditText et_share_link;

    /**
     * LinkedMap keeps insertion order, so the serialized content lists keys in the order they were
     * first put.
     */
    private Map<String, String> contentJsonMap = new LinkedMap();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.create_share_data_layout);
        super.onCreate(savedInstanceState);

        setLightStatusBar(R.id.view_actionbar_status);

        // The target chat session comes from the launching intent, and createNews later sends it
        // as "sessionId".
        sessionId = getIntent().getStringExtra("sessionId");

        initView();
        setListener();

        contentJsonMap.clear();

    }

    private void initView() {
        setActionBarTitle("新建分享", R.id.title);
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));

        iv_share_img.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        }, null));

        setTextViewVisibily("发布", R.id.right_text, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createNews();
            }
        }, null));
    }

    private void takePicture() {


        Intent intent = StartActivityTools.getActivityIntent(NewsCreateActivity.this, "ImagePickerActivity");
        // The picker is asked for a single image. Only the first returned path is used.
        intent.putExtra("singleSelect", true);
        // The request code 1012 must match the check in onActivityResult.
        startActivityForResult(intent, 1012);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1012 && data != null) {

                List<String> imgList = new ArrayList<>();

                // The "data" extra is read as a list of local file paths, and index 0 is uploaded.
                imgList = data.getStringArrayListExtra("data");

                Map<String, String> picMap = new LinkedMap();
                picMap.put("localPath", imgList.get(0));

                String uploadFileInfo = new Gson().toJson(picMap);

                uploadImg(imgList.get(0));

            }
        }
    }

    private void uploadImg(String filePath) {
        Map<String, String> headerMap = ImApplication.getAppImp().getHeader();

        // The upload URL is the login token's "messageGatewayUrl" plus the upload path, and the
        // file is sent under the form field "file".
        UpLoadFileCommonTask upLoadFileTask = new UpLoadFileCommonTask(NewsCreateActivity.this, StringUtils.nullToString(ImApplication.getAppImp().
                getLoginTokenInfoValue("", "messageGatewayUrl")) + ImChatHttpConfig.IM_CHAT_UPLOAD_FILE, headerMap, null, null, "file", filePath, true) {

            @Override
            public void onSuccess(String result) {
                // The reply is parsed twice: once as UploadFileResponse to check validity and get
                // the file id, and once as a raw map to read its top-level "gatewayUrl".
                UploadFileResponse fileResponse = new Gson().fromJson(result, UploadFileResponse.class);

                Map<String, String> resultMap = new Gson().fromJson(result, Map.class);

                if (fileResponse != null && fileResponse.isVaild()) {

                    // These entries ride along in the message only if the upload has succeeded
                    // before Publish is pressed. Otherwise the message has no picture keys.
                    contentJsonMap.put("picture", fileResponse.getData().getFileId());

                    contentJsonMap.put("gatewayUrl", resultMap.get("gatewayUrl"));

                    // The preview loads the uploaded image from the server URL built from the
                    // gateway and file id.
                    ImageLoader.getInstance().displayImage(ImChatRequestApi.getImgShowUrl(resultMap.get("gatewayUrl"), fileResponse.getData().getFileId()), iv_share_img, ImApplication.imgDisplayImgOption);

                }
            }


            @Override
            public void onError() {

            }
        };
        // Running on the thread-pool executor lets the upload proceed without waiting behind other
        // tasks on the serial executor.
        upLoadFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }

    private void createNews() {


        // Checks run in order: title non-blank, link non-blank, link a valid URL. The first
        // failure shows a toast and stops. The description is optional.
        if (StringUtils.isBlank(et_share_title.getText().toString())) {

            ToastUtil.showToast(NewsCreateActivity.this, "请输入标题");
            return;
        }

        if (StringUtils.isBlank(et_share_link.getText().toString())) {
            ToastUtil.showToast(NewsCreateActivity.this, "请输入链接");
            return;
        }

        if (!StringUtils.isValidUrl(et_share_link.getText().toString())) {
            ToastUtil.showToast(NewsCreateActivity.this, "请正确输入链接");
            return;
        }

        Map<String, String> dataMap = new LinkedMap();

        // Re-publishing puts the same keys again, overwriting their values in place and keeping
        // their positions.
        contentJsonMap.put("title", et_share_title.getText().toString());
        contentJsonMap.put("desc", et_share_desc.getText().toString());
        contentJsonMap.put("url", et_share_link.getText().toString());


        // The content is embedded as a JSON string, not as a nested object.
        dataMap.put("messageContent", new Gson().toJson(contentJsonMap));
        dataMap.put("fromObjectId", ImApplication.getAppImp().getUserId());
        dataMap.put("messageContentType", "12");
        dataMap.put("messageType", "1");
        dataMap.put("sessionId", sessionId);

        JSONObject postData = new JSONObject(dataMap);

        Map<String, String> headerMap = ImApplication.getAppImp().getHeader();

        ImChatRequestApi.createChatMessage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The send URL is built when the request runs, from the business URL in the login
                // token.
                return StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(""))
                        + "/basic/auth/message/runtime/send";
            }
        }, headerMap, postData, new RequestListener<BaseResponse<Map<String, String>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null) {

                    if (response.isVaild()) {

                        // Listeners are told to refresh chat messages before the screen finishes.
                        // An invalid reply shows the server message, and a null reply shows a
                        // generic failure toast.
                        EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));
                        finish();

                    } else {
                        ToastUtil.showToast(NewsCreateActivity.this, response.getMessage());
                    }
                } else {
                    ToastUtil.showToast(NewsCreateActivity.this, "创建失败");

                }
            }
        });


    }
}
