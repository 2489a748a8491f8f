/*
 * Holds one record linking a parent id to a teacher, with the teacher's nickname, avatar, status,
 * seniority, course count, hourly price and grade range carried alongside. The weekly schedule
 * exists in two forms, a list of Data items and its JSON text in fullWeek. setFullWeekList fills
 * both, serializing with fastjson before storing the list, while setFullWeek changes only the
 * text. Readers get the schedule through getFullWeek, since the list has no getter here.
 */
package com.zensatix.education.app.source.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class CollectionRecordModel {

    /**
     * Written only by setFullWeekList, which also refreshes fullWeek from it.
     */
    private List<Data> fullWeekList;
    private Integer recordId;
    private Integer teacherId;
    private Integer parentsId;
    /**
     * Kept as raw text; no date parsing happens here.
     */
    private String recordTime;
    /**
     * Calling setFullWeek directly leaves fullWeekList at its previous value.
     */
    private String fullWeek;
    private String teacherNickname;
    private String teacherAvatar;
    private Integer teacherStatus;
    private Integer teacherDataSeniority;
    private Integer sumCourse;
    private Integer teacherDataHourPrice;
    private String gradeScope;

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    public Integer getParentsId() {
        return parentsId;
    }

    public void setParentsId(Integer parentsId) {
        this.parentsId = parentsId;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getFullWeek() {
        return fullWeek;
    }

    public void setFullWeek(String fullWeek) {
        this.fullWeek = fullWeek;
    }

    public String getTeacherNickname() {
        return teacherNickname;
    }

    public void setTeacherNickname(String teacherNickname) {
        this.teacherNickname = teacherNickname;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public void setFullWeekList(List<Data> fullWeekList) {
        // Text is built first from the incoming list: an empty list becomes [], null becomes the
        // text null, and two Data items become a two-element JSON array of their serialized
        // properties.
        this.setFullWeek(JSONObject.toJSONString(fullWeekList));
        this.fullWeekList = fullWeekList;
    }

    public Integer getTeacherStatus() {
        return teacherStatus;
    }

    public void setTeacherStatus(Integer teacherStatus) {
        this.teacherStatus = teacherStatus;
    }

    public Integer getTeacherDataSeniority() {
        return teacherDataSeniority;
    }

    public void setTeacherDataSeniority(Integer teacherDataSeniority) {
        this.teacherDataSeniority = teacherDataSeniority;
    }

    public Integer getSumCourse() {
        return sumCourse;
    }

    public void setSumCourse(Integer sumCourse) {
        this.sumCourse = sumCourse;
    }

    /**
     * Whole-number price in a nullable Integer; fractional amounts cannot be held.
     */
    public Integer getTeacherDataHourPrice() {
        return teacherDataHourPrice;
    }

    public void setTeacherDataHourPrice(Integer teacherDataHourPrice) {
        this.teacherDataHourPrice = teacherDataHourPrice;
    }

    public String getGradeScope() {
        return gradeScope;
    }

    public void setGradeScope(String gradeScope) {
        this.gradeScope = gradeScope;
    }
}
