package com.sellara.valmevo.database;

/**
 * A profile row of the profile pickers: a copy of a User's fields, plus the row type (0 profile,
 * 1 section header), whether the row is selected, and the header's text.
 */
public class UserDataPojo {
    private int type;
    private int id;
    private String name;
    private String gender;
    private String date;
    private String month;
    private String year;
    private String hour;
    private String minute;
    private String city_name;
    private String country_code;
    private String latitude;
    private String longitude;
    private String timezone;
    private int server_id;
    private String column_1;
    private String column_2;
    private String column_3;
    private String column_4;
    private int natal_premium_for_app;
    private int solar_return_premium_for_app;
    private int synastry_premium_for_app;
    private boolean selected;
    private String title;

    public UserDataPojo(int id, String name, String gender, String date, String month, String year, String hour, String minute, String city_name, String country_code, String latitude, String longitude, String timezone, int server_id, String column_1, String column_2, String column_3, String column_4) {
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.date = date;
        this.month = month;
        this.year = year;
        this.hour = hour;
        this.minute = minute;
        this.city_name = city_name;
        this.country_code = country_code;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timezone = timezone;
        this.server_id = server_id;
        this.column_1 = column_1;
        this.column_2 = column_2;
        this.column_3 = column_3;
        this.column_4 = column_4;
    }

    public UserDataPojo(int type, int id, String name, String gender, String date, String month, String year, String hour, String minute, String city_name, String country_code, String latitude, String longitude, String timezone, int server_id, String column_1, String column_2, String column_3, String column_4, boolean selected, String title, int natal_premium_for_app, int solar_return_premium_for_app, int synastry_premium_for_app) {
        this(id, name, gender, date, month, year, hour, minute, city_name, country_code, latitude, longitude, timezone, server_id, column_1, column_2, column_3, column_4);
        this.type = type;
        this.selected = selected;
        this.title = title;
        this.natal_premium_for_app = natal_premium_for_app;
        this.solar_return_premium_for_app = solar_return_premium_for_app;
        this.synastry_premium_for_app = synastry_premium_for_app;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getServer_id() {
        return server_id;
    }

    public String getColumn_1() {
        return column_1;
    }

    public String getColumn_2() {
        return column_2;
    }

    public String getColumn_3() {
        return column_3;
    }

    public String getColumn_4() {
        return column_4;
    }

    public int getNatal_premium_for_app() {
        return natal_premium_for_app;
    }

    public int getSolar_return_premium_for_app() {
        return solar_return_premium_for_app;
    }

    public int getSynastry_premium_for_app() {
        return synastry_premium_for_app;
    }
}
