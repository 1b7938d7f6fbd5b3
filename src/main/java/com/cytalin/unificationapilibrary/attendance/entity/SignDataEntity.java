/*
 * Holds the server system time and the list of sign-in records, each with a time, place,
 * coordinates, photo, remarks and attached photos.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 签到列表数据
 */
public class SignDataEntity extends BaseEntity {

    public String systemTime; //系统时间
    public List<OutsideInfoList> signinList; //签到记录

    /**
     * 签到记录
     */
    public static class OutsideInfoList extends BaseEntity {
        public String signinTime; //签到时间
        public String locationAddr; //签到地址
        /**
         * Latitude and longitude are strings, so they must be parsed before any numeric use.
         */
        public String locationLat; //纬度
        public String locationLon; //经度
        public String memberPhoto; //签到人头像
        public String remarks; //备注
        public List<OutsideAttachment> signinPhotoList; //签到照片
    }
}
