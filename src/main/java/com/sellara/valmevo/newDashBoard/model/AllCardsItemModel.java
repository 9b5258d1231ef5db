package com.sellara.valmevo.newDashBoard.model;

/**
 * One card of the legacy dashboard's card strip (DashAllCardItemAdapter).
 */
public class AllCardsItemModel {
    private final String title;

    public AllCardsItemModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
