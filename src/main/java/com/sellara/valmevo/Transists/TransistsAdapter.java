/*
 * Binds a list of daily transit records to RecyclerView rows. Each row shows two planet names with
 * their symbols, an aspect symbol, a category label, start and end times and an orb.
 * onCreateViewHolder inflates a row, and MyViewHolder caches its views. onBindViewHolder fills
 * those views from the record at that position, using four private switch-based lookups that turn
 * planet, sign and aspect names into colors or labels. Tapping a row packs the record's fields
 * into a Bundle and opens TransitsRecyclerviewActivity with a shared-element scene transition
 * built from the row's views.
 */
package com.sellara.valmevo.Transists;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class TransistsAdapter extends RecyclerView.Adapter<TransistsAdapter.MyViewHolder> {

    /**
     * The caller's list, kept by reference; getItemCount and binding read it live, so the caller
     * must notify the adapter after changing it.
     */
    private List<TransistsDailyPojo> dataList;
    /**
     * Shared-element pairs rebuilt on every row click; each links one row view to the transition
     * name it should match in the opened screen.
     */
    Pair<View, String> firstPlanetPair, sharedPair10, sharedPair11, firstSymbolPair, secondPlanetPair, secondSymbolPair, aspectsPair, durationPair, extraPair, orbPair, layoutPair;
    /**
     * Used for color and string resources and to start the detail screen; it is cast to Activity
     * when binding and on click, so a non-Activity context fails with ClassCastException.
     */
    Context context;
    /**
     * Transition options from the most recent click, replaced on each tap.
     */
    ActivityOptionsCompat option;

    public TransistsAdapter(List<TransistsDailyPojo> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; the parent is
     * still passed so the row's layout params are generated from it.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transists_recycler_daily_item, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Record for this row; the switch lookups below throw NullPointerException if its planet
        // or aspect string is null.
        final TransistsDailyPojo dailyPojo = dataList.get(position);

        holder.firstPlanet.setText(dailyPojo.getFirstPlanet());
        // The symbol text comes from CommonFuctions while its color comes from getColor, so a name
        // missing from getColor's cases still gets a symbol but falls back to the Sun color.
        holder.firstSymbol.setText(CommonFuctions.getPlanetSymbol(dailyPojo.getFirstPlanet(), (Activity) context));
        holder.firstSymbol.setTextColor(getColor(dailyPojo.getFirstPlanet()));

        holder.secondPlanet.setText(dailyPojo.getSecondPlanet());
        holder.secondSymbol.setText(CommonFuctions.getPlanetSymbol(dailyPojo.getSecondPlanet(), (Activity) context));
        holder.secondSymbol.setTextColor(getColor(dailyPojo.getSecondPlanet()));

        // The aspect name goes through the same symbol lookup used for planets, but its color
        // comes from getTextColor rather than getColor.
        holder.aspects.setText(CommonFuctions.getPlanetSymbol(dailyPojo.getAspects(), (Activity) context));
        holder.aspects.setTextColor(getTextColor(dailyPojo.getAspects()));

        // The duration button pairs the aspect's background color from getColor with its text
        // color from getTextColor; for "Trine" that is solar_return_background_color behind
        // solar_text_color.
        holder.duration.setBackgroundColor(getColor(dailyPojo.getAspects()));
        holder.duration.setTextColor(getTextColor(dailyPojo.getAspects()));

        // The extra button shows the aspect's category word on a matching color, e.g. "Square"
        // gives "Challenging" on challenging_text_color; an aspect outside the five named ones
        // gets its first three letters and color 0, which Android treats as transparent.
        holder.extra.setText(getHarmony(dailyPojo.getAspects()));
        holder.extra.setBackgroundColor(getPlanetName(dailyPojo.getAspects()));

        holder.startTime.setText(dailyPojo.getStartTime());
        holder.endTime.setText(dailyPojo.getEndTime());


        // The label is the orb string resource, one space, then the record's orb value exactly as
        // stored.
        holder.orb.setText(context.getResources().getString(R.string.orb) + " " + dailyPojo.getOrb());

        // The listener captures this bind's position and holder, and re-reads dataList at that
        // position when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Extras keys are plain string literals, so whatever reads them must use the same
                // spelling and case, including the lowercase "start" and "end".
                Bundle bundle = new Bundle();
                bundle.putString("FIRST_PLANET", dataList.get(position).getFirstPlanet());
                bundle.putString("ASPECTS", dataList.get(position).getAspects());
                bundle.putString("SECOND_PLANET", dataList.get(position).getSecondPlanet());
                bundle.putString("ORB", dataList.get(position).getOrb());
                bundle.putString("start", dataList.get(position).getStartTime());
                bundle.putString("end", dataList.get(position).getEndTime());


                // Each transition name here must equal the transitionName of the matching view in
                // the opened screen's layout for that view to animate between the two screens.
                firstPlanetPair = Pair.create(holder.firstPlanet, "firstPlanet");
                firstSymbolPair = Pair.create(holder.firstSymbol, "firstSymbol");
                secondPlanetPair = Pair.create(holder.secondPlanet, "secondPlanet");
                secondSymbolPair = Pair.create(holder.secondSymbol, "secondSymbol");
                aspectsPair = Pair.create(holder.aspects, "aspects");
                durationPair = Pair.create(holder.duration, "duration");
                extraPair = Pair.create(holder.extra, "extra");
                orbPair = Pair.create(holder.orb, "orb");
                layoutPair = Pair.create(holder.layout, "layout");

                // Nine pairs go into the scene transition; the context, cast to Activity, supplies
                // the window the transition starts from.
                option = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, firstPlanetPair, firstSymbolPair, secondPlanetPair, secondSymbolPair, aspectsPair, durationPair, extraPair, orbPair, layoutPair);
                Intent i = new Intent(context, TransitsRecyclerviewActivity.class);
                i.putExtras(bundle);
                // Passing option.toBundle() is what applies the shared-element transition; without
                // it the screen opens with the default window animation.
                context.startActivity(i, option.toBundle());

            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the live list on every call.
        return dataList.size();
    }


    /**
     * Looks up every row view once when the holder is created, so binding does not search the
     * hierarchy again; the casts fail if a layout id points to a view of another type.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView firstPlanet, firstSymbol, secondPlanet, secondSymbol, aspects, title, details;
        FancyButton exact, orb, extra, duration;
        LinearLayout layout;
        TextView startTime, endTime;

        public MyViewHolder(View view) {
            super(view);
            firstPlanet = (TextView) view.findViewById(R.id.firstPlanet);
            firstSymbol = (TextView) view.findViewById(R.id.firstSymbol);
            secondPlanet = (TextView) view.findViewById(R.id.secondPlanet);
            secondSymbol = (TextView) view.findViewById(R.id.secondSymbol);
            aspects = (TextView) view.findViewById(R.id.aspectSymbol);
            title = (TextView) view.findViewById(R.id.title);
            details = (TextView) view.findViewById(R.id.details);
            exact = (FancyButton) view.findViewById(R.id.exact);
            orb = (FancyButton) view.findViewById(R.id.orb);
            duration = (FancyButton) view.findViewById(R.id.duration);
            extra = (FancyButton) view.findViewById(R.id.extra);
            layout = (LinearLayout) view.findViewById(R.id.main);
            startTime = (TextView) view.findViewById(R.id.startTime);
            endTime = (TextView) view.findViewById(R.id.endTime);
        }
    }

    /**
     * Maps an aspect name to the color behind the extra button's category label; any name other
     * than the five aspects leaves the result at 0.
     */
    private int getPlanetName(String value) {
        int changeTypeFace = 0;
        switch (value) {
            case "Conjunction":
                changeTypeFace = context.getResources().getColor(R.color.dynamic_text_color);
                break;
            case "Opposition":
                changeTypeFace = context.getResources().getColor(R.color.tension_text_color);

                break;
            case "Square":
                changeTypeFace = context.getResources().getColor(R.color.challenging_text_color);

                break;
            case "Trine":
                changeTypeFace = context.getResources().getColor(R.color.harmony_text_color);

                break;
            case "Sextile":
                changeTypeFace = context.getResources().getColor(R.color.opportunities_text_color);

                break;
        }

        return changeTypeFace;
    }

    /**
     * Turns an aspect name into the category word shown on the extra button; "Ascendant" becomes
     * "Asc", and any other unlisted name is cut to its first three characters, so "Jupiter" gives
     * "Jup".
     */
    private String getHarmony(String planetName) {
        String value = planetName;
        switch (planetName) {
            case "Conjunction":
                value = "Dynamic";
                break;
            case "Opposition":
                value = "Tension";
                break;
            case "Square":
                value = "Challenging";
                break;
            case "Trine":
                value = "Harmony";
                break;
            case "Sextile":
                value = "Opportunities";
                break;
            case "Ascendant":
                value = "Asc";
                break;
            // substring(0, 3) throws StringIndexOutOfBoundsException for a name shorter than three
            // characters.
            default:
                value = planetName.substring(0, 3);
                break;
        }
        return value;
    }

    /**
     * Returns a color for an aspect, zodiac sign, Ascendant or planet name; it colors the planet
     * symbols and the duration background. Opposition and Square share one color, as do Trine and
     * Sextile.
     */
    private int getColor(String value) {
        int changeTypeFace = 0;

        switch (value) {
            case "Conjunction":
                changeTypeFace = context.getResources().getColor(R.color.synastry_background_color);
                break;
            case "Opposition":
                changeTypeFace = context.getResources().getColor(R.color.transists_background_color);

                break;
            case "Square":
                changeTypeFace = context.getResources().getColor(R.color.transists_background_color);
                break;
            case "Trine":
                changeTypeFace = context.getResources().getColor(R.color.solar_return_background_color);

                break;
            case "Sextile":
                changeTypeFace = context.getResources().getColor(R.color.solar_return_background_color);
                break;

            case "Aries":
                changeTypeFace = context.getResources().getColor(R.color.aries_color);
                break;
            case "Taurus":
                changeTypeFace = context.getResources().getColor(R.color.taurus_color);
                break;

            case "Gemini":
                changeTypeFace = context.getResources().getColor(R.color.gemini_color);
                break;
            case "Cancer":
                changeTypeFace = context.getResources().getColor(R.color.cancer_color);
                break;
            case "Leo":
                changeTypeFace = context.getResources().getColor(R.color.leo_color);
                break;
            case "Virgo":
                changeTypeFace = context.getResources().getColor(R.color.virgo_color);
                break;
            case "Libra":
                changeTypeFace = context.getResources().getColor(R.color.libra_color);
                break;
            case "Scorpio":
                changeTypeFace = context.getResources().getColor(R.color.scorpio_color);
                break;
            case "Sagittarius":
                changeTypeFace = context.getResources().getColor(R.color.sagittarius_color);
                break;
            case "Capricorn":
                changeTypeFace = context.getResources().getColor(R.color.capricon_color);
                break;

            case "Aquarius":
                changeTypeFace = context.getResources().getColor(R.color.aquarius_color);
                break;
            case "Pisces":
                changeTypeFace = context.getResources().getColor(R.color.pisces_color);

                break;

            case "Ascendant":

                changeTypeFace = context.getResources().getColor(R.color.ascendant_text_color);
                break;

            case "Sun":
                changeTypeFace = context.getResources().getColor(R.color.sun_text_color);
                break;
            case "Moon":
                changeTypeFace = context.getResources().getColor(R.color.moon_text_color);
                break;
            case "Mercury":
                changeTypeFace = context.getResources().getColor(R.color.mercury_text_color);
                break;
            case "Venus":
                changeTypeFace = context.getResources().getColor(R.color.venus_text_color);
                break;
            case "Mars":
                changeTypeFace = context.getResources().getColor(R.color.mars_text_color);
                break;
            case "Jupiter":
                changeTypeFace = context.getResources().getColor(R.color.jupiter_text_color);
                break;
            case "Saturn":
                changeTypeFace = context.getResources().getColor(R.color.saturn_text_color);
                break;
            // Unlisted names, such as "Uranus" or an unknown string, land here and share the Sun
            // color.
            default:
                changeTypeFace = context.getResources().getColor(R.color.sun_text_color);
                break;
        }

        return changeTypeFace;
    }

    /**
     * Mirrors getColor's sign, Ascendant and planet cases and its default, but maps the five
     * aspects to text colors instead of background colors; it colors the aspect symbol and the
     * duration text.
     */
    private int getTextColor(String value) {
        int changeTypeFace = 0;

        switch (value) {
            case "Conjunction":
                changeTypeFace = context.getResources().getColor(R.color.synastry_text_color);
                break;
            case "Opposition":
                changeTypeFace = context.getResources().getColor(R.color.transists_text_color);

                break;
            case "Square":
                changeTypeFace = context.getResources().getColor(R.color.transists_text_color);
                break;
            case "Trine":
                changeTypeFace = context.getResources().getColor(R.color.solar_text_color);

                break;
            case "Sextile":
                changeTypeFace = context.getResources().getColor(R.color.solar_text_color);
                break;

            case "Aries":
                changeTypeFace = context.getResources().getColor(R.color.aries_color);
                break;
            case "Taurus":
                changeTypeFace = context.getResources().getColor(R.color.taurus_color);
                break;

            case "Gemini":
                changeTypeFace = context.getResources().getColor(R.color.gemini_color);
                break;
            case "Cancer":
                changeTypeFace = context.getResources().getColor(R.color.cancer_color);
                break;
            case "Leo":
                changeTypeFace = context.getResources().getColor(R.color.leo_color);
                break;
            case "Virgo":
                changeTypeFace = context.getResources().getColor(R.color.virgo_color);
                break;
            case "Libra":
                changeTypeFace = context.getResources().getColor(R.color.libra_color);
                break;
            case "Scorpio":
                changeTypeFace = context.getResources().getColor(R.color.scorpio_color);
                break;
            case "Sagittarius":
                changeTypeFace = context.getResources().getColor(R.color.sagittarius_color);
                break;
            case "Capricorn":
                changeTypeFace = context.getResources().getColor(R.color.capricon_color);
                break;

            case "Aquarius":
                changeTypeFace = context.getResources().getColor(R.color.aquarius_color);
                break;
            case "Pisces":
                changeTypeFace = context.getResources().getColor(R.color.pisces_color);

                break;

            case "Ascendant":

                changeTypeFace = context.getResources().getColor(R.color.ascendant_text_color);
                break;

            case "Sun":
                changeTypeFace = context.getResources().getColor(R.color.sun_text_color);
                break;
            case "Moon":
                changeTypeFace = context.getResources().getColor(R.color.moon_text_color);
                break;
            case "Mercury":
                changeTypeFace = context.getResources().getColor(R.color.mercury_text_color);
                break;
            case "Venus":
                changeTypeFace = context.getResources().getColor(R.color.venus_text_color);
                break;
            case "Mars":
                changeTypeFace = context.getResources().getColor(R.color.mars_text_color);
                break;
            case "Jupiter":
                changeTypeFace = context.getResources().getColor(R.color.jupiter_text_color);
                break;
            case "Saturn":
                changeTypeFace = context.getResources().getColor(R.color.saturn_text_color);
                break;
            default:
                changeTypeFace = context.getResources().getColor(R.color.sun_text_color);
                break;
        }

        return changeTypeFace;
    }

}
