/*
 * Holds the payment endpoint paths as static strings prefixed by PAY_BASE_IP. Both paths are null
 * until initPayHttpConfig runs.
 */
package com.cytalin.unificationapilibrary.pay.config;

public final class PayHttpConfig {

    private static String PAY_BASE_IP = "";

    /**
     * 获取支付订单支付信息
     */
    public static String PAY_GET_ORDER_PAY_INFO;

    /**
     * 获取支付方式列表
     */
    public static String PAY_MENT_LIST;

    /**
     * Resets the base to empty, so each path becomes just its literal suffix. Calling this again
     * rebuilds the same values.
     */
    public static void initPayHttpConfig() {
        PAY_BASE_IP = "";

        //获取支付订单支付信息
        PAY_GET_ORDER_PAY_INFO = PAY_BASE_IP + "/pay/auth/mobilePay";

        //获取支付方式列表
        PAY_MENT_LIST = PAY_BASE_IP + "/basic/auth/menu/getMenuListByType";
    }
}
