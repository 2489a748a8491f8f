/*
 * Holds the order string that AliPay passes unchanged to the Alipay SDK. It is null until set.
 */
package com.zensatix.education.app.utils.pay.alipay;

/**
 * 支付宝支付信息：服务端签好名的订单串
 */
public class AlipayInfoImpli {

    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
