/*
 * Builds the rows of a language list. Each row is inflated from language_list_item and shows the
 * title and icon stored at the same index of two parallel arrays. The row at selectedPosition gets
 * a custom background. The selection is fixed when the adapter is constructed, so changing it
 * means creating a new adapter.
 */
package com.sellara.valmevo.adapter.selectLanguageScreen;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellara.valmevo.R;

public class LanguageListAdapter extends ArrayAdapter<String> {


    private final Activity context;
    private final String[] maintitle;
    private final Integer[] imgid;
    private final int selectedPosition;


    /**
     * maintitle sets the row count through super, and getView indexes imgid with the same
     * position, so imgid must be at least as long as maintitle.
     */
    public LanguageListAdapter(Activity context, String[] maintitle, Integer[] imgid,int selectedPosition) {
        super(context, R.layout.language_list_item, maintitle);

        this.context = context;
        this.maintitle = maintitle;
        this.selectedPosition = selectedPosition;
        this.imgid = imgid;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call, so rows carry no state over from earlier rows and
        // only the selected one needs its background changed.
        View rowView = inflater.inflate(R.layout.language_list_item, null, true);

        if (position == selectedPosition) {
            //Set custom background color
            rowView.setBackgroundColor(Color.parseColor("#70ffffff"));
        }

        TextView titleText = (TextView) rowView.findViewById(R.id.title);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);


        titleText.setText(maintitle[position]);
        imageView.setImageResource(imgid[position]);


        return rowView;

    }
}
