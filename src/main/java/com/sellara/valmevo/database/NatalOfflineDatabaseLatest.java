/*
 * Room entity for the natal_offline table: each private field becomes a column of the same name,
 * which Room reads and writes through the getters and setters below.
 */
package com.sellara.valmevo.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A cached natal-chart answer of one profile for one set of chart settings and one language:
 * data is the chart JSON, chartData the chart image URL.
 */
@Entity(tableName = "natal_offline")
public class NatalOfflineDatabaseLatest {

    /**
     * Left at 0 on a new object, so the insert lets SQLite assign the id; later inserts get larger
     * ids, which the DAO's ORDER BY id DESC uses to pick the newest.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Together with houseType, nodeType, partOfFortune, aspects and lang this forms the lookup
     * key, compared by exact text equality, so a null in any of them keeps the row from being
     * found.
     */
    private String userId;

    private String houseType;

    private String nodeType;

    private String partOfFortune;

    private String aspects;

    private String data;

    private String lang;

    private String chartData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getPartOfFortune() {
        return partOfFortune;
    }

    public void setPartOfFortune(String partOfFortune) {
        this.partOfFortune = partOfFortune;
    }

    public String getAspects() {
        return aspects;
    }

    public void setAspects(String aspects) {
        this.aspects = aspects;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getChartData() {
        return chartData;
    }

    public void setChartData(String chartData) {
        this.chartData = chartData;
    }
}
