/*
 * Builds one table row per entry in the "house_1" array of a stored synastry result, showing a
 * name, a one-character symbol in a per-name color, and an ordinal house label. The JSON text is
 * taken from the shared NatalChartDataPojo instance, so it must already be stored there before
 * this fragment creates its view. Three helpers turn raw values into display values: getHouse adds
 * an English ordinal suffix, getPlanetSymbol maps a name to a single character, and getColor picks
 * the symbol's text color. A JSONException is printed and stops the loop, leaving any rows already
 * added on screen.
 */
package com.sellara.valmevo.Synastry.SynastryFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sellara.valmevo.R;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynastryHouseCups extends Fragment {
    LinearLayout parent;
    NatalChartDataPojo natalChartDataPojo;
    String data;
    /**
     * Rebound for each row inside the loop, so after onCreateView they refer only to the last
     * row's views.
     */
    TextView planetSymbol, planet, house;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_synastry_house_cups, container, false);
        natalChartDataPojo = NatalChartDataPojo.getInstance();
        parent = view.findViewById(R.id.parent);
        // Expected shape: an object with a "synastry" object holding a "house_1" array whose items
        // carry "name" and "synastry_house" strings; a missing key throws JSONException.
        data = natalChartDataPojo.getSynastryHoroscope();
        try {
            JSONObject jsonObject1 = new JSONObject(data);
            JSONObject jsonObject2 = jsonObject1.getJSONObject("synastry");
            JSONArray jsonArray = jsonObject2.getJSONArray("house_1");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Passing parent with attachToRoot false gives the row the parent's layout params
                // without attaching it; addView at the end of the iteration attaches it.
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.synastry_house_cups_layout_item, parent, false);
                planetSymbol = view1.findViewById(R.id.planetSymbol);
                planet = view1.findViewById(R.id.planet);
                house = view1.findViewById(R.id.house);
                // Odd indices (the second, fourth, and so on) get a fixed background while even
                // rows keep the layout's own, striping the list.
                if (i % 2 == 1) {
                    view1.setBackgroundColor(Color.parseColor("#f2f2f2"));
                }
                planet.setText(jsonObject.getString("name"));
                // Symbol, color and label all use the same "name" value. A name that
                // getPlanetSymbol does not list gives null text, while getColor falls back to
                // sun_text_color for it.
                planetSymbol.setText(getPlanetSymbol(jsonObject.getString("name")));
                planetSymbol.setTextColor(getColor(jsonObject.getString("name")));
                // For example, "5" becomes "5th". A value outside "1" to "12", such as "0" or
                // "13", gives an empty house label.
                house.setText(getHouse(jsonObject.getString("synastry_house")));
                parent.addView(view1);
            }
        } catch (JSONException e) {
            // An error at row i ends the loop, so rows 0 to i-1 stay in parent and the rest are
            // never built.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Exact string match: "1" becomes "1st", "2" becomes "2nd", "3" becomes "3rd", and "4" to "12"
     * get "th". Anything else, including "01" or " 1", returns "" instead of the input.
     */
    private String getHouse(String s) {
        switch (s) {
            case "1":
                s += "st";
                break;
            case "2":
                s += "nd";
                break;
            case "3":
                s += "rd";
                break;
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "10":
            case "11":
            case "12":
                s += "th";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }

    /**
     * Maps planet, point, zodiac sign and aspect names to one-character strings with a
     * case-sensitive match. "Node" and "North Node" share a character, as do "Quincunx" and
     * "Inconjunct".
     */
    private String getPlanetSymbol(String planet) {
        String planetSymbol;
        switch (planet) {
            case "Node":
            case "North Node":
                planetSymbol = "{";
                break;
            case "Lilith":
                planetSymbol = "D";
                break;
            case "South Node":
                planetSymbol = "}";
                break;
            case "Ascendant":
                planetSymbol = "Z";
                break;
            case "Descendant":
                planetSymbol = "'";
                break;
            case "Midheaven":
                planetSymbol = "X";
                break;
            case "Part of Fortune":
                planetSymbol = "<";
                break;
            case "Taurus":
                planetSymbol = "s";
                break;
            case "Cancer":
                planetSymbol = "f";
                break;
            case "Libra":
                planetSymbol = "j";
                break;
            case "Virgo":
                planetSymbol = "h";
                break;
            case "Capricorn":
                planetSymbol = "z";
                break;
            case "Aquarius":
                planetSymbol = "x";
                break;
            case "Pisces":
                planetSymbol = "c";
                break;
            case "Aries":
                planetSymbol = "a";
                break;
            case "Gemini":
                planetSymbol = "d";
                break;
            case "Leo":
                planetSymbol = "g";
                break;
            case "Scorpio":
                planetSymbol = "k";
                break;
            case "Sagittarius":
                planetSymbol = "l";
                break;
            case "Sun":
                planetSymbol = "Q";
                break;
            case "Moon":
                planetSymbol = "W";
                break;
            case "Mercury":
                planetSymbol = "E";
                break;
            case "Venus":
                planetSymbol = "R";
                break;
            case "Mars":
                planetSymbol = "T";
                break;
            case "Jupiter":
                planetSymbol = "Y";
                break;
            case "Saturn":
                planetSymbol = "U";
                break;
            case "Uranus":
                planetSymbol = "I";
                break;
            case "Neptune":
                planetSymbol = "O";
                break;
            case "Pluto":
                planetSymbol = "P";
                break;
            case "Chiron":
                planetSymbol = "M";
                break;
            case "Trine":
                planetSymbol = "e";
                break;
            case "Square":
                planetSymbol = "r";
                break;
            case "Opposition":
                planetSymbol = "w";
                break;
            case "Sextile":
                planetSymbol = "t";
                break;
            case "Quintile":
                planetSymbol = "[";
                break;
            case "Quincunx":
            case "Inconjunct":
                planetSymbol = "o";
                break;
            case "Sesquiquadrate":
                planetSymbol = "u";
                break;
            case "Conjunction":
                planetSymbol = "q";
                break;
            case "Semi Square":
                planetSymbol = "y";
                break;
            case "Semi Sextile":
                planetSymbol = "i";
                break;
            default:
                // Unlisted names return null, which the caller passes directly to setText.
                planetSymbol = null;
        }
        return planetSymbol;
    }

    /**
     * Only the twelve signs, Sun through Saturn, and Ascendant have their own color. Every other
     * name, such as Uranus, the nodes, aspects or unknown text, takes sun_text_color, the same as
     * "Sun". getResources needs the fragment to be attached, which holds while onCreateView runs.
     */
    private int getColor(String symbol) {
        int color;
        switch (symbol) {
            case "Taurus":
                color = this.getResources().getColor(R.color.taurus_color);
                break;
            case "Cancer":
                color = this.getResources().getColor(R.color.cancer_color);
                break;
            case "Libra":
                color = this.getResources().getColor(R.color.libra_color);
                break;
            case "Virgo":
                color = this.getResources().getColor(R.color.virgo_color);
                break;
            case "Capricorn":
                color = this.getResources().getColor(R.color.capricon_color);
                break;
            case "Aquarius":
                color = this.getResources().getColor(R.color.aquarius_color);
                break;
            case "Pisces":
                color = this.getResources().getColor(R.color.pisces_color);
                break;
            case "Aries":
                color = this.getResources().getColor(R.color.aries_color);
                break;
            case "Gemini":
                color = this.getResources().getColor(R.color.gemini_color);
                break;
            case "Leo":
                color = this.getResources().getColor(R.color.leo_color);
                break;
            case "Scorpio":
                color = this.getResources().getColor(R.color.scorpio_color);
                break;
            case "Sagittarius":
                color = this.getResources().getColor(R.color.sagittarius_color);
                break;
            case "Sun":
                color = this.getResources().getColor(R.color.sun_text_color);
                break;
            case "Moon":
                color = this.getResources().getColor(R.color.moon_text_color);
                break;
            case "Ascendant":
                color = this.getResources().getColor(R.color.ascendant_text_color);
                break;
            case "Mercury":
                color = this.getResources().getColor(R.color.mercury_text_color);
                break;
            case "Venus":
                color = this.getResources().getColor(R.color.venus_text_color);
                break;
            case "Mars":
                color = this.getResources().getColor(R.color.mars_text_color);
                break;
            case "Jupiter":
                color = this.getResources().getColor(R.color.jupiter_text_color);
                break;
            case "Saturn":
                color = this.getResources().getColor(R.color.saturn_text_color);
                break;
            default:
                color = this.getResources().getColor(R.color.sun_text_color);
        }
        return color;
    }
}
