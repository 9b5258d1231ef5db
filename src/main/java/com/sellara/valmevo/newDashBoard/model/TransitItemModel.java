/*
 * An immutable value holder: six final strings set once by the constructor and read through one
 * getter each.
 */
package com.sellara.valmevo.newDashBoard.model;

/**
 * One row of the legacy dashboard list (DashboardItemAdapter); plain text and image URLs.
 */
public class TransitItemModel {
    private final String transitHead;
    private final String transitPlanetIcon;
    private final String transitSignIcon;
    private final String transitBgColor;
    /**
     * The first-card heading and description come after the transit header, the two icons and the
     * background colour, which is also their place in the constructor.
     */
    private final String firstCardHead;
    private final String firstCardDesc;

    /**
     * Six positional string arguments in field order; a null is stored and returned as given.
     */
    public TransitItemModel(String transitHead, String transitPlanetIcon, String transitSignIcon, String transitBgColor, String firstCardHead, String firstCardDesc) {
        this.transitHead = transitHead;
        this.transitPlanetIcon = transitPlanetIcon;
        this.transitSignIcon = transitSignIcon;
        this.transitBgColor = transitBgColor;
        this.firstCardHead = firstCardHead;
        this.firstCardDesc = firstCardDesc;
    }

    public String getTransitHead() {
        return transitHead;
    }

    public String getTransitPlanetIcon() {
        return transitPlanetIcon;
    }

    public String getTransitSignIcon() {
        return transitSignIcon;
    }

    public String getTransitBgColor() {
        return transitBgColor;
    }

    public String getFirstCardHead() {
        return firstCardHead;
    }

    public String getFirstCardDesc() {
        return firstCardDesc;
    }
}
