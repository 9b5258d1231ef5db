/*
 * An immutable value holder for six sections: natal, star, solar, life, love and vedic. All 23
 * fields are final, set once by the constructor and read through one getter each.
 */
package com.sellara.valmevo.newDashBoard.model;

/**
 * One row of the legacy dashboard list (DashboardItemAdapter); plain text and image URLs.
 */
public class PremiumItemModel {
    /**
     * The natal section has three fields (description, image URL and button text) and no title.
     * Each of the other five sections has four.
     */
    private final String natalDesc;
    private final String natalImageUrl;
    private final String natalButtonText;
    /**
     * Star section fields in the order title, description, image URL, button text; every later
     * section repeats this order.
     */
    private final String starTitle;
    private final String starDesc;
    private final String starImageUrl;
    private final String starButtonText;
    private final String solarTitle;
    private final String solarDesc;
    private final String solarImageUrl;
    private final String solarButtonText;
    private final String lifeTitle;
    private final String lifeDesc;
    private final String lifeImageUrl;
    private final String lifeButtonText;
    private final String loveTitle;
    private final String loveDesc;
    private final String loveImageUrl;
    private final String loveButtonText;
    /**
     * The vedic fields end both the field list and the constructor's parameter list.
     */
    private final String vedicTitle;
    private final String vedicDesc;
    private final String vedicImageUrl;
    private final String vedicButtonText;

    /**
     * Takes 23 strings by position, grouped by section in the same order as the fields. With one
     * type throughout, a misplaced argument still compiles, so call sites must keep this order.
     */
    public PremiumItemModel(String natalDesc, String natalImageUrl, String natalButtonText, String starTitle, String starDesc, String starImageUrl, String starButtonText, String solarTitle, String solarDesc, String solarImageUrl, String solarButtonText, String lifeTitle, String lifeDesc, String lifeImageUrl, String lifeButtonText, String loveTitle, String loveDesc, String loveImageUrl, String loveButtonText, String vedicTitle, String vedicDesc, String vedicImageUrl, String vedicButtonText) {
        // Each argument is stored as given, null included; nothing is checked or defaulted.
        this.natalDesc = natalDesc;
        this.natalImageUrl = natalImageUrl;
        this.natalButtonText = natalButtonText;
        this.starTitle = starTitle;
        this.starDesc = starDesc;
        this.starImageUrl = starImageUrl;
        this.starButtonText = starButtonText;
        this.solarTitle = solarTitle;
        this.solarDesc = solarDesc;
        this.solarImageUrl = solarImageUrl;
        this.solarButtonText = solarButtonText;
        this.lifeTitle = lifeTitle;
        this.lifeDesc = lifeDesc;
        this.lifeImageUrl = lifeImageUrl;
        this.lifeButtonText = lifeButtonText;
        this.loveTitle = loveTitle;
        this.loveDesc = loveDesc;
        this.loveImageUrl = loveImageUrl;
        this.loveButtonText = loveButtonText;
        this.vedicTitle = vedicTitle;
        this.vedicDesc = vedicDesc;
        this.vedicImageUrl = vedicImageUrl;
        this.vedicButtonText = vedicButtonText;
    }

    /**
     * The getters follow the field order section by section and return the stored references
     * unchanged.
     */
    public String getNatalDesc() {
        return natalDesc;
    }

    public String getNatalImageUrl() {
        return natalImageUrl;
    }

    public String getNatalButtonText() {
        return natalButtonText;
    }

    public String getStarTitle() {
        return starTitle;
    }

    public String getStarDesc() {
        return starDesc;
    }

    public String getStarImageUrl() {
        return starImageUrl;
    }

    public String getStarButtonText() {
        return starButtonText;
    }

    public String getSolarTitle() {
        return solarTitle;
    }

    public String getSolarDesc() {
        return solarDesc;
    }

    public String getSolarImageUrl() {
        return solarImageUrl;
    }

    public String getSolarButtonText() {
        return solarButtonText;
    }

    /**
     * The life section getters have no fallback, like the others, so a null passed to the
     * constructor comes back as null.
     */
    public String getLifeTitle() {
        return lifeTitle;
    }

    public String getLifeDesc() {
        return lifeDesc;
    }

    public String getLifeImageUrl() {
        return lifeImageUrl;
    }

    public String getLifeButtonText() {
        return lifeButtonText;
    }

    public String getLoveTitle() {
        return loveTitle;
    }

    public String getLoveDesc() {
        return loveDesc;
    }

    public String getLoveImageUrl() {
        return loveImageUrl;
    }

    public String getLoveButtonText() {
        return loveButtonText;
    }

    /**
     * The vedic section getters close the list, with the same title, description, image URL and
     * button text shape as star, solar, life and love.
     */
    public String getVedicTitle() {
        return vedicTitle;
    }

    public String getVedicDesc() {
        return vedicDesc;
    }

    public String getVedicImageUrl() {
        return vedicImageUrl;
    }

    public String getVedicButtonText() {
        return vedicButtonText;
    }
}
