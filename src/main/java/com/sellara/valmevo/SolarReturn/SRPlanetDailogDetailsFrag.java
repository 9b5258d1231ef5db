/*
 * Fills one detail page for a planet: it reads a page index and a JSON array string from its
 * arguments, picks one object from that array through planetPosition, and writes that object's
 * name, sign, normDegree, house and isRetro values into the layout's views. The planet name
 * selects the text color, symbol and profile text. The sign selects the ruler, element and
 * modality through private switch tables, and those results in turn pick the ruler symbol, the
 * quality letter and the element icon. All of this runs in onViewCreated, so the arguments from
 * newInstance and the activity captured in onAttach must already be in place.
 */
package com.sellara.valmevo.SolarReturn;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SRPlanetDailogDetailsFrag  extends Fragment {
    TextView planetName,degreeAndSign,house,element,mode,ruller,sign,rashiSign,rashiName,dynamicContent,staticContent,planetSign,qualityLogo,retro,rulerLogo,retro1;
    RelativeLayout cardView;
    ImageView elementLogo;
    LinearLayout card;
    String data;
    NatalChartDataPojo natalChartDataPojo;
    private Activity activity;
    String apiData;
    private  String[] fragName = {"Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter", "Saturn", "Uranus", "Neptune", "Pluto","Ascendant"};
    // Index into the API planet array for each page
    private int[] planetPosition = {0, 1, 3, 5, 2, 4,6,7,8,9,10};
    /**
     * Page index from the arguments. It must be 0 to 10, because it indexes planetPosition, which
     * has 11 entries.
     */
    int planetNum;

    /**
     * The "num" and "apiData" keys must match the ones onViewCreated reads back. Otherwise the
     * page falls back to index 0 and a null JSON string.
     */
    public static SRPlanetDailogDetailsFrag newInstance(int planetNum,String apiData) {
        Bundle bundle = new Bundle();
        bundle.putInt("num", planetNum);
        bundle.putString("apiData", apiData);
        SRPlanetDailogDetailsFrag natalChartFragmentDialog = new SRPlanetDailogDetailsFrag();

        natalChartFragmentDialog.setArguments(bundle);
        return natalChartFragmentDialog;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // getStaticText dereferences this field, so a page attached to a non-Activity context
        // would leave it null.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_natal_dailog_details, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, planetNum keeps its default of 0 and apiData stays null.
        if (getArguments() != null) {
            planetNum = getArguments().getInt("num");
            apiData = getArguments().getString("apiData");


        }

        planetName=view.findViewById(R.id.planetName);

        cardView=view.findViewById(R.id.cardView);
        planetSign=view.findViewById(R.id.planetSign);
        degreeAndSign=view.findViewById(R.id.degreeAndSign);
        house=view.findViewById(R.id.house);
        element=view.findViewById(R.id.element);
        mode=view.findViewById(R.id.mode);
        ruller=view.findViewById(R.id.ruller);
        staticContent=view.findViewById(R.id.staticContent);
        dynamicContent=view.findViewById(R.id.dynamicContent);
        sign=view.findViewById(R.id.Sign);
        retro1=view.findViewById(R.id.retro1);
        elementLogo=view.findViewById(R.id.elementLogo);
        qualityLogo=view.findViewById(R.id.qulityLogo);
        rulerLogo=view.findViewById(R.id.rulerLogo);




        natalChartDataPojo = NatalChartDataPojo.getInstance();
        data = natalChartDataPojo.getWesternHoroscope();
        try {
            // The whole array string is parsed again on every page. Each page then keeps only the
            // one object it needs.
            JSONArray planet = new JSONArray(apiData);
            // The page index is mapped before the lookup. For example, page 2 reads array element
            // planetPosition[2] = 3, and page 4 reads element 2.
            JSONObject sunObj = planet.getJSONObject(planetPosition[planetNum]);

            // The raw name is shortened only for display (for example "Ascendant" becomes "Asc").
            // The unshortened name is still used as the key for the color, symbol and profile
            // lookups.
            planetName.setText(""+getPlanetName(sunObj.getString("name")));
            planetSign.setTextColor(getTextColor(sunObj.getString("name")));
            planetSign.setText(getPlanetSymbol(sunObj.getString("name")));
            // normDegree is shown as degrees and minutes. For example, 23.75 becomes "23°45′ ".
            degreeAndSign.setText(formattedDegree(sunObj.getDouble("normDegree"))+" ");
            sign.setText(getPlanetName(sunObj.getString("sign")));
            // House "7" displays as "Seventh" followed by "House" on a new line. An unmapped house
            // leaves only the line break and "House".
            house.setText(getHouse(sunObj.getString("house"))+"\nHouse");

            int color = Color.parseColor("#4dff4d");
            GradientDrawable cardBackgroundColor = new GradientDrawable();
            cardBackgroundColor.setCornerRadius(8);
            cardBackgroundColor.setStroke(1, getHexColor(sunObj.getString("name")));

            // The ruler planet name is shown as text, and the same name is fed to getPlanetSymbol
            // for the ruler logo. An unknown sign gives "" for both lookups.
            ruller.setText(getRuler(sunObj.getString("sign")));

            rulerLogo.setText(getPlanetSymbol(getRuler(sunObj.getString("sign"))));

            element.setText(getElement(sunObj.getString("sign")));
            mode.setText(getModality(sunObj.getString("sign")));
            // If isRetro is missing or not a boolean, a JSONException is thrown. Control jumps to
            // the catch, and every view below keeps its layout default.
            if (sunObj.getBoolean("isRetro")){
                retro1.setText(">");
            }else {
                retro1.setText("");

            }

            // The profile text depends only on the planet name, while the dynamic text is the same
            // string resource on every page.
            staticContent.setText(getStaticText(sunObj.getString("name")));
            dynamicContent.setText(getActivity().getResources().getString(R.string.exmple));


            // For a known sign, getModality returns exactly one of the three words, so at most one
            // of these three branches sets the letter. For an unknown sign, the quality logo keeps
            // its layout text.
            if (getModality(sunObj.getString("sign")).equalsIgnoreCase("Cardinal")){
                qualityLogo.setText("C");
            }

            if (getModality(sunObj.getString("sign")).equalsIgnoreCase("Fixed")){
                qualityLogo.setText("F");
            }

            if (getModality(sunObj.getString("sign")).equalsIgnoreCase("Mutable")){
                qualityLogo.setText("M");
            }

            // Same pattern for the icon. A known sign matches exactly one element
            // case-insensitively, and an unknown sign leaves the image unchanged.
            if (getElement(sunObj.getString("sign")).equalsIgnoreCase("fire")){
                elementLogo.setImageResource(R.drawable.fire);
            }
            if (getElement(sunObj.getString("sign")).equalsIgnoreCase("earth")){
                elementLogo.setImageResource(R.drawable.earth);
            }
            if (getElement(sunObj.getString("sign")).equalsIgnoreCase("Air")){
                elementLogo.setImageResource(R.drawable.air);
            }
            if (getElement(sunObj.getString("sign")).equalsIgnoreCase("water")){
                elementLogo.setImageResource(R.drawable.water);
            }



        } catch (JSONException e) {
            // Views filled before the failing key keep their new values; views after it keep their
            // layout defaults.
            e.printStackTrace();
        }


    }


    /**
     * The sign is dropped and the fraction is truncated, not rounded. For example, -5.5 becomes
     * "05°30′" and 23.999 becomes "23°59′".
     */
    private static String formattedDegree(double normDegree) {
        if (normDegree < 0) {
            normDegree *= -1;
        }
        int degrees = (int) normDegree;
        int minutes = (int) ((normDegree - degrees) * 60);
        return String.format("%1$s°%2$s′", padZero(degrees), padZero(minutes));
    }

    /**
     * Values 0 to 9 gain a leading zero (for example 9 becomes "09"), while 10 and above are
     * returned unchanged.
     */
    private static String padZero(int num) {
        if (num > 9) {
            return "" + num;
        } else {
            return "0" + num;
        }
    }
    /**
     * Looks up a color resource through the application context. Node, Chiron and Part of Fortune
     * reuse the Venus, Mars and Jupiter colors, and any other name returns 0, which as a color int
     * is fully transparent.
     */
    private int getTextColor(String planetName) {
        switch (planetName) {
            case "Sun":
                return Application.getContext().getResources().getColor(R.color.sun_text_color);
            case "Moon":
                return Application.getContext().getResources().getColor(R.color.moon_text_color);
            case "Ascendant":
                return Application.getContext().getResources().getColor(R.color.ascendant_text_color);
            case "Mercury":
                return Application.getContext().getResources().getColor(R.color.mercury_text_color);
            case "Venus":
                return Application.getContext().getResources().getColor(R.color.venus_text_color);
            case "Mars":
                return Application.getContext().getResources().getColor(R.color.mars_text_color);
            case "Jupiter":
                return Application.getContext().getResources().getColor(R.color.jupiter_text_color);
            case "Saturn":
                return Application.getContext().getResources().getColor(R.color.saturn_text_color);
            case "Uranus":
                return Application.getContext().getResources().getColor(R.color.uranus_text_color);
            case "Neptune":
                return Application.getContext().getResources().getColor(R.color.neptune_text_color);
            case "Pluto":
                return Application.getContext().getResources().getColor(R.color.pluto_text_color);
            case "Node":
                return Application.getContext().getResources().getColor(R.color.venus_text_color);
            case "Chiron":
                return Application.getContext().getResources().getColor(R.color.mars_text_color);
            case "Part of Fortune":
                return Application.getContext().getResources().getColor(R.color.jupiter_text_color);
            default:
                return 0;
        }
    }


    /**
     * Returns the profile string resource for each planet. Chiron, Part of Fortune and Node all
     * reuse the Sun profile, and an unknown name gives an empty string.
     */
    private String getStaticText(String planetName) {
        switch (planetName) {
            case "Sun":
                return activity.getResources().getString(R.string.sun_profile);
            case "Moon":
                return activity.getResources().getString(R.string.moon_profile);
            case "Mercury":
                return activity.getResources().getString(R.string.mercury_profile);
            case "Venus":
                return activity.getResources().getString(R.string.venus_profile);
            case "Mars":
                return activity.getResources().getString(R.string.mars_profile);
            case "Jupiter":
                return activity.getResources().getString(R.string.jupiter_profile);
            case "Saturn":
                return activity.getResources().getString(R.string.saturn_profile);
            case "Uranus":
                return activity.getResources().getString(R.string.uranus_profile);
            case "Neptune":
                return activity.getResources().getString(R.string.neptune_profile);
            case "Pluto":
                return activity.getResources().getString(R.string.pluto_profile);
            case "Chiron":
                return activity.getResources().getString(R.string.sun_profile);
            case "Part of Fortune":
                return activity.getResources().getString(R.string.sun_profile);
            case "Node":
                return activity.getResources().getString(R.string.sun_profile);
            default:
                return "";
        }
    }

    /**
     * Maps each of the twelve sign names to the planet name returned for it. Taurus and Libra
     * share Venus, and Virgo and Gemini share Mercury. Any other input returns "".
     */
    private String getRuler(String sign) {
        switch (sign) {
            case "Sagittarius":
                return "Jupiter";
            case "Pisces":
                return "Neptune";
            case "Aquarius":
                return "Uranus";
            case "Aries":
                return "Mars";
            case "Taurus":
            case "Libra":
                return "Venus";
            case "Virgo":
            case "Gemini":
                return "Mercury";
            case "Cancer":
                return "Moon";
            case "Leo":
                return "Sun";
            case "Scorpio":
                return "Pluto";
            case "Capricorn":
                return "Saturn";
            default:
                return "";
        }
    }



    /**
     * Returns fixed ARGB ints keyed by planet name. Pluto, Chiron, Part of Fortune and Node share
     * one value, and any unlisted name returns 0.
     */
    private  int getHexColor(String planetName){
        switch (planetName) {
            case "Sun":
                return 0xFFFF6700;
            case "Moon":
                return 0xFF00A8FF;
            case "Jupiter":
                return 0xFFFFB80D;
            case "Mercury":
                return 0xFF00BC50;
            case "Venus":
                return 0xFFFF0066;

            case "Mars":
                return 0xFFFF122B;

            case "Saturn":
                return 0xFF5D45D0;

            case "Uranus":
                return 0xFF65868B;

            case "Neptune":
                return 0xFF0024B3;

            case "Pluto":
                return 0xFFFDB813;

            case "Chiron":
                return 0xFFFDB813;
            case "Part of Fortune":
                return 0xFFFDB813;
            case "Node":
                return 0xFFFDB813;
            default:
                return 0;
        }

    }

    /**
     * Maps planet, point, aspect and sign names to one-character strings. Both "Quincunx" and
     * "Inconjunct" map to "o", and both "Node" and "North Node" map to "{". An unlisted name
     * returns null rather than "".
     */
    private String getPlanetSymbol(String planetName) {
        switch (planetName) {
            case "Sun":
                return "Q";
            case "Moon":
                return "W";
            case "Mercury":
                return "E";
            case "Venus":
                return "R";
            case "Mars":
                return "T";
            case "Jupiter":
                return "Y";
            case "Saturn":
                return "U";
            case "Uranus":
                return "I";
            case "Neptune":
                return "O";
            case "Pluto":
                return "P";
            case "Chiron":
                return "M";
            case "Ascendant":
                return "Z";
            case "Part of Fortune":
                return "<";
            case "Node":
                return "{";
            case "Trine":
                return "e";
            case "Opposition":
                return "w";
            case "Conjunction":
                return "q";
            case "Quincunx":
                return "o";
            case "Sextile":
                return "t";
            case "North Node":
                return "{";
            case "South Node":
                return "}";
            case "Lilith":
                return "D";
            case "Semi Sextile":
                return "i";
            case "Sesquiquadrate":
                return "u";
            case "Square":
                return "r";
            case "Quintile":
                return "[";
            case "Semi Square":
                return "y";
            case "Inconjunct":
                return "o";
            case "Aries":
                return "a";
            case "Taurus":
                return "s";
            case "Gemini":
                return "d";
            case "Cancer":
                return "f";
            case "Leo":
                return "g";
            case "Virgo":
                return "h";
            case "Libra":
                return "j";
            case "Scorpio":
                return "k";
            case "Sagittarius":
                return "l";
            case "Capricorn":
                return "z";
            case "Aquarius":
                return "x";
            case "Pisces":
                return "c";
            case "Midheaven":
                return "X";
            default:
                return null;
        }
    }

    /**
     * Shortens a few long point and aspect names for display and returns every other name
     * unchanged, so it is also safe to use on sign names.
     */
    private String getPlanetName(String planetName) {
        switch (planetName) {
            case "North Node":
                return "N Node";
            case "South Node":
                return "S Node";
            case "Part of Fortune":
                return "POF";
            case "Ascendant":
                return "Asc";
            case "Semi Square":
                return "S Square";
            case "Opposition":
                return "Oppose";
            case "Semi Sextile":
                return "S Sextile";
            case "Conjunction":
                return "Conjunct";

            default:
                return planetName;
        }
    }


    /**
     * Groups the twelve signs into four elements, three signs each. Any other input returns its
     * first three characters, which none of the element comparisons in onViewCreated will match.
     */
    private String getElement(String sign) {
        switch (sign) {
            case "Aries":
            case "Sagittarius":
            case "Leo":
                return "Fire";
            case "Taurus":
            case "Capricorn":
            case "Virgo":
                return "Earth";
            case "Gemini":
            case "Libra":
            case "Aquarius":
                return "Air";
            case "Cancer":
            case "Scorpio":
            case "Pisces":
                return "Water";
            default:
                return sign.substring(0, 3);
        }
    }

    /**
     * Accepts only the exact strings "1" through "12"; any other value, including "0" or "13",
     * returns "".
     */
    private String getHouse(String rasi) {
        switch (rasi) {

            case "1":
                return "First";

            case "2":
                return "Second";

            case "3":
                return "Third";

            case "4":
                return "Forth";

            case "5":
                return "Fifth";

            case "6":
                return "Sixth";

            case "7":
                return "Seventh";

            case "8":
                return "Eighth";

            case "9":
                return "Ninth";

            case "10":
                return "Tenth";

            case "11":
                return "Eleventh";

            case "12":
                return "Twelfth";

            default:
                return "";
        }
    }

    /**
     * Groups the twelve signs into three modalities, four signs each. Any other input returns its
     * first three characters, which matches none of the three quality-letter checks.
     */
    private String getModality(String signs) {
        switch (signs) {
            case "Aries":
            case "Libra":
            case "Capricorn":
            case "Cancer":

                return "Cardinal";
            case "Taurus":
            case "Scorpio":
            case "Leo":
            case "Aquarius":

                return "Fixed";
            case "Gemini":
            case "Virgo":
            case "Sagittarius":
            case "Pisces":

                return "Mutable";
            default:
                return signs.substring(0, 3);
        }
    }
}
