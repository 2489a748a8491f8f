/*
 * One grade together with the scope it belongs to. The scope is carried as both gradeScopeId and
 * scopeName, the same pair GradeScope holds as scopeId and scopeName, so a grade can be grouped or
 * labelled by its scope without a second lookup. All fields start null until set.
 */
package com.zensatix.education.app.source.bean;

import java.io.Serializable;

/**
 * 年级
 */
public class Grade implements Serializable {
    private Integer gradeId;
    private String gradeName;
    /**
     * 年级范围ID
     */
    private Integer gradeScopeId;
    /**
     * 年级范围名称
     */
    private String scopeName;

    public Integer getGradeId() {
        return gradeId;
    }

    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public Integer getGradeScopeId() {
        return gradeScopeId;
    }

    public void setGradeScopeId(Integer gradeScopeId) {
        this.gradeScopeId = gradeScopeId;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }
}
