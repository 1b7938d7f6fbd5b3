/*
 * Shows a read-only detail card for one out-of-office application. Construction inflates the
 * layout, binds the fields and turns every input off. getApplyOutInfo then fetches the detail for
 * one id, fills the fields, builds picture download URLs and starts a second request for the
 * attachment list. The detail request and the picture URLs use the same server: baseUrl when it is
 * set, otherwise the business URL for the given token. A null, invalid or unconvertible detail
 * response hides the whole card.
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
import com.cytalin.unificationapilibrary.attendance.entity.ApplyOutDetailInfoEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class ApplyOutView extends LinearLayout {
    /**
     * These view fields are never assigned in this class except through ViewBindUtil.bindViews, so
     * they are only usable after initView has run it.
     */
    private LinearLayout linear_img, linear_attach;
    private NewTitleView out_date, out_starttime, out_endtime;
    private EditText edit_reason, edit_out_location, edit_out_hour, edit_out_minute;
    private NewAddFileShowView showfile;
    private AddImgShowView showimg;
    /**
     * Read once at construction. A blank value means every request falls back to the token's
     * business URL.
     */
    private String baseUrl;
    /**
     * Stored so that the server choice inside the callbacks resolves against the same token as the
     * request.
     */
    private String loginTokenInfo;

    public ApplyOutView(Context context) {
        super(context);
        initView();
    }

    public ApplyOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout must be inflated into this view before binding, or there would be no child
        // views for the fields to pick up.
        inflate(getContext(), R.layout.approval_out_detail_layout, this);
        // Fills the fields declared above. Every setter call that follows depends on this step
        // running first.
        ViewBindUtil.bindViews(this, this);
        baseUrl = StringUtils.nullToString(ExtraDataUtil.getInstance().get("ApplyCardDetailActivity", "baseUrl"));
        // The reason text sits to the right. All four text inputs are then disabled because the
        // card only displays data.
        edit_reason.setGravity(Gravity.RIGHT);
        ViewBindUtil.setEditEnable(edit_out_location, false);
        ViewBindUtil.setEditEnable(edit_out_hour, false);
        ViewBindUtil.setEditEnable(edit_out_minute, false);
        ViewBindUtil.setEditEnable(edit_reason, false);

        // The image strip gets no add button and no editing, and the file list offers download but
        // no delete.
        showimg.setEditImg(false);
        showimg.setShowAddBtn(false);
        showfile.setShowDownload(true);
        showfile.setShowDelBtn(false);
    }

    /**
     * Returns at once. All view updates happen later in the request callbacks, which only show or
     * hide the image and attachment rows; they never clear data already shown.
     */
    public void getApplyOutInfo(String id, String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // The header map comes from the application, and the Authorization value is derived from
        // the token passed in.
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map params = new LinkedMap();
        params.put("id", id);
        AttendanceRequestApi.getOutApplyDetail(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // For example, a blank baseUrl sends the request to
                // getLoginTokenInfoBusinessUrl(loginTokenInfo), and a non-blank baseUrl is used
                // unchanged.
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : baseUrl;
            }
        }, header, params, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> model) {
                if (model != null) {
                    if (model.isVaild()) {
                        // The raw data map is converted into the entity. A null result falls
                        // through to hiding the whole card.
                        ApplyOutDetailInfoEntity entity = MapUtil.convertMapToObj(model.getData(), ApplyOutDetailInfoEntity.class);
                        if (entity != null) {
                            edit_out_location.setText(entity.getLocationName());
                            // Date and times pass the same string as both the shown text and the
                            // value.
                            out_date.setSelectType(entity.getOutDate(), entity.getOutDate());
                            edit_out_hour.setText(entity.getUsedHour());
                            edit_out_minute.setText(entity.getUsedMinute());
                            out_starttime.setSelectType(entity.getStartTime(), entity.getStartTime());
                            out_endtime.setSelectType(entity.getEndTime(), entity.getEndTime());
                            edit_reason.setText(entity.getReason());
                            // The hint is cleared so that an empty reason shows blank instead of
                            // placeholder text.
                            edit_reason.setHint(null);

                            String pictureFiles = entity.getPictureFiles();
                            if (!StringUtils.isBlank(pictureFiles)) {
                                // The picture ids are comma-separated. Each id becomes an
                                // unauthenticated download URL on the same server as the detail
                                // request, for example "a,b" gives ".../storage/unauth/download/a"
                                // and ".../storage/unauth/download/b".
                                String[] pictureFileArray = pictureFiles.split(",");
                                if (pictureFileArray.length > 0) {
                                    linear_img.setVisibility(VISIBLE);
                                    List<UploadFile> files = new ArrayList<>();
                                    for (String fileId : pictureFileArray) {
                                        UploadFile file = new UploadFile();
                                        file.setFileId(fileId);
                                        // The prefix repeats the server choice from getServerUrl,
                                        // so pictures come from the same host as the detail.
                                        file.setFilePath((StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : baseUrl) + "/storage/unauth/download/" + fileId);
                                        files.add(file);
                                    }
                                    showimg.addData(files);
                                } else {
                                    linear_img.setVisibility(GONE);
                                }

                            } else {
                                linear_img.setVisibility(GONE);
                            }

                            String attachFiles = entity.getAttachFiles();
                            if (!StringUtils.isBlank(attachFiles)) {
                                // A second, independent request resolves the attachment ids into
                                // file records. Only its callback decides whether the attachment
                                // row is shown.
                                UserInfoUtils.getFileList("", attachFiles, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
                                    @Override
                                    public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> model) {
                                        if (model != null) {
                                            if (model.isVaild()) {
                                                // The row is made visible first and hidden again
                                                // below when the returned list is null or empty.
                                                linear_attach.setVisibility(VISIBLE);
                                                List<UploadFile> files = new ArrayList<>();
                                                List<Map<String, Object>> fileList = model.getData();
                                                if (fileList != null && fileList.size() > 0) {
                                                    for (int i = 0; i < fileList.size(); i++) {
                                                        Map<String, Object> objectMap = fileList.get(i);
                                                        UploadFile file = new UploadFile();
                                                        // Each record's fileId, fileName and fileSize are
                                                        // passed through nullToString before they go into
                                                        // the UploadFile.
                                                        file.setFileId(StringUtils.nullToString(objectMap.get("fileId")));
                                                        file.setFileName(StringUtils.nullToString(objectMap.get("fileName")));
                                                        file.setFileSize(StringUtils.nullToString(objectMap.get("fileSize")));
                                                        files.add(file);
                                                    }
                                                    showfile.addData(files);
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
                            // The entity could not be built, so the whole card is hidden rather
                            // than left with empty fields.
                            ApplyOutView.this.setVisibility(GONE);
                        }
                    } else {
                        ApplyOutView.this.setVisibility(GONE);
                    }
                } else {
                    // No response at all also hides the card. This covers the three failure cases
                    // together with the two branches above.
                    ApplyOutView.this.setVisibility(GONE);
                }
            }
        });
    }
}
