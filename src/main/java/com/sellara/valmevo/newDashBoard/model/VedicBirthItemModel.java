/*
 * An immutable value holder: four final strings set once by the constructor and read through one
 * getter each.
 */
package com.sellara.valmevo.newDashBoard.model;

/**
 * One row of the legacy dashboard list (DashboardItemAdapter); plain text and image URLs.
 */
public class VedicBirthItemModel {
    private final String vedicTitle;
    private final String vedicSubHead;
    private final String vedicDesc;
    private final String vedicBtnText;

    /**
     * Arguments go in field order: title, sub-heading, description, button text. Nulls pass
     * through unchecked.
     */
    public VedicBirthItemModel(String vedicTitle, String vedicSubHead, String vedicDesc, String vedicBtnText) {
        this.vedicTitle = vedicTitle;
        this.vedicSubHead = vedicSubHead;
        this.vedicDesc = vedicDesc;
        this.vedicBtnText = vedicBtnText;
    }

    public String getVedicTitle() {
        return vedicTitle;
    }

    public String getVedicSubHead() {
        return vedicSubHead;
    }

    public String getVedicDesc() {
        return vedicDesc;
    }

    public String getVedicBtnText() {
        return vedicBtnText;
    }
}
