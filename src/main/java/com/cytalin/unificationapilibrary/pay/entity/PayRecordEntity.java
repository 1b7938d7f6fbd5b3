/*
 * One payment record: order id and number, module and business names, amount, status and creation
 * date. Every field, including the amount, status and date, is kept as a String, so callers parse
 * or format them themselves. Each getter passes its field through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.pay.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 缴费记录
 */
public class PayRecordEntity extends BaseEntity {

    private String orderId;
    private String orderNo; //订单号
    private String moduleName; //模块名称
    private String businessName; //业务名称
    /**
     * Kept as text, not a number, so any sum or comparison needs parsing first.
     */
    private String orderAmount; //金额
    private String orderStatus; //订单状态
    private String createDate;

    public String getOrderId() {
        return StringUtils.nullToString(orderId);
    }

    public String getOrderNo() {
        return StringUtils.nullToString(orderNo);
    }

    public String getModuleName() {
        return StringUtils.nullToString(moduleName);
    }

    public String getBusinessName() {
        return StringUtils.nullToString(businessName);
    }

    public String getOrderAmount() {
        return StringUtils.nullToString(orderAmount);
    }

    public String getOrderStatus() {
        return StringUtils.nullToString(orderStatus);
    }

    public String getCreateDate() {
        return StringUtils.nullToString(createDate);
    }
}
