/*
 * An immutable value holder: all ten fields are final, set once by the constructor and read back
 * through one getter each, with no setters or logic.
 */
package com.sellara.valmevo.newDashBoard.model;

/**
 * One row of the legacy dashboard list (DashboardItemAdapter); plain text and image URLs.
 */
public class PredictionItemModel {
    private final String head;
    private final String dailyDesc;
    private final String pretext1;
    private final String pretext2;
    private final String pretext3;
    private final String pretext4;
    private final String pre1;
    private final String pre2;
    private final String pre3;
    private final String pre4;

    /**
     * All ten arguments are strings taken by position in field order, so the compiler cannot tell
     * a swapped pair apart. A null is stored as given and returned by its getter.
     */
    public PredictionItemModel(String head, String dailyDesc, String pretext1, String pretext2, String pretext3, String pretext4, String pre1, String pre2, String pre3, String pre4) {
        this.head = head;
        this.dailyDesc = dailyDesc;
        this.pretext1 = pretext1;
        this.pretext2 = pretext2;
        this.pretext3 = pretext3;
        this.pretext4 = pretext4;
        this.pre1 = pre1;
        this.pre2 = pre2;
        this.pre3 = pre3;
        this.pre4 = pre4;
    }

    public String getHead() {
        return head;
    }

    public String getDailyDesc() {
        return dailyDesc;
    }

    public String getPretext1() {
        return pretext1;
    }

    public String getPretext2() {
        return pretext2;
    }

    public String getPretext3() {
        return pretext3;
    }

    public String getPretext4() {
        return pretext4;
    }

    /**
     * The pre1 to pre4 getters follow the four pretext getters, and each returns its field
     * unchanged.
     */
    public String getPre1() {
        return pre1;
    }

    public String getPre2() {
        return pre2;
    }

    public String getPre3() {
        return pre3;
    }

    public String getPre4() {
        return pre4;
    }
}
