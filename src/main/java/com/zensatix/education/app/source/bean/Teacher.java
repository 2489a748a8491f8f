/*
 * Describes a teacher for listing and display: id, nickname, avatar, mobile, display status, a
 * remark, a collection flag, a course count, an attached TeacherData profile and the teacher's
 * order records. Most accessors just store and return their field. setFullWeekList also writes
 * fullWeek as the fastjson serialization of the list, so the text and list forms match while
 * callers use that setter.
 */
package com.zensatix.education.app.source.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 老师
 */
public class Teacher implements Serializable{

    /** 是否被收藏 */
    private Boolean collection;

    /** 被标记的备注 */
    private String teacherRemarks;

    /** 老师展示状态 */
    private Integer teacherStatus;

    private String createTime;
    /**
     * JSON text of fullWeekList. Calling setFullWeek alone does not refresh the list, so the two
     * differ after the string is set directly.
     */
    private String fullWeek;
    private String teacherAvatar;
    private Integer teacherId;
    private String teacherNickname;
    private TeacherData teacherData;

    private List<Data> fullWeekList;

    /**
     * sumCourse has only a plain setter. No code here derives it from orderRecordList.
     */
    private Integer sumCourse;

    private String mobile;


    /** 老师的订单记录 */
    private List<OrderRecord> orderRecordList;

    public List<OrderRecord> getOrderRecordList() {
        return orderRecordList;
    }

    public void setOrderRecordList(List<OrderRecord> orderRecordList) {
        this.orderRecordList = orderRecordList;
    }

    public Integer getSumCourse() {
        return sumCourse;
    }

    public void setSumCourse(Integer sumCourse) {
        this.sumCourse = sumCourse;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFullWeek() {
        return fullWeek;
    }

    public void setFullWeek(String fullWeek) {
        this.fullWeek = fullWeek;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public List<Data> getFullWeekList() {
        return fullWeekList;
    }

    public void setFullWeekList(List<Data> fullWeekList) {
        // Serialization runs first, so if it throws, both fullWeek and fullWeekList keep their old
        // values. Later edits to the stored list do not reach fullWeek.
        setFullWeek(JSONObject.toJSONString(fullWeekList));
        this.fullWeekList = fullWeekList;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherNickname() {
        return teacherNickname;
    }

    public void setTeacherNickname(String teacherNickname) {
        this.teacherNickname = teacherNickname;
    }

    public Integer getTeacherStatus() {
        return teacherStatus;
    }

    public void setTeacherStatus(Integer teacherStatus) {
        this.teacherStatus = teacherStatus;
    }

    public TeacherData getTeacherData() {
        return teacherData;
    }

    public void setTeacherData(TeacherData teacherData) {
        this.teacherData = teacherData;
    }

    public String getTeacherRemarks() {
        return teacherRemarks;
    }

    public void setTeacherRemarks(String teacherRemarks) {
        this.teacherRemarks = teacherRemarks;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The flag is a Boolean, so a teacher whose collected state was never set returns null here
     * rather than false. Unboxing that null in a condition throws NullPointerException.
     */
    public Boolean getCollection() {
        return collection;
    }

    public void setCollection(Boolean collection) {
        this.collection = collection;
    }
}
