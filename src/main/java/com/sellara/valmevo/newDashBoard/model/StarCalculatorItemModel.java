/*
 * An immutable value holder: five final strings set once by the constructor and read through one
 * getter each.
 */
package com.sellara.valmevo.newDashBoard.model;

/**
 * One row of the legacy dashboard list (DashboardItemAdapter); plain text and image URLs.
 */
public class StarCalculatorItemModel {
    private final String starHeader;
    private final String starDesc;
    /**
     * Two image URLs per item, one for the front and one for the back. The class stores both and
     * does not choose between them.
     */
    private final String starFrontImg;
    private final String starBackImg;
    private final String starBtnText;

    public StarCalculatorItemModel(String starHeader, String starDesc, String starFrontImg, String starBackImg, String starBtnText) {
        this.starHeader = starHeader;
        this.starDesc = starDesc;
        this.starFrontImg = starFrontImg;
        this.starBackImg = starBackImg;
        this.starBtnText = starBtnText;
    }

    public String getStarHeader() {
        return starHeader;
    }

    public String getStarDesc() {
        return starDesc;
    }

    public String getStarFrontImg() {
        return starFrontImg;
    }

    public String getStarBackImg() {
        return starBackImg;
    }

    public String getStarBtnText() {
        return starBtnText;
    }
}
