/*
 * Fills an inflated detail layout, in read-only mode, with one request fetched by id from an
 * attendance endpoint. Construction inflates and binds the layout and reads an optional baseUrl
 * override. getApplyBukaInfo then sends the request to that server, or to the login business URL
 * when the override is blank, and its callback fills the type, time and reason rows. Picture ids
 * become download URLs on the same server, while attachment ids go through a second lookup for
 * names and sizes. Sections with no content are hidden, and the whole view is hidden when the
 * response is null, invalid or cannot be converted.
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
import com.cytalin.unificationapilibrary.attendance.entity.ApplyBukaDetailInfoEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Both constructors run initView, so the view is set up the same way whether it is built in code
 * or from XML attributes.
 */
public class ApplyBukaView extends LinearLayout {
    public ApplyBukaView(Context context) {
        super(context);
        initView();
    }

    public ApplyBukaView(Context context, AttributeSet attrs) {
        super(context, attrs);
         initView();
    }

    /**
     * Inflates the layout into this view before ViewBindUtil.bindViews runs; the view fields are
     * assigned nowhere else here, so the setup calls below depend on that order. The baseUrl
     * override is read only here, so later changes to that extra data are not seen by this
     * instance. The reason field and the picture and file widgets become display-only: no editing,
     * adding or deleting, though files stay downloadable.
     */
    private void initView() {
        inflate(getContext(), R.layout.approval_buka_detail_layout, this);
        ViewBindUtil.bindViews(this, this);
        baseUrl = StringUtils.nullToString(ExtraDataUtil.getInstance().get("ApplyCardDetailActivity", "baseUrl"));
        buka_reason.setGravity(Gravity.RIGHT);
        ViewBindUtil.setEditEnable(buka_reason, false);
        showimg.setEditImg(false);
        showimg.setShowAddBtn(false);
        showfile.setShowDownload(true);
        showfile.setShowDelBtn(false);
    }

    /**
     * These view fields have no initializer and stay null until bindViews runs in initView.
     */
    private NewTitleView supplement_type;
    private NewTitleView supplement_time;
    private EditText buka_reason;
    private AddImgShowView showimg;
    private LinearLayout linear_img;
    private LinearLayout linear_attach;
    private NewAddFileShowView showfile;

    /**
     * Only starts the detail request; the view is filled later in the callback, not when this
     * returns. The headers are used as the application returns them, and id is the only request
     * parameter.
     */
    public void getApplyBukaInfo(String id) {
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map requestParams = new LinkedMap();
        requestParams.put("id", id);
        ConfigServer configServer = new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The choice is made each time getServerUrl runs and reads the baseUrl field at
                // that moment; a blank override falls back to getLoginTokenInfoBusinessUrl called
                // with an empty string.
                String url = "";
                if (!StringUtils.isBlank(baseUrl)) {
                    url = baseUrl;
                } else {
                    url = XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                }
                return url;
            }
        };
        AttendanceRequestApi.getBuKaApplyDetail(configServer, headers, requestParams, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> mapStringBaseResponse) {
                // A null response, an invalid one, or data that converts to a null entity each
                // hide the whole view through the three outer else branches, so no half-empty rows
                // are shown.
                if (mapStringBaseResponse != null) {
                    if (mapStringBaseResponse.isVaild()) {
                        ApplyBukaDetailInfoEntity buKaApplyDetailInfoEntity = MapUtil.convertMapToObj(mapStringBaseResponse.getData(), ApplyBukaDetailInfoEntity.class);

                        if (buKaApplyDetailInfoEntity != null) {
                            // The supplement time is passed unchanged as both the shown text and
                            // the stored value.
                            supplement_time.setSelectType(buKaApplyDetailInfoEntity.getSupplementTime(), buKaApplyDetailInfoEntity.getSupplementTime());
                            // Only the exact string "1" gives the first label; any other type,
                            // null included, gives the second. The raw type is passed as the value
                            // either way.
                            supplement_type.setSelectType("1".equals(buKaApplyDetailInfoEntity.getSupplementType()) ? "上班补卡" : "下班补卡", buKaApplyDetailInfoEntity.getSupplementType());
                            buka_reason.setText(buKaApplyDetailInfoEntity.getReason());
                            // Clearing the hint means an empty reason shows nothing rather than
                            // placeholder text.
                            buka_reason.setHint(null);

                            String pictureFiles = buKaApplyDetailInfoEntity.getPictureFiles();
                            // pictureFiles is a comma-separated id list. A non-blank string can
                            // still split to nothing: "," gives an empty array and lands in the
                            // GONE branch, while "a,b" gives two entries.
                            if (!StringUtils.isBlank(pictureFiles)) {
                                String[] files = pictureFiles.split(",");
                                if (files.length > 0) {
                                    linear_img.setVisibility(VISIBLE);
                                    List<UploadFile> list = new ArrayList<>();
                                    for (String file : files) {
                                        // Picture entries get only an id and a download path, and
                                        // no name or size.
                                        UploadFile uploadFile = new UploadFile();
                                        uploadFile.setFileId(file);
                                        // Image paths use the same server as the detail request,
                                        // the baseUrl override when there is one.
                                        uploadFile.setFilePath((StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("") : baseUrl) + "/storage/unauth/download/" + file);
                                        list.add(uploadFile);
                                    }
                                    showimg.addData(list);
                                } else {
                                    linear_img.setVisibility(GONE);
                                }

                            } else {
                                linear_img.setVisibility(GONE);
                            }

                            String attachFiles = buKaApplyDetailInfoEntity.getAttachFiles();
                            // Attachments need a second request: the whole comma string goes to
                            // getFileList unsplit, and its reply supplies the name and size of
                            // each file. Nothing here waits for it, so attachments can appear
                            // after the rest of the view is filled.
                            if (!StringUtils.isBlank(attachFiles)) {
                                UserInfoUtils.getFileList("", attachFiles, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
                                    @Override
                                    public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> listBaseResponse) {
                                        if (listBaseResponse != null) {
                                            if (listBaseResponse.isVaild()) {
                                                // The section is made visible before the data is
                                                // checked, then hidden again if the list is null or
                                                // empty; a null or invalid reply also hides it.
                                                linear_attach.setVisibility(VISIBLE);
                                                List<UploadFile> list = new ArrayList<>();
                                                List<Map<String, Object>> data = listBaseResponse.getData();
                                                if (data != null && data.size() > 0) {
                                                    for (int i = 0; i < data.size(); i++) {
                                                        Map<String, Object> datum = data.get(i);
                                                        UploadFile uploadFile = new UploadFile();
                                                        // Missing keys pass through nullToString instead of
                                                        // being stored as raw nulls.
                                                        uploadFile.setFileId(StringUtils.nullToString(datum.get("fileId")));
                                                        uploadFile.setFileName(StringUtils.nullToString(datum.get("fileName")));
                                                        uploadFile.setFileSize(StringUtils.nullToString(datum.get("fileSize")));
                                                        list.add(uploadFile);

                                                    }
                                                    showfile.addData(list);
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

    /**
     * Server override read in initView; when it is blank, both the request and the image paths use
     * the login business URL.
     */
    private String baseUrl;

}
