package com.sellara.valmevo.model.placeSelectionModify;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/** One country of the country list: its position (from 1) and name. */
public class CountryModel {
    private final int id;
    private final String countryName;

    public CountryModel(int id, String countryName) {
        this.id = id;
        this.countryName = countryName;
    }

    /** Rows are the same row when the ids match; a changed name rebinds it. */
    public static DiffUtil.ItemCallback<CountryModel> itemCallback = new DiffUtil.ItemCallback<CountryModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull CountryModel oldItem, @NonNull CountryModel newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull CountryModel oldItem, @NonNull CountryModel newItem) {
            return Objects.equals(oldItem.getCountryName(), newItem.getCountryName());
        }
    };

    public int getId() {
        return id;
    }

    public String getCountryName() {
        return countryName;
    }
}
