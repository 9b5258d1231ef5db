/*
 * Shows a table of planetary positions for one of two synastry profiles, built from the horoscope
 * JSON string held by the NatalChartDataPojo singleton. onCreateView reads that string, builds the
 * rows for the first profile, and labels two tabs with user names loaded from the database by ids
 * kept in shared preferences. Tapping a tab clears the table and calls getProfileData again with
 * that profile's planet array ("first" or "second") and house array ("house_1" or "house_2"), then
 * restyles both tabs. Each row pairs a planet object with the house object at the same index, and
 * the static helpers format its degree and house ordinal.
 */
package com.sellara.valmevo.Synastry.SynastryFragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sellara.valmevo.R;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;
import com.sellara.valmevo.utils.CommonFuctions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynastryPlanetoryPosition extends Fragment implements View.OnClickListener
{
    /**
     * Singleton holder that onCreateView reads the synastry horoscope JSON from.
     */
    NatalChartDataPojo natalChartDataPojo;

    /**
     * Set in onAttach; used for resources and symbol lookups, and finished when the JSON cannot be
     * read.
     */
    private Activity activity;

    /**
     * Reassigned for every row in getProfileData, so after the loop it and the row TextViews refer
     * only to the last row added.
     */
    private View v;

    private SharedPreferences sharedPreferences;

    private AppDatabase appDatabase;
    private User user1, user2;

    /**
     * Raw synastry JSON; while it is null, no rows are built on create or on a tab click.
     */
    private String data;

    // Order in which entries of the profile array are displayed
    private int[] planetPosition = new int[]{0, 1, 3, 5, 2, 4, 6, 7, 8, 9, 10, 11, 12};
    boolean first = true;
    boolean second = true;


    private TextView house, sign, signSymbol, degree, planet, planetSymbol, isRetroSymbol, element, modality;
    /**
     * Receives one inflated row per planet and is emptied before each rebuild.
     */
    private LinearLayout parent;
    private TextView firstProfile, secondProfile;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_synastry_planetory_position, container, false);

        natalChartDataPojo = NatalChartDataPojo.getInstance();

        parent = view.findViewById(R.id.planetoryLayout);
        firstProfile = view.findViewById(R.id.firstProfile);
        secondProfile = view.findViewById(R.id.secondProfile);
        data = natalChartDataPojo.getSynastryHoroscope();
        if(data!=null)
        {
            getProfileData("house_1", "first");
        }

        firstProfile.setOnClickListener(this);
        secondProfile.setOnClickListener(this);

        appDatabase = CommonFuctions.getDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();

        // Each profile id falls back to "1" when its preference key is unset, so both tabs can
        // show the same user.
        user1 = appDatabase.appDatabaseObject().getSingleUser(
                sharedPreferences.getString("MATCHING_FIRST_PROFILE", String.valueOf(1)));
        user2 = appDatabase.appDatabaseObject().getSingleUser(
                sharedPreferences.getString("MATCHING_SECOND_PROFILE", String.valueOf(1)));

        firstProfile.setText(user1.getName());
        secondProfile.setText(user2.getName());

        return view;
    }


    /**
     * Builds one row per entry of the arraynum array, reading the planet at planetPosition[i] and
     * the house entry at that same index from synastry.houseType, so both arrays need that many
     * entries. Rows are appended to parent, so callers clear it first.
     */
    private void getProfileData(String houseType,String arraynum)
    {
        JSONArray jsonArray;
        JSONObject jsonObject;

        try
        {
            jsonObject = new JSONObject(data);
            // Throws if the synastry section for this house type is missing
            JSONArray houseArray = jsonObject.getJSONObject("synastry").getJSONArray(houseType);
            jsonArray = jsonObject.getJSONArray(arraynum);
            JSONObject obj;
            for (int i = 0; i < jsonArray.length(); i++)
            {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.synastry_planetary_item, parent, false);

                house = v.findViewById(R.id.house);
                sign = v.findViewById(R.id.sign);
                signSymbol = v.findViewById(R.id.signSymbol);
                degree = v.findViewById(R.id.degree);
                planet = v.findViewById(R.id.planet);
                planetSymbol = v.findViewById(R.id.planetSybol);
                isRetroSymbol = v.findViewById(R.id.isretroSymbol);
                element = v.findViewById(R.id.element);
                modality = v.findViewById(R.id.modality);

                // Odd rows (second, fourth, ...) get a light gray background; even rows keep the
                // layout's own background.
                if (i % 2 == 1) {
                    v.setBackgroundColor(Color.parseColor("#f2f2f2"));

                }
                // planetPosition reorders the entries, so the third row (i = 2) shows entry 3 and
                // the fourth row (i = 3) shows entry 5.
                obj = jsonArray.getJSONObject(planetPosition[i]);
                JSONObject obj2 = houseArray.getJSONObject(planetPosition[i]);

                // The name needs at least three characters; only the first three are shown, for
                // example "Mercury" becomes "Mer".
                planet.setText(obj.getString("name").substring(0, 3));
                planetSymbol.setText(CommonFuctions.getPlanetSymbol(obj.getString("name"), activity));
                planetSymbol.setTextColor(CommonFuctions.getColor(obj.getString("name"), activity));
                // The house number gets an ordinal suffix and a unit, so "3" shows as "3rd H."
                // with the suffix taken from string resources.
                house.setText(getHouse(obj2.getString("synastry_house")) + " H.");
                degree.setText(formattedDegree(obj.getDouble("norm_degree")));

                // The marker is set only when the flag is true; otherwise the row keeps the text
                // from its layout.
                if (obj.getBoolean("is_retro"))
                    isRetroSymbol.setText(">");
                sign.setText(obj.getString("sign").substring(0, 3));
                signSymbol.setText(CommonFuctions.getPlanetSymbol(obj.getString("sign"), activity));
                signSymbol.setTextColor(CommonFuctions.getColor(obj.getString("sign"), activity));
                element.setText(CommonFuctions.getElement(obj.getString("sign"), activity));
                modality.setText(CommonFuctions.getModality(obj.getString("sign"), activity));
                // Modality is compared case-insensitively with the localized resource names; a
                // value that matches none leaves the inflated background.
                if (CommonFuctions.getModality(obj.getString("sign"), activity).equalsIgnoreCase(activity.getResources().getString(R.string.cardinal)))
                    modality.setBackgroundResource(R.drawable.imm_background);
                if (CommonFuctions.getModality(obj.getString("sign"), activity).equalsIgnoreCase(activity.getResources().getString(R.string.fixed)))
                    modality.setBackgroundResource(R.drawable.fix_background);
                if (CommonFuctions.getModality(obj.getString("sign"), activity).equalsIgnoreCase(activity.getResources().getString(R.string.mutable)))
                    modality.setBackgroundResource(R.drawable.mut_background);

                // The element is matched the same way as the modality, and the first matching name
                // picks the drawable.
                if (CommonFuctions.getElement(obj.getString("sign"), activity).equalsIgnoreCase(activity.getResources().getString(R.string.fire)))
                    element.setBackgroundResource(R.drawable.fir_background);
                if (CommonFuctions.getElement(obj.getString("sign"), activity).equalsIgnoreCase(activity.getResources().getString(R.string.earth)))
                    element.setBackgroundResource(R.drawable.earth_background);
                if (CommonFuctions.getElement(obj.getString("sign"), activity).equalsIgnoreCase(activity.getResources().getString(R.string.air)))
                    element.setBackgroundResource(R.drawable.air_background);
                if (CommonFuctions.getElement(obj.getString("sign"), activity).equalsIgnoreCase(activity.getResources().getString(R.string.water)))
                    element.setBackgroundResource(R.drawable.water_background);

                parent.addView(v);
            }
        } catch (JSONException e) {
            // A missing key or malformed value stops the remaining rows, resets the bottom
            // navigation state to 0 and closes the host activity.
            e.printStackTrace();
            BottomNavigationModel.getInstance().changeState(0);
            activity.finish();
        }
    }


    /**
     * Appends a suffix from string resources to the house numbers "1" to "12"; any other string,
     * such as "0" or "13", gives an empty string.
     */
    private String getHouse(String house) {
        String a = "";
        switch (house) {
            case "1":
                a = house + activity.getResources().getString(R.string.st);
                break;
            case "2":
                a = house + activity.getResources().getString(R.string.nd);
                break;
            case "3":
                a = house + activity.getResources().getString(R.string.rd);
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
                a = house + activity.getResources().getString(R.string.th);
                break;
        }
        return a;
    }


    /**
     * Drops the sign and truncates to whole degrees and whole minutes without rounding: 123.75
     * gives "123°45′", -5.5 gives "05°30′" and 29.999 gives "29°59′".
     */
    private static String formattedDegree(double fullDegree) {

        if (fullDegree < 0)
            fullDegree *= -1;

        int degrees = (int) fullDegree;
        int minutes = (int) ((fullDegree - degrees) * 60);

        return String.format("%1$s°%2$s′", padZero(degrees), padZero(minutes));
    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes "07"; 10 and above are returned unchanged.
     */
    private static String padZero(int number) {
        if (number > 9) {
            return number + "";
        }
        return "0" + number;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.firstProfile:
                // Clearing first is what keeps getProfileData from appending a second table below
                // the old one.
                parent.removeAllViews();
                firstProfile.setTextColor(getResources().getColor(R.color.white));
                firstProfile.setBackground(activity.getResources().getDrawable(R.drawable.synastry_planet_selected_background));
                secondProfile.setTextColor(getResources().getColor(R.color.navy_blue_dark));
                secondProfile.setBackground(activity.getResources().getDrawable(R.drawable.synastry_planet_unselected_background));
                if(data!=null)
                {
                    getProfileData("house_1", "first");
                }
                break;
            case R.id.secondProfile:
                // Same rebuild as for the first tab, but with the second planet array and the
                // house_2 entries.
                parent.removeAllViews();
                if(data!=null)
                {
                    getProfileData("house_2", "second");
                }
                secondProfile.setTextColor(getResources().getColor(R.color.white));
                secondProfile.setBackground(activity.getResources().getDrawable(R.drawable.synastry_planet_selected_background));
                firstProfile.setTextColor(getResources().getColor(R.color.navy_blue_dark));
                firstProfile.setBackground(activity.getResources().getDrawable(R.drawable.synastry_planet_unselected_background));
                break;
            default:
                break;
        }

    }
}
