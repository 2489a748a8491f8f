/*
 * Serializable data holder for one group order: its type and crew sizes, hours and lesson length,
 * weekly schedule, price, status and timestamps, nested Grade and Teacher objects, and earlier
 * subject, grade scope and price values. The static constants give the text values for order types
 * and stages, while the status field itself is an Integer. The weekly schedule is kept both as a
 * list and as JSON text, and setGroupOrderAttendClassWeekList keeps them in step. equals and
 * hashCode use the same twenty fields, leaving out parentsId, subjectName and the four old fields.
 */
package com.zensatix.education.app.source.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Java serialization also writes grade, teacher and the Data list, so those objects and every list
 * element must be serializable whenever they are non-null.
 */
public class GroupOrder implements Serializable {
    /**
     * 三人制 ：THREE
     */
    public static final String THREE_GROUP = "THREE";
    /**
     * 六人制：SIX
     */
    public static final String SIX_GROUP = "SIX";
    /**
     * 一对一制：ONE
     */
    public static final String ONE_TO_ONE = "ONE";
    /**
     * 待接单：WAITINGFORORDER
     */
    public static final String WAITINGFORORDER = "待接单";
    /**
     * 已下单：ALREADYPLACED
     */
    public static final String ALREADYPLACED = "已下单";


    /**
     * 进行中：ONGOING
     */
    public static final String ONGOING = "进行中";
    /**
     * 已完成：ONCOMPLETE
     */
    public static final String ONCOMPLETE = "已完成";

    /**
     * 已评价：ALREADYEVALUATED
     */
    public static final String ALREADYEVALUATED = "已评价";

    /**
     * Not part of equals or hashCode, so two orders differing only in parentsId compare equal and
     * hash alike.
     */
    private Integer parentsId;

    /**
     * Compared in equals through Grade's own equals; gradeId and gradeName are separate fields not
     * derived from this object.
     */
    private Grade grade;

    /**
     * Compared through Teacher's own equals; teacherId and teacherNickname are stored separately,
     * and nothing here keeps them in line with this object.
     */
    private Teacher teacher;

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public Integer getParentsId() {
        return parentsId;
    }

    public void setParentsId(Integer parentsId) {
        this.parentsId = parentsId;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }


    /**
     * Display names included in equals, so a changed grade name or teacher nickname makes
     * otherwise identical orders unequal.
     */
    private String gradeName;
    private String teacherNickname;


    /**
     * Left out of equals and hashCode, as are the old fields below it.
     */
    private String subjectName;
    /**
     * Earlier subject, grade scope and price values sit beside the current ones; oldPrice is a
     * Double while groupOrderPrice is an Integer, so compare them after converting one side.
     */
    private String oldSubjectName;
    /**
     * 原科目数据
     */
    private Integer oldSubjectId;
    /**
     * 原年级范围
     */
    private Integer oldGradeScopeId;
    /**
     * 原教师单价
     */
    private Double oldPrice;


    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getOldSubjectName() {
        return oldSubjectName;
    }

    public void setOldSubjectName(String oldSubjectName) {
        this.oldSubjectName = oldSubjectName;
    }

    public Integer getOldSubjectId() {
        return oldSubjectId;
    }

    public void setOldSubjectId(Integer oldSubjectId) {
        this.oldSubjectId = oldSubjectId;
    }

    public Integer getOldGradeScopeId() {
        return oldGradeScopeId;
    }

    public void setOldGradeScopeId(Integer oldGradeScopeId) {
        this.oldGradeScopeId = oldGradeScopeId;
    }

    public Double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(Double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getTeacherNickname() {
        return teacherNickname;
    }

    public void setTeacherNickname(String teacherNickname) {
        this.teacherNickname = teacherNickname;
    }

    public String getGradeScopeName() {
        return gradeScopeName;
    }

    public void setGradeScopeName(String gradeScopeName) {
        this.gradeScopeName = gradeScopeName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * 表数据
     */
    private List<Data> groupOrderAttendClassWeekList;

    /**
     * Returns the stored list itself, so edits made through it are not mirrored into
     * groupOrderAttendClassWeek until the setter is called again.
     */
    public List<Data> getGroupOrderAttendClassWeekList() {
        return groupOrderAttendClassWeekList;
    }

    public void setGroupOrderAttendClassWeekList(List<Data> groupOrderAttendClassWeekList) {
        // Going through the text setter writes the JSON first, then the list, so both stay
        // consistent after this call.
        this.setGroupOrderAttendClassWeek(JSONObject.toJSONString(groupOrderAttendClassWeekList));
        // Example: an empty list stores [] as text, null stores the text null, and a list of three
        // Data items stores a three-element JSON array.
        this.groupOrderAttendClassWeekList = groupOrderAttendClassWeekList;
    }

    /**
     * @description 拼团订单主键ID
     */
    private Integer groupOrderId;

    /**
     * @description 年级范围ID
     */
    private Integer gradeScopeId;

    /**
     * @description 年级范围名称
     */
    private String gradeScopeName;

    /**
     * @description 年级ID
     */
    private Integer gradeId;
    /**
     * 课时
     */
    private Integer groupOrderHourNumber;
    /**
     * 课程时长
     */
    private Float groupOrderHourDuration;
    /**
     * @description json字符串；内容为上课周日期
     */
    private String groupOrderAttendClassWeek;

    /**
     * 拼团状态
     */
    private Integer groupOrderStatus;
    /**
     * @description 拼团组团类型 ：one/three/six
     */
    private String groupOrderType;
    /**
     * @description 导师ID
     */
    private Integer teacherId;
    /**
     * @description 拼团单价
     */
    private Integer groupOrderPrice;
    /**
     * 完成时间
     */
    private String groupOrderCompletionTime;
    /**
     * @description 创建时间
     */
    private String groupOrderCreateTime;
    /**
     * @description 开拼人数
     */
    private Integer groupOrderCrewSize;
    /**
     * @description 已拼人数
     */
    private Integer groupOrderCurrentSize;


    public Integer getGroupOrderId() {
        return groupOrderId;
    }

    public void setGroupOrderId(Integer groupOrderId) {
        this.groupOrderId = groupOrderId;
    }

    public Integer getGradeScopeId() {
        return gradeScopeId;
    }

    public void setGradeScopeId(Integer gradeScopeId) {
        this.gradeScopeId = gradeScopeId;
    }

    public Integer getGradeId() {
        return gradeId;
    }

    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

    public Integer getGroupOrderHourNumber() {
        return groupOrderHourNumber;
    }

    public void setGroupOrderHourNumber(Integer groupOrderHourNumber) {
        this.groupOrderHourNumber = groupOrderHourNumber;
    }

    /**
     * Lesson length as a nullable Float, so fractional durations such as 1.5 fit, unlike the
     * Integer hour count.
     */
    public Float getGroupOrderHourDuration() {
        return groupOrderHourDuration;
    }

    public void setGroupOrderHourDuration(Float groupOrderHourDuration) {
        this.groupOrderHourDuration = groupOrderHourDuration;
    }

    public String getGroupOrderAttendClassWeek() {
        return groupOrderAttendClassWeek;
    }

    /**
     * Changes only the JSON text; groupOrderAttendClassWeekList keeps whatever it held before.
     */
    public void setGroupOrderAttendClassWeek(String groupOrderAttendClassWeek) {
        this.groupOrderAttendClassWeek = groupOrderAttendClassWeek;
    }

    /**
     * Numeric status code; the text stage constants declared above are not compared against it
     * anywhere in this class.
     */
    public Integer getGroupOrderStatus() {
        return groupOrderStatus;
    }

    public void setGroupOrderStatus(Integer groupOrderStatus) {
        this.groupOrderStatus = groupOrderStatus;
    }

    /**
     * Holds the group type text; THREE_GROUP, SIX_GROUP and ONE_TO_ONE are the type values
     * declared in this class.
     */
    public String getGroupOrderType() {
        return groupOrderType;
    }

    public void setGroupOrderType(String groupOrderType) {
        this.groupOrderType = groupOrderType;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Whole-number price in a nullable Integer, unlike the Double used for oldPrice.
     */
    public Integer getGroupOrderPrice() {
        return groupOrderPrice;
    }

    public void setGroupOrderPrice(Integer groupOrderPrice) {
        this.groupOrderPrice = groupOrderPrice;
    }

    public String getGroupOrderCompletionTime() {
        return groupOrderCompletionTime;
    }

    public void setGroupOrderCompletionTime(String groupOrderCompletionTime) {
        this.groupOrderCompletionTime = groupOrderCompletionTime;
    }

    public String getGroupOrderCreateTime() {
        return groupOrderCreateTime;
    }

    public void setGroupOrderCreateTime(String groupOrderCreateTime) {
        this.groupOrderCreateTime = groupOrderCreateTime;
    }

    public Integer getGroupOrderCrewSize() {
        return groupOrderCrewSize;
    }

    /**
     * Nothing here ties the crew size to groupOrderType or keeps groupOrderCurrentSize at or below
     * it.
     */
    public void setGroupOrderCrewSize(Integer groupOrderCrewSize) {
        this.groupOrderCrewSize = groupOrderCrewSize;
    }

    public Integer getGroupOrderCurrentSize() {
        return groupOrderCurrentSize;
    }

    public void setGroupOrderCurrentSize(Integer groupOrderCurrentSize) {
        this.groupOrderCurrentSize = groupOrderCurrentSize;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut first; any object is equal to itself without comparing fields.
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // GroupOrder even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        GroupOrder that = (GroupOrder) o;
        // Each field goes through Objects.equals, which treats two nulls as equal and otherwise
        // calls the field's own equals: Float values of 1.5 match, Float 0.0 and -0.0 do not, and
        // the two lists must hold equal elements in the same order.
        return Objects.equals(groupOrderId, that.groupOrderId) &&
                Objects.equals(gradeScopeId, that.gradeScopeId) &&
                Objects.equals(gradeId, that.gradeId) &&
                Objects.equals(grade, that.grade) &&
                Objects.equals(groupOrderHourNumber, that.groupOrderHourNumber) &&
                Objects.equals(groupOrderHourDuration, that.groupOrderHourDuration) &&
                Objects.equals(groupOrderAttendClassWeek, that.groupOrderAttendClassWeek) &&
                Objects.equals(groupOrderAttendClassWeekList, that.groupOrderAttendClassWeekList) &&
                Objects.equals(groupOrderStatus, that.groupOrderStatus) &&
                Objects.equals(groupOrderType, that.groupOrderType) &&
                Objects.equals(teacherId, that.teacherId) &&
                Objects.equals(groupOrderPrice, that.groupOrderPrice) &&
                Objects.equals(groupOrderCompletionTime, that.groupOrderCompletionTime) &&
                Objects.equals(groupOrderCreateTime, that.groupOrderCreateTime) &&
                Objects.equals(groupOrderCrewSize, that.groupOrderCrewSize) &&
                Objects.equals(groupOrderCurrentSize, that.groupOrderCurrentSize) &&
                Objects.equals(teacher, that.teacher) &&
                Objects.equals(gradeScopeName, that.gradeScopeName) &&
                Objects.equals(gradeName, that.gradeName) &&
                Objects.equals(teacherNickname, that.teacherNickname);
    }

    @Override
    public int hashCode() {
        // Hashes the same twenty fields equals compares, so equal orders get equal hashes;
        // changing any of them, including editing the list, changes the hash, so an order must not
        // be mutated while it is a HashSet member or a HashMap key.
        return Objects.hash(groupOrderId, gradeScopeId, gradeId, grade, groupOrderHourNumber, groupOrderHourDuration, groupOrderAttendClassWeek, groupOrderAttendClassWeekList, groupOrderStatus, groupOrderType, teacherId, groupOrderPrice, groupOrderCompletionTime, groupOrderCreateTime, groupOrderCrewSize, groupOrderCurrentSize, teacher, gradeScopeName, gradeName, teacherNickname);
    }
}
