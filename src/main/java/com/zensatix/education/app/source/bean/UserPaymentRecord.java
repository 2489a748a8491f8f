/*
 * Holds one payment by a parent toward a group order: amount, channel, serial number, status,
 * remark, pay and creation times, and optional linked GroupOrder and Parents objects. Every method
 * is a plain getter or setter. Nothing here fills the pay time or keeps the ids in step with the
 * linked objects.
 */
package com.zensatix.education.app.source.bean;

import java.io.Serializable;
import java.time.LocalDateTime;

public class UserPaymentRecord implements Serializable {

    private Integer userPaymentRecordId;
    private Integer groupOrderId;
    private String userPaymentRecordRemark;
    private String payChannel;
    /**
     * Pay and creation times are LocalDateTime values, unlike the String times in the other beans,
     * so they carry no time zone or offset.
     */
    private LocalDateTime userPaymentRecordPayTime;
    /**
     * serialNumber is stored as given, with no uniqueness or format check in this class.
     */
    private String serialNumber;
    /**
     * Status is an Integer with no fixed set of values here, and the setter accepts any value or
     * null.
     */
    private Integer userPaymentRecordStatus;
    private LocalDateTime userPaymentRecordCreateTime;
    private Integer parentsId;
    /**
     * payMoney is a boxed Double and stays null until set. Unboxing a null value throws
     * NullPointerException.
     */
    private Double payMoney;

    public Double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Double payMoney) {
        this.payMoney = payMoney;
    }

    public Integer getGroupOrderId() {
        return groupOrderId;
    }

    public void setGroupOrderId(Integer groupOrderId) {
        this.groupOrderId = groupOrderId;
    }

    public Integer getParentsId() {
        return parentsId;
    }

    public void setParentsId(Integer parentsId) {
        this.parentsId = parentsId;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Integer getUserPaymentRecordId() {
        return userPaymentRecordId;
    }

    public void setUserPaymentRecordId(Integer userPaymentRecordId) {
        this.userPaymentRecordId = userPaymentRecordId;
    }

    public String getUserPaymentRecordRemark() {
        return userPaymentRecordRemark;
    }

    public void setUserPaymentRecordRemark(String userPaymentRecordRemark) {
        this.userPaymentRecordRemark = userPaymentRecordRemark;
    }

    public Integer getUserPaymentRecordStatus() {
        return userPaymentRecordStatus;
    }

    public void setUserPaymentRecordStatus(Integer userPaymentRecordStatus) {
        this.userPaymentRecordStatus = userPaymentRecordStatus;
    }

    public LocalDateTime getUserPaymentRecordCreateTime() {
        return userPaymentRecordCreateTime;
    }

    public void setUserPaymentRecordCreateTime(LocalDateTime userPaymentRecordCreateTime) {
        this.userPaymentRecordCreateTime = userPaymentRecordCreateTime;
    }

    public LocalDateTime getUserPaymentRecordPayTime() {
        return userPaymentRecordPayTime;
    }

    public void setUserPaymentRecordPayTime(LocalDateTime userPaymentRecordPayTime) {
        this.userPaymentRecordPayTime = userPaymentRecordPayTime;
    }

    /**
     * These linked objects are declared after the accessors but behave like the other fields.
     * Setting groupOrder or parents does not update groupOrderId or parentsId.
     */
    private GroupOrder groupOrder;
    private Parents parents;

    public GroupOrder getGroupOrder() {
        return groupOrder;
    }

    public void setGroupOrder(GroupOrder groupOrder) {
        this.groupOrder = groupOrder;
    }

    public Parents getParents() {
        return parents;
    }

    public void setParents(Parents parents) {
        this.parents = parents;
    }
}
