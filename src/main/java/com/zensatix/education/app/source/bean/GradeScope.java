/*
 * One grade scope, an id and a name; Grade points to it through gradeScopeId, and OrderModel's
 * gradeId filter takes this id.
 */
package com.zensatix.education.app.source.bean;

import java.io.Serializable;

/**
 * 年级范围
 */
public class GradeScope implements Serializable {
    private Integer scopeId;
    private String scopeName;

    public Integer getScopeId() {
        return scopeId;
    }

    public void setScopeId(Integer scopeId) {
        this.scopeId = scopeId;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }
}
