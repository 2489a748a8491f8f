/*
 * Collects the find-a-teacher filters into one serializable object: subject, grade scope, hourly
 * price range, teaching-years range, teacher type and the week days wanted. Ranges are start/end
 * pairs, and nothing here checks that a start does not exceed its end or that both ends are given.
 * Week days reuse the shared Data key/value type.
 */
package com.zensatix.education.app.source.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 找老师的筛选条件. A null field does not filter.
 */
public class OrderModel implements Serializable {
    /**
     * Takes a Subjects subjectId.
     */
    private Integer subjectId;
    /**
     * 年级范围ID
     */
    private Integer gradeId;
    /**
     * 时薪下限（元 ×1000）
     */
    private Double startPrice;
    /**
     * 时薪上限（元 ×1000）
     */
    private Double endPrice;
    /**
     * 教龄下限
     */
    private Integer startYear;
    /**
     * 教龄上限
     */
    private Integer endYear;
    /**
     * "Incumbency" 或 "CollegeStudent"
     */
    private String teacherType;
    /**
     * 上课周
     */
    private List<Data> weekList;

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public Integer getGradeId() {
        return gradeId;
    }

    /**
     * Despite its name this takes a grade scope id, such as GradeScope.scopeId, not a
     * Grade.gradeId.
     */
    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

    public Double getStartPrice() {
        return startPrice;
    }

    /**
     * Takes the scaled value, so a lower limit of 80 yuan per hour is passed as 80000.0.
     */
    public void setStartPrice(Double startPrice) {
        this.startPrice = startPrice;
    }

    public Double getEndPrice() {
        return endPrice;
    }

    /**
     * Same scale as startPrice: an upper limit of 150 yuan per hour is 150000.0.
     */
    public void setEndPrice(Double endPrice) {
        this.endPrice = endPrice;
    }

    public Integer getStartYear() {
        return startYear;
    }

    /**
     * Whole years of teaching; startYear 3 with endYear 10 asks for three to ten years.
     */
    public void setStartYear(Integer startYear) {
        this.startYear = startYear;
    }

    public Integer getEndYear() {
        return endYear;
    }

    public void setEndYear(Integer endYear) {
        this.endYear = endYear;
    }

    public String getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public List<Data> getWeekList() {
        return weekList;
    }

    /**
     * Each Data item carries a week id as text in key; an empty list and a null list are different
     * values to whoever reads this.
     */
    public void setWeekList(List<Data> weekList) {
        this.weekList = weekList;
    }
}
