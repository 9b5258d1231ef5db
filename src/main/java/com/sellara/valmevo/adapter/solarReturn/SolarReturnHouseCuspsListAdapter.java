/*
 * Lists the house cusps of a solar return chart, one row per Houses item. A row shows the cusp's
 * degree within its sign, the sign's abbreviation, symbol and colour, and an ordinal house label.
 * It also shows the sign's element and modality, each with a background chosen by its value. The
 * static helpers formattedDegree and padZero format the degree, and getHouse builds the ordinal
 * from the activity's string resources.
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
import com.sellara.valmevo.databinding.SolarHouseCupsItemBinding;
import com.sellara.valmevo.model.house.Houses;
import com.sellara.valmevo.utils.CommonFuctions;

public class SolarReturnHouseCuspsListAdapter extends ListAdapter<Houses, SolarReturnHouseCuspsListAdapter.MyViewHolder> {

    private Activity activity;


    public SolarReturnHouseCuspsListAdapter(@NonNull DiffUtil.ItemCallback<Houses> diffCallback, Activity activity) {
        super(diffCallback);
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View     view   = LayoutInflater.from(parent.getContext()).inflate(R.layout.solar_house_cups_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(position);
    }


    /**
     * A non-static inner class, so bind can call the adapter's getItem and getHouse and use its
     * activity.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {


        private SolarHouseCupsItemBinding binding;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = SolarHouseCupsItemBinding.bind(itemView);
        }

        public void bind(int position) {
            Houses houses = getItem(position);


            // For example, a cusp at 45.5 is shown as 15°30′ (see formattedDegree).
            binding.degree.setText(formattedDegree(houses.getDegree()));


            // The first three characters of the sign name are shown; a sign name shorter than
            // three characters throws StringIndexOutOfBoundsException.
            binding.sign.setText(houses.getSign().substring(0, 3));
            binding.signSymbol.setText(CommonFuctions.getPlanetSymbol(houses.getSign(), activity));
            binding.signSymbol.setTextColor(CommonFuctions.getColor(houses.getSign(), activity));




            // The house number is turned into a string so the switch in getHouse can match "1" to
            // "12".
            String houseName = getHouse(String.valueOf(houses.getHouse()));
            // House 2 gives "2", the nd resource and the house resource, separated by one space. A
            // number outside 1 to 12 leaves only the space and the house word.
            binding.house.setText(houseName + " " + activity.getResources().getString(R.string.house));






            // Element and modality text both come from CommonFuctions, looked up by sign name.
            binding.element.setText(CommonFuctions.getElement(houses.getSign(),activity));
            binding.modality.setText(CommonFuctions.getModality(houses.getSign(),activity));



            // Each check compares against the English word and the localized resource, so either
            // spelling matches. Cardinal uses imm_background, Fixed uses fix_background, and any
            // other text, including unmatched values, uses mut_background.
            if ((CommonFuctions.getModality(houses.getSign(),activity).equalsIgnoreCase("Cardinal")) || (CommonFuctions.getModality(houses.getSign(),activity).equalsIgnoreCase(activity.getResources().getString(R.string.cardinal)))) {
                binding.modality.setBackgroundResource(R.drawable.imm_background);
            } else if ((CommonFuctions.getModality(houses.getSign(),activity).equalsIgnoreCase("Fixed")) || (CommonFuctions.getModality(houses.getSign(),activity).equalsIgnoreCase(activity.getResources().getString(R.string.fixed)))) {
                binding.modality.setBackgroundResource(R.drawable.fix_background);
            } else
                binding.modality.setBackgroundResource(R.drawable.mut_background);


            // Fire, Earth and Air get their own backgrounds; any other element text falls through
            // to water_background.
            if ((CommonFuctions.getElement(houses.getSign(),activity).equalsIgnoreCase("Fire")) || (CommonFuctions.getElement(houses.getSign(),activity).equalsIgnoreCase(activity.getResources().getString(R.string.fire)))) {
                binding.element.setBackgroundResource(R.drawable.fir_background);
            } else if ((CommonFuctions.getElement(houses.getSign(),activity).equalsIgnoreCase("Earth")) || (CommonFuctions.getElement(houses.getSign(),activity).equalsIgnoreCase(activity.getResources().getString(R.string.earth)))) {
                binding.element.setBackgroundResource(R.drawable.earth_background);
            } else if ((CommonFuctions.getElement(houses.getSign(),activity).equalsIgnoreCase("Air")) || (CommonFuctions.getElement(houses.getSign(),activity).equalsIgnoreCase(activity.getResources().getString(R.string.air)))) {
                binding.element.setBackgroundResource(R.drawable.air_background);
            } else
                binding.element.setBackgroundResource(R.drawable.water_background);


        }

    }

    /**
     * A negative longitude is made positive first. The whole degrees mod 30 give the degree within
     * the sign, and the truncated fraction times 60 gives the minutes. For example, 45.5 gives 45
     * % 30 = 15 and 0.5 * 60 = 30, so "15°30′"; -12.25 gives 12 and 15, so "12°15′".
     */
    private static String formattedDegree(double degree) {
        if (degree < 0) {
            degree *= (-1);
        }
        int    temp       = (int) degree;
        int    planetDegree = (int) ((degree - temp) * 60);
        String d          = padZero(temp % 30);
        String m          = padZero(planetDegree);
        // %1$s and %2$s are filled with degrees and minutes, followed by the degree sign and the
        // prime sign.
        String pFinalDegreeString = "%1$s\u00B0%2$s\u2032";
        return String.format(pFinalDegreeString, d, m);
    }

    /**
     * Values above 9 are returned as they are, and smaller ones get a leading zero, for example 7
     * becomes "07". formattedDegree only passes non-negative values.
     */
    private static String padZero(int TimeZoneNo) {
        if (TimeZoneNo > 9)
            return "" + TimeZoneNo;
        else
            return "0" + TimeZoneNo;
    }


    /**
     * Maps "1" to "12" to the number followed by an ordinal suffix resource: st, nd and rd for 1
     * to 3 and th for 4 to 12. Any other string returns empty.
     */
    private String getHouse(String i) {
        switch (i) {
            case "1":
                return i + activity.getResources().getString(R.string.st);

            case "2":
                return i + activity.getResources().getString(R.string.nd);

            case "3":
                return i + activity.getResources().getString(R.string.rd);

            case "4":
                return i + activity.getResources().getString(R.string.th);

            case "5":
                return i + activity.getResources().getString(R.string.th);

            case "6":
                return i + activity.getResources().getString(R.string.th);

            case "7":
                return i + activity.getResources().getString(R.string.th);
            case "8":
                return i + activity.getResources().getString(R.string.th);
            case "9":
                return i + activity.getResources().getString(R.string.th);
            case "10":
                return i + activity.getResources().getString(R.string.th);
            case "11":
                return i + activity.getResources().getString(R.string.th);
            case "12":
                return i + activity.getResources().getString(R.string.th);
        }
        return "";
    }




}
