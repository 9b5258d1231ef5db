/*
 * Turns each PlanetaryPojo of the given list into one row of the natal planet table.
 * onCreateViewHolder inflates the row layout, MyViewHolder finds its five text views once, and
 * onBindViewHolder fills them from the item at that position. The list is kept by reference, so
 * the rows and the count follow its contents at bind time; a change shows after the caller
 * notifies the adapter.
 */
package com.sellara.valmevo.adapter.natalChart;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;
import com.sellara.valmevo.model.natalChart.PlanetaryPojo;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.List;

/**
 * Rows of the natal planet table: planet (symbol and name, "R" when retrograde), degree within
 * the sign, sign and house. The list is the caller's and is read at bind time.
 */
public class PlanetaryPositionAdapterNew extends RecyclerView.Adapter<PlanetaryPositionAdapterNew.MyViewHolder> {

    private final List<PlanetaryPojo> dataList;
    private final Activity activity;

    public PlanetaryPositionAdapterNew(List<PlanetaryPojo> dataList, Activity activity) {
        this.dataList = dataList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.natal_planetary_position_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PlanetaryPojo planet = dataList.get(position);
        // The symbol is looked up from the planet's name, not read from the item.
        holder.planetSymbol.setText(CommonFuctions.getPlanetSymbol(planet.getName(), activity));
        // A retrograde planet gets " (R)" after its name, e.g. "Mars" shows as "Mars (R)".
        holder.planetName.setText(planet.isRetro() ? planet.getName() + " (R)" : planet.getName());
        // Degree, sign and house go to setText as the item returns them; no formatting happens
        // here.
        holder.planetDegree.setText(planet.getDegree());
        holder.planetSign.setText(planet.getSign());
        holder.planetHouse.setText(planet.getHouse());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's views so findViewById runs once per created row, not on every bind.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView planetSymbol, planetName, planetDegree, planetSign, planetHouse;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            planetSymbol = itemView.findViewById(R.id.planetSymbol);
            planetName = itemView.findViewById(R.id.planetName);
            planetDegree = itemView.findViewById(R.id.planetDegree);
            planetSign = itemView.findViewById(R.id.planetSign);
            planetHouse = itemView.findViewById(R.id.planetHouse);
        }
    }
}
