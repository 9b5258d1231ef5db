package com.sellara.valmevo.newDashBoard.model;

/**
 * One row of the legacy dashboard list (DashboardItemAdapter); plain text and image URLs.
 */
public class TarotItemModel {
    private final String taroHeader;
    private final String taroTitle;
    private final String taroImageUrl;

    public TarotItemModel(String taroHeader, String taroTitle, String taroImageUrl) {
        this.taroHeader = taroHeader;
        this.taroTitle = taroTitle;
        this.taroImageUrl = taroImageUrl;
    }

    public String getTaroHeader() {
        return taroHeader;
    }

    public String getTaroTitle() {
        return taroTitle;
    }

    public String getTaroImageUrl() {
        return taroImageUrl;
    }
}
