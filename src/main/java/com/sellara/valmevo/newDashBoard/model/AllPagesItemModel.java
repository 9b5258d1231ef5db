package com.sellara.valmevo.newDashBoard.model;

/**
 * The legacy dashboard's "all pages" row: the solar return, synastry and birth chart cards, each
 * shown only when its flag is set.
 */
public class AllPagesItemModel {
    public String solarDescription;
    public String solarImg;
    public String solarBtnColour;
    public String solarCardBgColour;
    public String synastryDescription;
    public String synastryImg;
    public String synastryBtnColour;
    public String synastryCardBgColour;
    public String birthTitle;
    public String birthDescription;
    public String birthImg;
    public String birthCardBgColour;
    public boolean solarVisible;
    public boolean synastryVisible;
    public boolean birthVisible;
}
