/*
 * Fills a RecyclerView list of aspect rows, each pairing two planets with the aspect between them,
 * a harmony badge and the orb text. Items arrive through ListAdapter, which compares submitted
 * lists with the DiffUtil callback the caller passes in. onBindViewHolder hands the item at a
 * position to MyViewHolder.bind. That method resolves theme colours, shortens planet names to
 * three characters, fetches symbols and colours from CommonFuctions, and sets the badge from
 * getHarmony and getHarmonyColor. Those two methods match aspect strings with the same chain of
 * conditions, so a label and its colour always come from the same branch.
 */
package com.sellara.valmevo.adapter.natalChart;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.AspectTableLayoutItemTableformateBinding;
import com.sellara.valmevo.model.natalChart.AspectsTablePojo;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.ThemePreference;

public class AspectsTableRecyclerViewAdapter extends ListAdapter<AspectsTablePojo, AspectsTableRecyclerViewAdapter.MyViewHolder> {

    // Adapter context used for theme-aware colour resolution
    private Context context;

    // Builds the adapter with DiffUtil-backed aspect table rows
    public AspectsTableRecyclerViewAdapter(@NonNull DiffUtil.ItemCallback<AspectsTablePojo> diffCallback, Context context) {
        super(diffCallback);
        // This context must be an Activity, because bind casts it to Activity on each
        // CommonFuctions call; any other Context throws ClassCastException when a row is bound.
        this.context = context;
    }

    // Inflates one planet-to-planet aspect table row for every visible aspect pair
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder binds this view with AspectTableLayoutItemTableformateBinding, so the
        // inflated layout must contain every view ID that binding requires, or the holder's
        // constructor throws.
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_aspect_table_layout_item_tableformate, parent, false);

        return new MyViewHolder(layout);
    }

    // Binds the current aspect table item into the row holder
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // getItem reads from the list most recently submitted to this ListAdapter.
        holder.bind(getItem(position));
    }

    // View holder for a single aspect row containing planet symbols, names, harmony badge and orb
    class MyViewHolder extends RecyclerView.ViewHolder {
        AspectTableLayoutItemTableformateBinding binding;

        // Caches the generated row binding for adapter bindings
        public MyViewHolder(View itemView) {
            super(itemView);
            binding = AspectTableLayoutItemTableformateBinding.bind(itemView);
        }

        // Fills row text, symbols, aspect colour and active theme colours from the aspect item
        public void bind(final AspectsTablePojo aspectsTablePojo) {
            // The theme is read again on each bind, so rows bound after a theme change use the new
            // colours, while rows that are not rebound keep the old ones. In the dark theme both
            // text colours are white.
            boolean lightTheme = ThemePreference.isLightTheme(context);
            int primaryTextColor = context.getResources().getColor(
                    lightTheme
                            ? R.color.settings_light_text_primary
                            : R.color.white
            );
            int secondaryTextColor = context.getResources().getColor(
                    lightTheme
                            ? R.color.settings_light_text_secondary
                            : R.color.white
            );
            int dividerColor = context.getResources().getColor(
                    lightTheme
                            ? R.color.settings_light_divider
                            : R.color.light_black
            );

            try {
                // A name longer than three characters is cut to three, so "Mercury" becomes "Mer",
                // while "Sun" is left as it is. The catch branch repeats the same lookup without
                // cutting it.
                if (CommonFuctions.getShortPlanetName(aspectsTablePojo.getFirstPlanet(), (Activity) context).length() > 3) {
                    binding.firstPlanetName.setText(CommonFuctions.getShortPlanetName(aspectsTablePojo.getFirstPlanet(), (Activity) context).substring(0, 3));
                } else {
                    binding.firstPlanetName.setText(CommonFuctions.getShortPlanetName(aspectsTablePojo.getFirstPlanet(), (Activity) context));
                }
            } catch (Exception e) {
                binding.firstPlanetName.setText(CommonFuctions.getShortPlanetName(aspectsTablePojo.getFirstPlanet(), (Activity) context));
                e.printStackTrace();
            }

            try {
                // This test is the reverse of the first name's test: a three-character name goes
                // to substring(0, 3), which returns it unchanged. Both names therefore end up with
                // at most three characters.
                if (CommonFuctions.getShortPlanetName(aspectsTablePojo.getSecondPlanet(), (Activity) context).length() < 3) {
                    binding.secondPlanetName.setText(CommonFuctions.getShortPlanetName(aspectsTablePojo.getSecondPlanet(), (Activity) context));
                } else {
                    binding.secondPlanetName.setText(CommonFuctions.getShortPlanetName(aspectsTablePojo.getSecondPlanet(), (Activity) context).substring(0, 3));
                }
            } catch (Exception e) {
                binding.secondPlanetName.setText(CommonFuctions.getShortPlanetName(aspectsTablePojo.getSecondPlanet(), (Activity) context));
                e.printStackTrace();
            }
            // The aspect name goes through the same short-name lookup as the planets, with no
            // three-character cut.
            binding.aspectplanet.setText(CommonFuctions.getShortPlanetName(aspectsTablePojo.getAspects(), (Activity) context));
            binding.orb.setText(aspectsTablePojo.getOrb());
            binding.firstPlanetName.setTextColor(primaryTextColor);
            binding.aspectplanet.setTextColor(primaryTextColor);
            binding.secondPlanetName.setTextColor(primaryTextColor);
            binding.orb.setTextColor(secondaryTextColor);
            // The badge label stays white in both themes because it sits on the coloured card set
            // below.
            binding.HarmonyName.setTextColor(context.getResources().getColor(R.color.white));
            // The divider is found by position as the root's second child, so reordering the row
            // layout would recolour a different view.
            binding.getRoot().getChildAt(1).setBackgroundColor(dividerColor);
            binding.firstPlanetSymbol.setText(CommonFuctions.getPlanetSymbol(aspectsTablePojo.getFirstPlanet(),(Activity) context));
            binding.firstPlanetSymbol.setTextColor(CommonFuctions.getColor(aspectsTablePojo.getFirstPlanet(),(Activity) context));
            binding.secondPlanetSymbol.setText(CommonFuctions.getPlanetSymbol(aspectsTablePojo.getSecondPlanet(),(Activity) context));
            binding.secondPlanetSymbol.setTextColor(CommonFuctions.getColor(aspectsTablePojo.getSecondPlanet(),(Activity) context));
            binding.aspectSymbol.setText(CommonFuctions.getPlanetSymbol(aspectsTablePojo.getAspects(),(Activity) context));
            binding.aspectSymbol.setTextColor(CommonFuctions.getColor(aspectsTablePojo.getAspects(),(Activity) context));

            // When an aspect matches no branch, the label becomes its first three characters and
            // the card gets colour 0.
            binding.HarmonyName.setText(getHarmony(aspectsTablePojo.getAspects()));
            binding.cardview.setCardBackgroundColor(getHarmonyColor(aspectsTablePojo.getAspects()));

        }
    }

    // Resolves the localized harmony label for conjunction, opposition, square, sextile or trine
    private String getHarmony(String aspects) {
        String harmony;
        // Each aspect is matched against its localized resource string and against fixed literal
        // spellings, so data in either form finds its branch. Conjunction maps to dynamic,
        // opposition to tension, square and semi square to challenging, sextile and semisextile to
        // opportunities, and trine to harmony.
        if (context.getResources().getString(R.string.conjunction).equals(aspects) || "Conjunction".equals(aspects)){
            harmony = context.getResources().getString(R.string.dynamic);
        } else if (context.getResources().getString(R.string.opposition).equals(aspects) || "Opposition".equals(aspects)){
            harmony = context.getResources().getString(R.string.tension);
        }else if ("Semi Square".equals(aspects) || context.getResources().getString(R.string.square).equals(aspects) || "Square".equals(aspects) || "Quadratura".equals(aspects) || context.getResources().getString(R.string.semi_square).equals(aspects)){
            harmony = context.getResources().getString(R.string.challenging);
        } else if (context.getResources().getString(R.string.semisextile).equals(aspects) || context.getResources().getString(R.string.sextile).equals(aspects) || "Semisextile".equals(aspects) || "Sextile".equals(aspects) || "Sextil".equals(aspects)){
            harmony = context.getResources().getString(R.string.opportunities);
        }else if (context.getResources().getString(R.string.trine).equals(aspects) || "Trine".equals(aspects) || "Trígono".equals(aspects)){
            harmony = context.getResources().getString(R.string.harmony);
        } else {
            // The fallback takes the first three characters, so an unmatched value that is null or
            // shorter than three characters throws here instead of returning a label.
            harmony = aspects.substring(0,3);
        }

        return harmony;
    }

    // Resolves the aspect badge colour, returning 0 for unknown aspect values
    private int getHarmonyColor(String aspects) {
        // These conditions mirror getHarmony branch for branch; changing one chain without the
        // other would pair a label with the wrong colour.
        int color = 0;
        if (context.getResources().getString(R.string.conjunction).equals(aspects) || "Conjunction".equals(aspects)){
            color = context.getResources().getColor(R.color.dynamic_text_color);
        } else if (context.getResources().getString(R.string.opposition).equals(aspects) || "Opposition".equals(aspects)){
            color = context.getResources().getColor(R.color.tension_text_color);
        }else if ("Semi Square".equals(aspects) || context.getResources().getString(R.string.square).equals(aspects) || "Square".equals(aspects) || "Quadratura".equals(aspects) || context.getResources().getString(R.string.semi_square).equals(aspects)){
            color = context.getResources().getColor(R.color.challenging_text_color);
        }else if (context.getResources().getString(R.string.semisextile).equals(aspects) || context.getResources().getString(R.string.sextile).equals(aspects) || "Semisextile".equals(aspects) || "Sextile".equals(aspects) || "Sextil".equals(aspects)){
            color = context.getResources().getColor(R.color.opportunities_text_color);
        }else if (context.getResources().getString(R.string.trine).equals(aspects) || "Trine".equals(aspects) || "Trígono".equals(aspects)){
            color = context.getResources().getColor(R.color.harmony_text_color);
        } else {
            // Colour 0 has zero alpha, so an unmatched aspect's card background is fully
            // transparent.
            color = 0;
        }

        return color;
    }
}
