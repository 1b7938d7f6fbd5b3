package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;

/**
 * 团队轨迹返回结果
 */
public class TrackByTeamResponse extends BaseResponse<TrackByTeamDataEntity, String> {

}
