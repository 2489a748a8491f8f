/*
 * One recommended-teacher entry: the recommendation's own id, the teacher's id and the Teacher
 * object. teacherId and teacher are set separately, so nothing here keeps them in step.
 */
package com.zensatix.education.app.source.bean;

import java.io.Serializable;

/**
 * 推荐老师
 */
public class RecommendTeacher implements Serializable {
    private Integer recommendTeacherId;
    private Integer teacherId;
    private Teacher teacher;

    public Integer getRecommendTeacherId() {
        return recommendTeacherId;
    }

    public void setRecommendTeacherId(Integer recommendTeacherId) {
        this.recommendTeacherId = recommendTeacherId;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }
}
