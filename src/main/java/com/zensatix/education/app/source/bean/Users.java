/*
 * Carries a signed-in account: its id, mobile number, the token handed back with it, a status
 * code, each identity it holds as an id plus its object, and any blacklist entry.
 * TeacherMineFragment reads getTeacher and getMobile from it to fill the profile header, checking
 * the Teacher for null because an account without that identity has none. Every field is a boxed
 * type or an object, so any of them can be null.
 */
package com.zensatix.education.app.source.bean;

import java.io.Serializable;

/**
 * 用户
 * A user account. parentsId/parents and teacherId/teacher are set for the identities it has;
 * blacklist is null unless the account is blacklisted.
 */
public class Users implements Serializable {
    private Integer usersId;
    private String mobile;
    /**
     * Held as a plain String; nothing here checks or refreshes it.
     */
    private String token;
    /**
     * 用户状态，0 正常
     */
    private Integer usersStatus;
    /**
     * The ids and objects for each identity are set independently, so a non-null id does not by
     * itself mean the matching object is present.
     */
    private Integer parentsId;
    private Integer teacherId;
    private Parents parents;
    private Teacher teacher;
    private Blacklist blacklist;

    public Integer getUsersId() {
        return usersId;
    }

    public void setUsersId(Integer usersId) {
        this.usersId = usersId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Check for null before comparing with 0, since unboxing a missing status throws a
     * NullPointerException.
     */
    public Integer getUsersStatus() {
        return usersStatus;
    }

    public void setUsersStatus(Integer usersStatus) {
        this.usersStatus = usersStatus;
    }

    public Integer getParentsId() {
        return parentsId;
    }

    public void setParentsId(Integer parentsId) {
        this.parentsId = parentsId;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    public Parents getParents() {
        return parents;
    }

    public void setParents(Parents parents) {
        this.parents = parents;
    }

    /**
     * Null for an account without the teacher identity, which is why TeacherMineFragment checks it
     * before reading avatar and nickname.
     */
    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public Blacklist getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(Blacklist blacklist) {
        this.blacklist = blacklist;
    }
}
