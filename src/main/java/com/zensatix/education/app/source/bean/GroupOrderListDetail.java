/*
 * Adds two lists to a group order: recordList of OrderRecord entries and schoolingRecords of
 * TeacherSchoolingRecord entries. Each stays null until its setter runs, so a reader has to allow
 * for a missing list.
 */
package com.zensatix.education.app.source.bean;

import java.util.List;

/**
 * 拼团订单详情: the order with its parents' records and the teacher's lesson records.
 */
public class GroupOrderListDetail extends GroupOrder {
    private List<OrderRecord> recordList;
    private List<TeacherSchoolingRecord> schoolingRecords;

    public List<OrderRecord> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<OrderRecord> recordList) {
        this.recordList = recordList;
    }

    public List<TeacherSchoolingRecord> getSchoolingRecords() {
        return schoolingRecords;
    }

    public void setSchoolingRecords(List<TeacherSchoolingRecord> schoolingRecords) {
        this.schoolingRecords = schoolingRecords;
    }
}
