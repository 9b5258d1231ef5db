/*
 * Turns the western-horoscope JSON held by the NatalChartDataPojo singleton into cards inside the
 * `parent` LinearLayout. The "result" argument from newInstance picks the layout. A value of 0
 * gives two keyword cards for the sign and its ruler. Any other value gives five specialist cards
 * whose images Glide loads from the URL arrays, indexed by 1-based ids in the JSON. The host
 * activity is finished when the JSON string is null or a required key cannot be read. The Activity
 * captured in onAttach is needed for the ViewModel, the Glide calls and finishing, so it must be
 * set before onViewCreated runs.
 */
package com.sellara.valmevo.fragments.natalChart;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellara.valmevo.R;
import com.sellara.valmevo.database.NatalAppDatabase;
import com.sellara.valmevo.database.NatalOfflineDatabaseLatest;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.viewModels.natalChart.NatalFragViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyWord extends Fragment {
    private NatalAppDatabase natalDatabase;
    private SharedPreferences sharedPreferences;
    private NatalFragViewModel chartFragViewModel;
    private Activity activity;
    /**
     * Chooses the card set: 0 gives setKeyWordUi and any other value gives setSpecialistUi. It
     * stays 0 when the fragment has no arguments.
     */
    private int result;
    private NatalChartDataPojo natalChartDataPojo;
    /**
     * The raw western-horoscope JSON string that both UI builders parse again on each call.
     */
    private String data;
    private NatalOfflineDatabaseLatest natalcheckData;
    private LinearLayout parent;
    /**
     * Indexed by moon_phase_id - 1, so ids 1 to 8 map to these eight images in order. An id
     * outside that range throws ArrayIndexOutOfBoundsException, which the JSONException handlers
     * do not catch.
     */
    String[] moonPhaseArray = {"https://assets.example/app-assets/new_moon.png",
            "https://assets.example/app-assets/wax_crescent.png",
            "https://assets.example/app-assets/first_quarter.png",
            "https://assets.example/app-assets/wax_gibbous.png",
            "https://assets.example/app-assets/full_moon.png",
            "https://assets.example/app-assets/wan_gibbous.png",
            "https://assets.example/app-assets/third_quarter.png",
            "https://assets.example/app-assets/wan_crescent.png"};

    /**
     * Indexed by hemisphere.east_west.id - 1: id 1 gives west.png and id 2 gives east.png.
     */
    String[] hemisphereArray1 = {"https://assets.example/app-assets/west.png",
            "https://assets.example/app-assets/east.png"};

    /**
     * Indexed by hemisphere.north_south.id - 1: id 1 gives south.png and id 2 gives north.png.
     */
    String[] hemisphereArray2 = {"https://assets.example/app-assets/south.png",
            "https://assets.example/app-assets/north.png"};

    /**
     * Indexed by elements.dominant_element_id - 1, so ids 1 to 4 cover fire, earth, air and water
     * in that order.
     */
    String[] elementsArray = {"https://assets.example/app-assets/fire.png",
            "https://assets.example/app-assets/earth.png",
            "https://assets.example/app-assets/air.png",
            "https://assets.example/app-assets/water.png"};

    /**
     * Indexed by modes.dominant_mode_id - 1, so ids 1 to 3 cover the three images in order.
     */
    String[] modesArray = {"https://assets.example/app-assets/cardinal_new.png",
            "https://assets.example/app-assets/fixed_new.png",
            "https://assets.example/app-assets/mutable_new.png"};

    public KeyWord() {
    }

    /**
     * Storing the mode in the arguments Bundle lets it survive fragment recreation, because the
     * framework restores arguments.
     */
    public static KeyWord newInstance(int result) {
        Bundle args = new Bundle();
        args.putInt("result", result);
        KeyWord fragment = new KeyWord();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The context is cast to FragmentActivity in onViewCreated, so the host must be a
     * FragmentActivity and not just any Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity)
            activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_key_word, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This ViewModel is scoped to the host activity, so other fragments of the same activity
        // get the same instance.
        chartFragViewModel = ViewModelProviders.of((FragmentActivity) activity).get(NatalFragViewModel.class);
        if (getArguments() != null) {
            result = getArguments().getInt("result");
        }
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        natalChartDataPojo = NatalChartDataPojo.getInstance();
        data = natalChartDataPojo.getWesternHoroscope();
        parent = view.findViewById(R.id.parent);
        // A null horoscope string closes the whole activity instead of showing an empty screen.
        if (data != null) {
            if (result == 0)
                setKeyWordUi();
            else
                setSpecialistUi();
        } else
            activity.finish();
    }

    /**
     * Builds five cards in a fixed order chosen by the loop index: 0 moon phase, 1 elements, 2
     * modes, 3 east/west hemisphere, 4 north/south hemisphere.
     */
    private void setSpecialistUi() {
        // Clearing first keeps a repeated call from appending a second set of cards.
        parent.removeAllViews();
        try {
            JSONObject object = new JSONObject(data);
            for (int i = 0; i < 5; i++) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.natal_special_card_view, parent, false);

                TextView details = view.findViewById(R.id.specialDetails);
                ImageView logo = view.findViewById(R.id.logo);

                if (i == 0) {
                    // The card text is the calculated phase and its description, separated by a
                    // newline.
                    details.setText(object.getJSONObject("moon_phase").getString("moon_phase_calc") + "\n" + object.getJSONObject("moon_phase").getString("moon_phase_description"));
                    // For example, moon_phase_id 5 gives index 4, which is full_moon.png. The
                    // thumbnail(0.5f) call shows a half-resolution preview first, the placeholder
                    // shows until loading ends, and DiskCacheStrategy.ALL caches both the source
                    // and the transformed image.
                    Glide.with(activity).load(moonPhaseArray[object.getJSONObject("moon_phase").getInt("moon_phase_id") - 1])
                            .thumbnail(0.5f)
                            .placeholder(R.drawable.loading)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(logo);
                } else if (i == 1) {
                    details.setText(object.getJSONObject("elements").getString("description"));
                    Glide.with(activity).load(elementsArray[object.getJSONObject("elements").getInt("dominant_element_id") - 1])
                            .thumbnail(0.5f)
                            .placeholder(R.drawable.loading)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(logo);
                } else if (i == 2) {
                    details.setText(object.getJSONObject("modes").getString("description"));
                    Glide.with(activity).load(modesArray[object.getJSONObject("modes").getInt("dominant_mode_id") - 1])
                            .thumbnail(0.5f)
                            .placeholder(R.drawable.loading)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(logo);
                } else if (i == 3) {
                    // The hemisphere object holds two sub-objects, east_west and north_south, and
                    // each one supplies its own description and id.
                    details.setText(object.getJSONObject("hemisphere").getJSONObject("east_west").getString("description"));

                    Glide.with(activity).load(hemisphereArray1[object.getJSONObject("hemisphere").getJSONObject("east_west").getInt("id") - 1])
                            .thumbnail(0.5f)
                            .placeholder(R.drawable.loading)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(logo);
                } else {
                    details.setText(object.getJSONObject("hemisphere").getJSONObject("north_south").getString("description"));
                    Glide.with(activity).load(hemisphereArray2[object.getJSONObject("hemisphere").getJSONObject("north_south").getInt("id") - 1])
                            .thumbnail(0.5f)
                            .placeholder(R.drawable.loading)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(logo);
                }
                parent.addView(view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    /**
     * Builds two cards whose titles and bodies line up by index: titleArray[i] names the top-level
     * JSON key for the body, and head[i] is the matching heading string.
     */
    private void setKeyWordUi() {
        parent.removeAllViews();
        String[] titleArray = {"rising_sign", "ascendant_ruler"};
        String[] head = {activity.getResources().getString(R.string.your_rising_sign), activity.getResources().getString(R.string.ascendant_ruler)};

        try {
            JSONObject object = new JSONObject(data);
            // Both cards come from the "sign" of the first entry in the "houses" array.
            JSONObject ascendantData = object.getJSONArray("houses").getJSONObject(0);
            for (int i = 0; i < 2; i++) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.natal_keyword_card_view, parent, false);

                TextView details = view.findViewById(R.id.details);
                TextView cardHead = view.findViewById(R.id.head);
                RelativeLayout layout = view.findViewById(R.id.background);
                TextView info = view.findViewById(R.id.info);
                TextView symbol = view.findViewById(R.id.symbol);
                CardView card = view.findViewById(R.id.cardBackground);

                // Card 0 shows the sign and its symbol. Card 1 passes the sign through
                // CommonFuctions.getRuler and shows that ruler's name and symbol, each with its
                // own background colour.
                if (i == 0) {
                    layout.setBackgroundColor(getResources().getColor(R.color.ascendant_background_color));
                    info.setText(ascendantData.getString("sign"));
                    symbol.setText(CommonFuctions.getPlanetSymbol(ascendantData.getString("sign"), activity));
                    card.setCardBackgroundColor(getResources().getColor(R.color.ascendant_background_color));
                } else {
                    info.setText(CommonFuctions.getRuler(ascendantData.getString("sign"), activity));
                    symbol.setText(CommonFuctions.getPlanetSymbol(CommonFuctions.getRuler(ascendantData.getString("sign"), activity), activity));
                    layout.setBackgroundColor(getResources().getColor(R.color.moon_background));
                    card.setCardBackgroundColor(getResources().getColor(R.color.moon_background));
                }
                // For example, i = 1 reads the top-level "ascendant_ruler" string as the card
                // body.
                details.setText(object.getString(titleArray[i]));
                cardHead.setText(head[i]);
                parent.addView(view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.finish();
        }
    }
}
