/*
 * Plain data holder for one appointment screening record: an Integer id, an Integer status, and a
 * model kept as a JSON string that this class stores without parsing. Every field is a nullable
 * wrapper, so unset values stay null rather than zero, and setters accept null without checks.
 */
package com.zensatix.education.app.source.bean;

public class AppointmentScreening {
    /**
     * @description 约课筛选表主键ID
     */
    private Integer appointmentScreeningManagementId;
    /**
     * @description json字符串
     */
    private String appointmentScreeningManagementModel;
    /**
     * @description 筛选状态
     */
    private Integer appointmentScreeningManagementStatus;

    public Integer getAppointmentScreeningManagementId() {
        return appointmentScreeningManagementId;
    }

    public void setAppointmentScreeningManagementId(Integer appointmentScreeningManagementId) {
        this.appointmentScreeningManagementId = appointmentScreeningManagementId;
    }

    /**
     * Returns the raw JSON text unchanged; callers decode it themselves.
     */
    public String getAppointmentScreeningManagementModel() {
        return appointmentScreeningManagementModel;
    }

    public void setAppointmentScreeningManagementModel(String appointmentScreeningManagementModel) {
        this.appointmentScreeningManagementModel = appointmentScreeningManagementModel;
    }

    public Integer getAppointmentScreeningManagementStatus() {
        return appointmentScreeningManagementStatus;
    }

    public void setAppointmentScreeningManagementStatus(Integer appointmentScreeningManagementStatus) {
        this.appointmentScreeningManagementStatus = appointmentScreeningManagementStatus;
    }

    @Override
    public String toString() {
        // Quotes the model string and prints unset fields as null, so a record with only an id set
        // of 5 prints its id as 5 and the other two fields as null.
        return "AppointmentScreening{" +
                "appointmentScreeningManagementId=" + appointmentScreeningManagementId +
                ", appointmentScreeningManagementModel='" + appointmentScreeningManagementModel + '\'' +
                ", appointmentScreeningManagementStatus=" + appointmentScreeningManagementStatus +
                '}';
    }
}
