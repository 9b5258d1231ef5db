/*
 * Lists aspects between solar return planets and natal planets, one table row per
 * SolarReturnPlanetAspectsModel. Each row shows the two planets' shortened names plus the symbols
 * and colours that CommonFuctions looks up with the activity. It also shows the aspect type with
 * its own symbol and colour, and the orb. Items arrive through ListAdapter and are diffed with the
 * supplied callback.
 */
package com.sellara.valmevo.adapter.solarReturn;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.AspectTableLayoutItemTableformateBinding;
import com.sellara.valmevo.model.solarReturn.SolarReturnPlanetAspectsModel;
import com.sellara.valmevo.utils.CommonFuctions;

public class SolarReturnAspectListAdapter extends ListAdapter<SolarReturnPlanetAspectsModel, SolarReturnAspectListAdapter.MyViewHolder> {

    private Activity activity;

    public SolarReturnAspectListAdapter(@NonNull DiffUtil.ItemCallback<SolarReturnPlanetAspectsModel> diffCallback, Activity activity) {
        super(diffCallback);
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View     view   = LayoutInflater.from(parent.getContext()).inflate(R.layout.aspect_table_layout_item_tableformate, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Only the position is passed; the holder fetches the item itself through the adapter's
        // getItem.
        holder.bind(position);
    }


    /**
     * A non-static inner class, so it can call the adapter's getItem and use its activity.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private AspectTableLayoutItemTableformateBinding binding;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = AspectTableLayoutItemTableformateBinding.bind(itemView);
            // The cardview is hidden once per holder, and bind never changes it, so it stays
            // hidden when rows are reused.
            binding.cardview.setVisibility(View.GONE);


        }

        public void bind(int position) {
            SolarReturnPlanetAspectsModel planetAspectDataPojo = getItem(position);
            // The name is cut to its first three characters, for example "Jupiter" becomes "Jup".
            // A name shorter than three characters throws StringIndexOutOfBoundsException.
            binding.firstPlanetName.setText(planetAspectDataPojo.getSolar_return_planet().substring(0, 3));
            binding.firstPlanetSymbol.setText(CommonFuctions.getPlanetSymbol(planetAspectDataPojo.getSolar_return_planet(), activity));
            binding.firstPlanetSymbol.setTextColor(CommonFuctions.getColor(planetAspectDataPojo.getSolar_return_planet(), activity));


            binding.secondPlanetName.setText(planetAspectDataPojo.getNatal_planet().substring(0, 3));
            binding.secondPlanetSymbol.setText(CommonFuctions.getPlanetSymbol(planetAspectDataPojo.getNatal_planet(), activity));
            binding.secondPlanetSymbol.setTextColor(CommonFuctions.getColor(planetAspectDataPojo.getNatal_planet(), activity));


            // The aspect type is both the label and the key for the symbol and colour lookups used
            // for planets.
            binding.aspectplanet.setText(planetAspectDataPojo.getType());
            binding.aspectSymbol.setText(CommonFuctions.getPlanetSymbol(planetAspectDataPojo.getType(), activity));
            binding.aspectSymbol.setTextColor(CommonFuctions.getColor(planetAspectDataPojo.getType(), activity));


            // Concatenating with an empty string turns the orb into its text form before it is
            // set.
            binding.orb.setText("" + planetAspectDataPojo.getOrb());

        }


    }


}
