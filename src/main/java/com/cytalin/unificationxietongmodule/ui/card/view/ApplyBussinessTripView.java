/*
 * Fills an inflated detail layout, read-only, with one request fetched by id, using a
 * caller-supplied loginTokenInfo string both for the Authorization header and for the fallback
 * server. Construction inflates and binds the layout and reads an optional baseUrl override.
 * getApplyBussinessTipInfo stores loginTokenInfo and sends the request, and its callback fills the
 * location, day count, start and end times and reason. Picture ids become download URLs on the
 * same server as the request, and attachment ids go through a second lookup for names and sizes.
 * Empty sections are hidden, and the whole view is hidden when the response is null, invalid or
 * cannot be converted.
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
import com.cytalin.unificationapilibrary.attendance.entity.ApplyBussinessTripDetailInfoEntity;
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
 * or inflated from XML.
 */
public class ApplyBussinessTripView extends LinearLayout {
    public ApplyBussinessTripView(Context context) {
        super(context);
        initView();
    }

    public ApplyBussinessTripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates the layout before ViewBindUtil.bindViews runs; the view fields are assigned nowhere
     * else here, so every setup call below depends on that order. The baseUrl override is read
     * only once, at construction. Location, day count and reason are made non-editable, and only
     * the reason is right-aligned here; the picture and file widgets allow neither adding nor
     * deleting, though files can be downloaded.
     */
    private void initView() {
        inflate(getContext(), R.layout.approval_bussinesstrip_detail_layout, this);
        ViewBindUtil.bindViews(this, this);
        baseUrl = StringUtils.nullToString(ExtraDataUtil.getInstance().get("ApplyCardDetailActivity", "baseUrl"));
        edit_reason.setGravity(Gravity.RIGHT);
        ViewBindUtil.setEditEnable(edit_bussiness_trip_location, false);
        ViewBindUtil.setEditEnable(edit_bussiness_trip_days_count, false);
        ViewBindUtil.setEditEnable(edit_reason, false);
        showimg.setEditImg(false);
        showimg.setShowAddBtn(false);
        showfile.setShowDownload(true);
        showfile.setShowDelBtn(false);
    }

    /**
     * These view fields have no initializer and remain null until bindViews runs in initView.
     */
    private EditText edit_bussiness_trip_location;
    private EditText edit_bussiness_trip_days_count;
    private NewTitleView bussinesstrip_starttime;
    private NewTitleView bussinesstrip_endtime;
    private EditText edit_reason;
    private AddImgShowView showimg;
    private LinearLayout linear_img;
    private LinearLayout linear_attach;
    private NewAddFileShowView showfile;

    /**
     * Stores loginTokenInfo in the field before anything else, because getServerUrl and the image
     * URL building read that field later from callbacks. The request is only started here; the
     * view is filled when the callback runs.
     */
    public void getApplyBussinessTipInfo(String id, String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        // Adds an Authorization header, derived from loginTokenInfo, to the map returned by
        // getHeader before that map is passed to the request.
        headers.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map requestParams = new LinkedMap();
        requestParams.put("id", id);
        ConfigServer configServer = new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Decided each time getServerUrl runs: a non-blank baseUrl wins; otherwise the
                // business URL is taken from the loginTokenInfo field as it stands at that moment.
                String url = "";
                if (!StringUtils.isBlank(baseUrl)) {
                    url = baseUrl;
                } else {
                    url = XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
                return url;
            }
        };

        AttendanceRequestApi.getBussinessTripApplyDetail(configServer, headers, requestParams, new RequestListener<BaseResponse<Map<String, Object>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> mapStringBaseResponse) {
                // A null response, an invalid one, or data that converts to a null entity each
                // hide the whole view through the three outer else branches, instead of leaving
                // empty rows.
                if (mapStringBaseResponse != null) {
                    if (mapStringBaseResponse.isVaild()) {
                        ApplyBussinessTripDetailInfoEntity bussinessTripApplyDetailInfoEntity = MapUtil.convertMapToObj(mapStringBaseResponse.getData(), ApplyBussinessTripDetailInfoEntity.class);

                        if (bussinessTripApplyDetailInfoEntity != null) {
                            edit_bussiness_trip_location.setText(bussinessTripApplyDetailInfoEntity.getLocationName());
                            edit_bussiness_trip_days_count.setText(bussinessTripApplyDetailInfoEntity.getDays());
                            // Start and end times are passed unchanged as both the shown text and
                            // the stored value.
                            bussinesstrip_starttime.setSelectType(bussinessTripApplyDetailInfoEntity.getStartTime(), bussinessTripApplyDetailInfoEntity.getStartTime());
                            bussinesstrip_endtime.setSelectType(bussinessTripApplyDetailInfoEntity.getEndTime(), bussinessTripApplyDetailInfoEntity.getEndTime());
                            edit_reason.setText(bussinessTripApplyDetailInfoEntity.getReason());
                            // Clearing the hint means an empty reason shows nothing rather than
                            // placeholder text.
                            edit_reason.setHint(null);

                            String pictureFiles = bussinessTripApplyDetailInfoEntity.getPictureFiles();
                            // pictureFiles is a comma-separated id list. A non-blank string can
                            // still split to nothing: "," gives an empty array and hides the
                            // section, while "a,b" gives two image entries.
                            if (!StringUtils.isBlank(pictureFiles)) {
                                String[] files = pictureFiles.split(",");
                                if (files.length > 0) {
                                    linear_img.setVisibility(VISIBLE);
                                    List<UploadFile> list = new ArrayList<>();
                                    for (String file : files) {
                                        // Picture entries carry only an id and a download path,
                                        // and no name or size.
                                        UploadFile uploadFile = new UploadFile();
                                        uploadFile.setFileId(file);
                                        // Image URLs are built on the same server as the detail
                                        // request: baseUrl, else the business URL of loginTokenInfo.
                                        uploadFile.setFilePath((StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : baseUrl) + "/storage/unauth/download/" + file);
                                        list.add(uploadFile);
                                    }
                                    showimg.addData(list);
                                } else {
                                    linear_img.setVisibility(GONE);
                                }

                            } else {
                                linear_img.setVisibility(GONE);
                            }

                            String attachFiles = bussinessTripApplyDetailInfoEntity.getAttachFiles();
                            // Attachment details come from a second request that receives the
                            // whole comma string unsplit; unlike the detail call, it is given
                            // neither loginTokenInfo nor baseUrl. Nothing here waits for it, so
                            // attachments can appear after the other rows.
                            if (!StringUtils.isBlank(attachFiles)) {
                                UserInfoUtils.getFileList("", attachFiles, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
                                    @Override
                                    public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> listBaseResponse) {
                                        if (listBaseResponse != null) {
                                            if (listBaseResponse.isVaild()) {
                                                // The section is shown before the data is checked,
                                                // then hidden again if the list is null or empty; a
                                                // null or invalid reply also hides it.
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
     * Server override read in initView; when it is blank, the request and the image paths fall
     * back to the business URL for loginTokenInfo.
     */
    private String baseUrl;
    /**
     * Overwritten on each getApplyBussinessTipInfo call and read by callbacks when they run, so a
     * second call with another value changes what the pending callbacks of the first call see.
     */
    private String loginTokenInfo;
}
