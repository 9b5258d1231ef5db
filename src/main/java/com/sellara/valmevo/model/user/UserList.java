/*
 * Holds one profile row in twenty fields, all set once by the constructor and read through getters
 * only, so a changed profile means a new instance. The static itemCallback lets a list adapter
 * diff two snapshots: ids decide identity, and equals, comparing every field, decides whether the
 * row must be rebound. hashCode hashes the same fields, so equal objects always share a hash code.
 */
package com.sellara.valmevo.model.user;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/** One stored profile as the profile lists show it: a copy of a database User's fields. */
public class UserList {
    /**
     * Row identity for the diff callback; two objects with the same id count as one row even if
     * every other field differs.
     */
    private int id;
    private String name;
    private String gender;
    /**
     * Date, time and coordinate parts are kept as text, so equals compares their characters: "5"
     * and "05" count as different values.
     */
    private String date;
    private String month;
    private String year;
    private String hour;
    private String minute;
    private String city_name;
    private String latitude;
    private String longitude;
    private String timezone;
    private int server_id;
    private String column_1;
    private String column_2;
    private String column_3;
    private String column_4;
    /**
     * The three premium values are ints compared directly in equals, so a change in any of them,
     * for example 0 to 1, makes the row rebind.
     */
    private int natal_premium_for_app;
    private int solar_return_premium_for_app;
    private int synastry_premium_for_app;

    /**
     * Takes all twenty values in field order; several String parameters sit side by side, so two
     * swapped arguments still compile and store data under the wrong field.
     */
    public UserList(int id, String name, String gender, String date, String month, String year, String hour, String minute, String city_name, String latitude, String longitude, String timezone, int server_id, String column_1, String column_2, String column_3, String column_4, int natal_premium_for_app, int solar_return_premium_for_app, int synastry_premium_for_app) {
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.date = date;
        this.month = month;
        this.year = year;
        this.hour = hour;
        this.minute = minute;
        this.city_name = city_name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timezone = timezone;
        this.server_id = server_id;
        this.column_1 = column_1;
        this.column_2 = column_2;
        this.column_3 = column_3;
        this.column_4 = column_4;
        this.natal_premium_for_app = natal_premium_for_app;
        this.solar_return_premium_for_app = solar_return_premium_for_app;
        this.synastry_premium_for_app = synastry_premium_for_app;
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

    /** Rows are the same row when the ids match; any changed field rebinds it. */
    public static DiffUtil.ItemCallback<UserList> itemCallback = new DiffUtil.ItemCallback<UserList>() {
        @Override
        public boolean areItemsTheSame(@NonNull UserList oldItem, @NonNull UserList newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull UserList oldItem, @NonNull UserList newItem) {
            // Delegates to equals, so every field counts; a field left out of equals could change
            // without the row being redrawn.
            return oldItem.equals(newItem);
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class check, so an instance of a subclass can compare
        // equal to a UserList.
        if (!(o instanceof UserList)) return false;
        UserList that = (UserList) o;
        // Objects.equals counts two null strings as equal and null against text as different, so
        // missing values never throw here.
        return id == that.id
                && Objects.equals(name, that.name)
                && Objects.equals(gender, that.gender)
                && Objects.equals(date, that.date)
                && Objects.equals(month, that.month)
                && Objects.equals(year, that.year)
                && Objects.equals(hour, that.hour)
                && Objects.equals(minute, that.minute)
                && Objects.equals(city_name, that.city_name)
                && Objects.equals(latitude, that.latitude)
                && Objects.equals(longitude, that.longitude)
                && Objects.equals(timezone, that.timezone)
                && server_id == that.server_id
                && Objects.equals(column_1, that.column_1)
                && Objects.equals(column_2, that.column_2)
                && Objects.equals(column_3, that.column_3)
                && Objects.equals(column_4, that.column_4)
                && natal_premium_for_app == that.natal_premium_for_app
                && solar_return_premium_for_app == that.solar_return_premium_for_app
                && synastry_premium_for_app == that.synastry_premium_for_app;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; a field added to one of the two methods must
        // be added to the other.
        return Objects.hash(id, name, gender, date, month, year, hour, minute, city_name, latitude, longitude, timezone, server_id, column_1, column_2, column_3, column_4, natal_premium_for_app, solar_return_premium_for_app, synastry_premium_for_app);
    }
}
