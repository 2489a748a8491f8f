/*
 * Lists the main screen's four pages in tab order with their tab titles.
 */
package com.zensatix.education.app.entity;

import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;

/**
 * The main screen's pages, in tab order, with their tab names.
 */
public enum MainPagerEnum {
    HOME("首页"),
    APPOINTMENT("预约老师"),
    SETTLED("老师入驻"),
    MINE("我的");

    private final String name;

    MainPagerEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * A stored identity of "teacher" maps every position to MINE. Otherwise the position must be
     * 0–3, indexing values() in declaration order.
     */
    public static MainPagerEnum getPagerFromPositon(int position) {
        //老师身份只有“我的”一页
        if ("teacher".equals(new BasicsUserLocalDataSource().getIdentity())) {
            return MINE;
        }
        return values()[position];
    }
}
