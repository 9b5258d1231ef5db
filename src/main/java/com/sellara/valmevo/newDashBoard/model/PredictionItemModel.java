package com.sellara.valmevo.newDashBoard.model;

/**
 * One row of the legacy dashboard list (DashboardItemAdapter); plain text and image URLs.
 */
public class PredictionItemModel {
    private final String head;
    private final String dailyDesc;

    public PredictionItemModel(String head, String dailyDesc) {
        this.head = head;
        this.dailyDesc = dailyDesc;
    }

    public String getHead() {
        return head;
    }

    public String getDailyDesc() {
        return dailyDesc;
    }
}
