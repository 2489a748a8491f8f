/*
 * Pairs a week list of Data items with the string shown for it on a button; the two are set
 * independently, so callers must update both together.
 */
package com.zensatix.education.app.source.bean;

import java.util.List;

public class FullWeekModel {
    /**
     * 表数据
     */
    private List<Data> weekList;
    /**
     * 开课周在页面 button上显示的 字符串
     */
    private String weekListString;

    public List<Data> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<Data> weekList) {
        this.weekList = weekList;
    }

    public String getWeekListString() {
        return weekListString;
    }

    public void setWeekListString(String weekListString) {
        this.weekListString = weekListString;
    }
}
