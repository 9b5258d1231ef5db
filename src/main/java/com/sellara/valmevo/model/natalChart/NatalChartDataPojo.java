package com.sellara.valmevo.model.natalChart;

/**
 * Holds the last natal-chart and synastry answers (raw JSON) for the chart screens and their
 * tabs, one instance for the whole process.
 */
public class NatalChartDataPojo {

    private static NatalChartDataPojo instance;

    private String westernHoroscope;
    private String synastryHoroscope;

    private NatalChartDataPojo() {
    }

    public static synchronized NatalChartDataPojo getInstance() {
        if (instance == null) {
            instance = new NatalChartDataPojo();
        }
        return instance;
    }

    public String getWesternHoroscope() {
        return westernHoroscope;
    }

    public void setWesternHoroscope(String westernHoroscope) {
        this.westernHoroscope = westernHoroscope;
    }

    public String getSynastryHoroscope() {
        return synastryHoroscope;
    }

    public void setSynastryHoroscope(String synastryHoroscope) {
        this.synastryHoroscope = synastryHoroscope;
    }
}
