/*
 * Single no-argument callback signalling that an operation finished successfully.
 */
package com.zensatix.education.app.model.main;

public interface MessageSuccessCallback {
    void onSuccess();
}
