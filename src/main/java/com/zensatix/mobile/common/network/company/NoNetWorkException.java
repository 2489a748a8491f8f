/*
 * Checked exception whose constructor only passes a detail message to Exception.
 */
package com.zensatix.mobile.common.network.company;

public class NoNetWorkException extends Exception {
    public NoNetWorkException(String detailMessage) {
        super(detailMessage);
    }
}
