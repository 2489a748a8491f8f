/*
 * Data holder for one carousel slide: its picture, creation time and status, plus optional links
 * to a group order, a teacher or a platform announcement. Orders and teachers are held both as an
 * id and as a nested object, set through separate setters, so nothing here keeps groupOrderId
 * equal to the id inside groupOrder.
 */
package com.zensatix.education.app.source.bean;

public class Carousel {
    /**
     * 轮播ID
     */
    private Integer carouselId;

    /**
     * The id fields and the nested GroupOrder and Teacher objects are independent; a parser may
     * fill either, both or neither.
     */
    private Integer groupOrderId;
    private Integer teacherId;
    private GroupOrder groupOrder;
    private Teacher teacher;
    /**
     * Id of a linked platform announcement; unlike the order and teacher links, it has no nested
     * object here.
     */
    private Integer platformAnnouncementId;
    /**
     * 轮播图
     */
    private String carouselPicture;

    /**
     * 创建时间
     */
    private String createTime;


    /**
     * @description 轮播状态
     */
    private Integer carouselStatus;

    public Integer getPlatformAnnouncementId() {
        return platformAnnouncementId;
    }

    public void setPlatformAnnouncementId(Integer platformAnnouncementId) {
        this.platformAnnouncementId = platformAnnouncementId;
    }

    public Integer getCarouselId() {
        return carouselId;
    }

    public void setCarouselId(Integer carouselId) {
        this.carouselId = carouselId;
    }

    public String getCarouselPicture() {
        return carouselPicture;
    }

    public void setCarouselPicture(String carouselPicture) {
        this.carouselPicture = carouselPicture;
    }

    /**
     * Returns the creation time as raw text; no date parsing happens here.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getGroupOrderId() {
        return groupOrderId;
    }

    public void setGroupOrderId(Integer groupOrderId) {
        this.groupOrderId = groupOrderId;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Numeric status code kept as a nullable Integer, so unset reads as null rather than zero.
     */
    public Integer getCarouselStatus() {
        return carouselStatus;
    }

    public void setCarouselStatus(Integer carouselStatus) {
        this.carouselStatus = carouselStatus;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public GroupOrder getGroupOrder() {
        return groupOrder;
    }

    public void setGroupOrder(GroupOrder groupOrder) {
        this.groupOrder = groupOrder;
    }
}
