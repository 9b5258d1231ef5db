/*
 * Builds the scrolling page used by the vedic fragments and parses planet-degree answers. The
 * column's first two children are always the heading and the loader. Everything added after them
 * is a row. clearRows hides the loader and removes only the rows. showError replaces all rows with
 * a single Error row.
 */
package com.sellara.valmevo.vedicBirthChart;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared view and parsing for the vedic pages that list planet-degree results: a scrolling
 * column of text rows with a loader until the answer arrives.
 */
final class VedicPlanetPage {
    /**
     * The view the fragment returns from onCreateView; it holds a single column.
     */
    final ScrollView root;
    private final LinearLayout column;
    private final ProgressBar loader;

    VedicPlanetPage(Context context, String title) {
        root = new ScrollView(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels for the current screen density; for example, 48px at density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        column.setPadding(pad, pad, pad, pad);
        root.addView(column);
        TextView heading = new TextView(context);
        heading.setText(title);
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        column.addView(heading);
        loader = new ProgressBar(context);
        // The loader must stay at child index 1, because clearRows removes children from index 2
        // onwards.
        column.addView(loader);
    }

    void addRow(String label, String value) {
        TextView row = new TextView(column.getContext());
        row.setText(label + ": " + value);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The padding is computed in dp, so rows are spaced the same on every density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, column.getResources().getDisplayMetrics());
        row.setPadding(0, pad, 0, pad);
        column.addView(row);
    }

    void clearRows() {
        loader.setVisibility(View.GONE);
        // Keeps the heading and the hidden loader and removes every row after them, so a refresh
        // does not duplicate rows.
        while (column.getChildCount() > 2) {
            column.removeViewAt(2);
        }
    }

    void showError(String message) {
        clearRows();
        addRow("Error", message);
    }

    /** Planets from a planet-degree answer (a JSON array of {name, normDegree, sign, house, ...}). */
    static List<JSONObject> planets(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<JSONObject> planets = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws JSONException for an element that is not an object; a string
            // that is not an array throws too.
            planets.add(array.getJSONObject(i));
        }
        return planets;
    }
}
