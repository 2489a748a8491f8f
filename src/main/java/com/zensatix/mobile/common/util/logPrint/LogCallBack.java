/*
 * Callback that reports either a local path on success or a failure message.
 */
package com.zensatix.mobile.common.util.logPrint;

public interface LogCallBack {

    void onSuccess(String localUrl);
    void onFailure(String message);

}
