/*
 * Plain data holder for one transit row: two planet names, an aspect name, an orb and optional
 * start and end times, all kept as strings. The adapter in this package reads the two planets, the
 * aspect, the orb and the times. Title, details, exact, duration and extra are set only through
 * their setters.
 */
package com.sellara.valmevo.Transists;

public class TransistsDailyPojo {

    private String firstPlanet;
    private String secondPlanet;
    private String aspects;
    private String title;
    private String details;
    private String exact;
    private String duration;
    private String extra;
    private String orb;
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The parameter order puts orb before aspects; because every parameter is a String, swapping
     * the two arguments still compiles and yields wrong row colors and labels.
     */
    public TransistsDailyPojo(String firstPlanet, String secondPlanet, String orb, String aspects, String startTime, String endTime) {
        this.firstPlanet = firstPlanet;
        this.secondPlanet = secondPlanet;
        this.orb = orb;
        this.aspects = aspects;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getAspects() {
        return aspects;
    }

    public void setAspects(String aspects) {
        this.aspects = aspects;
    }

    /**
     * Leaves startTime and endTime null along with the setter-only fields, so rows built this way
     * bind null times.
     */
    public TransistsDailyPojo(String firstPlanet, String secondPlanet, String orb, String aspects) {
        this.firstPlanet = firstPlanet;
        this.secondPlanet = secondPlanet;
        this.orb = orb;
        this.aspects = aspects;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstPlanet() {
        return firstPlanet;
    }

    public void setFirstPlanet(String firstPlanet) {
        this.firstPlanet = firstPlanet;
    }

    public String getSecondPlanet() {
        return secondPlanet;
    }

    public void setSecondPlanet(String secondPlanet) {
        this.secondPlanet = secondPlanet;
    }

    public String getExact() {
        return exact;
    }

    public void setExact(String exact) {
        this.exact = exact;
    }

    public String getOrb() {
        return orb;
    }

    public void setOrb(String orb) {
        this.orb = orb;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
