/*
 * Shows a read-only detail card for one leave application, together with the applicant's leave
 * count and balance for that leave type. getApplyQingjiaInfo fetches the detail for an id and
 * fills type, times, duration and reason. It turns picture ids into download URLs, requests the
 * attachment list, and then calls getCalculateSurplus with the entity's identityId.
 * getCalculateSurplus reads the leave type id back from the leave_type view set in that callback,
 * so it has to run after that assignment. A missing or invalid detail response hides the whole
 * card, while a failed balance lookup hides only the balance row.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.cytalin.unificationapilibrary.attendance.entity.ApplyLeaveDetailInfoEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MyLeaveBalanceEntity;
import com.cytalin.unificationapilibrary.attendance.response.MyLeaveBalanceResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class ApplyQingjiaView extends LinearLayout {
    /**
     * linear_leave wraps the count and balance rows and is only made visible when a balance is
     * returned. All view fields are assigned only through ViewBindUtil.bindViews.
     */
    private LinearLayout linear_img, linear_leave, linear_attach;
    private EditText edit_leave_sy, edit_leave_day;
    private NewTitleView leave_type, leave_starttime, leave_endtime, leave_count, leave_balance;
    private TextView tv_leave_unit;
    private NewAddFileShowView showfile;
    private AddImgShowView showimg;

    /**
     * Read once at construction from ExtraDataUtil. When blank, the detail request and picture
     * URLs use getLoginTokenInfoBusinessUrl("").
     */
    private String baseUrl;

    public ApplyQingjiaView(Context context) {
        super(context);
        initView();
    }

    public ApplyQingjiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflation has to come before binding so the fields can find their child views.
        inflate(getContext(), R.layout.approval_qingjia_detail_layout, this);
        ViewBindUtil.bindViews(this, this);
        baseUrl = StringUtils.nullToString(ExtraDataUtil.getInstance().get("ApplyCardDetailActivity", "baseUrl"));
        // The reason and duration inputs are disabled because this card only displays data.
        edit_leave_sy.setGravity(Gravity.RIGHT);
        ViewBindUtil.setEditEnable(edit_leave_day, false);
        ViewBindUtil.setEditEnable(edit_leave_sy, false);

        // The image strip shows no add button and allows no editing. Files can be downloaded but
        // not deleted.
        showimg.setEditImg(false);
        showimg.setShowAddBtn(false);
        showfile.setShowDownload(true);
        showfile.setShowDelBtn(false);
    }

    /**
     * Unlike the out-of-office card, no token is passed here. The header is used as returned by
     * getHeader, and the business URL is looked up with an empty string.
     */
    public void getApplyQingjiaInfo(String id) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("id", id);
        AttendanceRequestApi.getQingjiaApplyDetail(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // A non-blank baseUrl is used as is. Otherwise the server is
                // getLoginTokenInfoBusinessUrl("").
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("") : baseUrl;
            }
        }, header, params, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> model) {
                if (model != null) {
                    if (model.isVaild()) {
                        // A null converted entity falls through to hiding the card.
                        ApplyLeaveDetailInfoEntity entity = MapUtil.convertMapToObj(model.getData(), ApplyLeaveDetailInfoEntity.class);
                        if (entity != null) {
                            // The type name is shown and the type id is stored as the selection
                            // value. getCalculateSurplus later reads that value back as
                            // leaveTypeId.
                            leave_type.setSelectType(entity.getLeaveTypeName(), entity.getLeaveType());
                            leave_starttime.setSelectType(entity.getStartTime(), entity.getStartTime());
                            leave_endtime.setSelectType(entity.getEndTime(), entity.getEndTime());
                            // Hours take precedence over days. For example, hours "3" shows "3"
                            // with unit 小时, while blank hours and days "1.5" show "1.5" with unit
                            // 天.
                            edit_leave_day.setText(!StringUtils.isBlank(entity.getHours()) ? entity.getHours() : entity.getDays());
                            tv_leave_unit.setText(!StringUtils.isBlank(entity.getHours()) ? "小时" : "天");
                            edit_leave_sy.setText(entity.getReason());
                            // Clearing the hint keeps an empty reason blank instead of showing
                            // placeholder text.
                            edit_leave_sy.setHint(null);

                            String pictureFiles = entity.getPictureFiles();
                            if (!StringUtils.isBlank(pictureFiles)) {
                                // Comma-separated picture ids become unauthenticated download URLs
                                // on the same server as the detail request, for example "a,b" gives
                                // two files. A string like ",," splits to length 0 and hides the
                                // image row.
                                String[] pictureFileArray = pictureFiles.split(",");
                                if (pictureFileArray.length > 0) {
                                    linear_img.setVisibility(VISIBLE);
                                    List<UploadFile> files = new ArrayList<>();
                                    for (String fileId : pictureFileArray) {
                                        UploadFile file = new UploadFile();
                                        file.setFileId(fileId);
                                        // The URL prefix repeats the server choice from
                                        // getServerUrl, so pictures are fetched from the same host
                                        // as the detail.
                                        file.setFilePath((StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("") : baseUrl) + "/storage/unauth/download/" + fileId);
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
                                // A separate request resolves the attachment ids. Only its
                                // callback sets the attachment row's visibility, and it may finish
                                // before or after the balance request.
                                UserInfoUtils.getFileList("", attachFiles, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
                                    @Override
                                    public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> model) {
                                        if (model != null) {
                                            if (model.isVaild()) {
                                                // The row is shown first and hidden again when the
                                                // returned list is null or empty.
                                                linear_attach.setVisibility(VISIBLE);
                                                List<UploadFile> files = new ArrayList<>();
                                                List<Map<String, Object>> fileList = model.getData();
                                                if (fileList != null && fileList.size() > 0) {
                                                    for (int i = 0; i < fileList.size(); i++) {
                                                        Map<String, Object> objectMap = fileList.get(i);
                                                        UploadFile file = new UploadFile();
                                                        // Each record's fileId, fileName and fileSize are
                                                        // converted with nullToString before they go into an
                                                        // UploadFile.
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

                            // Runs only after leave_type has been filled above, because the
                            // balance lookup takes its leave type id from that view.
                            getCalculateSurplus(entity.getIdentityId());
                        } else {
                            // The entity could not be built, so the whole card is hidden.
                            ApplyQingjiaView.this.setVisibility(GONE);
                        }
                    } else {
                        ApplyQingjiaView.this.setVisibility(GONE);
                    }
                } else {
                    ApplyQingjiaView.this.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Looks up the applicant's leave total and remaining balance for the type shown in leave_type.
     * It returns without a request when no type is selected or the type id is empty, which leaves
     * linear_leave in its layout state.
     */
    private void getCalculateSurplus(String identityId) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // getSelectType() is checked for null before getLabelValue() is dereferenced on the next
        // check.
        if (leave_type.getSelectType() == null) {
            return;
        }
        if (StringUtils.isEmpty(leave_type.getSelectType().getLabelValue())) {
            return;
        }

        Map params = new LinkedMap();
        // The leave type id comes from the view, not from the entity, so it matches whatever
        // setSelectType stored.
        params.put("leaveTypeId", leave_type.getSelectType().getLabelValue());
        params.put("identityId", identityId);

        AttendanceRequestApi.getLeaveBalanceByIdentityId(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // This lookup always uses getLoginTokenInfoBusinessUrl("") and does not consult
                // baseUrl.
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, params, new RequestListener<MyLeaveBalanceResponse>() {
            @Override
            public void requestCallBack(MyLeaveBalanceResponse model) {
                if (model != null) {
                    if (model.isVaild()) {
                        MyLeaveBalanceEntity entity = model.getData();
                        if (entity != null) {
                            // The balance row appears only when fCount is non-blank. A returned
                            // entity without a count hides it.
                            if (!StringUtils.isBlank(entity.getfCount())) {
                                linear_leave.setVisibility(VISIBLE);
                                // leaveUnit "1" selects 小时 and any other value selects 天. For
                                // example, fCount "10" with unit "1" shows "10小时", and fBalance
                                // "2" with unit "0" shows "2天". The value argument is empty
                                // because the row is display-only.
                                leave_count.setSelectType(entity.getfCount() + ("1".equals(entity.getLeaveUnit()) ? "小时" : "天"), "");
                                leave_balance.setSelectType(entity.getfBalance() + ("1".equals(entity.getLeaveUnit()) ? "小时" : "天"), "");
                            } else {
                                // Every other outcome (no response, invalid response, null entity
                                // or blank count) hides only the balance row and leaves the rest
                                // of the card as it is.
                                linear_leave.setVisibility(GONE);
                            }
                        } else {
                            linear_leave.setVisibility(GONE);
                        }
                    } else {
                        linear_leave.setVisibility(GONE);
                    }
                } else {
                    linear_leave.setVisibility(GONE);
                }
            }
        });
    }
}
