/*
 * Shows one zodiac sign's picture and capitalised name as a page of the daily horoscope pager.
 * newInstance stores the sign in the fragment arguments, which the framework keeps when the
 * fragment is recreated. onCreateView reads the sign back to choose the image through
 * CommonFuctions.getZodiacImage and to build the label.
 */
package com.sellara.valmevo.fragments.zodiacPrediction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sellara.valmevo.R;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.Locale;

/**
 * One sign card of the daily horoscope pager: the sign's image and name.
 */
public class DailyItemFrag extends Fragment {

    private static final String SIGN = "sign";

    public static DailyItemFrag newInstance(String sign) {
        DailyItemFrag fragment = new DailyItemFrag();
        Bundle bundle = new Bundle();
        bundle.putString(SIGN, sign);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_item, container, false);
        // Falls back to aries when the argument is absent. The first character is upper-cased with
        // Locale.ROOT so the device language cannot change it: leo shows as Leo. The sign needs at
        // least one character.
        String sign = requireArguments().getString(SIGN, "aries");
        ImageView signImage = view.findViewById(R.id.signImage);
        TextView signName = view.findViewById(R.id.signName);
        signImage.setImageResource(CommonFuctions.getZodiacImage(sign));
        signName.setText(sign.substring(0, 1).toUpperCase(Locale.ROOT) + sign.substring(1));
        return view;
    }
}
