/*
 * Request body for signing in with a mobile number and a verification code; both are plain strings
 * and nothing here checks their format.
 */
package com.zensatix.education.app.source.bean;

import java.io.Serializable;

/**
 * 手机号 + 验证码登录
 */
public class LoginModel implements Serializable {
    private String mobile;
    private String code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
