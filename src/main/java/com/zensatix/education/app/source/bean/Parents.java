/*
 * Carries a parent account's profile, contact, balance and login fields as plain properties with
 * no logic, so each setter stores its argument unchanged, null included.
 */
package com.zensatix.education.app.source.bean;

import java.io.Serializable;

/**
 * 家长
 */
public class Parents implements Serializable {

    private String createTime;
    private String parentsAvatar;
    private String parentsGrade;
    /**
     * OrderRecord and UserPaymentRecord hold this same id as their own parentsId, next to a
     * Parents object. Nothing here checks that the two agree.
     */
    private Integer parentsId;
    /**
     * The balance is a whole-number Integer, so a fractional amount cannot be held here. It is
     * null until set.
     */
    private Integer parentsMoney;
    private String parentsNickname;
    private String parentsAddress;
    private String mobile;
    /**
     * The password is kept as an Integer rather than a String, so a value with leading zeros or
     * letters cannot be stored as typed.
     */
    private Integer parentsPassword;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getParentsPassword() {
        return parentsPassword;
    }

    public void setParentsPassword(Integer parentsPassword) {
        this.parentsPassword = parentsPassword;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getParentsAvatar() {
        return parentsAvatar;
    }

    public void setParentsAvatar(String parentsAvatar) {
        this.parentsAvatar = parentsAvatar;
    }

    public String getParentsGrade() {
        return parentsGrade;
    }

    public void setParentsGrade(String parentsGrade) {
        this.parentsGrade = parentsGrade;
    }

    public Integer getParentsId() {
        return parentsId;
    }

    public void setParentsId(Integer parentsId) {
        this.parentsId = parentsId;
    }

    public Integer getParentsMoney() {
        return parentsMoney;
    }

    public void setParentsMoney(Integer parentsMoney) {
        this.parentsMoney = parentsMoney;
    }

    public String getParentsNickname() {
        return parentsNickname;
    }

    public void setParentsNickname(String parentsNickname) {
        this.parentsNickname = parentsNickname;
    }

    public String getParentsAddress() {
        return parentsAddress;
    }

    public void setParentsAddress(String parentsAddress) {
        this.parentsAddress = parentsAddress;
    }
}
