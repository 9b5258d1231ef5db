package com.sellara.valmevo.newDashBoard.model;

/**
 * One row of the legacy dashboard list (DashboardItemAdapter); plain text and image URLs.
 */
public class AnalyeItemModel {
    private final String analyzeText;

    public AnalyeItemModel(String analyzeText) {
        this.analyzeText = analyzeText;
    }

    public String getAnalyzeText() {
        return analyzeText;
    }
}
