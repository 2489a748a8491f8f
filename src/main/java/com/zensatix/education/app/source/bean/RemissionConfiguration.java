/*
 * Pairs a group order type string with two hour counts, fullHourNumber and subtractHourNumber, as
 * plain properties. Nothing in this class applies the counts or compares them with each other.
 */
package com.zensatix.education.app.source.bean;

/**
 * 减免课时配置
 */
public class RemissionConfiguration {

    private Integer remissionConfigurationId;
    private String groupOrderType;
    /**
     * Both hour counts are boxed Integers, so unboxing a null one in arithmetic throws
     * NullPointerException.
     */
    private Integer fullHourNumber;
    private Integer subtractHourNumber;

    public Integer getRemissionConfigurationId() {
        return remissionConfigurationId;
    }

    public void setRemissionConfigurationId(Integer remissionConfigurationId) {
        this.remissionConfigurationId = remissionConfigurationId;
    }

    public String getGroupOrderType() {
        return groupOrderType;
    }

    public void setGroupOrderType(String groupOrderType) {
        this.groupOrderType = groupOrderType;
    }

    public Integer getFullHourNumber() {
        return fullHourNumber;
    }

    public void setFullHourNumber(Integer fullHourNumber) {
        this.fullHourNumber = fullHourNumber;
    }

    public Integer getSubtractHourNumber() {
        return subtractHourNumber;
    }

    public void setSubtractHourNumber(Integer subtractHourNumber) {
        this.subtractHourNumber = subtractHourNumber;
    }
}
