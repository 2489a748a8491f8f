/*
 * Holds a week entry with id, name, creation time and status as plain properties, and renders all
 * four fields in toString.
 */
package com.zensatix.education.app.source.bean;

/**
 * 每周Bean
 */
public class Week {

    private Integer weekId;
    private String weekName;
    private String createTime;
    private Integer weekStatus;

    public Integer getWeekId() {
        return weekId;
    }

    public void setWeekId(Integer weekId) {
        this.weekId = weekId;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getWeekStatus() {
        return weekStatus;
    }

    public void setWeekStatus(Integer weekStatus) {
        this.weekStatus = weekStatus;
    }

    @Override
    public String toString() {
        // Only weekName is wrapped in single quotes, and null fields print as null. For example, a
        // Week with weekId 1 and name Mon gives Week{weekId=1, weekName='Mon', createTime=null,
        // weekStatus=null}.
        return "Week{" +
                "weekId=" + weekId +
                ", weekName='" + weekName + '\'' +
                ", createTime=" + createTime +
                ", weekStatus=" + weekStatus +
                '}';
    }
}
