/*
 * Shows country names in a RecyclerView through ListAdapter, which uses the supplied DiffUtil
 * callback to work out item changes when a new list is submitted. Each row's click hands its
 * CountryModel to the CountrySelection listener given at construction.
 */
package com.sellara.valmevo.adapter.placeSelectionModify;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.PlaceSelectionCountryModifyBinding;
import com.sellara.valmevo.model.placeSelectionModify.CountryModel;

public class PlaceSelectionModifyListAdapter extends ListAdapter<CountryModel, PlaceSelectionModifyListAdapter.MyViewHolder> {

    private CountrySelection countrySelection;

    public PlaceSelectionModifyListAdapter(@NonNull DiffUtil.ItemCallback<CountryModel> diffCallback,CountrySelection countrySelection) {
        super(diffCallback);
        this.countrySelection = countrySelection;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.place_selection_country_modify,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // getItem reads from the list most recently submitted to the ListAdapter.
        CountryModel countryModel = getItem(position);
        holder.bind(countryModel);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private PlaceSelectionCountryModifyBinding binding;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row is bound once per holder with the generated view binding class, so
            // countryName is not looked up again on every bind.
            binding = PlaceSelectionCountryModifyBinding.bind(itemView);
        }

        public void bind(CountryModel countryModel){
            binding.countryName.setText(countryModel.getCountryName());
            // The listener is replaced on each bind so that a recycled row reports the country it
            // now shows, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countrySelection.onSelectCountry(countryModel);
                }
            });
        }
    }

    public interface CountrySelection{
        void onSelectCountry(CountryModel countryModel);
    }

}
