/*
 * Shows a read-only detail of an application with a leave type, duration, start and end time,
 * reason, pictures and attachments. initView inflates the layout, binds the fields, reads an
 * optional server root into baseUrl and locks every input. getApplyXiaojiaInfo then requests the
 * detail by id, maps the response into ApplyXiaojiaDetailInfoEntity and fills the rows. Picture
 * ids become download URLs directly, while attachment ids are resolved through a second request
 * before the file list is filled. If the main request fails, the whole view is hidden; a failure
 * for pictures or attachments hides only that section.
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
import com.cytalin.unificationapilibrary.attendance.entity.ApplyXiaojiaDetailInfoEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class ApplyXiaojiaView extends LinearLayout {

    private EditText edit_xiaojia_time; // 销假时长
    private NewTitleView xiaojia_myleave,xiaojia_starttime,xiaojia_endtime; // 请销假类型弹出界面
    private EditText edit_reason; // 销假原因
    private AddImgShowView showimg; // 图片展示界面
    private NewAddFileShowView showfile; // 文件展示的界面
    private LinearLayout linear_img,linear_attach;
    /**
     * Server root read once in initView; when it is blank, both the detail request and the picture
     * URLs fall back to the login token business URL, so the two always point at the same server.
     */
    private String baseUrl ;

    /**
     * Both constructors run initView, so the bound fields exist before getApplyXiaojiaInfo can be
     * called.
     */
    public ApplyXiaojiaView(Context context) {
        super(context);
        initView();
    }

    public ApplyXiaojiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 绑定布局
     */
    private void initView(){
        inflate(getContext(), R.layout.approval_xiaojia_detail_layout,this);
        // The view fields are not assigned anywhere else, so this call is what fills them; it has
        // to come after inflate, or every later use of a field would meet null.
        ViewBindUtil.bindViews(this,this);
        // A missing entry for the "ApplyCardDetailActivity"/"baseUrl" pair is passed through
        // nullToString, so the later isBlank checks decide the fallback instead of a null value
        // reaching string concatenation.
        baseUrl = StringUtils.nullToString(ExtraDataUtil.getInstance().get("ApplyCardDetailActivity", "baseUrl"));
        edit_reason.setGravity(Gravity.RIGHT);

        // 设置界面不可编辑
        ViewBindUtil.setEditEnable(edit_reason,false);
        ViewBindUtil.setEditEnable(edit_xiaojia_time,false);
        showimg.setEditImg(false);
        showimg.setShowAddBtn(false);

        showfile.setShowDownload(true);
        showfile.setShowDelBtn(false);
    }

    /**
     * 获取申请请销假信息
     * @param id
     */
    public void getApplyXiaojiaInfo(String id){
        // 1.获取请求头
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // 获取参数
        Map param = new LinkedMap();
        // The request body carries only the application id; LinkedMap keeps keys in insertion
        // order.
        param.put("id",id);

        AttendanceRequestApi.getXiaojiaApplyDetail(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Resolved each time the request asks for its server, so a blank baseUrl uses the
                // login business URL at that moment.
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("") : baseUrl;
            }
        }, header, param, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
                // Three outcomes: a null response or an invalid one hides the whole view, and only
                // a valid one reaches the mapping below.
                if (baseResponse != null){
                    if (baseResponse.isVaild()){
                        // 请求成功
                        ApplyXiaojiaDetailInfoEntity applyXiaojiaDetailInfoEntity = MapUtil.convertMapToObj(baseResponse.getData(), ApplyXiaojiaDetailInfoEntity.class);
                        // A response whose data cannot be mapped to the entity is treated like a
                        // failed request and also hides the view.
                        if (applyXiaojiaDetailInfoEntity != null){
                            // 处理回显数据
                            String xiaojiaType = applyXiaojiaDetailInfoEntity.getLeaveApplyDate()+" "+applyXiaojiaDetailInfoEntity.getLeaveTypeName();
                            xiaojia_myleave.setSelectType(xiaojiaType,applyXiaojiaDetailInfoEntity.getLeaveId());
                            // Hours win when present: hours "3" gives "3小时", while blank hours
                            // with days "2" gives "2天".
                            String time = StringUtils.isBlank(applyXiaojiaDetailInfoEntity.getHours()) ? applyXiaojiaDetailInfoEntity.getDays()+"天" : applyXiaojiaDetailInfoEntity.getHours()+"小时";
                            edit_xiaojia_time.setText(time);
                            // Start and end times serve as both the shown text and the stored
                            // value of their rows.
                            xiaojia_starttime.setSelectType(applyXiaojiaDetailInfoEntity.getStartTime(),applyXiaojiaDetailInfoEntity.getStartTime());
                            xiaojia_endtime.setSelectType(applyXiaojiaDetailInfoEntity.getEndTime(),applyXiaojiaDetailInfoEntity.getEndTime());
                            edit_reason.setText(applyXiaojiaDetailInfoEntity.getReason());
                            // The hint is cleared so that an empty reason shows nothing rather
                            // than the input placeholder.
                            edit_reason.setHint(null);

                            // 处理申请图片
                            String pictureFiles = applyXiaojiaDetailInfoEntity.getPictureFiles();
                            if (!StringUtils.isBlank(pictureFiles)){
                                // The length check matters because splitting a string of only
                                // commas, such as ",", yields zero elements; that case hides the
                                // picture section.
                                String[] picturefiles = pictureFiles.split(",");
                                if (picturefiles.length > 0){
                                    // 显示图片
                                    linear_img.setVisibility(VISIBLE);

                                    // 封装数据
                                    List<UploadFile> imgList = new ArrayList<UploadFile>();
                                    UploadFile uploadFile;
                                    for (String fileId : picturefiles) {
                                        uploadFile = new UploadFile();
                                        uploadFile.setFileId(fileId);
                                        // Image URLs use the same server as the detail request,
                                        // baseUrl when it is set.
                                        uploadFile.setFilePath((StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("") : baseUrl)+"/storage/unauth/download/" + fileId);
                                        imgList.add(uploadFile);
                                    }
                                    showimg.addData(imgList);
                                }else {
                                    linear_img.setVisibility(GONE);
                                }
                            }else {
                                linear_img.setVisibility(GONE);
                            }

                            // 处理申请附件
                            String attachFiles = applyXiaojiaDetailInfoEntity.getAttachFiles();
                            if (!StringUtils.isBlank(attachFiles)){
                                // Attachment ids go to UserInfoUtils.getFileList with an empty
                                // first argument; each entry in the returned list is read for its
                                // fileId, fileName and fileSize keys.
                                UserInfoUtils.getFileList("", attachFiles, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
                                    @Override
                                    public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> baseResponse) {
                                        if (baseResponse != null){
                                            if (baseResponse.isVaild()){
                                                // 显示附件区域
                                                linear_attach.setVisibility(VISIBLE);
                                                // 存放文件的列表
                                                List<UploadFile> fileList = new ArrayList<UploadFile>();
                                                UploadFile uploadFile;
                                                List<Map<String, Object>> dataList = baseResponse.getData();
                                                if (dataList != null && dataList.size() > 0){
                                                    for (int i = 0;i<dataList.size();i++){
                                                        Map<String, Object> stringObjectMap = dataList.get(i);
                                                        uploadFile = new UploadFile();
                                                        // nullToString keeps a missing key from putting null
                                                        // into the UploadFile fields.
                                                        uploadFile.setFileId(StringUtils.nullToString(stringObjectMap.get("fileId")));
                                                        uploadFile.setFileName(StringUtils.nullToString(stringObjectMap.get("fileName")));
                                                        uploadFile.setFileSize(StringUtils.nullToString(stringObjectMap.get("fileSize")));
                                                        fileList.add(uploadFile);
                                                    }

                                                    // 将文件数据显示出来
                                                    showfile.addData(fileList);
                                                }else {
                                                    linear_attach.setVisibility(GONE);
                                                }
                                            }else {
                                                // 表示请求失败
                                                linear_attach.setVisibility(GONE);
                                            }
                                        }else {
                                            // 表示请求异常
                                            linear_attach.setVisibility(GONE);
                                        }
                                    }
                                });
                            }else {
                                // 表示没有数据
                                linear_attach.setVisibility(GONE);
                            }
                        }else {
                            // 表示请求成功解析失败
                            setVisibility(GONE);
                        }

                    }else {
                        // 表示请求报错
                        setVisibility(GONE);
                    }
                }else {
                    // 表示请求异常
                    setVisibility(GONE);
                }
            }
        });
    }
}
