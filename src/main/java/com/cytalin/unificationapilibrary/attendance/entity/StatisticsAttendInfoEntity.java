/*
 * Holds one check-in record for a day's attendance detail list: type, time, status, location and
 * coordinates, Wi-Fi name, photos and display fields such as list item type and background colour
 * id. The string constants give the codes that checkinType and checkinStatus take, though no
 * setter checks them. getTimeStr derives a display time from checkinTime and keeps it in timeStr,
 * and clone copies a record.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

/**
 * 统计——今日考勤详情————— 考勤打卡信息实体数据
 */
public class StatisticsAttendInfoEntity extends BaseEntity implements Cloneable {

	// 打卡状态
	// 0:无、 1:正常 、 2:迟到 、3:早退 、4:缺卡
	public static final String CHECK_STATUS_NO = "0";
	/**
	 * Status codes are Strings, so compare them with equals against getCheckinStatus rather than
	 * with ==.
	 */
	public static final String CHECK_STATUS_NORMAL = "1";
	public static final String CHECK_STATUS_LATER = "2";
	public static final String CHECK_STATUS_EARLY_OUT = "3";
	public static final String CHECK_STATUS_QUEKA = "4";

	// 考勤类型
	public static final String CHECK_TYPE_SHANGBAN = "1";
	public static final String CHECK_TYPE_XIABAN = "2";
	public static final String CHECK_TYPE_SIGN = "3";

	/**
	 * These two location codes are not read anywhere in this class.
	 */
	public static final String CHECK_LOCATION_TYPE_ADDRESS = "1";
	public static final String CHECK_LOCATION_TYPE_WIFI = "2";

	/**
	 * listItemType is an int chosen from these constants and reads as 0 until set.
	 */
	public static final int LIST_ITEM_TYPE_SHOW_TIME = 0;
	public static final int LIST_ITEM_TYPE_SHOW_LEAVE_DATA = 0;// 展示请假时间轴的数据
	public static final int LIST_ITEM_TYPE_SHOW_DAKA_DATA = 1;// 展示打卡数据

	private String keyId;
	private String checkinType;// 1上班 2下班 3签到
	private String checkinTime; // 打卡时间
	private String checkinStatus; // 打卡状态
	private String photoId;
	private String location;
	/**
	 * Coordinates are kept as strings, so callers must parse them before doing any arithmetic with
	 * the position.
	 */
	private String locationLat;// 打卡位置的纬度坐标
	private String locationLon;// 打卡位置的经度坐标
	private String remarks;
	private String wifiName;// 申请打卡的wi-fi名称
	private String rangeType;

	private String recordFlag;

	private int listItemType;// listView的列表项不同状态

	private String attendanceTime;// 时间轴的上下班时间

	/**
	 * signinPhotoList is stored and returned by reference, with no null guard, unlike the string
	 * getters.
	 */
	private List<OutsideAttachment> signinPhotoList;// 签到照片附件

	/**
	 * bgColorId reads as 0 until set; nothing here picks it from the check-in status.
	 */
	private int bgColorId;// 列表项的背景颜色

	private String timeStr;// 显示用的时间，优先取打卡时间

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

	public String getKeyId() {
		return StringUtils.nullToString(keyId);
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
	
	public String getStartOrEndFlag() {
		return StringUtils.nullToString(startOrEndFlag);
	}

	public void setStartOrEndFlag(String startOrEndFlag) {
		this.startOrEndFlag = startOrEndFlag;
	}
	
	/**
	 * Copies through super.clone and returns null after printing the trace if that throws. This
	 * method adds no copying of its own, so with a field-by-field copy both objects share one
	 * signinPhotoList.
	 */
	@Override
	public Object clone() {
		StatisticsAttendInfoEntity stu = null;
		try {
			stu = (StatisticsAttendInfoEntity) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return stu;
	}

	/**
	 * timeStr has no setter, so this getter is its only writer in the class. When checkinTime is
	 * non-empty it overwrites timeStr, so the value sticks: after checkinTime "08:59" the getter
	 * returns "08:59", and it still does after checkinTime is later cleared.
	 */
	public String getTimeStr() {

		if (!StringUtils.isEmpty(checkinTime))
			timeStr = checkinTime;
		return StringUtils.nullToString(timeStr);
	}
}
