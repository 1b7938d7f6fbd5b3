/*
 * Holds a team's sign-in track: the counts and lists of members who have and have not signed in,
 * plus the caller's own record. Both lists and the single record reuse the nested SigninList type,
 * whose photos are SigninPhoto file ids.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 团队轨迹数据
 */
public class TrackByTeamDataEntity extends BaseEntity {

    /**
     * The counts are private fields with getters only, and they are stored apart from the lists,
     * so changing a list does not change its count.
     */
    private int signinCount; //已签到人数
    private int signinNoListCount; //未签到人数
    public List<SigninList> signinList; //已签到人员
    public List<SigninList> signinNoList; //未签到人员
    public SigninList signinInfo; //个人签到信息

    public int getSigninCount() {
        return signinCount;
    }

    public int getSigninNoListCount() {
        return signinNoListCount;
    }

    /**
     * 人员签到信息
     */
    public static class SigninList extends BaseEntity {
        public String keyId; //签到记录id
        public String identityId; //签到人身份id
        public String memberName; //签到人
        public String memberPhoto; //签到人头像
        public String signinDate; //签到日期
        public String signinTime; //签到时间
        public String signinCount; //签到次数
        public String locationName; //签到地点
        public String locationAddr; //签到地址
        public String locationLat; //纬度
        public String locationLon; //经度
        public List<SigninPhoto> signinPhotoList; //签到照片
        /**
         * A plain boolean, so it is false unless something sets it.
         */
        public boolean showDateText; //列表中是否显示日期
    }

    /**
     * 签到照片
     */
    public static class SigninPhoto extends BaseEntity {
        public String fileId; //照片文件id
    }
}
