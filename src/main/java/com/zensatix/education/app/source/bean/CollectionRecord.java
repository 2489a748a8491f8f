/*
 * One favourite record as plain fields: which parents account saved which teacher, under the
 * record's own id, with the time kept as a String.
 */
package com.zensatix.education.app.source.bean;

import java.io.Serializable;

/**
 * 收藏记录
 */
public class CollectionRecord implements Serializable {
    private Integer recordId;
    private Integer parentsId;
    private Integer teacherId;
    /**
     * Held as text; nothing here parses it or checks its format.
     */
    private String recordTime;

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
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

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
