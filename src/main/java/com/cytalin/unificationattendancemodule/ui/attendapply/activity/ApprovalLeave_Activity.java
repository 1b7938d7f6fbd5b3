/*
 * Screen for filing a leave application: the user picks a leave type from a dialog, start and end
 * times from date dialogs, a duration and a reason, and may attach images and files. Picked images
 * and files are uploaded one by one as soon as they come back, and the two attachment views keep
 * the returned file ids. Choosing a leave type updates the unit label and the minimum-duration
 * tip, fetches the balance for annual leave, and makes an image required for sick leave. The save
 * button runs createleaveApply, which validates the form, joins the file ids into comma-separated
 * strings, posts everything as JSON and closes the screen on success. Storage permission is
 * checked before either picker opens, and the field type records which picker was wanted so
 * checkPermissionResult can reopen it after a grant.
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
import com.cytalin.unificationapilibrary.attendance.entity.AttendLeaveTypeEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MyLeaveBalanceEntity;
import com.cytalin.unificationapilibrary.attendance.response.MyLeaveBalanceResponse;
import com.cytalin.unificationapilibrary.im.chat.entity.UploadFileDataEntity;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.dialog.AttendLeaveTypeListDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * loginTokenInfo and context are not declared here, so they come from CommonActivity; every
 * request uses loginTokenInfo for its Authorization header and for the business server URL.
 */
public class ApprovalLeave_Activity extends CommonActivity{
    private KeyboardListenRelativeLayout keyboard_rel;


    /**
     * The label of its SelectType is the holiday name, and its extra object is the chosen
     * AttendLeaveTypeEntity. Both createleaveApply and getCalculateSurplus read the entity back
     * from here instead of keeping a separate field.
     */
    private NewTitleView leave_type;
    private TextView tv_leave_unit;
    /**
     * Free-text duration. It is checked against the type's minimum, then sent as hours or days
     * depending on the type's leave unit.
     */
    private EditText edit_leave_day;

    /**
     * tv_leave_count is made visible only by a successful annual-leave balance reply.
     * tv_leave_min_tip shows the minimum text chosen from minLeaveUnit.
     */
    private TextView tv_leave_count,tv_leave_min_tip;

    /**
     * Each holds the picked date-time string as both label and value; the two are only compared,
     * after parsing, at submit.
     */
    private NewTitleView leave_starttime,leave_endtime;

    private EditText edit_leave_sy;
    /**
     * Its visibility doubles as the "image required" flag: createleaveApply refuses to submit
     * while it is visible and no image has been uploaded.
     */
    private TextView tv_img_require;
    /**
     * Both views collect UploadFile entries from successful uploads; their fileId values become
     * pictureFiles and attachFiles in the request body.
     */
    private AddImgShowView addimg;
    private NewAddFileShowView addfile;

    private ImageView iv_pick_img;
    private ImageView iv_pick_file;

    private FrameLayout frame_save;
    private TextView tv_save;
    private ActionBarView actionbar;


    /**
     * Read from the starting intent and sent unchanged as approvalDefinitionId; it stays null if
     * the extra is absent.
     */
    private String definitionId;
    /**
     * Either "img" or "file" once an attachment icon is tapped, and empty before that;
     * checkPermissionResult uses it to decide which picker to reopen.
     */
    private String type="";
    /**
     * Number of uploads started and not yet finished. uploadFile raises it, and both onSuccess and
     * onError lower it, so the loading dialog closes only when the count returns to zero.
     */
    private int pendingUploads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.leave_actiivty);
        super.onCreate(savedInstanceState);

        definitionId=getIntent().getStringExtra("definitionId");

        initview();
        setListener();

        SoftHideKeyBoardUtil.assistActivity(this);
    }

    private void initview() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("申请请假");

        // The save button's background must be a GradientDrawable or this cast throws. Its fill
        // colour is taken from the theme key "colorRes.primary".
        GradientDrawable gradientDrawable1 = (GradientDrawable) tv_save.getBackground();
        gradientDrawable1.setColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
    }

    private void setListener() {
        // The image view's own add button is hidden because pictures are added only through
        // iv_pick_img. The file list offers deletion but no download, since its entries are fresh
        // uploads.
        addimg.setShowAddBtn(false);
        addimg.setEditImg(true);

        addfile.setShowDownload(false);
        addfile.setShowDelBtn(true);


        // Every action bar click closes the screen; the tab entity is not inspected.
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity tabEntity) {
                finish();
            }
        });
        // The save, type and time fields are wrapped in ClickProxy with 1000, while the two
        // attachment icons further down use plain listeners.
        tv_save.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createleaveApply(  );
            }
        },null));

        leave_type.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current entity is passed to the dialog so it can show the existing choice;
                // it is null on the first open.
                SelectType selectType= leave_type.getSelectType();
                AttendLeaveTypeEntity select=null;

                if (selectType!=null)
                    select= (AttendLeaveTypeEntity) selectType.getExtraObj();



                AttendLeaveTypeListDialog confirmDialog=new AttendLeaveTypeListDialog(ApprovalLeave_Activity.this,select,loginTokenInfo);
                confirmDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object callBackObj) {
                        AttendLeaveTypeEntity attendLeaveTypeEntity= (AttendLeaveTypeEntity) callBackObj;


                        // Label is the holiday name (later compared to 年假 and 病假) and value is the
                        // holiday type; the whole entity rides along as the extra object.
                        SelectType selectType=new SelectType(attendLeaveTypeEntity.getHolidayName(),attendLeaveTypeEntity.getHolidayType());
                        selectType.setExtraObj(attendLeaveTypeEntity);
                        leave_type.setSelectType(selectType);

                        tv_leave_unit.setText(attendLeaveTypeEntity.getLeaveUnitName());

                        String divername=attendLeaveTypeEntity.getHolidayName();

                        String minLeaveUnit=attendLeaveTypeEntity.getMinLeaveUnit();

                        // minLeaveUnit codes map to tips: "1" means at least 1 hour, "2" at least
                        // 0.5 day and "3" at least 1 day. Any other code leaves the tip empty.
                        // createleaveApply enforces the same three codes.
                        String MinTipStr="";
                        if ("1".equals(minLeaveUnit)){
                            MinTipStr="时长最小输入1小时";
                        }else if ("2".equals(minLeaveUnit)){
                            MinTipStr="时长最小输入0.5天";
                        }else if ("3".equals(minLeaveUnit)){
                            MinTipStr="时长最小输入1天";
                        }

                        tv_leave_min_tip.setText(MinTipStr);


                        // For annual leave (年假) the balance request decides whether tv_leave_count
                        // shows. Every other type hides it at once, so a balance from an earlier
                        // annual-leave choice does not stay on screen.
                        if ("年假".equals(divername)){
                            getCalculateSurplus();
                        }else{
                            tv_leave_count.setVisibility(View.GONE);
                        }

                        // Sick leave (病假) shows the requirement hint. Because submit reads this
                        // visibility, switching to another type also drops the image requirement.
                        if ("病假".equals(divername)){
                            tv_img_require.setVisibility(View.VISIBLE);
                        }else{
                            tv_img_require.setVisibility(View.GONE);
                        }
                    }
                });

            }
        },null));

        leave_starttime.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to the current time, but reopening after a pick starts the dialog at
                // the earlier value. The dialog returns a string, which is stored as both label
                // and value.
                String tempTime= CalendarUtil.getCurrentByString();
                if (leave_starttime.getSelectType()!=null&& !StringUtils.isBlank(leave_starttime.getSelectType().getLabelValue()))
                    tempTime=leave_starttime.getSelectType().getLabelValue();

                SelectDateDialog confirmDialog=new SelectDateDialog(context,"开始时间",tempTime);
                confirmDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object callBackObj) {
                        leave_starttime.setSelectType((String) callBackObj,(String) callBackObj);
                    }
                });


            }
        },null));

        leave_endtime.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start field. No ordering is checked here; start after end is only
                // rejected at submit.
                String tempTime= CalendarUtil.getCurrentByString();
                if (leave_endtime.getSelectType()!=null&& !StringUtils.isBlank(leave_endtime.getSelectType().getLabelValue()))
                    tempTime=leave_endtime.getSelectType().getLabelValue();

                SelectDateDialog confirmDialog=new SelectDateDialog(context,"结束时间",tempTime);
                confirmDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object callBackObj) {
                        leave_endtime.setSelectType((String) callBackObj,(String) callBackObj);
                    }
                });
            }
        },null));



        iv_pick_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is set before the permission check, so if a request has to be made,
                // checkPermissionResult can still open the right picker once access is granted.
                type="img";
                openImgPick();
            }
        });

        iv_pick_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type="file";
                openFilePick();
            }
        });




    }

    private void openImgPick(){
        // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so >= 0
        // means granted. Request code 1000 matches the image branch of onActivityResult, and
        // singleSelect false allows several pictures at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) >= 0) {
            Intent intent= StartActivityTools.getActivityIntent(this,"ImagePickerActivity");
            intent.putExtra("singleSelect",false);
            startActivityForResult(intent,1000);
        }
        else {
            // 进行权限请求
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                    PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    private void openFilePick(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) >= 0) {
            // Request code 1002 routes the result to the file branch of onActivityResult, which
            // uploads without compression.
            startActivityForResult(StartActivityTools.getActivityIntent(this,"FilePickActivity"),1002);
        }
        else {
            // 进行权限请求
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                    PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    /**
     * Checks run in a fixed order: type, start, end, order of times, duration, reason, minimum
     * duration, then the image requirement. The first failure shows a toast and returns before any
     * request is made or the loading dialog appears.
     */
    private void createleaveApply(){
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> bodyParams= new LinkedMap();

        // Three cases count as "no type": no selection, an empty label, or a selection without its
        // entity.
        if (leave_type.getSelectType()==null){
            ToastUtil.showToast(this,"请选择请假类型");
            return;
        }else{
            if (StringUtils.isEmpty(leave_type.getSelectType().getLabelValue())) {
                ToastUtil.showToast(this, "请选择请假类型");
                return;
            }
        }
        AttendLeaveTypeEntity leavetype=(AttendLeaveTypeEntity)leave_type.getSelectType().getExtraObj();
        if (leavetype==null){
            ToastUtil.showToast(this, "请选择请假类型");
            return;
        }


        if (leave_starttime.getSelectType()==null){
            ToastUtil.showToast(this,"请设置开始时间");
            return;
        }else{
            if (StringUtils.isEmpty(leave_starttime.getSelectType().getLabelValue())) {
                ToastUtil.showToast(this, "请设置开始时间");
                return;
            }
        }
        if (leave_endtime.getSelectType()==null){
            ToastUtil.showToast(this,"请设置结束时间");
            return;
        }else{
            if (StringUtils.isEmpty(leave_endtime.getSelectType().getLabelValue())) {
                ToastUtil.showToast(this, "请设置结束时间");
                return;
            }
        }
        // Only a start strictly later than the end is rejected; equal start and end times pass.
        Date startDate=CalendarUtil.stringToDateTime(leave_starttime.getSelectType().getLabelValue());
        Date endDate=CalendarUtil.stringToDateTime(leave_endtime.getSelectType().getLabelValue());
        if (startDate.getTime()>endDate.getTime()){
            ToastUtil.showToast(this,"开始时间不能大于结束时间");
            return;
        }

        // Blank duration and reason are caught here, so the minimum-duration checks below always
        // see non-blank input.
        if (StringUtils.isBlank(edit_leave_day.getText().toString())){
            ToastUtil.showToast(this,"请输入时长");
            return;
        }
        if (StringUtils.isBlank(edit_leave_sy.getText().toString())){
            ToastUtil.showToast(this,"请输入请假内容");
            return;
        }





        // Input that fails to parse keeps 0 and fails the minimum. For example, with unit "2",
        // "0.3" is rejected (0.3 < 0.5), "abc" becomes 0 and is rejected, and "0.5" passes. Unit
        // codes other than 1, 2 and 3 skip the minimum check.
        String minLeaveUnit=leavetype.getMinLeaveUnit();
        String inputValue=edit_leave_day.getText().toString();


        if ("1".equals(minLeaveUnit)&&!StringUtils.isBlank(inputValue)){//小时
            double doubleValue=0;
            try{
                doubleValue= Double.parseDouble(inputValue);
            }catch (Exception e){

            }
            if (doubleValue<1){
                ToastUtil.showToast(this,"时长最小输入1小时");
                return;
            }
        }

        if ("2".equals(minLeaveUnit)&&!StringUtils.isBlank(inputValue)){//半天
            double doubleValue=0;
            try{
                doubleValue= Double.parseDouble(inputValue);
            }catch (Exception e){

            }
            if (doubleValue<0.5){
                ToastUtil.showToast(this,"时长最小输入0.5天");
                return;
            }
        }

        if ("3".equals(minLeaveUnit)&&!StringUtils.isBlank(inputValue)){//一天
            double doubleValue=0;
            try{
                doubleValue= Double.parseDouble(inputValue);
            }catch (Exception e){

            }
            if (doubleValue<1){
                ToastUtil.showToast(this,"时长最小输入1天");
                return;
            }
        }

        // definitionId goes in as-is and may be null. leaveType is the entity id, not the holiday
        // type stored as the SelectType value.
        bodyParams.put("approvalDefinitionId",definitionId);
        bodyParams.put("leaveType",leavetype.getId());
        bodyParams.put("startTime",leave_starttime.getSelectType().getLabelValue());
        bodyParams.put("endTime",leave_endtime.getSelectType().getLabelValue());
        bodyParams.put("reason",edit_leave_sy.getText().toString());

        // The key is chosen by getLeaveUnit, not getMinLeaveUnit: "1" sends the duration as hours,
        // and any other unit sends it as days.
        if ("1".equals(leavetype.getLeaveUnit())){
            bodyParams.put("hours",edit_leave_day.getText().toString());
        }else{
            bodyParams.put("days",edit_leave_day.getText().toString());
        }





        // File ids are joined with commas and no trailing comma: ids a, b, c give "a,b,c". A null
        // or empty list gives "", which is still sent.
        List<UploadFile> temp = addimg.getAllData();
        String pictureFiles="";
        if (temp!=null){
            int size=temp.size();
            for (int i=0;i<size;i++){
                if (i==size-1){
                    pictureFiles=pictureFiles+temp.get(i).fileId;
                }else{
                    pictureFiles=pictureFiles+temp.get(i).fileId+",";
                }
            }
        }

        // Only images count toward the sick-leave requirement; attached files do not satisfy it.
        if (tv_img_require.getVisibility()==View.VISIBLE&& StringUtils.isBlank(pictureFiles)){
            ToastUtil.showToast(this,"请上传图片");
            return;

        }

        bodyParams.put("pictureFiles",pictureFiles);




        // Reuses temp for the file list with the same joining rule.
        temp = addfile.getAllData();
        String attachFiles="";
        if (temp!=null){
            int size=temp.size();
            for (int i=0;i<size;i++){
                if (i==size-1){
                    attachFiles=attachFiles+temp.get(i).fileId;
                }else{
                    attachFiles=attachFiles+temp.get(i).fileId+",";
                }
            }
        }

        bodyParams.put("attachFiles",attachFiles);

        JSONObject bodyParamJsonObject = new JSONObject(bodyParams);


        // From here on the request is sent, and the callback hides the dialog on every outcome
        // before showing a toast.
        UIHelper.showDialogForLoading(this,"",false);

        AttendanceRequestApi.createLeaveApply(
                new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        // The base URL is the business URL tied to the current login token;
                        // getLeaveBalance and uploadFile build theirs the same way.
                        return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                    }
                },
                header,bodyParamJsonObject,new RequestListener<BaseResponse>(){

                    @Override
                    public void requestCallBack(BaseResponse response) {
                        UIHelper.hideDialogForLoading();
                        // A null response gets a generic failure toast. An invalid one shows the
                        // server's message and keeps the form open for retry. A valid one toasts
                        // success and closes the screen.
                        if (response!=null){
                            if (response.isVaild()){
                                ToastUtil.showToast(ApprovalLeave_Activity.this,"申请请假成功");
                                finish();
                            }else{
                                ToastUtil.showToast(ApprovalLeave_Activity.this,response.getMessage());
                            }
                        }else{
                            ToastUtil.showToast(ApprovalLeave_Activity.this,"申请请假失败");
                        }
                    }
                });
    }





    /**
     * Only called from the leave-type callback after setSelectType, so the selection checks
     * normally pass. It sends the type id as leaveTypeId and shows or hides tv_leave_count from
     * the reply.
     */
    private void getCalculateSurplus() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));

        if (leave_type.getSelectType()==null){
            ToastUtil.showToast(this,"请选择请假类型");
            return;
        }else{
            if (StringUtils.isEmpty(leave_type.getSelectType().getLabelValue())) {
                ToastUtil.showToast(this, "请选择请假类型");
                return;
            }
        }
        AttendLeaveTypeEntity leavetype=(AttendLeaveTypeEntity)leave_type.getSelectType().getExtraObj();
        if (leavetype==null){
            ToastUtil.showToast(this, "请选择请假类型");
            return;
        }

        Map<String, String> params = new LinkedMap();
        params.put("leaveTypeId",leavetype.getId());

        AttendanceRequestApi.getLeaveBalance(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        },header,params,new RequestListener<MyLeaveBalanceResponse>(){

            @Override
            public void requestCallBack(MyLeaveBalanceResponse response) {
                // Every failure path hides the count, and it is shown only when fCount is not
                // blank. The unit comes from the balance reply: fCount 10, fBalance 4 and unit "1"
                // give "我的假期总时长:10小时,剩余假期时长:4小时", and any other unit uses 天.
                if (response!=null){
                    if (response.isVaild()){
                        MyLeaveBalanceEntity myLeaveBalanceEntity=response.getData();
                        if (myLeaveBalanceEntity!=null){
                            if (!StringUtils.isBlank(myLeaveBalanceEntity.getfCount())){
                                tv_leave_count.setVisibility(View.VISIBLE);

                                StringBuilder stringBuilder=new StringBuilder();
                                stringBuilder.append("我的假期总时长:").append(myLeaveBalanceEntity.getfCount()).append("1".equals(myLeaveBalanceEntity.getLeaveUnit())?"小时,":"天,")
                                        .append("剩余假期时长:").append(myLeaveBalanceEntity.getfBalance()).append("1".equals(myLeaveBalanceEntity.getLeaveUnit())?"小时":"天");

                                tv_leave_count.setText(stringBuilder.toString());
                            }else{
                                tv_leave_count.setVisibility(View.GONE);
                            }
                        }else{
                            tv_leave_count.setVisibility(View.GONE);
                        }
                    }else{
                        tv_leave_count.setVisibility(View.GONE);
                    }
                }else{
                    tv_leave_count.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is only logged. Whichever request it was, the first permission in the array
        // is re-checked and acts on the current type.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /**
         * 权限请求结果处理
         */
        LogUtils.paintE(true, "requestCode is " + requestCode, this);
        // 请求被中断时权限数组可能为空
        if (permissions != null && permissions.length > 0) {
            checkPermissionResult(permissions[0]);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code checkPermissionResult passes when it sends the user to the
        // app's settings page.
        super.onActivityResult(requestCode, resultCode, data);
        // 从系统设置页返回后重新检查权限
        if (requestCode == 1001) {
            checkPermissionResult(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // Each path is uploaded as its own task. The shared loading dialog is hidden once every
        // task has finished, with success or error.
        if (requestCode == 1000&&data!=null) {
            // The picker returns local paths under the "data" extra. isCompress true sends each
            // upload into addimg.
            List<String> imgpath = data.getStringArrayListExtra("data");
            if (imgpath != null && imgpath.size() > 0) {
                UIHelper.showDialogForLoading(this, null, false);
                for (int i = 0; i < imgpath.size(); i++) {
                    String path = imgpath.get(i);
                    uploadFile(path, true, imgpath.size() - 1 == i);

                }
            }
        }

        if (requestCode == 1002&&data!=null) {
            List<String> imgpath = data.getStringArrayListExtra("data");
            if (imgpath != null && imgpath.size() > 0) {
                UIHelper.showDialogForLoading(this, null, false);
                for (int i = 0; i < imgpath.size(); i++) {
                    String path = imgpath.get(i);
                    // isCompress false sends these uploads into addfile and gives them file
                    // details and an icon.
                    uploadFile(path, false, imgpath.size() - 1 == i);

                }
            }
        }

    }

    /**
     * isCompress chooses both the upload mode and the list that receives the result: true goes to
     * addimg and false goes to addfile. The last upload to finish hides the loading dialog.
     */
    private void uploadFile(String path, final boolean isCompress , final boolean hideFlag) {
        // The count is raised before the task is built and started, so a callback can never bring
        // it to zero while later paths in the same batch are still being queued.
        pendingUploads++;
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // The upload goes to the business URL plus "/storage/auth/upload", with the path sent
        // under the form field "file".
        header.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        UpLoadFileCommonTask upLoadFileCommonTask = new UpLoadFileCommonTask(this, AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/storage/auth/upload", header, null, null, "file", path, isCompress) {
            @Override
            public void onSuccess(String result) {
                // The dialog is hidden before parsing, so a response that is not valid still
                // clears the dialog when it is the last to finish, but adds nothing to either list.
                if (--pendingUploads == 0) {
                    UIHelper.hideDialogForLoading();
                }


                UploadFileResponse uploadFileResponse = new Gson().fromJson(result, UploadFileResponse.class);
                if (uploadFileResponse != null && uploadFileResponse.isVaild()) {
                    // The entry keeps the file name, a download link made from
                    // getLoginTokenInfoBusinessUrl("") plus "/storage/unauth/download/" plus the
                    // file id, and the id itself; createleaveApply later sends only the id.
                    UploadFile temp=new UploadFile(
                            uploadFileResponse.getData().getFileName(),
                            AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/storage/unauth/download/" + uploadFileResponse.getData().getFileId(),
                            uploadFileResponse.getData().getFileId());

                    if (isCompress){
                        addimg.addData(temp);
                    }else{
                        // Files also record their size, turned into a string by concatenation, and
                        // a default icon for the list.
                        UploadFileDataEntity uploadFileDataEntity= uploadFileResponse.getData();
                        if (uploadFileDataEntity!=null){
                            temp.setFileName(uploadFileDataEntity.getFileName());
                            temp.setFileSize(uploadFileDataEntity.getFileSize() + "");
                            temp.setDefaultResId(com.cytalin.instantmessage.library.R.drawable.wordfile_icon);
                        }

                        addfile.addData(temp);
                    }

                }
            }

            @Override
            public void onError() {
                // A failed upload only lowers the count; nothing is added to either list and no
                // toast is shown.
                if (--pendingUploads == 0) {
                    UIHelper.hideDialogForLoading();
                }
            }
        };
        upLoadFileCommonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }




    /**
     * Decision table: if the permission is denied and no rationale should be shown, Android will
     * not show the prompt again, so a dialog leads to the settings page. If it is denied but a
     * rationale applies, it is requested again. If it is granted, the picker named by type opens.
     * shouldShowRequestPermissionRationale is also false before the first request, so a
     * never-asked denial goes to the settings branch as well.
     */
    private void checkPermissionResult(String permission) {
        //如果用户 拒绝 了
        boolean userReject = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

        boolean needSetting = false;
        boolean hasPermission = false;
        if (ContextCompat.checkSelfPermission(ApprovalLeave_Activity.this,
                permission)
                < 0) {
            if (!userReject) {
                //无法再弹出授权框，引导去设置页
                needSetting = true;
            }
        } else {
            hasPermission = true;
        }

        if (needSetting) {
            new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc(permission), "", "去设置", true).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object callBackObj) {
                    // Opened with request code 1001, so returning from settings calls
                    // onActivityResult, which runs this check again.
                    CommonApplication.getAppImp().getAppDetailSettingIntent(ApprovalLeave_Activity.this, 1001);
                }
            });
        } else if (!hasPermission) {
            //没有权限就申请权限
            ActivityCompat.requestPermissions(ApprovalLeave_Activity.this,
                    new String[]{permission},
                    PermissionUtil.PermissionCode.getPermissionCode(permission));
        }else if (hasPermission) {//有权限，继续打开选择页
            // If type is still empty, a grant opens nothing.
            if ("img".equals(type)){
                openImgPick();
            }else if ("file".equals(type)){
                openFilePick();
            }
        }
    }
}
