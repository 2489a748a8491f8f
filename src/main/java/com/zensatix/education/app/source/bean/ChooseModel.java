/*
 * Request body naming which identity to select or switch to: userType holds the identity text and
 * userId is sent alongside it.
 */
package com.zensatix.education.app.source.bean;

import java.io.Serializable;

/**
 * 选择或切换身份
 */
public class ChooseModel implements Serializable {
    /**
     * "teacher" 或 "parents"
     */
    private String userType;
    private Integer userId;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
