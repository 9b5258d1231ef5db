package com.sellara.valmevo.newDashBoard.model;

/**
 * One row of the legacy dashboard list (DashboardItemAdapter); plain text and image URLs.
 */
public class MoonItemModel {
    private final String moonHead;
    private final String moonDesc;
    private final String moonImg;

    public MoonItemModel(String moonHead, String moonDesc, String moonImg) {
        this.moonHead = moonHead;
        this.moonDesc = moonDesc;
        this.moonImg = moonImg;
    }

    public String getMoonHead() {
        return moonHead;
    }

    public String getMoonDesc() {
        return moonDesc;
    }

    public String getMoonImg() {
        return moonImg;
    }
}
