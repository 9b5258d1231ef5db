/*
 * List-row model built from a profile's fields, with extra display state for a RecyclerView. Its
 * data fields are fixed after construction except server_id and selected. It travels between
 * components as a Parcelable, and its equals and hashCode cover all twenty-four fields, which the
 * DiffUtil callback uses to decide whether a row needs rebinding.
 */
package com.sellara.valmevo.database;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * A profile row of the profile pickers: a copy of a User's fields, plus the row type (0 profile,
 * 1 section header), whether the row is selected, and the header's text.
 */
public class UserDataPojo implements Parcelable {
    /**
     * Part of the row identity in itemCallback, so a header and a profile that share an id stay
     * separate rows.
     */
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
    /**
     * Included in equals, so toggling it on a new instance makes areContentsTheSame false;
     * toggling it in place on an object the current list already holds leaves old and new items
     * equal, and DiffUtil sees no change.
     */
    private boolean selected;
    /**
     * Header text; null for rows built with the shorter constructor.
     */
    private String heading;

    /**
     * Profile-only constructor: type stays 0, selected false, heading null and the three premium
     * counts 0, the Java defaults.
     */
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

    /**
     * Delegates the shared fields first, then sets the row extras; the premium counts come after
     * heading in the argument list, not next to the other profile fields.
     */
    public UserDataPojo(int type, int id, String name, String gender, String date, String month, String year, String hour, String minute, String city_name, String country_code, String latitude, String longitude, String timezone, int server_id, String column_1, String column_2, String column_3, String column_4, boolean selected, String heading, int natal_premium_for_app, int solar_return_premium_for_app, int synastry_premium_for_app) {
        this(id, name, gender, date, month, year, hour, minute, city_name, country_code, latitude, longitude, timezone, server_id, column_1, column_2, column_3, column_4);
        this.type = type;
        this.selected = selected;
        this.heading = heading;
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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getHeading() {
        return heading;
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

    /**
     * Changing server_id changes the results of equals and hashCode, so a row mutated this way no
     * longer matches its earlier hash.
     */
    public void setServer_id(int server_id) {
        this.server_id = server_id;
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

    /**
     * Reads in exactly the order writeToParcel writes, with no field tags, so a field added or
     * moved on one side only shifts every later value into the wrong field.
     */
    protected UserDataPojo(Parcel in) {
        type = in.readInt();
        id = in.readInt();
        name = in.readString();
        gender = in.readString();
        date = in.readString();
        month = in.readString();
        year = in.readString();
        hour = in.readString();
        minute = in.readString();
        city_name = in.readString();
        country_code = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        timezone = in.readString();
        server_id = in.readInt();
        column_1 = in.readString();
        column_2 = in.readString();
        column_3 = in.readString();
        column_4 = in.readString();
        natal_premium_for_app = in.readInt();
        solar_return_premium_for_app = in.readInt();
        synastry_premium_for_app = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel stores.
        selected = in.readByte() != 0;
        heading = in.readString();
    }

    public static final Creator<UserDataPojo> CREATOR = new Creator<UserDataPojo>() {
        @Override
        public UserDataPojo createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the parcel from its current
            // read position.
            return new UserDataPojo(in);
        }

        @Override
        public UserDataPojo[] newArray(int size) {
            return new UserDataPojo[size];
        }
    };

    /** Rows are the same row when type and id match; any changed field rebinds it. */
    public static DiffUtil.ItemCallback<UserDataPojo> itemCallback = new DiffUtil.ItemCallback<UserDataPojo>() {
        @Override
        public boolean areItemsTheSame(@NonNull UserDataPojo oldItem, @NonNull UserDataPojo newItem) {
            // Example: a profile row with id 7 whose name changed is still the same item, so it is
            // updated in place instead of being removed and reinserted.
            return oldItem.getType() == newItem.getType() && oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull UserDataPojo oldItem, @NonNull UserDataPojo newItem) {
            // Delegates to equals; string fields go through Objects.equals there, so two null
            // values compare equal and never throw.
            return oldItem.equals(newItem);
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This write order is the wire format that the Parcel constructor reads back; both lists
        // must stay aligned.
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(date);
        dest.writeString(month);
        dest.writeString(year);
        dest.writeString(hour);
        dest.writeString(minute);
        dest.writeString(city_name);
        dest.writeString(country_code);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(timezone);
        dest.writeInt(server_id);
        dest.writeString(column_1);
        dest.writeString(column_2);
        dest.writeString(column_3);
        dest.writeString(column_4);
        dest.writeInt(natal_premium_for_app);
        dest.writeInt(solar_return_premium_for_app);
        dest.writeInt(synastry_premium_for_app);
        // Stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(heading);
    }

    @Override
    public boolean equals(Object o) {
        // The same reference skips the field-by-field comparison.
        if (this == o) return true;
        // Using instanceof instead of a class check lets a subclass instance compare equal to a
        // base instance with the same fields.
        if (!(o instanceof UserDataPojo)) return false;
        UserDataPojo that = (UserDataPojo) o;
        return type == that.type
                && id == that.id
                && Objects.equals(name, that.name)
                && Objects.equals(gender, that.gender)
                && Objects.equals(date, that.date)
                && Objects.equals(month, that.month)
                && Objects.equals(year, that.year)
                && Objects.equals(hour, that.hour)
                && Objects.equals(minute, that.minute)
                && Objects.equals(city_name, that.city_name)
                && Objects.equals(country_code, that.country_code)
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
                && synastry_premium_for_app == that.synastry_premium_for_app
                && selected == that.selected
                && Objects.equals(heading, that.heading);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal rows give equal hashes; Objects.hash
        // boxes the primitives into a fresh array on each call.
        return Objects.hash(type, id, name, gender, date, month, year, hour, minute, city_name, country_code, latitude, longitude, timezone, server_id, column_1, column_2, column_3, column_4, natal_premium_for_app, solar_return_premium_for_app, synastry_premium_for_app, selected, heading);
    }
}
