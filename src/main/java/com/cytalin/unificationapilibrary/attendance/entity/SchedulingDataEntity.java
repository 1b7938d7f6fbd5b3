package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;
import java.util.Map;

/**
 * 打卡接口返回的打卡数据
 * 
 *
 */
public class SchedulingDataEntity extends BaseEntity {
	
	/**
	 * These public fields are filled straight from the check-in response. Any of them may be null.
	 */
	public List<Map<String, String>> myApplyLeaveList;//我的请假申请列表
	public MobileValidateResult mobileValidateResult;//手机号验证结果
	/**
	 * Both flags are strings, "0" meaning no and "1" meaning yes.
	 */
	public String workrankDialog; //是否再弹出班次窗口 0-否，1-是
	public String workrankFlag; //是否有设置班次 0-否，1-是
	public String workDuration; //正常上班时间段(点分到点分)
	public String systemTime; //后台系统时间
	public List<SchedulingEntity> checkList; //当前打卡班次信息
	public String checkinRemind; //是否开启发送消息提醒 1：打卡失败 2：迟到早退缺卡 3：打卡成功
	public AttendanceGroupEntity attendgroup; //当前考勤组信息
	public ScheduCycleEntity scheduCycle;//当前排班规则
	
	

}
