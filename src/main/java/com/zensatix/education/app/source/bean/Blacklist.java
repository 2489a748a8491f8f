/*
 * Serializable record of one blacklist entry: the id of the blocked user, the id of the parent who
 * blocked them, an optional teacher id and Users object, a reason and a status code. All ids and
 * the status are nullable Integer wrappers, and no setter checks its value.
 */
package com.zensatix.education.app.source.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * removing fields changes it.
 */
public class Blacklist implements Serializable {
    /**
     * @description 黑名单主键ID
     */
    private Integer blacklistId;
    /**
     * @description 加入黑名单原因
     */
    private String blacklistReason;
    /**
     * @description 黑名单状态
     */
    private Integer blacklistStatus;
    /**
     * @description 被拉黑者ID
     */
    private Integer blacklistUserId;
    /**
     * @description 拉黑者ID
     */
    private Integer parentsId;
    private Integer teacherId;
    /**
     * Must hold a Serializable object or null whenever this entry is serialized, otherwise writing
     * it throws NotSerializableException.
     */
    private Users users;

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    public Users getUsers() {
        return users;
    }

    public void setUsers(Users users) {
        this.users = users;
    }

    public Integer getParentsId() {
        return parentsId;
    }

    public void setParentsId(Integer parentsId) {
        this.parentsId = parentsId;
    }

    public Integer getBlacklistId() {
        return blacklistId;
    }

    public void setBlacklistId(Integer blacklistId) {
        this.blacklistId = blacklistId;
    }

    public String getBlacklistReason() {
        return blacklistReason;
    }

    public void setBlacklistReason(String blacklistReason) {
        this.blacklistReason = blacklistReason;
    }

    public Integer getBlacklistStatus() {
        return blacklistStatus;
    }

    public void setBlacklistStatus(Integer blacklistStatus) {
        this.blacklistStatus = blacklistStatus;
    }

    public Integer getBlacklistUserId() {
        return blacklistUserId;
    }

    public void setBlacklistUserId(Integer blacklistUserId) {
        this.blacklistUserId = blacklistUserId;
    }
}
