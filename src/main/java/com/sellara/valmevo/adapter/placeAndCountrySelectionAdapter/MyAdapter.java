/*
 * Backs a filterable list view of place-name strings, drawing each row with a place icon. The
 * Filter from getFilter matches each entry, ignoring case, against the untouched original list.
 * When it publishes, it swaps in the matched list, which getCount, getItem and getView then read
 * from.
 */
package com.sellara.valmevo.adapter.placeAndCountrySelectionAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellara.valmevo.R;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter implements Filterable {
    private ArrayList<String> dataList;
    private ArrayList<String> originalData;
    private ArrayList<String> filteredData;
    private Context context;

    /**
     * All three list fields start as the same list object the caller passed, so rows show that
     * list directly until a filter result is published.
     */
    public MyAdapter(Context context,ArrayList<String> dataList) {
        this.dataList = dataList;
        this.filteredData = dataList;
        this.originalData = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return filteredData.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       View view = LayoutInflater.from(context).inflate(R.layout.my_custom_list_view,parent,false);
        TextView textView = view.findViewById(R.id.text1);
        ImageView icon = view.findViewById(R.id.icon);

        // The hint row, matched ignoring case, gets no icon because resource id 0 clears the
        // image; every other row shows the place drawable.
        if(filteredData.get(position).equalsIgnoreCase("start typing your place name")){
            icon.setImageResource(0);
        }else {
            icon.setImageResource(R.drawable.place);
        }

        textView.setText(filteredData.get(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                // Matching is a lowercase substring test, so "par" keeps "Paris". An empty
                // constraint keeps every entry, since any string contains the empty string.
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                int count = originalData.size();
                final ArrayList<String> nlist = new ArrayList<>(count);

                String filterableString ;

                for (int i = 0; i < count; i++) {
                    filterableString = originalData.get(i);
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(filterableString);
                    }
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Only filteredData is replaced; originalData stays whole, so the next filter
                // searches the full list again rather than the previous result.
                filteredData = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
