/*
 * Mutable bean extending BaseEntity that can carry check-in data (time, type, status, location,
 * Wi-Fi, photos) or leave-application data (leave type, times, days, applicant, approver, status)
 * in one object, with the int listItemType as a tag. The string constants give the text codes for
 * check status, location type and check type. String getters return their field through
 * StringUtils.nullToString. getTimeStr alone derives its value: it picks the check-in time or,
 * failing that, the start or end time named by startOrEndFlag. clone delegates to super.clone()
 * and returns null on failure.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

public class CheckTimeAxisEntity extends BaseEntity implements Cloneable {

    public static final int LIST_ITEM_TYPE_SHOW_TIME = 0;
    public static final int LIST_ITEM_TYPE_SHOW_DAKA_DATA = 1;//显示打卡数据
    public static final int LIST_ITEM_TYPE_SHOW_LEAVE_DATA = 0;//请假

    /**
     * Status codes are strings, not ints, and match the 0 to 4 list in the checkinStatus field
     * comment. A value read from getCheckinStatus therefore matches one of these only through
     * String.equals.
     */
    public static final String CHECK_STATUS_NO = "0";//"未打卡"
    public static final String CHECK_STATUS_NORMAL = "1";//"正常"
    public static final String CHECK_STATUS_LATER = "2";//"迟到"
    public static final String CHECK_STATUS_EARLY_OUT = "3";//"早退"
    public static final String CHECK_STATUS_QUEKA = "4";//"缺卡"

    /**
     * Location type codes are also text, so they match stored values only through string
     * comparison.
     */
    public static final String CHECK_LOCATION_TYPE_ADDRESS = "1";//"地址"
    public static final String CHECK_LOCATION_TYPE_WIFI = "2";//"wifi"

    //打卡类型:1.上班卡2.下班卡3:外勤打卡
    public static final String CHECK_TYPE_SHANGBAN = "1";//"上班"
    public static final String CHECK_TYPE_XIABAN = "2";//"下班"
    public static final String CHECK_TYPE_SIGN = "3";//"外勤打卡"


    /***日历数据***/
    private int bgColorId;
    private String attendanceTime;
    /***时间数据跟请假公用的数据***/
    private String remarks;
    /**
     * checkinTime is the first source getTimeStr consults; when it is non-empty it wins over
     * startTime and endTime, whatever startOrEndFlag says.
     */
    private String checkinTime;
    private String cardId;
    private String createTime;
    private String createName;
    /**
     * listItemType is a primitive int, so an item never given a type reads as 0.
     */
    private int listItemType;
    /***日历展示时间轴***/
    private String checkinType;
    /**
     * Coordinates are stored as strings, so callers needing numbers must parse them; nothing here
     * checks their range.
     */
    private String locationLat;//位置纬度
    private String locationLon;//位置经度
    private String location;//位置名称
    private String checkinStatus;//签到状态(0:未打卡,1:正常,2:迟到,3:早退,4:缺卡)
    private String recordFlag;
    private String photoId;
    private String photoPath;

    /**
     * signinPhotoList is stored and returned by reference and is null until set, unlike the string
     * fields, whose getters go through nullToString.
     */
    private List<OutsideAttachment> signinPhotoList; //打卡图片
    /**
     * timeStr has no setter. getTimeStr overwrites it on each call, and it keeps the last computed
     * value, which is returned again when no branch assigns a new one.
     */
    private String timeStr;
    private String rangeType;
    private String wifiName;


    /**
     * The fields from applyStatus through startOrEndFlag hold leave-application data; startTime,
     * endTime and startOrEndFlag also feed getTimeStr.
     */
    private String applyStatus;
    private String reason;
    private String taskId;
    private String endTime;
    private String createUser;
    private String leaveType;
    private String approverMemberId;
    private String leaveTypeName;
    private String startTime;
    private String days;
    private String applyStatusName;
    private String memberName;
    private String createPhoto;
    private String keyId;
    private String approverMemberName;
    /**
     * getTimeStr matches startOrEndFlag only against the exact literals "start" and "end". Any
     * other value, including null or different letter case, selects neither time.
     */
    private String startOrEndFlag;


    public String getRangeType() {
        return StringUtils.nullToString(rangeType);
    }

    public void setRangeType(String rangeType) {
        this.rangeType = rangeType;
    }

    public String getWifiName() {
        return StringUtils.nullToString(wifiName);
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getCheckinType() {
        return StringUtils.nullToString(checkinType);
    }

    public void setCheckinType(String checkinType) {
        this.checkinType = checkinType;
    }

    public String getPhotoId() {
        return StringUtils.nullToString(photoId);
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getLocation() {
        return StringUtils.nullToString(location);
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCheckinStatus() {
        return StringUtils.nullToString(checkinStatus);
    }

    public void setCheckinStatus(String checkinStatus) {
        this.checkinStatus = checkinStatus;
    }

    public String getLocationLat() {
        return StringUtils.nullToString(locationLat);
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public String getCheckinTime() {
        return StringUtils.nullToString(checkinTime);
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    public String getRemarks() {
        return StringUtils.nullToString(remarks);
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getLocationLon() {
        return StringUtils.nullToString(locationLon);
    }

    public void setLocationLon(String locationLon) {
        this.locationLon = locationLon;
    }

    public String getRecordFlag() {
        return StringUtils.nullToString(recordFlag);
    }

    public void setRecordFlag(String recordFlag) {
        this.recordFlag = recordFlag;
    }

    public int getListItemType() {
        return listItemType;
    }

    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }

    public String getAttendanceTime() {
        return StringUtils.nullToString(attendanceTime);
    }

    public void setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    public List<OutsideAttachment> getSigninPhotoList() {
        return signinPhotoList;
    }

    public void setSigninPhotoList(List<OutsideAttachment> signinPhotoList) {
        this.signinPhotoList = signinPhotoList;
    }

    public int getBgColorId() {
        return bgColorId;
    }

    public void setBgColorId(int bgColorId) {
        this.bgColorId = bgColorId;
    }

    public String getCardId() {
        return StringUtils.nullToString(cardId);
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTaskId() {
        return StringUtils.nullToString(taskId);
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCreateTime() {
        return StringUtils.nullToString(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReason() {
        return StringUtils.nullToString(reason);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getEndTime() {
        return StringUtils.nullToString(endTime);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateName() {
        return StringUtils.nullToString(createName);
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getApplyStatus() {
        return StringUtils.nullToString(applyStatus);
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getLeaveType() {
        return StringUtils.nullToString(leaveType);
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getPhotoPath() {
        return StringUtils.nullToString(photoPath);
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getApproverMemberId() {
        return StringUtils.nullToString(approverMemberId);
    }

    public void setApproverMemberId(String approverMemberId) {
        this.approverMemberId = approverMemberId;
    }

    public String getLeaveTypeName() {
        return StringUtils.nullToString(leaveTypeName);
    }

    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
    }

    public String getStartTime() {
        return StringUtils.nullToString(startTime);
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCreateUser() {
        return StringUtils.nullToString(createUser);
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getDays() {
        return StringUtils.nullToString(days);
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getApplyStatusName() {
        return StringUtils.nullToString(applyStatusName);
    }

    public void setApplyStatusName(String applyStatusName) {
        this.applyStatusName = applyStatusName;
    }

    public String getMemberName() {
        return StringUtils.nullToString(memberName);
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getCreatePhoto() {
        return StringUtils.nullToString(createPhoto);
    }

    public void setCreatePhoto(String createPhoto) {
        this.createPhoto = createPhoto;
    }

    public String getKeyId() {
        return StringUtils.nullToString(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getApproverMemberName() {
        return StringUtils.nullToString(approverMemberName);
    }

    public void setApproverMemberName(String approverMemberName) {
        this.approverMemberName = approverMemberName;
    }

    public String getStartOrEndFlag() {
        return StringUtils.nullToString(startOrEndFlag);
    }

    public void setStartOrEndFlag(String startOrEndFlag) {
        this.startOrEndFlag = startOrEndFlag;
    }

    /**
     * Prints the stack trace and returns null if super.clone() throws CloneNotSupportedException.
     * The cached timeStr and the signinPhotoList reference reach the copy only as far as
     * super.clone() copies fields, since this method copies nothing itself.
     */
    @Override
    public Object clone() {
        CheckTimeAxisEntity bo = null;
        try {
            bo = (CheckTimeAxisEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bo;
    }

    /**
     * Picks the display time in priority order and caches it in timeStr, so reading it has a side
     * effect. Example: with checkinTime null, startOrEndFlag "end" and endTime "18:00", the result
     * is "18:00". If checkinTime were "08:55", the result would be "08:55" whatever the flag.
     */
    public String getTimeStr() {
        // The check reads the raw checkinTime field, not getCheckinTime, so the nullToString
        // mapping plays no part in choosing the branch.
        if (!StringUtils.isEmpty(checkinTime)) {
            timeStr = checkinTime;
        } else {
            // Calling equals on the literal is null-safe, so a null startOrEndFlag fails both
            // tests instead of throwing.
            if("start".equals(startOrEndFlag)){
                timeStr = startTime;
            }else if("end".equals(startOrEndFlag)){
                timeStr = endTime;
            }

        }
        // When no branch assigned timeStr, it still holds the value from an earlier call, or null
        // on the first call, and nullToString is applied to that.
        return StringUtils.nullToString(timeStr);
    }
}
