/*
 * Fragment that renders one plan card, chosen by an integer type passed through its arguments.
 * newInstance stores the type in a Bundle so it survives fragment recreation, and onCreate reads
 * it back. onViewCreated then colours the price area and buy button and sets the heading and price
 * for types 0, 1 and 2. The buy button opens SelectProfile without any plan data.
 */
package com.sellara.valmevo.DemoPremium;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.selectPremiumProfile.SelectProfile;

public class PackageItem extends Fragment {
    /**
     * Bundle key under which newInstance stores the type and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "type";

    /**
     * Values 0, 1 and 2 select the three styled plans; the field stays 0 when no arguments were
     * set, which shows the BASIC card.
     */
    private int type;

    private RelativeLayout priceDetails;
    private Button buyNow;
    private TextView typeHead;
    private TextView typePrice;

    public PackageItem() {
        // Required empty public constructor
    }


    /**
     * Factory that sets the arguments before the fragment is attached, so the system can restore
     * them when it recreates the fragment through the empty constructor.
     */
    public static PackageItem newInstance(int param1) {
        PackageItem fragment = new PackageItem();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_package_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        priceDetails = (RelativeLayout) view.findViewById(R.id.priceDetails);
        buyNow = (Button) view.findViewById(R.id.buyNow);

        typeHead = (TextView) view.findViewById(R.id.typeHead);
        typePrice = (TextView) view.findViewById(R.id.typePrice);

        // Any other type leaves the layout's own colours and texts in place, since there is no
        // default branch.
        switch (type){
            case 0:

                priceDetails.setBackgroundColor(Color.parseColor("#64cda6"));
                buyNow.setBackgroundColor(Color.parseColor("#64cda6"));

                typeHead.setText("BASIC");
                typePrice.setText("$200");
                break;
            case 1:

                priceDetails.setBackgroundColor(Color.parseColor("#f6ba37"));
                buyNow.setBackgroundColor(Color.parseColor("#f6ba37"));

                typeHead.setText("STANDARD");
                typePrice.setText("$400");
                break;
            case 2:

                priceDetails.setBackgroundColor(Color.parseColor("#ec6a6b"));
                buyNow.setBackgroundColor(Color.parseColor("#ec6a6b"));

                typeHead.setText("PREMIUM");
                typePrice.setText("$600");

                break;
        }

        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity supplies the context, and the intent carries no extras, unlike the
                // plan_data launches in Package.
                startActivity(new Intent(getActivity(), SelectProfile.class));
            }
        });

    }
}
