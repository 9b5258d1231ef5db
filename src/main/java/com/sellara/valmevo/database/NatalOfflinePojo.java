/*
 * Holds one offline natal record as fixed values: a numeric id, the owning user, the chart
 * settings (house type, node type, part of fortune, aspects and aspect orb), the stored data
 * string and a language. Every field is set once through the constructor and read back through
 * getters, and there are no setters.
 */
package com.sellara.valmevo.database;

public class NatalOfflinePojo
{
    private int id;

    private String userId;

    private String houseType;

    private String nodeType;

    private String partOfFortune;

    private String aspects;

    private String aspectsOrb;

    private String data;

    private String lang;


    /**
     * Arguments are assigned in the order declared, so callers must pass all nine in exactly this
     * sequence.
     */
    public NatalOfflinePojo(int id, String userId, String houseType, String nodeType, String partOfFortune, String aspects, String aspectsOrb, String data, String lang) {
        this.id = id;
        this.userId = userId;
        this.houseType = houseType;
        this.nodeType = nodeType;
        this.partOfFortune = partOfFortune;
        this.aspects = aspects;
        this.aspectsOrb = aspectsOrb;
        this.data = data;
        this.lang = lang;
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getNodeType() {
        return nodeType;
    }

    public String getPartOfFortune() {
        return partOfFortune;
    }

    public String getAspects() {
        return aspects;
    }

    public String getAspectsOrb() {
        return aspectsOrb;
    }

    public String getData() {
        return data;
    }

    public String getLang() {
        return lang;
    }
}
