/*
 * An immutable aspect row for a RecyclerView list, with a DiffUtil callback. Rows are matched by
 * their two planets and the aspect, and they rebind when the orb or type changes.
 */
package com.sellara.valmevo.model.natalChart;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/** One aspect row of a chart: the two planets, the aspect between them and its orb. */
public class AspectsTablePojo {
    private final String firstPlanet;
    private final String aspects;
    private final String secondPlanet;
    private final String orb;
    private final int type;

    public AspectsTablePojo(String firstPlanet, String aspects, String secondPlanet, String orb) {
        // Rows made without a type get type 0.
        this(firstPlanet, aspects, secondPlanet, orb, 0);
    }

    public AspectsTablePojo(String firstPlanet, String aspects, String secondPlanet, String orb, int type) {
        this.firstPlanet = firstPlanet;
        this.aspects = aspects;
        this.secondPlanet = secondPlanet;
        this.orb = orb;
        this.type = type;
    }

    /** Rows are the same row when both planets and the aspect match; a changed orb rebinds it. */
    public static DiffUtil.ItemCallback<AspectsTablePojo> itemCallback = new DiffUtil.ItemCallback<AspectsTablePojo>() {
        // A row whose planet or aspect text changes counts as a new item. It is removed and
        // inserted rather than rebound.
        @Override
        public boolean areItemsTheSame(@NonNull AspectsTablePojo oldItem, @NonNull AspectsTablePojo newItem) {
            return Objects.equals(oldItem.getFirstPlanet(), newItem.getFirstPlanet())
                    && Objects.equals(oldItem.getAspects(), newItem.getAspects())
                    && Objects.equals(oldItem.getSecondPlanet(), newItem.getSecondPlanet());
        }

        @Override
        public boolean areContentsTheSame(@NonNull AspectsTablePojo oldItem, @NonNull AspectsTablePojo newItem) {
            // type has no getter, so it is read directly. This works because the callback is
            // declared inside the class.
            return Objects.equals(oldItem.getOrb(), newItem.getOrb()) && oldItem.type == newItem.type;
        }
    };

    public String getFirstPlanet() {
        return firstPlanet;
    }

    public String getAspects() {
        return aspects;
    }

    public String getSecondPlanet() {
        return secondPlanet;
    }

    public String getOrb() {
        return orb;
    }
}
