/*
 * Holds one platform announcement's id, title, content, creation time and status as plain
 * properties with no behaviour. Unlike OrderRecord or Parents, this class does not implement
 * Serializable, so Java serialization of an object that references a non-null instance fails with
 * NotSerializableException.
 */
package com.zensatix.education.app.source.bean;

/**
 * 平台公告
 */
public class PlatformAnnouncement{
    /** 公告主键Id */
    private Integer platformAnnouncementId;

    /** 公告标题 */
    private String platformAnnouncementTitle;

    /** 公告内容 */
    private String platformAnnouncementContent;

    /** 创建时间 */
    private String platformAnnouncementCreateTime;

    /** 状态 */
    private Integer platformAnnouncementStatus;


    public Integer getPlatformAnnouncementId() {
        return platformAnnouncementId;
    }

    public void setPlatformAnnouncementId(Integer platformAnnouncementId) {
        this.platformAnnouncementId = platformAnnouncementId;
    }

    public String getPlatformAnnouncementTitle() {
        return platformAnnouncementTitle;
    }

    public void setPlatformAnnouncementTitle(String platformAnnouncementTitle) {
        this.platformAnnouncementTitle = platformAnnouncementTitle;
    }

    public String getPlatformAnnouncementContent() {
        return platformAnnouncementContent;
    }

    public void setPlatformAnnouncementContent(String platformAnnouncementContent) {
        this.platformAnnouncementContent = platformAnnouncementContent;
    }

    public String getPlatformAnnouncementCreateTime() {
        return platformAnnouncementCreateTime;
    }

    /**
     * The creation time is free text, so its format is whatever the caller supplies. Nothing here
     * parses or checks it.
     */
    public void setPlatformAnnouncementCreateTime(String platformAnnouncementCreateTime) {
        this.platformAnnouncementCreateTime = platformAnnouncementCreateTime;
    }

    public Integer getPlatformAnnouncementStatus() {
        return platformAnnouncementStatus;
    }

    /**
     * Status is an Integer with no range check, so any value, or null, is accepted.
     */
    public void setPlatformAnnouncementStatus(Integer platformAnnouncementStatus) {
        this.platformAnnouncementStatus = platformAnnouncementStatus;
    }
}
