/*
 * Narrows ApiResult to a List of T as its payload and carries one extra integer, pStatus, with
 * plain accessors.
 */
package com.zensatix.mobile.common.network.company.result;

import java.util.List;

public class ApiListResult<T> extends ApiResult<List<T>> {
    private int pStatus;

    public int getpStatus() {
        return pStatus;
    }

    public void setpStatus(int pStatus) {
        this.pStatus = pStatus;
    }
}
