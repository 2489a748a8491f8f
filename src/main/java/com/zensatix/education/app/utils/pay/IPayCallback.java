/*
 * Receives the outcome of a payment: success, failure or cancel.
 */
package com.zensatix.education.app.utils.pay;

/**
 * 支付结果回调，在主线程调用
 */
public interface IPayCallback {

    void success();

    void failed();

    void cancel();
}
