/*
 * Holds a teacher's detailed profile: education, school, grade and subject ids with names, city,
 * address, gender, three hourly prices, status, and picture, certification and money-account data
 * in both list and JSON-text form. Three list setters, for money accounts, pictures and
 * certifications, also write the matching String field with fastjson. Each such pair therefore
 * matches only while callers go through the list setter.
 */
package com.zensatix.education.app.source.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 老师 老师信息
 */
public class TeacherData implements Serializable{

    private String educationalBackground;/**学校背景*/
    private List<String> educationalBackgroundImageList;/**学校背景图片*/
    /**
     * Holds the fastjson text written by setTeacherDataMoneyAccountList. For example, a list of
     * two Data items becomes one JSON array string with two elements.
     */
    private String teacherDataMoneyAccount;
    private List<Data> teacherDataMoneyAccountList;
    private String teacherDataAddress;
    /**
     * userId is kept apart from teacherId. Nothing here ties the two together or checks either for
     * null.
     */
    private Integer userId;

    /**
     * Grade and subject each come as an id plus a display name, set independently. A changed id
     * leaves the old name in place until the name is set as well.
     */
    private Integer gradeScopeId;
    private Integer subjectsId;
    private String gradeScopeName;
    private String subjectsName;

    private String school;
    private String teacherDataExperience;/**老师经历*/
    private String teacherDataPicture;/**老师照片*/

    private List<String> teacherDataPictureList;/**老师照片*/
    private String teacherDataTeacherCertification;/**老师证书*/

    private List<String> teacherDataTeacherCertificationList;/**老师证书*/
    private Integer teacherId;
    private String teacherDataNickname;/**老师的别名*/
    private Integer teacherDataSeniority;/**老师教龄*/
    /**
     * settledInTime is a String, so its format is set by whoever fills it and is not parsed here.
     */
    private String settledInTime;


    private Integer teacherGender;/**老师性别*/
    private String teacherDataClassify;/**老师座右铭*/
    private String teacherDataCity;/**老师的城市*/
    private String teacherDataName;/**老师的姓名*/
    /**
     * Each of the three hourly prices is an Integer set on its own. Nothing here derives a group
     * price from the individual one or checks that any price is positive.
     */
    private Integer teacherDataHourPrice;/**老师单独设置每小时的价格*/
    private Integer teacherDataThreeGroupHourPrice;/**老师三人拼团每小时的价格*/
    private Integer teacherDataSixGroupHourPrice;/**老师六人拼团每小时的价格*/
    private Integer teacherDataId;/**老师数据的主键Id*/
    private Integer teacherDataStatus;/**老师当前正常或者锁定的状态*/

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getEducationalBackground() {
        return educationalBackground;
    }

    public void setEducationalBackground(String educationalBackground) {
        this.educationalBackground = educationalBackground;
    }

    public List<String> getEducationalBackgroundImageList() {
        return educationalBackgroundImageList;
    }

    /**
     * Stores the list only. Unlike the other list setters it writes no JSON string, so
     * educationalBackground keeps whatever text it had.
     */
    public void setEducationalBackgroundImageList(List<String> educationalBackgroundImageList) {
        this.educationalBackgroundImageList = educationalBackgroundImageList;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getTeacherDataAddress() {
        return teacherDataAddress;
    }

    public void setTeacherDataAddress(String teacherDataAddress) {
        this.teacherDataAddress = teacherDataAddress;
    }

    public String getTeacherDataMoneyAccount() {
        return teacherDataMoneyAccount;
    }

    public void setTeacherDataMoneyAccount(String teacherDataMoneyAccount) {
        this.teacherDataMoneyAccount = teacherDataMoneyAccount;
    }

    public List<Data> getTeacherDataMoneyAccountList() {
        return teacherDataMoneyAccountList;
    }

    public void setTeacherDataMoneyAccountList(List<Data> teacherDataMoneyAccountList) {
        // toJSONString runs before either field is assigned, so an exception leaves both the
        // String and the list unchanged.
        setTeacherDataMoneyAccount(JSONObject.toJSONString(teacherDataMoneyAccountList));
        this.teacherDataMoneyAccountList = teacherDataMoneyAccountList;
    }

    public String getGradeScopeName() {
        return gradeScopeName;
    }

    public void setGradeScopeName(String gradeScopeName) {
        this.gradeScopeName = gradeScopeName;
    }

    public String getSubjectsName() {
        return subjectsName;
    }

    public void setSubjectsName(String subjectsName) {
        this.subjectsName = subjectsName;
    }

    public List<String> getTeacherDataPictureList() {
        return teacherDataPictureList;
    }

    public void setTeacherDataPictureList(List<String> teacherDataPictureList) {
        // Follows the same pattern as the money-account setter. The list is serialized into
        // teacherDataPicture and then stored by reference, so later changes to the caller's list
        // are seen by the getter but not by the JSON text.
        setTeacherDataPicture(JSONObject.toJSONString(teacherDataPictureList));
        this.teacherDataPictureList = teacherDataPictureList;
    }

    public List<String> getTeacherDataTeacherCertificationList() {
        return teacherDataTeacherCertificationList;
    }

    public void setTeacherDataTeacherCertificationList(List<String> teacherDataTeacherCertificationList) {
        // Writes the certification list's JSON into teacherDataTeacherCertification first. A later
        // direct setTeacherDataTeacherCertification call replaces that text without touching the
        // list.
        setTeacherDataTeacherCertification(JSONObject.toJSONString(teacherDataTeacherCertificationList));
        this.teacherDataTeacherCertificationList = teacherDataTeacherCertificationList;
    }

    public Integer getGradeScopeId() {
        return gradeScopeId;
    }

    public void setGradeScopeId(Integer gradeScopeId) {
        this.gradeScopeId = gradeScopeId;
    }

    public String getSettledInTime() {
        return settledInTime;
    }

    public void setSettledInTime(String settledInTime) {
        this.settledInTime = settledInTime;
    }

    public Integer getSubjectsId() {
        return subjectsId;
    }

    public void setSubjectsId(Integer subjectsId) {
        this.subjectsId = subjectsId;
    }

    public String getTeacherDataCity() {
        return teacherDataCity;
    }

    public void setTeacherDataCity(String teacherDataCity) {
        this.teacherDataCity = teacherDataCity;
    }

    public String getTeacherDataClassify() {
        return teacherDataClassify;
    }

    public void setTeacherDataClassify(String teacherDataClassify) {
        this.teacherDataClassify = teacherDataClassify;
    }

    public String getTeacherDataExperience() {
        return teacherDataExperience;
    }

    public void setTeacherDataExperience(String teacherDataExperience) {
        this.teacherDataExperience = teacherDataExperience;
    }

    public Integer getTeacherDataHourPrice() {
        return teacherDataHourPrice;
    }

    public void setTeacherDataHourPrice(Integer teacherDataHourPrice) {
        this.teacherDataHourPrice = teacherDataHourPrice;
    }

    public Integer getTeacherDataId() {
        return teacherDataId;
    }

    public void setTeacherDataId(Integer teacherDataId) {
        this.teacherDataId = teacherDataId;
    }

    public String getTeacherDataName() {
        return teacherDataName;
    }

    public void setTeacherDataName(String teacherDataName) {
        this.teacherDataName = teacherDataName;
    }

    public String getTeacherDataNickname() {
        return teacherDataNickname;
    }

    public void setTeacherDataNickname(String teacherDataNickname) {
        this.teacherDataNickname = teacherDataNickname;
    }

    public String getTeacherDataPicture() {
        return teacherDataPicture;
    }

    /**
     * Direct setter for the JSON text. teacherDataPictureList is left as it was, so the string and
     * the list can disagree after this call.
     */
    public void setTeacherDataPicture(String teacherDataPicture) {
        this.teacherDataPicture = teacherDataPicture;
    }

    public Integer getTeacherDataSeniority() {
        return teacherDataSeniority;
    }

    public void setTeacherDataSeniority(Integer teacherDataSeniority) {
        this.teacherDataSeniority = teacherDataSeniority;
    }

    public Integer getTeacherDataSixGroupHourPrice() {
        return teacherDataSixGroupHourPrice;
    }

    public void setTeacherDataSixGroupHourPrice(Integer teacherDataSixGroupHourPrice) {
        this.teacherDataSixGroupHourPrice = teacherDataSixGroupHourPrice;
    }

    /**
     * teacherDataStatus is only stored and returned. No method in this class reads it to block or
     * change other fields.
     */
    public Integer getTeacherDataStatus() {
        return teacherDataStatus;
    }

    public void setTeacherDataStatus(Integer teacherDataStatus) {
        this.teacherDataStatus = teacherDataStatus;
    }

    public String getTeacherDataTeacherCertification() {
        return teacherDataTeacherCertification;
    }

    public void setTeacherDataTeacherCertification(String teacherDataTeacherCertification) {
        this.teacherDataTeacherCertification = teacherDataTeacherCertification;
    }

    public Integer getTeacherDataThreeGroupHourPrice() {
        return teacherDataThreeGroupHourPrice;
    }

    public void setTeacherDataThreeGroupHourPrice(Integer teacherDataThreeGroupHourPrice) {
        this.teacherDataThreeGroupHourPrice = teacherDataThreeGroupHourPrice;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    public Integer getTeacherGender() {
        return teacherGender;
    }

    /**
     * Gender is an Integer code with no range check here, so any value, or null, is stored as
     * given.
     */
    public void setTeacherGender(Integer teacherGender) {
        this.teacherGender = teacherGender;
    }
}
