/*
 * Shows a Vedic birth chart for the active profile. It fills a header with the profile's birth
 * details and asks the activity-scoped ChartsViewModel for the chart. Each time the view model's
 * response LiveData delivers data, it redraws a square ChartViewForVedic. A second, direct
 * Retrofit call fetches the ascendant and Moon sign and writes a descriptive paragraph. The chart
 * JSON is kept in chartDataStorage, and the two populate methods re-parse it to build twelve sign
 * numbers and twelve planet label strings, optionally rotated so a chosen sign comes first.
 * onAttach must run before onViewCreated, since the view model, preferences and dialogs all use
 * the attached activity.
 */
package com.sellara.valmevo.vedicBirthChart;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel;
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager;
import com.sellara.valmevo.databinding.FragmentChartsBinding;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Charts extends Fragment {

    private FragmentChartsBinding binding;
    private ChartsViewModel model;
    private Activity activity;
    private RequestBody requestBody;
    private SharedPreferences SP;
    private AppDatabase appDatabase;
    private SharedPreferences sharedPreferences;
    private NewProfileListModel user;
    private Activity parentActivity;

    /**
     * Raw JSON array text of the last successful chart response. populateRashiArr and
     * populatePlanetStr read this field, not their caller's argument, so it must be set before
     * setChartData runs.
     */
    private String chartDataStorage;
    /**
     * Chart id sent to the chart endpoint, both on first load and on retry from the error dialog.
     */
    private final String selectedChart = "D1";

    /**
     * Last computed sign numbers and planet labels, read by drawChart; null until the first
     * response is drawn.
     */
    private int[] mCurrentRashiArr = null;
    private String[] mCurrentPlanetStr = null;

    private boolean firstTime = true;
    private final boolean isSignClick = true;

    public Charts() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentChartsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to the attached activity, so it outlives this fragment's view.
        // Its LiveData may replay a response already received, which redraws the chart at once
        // without waiting for the new request.
        model = new ViewModelProvider((ViewModelStoreOwner) activity).get(ChartsViewModel.class);
        requestBody = new RequestBody();
        SP = PreferenceManager.getDefaultSharedPreferences(activity);
        appDatabase = CommonFuctions.getDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // The profile selected in the app's profile store (its primary one when none is selected).
        user = ProfileListManager.INSTANCE.getActiveProfileModelForFortune(activity);
        parentActivity = getActivity();
        // user must be resolved first, because callApi and setData both read it. callApi and
        // setupView start two independent requests, so either may finish first.
        callApi();
        setupView();
        setData();
        // A null value means nothing has been posted yet. chartDataStorage is assigned before
        // setHoraData because the populate methods read the stored text rather than the argument.
        model.getResponse().observe(getViewLifecycleOwner(), apiStringResponse -> {
            if (apiStringResponse == null) return;
            if (apiStringResponse.getError() == null) {
                chartDataStorage = apiStringResponse.getData();
                setHoraData(apiStringResponse.getData());
            } else {
                setError();
            }
        });
        // ChartsViewModel posts true after success, HTTP error and failure alike, so the loader
        // hides once any outcome arrives; its visibility before that comes from the layout.
        model.isDataLoad().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    binding.loader.setVisibility(View.GONE);
                } else {
                    binding.loader.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Offers two choices: leave by finishing the activity, or retry the same chart request. A
     * retry's result comes back through the response observer set up in onViewCreated, which may
     * show this dialog again.
     */
    private void setError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.error_message));
        builder.setCancelable(true);

        builder.setPositiveButton(activity.getResources().getString(R.string.go_to_home), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (activity != null && !isDetached()) {
                    activity.finish();
                    dialog.cancel();
                }
            }
        });

        builder.setNegativeButton(activity.getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                model.callHoroChartDetailsApi(selectedChart);
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        // The dialog is shown only while the fragment is still attached; otherwise it is created
        // and dropped.
        if (activity != null && !isDetached()) {
            alert.show();
        }
    }

    /**
     * Draws the chart unrotated: sign position 0 keeps the response's own order.
     */
    private void setHoraData(String data) {
        setChartData(data, 0);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FirebaseAnalytics.getInstance(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }


    private void setupView() {
        model.callHoroChartDetailsApi(selectedChart);
    }

    /**
     * Builds twelve sign numbers from the stored JSON array. With signPosition 0, each entry's
     * "sign" is copied in order. Otherwise the last entry whose sign equals signPosition becomes
     * slot 0 and the rest follow cyclically. For signs [3,4,5,6,…] and signPosition 5, the match
     * is at index 2, giving [5,6,…,3,4]. If no sign matches, index1 stays 0 and the order is
     * unchanged. Slots past the array's length stay 0, and a JSON error returns what was filled so
     * far.
     */
    private int[] populateRashiArr(int signPosition) {
        int[] rashiArr = new int[12];
        try {
            JSONArray planetArray = new JSONArray(chartDataStorage);

            if (signPosition == 0) {
                for (int i = 0; i < planetArray.length(); i++) {
                    JSONObject hh = planetArray.getJSONObject(i);
                    int rashiNum = Integer.parseInt(hh.getString("sign"));
                    rashiArr[i] = rashiNum;
                }
            } else {
                int index1 = 0;
                for (int i = 0; i < planetArray.length(); i++) {
                    if (signPosition == Integer.parseInt(planetArray.getJSONObject(i).getString("sign"))) {
                        index1 = i;
                    }
                }

                int rashiArrIndex = 0;
                for (int i = index1; i < planetArray.length(); i++) {
                    JSONObject hh = planetArray.getJSONObject(i);
                    int rashiNum = Integer.parseInt(hh.getString("sign"));
                    rashiArr[rashiArrIndex] = rashiNum;
                    rashiArrIndex++;
                }
                for (int i = 0; i < index1; i++) {
                    JSONObject hh = planetArray.getJSONObject(i);
                    int rashiNum = Integer.parseInt(hh.getString("sign"));
                    rashiArr[rashiArrIndex] = rashiNum;
                    rashiArrIndex++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rashiArr;
    }

    /**
     * Builds one label string per entry by concatenating its "planet_small" array. It uses the
     * same rotation rule as populateRashiArr, so slot i of both arrays describes the same entry.
     * Slots not filled stay null.
     */
    private String[] populatePlanetStr(int signPosition) {
        ArrayList<JSONArray> tempPlanetStrArray = new ArrayList<>();
        String[] planetStr = new String[12];
        try {
            JSONArray planetArray = new JSONArray(chartDataStorage);
            if (signPosition == 0) {

                for (int i = 0; i < planetArray.length(); i++) {
                    JSONObject jsonObject = planetArray.getJSONObject(i);
                    JSONArray array = jsonObject.getJSONArray("planet_small");

                    // The extra resource string is added to the array parsed from chartDataStorage
                    // on this call, so repeated calls do not accumulate it. It goes to the first
                    // entry of the original order.
                    if (i == 0) {
                        array.put(activity.getResources().getString(R.string.a));
                    }
                    tempPlanetStrArray.add(array);
                }

            } else {

                int index1 = 0;
                for (int i = 0; i < planetArray.length(); i++) {
                    if (signPosition == Integer.parseInt(planetArray.getJSONObject(i).getString("sign"))) {
                        index1 = i;
                    }
                }

                for (int i = index1; i < planetArray.length(); i++) {
                    JSONObject jsonObject = planetArray.getJSONObject(i);
                    JSONArray array = jsonObject.getJSONArray("planet_small");
                    tempPlanetStrArray.add(array);
                }

                for (int i = 0; i < index1; i++) {
                    JSONObject jsonObject = planetArray.getJSONObject(i);
                    JSONArray array = jsonObject.getJSONArray("planet_small");

                    // In the rotated order this branch is reached only when index1 is above zero,
                    // since this loop is otherwise empty.
                    if (i == 0) {
                        array.put(activity.getResources().getString(R.string.a));
                    }
                    tempPlanetStrArray.add(array);
                }
            }

            // Labels are joined with no separator, so ["Su","Me"] becomes "SuMe".
            for (int i = 0; i < tempPlanetStrArray.size(); i++) {
                JSONArray pArr = tempPlanetStrArray.get(i);
                StringBuilder temp = new StringBuilder();
                for (int j = 0; j < pArr.length(); j++) {
                    String p1 = pArr.getString(j);
                    temp.append(p1);
                }
                planetStr[i] = temp.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return planetStr;
    }

    /**
     * Parsing chartData first means malformed text throws here and skips both the rebuild and the
     * redraw, leaving the previous chart in place. The helpers then re-parse chartDataStorage, not
     * chartData.
     */
    public void setChartData(String chartData, int signPosition) {
        try {
            JSONArray planetArray = new JSONArray(chartData);
            int[] rashiArr = populateRashiArr(signPosition);
            String[] planetStr = populatePlanetStr(signPosition);
            mCurrentPlanetStr = planetStr;
            mCurrentRashiArr = rashiArr;
            if (firstTime) {
                firstTime = false;
            }
            drawChart();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void drawChart() {

        // Clearing first makes each redraw replace the chart view rather than stack a second one.
        binding.chartView.removeAllViews();
        Display display = parentActivity.getWindowManager().getDefaultDisplay();
        // The view is sized to the display width in both directions, which gives a square chart.
        // parentActivity is set in onViewCreated before the response observer is registered.
        ChartViewForVedic js = new ChartViewForVedic(parentActivity, display.getWidth(), mCurrentRashiArr, mCurrentPlanetStr);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(display.getWidth(), display.getWidth());
        js.setLayoutParams(lp);
        binding.chartView.addView(js);
    }

    /**
     * Two-digit day text: 7 becomes "07", and 12 stays "12".
     */
    private static String padZero(int value) {
        if (value > 9) {
            return value + "";
        } else {
            return "0" + value;
        }
    }

    /**
     * Fills the header from user. The timezone, latitude and longitude must be numeric text, since
     * Double.parseDouble throws on anything else and nothing here catches it.
     */
    private void setData() {

        binding.profilename.setText(user.getName());
        binding.profiledate.setText(padZero(user.getBirthDate()) + " " + CommonFuctions.getMonthShortForm(String.valueOf(user.getBirthMonth()), activity) + " " + user.getBirthYear());
        binding.profiletimezone.setText("GMT " + CommonFuctions.convertTimeZone(Double.parseDouble(user.getBirthTimezone())));
        binding.profilelat.setText(CommonFuctions.formattedLatLangDegree(Double.parseDouble(user.getBirthLat()), true, activity) + "  " + CommonFuctions.formattedLatLangDegree(Double.parseDouble(user.getBirthLon()), false, activity));
        binding.profileplace.setText(user.getBirthPlace());
        // With an unknown birth time, the hour and minute are not shown.
        if (user.isUnknownTime()) {
            binding.profiletime.setText(activity.getResources().getString(R.string.unknown_time));
        } else {
            binding.profiletime.setText(Application.getHour(String.valueOf(user.getBirthHour()), String.valueOf(user.getBirthMin())));
        }
    }

    /**
     * Filled by callApi's response and read only to build the description text.
     */
    String nakData, ascendant, sign;

    /**
     * Sends the same birth-chart body as the view model, but to a different endpoint. The returned
     * JSON object must hold "Naksahtra", "ascendant" and "sign". A missing key throws
     * JSONException, which is logged and leaves the description unchanged.
     */
    private void callApi() {

        ApiInterface service = ApiClient.createService(ApiInterface.class);
        Call<String> apiResponse = service.getBasicPanchangDetails(requestBody.newGetVedicBirthChartBody(user));
        apiResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                String jsonString = response.body();

                // Retrofit gives a null body for non-2xx responses; in that case nothing is shown
                // and no error dialog appears.
                if (jsonString != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        nakData = jsonObject.getString("Naksahtra");
                        ascendant = jsonObject.getString("ascendant");
                        sign = jsonObject.getString("sign");

                        binding.dec.setText("Hey " + user.getName() + "!\n" + "Your Vedic birth chart is all set! \n" +
                                "As per Vedic astrology, your rising sign is " + ascendant + ", which might be different" +
                                " from what Western Astrology says.\n\nYour Vedic Moon sign is " + sign + "," +
                                " and in Vedic astrology, we focus more on the Moon sign than the Sun sign.\n\nVedic astrology" +
                                " is quite vast and has various methods and tools available for delineation. " +
                                "Below, we’ve got some insights based on your birth details as per Vedic astrology.");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<String> call, @NonNull Throwable t) {
                // Only network I/O failures get the dialog. Other throwables, such as a body that
                // cannot be converted, just show a short toast.
                if (t instanceof IOException) {
                    if (!activity.isFinishing() && !isDetached()) {
                        // The dialog is built on the UI thread, and only while the activity is not
                        // finishing and the fragment is attached.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage(activity.getResources().getString(R.string.error_message));
                                builder.setCancelable(true);

                                builder.setPositiveButton(
                                        activity.getResources().getString(R.string.go_to_home),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                try {
                                                    if (!isDetached()) {
                                                        dialog.cancel();
                                                        // Going home opens MainActivity and finishes this
                                                        // activity; if that throws, the activity is still
                                                        // finished.
                                                        Intent intent = new Intent(activity, MainActivity.class);
                                                        startActivity(intent);
                                                        activity.finish();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    if (!isDetached()) {
                                                        activity.finish();
                                                    }
                                                }
                                            }
                                        });
                                builder.setNegativeButton(activity.getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (!isDetached()) {
                                            // Retry repeats only this description request, not the
                                            // chart request.
                                            callApi();
                                            dialog.cancel();
                                        }
                                    }
                                });
                                AlertDialog alert11 = builder.create();

                                // show can throw if the activity's window is already gone; the
                                // exception is logged and no dialog appears.
                                try {
                                    alert11.show();
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        });
                    }
                } else {
                    Toast.makeText(Application.getContext(), "conversion issue! big problems :(", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
