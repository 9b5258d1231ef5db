/*
 * Shows a birth-chart summary page for the selected profile. Data comes from three places: the
 * profile row from one Room database, a cached chart row from the natal offline database, and a
 * western horoscope JSON string held by the NatalChartDataPojo singleton. That JSON is parsed into
 * ascendant, midheaven, sun and moon cards. The wheel is drawn locally by MyViewCustom when the
 * "custom_wheel_chart" preference is on; otherwise an image URL is fetched from the API, written
 * back to the offline database and loaded with Glide. onAttach must run before onViewCreated,
 * because it stores the activity and display that setup reads. Card taps are passed to the host
 * activity through ViewKeyWordFrag.
 */
package com.sellara.valmevo.fragments.natalChart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.MyViewCustom;
import com.sellara.valmevo.R;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.NatalAppDatabase;
import com.sellara.valmevo.database.NatalOfflineDatabaseLatest;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NatalChartFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    private TextView profileName, profileDate, profileTimeZone, profilehouseType, profileLat, profilePlace, profileTime, sunSign, moonSign, sunDegree, moonDegree, ascendantDegree, midHeavenDegree, midHeavenSign, AscendantSign, sunSymbol, moonSymbol, ascedantSymbol, midHeavenSymbol;
    private ImageView nataWheelChart;
    private String myaddition;
    private String data;
    private ProgressBar loader;
    private User user;
    /**
     * Zero-based sign indexes from getSignNumber, used to pick entries from both signArray and
     * symbolSignArray.
     */
    private int ascedantSignId, midheavenSignId;

    private RequestBody requestBody;
    private AppDatabase appDatabase;
    private SharedPreferences sharedPreferences;
    private String chartUrl;
    private NatalAppDatabase natalDatabase;
    private ViewKeyWordFrag viewKeyWordFrag;
    /**
     * Cached chart row for the current profile and chart settings; charViewData loads its stored
     * chart URL when local drawing fails.
     */
    private NatalOfflineDatabaseLatest natalcheckData;
    private NatalChartDataPojo natalChartDataPojo;
    /**
     * Parallel arrays: houseTypeCode holds the stored preference values and houseType holds the
     * labels at the same positions.
     */
    private String[] houseType, houseTypeCode;
    private CardView ascendantCard, sunCard, moonCard, midHeavenCard;
    private FrameLayout frameLayout;
    /**
     * Kept so charViewData can use the screen width as the height of the locally drawn wheel.
     */
    private Display display;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_natal_chart, container, false);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        display = activity.getWindowManager().getDefaultDisplay();
    }

    /**
     * The host activity must implement this, because onViewCreated casts the activity to it; all
     * four cards call openFrag.
     */
    public interface ViewKeyWordFrag {
        void openFrag();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws ClassCastException if the host activity does not implement ViewKeyWordFrag.
        viewKeyWordFrag = (ViewKeyWordFrag) activity;

        houseType = activity.getResources().getStringArray(R.array.house_type);
        houseTypeCode = activity.getResources().getStringArray(R.array.house_type_value);

        natalChartDataPojo = NatalChartDataPojo.getInstance();

        requestBody = new RequestBody();
        appDatabase = CommonFuctions.getDatabase();

        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        user = selectedUser();

        natalDatabase = CommonFuctions.getNatalOfflineDatabase();

        // The row is keyed by profile id, the four chart settings and the language, with the same
        // defaults used elsewhere in this class. A change to any of these settings selects a
        // different cached row.
        natalcheckData = natalDatabase.natalDatabaseObject().getSingleNatalUserDataWithLang(
                sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)),
                sharedPreferences.getString("house_type", "placidus"),
                sharedPreferences.getString("node_type", "true"),
                sharedPreferences.getString("part_of_fortune", "fixed"),
                sharedPreferences.getString("aspects", "all"),
                sharedPreferences.getString("language_type", "en")
        );

        // Views must be bound before the card and profile texts below are set.
        initViews(view);

        // When the singleton holds no horoscope string, the card block is skipped and the cards
        // keep their layout text.
        data = natalChartDataPojo.getWesternHoroscope();
        if (data != null) {
            try {
                JSONObject objectTemp = new JSONObject(data);
                JSONArray planetsArray = objectTemp.getJSONArray("planets");
                // Ascendant and midheaven are longitudes in degrees; for example, 95.5 gives sign
                // index 3, the fourth entry of signArray.
                ascedantSignId = getSignNumber(objectTemp.getDouble("ascendant"));
                midheavenSignId = getSignNumber(objectTemp.getDouble("midheaven"));

                // Sun and moon are read by position, as the first two entries of the planets
                // array.
                JSONObject sunObject = planetsArray.getJSONObject(0);
                JSONObject moonObject = planetsArray.getJSONObject(1);

                // Order matters: index 0 is aries and index 11 is pisces, matching getSignNumber
                // and sign_id - 1.
                String[] signArray = new String[]{activity.getResources().getString(R.string.aries), activity.getResources().getString(R.string.taurus),
                        activity.getResources().getString(R.string.gemini), activity.getResources().getString(R.string.cancer),
                        activity.getResources().getString(R.string.leo), activity.getResources().getString(R.string.virgo),
                        activity.getResources().getString(R.string.libra), activity.getResources().getString(R.string.scorpio),
                        activity.getResources().getString(R.string.sagittarius), activity.getResources().getString(R.string.capricon),
                        activity.getResources().getString(R.string.aquarius), activity.getResources().getString(R.string.pisces)};

                // Indexed exactly like signArray; the letter picked is set as the text of the
                // symbol views.
                String[] symbolSignArray = new String[]{"a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c"};

                AscendantSign.setText(activity.getResources().getString(R.string.ascendant) + " " +
                        activity.getResources().getString(R.string.in) + " " + signArray[ascedantSignId]);
                ascendantDegree.setText(formattedDegree(Double.parseDouble(objectTemp.getString("ascendant"))));
                ascedantSymbol.setText(symbolSignArray[ascedantSignId]);
                midHeavenSign.setText(activity.getResources().getString(R.string.midheaven_title) + " " +
                        activity.getResources().getString(R.string.in) + " " + signArray[midheavenSignId]);
                midHeavenDegree.setText(formattedDegree(Double.parseDouble(objectTemp.getString("midheaven"))));
                midHeavenSymbol.setText(symbolSignArray[midheavenSignId]);
                sunSign.setText(sunObject.getString("name") + " " + activity.getResources().getString(R.string.in) + " " + sunObject.getString("sign"));
                sunDegree.setText(formattedDegree(Double.parseDouble(sunObject.getString("norm_degree"))));
                // sign_id in the JSON is one-based, so 1 maps to index 0 ("a").
                sunSymbol.setText(symbolSignArray[sunObject.getInt("sign_id") - 1]);
                moonSign.setText(moonObject.getString("name") + " " + activity.getResources().getString(R.string.in) + " " + moonObject.getString("sign"));
                moonDegree.setText(formattedDegree(Double.parseDouble(moonObject.getString("norm_degree"))));
                moonSymbol.setText(symbolSignArray[moonObject.getInt("sign_id") - 1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The loader is hidden again by charViewData, or by callApi's callbacks.
        loader.setVisibility(View.VISIBLE);

        setData();

        // This preference chooses between drawing the wheel on the device and fetching a chart
        // image from the server.
        Boolean chartViewEnable = sharedPreferences.getBoolean("custom_wheel_chart", false);

        if (chartViewEnable) {

            charViewData(data);

        } else {

            frameLayout.setVisibility(View.GONE);
            callApi();

        }
    }

    /** The profile the page shows: the older app's selected Room user. */
    protected User selectedUser() {
        // Looks up the stored profile id, or "1" when none is saved.
        return appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)));
    }

    private void setData() {
        profileName.setText(user.getName());
        // Day is stored as a string and parsed only for padding; for example, "5" becomes "05".
        profileDate.setText(padZero(Integer.parseInt(user.getDate())) + " " + CommonFuctions.getMonthShortForm(user.getMonth(), activity) + " " + user.getYear());
        profileTimeZone.setText("GMT " + CommonFuctions.convertTimeZone(Double.parseDouble(user.getTimezone())));

        List<String> arrayList = new ArrayList<>(Arrays.asList(houseTypeCode));
        // The stored house type must appear in house_type_value; otherwise indexOf returns -1 and
        // the array lookup on the next line throws.
        int pos = arrayList.indexOf(sharedPreferences.getString("house_type", "placidus"));
        profilehouseType.setText(houseType[pos] + " " + activity.getResources().getString(R.string.house));

        profileLat.setText(CommonFuctions.formattedLatLangDegree(Double.parseDouble(user.getLatitude()), true, activity) +
                "  " + CommonFuctions.formattedLatLangDegree(Double.parseDouble(user.getLongitude()), false, activity));
        profilePlace.setText(user.getCity_name());

        // A null or "0" column_2 is shown as unknown birth time instead of hour and minute.
        if (user.getColumn_2() == null || user.getColumn_2().equalsIgnoreCase("0")) {
            profileTime.setText(activity.getResources().getString(R.string.unknown_time));
        } else {
            profileTime.setText(getHour(user.getHour(), user.getMinute()));
        }
    }

    private void initViews(View view) {
        nataWheelChart = view.findViewById(R.id.natalWheelChart);
        profileName = view.findViewById(R.id.profilename);
        profileDate = view.findViewById(R.id.profiledate);
        profileTimeZone = view.findViewById(R.id.profiletimezone);
        profilehouseType = view.findViewById(R.id.housetype);
        profileLat = view.findViewById(R.id.profilelat);
        profilePlace = view.findViewById(R.id.profileplace);
        profileTime = view.findViewById(R.id.profiletime);
        loader = view.findViewById(R.id.loader);
        sunSign = view.findViewById(R.id.sunSign);
        sunDegree = view.findViewById(R.id.sunDegree);
        moonSign = view.findViewById(R.id.moonSign);
        moonDegree = view.findViewById(R.id.moonDegree);
        ascendantDegree = view.findViewById(R.id.ascendantDegree);
        AscendantSign = view.findViewById(R.id.ascedantSign);
        sunSymbol = view.findViewById(R.id.sunSymbol);
        moonSymbol = view.findViewById(R.id.moonSymbol);
        ascedantSymbol = view.findViewById(R.id.ascendantSymbol);
        ascendantCard = view.findViewById(R.id.ascendantCard);
        midHeavenDegree = view.findViewById(R.id.midheavanDegree);
        midHeavenSign = view.findViewById(R.id.midheavanSign);
        midHeavenSymbol = view.findViewById(R.id.midheavanSymbol);
        midHeavenCard = view.findViewById(R.id.midheavanCard);
        sunCard = view.findViewById(R.id.sunCard);
        moonCard = view.findViewById(R.id.moonCard);
        frameLayout = view.findViewById(R.id.frameLayout);

        // All four cards share this fragment's onClick.
        ascendantCard.setOnClickListener(this);
        sunCard.setOnClickListener(this);
        moonCard.setOnClickListener(this);
        midHeavenCard.setOnClickListener(this);

    }

    /**
     * Keeps only the position within a sign by subtracting 30 until below 30, then splits degrees,
     * minutes and seconds, truncating each. Example: 95.5 → 5.5 → 5°, 0.5×60 = 30′, 0″ →
     * "05°30′00″".
     */
    private static String formattedDegree(double longitude) {
        double temp = longitude;
        while (temp >= 30.0) {
            temp = temp - 30.0;
        }
        if (temp < 0) temp = temp * -1.0;
        int degree = (int) (temp);
        temp = 60.0 * (temp - degree);
        int minute = (int) (temp);
        int second = (int) (60.0 * (temp - minute));
        return String.format("%1$s°%2$s′%3$s″", padZero(degree), padZero(minute), padZero(second));
    }

    /**
     * Pads single digits to two characters: 7 → "07", while 12 stays "12".
     */
    private static String padZero(int number) {
        return number > 9 ? (number + "") : ("0" + number);
    }


    /**
     * Requests a wheel-chart image URL for the current user and handles the result asynchronously
     * through Retrofit's enqueue.
     */
    private void callApi() {

        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        apiInterface.getWesternHoroscopeWheelChart(requestBody.GetNatalWheelChartType(user)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit gives a null body for unsuccessful responses; in that case only the
                // loader is hidden.
                String bodyTemp = response.body();
                if (bodyTemp != null) {
                    try {
                        loader.setVisibility(View.GONE);
                        JSONObject object = new JSONObject(bodyTemp);
                        // Stores the URL against this user and the current chart settings, so
                        // charViewData's fallback can later show it from the offline row.
                        natalDatabase.natalDatabaseObject().updateNatalDatabaseByHouseNodePartOfFortuneAspects(
                                object.getString("chart_url"),
                                user.getId() + "",
                                sharedPreferences.getString("house_type", "placidus"),
                                sharedPreferences.getString("node_type", "true"),
                                sharedPreferences.getString("part_of_fortune", "fixed"),
                                sharedPreferences.getString("aspects", "all")
                        );

                        chartUrl = object.getString("chart_url");

                        try {
                            nataWheelChart.setVisibility(View.VISIBLE);
                            // Uses the application context, so the Glide request is not tied to
                            // this fragment's lifecycle.
                            Glide.with(activity.getApplicationContext()).load(chartUrl).into(nataWheelChart);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // Retrofit reports network failures as IOException, which get the retry dialog.
                // Other failures only show a toast, and the loader stays visible.
                if (t instanceof IOException) {

                    // The dialog is built only while the activity is running and the fragment is
                    // attached.
                    if (!activity.isFinishing() && !isDetached()) {
                        loader.setVisibility(View.GONE);
                        // Not cancelable, so the user must pick either going home, which finishes
                        // the host activity, or retrying.
                        new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.please_try_after_sometime))
                                .setCancelable(false)
                                .setPositiveButton(activity.getResources().getString(R.string.go_to_home), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!isDetached()) {
                                            activity.finish();
                                            dialog.dismiss();
                                        }
                                    }
                                }).setNegativeButton(activity.getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!isDetached()) {
                                    // Retry sends a new request for the same user through callApi.
                                    callApi();
                                    dialog.dismiss();
                                }
                            }
                        }).show();
                    }

                } else {
                    Toast.makeText(Application.getContext(), "conversion issue! big problems :(", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Counts whole 30-degree steps. For example, 95.5 gives 3 and 359 gives 11, while exactly 360
     * gives 12, which is mapped back to 0. Values below 30, including negatives, give 0.
     */
    public int getSignNumber(Double ascedant) {
        double temp = ascedant;
        int sign = 0;
        while (temp >= 30) {
            temp = temp - 30;
            sign++;
        }
        return sign == 12 ? 0 : sign;
    }

    /**
     * Converts a 24-hour value to 12-hour text: 0 → "12:mm am", 12 → "12:mm pm", 9 → "09:mm am",
     * 15 → "03:mm pm". A negative hour matches no branch and returns null.
     */
    private String getHour(String hour, String minute) {

        String tempHour = null;
        int h = Integer.parseInt(hour);

        if (h == 0) {
            tempHour = "12:" + padZero(Integer.parseInt(minute)) + " " + activity.getResources().getString(R.string.am);
        } else if (h == 12) {

            tempHour = "12:" + padZero(Integer.parseInt(minute)) + " " + activity.getResources().getString(R.string.pm);

        } else if (h < 12 && h > 0) {

            tempHour = padZero(h) + ":" + padZero(Integer.parseInt(minute)) + " " + activity.getResources().getString(R.string.am);

        } else if (h > 12) {

            tempHour = padZero(h - 12) + ":" + padZero(Integer.parseInt(minute)) + " " + activity.getResources().getString(R.string.pm);
        }

        return tempHour;
    }


    @Override
    public void onClick(View v) {

        // All four cards open the same page through the host; which card was tapped is not passed
        // on.
        switch (v.getId()) {

            case R.id.sunCard:
            case R.id.moonCard:
            case R.id.ascendantCard:
            case R.id.midheavanCard:

                viewKeyWordFrag.openFrag();

                break;

        }
    }


    /**
     * Draws the wheel on the device from the horoscope JSON. Any exception falls back to the
     * cached chart URL, or to callApi when no URL is cached.
     */
    private void charViewData(String data) {

        try {
            loader.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.removeAllViews();
            MyViewCustom myViewCustom = new MyViewCustom(getActivity(), data, false, true, false);
            // The width is used as the height so the wheel gets a square area.
            myViewCustom.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, display.getWidth()));
            frameLayout.addView(myViewCustom);

        } catch (Exception e) {
            e.printStackTrace();
            frameLayout.setVisibility(View.GONE);
            // No cached chart URL means the image must come from the server.
            if (natalcheckData.getChartData() == null) {

                callApi();

            } else {
                nataWheelChart.setVisibility(View.VISIBLE);
                loader.setVisibility(View.GONE);
                try {
                    Glide.with(activity.getApplicationContext()).load(natalcheckData.getChartData())
                            .placeholder(R.drawable.loading).into(nataWheelChart);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
