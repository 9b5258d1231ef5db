/*
 * Shows the details of one transit aspect between two bodies, using string extras from the
 * launching Intent. onCreate inflates the layout, has inIt bind the views to fields, copies six
 * extras into string fields, and then calls setText. setText reads those fields and turns each
 * name into display text, a one-character code or a resource color through lookup switches keyed
 * on exact, case-sensitive English names. The fields hold the state that passes between these
 * steps, so the steps must run in that order.
 */
package com.sellara.valmevo.Transists;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.utils.LocaleHelper;

import mehdi.sakout.fancybuttons.FancyButton;

public class TransitsRecyclerviewActivity extends CommonActivity {

    /**
     * View references filled by inIt; setText writes into them, so inIt must run before setText.
     */
    TextView firstPlanet,firstSymbol,secondPlanet,secondSymbol,aspects,title,details,startTime,endTime;
    /**
     * These views are FancyButton widgets rather than TextViews, so setText can set a background
     * color on some of them as well as text.
     */
    FancyButton  exact,orb,extra,duration;
    /**
     * Raw values from the Intent extras; they stay null when the activity is started without
     * extras.
     */
    String firstPlanetData,aspectsData,secondPlanetData,orbData,start,end;
    ActionBar actionBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with LocaleHelper.onAttach before the superclass keeps it, so
        // later resource lookups such as R.string.orb use the context that helper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before inIt, because findViewById searches only the current
        // content view.
        setContentView(R.layout.activity_transits_recyclerview);
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        inIt();
        // getSupportActionBar returns null when the activity's theme provides no action bar, and
        // the next line would then throw.
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // getExtras returns null when the Intent carries no extras, which the check below guards
        // against.
        Bundle bundle=getIntent().getExtras();

        if(bundle!=null) {
            firstPlanetData = bundle.getString("FIRST_PLANET");
            aspectsData = bundle.getString("ASPECTS");
            secondPlanetData = bundle.getString("SECOND_PLANET");
            orbData = bundle.getString("ORB");
            // Unlike the upper-case keys above, the time extras use the lower-case keys "start"
            // and "end", so a sender must match that case exactly.
            start = bundle.getString("start");
            end = bundle.getString("end");
        }

        // Runs even when the bundle was null. The lookup helpers switch on these strings, and a
        // switch on a null String throws NullPointerException, so the planet and aspect extras
        // must be present.
        setText();

    }
    /**
     * Fills the bound views from the extra fields. Each body gets its name, a one-character code
     * from getPlanetSymbol and a color from getColor. The aspect name is used four ways: as a
     * code, a text color, a button background, and a label with its own color.
     */
    private void setText() {

       firstPlanet.setText(firstPlanetData);
        // getPlanetSymbol returns null for a name it does not know, and TextView shows null as
        // empty text, so an unknown body leaves this view blank.
        firstSymbol. setText(getPlanetSymbol(firstPlanetData));
        firstSymbol.setTextColor(getColor(firstPlanetData));

        secondPlanet.setText(secondPlanetData);
        secondSymbol. setText(getPlanetSymbol(secondPlanetData));
        secondSymbol.setTextColor(getColor(secondPlanetData));

        // The aspect view shows only the code, never the aspect's name. Its color comes from
        // getTextColor, while duration's background below uses getColor, so one aspect gets two
        // different colors.
        aspects.setText(getPlanetSymbol(aspectsData));
        aspects.setTextColor(getTextColor(aspectsData));

        duration.setBackgroundColor(getColor(aspectsData));
        duration.setTextColor(getTextColor(aspectsData));
        // Example: "Trine" gives the label "Harmony"; an aspect not listed in getHarmony, such as
        // "Quincunx", is cut to its first three letters, "Qui".
        extra.setText(getHarmony(aspectsData));
        // getPlanetName returns 0 for an aspect outside its five cases, and 0 as a color int is
        // fully transparent.
        extra.setBackgroundColor(getPlanetName(aspectsData));


        // The localized orb label is joined to the raw value with a space, e.g. the label plus "
        // 2.5"; a missing extra shows as "null".
        orb.setText(getResources().getString(R.string.orb)+" "+ orbData);
        startTime.setText(start);
        endTime.setText(end);

    }


    /**
     * Looks up each view by id in the inflated layout and keeps it in a field. A cast fails if the
     * layout's widget type at an id differs from the type used here.
     */
    private void inIt() {
        firstPlanet=(TextView)findViewById(R.id.firstPlanet);
        firstSymbol=(TextView)findViewById(R.id.firstSymbol);

        secondPlanet=(TextView)findViewById(R.id.secondPlanet);
        secondSymbol=(TextView)findViewById(R.id.secondSymbol);
        aspects=(TextView)findViewById(R.id.aspectSymbol);
        title=(TextView)findViewById(R.id.title);
        details=(TextView)findViewById(R.id.details);
        
        exact=(FancyButton)findViewById(R.id.exact);
        orb=(FancyButton)findViewById(R.id.orb);
        duration=(FancyButton)findViewById(R.id.duration);
        extra=(FancyButton)findViewById(R.id.extra);
        startTime=(TextView)findViewById(R.id.startTime);
        endTime=(TextView)findViewById(R.id.endTime);
        
    }

    /**
     * Maps a body, aspect or sign name to a one-character string shown in the symbol views.
     * Matching is exact and case-sensitive, and the result is null when no case matches.
     */
    private String getPlanetSymbol(String s) {
        String planetSymbol = null;
        switch(s) {
            case "Ascendant":
                planetSymbol="Z";
                break;
            case "Sun":
                planetSymbol="Q";
                break;
            case "Moon":
                planetSymbol="W";
                break;
            case "Mercury":
                planetSymbol="E";
                break;
            case "Venus":
                planetSymbol="R";
                break;
            case "Mars":
                planetSymbol="T";
                break;
            case "Jupiter":
                planetSymbol="Y";
                break;
            case "Saturn":
                planetSymbol="U";
                break;
            case "Uranus":
                planetSymbol="I";
                break;
            case "Neptune":
                planetSymbol="O";
                break;
            case "Pluto":
                planetSymbol="P";
                break;
            case "Lilith":
                planetSymbol="D";
                break;
            case "Chiron":
                planetSymbol="M";
                break;
            case "Node":
                // "Node" and "North Node" both map to "{", so either spelling from the caller
                // shows the same code.
                planetSymbol="{";
                break;
            case "North Node":
                planetSymbol="{";
                break;
            case "South Node":
                planetSymbol="}";
                break;
            case "Part of Fortune":
                planetSymbol="<";
                break;
            case "Midheaven":
                planetSymbol="X";
                break;

            // Aspect names start here. Their codes are lower-case letters or brackets, so they
            // cannot collide with the upper-case body codes above.
            case "Conjunction":
                planetSymbol="q";
                break;
            case "Semi Sextile":
                planetSymbol="i";
                break;
            case "Sextile":
                planetSymbol="t";
                break;
            case "Square":
                planetSymbol="r";
                break;
            case "Trine":
                planetSymbol="e";
                break;
            case "Quincunx":
                planetSymbol="o";
                break;
            case "Opposition":
                planetSymbol="w";
                break;
            case "Inconjunct":
                // "Inconjunct" gets the same code as "Quincunx", so the two names display alike.
                planetSymbol="o";
                break;

            // Sign names reuse lower-case letters that the aspects above do not use, so each
            // lower-case code still has one meaning.
            case "Aries":
                planetSymbol="a";
                break;

            case "Taurus":
                planetSymbol="s";
                break;
            case "Gemini":
                planetSymbol="d";
                break;
            case "Cancer":
                planetSymbol="f";
                break;
            case "Leo":
                planetSymbol="g";
                break;
            case "Virgo":
                planetSymbol="h";
                break;
            case "Libra":
                planetSymbol="j";
                break;
            case "Scorpio":
                planetSymbol="k";
                break;
            case "Sagittarius":
                planetSymbol="l";
                break;

            case "Capricorn":
                planetSymbol="z";
                break;
            case "Aquarius":
                planetSymbol="x";
                break;
            case "Pisces":
                planetSymbol="c";
                break;
            case "Semi Square":
                planetSymbol="y";
                break;
            case "Sesquiquadrate":
                planetSymbol="u";
                break;
            case "Quintile":
                planetSymbol="[";
                break;

            default:
                break;
        }
        // Callers pass this straight to setText, which shows null as an empty view.
        return planetSymbol;
    }

    /**
     * Despite its name, it returns a color int for an aspect name, which setText uses as the
     * background of the extra button. Only five aspects are listed; anything else keeps the
     * starting value 0.
     */
    private int getPlanetName(String s) {
        int text = 0;
        switch(s) {

            case "Square":
                text=getResources().getColor(R.color.challenging_text_color);
                break;
            case "Opposition":
                text=getResources().getColor(R.color.tension_text_color);
                break;
            case "Sextile":
                text=getResources().getColor(R.color.opportunities_text_color);
                break;
            case "Trine":
                text=getResources().getColor(R.color.harmony_text_color);
                break;
            case "Conjunction":
                // This last case has no break, but it is the final statement in the switch, so
                // nothing else runs after it.
                text=getResources().getColor(R.color.dynamic_text_color);
        }
        return text;
    }

    /**
     * Returns the label shown on the extra button. Five aspects get a full word and "Ascendant"
     * gets "Asc". Any other name is cut to its first three characters, so an input shorter than
     * three characters throws StringIndexOutOfBoundsException.
     */
    private String getHarmony(String s) {
        String text = null;
        switch(s) {

            case "Conjunction":
                text="Dynamic";
                break;
            case "Square":
                text="Challenging";
                break;
            case "Sextile":
                text="Opportunities";
                break;
            case "Trine":
                text="Harmony";
                break;
            case "Opposition":
                text="Tension";
                break;
            case "Ascendant":
                text="Asc";
                break;
            default:
                // Example: "Semi Square" becomes "Sem".
                text = s.substring(0, 3);
                break;
        }
        return text;
    }
    /**
     * Maps each of the twelve sign names to an element word. The returned case varies ("Air"
     * versus "fire"), so a caller comparing results must match it exactly. Unknown names fall to a
     * three-character cut, as in getHarmony.
     */
    private String getElement(String s) {
        String element = null;
        switch(s) {
            case "Aries":
                element="fire";
                break;
            case "Taurus":
                element="earth";
                break;
            case "Gemini":
                element="Air";
                break;
            case "Cancer":
                element="water";
                break;
            case "Leo":
                element="fire";
                break;
            case "Virgo":
                element="earth";
                break;
            case "Libra":
                element="Air";
                break;
            case "Scorpio":
                element="water";
                break;
            case "Sagittarius":
                element="fire";
                break;

            case "Capricorn":
                element="earth";
                break;
            case "Aquarius":
                element="Air";
                break;
            case "Pisces":
                element="water";
                break;
            default:
                // Example: "Sun" is not a sign, so the result is "Sun" itself; "Ascendant" becomes
                // "Asc".
                element = s.substring(0, 3);
                break;
        }
        return element;
    }
    /**
     * Adds an English ordinal suffix to a house number given as a string: "1" becomes "1st", "3"
     * becomes "3rd" and "11" becomes "11th". Only "1" to "12" match; anything else, such as "0",
     * "13" or " 1", returns the empty string, not null.
     */
    private String getHouse(String s) {
        String element = null;
        switch(s) {
            case "1":
                element=s+"st";
                break;
            case "2":
                element=s+"nd";
                break;
            case "3":
                element=s+"rd";
                break;
            case "4":
                element=s+"th";
                break;
            case "5":
                element=s+"th";
                break;
            case "6":
                element=s+"th";
                break;
            case "7":
                element=s+"th";
                break;
            case "8":
                element=s+"th";
                break;
            case "9":
                element=s+"th";
                break;
            case "10":
                element=s+"th";
                break;
            case "11":
                element=s+"th";
                break;
            case "12":
                element=s+"th";
                break;
            default:
                element="";
                break;
        }
        return element;
    }
    /**
     * Maps each sign name to Cardinal, Fixed or Mutable, repeating that cycle in sign order from
     * Aries. Unknown names are cut to their first three characters, with the same short-input
     * exception as getHarmony.
     */
    private String getModality(String s) {
        String element = null;
        switch(s) {
            case "Aries":
                element="Cardinal";
                break;
            case "Taurus":
                element="Fixed";
                break;
            case "Gemini":
                element="Mutable";
                break;
            case "Cancer":
                element="Cardinal";
                break;
            case "Leo":
                element="Fixed";
                break;
            case "Virgo":
                element="Mutable";
                break;
            case "Libra":
                element="Cardinal";
                break;
            case "Scorpio":
                element="Fixed";
                break;
            case "Sagittarius":
                element="Mutable";
                break;

            case "Capricorn":
                element="Cardinal";
                break;
            case "Aquarius":
                element="Fixed";
                break;
            case "Pisces":
                element="Mutable";
                break;
            default:
                element = s.substring(0, 3);
                break;
        }
        return element;
    }


    /**
     * Overloads Context.getColor(int); calls with a String argument resolve here. It covers signs,
     * the Ascendant, seven bodies and five aspects. For aspects it returns background colors;
     * every other name, including "Uranus", "Neptune" and "Pluto", gets the sun color from the
     * default case.
     */
    private int getColor(String aspectsData) {
        int color = 0;
        // The parameter name is aspectsData, but setText also passes planet names here for the
        // symbol colors.
        switch(aspectsData) {
            case "Aquarius":
                color=getResources().getColor(R.color.aquarius_color);
                break;
            case "Pisces":
                color=getResources().getColor(R.color.pisces_color);
                break;
            case "Aries":
                color=getResources().getColor(R.color.aries_color);
                break;
            case "Taurus":
                color=getResources().getColor(R.color.taurus_color);
                break;
            case "Gemini":
                color=getResources().getColor(R.color.gemini_color);
                break;
            case "Cancer":
                color=getResources().getColor(R.color.cancer_color);
                break;
            case "Leo":
                color=getResources().getColor(R.color.leo_color);
                break;
            case "Virgo":
                color=getResources().getColor(R.color.virgo_color);
                break;
            case "Libra":
                color=getResources().getColor(R.color.libra_color);
                break;
            case "Scorpio":
                color=getResources().getColor(R.color.scorpio_color);
                break;
            case "Sagittarius":
                color=getResources().getColor(R.color.sagittarius_color);
                break;
            case "Capricorn":
                color=getResources().getColor(R.color.capricon_color);
                break;
            case "Ascendant":
                color=getResources().getColor(R.color.ascendant_text_color);
                break;
            case "Saturn":
                color=getResources().getColor(R.color.saturn_text_color);
                break;
            case "Sun":
                color=getResources().getColor(R.color.sun_text_color);
                break;
            case "Moon":
                color=getResources().getColor(R.color.moon_text_color);
                break;
            case "Mercury":
                color=getResources().getColor(R.color.mercury_text_color);
                break;
            case "Venus":
                color=getResources().getColor(R.color.venus_text_color);
                break;
            case "Mars":
                color=getResources().getColor(R.color.mars_text_color);
                break;
            case "Jupiter":
                color=getResources().getColor(R.color.jupiter_text_color);
                break;
            case "Conjunction":
                // Sextile and Trine share one background color, and Square and Opposition share
                // another.
                color=getResources().getColor(R.color.synastry_background_color);
                break;
            case "Sextile":
                color=getResources().getColor(R.color.solar_return_background_color);
                break;
            case "Square":
                color=getResources().getColor(R.color.transists_background_color);
                break;
            case "Trine":
                color=getResources().getColor(R.color.solar_return_background_color);
                break;
            case "Opposition":
                color=getResources().getColor(R.color.transists_background_color);
                break;
                // Returning a real color here rather than 0 means an unknown name gets a visible
                // color, not a transparent one.
                default:
                color=getResources().getColor(R.color.sun_text_color);
                break;

        }
        return color;
    }


    /**
     * Uses the same cases as getColor and returns the same colors for signs and bodies. Only the
     * five aspects differ: they map to text colors instead of background colors, so setText can
     * pair duration's background with a matching text color.
     */
    private int getTextColor(String aspectsData) {
        int color = 0;
        switch(aspectsData) {
            case "Aquarius":
                color=getResources().getColor(R.color.aquarius_color);
                break;
            case "Pisces":
                color=getResources().getColor(R.color.pisces_color);
                break;
            case "Aries":
                color=getResources().getColor(R.color.aries_color);
                break;
            case "Taurus":
                color=getResources().getColor(R.color.taurus_color);
                break;
            case "Gemini":
                color=getResources().getColor(R.color.gemini_color);
                break;
            case "Cancer":
                color=getResources().getColor(R.color.cancer_color);
                break;
            case "Leo":
                color=getResources().getColor(R.color.leo_color);
                break;
            case "Virgo":
                color=getResources().getColor(R.color.virgo_color);
                break;
            case "Libra":
                color=getResources().getColor(R.color.libra_color);
                break;
            case "Scorpio":
                color=getResources().getColor(R.color.scorpio_color);
                break;
            case "Sagittarius":
                color=getResources().getColor(R.color.sagittarius_color);
                break;
            case "Capricorn":
                color=getResources().getColor(R.color.capricon_color);
                break;
            case "Ascendant":
                color=getResources().getColor(R.color.ascendant_text_color);
                break;
            case "Saturn":
                color=getResources().getColor(R.color.saturn_text_color);
                break;
            case "Sun":
                color=getResources().getColor(R.color.sun_text_color);
                break;
            case "Moon":
                color=getResources().getColor(R.color.moon_text_color);
                break;
            case "Mercury":
                color=getResources().getColor(R.color.mercury_text_color);
                break;
            case "Venus":
                color=getResources().getColor(R.color.venus_text_color);
                break;
            case "Mars":
                color=getResources().getColor(R.color.mars_text_color);
                break;
            case "Jupiter":
                color=getResources().getColor(R.color.jupiter_text_color);
                break;
            // Pairs with synastry_background_color in getColor, so the Conjunction text color and
            // background come from matching resource names; the other aspects follow the same
            // pattern.
            case "Conjunction":
                color=getResources().getColor(R.color.synastry_text_color);
                break;
            case "Sextile":
                color=getResources().getColor(R.color.solar_text_color);
                break;
            case "Square":
                color=getResources().getColor(R.color.transists_text_color);
                break;
            case "Trine":
                color=getResources().getColor(R.color.solar_text_color);
                break;
            case "Opposition":
                color=getResources().getColor(R.color.transists_text_color);
                break;
            // Names with no case, including any aspect outside the five listed, get the sun color.
            default:
                color=getResources().getColor(R.color.sun_text_color);
                break;

        }
        return color;
    }

}
