/*
 * Contract pairing subscribe with unSubscribe, so implementations release what subscribe acquired.
 */
package com.zensatix.education.app.model.main;

public interface MainModel {
    /**
     * 订阅
     */
    void subscribe();


    /**
     * 退订
     */
    void unSubscribe();
}
