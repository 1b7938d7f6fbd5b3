/*
 * Extends the standard response that carries a list of makeup-check dates, adding a month string
 * that is read-only here and null until filled.
 */
package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.BuKaDateEntity;

import java.util.List;

/**
 * 可补卡日期返回结果，month为这些日期所在的月份
 */
public class BuKaDateResponse extends BaseResponse<List<BuKaDateEntity>, String> {

    private String month;

    public String getMonth() {
        return month;
    }
}
