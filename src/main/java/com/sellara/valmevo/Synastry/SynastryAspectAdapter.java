/*
 * Binds a list of AspectsTablePojo rows into a RecyclerView aspect table, one row per entry. Each
 * row alternates its background and shows three-letter planet names, the aspect name, the orb, and
 * symbols coloured through CommonFuctions helpers keyed by planet or aspect name. The context must
 * be an Activity, because each helper call casts it to one.
 */
package com.sellara.valmevo.Synastry;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;
import com.sellara.valmevo.model.natalChart.AspectsTablePojo;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.List;

public class SynastryAspectAdapter extends RecyclerView.Adapter<SynastryAspectAdapter.MyViewHolder> {

    private List<AspectsTablePojo> dataList;
    private Context context;

    /**
     * The list is stored by reference, so the row count follows whatever the list holds when
     * RecyclerView next calls getItemCount.
     */
    public SynastryAspectAdapter(final List<AspectsTablePojo> dataList, final Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.aspect_table_layout_item_tableformate, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Rows alternate colours by position: row 0 is white, row 1 light grey, row 2 white again.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#f3f3f3"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // With an empty list getItemCount is 0, so rows are normally bound only while data exists.
        if (!dataList.isEmpty()) {
            final AspectsTablePojo aspectsTablePojo = dataList.get(position);
            // Planet names are cut to their first three characters, so each short name must be at
            // least three characters long or substring throws; a five-letter name shows only its
            // first three letters.
            holder.planet1.setText(CommonFuctions.getShortPlanetName(aspectsTablePojo.getFirstPlanet(), (Activity) context).substring(0, 3));
            holder.planet2.setText(CommonFuctions.getShortPlanetName(aspectsTablePojo.getSecondPlanet(), (Activity) context).substring(0, 3));
            // The aspect name goes through the same short-name lookup but is not truncated, and
            // the orb is shown as the text stored on the row.
            holder.aspects.setText(CommonFuctions.getShortPlanetName(aspectsTablePojo.getAspects(), (Activity) context));
            holder.orb.setText(aspectsTablePojo.getOrb());
            // The symbol and colour for each planet and for the aspect are looked up from the same
            // name, through getPlanetSymbol and getColor.
            holder.planet1Symbol.setText(CommonFuctions.getPlanetSymbol(aspectsTablePojo.getFirstPlanet(), (Activity) context));
            holder.planet1Symbol.setTextColor(CommonFuctions.getColor(aspectsTablePojo.getFirstPlanet(), (Activity) context));
            holder.planet2Symbol.setText(CommonFuctions.getPlanetSymbol(aspectsTablePojo.getSecondPlanet(), (Activity) context));
            holder.planet2Symbol.setTextColor(CommonFuctions.getColor(aspectsTablePojo.getSecondPlanet(), (Activity) context));
            holder.aspectSymbol.setText(CommonFuctions.getPlanetSymbol(aspectsTablePojo.getAspects(), (Activity) context));
            holder.aspectSymbol.setTextColor(CommonFuctions.getColor(aspectsTablePojo.getAspects(), (Activity) context));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView planet1, planet2, orb, aspects, harmonyName, aspectSymbol, planet1Symbol, planet2Symbol;
        LinearLayout itemBackground;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            planet1 = itemView.findViewById(R.id.firstPlanetName);
            orb = itemView.findViewById(R.id.orb);
            planet2 = itemView.findViewById(R.id.secondPlanetName);
            planet1Symbol = itemView.findViewById(R.id.firstPlanetSymbol);
            planet2Symbol = itemView.findViewById(R.id.secondPlanetSymbol);
            aspectSymbol = itemView.findViewById(R.id.aspectSymbol);
            aspects = itemView.findViewById(R.id.aspectplanet);
            harmonyName = itemView.findViewById(R.id.HarmonyName);
            cardView = itemView.findViewById(R.id.cardview);
            // The card container is hidden on every row as soon as the holder is created.
            cardView.setVisibility(View.GONE);
        }
    }
}
