/*
 * One subject, an id and a display name; OrderModel's subjectId filter takes this same id.
 */
package com.zensatix.education.app.source.bean;

import java.io.Serializable;

/**
 * 科目
 */
public class Subjects implements Serializable {
    private Integer subjectId;
    private String subjectName;

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
