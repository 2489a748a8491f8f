/*
 * Holds one comment record on a group order: its status fields, the commenting parent, the comment
 * text, and the pictures in both list and JSON-text form. Every accessor simply stores and returns
 * its field, except the picture-list setter, which also rewrites orderCommentPicture with the
 * fastjson serialization of the list. The ids groupOrderId and parentsId sit beside the groupOrder
 * and parents objects, and nothing here keeps each id equal to the id inside its object.
 */
package com.zensatix.education.app.source.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 订单评论Bean
 */
public class OrderRecord implements Serializable {

    private Integer orderRecordId;
    private Integer groupOrderId;
    private Integer orderRecordStatus;
    private Integer parentsId;
    private String orderCommentPicture;
    private String orderCommentContent;
    private Integer orderCommentStatus;
    private String orderRecordTime;

    /**
     * Parsed form of orderCommentPicture. Only setOrderCommentPictureList writes both fields
     * together, so setting the string alone leaves this list as it was.
     */
    private List<String> orderCommentPictureList;

    public Integer getOrderCommentStatus() {
        return orderCommentStatus;
    }

    public void setOrderCommentStatus(Integer orderCommentStatus) {
        this.orderCommentStatus = orderCommentStatus;
    }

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

    public List<String> getOrderCommentPictureList() {
        return orderCommentPictureList;
    }

    public void setOrderCommentPictureList(List<String> orderCommentPictureList) {
        // Serialization runs before either field is assigned, so if toJSONString throws, neither
        // field changes. The caller's list is stored by reference, so later edits to it show
        // through the getter but never reach the JSON string.
        setOrderCommentPicture(JSONObject.toJSONString(orderCommentPictureList));
        this.orderCommentPictureList = orderCommentPictureList;
    }

    public OrderRecord() {
    }

    public Integer getOrderRecordId() {
        return orderRecordId;
    }

    public void setOrderRecordId(Integer orderRecordId) {
        this.orderRecordId = orderRecordId;
    }

    public Integer getGroupOrderId() {
        return groupOrderId;
    }

    public void setGroupOrderId(Integer groupOrderId) {
        this.groupOrderId = groupOrderId;
    }

    public Integer getOrderRecordStatus() {
        return orderRecordStatus;
    }

    public void setOrderRecordStatus(Integer orderRecordStatus) {
        this.orderRecordStatus = orderRecordStatus;
    }

    public Integer getParentsId() {
        return parentsId;
    }

    public void setParentsId(Integer parentsId) {
        this.parentsId = parentsId;
    }

    public String getOrderCommentPicture() {
        return orderCommentPicture;
    }

    public void setOrderCommentPicture(String orderCommentPicture) {
        this.orderCommentPicture = orderCommentPicture;
    }

    public String getOrderCommentContent() {
        return orderCommentContent;
    }

    public void setOrderCommentContent(String orderCommentContent) {
        this.orderCommentContent = orderCommentContent;
    }

    public String getOrderRecordTime() {
        return orderRecordTime;
    }

    public void setOrderRecordTime(String orderRecordTime) {
        this.orderRecordTime = orderRecordTime;
    }
}
