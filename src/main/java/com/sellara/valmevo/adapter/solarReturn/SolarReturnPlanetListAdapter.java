/*
 * Shows a list of solar-return planet entries in a RecyclerView, one row per SRPlanetsModel.
 * ListAdapter holds the list and uses the supplied DiffUtil callback to work out which rows
 * change. onCreateViewHolder inflates the row layout, and the inner MyViewHolder wraps it in its
 * view binding. On each bind, the holder takes the item at that position and fills the planet,
 * sign, degree, retrograde, house, element and modality views. Symbols, colours and labels come
 * from CommonFuctions with the stored Activity, and the private helpers getHouse and
 * formattedDegree build the text.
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
import com.sellara.valmevo.databinding.SolarReturnPlanetaryItemBinding;
import com.sellara.valmevo.model.solarReturn.SRPlanetsModel;
import com.sellara.valmevo.utils.CommonFuctions;

public class SolarReturnPlanetListAdapter extends ListAdapter<SRPlanetsModel, SolarReturnPlanetListAdapter.MyViewHolder>   {


    /**
     * Used for resource lookups and CommonFuctions calls during binding; the holder reaches it
     * because MyViewHolder is an inner class.
     */
    private Activity activity;
    public SolarReturnPlanetListAdapter(@NonNull DiffUtil.ItemCallback<SRPlanetsModel> diffCallback, Activity activity)
    {
        // The diff callback decides which rows refresh when a new list is submitted, so its
        // equality checks control what gets rebound.
        super(diffCallback);
        this.activity= activity;
    }

    @NonNull
    @Override
    public SolarReturnPlanetListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated with attachToParent false because RecyclerView adds the row itself; passing
        // parent still applies its layout params.
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.solar_return_planetary_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SolarReturnPlanetListAdapter.MyViewHolder holder, int position)
    {
        // Only the position is passed because the holder reads the item from the adapter's current
        // list through getItem.
        holder.bind(position);
    }



    /**
     * Non-static so bind can call the adapter's getItem and read its activity field.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        private SolarReturnPlanetaryItemBinding binding;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = SolarReturnPlanetaryItemBinding.bind(itemView);
        }

        public void bind(int position)
        {
            SRPlanetsModel srPlanetsModel=getItem(position);
            // The short label is the first three characters of the name; a name shorter than three
            // characters makes substring throw.
            binding.planet.setText(srPlanetsModel.getName().substring(0,3));
            binding.planetSybol.setText(CommonFuctions.getPlanetSymbol(srPlanetsModel.getName(),activity));
            binding.planetSybol.setTextColor(CommonFuctions.getColor(srPlanetsModel.getName(),activity));
            binding.degree.setText(formattedDegree(srPlanetsModel.getNormDegree()));
            // Inside this branch isRetro is true, so the key looked up is always the string
            // "true"; the else branch clears the text so a recycled row shows no old symbol.
            if(srPlanetsModel.isRetro()){binding.isretroSymbol.setText(CommonFuctions.getPlanetSymbol(String.valueOf(srPlanetsModel.isRetro()), activity));}
            else{binding.isretroSymbol.setText("");}
            binding.sign.setText(srPlanetsModel.getSign().substring(0,3));
            binding.signSymbol.setText(CommonFuctions.getPlanetSymbol(srPlanetsModel.getSign(), activity));
            binding.signSymbol.setTextColor(CommonFuctions.getColor(srPlanetsModel.getSign(), activity));
            // The numeric house is turned into a string key for getHouse; for example, house 2
            // gives "2" plus the R.string.nd text, followed by " H.".
            binding.house.setText( getHouse(String.valueOf(srPlanetsModel.getHouse())) + " H." );
            binding.element.setText(CommonFuctions.getElement(srPlanetsModel.getSign(), activity));
            binding.modality.setText(CommonFuctions.getModality(srPlanetsModel.getSign(), activity));
            // Each check accepts either the English word or the localized resource string,
            // ignoring case. Anything that is not Cardinal or Fixed gets the mutable background.
            // Every branch sets a background, so a recycled row never keeps an old one.
            if (CommonFuctions.getModality(srPlanetsModel.getSign(), activity).equalsIgnoreCase("Cardinal") || CommonFuctions.getModality(srPlanetsModel.getSign(), activity).equalsIgnoreCase(activity.getResources().getString(R.string.cardinal)))
            {
                binding.modality.setBackgroundResource(R.drawable.imm_background);
            }
            else if (CommonFuctions.getModality(srPlanetsModel.getSign(), activity).equalsIgnoreCase("Fixed") || CommonFuctions.getModality(srPlanetsModel.getSign(), activity).equalsIgnoreCase(activity.getResources().getString(R.string.fixed)))
            {
                binding.modality.setBackgroundResource(R.drawable.fix_background);
            }
            else
            {
                binding.modality.setBackgroundResource(R.drawable.mut_background);
            }
            // The same two-way match applies to elements; any value that is not fire, earth or
            // air, including unrecognized text, gets the water background.
            if (CommonFuctions.getElement(srPlanetsModel.getSign(), activity).equalsIgnoreCase("fire") || CommonFuctions.getElement(srPlanetsModel.getSign(), activity).equalsIgnoreCase(activity.getResources().getString(R.string.fire)))
            {
                binding.element.setBackgroundResource(R.drawable.fir_background);
            }
            else if (CommonFuctions.getElement(srPlanetsModel.getSign(), activity).equalsIgnoreCase("earth") || CommonFuctions.getElement(srPlanetsModel.getSign(), activity).equalsIgnoreCase(activity.getResources().getString(R.string.earth)))
            {
                binding.element.setBackgroundResource(R.drawable.earth_background);
            }
            else if (CommonFuctions.getElement(srPlanetsModel.getSign(), activity).equalsIgnoreCase("Air") || CommonFuctions.getElement(srPlanetsModel.getSign(), activity).equalsIgnoreCase(activity.getResources().getString(R.string.air)))
            {
                binding.element.setBackgroundResource(R.drawable.air_background);
            }
            else
                {
                binding.element.setBackgroundResource(R.drawable.water_background);
            }

        }
    }

    /**
     * Builds an ordinal house label from the house number as a string: "1" gets R.string.st, "2"
     * nd, "3" rd, and "4" to "12" th. Any other string, such as "0" or "13", matches no case and
     * returns the empty string.
     */
    private String getHouse(String relationship)
    {
        String h="";
        switch (relationship)
        {
            case "1":
                h=relationship + activity.getResources().getString(R.string.st);
                break;
            case "2":
                h=relationship + activity.getResources().getString(R.string.nd);
                break;
            case "3":
                h=relationship + activity.getResources().getString(R.string.rd);
                break;
            case "4":
                h=relationship + activity.getResources().getString(R.string.th);
                break;
            case "5":
                h=relationship + activity.getResources().getString(R.string.th);
                break;
            case "6":
                h=relationship + activity.getResources().getString(R.string.th);
                break;
            case "7":
                h=relationship + activity.getResources().getString(R.string.th);
                break;
            case "8":
                h=relationship + activity.getResources().getString(R.string.th);
                break;
            case "9":
                h=relationship + activity.getResources().getString(R.string.th);
                break;
            case "10":
                h=relationship + activity.getResources().getString(R.string.th);
                break;
            case "11":
                h=relationship + activity.getResources().getString(R.string.th);
                break;
            case "12":
                h=relationship + activity.getResources().getString(R.string.th);
                break;
        }
        return h;
    }

    /**
     * Formats a degree value as whole degrees and minutes, dropping the sign and truncating rather
     * than rounding. For 3.5: deg 3, min (0.5 × 60) = 30, giving "03°30′".
     */
    private static String formattedDegree(double degreeWithMinute)
    {
        // The sign is dropped first so the int casts below truncate a positive value.
        if (degreeWithMinute < 0)
        {
            degreeWithMinute *= -1;
        }

        int deg = (int) degreeWithMinute;
        // The fractional part times 60 is below 60, so min stays in 0..59 and fits in two digits
        // after padding.
        int min = (int) ((degreeWithMinute - deg) * 60);


        return String.format("%1$s°%2$s′", padZero(deg), padZero(min));
    }

    /**
     * Left-pads to two digits: 7 becomes "07" and 0 becomes "00", while 12 stays "12"; values with
     * three or more digits are returned unchanged.
     */
    private static String padZero(int i)
    {
        if (i > 9) {
            return i + "";
        } else {
            return "0" + i;
        }
    }

}
