package com.sellara.valmevo.newDashBoard.model;

/**
 * One row of the legacy dashboard list (DashboardItemAdapter); plain text and image URLs.
 */
public class ForAddItemModel {
    private final String imageAddUrl;

    public ForAddItemModel(String imageAddUrl) {
        this.imageAddUrl = imageAddUrl;
    }

    public String getImageAddUrl() {
        return imageAddUrl;
    }
}
