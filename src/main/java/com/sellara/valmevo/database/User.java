/*
 * Room entity for the users table, with every private field mapped to a same-named column through
 * its getter and setter. Birth date and time are split into separate text fields, coordinates and
 * timezone are text too, and server_id is a plain int. It is Serializable, so a whole profile can
 * be written with Java serialization.
 */
package com.sellara.valmevo.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One stored birth profile. Birth data is kept as text; column_1 is the premium-profile flag and
 * column_2 the unknown-birth-time flag ("0"/"1"). The three *_premium_for_app counts came with
 * schema version 5.
 */
@Entity(tableName = "users")
public class User implements Serializable {
    /**
     * Left at 0 on a new User so SQLite assigns the key; addUser returns that value, and update
     * and delete later find the row by it.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String name;

    private String gender;

    /**
     * Day of month as text; with month and year it forms the date, and none of them is parsed or
     * validated in this class.
     */
    private String date;

    private String month;

    private String year;

    private String hour;

    private String minute;

    private String city_name;

    private String country_code;

    /**
     * Coordinates are stored as text, so any number format is kept exactly as set and nothing here
     * checks the range.
     */
    private String latitude;

    private String longitude;

    private String timezone;

    /**
     * A primitive int, so an unset value reads as 0 rather than null.
     */
    private int server_id;

    /**
     * No DAO query filters on column_1 to column_4.
     */
    private String column_1;

    private String column_2;

    private String column_3;

    private String column_4;

    /**
     * defaultValue makes the generated column DEFAULT 0 in SQL, which SQLite applies to rows
     * inserted without a value for it; Room's own inserts write the Java field, which is 0 unless
     * set.
     */
    @ColumnInfo(defaultValue = "0")
    private int natal_premium_for_app;

    @ColumnInfo(defaultValue = "0")
    private int solar_return_premium_for_app;

    @ColumnInfo(defaultValue = "0")
    private int synastry_premium_for_app;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int getServer_id() {
        return server_id;
    }

    public void setServer_id(int server_id) {
        this.server_id = server_id;
    }

    public String getColumn_1() {
        return column_1;
    }

    public void setColumn_1(String column_1) {
        this.column_1 = column_1;
    }

    public String getColumn_2() {
        return column_2;
    }

    public void setColumn_2(String column_2) {
        this.column_2 = column_2;
    }

    public String getColumn_3() {
        return column_3;
    }

    public void setColumn_3(String column_3) {
        this.column_3 = column_3;
    }

    public String getColumn_4() {
        return column_4;
    }

    public void setColumn_4(String column_4) {
        this.column_4 = column_4;
    }

    public int getNatal_premium_for_app() {
        return natal_premium_for_app;
    }

    public void setNatal_premium_for_app(int natal_premium_for_app) {
        this.natal_premium_for_app = natal_premium_for_app;
    }

    public int getSolar_return_premium_for_app() {
        return solar_return_premium_for_app;
    }

    public void setSolar_return_premium_for_app(int solar_return_premium_for_app) {
        this.solar_return_premium_for_app = solar_return_premium_for_app;
    }

    public int getSynastry_premium_for_app() {
        return synastry_premium_for_app;
    }

    public void setSynastry_premium_for_app(int synastry_premium_for_app) {
        this.synastry_premium_for_app = synastry_premium_for_app;
    }

    @NonNull
    @Override
    public String toString() {
        // Traced: date "05", month "03", year "1990", hour "14", minute "30" print as
        // "date=05-03-1990, time=14:30", and a null part prints as "null". Gender, country_code,
        // column_1 to column_4 and the premium counts are left out.
        return "User{id=" + id + ", name=" + name + ", date=" + date + "-" + month + "-" + year + ", time=" + hour + ":" + minute
                + ", city_name=" + city_name + ", latitude=" + latitude + ", longitude=" + longitude + ", timezone=" + timezone
                + ", server_id=" + server_id + "}";
    }
}
