/*
 * Shows the detail page for one house cusp. The fragment is created with an index into the houses
 * array of the shared western horoscope, and onViewCreated reads that entry to fill in the
 * ordinal, a fixed description, a keyword grid, the degree and sign, the ruling planet, the
 * element and the modality. All sign-derived text comes from local switch tables keyed on the
 * English sign name. The element and modality strings also pick the element image and the C, F or
 * M quality letter. setRepresents writes the keywords for the house number and toggles rp3Layout,
 * rp6Layout and secondLayout to fit how many keywords that house has. Views are bound before the
 * JSON is parsed, because every lookup writes straight into them.
 */
package com.sellara.valmevo.fragments.natalChart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sellara.valmevo.R;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseCupsDailogDetailsFrag extends Fragment {

    /**
     * Index into houses, supplied through the num argument; it stays 0 when no arguments were set,
     * so the first entry is shown.
     */
    private int planetNum;

    /**
     * Raw horoscope JSON string, read from the singleton each time the view is created.
     */
    private String data;

    private NatalChartDataPojo natalChartDataPojo;

    /**
     * rp1 to rp6 are the keyword cells that setRepresents fills; the other views hold the house
     * header and the detail text.
     */
    private TextView rp1, rp2, rp3, rp4, rp5, rp6,planetSign,degreeAndSign,element,ruller,staticContent,dynamicContent,mode;
    private ImageView elementLogo;
    /**
     * Shows a single letter for the modality, unlike the element, which uses an image.
     */
    private TextView qulityLogo;
    private LinearLayout rp3Layout, rp6Layout,secondLayout;
    /**
     * Set in onAttach and used to read the static description and example strings; it stays null
     * if the context is not an Activity.
     */
    private Activity activity;

    /**
     * Factory that stores the index in the arguments bundle under num, which onViewCreated reads
     * back.
     */
    public static HouseCupsDailogDetailsFrag newInstance(int num) {
        Bundle args = new Bundle();
        args.putInt("num", num);
        HouseCupsDailogDetailsFrag fragment = new HouseCupsDailogDetailsFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_house_cups_dailog_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            planetNum = getArguments().getInt("num");
        }

        rp3Layout = (LinearLayout) view.findViewById(R.id.rp3Layout);
        rp6Layout = (LinearLayout) view.findViewById(R.id.rp6Layout);
        secondLayout=(LinearLayout) view.findViewById(R.id.secondLayout);
        rp1 = (TextView) view.findViewById(R.id.rp1);
        rp2 = (TextView) view.findViewById(R.id.rp2);
        rp3 = (TextView) view.findViewById(R.id.rp3);
        rp4 = (TextView) view.findViewById(R.id.rp4);
        rp5 = (TextView) view.findViewById(R.id.rp5);
        rp6 = (TextView) view.findViewById(R.id.rp6);
        planetSign = (TextView) view.findViewById(R.id.planetSign);
        degreeAndSign = (TextView) view.findViewById(R.id.degreeAndSign);
        element = (TextView) view.findViewById(R.id.element);
        mode = (TextView) view.findViewById(R.id.mode);
        ruller = (TextView) view.findViewById(R.id.ruler);
        staticContent = (TextView) view.findViewById(R.id.staticContent);
        dynamicContent = (TextView) view.findViewById(R.id.dynamicContent);
        elementLogo = (ImageView) view.findViewById(R.id.elementLogo);
        qulityLogo = (TextView) view.findViewById(R.id.qulityLogo);

        natalChartDataPojo=NatalChartDataPojo.getInstance();
        data=natalChartDataPojo.getWesternHoroscope();

        try {
            // A malformed horoscope string, a missing key or an index with no entry throws
            // JSONException, and the remaining views keep their layout defaults.
            JSONObject houseJsonObject=new JSONObject(data);
            JSONArray houseJsonArray=houseJsonObject.getJSONArray("houses");

            JSONObject response=houseJsonArray.getJSONObject(planetNum);

            // The house is read both as a string for the ordinal and as an int for the description
            // and keywords; for example, "7" gives 7th, house7_static_details and the Relationship
            // and Marriage keywords.
            planetSign.setText(getHouse(response.getString("house")));
            staticContent.setText(getStaticData(response.getInt("house")));
            setRepresents(response.getInt("house"));
            // The degree within the sign goes on the first line and the sign name on the second;
            // getPlanetName leaves sign names unchanged, because none of its cases is a sign.
            degreeAndSign.setText(formattedDegree(response.getDouble("degree"))+"\n"+getPlanetName(response.getString("sign")));
            // The Ruler label is a fixed English prefix placed ahead of the planet that getRuler
            // returns.
            ruller.setText("Ruler\n"+getRuler(response.getString("sign")));

            element.setText(getElement(response.getString("sign")));
            mode.setText(getModality(response.getString("sign")));
            // The dynamic section always shows the same example resource, whatever the house.
            dynamicContent.setText(activity.getResources().getString(R.string.exmple));
            // getModality returns one string, so at most one of these three letters is set; a sign
            // outside its table yields its first three characters and no letter.
            if (getModality(response.getString("sign")).equalsIgnoreCase("Cardinal")) {
                qulityLogo.setText("C");
            }
            if (getModality(response.getString("sign")).equalsIgnoreCase("Fixed")) {
                qulityLogo.setText("F");
            }
            if (getModality(response.getString("sign")).equalsIgnoreCase("Mutable")) {
                qulityLogo.setText("M");
            }

            // The element image is chosen the same way, ignoring case; an unknown sign leaves the
            // image from the layout.
            if (getElement(response.getString("sign")).equalsIgnoreCase("fire")) {
                elementLogo.setImageResource(R.drawable.fire);
            }
            if (getElement(response.getString("sign")).equalsIgnoreCase("earth")) {
                elementLogo.setImageResource(R.drawable.earth);
            }
            if (getElement(response.getString("sign")).equalsIgnoreCase("Air")) {
                elementLogo.setImageResource(R.drawable.air);
            }
            if (getElement(response.getString("sign")).equalsIgnoreCase("water")) {
                elementLogo.setImageResource(R.drawable.water);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same conversion as in the house table: 95.25 gives 95 % 30 = 5 degrees and 0.25 × 60 = 15
     * minutes, shown as 05°15′.
     */
    private static String formattedDegree(double degree) {
        if (degree < 0) {
            degree *= -1;
        }
        int wholeSegment = (int) degree;
        double justDegree = degree - wholeSegment;
        int min = (int) (justDegree * 60);
        return String.format("%1$s°%2$s′", padZero(wholeSegment % 30), padZero(min));
    }

    /**
     * Pads single digits with a leading zero, so 3 becomes 03.
     */
    private static String padZero(int data) {
        if (data > 9) {
            return data + "";
        } else {
            return "0" + data;
        }
    }

    /**
     * Maps an English sign name to its ruling planet; names outside the twelve give an empty
     * string, and then the ruler line shows only the label.
     */
    private String getRuler(String planetName) {
        String planet = "";
        switch (planetName) {
            case "Aries":
                planet = "Mars";
                break;
            case "Taurus":
                planet = "Venus";
                break;
            case "Gemini":
                planet = "Mercury";
                break;
            case "Cancer":
                planet = "Moon";
                break;
            case "Leo":
                planet = "Sun";
                break;
            case "Virgo":
                planet = "Mercury";
                break;
            case "Libra":
                planet = "Venus";
                break;
            case "Scorpio":
                planet = "Pluto";
                break;
            case "Sagittarius":
                planet = "Jupiter";
                break;
            case "Capricorn":
                planet = "Saturn";
                break;
            case "Aquarius":
                planet = "Uranus";
                break;
            case "Pisces":
                planet = "Neptune";
                break;

        }
        return planet;
    }

    /**
     * Abbreviates a few point and aspect names, such as Part of Fortune to POF; any other string,
     * including every sign name, comes back unchanged.
     */
    private String getPlanetName(String planetName) {

        switch (planetName) {
            case "Ascendant":
                planetName = "Asc";
                break;
            case "Opposition":
                planetName = "Oppose";
                break;
            case "Part of Fortune":
                planetName = "POF";
                break;
            case "North Node":
                planetName = "N Node";
                break;
            case "South Node":
                planetName = "S Node";
                break;
            case "Semi Square":
                planetName = "S Square";
                break;
            case "Semi Sextile":
                planetName = "S Sextile";
                break;
            case "Conjunction":
                planetName = "Conjunct";
                break;

        }
        return planetName;
    }

    /**
     * Groups the signs into the four elements, three signs each; any other name is cut to its
     * first three characters, and substring throws if that name is shorter than three.
     */
    private String getElement(String planetName) {
        String element;
        switch (planetName) {
            case "Aries":
            case "Leo":
            case "Sagittarius":
                element = "Fire";
                break;
            case "Taurus":
            case "Virgo":
            case "Capricorn":
                element = "Earth";
                break;
            case "Gemini":
            case "Libra":
            case "Aquarius":
                element = "Air";
                break;
            case "Cancer":
            case "Scorpio":
            case "Pisces":
                element = "Water";
                break;
            default:
                element = planetName.substring(0, 3);
                break;
        }
        return element;
    }

    /**
     * English ordinal suffixes for "1" through "12"; anything else gives an empty string, which
     * leaves planetSign blank.
     */
    private String getHouse(String house) {
        String planetHouse = "";
        switch (house) {
            case "1":
                planetHouse = house + "st";
                break;
            case "2":
                planetHouse = house + "nd";
                break;
            case "3":
                planetHouse = house + "rd";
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
                planetHouse = house + "th";
                break;
        }
        return planetHouse;
    }

    /**
     * Groups the signs into cardinal, fixed and mutable, four signs each; unknown names fall back
     * to their first three characters, as in getElement.
     */
    private String getModality(String planetName) {
        String element;
        switch (planetName) {
            case "Aries":
            case "Libra":
            case "Capricorn":
            case "Cancer":
                element = "Cardinal";
                break;
            case "Taurus":
            case "Scorpio":
            case "Aquarius":
            case "Leo":
                element = "Fixed";
                break;
            case "Pisces":
            case "Sagittarius":
            case "Virgo":
            case "Gemini":
                element = "Mutable";
                break;
            default:
                element = planetName.substring(0, 3);
                break;
        }
        return element;
    }

    /**
     * Picks the fixed description resource for houses 1 to 12; any other number returns null, and
     * setText then shows empty text.
     */
    private String getStaticData(int num) {
        String planetName = null;
        switch (num) {
            case 1:
                planetName = activity.getResources().getString(R.string.house1_static_details);
                break;
            case 2:
                planetName = activity.getResources().getString(R.string.house2_static_details);
                break;
            case 3:
                planetName = activity.getResources().getString(R.string.house3_static_details);
                break;
            case 4:
                planetName = activity.getResources().getString(R.string.house4_static_details);
                break;
            case 5:
                planetName = activity.getResources().getString(R.string.house5_static_details);
                break;
            case 6:
                planetName = activity.getResources().getString(R.string.house6_static_details);
                break;
            case 7:
                planetName = activity.getResources().getString(R.string.house7_static_details);
                break;
            case 8:
                planetName = activity.getResources().getString(R.string.house8_static_details);
                break;
            case 9:
                planetName = activity.getResources().getString(R.string.house9_static_details);
                break;
            case 10:
                planetName = activity.getResources().getString(R.string.house10_static_details);
                break;
            case 11:
                planetName = activity.getResources().getString(R.string.house11_static_details);
                break;
            case 12:
                planetName = activity.getResources().getString(R.string.house12_static_details);
                break;

        }
        return planetName;
    }

    /**
     * Writes the keyword labels for a house and sizes the grid. Houses 4 and 10 show rp3Layout and
     * secondLayout but hide rp6Layout. Houses with four keywords hide both rp3Layout and
     * rp6Layout. House 1 hides only secondLayout. Numbers outside 1 to 12 change nothing.
     */
    private void setRepresents(int num) {
        switch (num) {
            // House 1 sets three labels and hides secondLayout, so rp3Layout keeps its visibility
            // from the inflated layout.
            case 1:
                rp1.setText("Appearance");
                rp2.setText("Personality");
                rp3.setText("First Impression");
                secondLayout.setVisibility(View.GONE);
                break;
            case 2:
                rp1.setText("Possessions");
                rp2.setText("Pleasure");
                rp4.setText("Finances");
                rp5.setText("Self-Worth");
                rp3Layout.setVisibility(View.GONE);
                rp6Layout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                rp1.setText("Communication");
                rp2.setText("Writing");
                rp4.setText("Teaching");
                rp5.setText("Siblings");
                rp3Layout.setVisibility(View.GONE);
                rp6Layout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                rp1.setText("Home");
                rp2.setText("Roots");
                rp3.setText("Heritage");
                rp4.setText("Security");
                rp5.setText("Happiness");
                rp3Layout.setVisibility(View.VISIBLE);
                rp6Layout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                rp1.setText("Creativity");
                rp2.setText("Love Affairs");
                rp4.setText("Children");
                rp5.setText("Hobbies");
                rp3Layout.setVisibility(View.GONE);
                rp6Layout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                rp1.setText("Service");
                rp2.setText("health");
                rp4.setText("employment");
                rp5.setText("habits");
                rp3Layout.setVisibility(View.GONE);
                rp6Layout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                break;
            case 7:
                rp1.setText("Relationship");
                rp2.setText("Marriage");
                rp4.setText("Partnerships");
                rp5.setText("Open Enemies");
                rp3Layout.setVisibility(View.GONE);
                rp6Layout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                break;
            case 8:
                rp1.setText("Inheritance");
                rp2.setText("Death");
                rp4.setText("Sexual Intimacy");
                rp5.setText("Occult");
                rp3Layout.setVisibility(View.GONE);
                rp6Layout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                break;
            // House 9 fills all six labels and sets no visibility, so all three layouts keep their
            // visibility from the inflated layout.
            case 9:
                rp1.setText("Faith");
                rp2.setText("Long");
                rp3.setText("Trips");
                rp4.setText("Religion");
                rp5.setText("Philosophy");
                rp6.setText("Ethics");
                break;
            case 10:
                rp1.setText("Goals");
                rp2.setText("Profession");
                rp3.setText("Career");
                rp4.setText("Status");
                rp5.setText("Authority");
                rp3Layout.setVisibility(View.VISIBLE);
                rp6Layout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                break;
            case 11:
                rp1.setText("Friends");
                rp2.setText("Social Circle");
                rp4.setText("Gains");
                rp5.setText("Social Causes");
                rp3Layout.setVisibility(View.GONE);
                rp6Layout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                break;
            case 12:
                rp1.setText("Institutions");
                rp2.setText("Past Lives");
                rp4.setText("Secret Enemies");
                rp5.setText("Spirituality");
                rp3Layout.setVisibility(View.GONE);
                rp6Layout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                break;

        }

    }

}
