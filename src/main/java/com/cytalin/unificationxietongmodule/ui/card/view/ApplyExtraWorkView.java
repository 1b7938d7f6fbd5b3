/*
 * Shows an overtime application's details as a read-only form. initView inflates the layout, turns
 * off editing on the text fields and limits the image and file lists to viewing, while
 * getApplyExtraworkInfo fetches the application by instance id and fills the fields. Images are
 * listed straight from the comma-separated ids in the response, but attachments need a second
 * request for their names and sizes. If the main request fails or returns nothing usable, the
 * whole view is hidden.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cytalin.commonunification.showImg.entity.UploadFile;
import com.cytalin.commonunification.showImg.view.AddImgShowView;
import com.cytalin.commonunification.showImg.view.NewAddFileShowView;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.ApplyExtraworkDetailInfoEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class ApplyExtraWorkView extends LinearLayout {

    private NewTitleView evection_date;
    private NewTitleView evection_starttime;
    private NewTitleView evection_endtime;
    private EditText edit_text;
    private EditText edit_reason;
    private EditText edit_hour;
    private EditText edit_minute;
    private LinearLayout linear_img;
    private AddImgShowView showimg;
    private LinearLayout linear_attach;
    private NewAddFileShowView showfile;

    private String baseUrl;
    public ApplyExtraWorkView(Context context) {
        super(context);
        initView();
    }

    public ApplyExtraWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.approval_extrawork_detail_layout, this);
        ViewBindUtil.bindViews(this, this);
        // Same shared base URL as the card view; when blank, requests and image links fall back to
        // the login's business URL.
        baseUrl = StringUtils.nullToString(ExtraDataUtil.getInstance().get("ApplyCardDetailActivity", "baseUrl"));
        edit_reason.setGravity(Gravity.RIGHT);
        ViewBindUtil.setEditEnable(edit_text, false);
        ViewBindUtil.setEditEnable(edit_reason, false);
        ViewBindUtil.setEditEnable(edit_hour, false);
        ViewBindUtil.setEditEnable(edit_minute, false);
        // Images can only be viewed, and files can be downloaded but not deleted, matching the
        // disabled text fields.
        showimg.setEditImg(false);
        showimg.setShowAddBtn(false);
        showfile.setShowDownload(true);
        showfile.setShowDelBtn(false);
    }


    /**
     * Sends the id as the only request parameter with the app's standard headers, and fills the
     * form when the callback arrives. A null response, an invalid response or a failed conversion
     * hides this view.
     */
    public void getApplyExtraworkInfo(String instanceId) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map map = new LinkedMap();
        map.put("id",instanceId);
        AttendanceRequestApi.getExtraworkApplyDetail(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Evaluated when the request is built, so the fallback URL follows the current
                // login.
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("") : baseUrl;
            }
        }, header, map, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        ApplyExtraworkDetailInfoEntity applyExtraworkDetailInfoEntity = MapUtil.convertMapToObj(response.getData(), ApplyExtraworkDetailInfoEntity.class);
                        if (applyExtraworkDetailInfoEntity != null) {
                            // Each picker gets the same value twice, showing the stored date or
                            // time as its own selection.
                            evection_date.setSelectType(applyExtraworkDetailInfoEntity.getExtraworkDate(),applyExtraworkDetailInfoEntity.getExtraworkDate());
                            evection_starttime.setSelectType(applyExtraworkDetailInfoEntity.getStartTime(),applyExtraworkDetailInfoEntity.getStartTime());
                            evection_endtime.setSelectType(applyExtraworkDetailInfoEntity.getEndTime(),applyExtraworkDetailInfoEntity.getEndTime());

                            edit_text.setText(applyExtraworkDetailInfoEntity.getLocationName());
                            edit_reason.setText(applyExtraworkDetailInfoEntity.getReason());
                            // Clearing the hint keeps the placeholder from showing when the stored
                            // reason is empty.
                            edit_reason.setHint(null);

                            edit_hour.setText(applyExtraworkDetailInfoEntity.getUsedHour());
                            edit_minute.setText(applyExtraworkDetailInfoEntity.getUsedMinute());

                            String pictureFiles = applyExtraworkDetailInfoEntity.getPictureFiles();
                            if (!StringUtils.isBlank(pictureFiles)) {
                                // Each id becomes a download link, e.g. "a1,b2" gives two images
                                // at base + "/storage/unauth/download/a1" and ".../b2". A string
                                // of only commas splits to an empty array and hides the image row.
                                String[] strings = pictureFiles.split(",");
                                if (strings.length > 0) {
                                    linear_img.setVisibility(VISIBLE);
                                    List<UploadFile> picData = new ArrayList<>();
                                    for (int i = 0; i < strings.length; i++) {
                                        UploadFile uploadFileEntity = new UploadFile();
                                        uploadFileEntity.setFileId(strings[i]);
                                        uploadFileEntity.setFilePath((StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("") : baseUrl) + "/storage/unauth/download/" + strings[i]);
                                        picData.add(uploadFileEntity);
                                    }
                                    showimg.addData(picData);
                                } else {
                                    linear_img.setVisibility(GONE);

                                }
                            } else {
                                linear_img.setVisibility(GONE);

                            }

                            String attachFiles = applyExtraworkDetailInfoEntity.getAttachFiles();
                            if (!StringUtils.isBlank(attachFiles)) {
                                // Attachment details come from a second request. The row is shown
                                // first and hidden again if the list is null or empty or the
                                // request fails.
                                UserInfoUtils.getFileList("", attachFiles, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
                                    @Override
                                    public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> response) {
                                        if (response != null) {
                                            if (response.isVaild()) {
                                                linear_attach.setVisibility(VISIBLE);
                                                List<UploadFile> attachData = new ArrayList<>();
                                                List<Map<String, Object>> data = response.getData();
                                                if (data != null && data.size() > 0) {
                                                    for (int i = 0; i < data.size(); i++) {
                                                        Map<String, Object> map = data.get(i);
                                                        UploadFile uploadFileEntity = new UploadFile();
                                                        // Missing id, name or size fields become strings
                                                        // instead of null before they reach the file list.
                                                        uploadFileEntity.setFileId(StringUtils.nullToString(map.get("fileId")));
                                                        uploadFileEntity.setFileName(StringUtils.nullToString(map.get("fileName")));
                                                        uploadFileEntity.setFileSize(StringUtils.nullToString(map.get("fileSize")));
                                                        attachData.add(uploadFileEntity);
                                                    }
                                                    showfile.addData(attachData);
                                                } else {
                                                    linear_attach.setVisibility(GONE);
                                                }
                                            } else {
                                                linear_attach.setVisibility(GONE);
                                            }
                                        } else {
                                            linear_attach.setVisibility(GONE);
                                        }
                                    }
                                });
                            } else {
                                linear_attach.setVisibility(GONE);
                            }
                        } else {
                            setVisibility(GONE);
                        }
                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }
            }
        });

    }
}
