/*
 * Records one taught session against a group order as plain properties: the record id, the order
 * id with an optional GroupOrder object, a time string and a remaining-hour count.
 */
package com.zensatix.education.app.source.bean;

import java.io.Serializable;

/**
 * 老师已上课程记录
 */
public class TeacherSchoolingRecord implements Serializable {

    private Integer teacherSchoolingRecordId;
    /**
     * groupOrderId and groupOrder are set separately. A record can therefore carry an id with no
     * object loaded, or an object whose id differs, and nothing here checks for this.
     */
    private Integer groupOrderId;
    private String teacherSchoolingRecordTime;
    /**
     * The remaining-hour count is stored as given. No method here decrements it or compares it
     * with zero.
     */
    private Integer teacherSchoolingRecordSurplusHourNumber;

    private GroupOrder groupOrder;

    public Integer getTeacherSchoolingRecordId() {
        return teacherSchoolingRecordId;
    }

    public void setTeacherSchoolingRecordId(Integer teacherSchoolingRecordId) {
        this.teacherSchoolingRecordId = teacherSchoolingRecordId;
    }

    public Integer getGroupOrderId() {
        return groupOrderId;
    }

    public void setGroupOrderId(Integer groupOrderId) {
        this.groupOrderId = groupOrderId;
    }

    public String getTeacherSchoolingRecordTime() {
        return teacherSchoolingRecordTime;
    }

    public void setTeacherSchoolingRecordTime(String teacherSchoolingRecordTime) {
        this.teacherSchoolingRecordTime = teacherSchoolingRecordTime;
    }

    public Integer getTeacherSchoolingRecordSurplusHourNumber() {
        return teacherSchoolingRecordSurplusHourNumber;
    }

    public void setTeacherSchoolingRecordSurplusHourNumber(Integer teacherSchoolingRecordSurplusHourNumber) {
        this.teacherSchoolingRecordSurplusHourNumber = teacherSchoolingRecordSurplusHourNumber;
    }

    public GroupOrder getGroupOrder() {
        return groupOrder;
    }

    public void setGroupOrder(GroupOrder groupOrder) {
        this.groupOrder = groupOrder;
    }
}
