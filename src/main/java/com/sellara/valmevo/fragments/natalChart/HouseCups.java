/*
 * Builds a table with one inflated row for each entry of the houses array in the shared western
 * horoscope JSON. Each row shows the house ordinal, the abbreviated sign, the sign symbol, the
 * degree within the sign, the element and the modality. The symbol, its color, and the element and
 * modality text come from CommonFuctions lookups keyed by the sign name. The element and modality
 * strings also pick each cell's background drawable. Every row's view id is set to its array index
 * and routed to onClick, which opens HouseCupsDialogFrag for that index. Rows are built once in
 * onCreateView, and nothing here rebuilds them.
 */
package com.sellara.valmevo.fragments.natalChart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sellara.valmevo.R;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;
import com.sellara.valmevo.utils.CommonFuctions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseCups extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and used for every resource and CommonFuctions lookup, so rows can only be
     * built once the fragment is attached to an Activity.
     */
    private Activity activity;
    /**
     * These fields point at the cells of the row being filled at that moment; after the loop they
     * hold the last row's cells.
     */
    private TextView house,sign,signSymbol,degree,element,modality;
    private LinearLayout parent;
    private NatalChartDataPojo natalChartDataPojo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_cups, container, false);
        natalChartDataPojo=NatalChartDataPojo.getInstance();
        parent=(LinearLayout)view.findViewById(R.id.houseCups);
        String natalHoroscope=natalChartDataPojo.getWesternHoroscope();

        // With no horoscope loaded, the container stays empty and no rows are clickable.
        if (natalHoroscope!=null)
        {
            try {
                JSONObject natalJsonObject=new JSONObject(natalHoroscope);
                JSONArray planetsHouseJsonArray=natalJsonObject.getJSONArray("houses");
                for (int i=0;i<planetsHouseJsonArray.length();i++){
                    View viewParent = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_table,parent,false);
                    // The id is the index into houses; onClick passes it on, so the dialog can
                    // read the same entry.
                    viewParent.setId(i);
                    viewParent.setOnClickListener(this);
                    house = (TextView) viewParent.findViewById(R.id.house);
                    sign = (TextView) viewParent.findViewById(R.id.sign);
                    signSymbol = (TextView) viewParent.findViewById(R.id.signSymbol);
                    degree = (TextView) viewParent.findViewById(R.id.degree);
                    element = (TextView) viewParent.findViewById(R.id.element);
                    modality = (TextView) viewParent.findViewById(R.id.modality);

                    // Odd indices, that is the second, fourth and later alternate rows, get a
                    // light gray band so that adjacent rows are easy to tell apart.
                    if (i%2==1){
                        viewParent.setBackgroundColor(Color.parseColor("#f2f2f2"));
                    }
                    JSONObject planetHouseJsonObject=planetsHouseJsonArray.getJSONObject(i);
                    // getHouse turns "2" into "2" followed by the nd suffix resource, and the
                    // localized word for house is appended after a space.
                    house.setText(getHouse(planetHouseJsonObject.getString("house"))+" "+activity.getResources().getString(R.string.house));
                    // The sign abbreviation is its first three characters; for example, Capricorn
                    // gives Cap.
                    sign.setText((planetHouseJsonObject.getString("sign")).substring(0,3));
                    degree.setText(formattedDegree(planetHouseJsonObject.getDouble("degree")));
                    signSymbol.setText(CommonFuctions.getPlanetSymbol(planetHouseJsonObject.getString("sign"),activity));
                    signSymbol.setTextColor(CommonFuctions.getColor(planetHouseJsonObject.getString("sign"),activity));
                    element.setText(CommonFuctions.getElement(planetHouseJsonObject.getString("sign"),activity));
                    modality.setText(CommonFuctions.getModality(planetHouseJsonObject.getString("sign"),activity));
                    // Each test accepts either the localized resource string or the English word,
                    // ignoring case, so the badge works whether CommonFuctions returns translated
                    // or English text; if none matches, the cell keeps the background from the
                    // layout.
                    if (CommonFuctions.getModality(planetHouseJsonObject.getString("sign"),activity).equalsIgnoreCase(activity.
                            getResources().getString(R.string.cardinal)) ||CommonFuctions.getModality(planetHouseJsonObject.getString("sign"),activity).equalsIgnoreCase("Cardinal")){
                        modality.setBackgroundResource(R.drawable.imm_background);
                    }
                    else if (CommonFuctions.getModality(planetHouseJsonObject.getString("sign"),activity).equalsIgnoreCase(activity.getResources().
                            getString(R.string.fixed)) ||CommonFuctions.getModality(planetHouseJsonObject.getString("sign"),activity).equalsIgnoreCase("Fixed")){
                        modality.setBackgroundResource(R.drawable.fix_background);
                    }
                    else if (CommonFuctions.getModality(planetHouseJsonObject.getString("sign"),activity).
                            equalsIgnoreCase(activity.getResources().getString(R.string.mutable)) ||CommonFuctions.getModality(planetHouseJsonObject.getString("sign"),activity).equalsIgnoreCase("Mutable")){
                        modality.setBackgroundResource(R.drawable.mut_background);
                    }


                    // The element badge chooses among four drawables in the same way, and the
                    // first match wins.
                    if (CommonFuctions.getElement(planetHouseJsonObject.getString("sign"),activity).equalsIgnoreCase(activity.getResources().
                            getString(R.string.fire))||CommonFuctions.getElement(planetHouseJsonObject.getString("sign"),activity).equalsIgnoreCase("Fire") ){
                        element.setBackgroundResource(R.drawable.fir_background);
                    }
                    else if (CommonFuctions.getElement(planetHouseJsonObject.getString("sign"),activity).equalsIgnoreCase(activity.getResources().
                            getString(R.string.earth)) ||CommonFuctions.getElement(planetHouseJsonObject.getString("sign"),activity).equalsIgnoreCase("Earth")){
                        element.setBackgroundResource(R.drawable.earth_background);
                    }
                    else if (CommonFuctions.getElement(planetHouseJsonObject.getString("sign"),activity).equalsIgnoreCase(activity.getResources().
                            getString(R.string.air)) ||CommonFuctions.getElement(planetHouseJsonObject.getString("sign"),activity).equalsIgnoreCase("Air")){
                        element.setBackgroundResource(R.drawable.air_background);
                    }
                    else if (CommonFuctions.getElement(planetHouseJsonObject.getString("sign"),activity).equalsIgnoreCase(activity.getResources().
                            getString(R.string.water)) ||CommonFuctions.getElement(planetHouseJsonObject.getString("sign"),activity).equalsIgnoreCase("Water")){
                        element.setBackgroundResource(R.drawable.water_background);
                    }

                    // A row is attached only after all its cells are filled, so an exception
                    // partway through leaves that row out while earlier rows stay.
                    parent.addView(viewParent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return view;
    }
    /**
     * Appends the ordinal suffix resource to "1" through "12"; any other value returns an empty
     * string, so the row shows only the word for house.
     */
    private String getHouse(String planetHouse){
        String house="";
        switch (planetHouse){
            case "1":
                house=planetHouse+activity.getResources().getString(R.string.st);
                break;
            case "2":
                house=planetHouse+activity.getResources().getString(R.string.nd);
                break;
            case "3":
                house=planetHouse+activity.getResources().getString(R.string.rd);
                break;
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "10":
            case "11":
            case "12":
                house=planetHouse+activity.getResources().getString(R.string.th);
                break;
        }
        return house;
    }
    /**
     * Converts an absolute longitude into degrees and arc minutes within its 30-degree sign. For
     * 45.5, the whole part is 45, the fraction 0.5 times 60 gives 30 minutes, and 45 % 30 gives
     * 15, so the result is 15°30′. Negative input is mirrored to positive first, and minutes are
     * truncated rather than rounded.
     */
    private static String formattedDegree(double degree) {
        if (degree < 0) {
            degree *= -1;
        }
        int wholeSegment = (int) degree;
        double justDegree = degree - wholeSegment;
        int min = (int) (justDegree * 60);
        return String.format("%1$s°%2$s′", padZero(wholeSegment % 30), padZero(min));
    }

    /**
     * Left-pads to two digits: 7 becomes 07 and 12 stays 12; values from the callers here are
     * always 0 to 59.
     */
    private static String padZero(int data) {
        if (data > 9) {
            return 	data + "";
        } else {
            return "0" + data;
        }
    }

    @Override
    public void onClick(View v) {
        int item=v.getId();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        HouseCupsDialogFrag.newInstance(item).show(ft, "dialog");

    }
}
