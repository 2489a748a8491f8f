// Stand-in for the Hyphenate (Easemob) chat SDK, whose native library and cloud do not run here: the result callback of EMClient.login.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
