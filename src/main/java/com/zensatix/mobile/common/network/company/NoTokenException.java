/*
 * Checked exception whose constructor only passes a detail message to Exception.
 */
package com.zensatix.mobile.common.network.company;

public class NoTokenException extends Exception {
    public NoTokenException(String detailMessage) {
        super(detailMessage);
    }
}
