/*
 * Loads a personal natal report for the selected profile and shows it as a stack of text cards.
 * onViewCreated looks up the user in the local database by the stored profile id, then picks one
 * of two requests by the saved language. English goes through ApiClient and expects a JSON array
 * of paragraphs; every other language goes through ApiAllLangClient and expects one report string.
 * Both callbacks hide the progress bar, clear the container and inflate personal_layout cards into
 * it. On a network failure they show a dialog that either closes the host activity or repeats the
 * same request.
 */
package com.sellara.valmevo.fragments.natalChart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.sellara.valmevo.R;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiAllLangClient;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalReport extends Fragment {
    /**
     * Set in onAttach; the failure dialogs use it for string resources, the finishing check and
     * finish().
     */
    private Activity activity;
    private RequestBody requestBody;
    private AppDatabase appDatabase;
    private User user;
    private SharedPreferences sharedPreferences;
    private LinearLayout parent;
    private ProgressBar loader;
    private int num;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_report, container, false);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        parent = view.findViewById(R.id.parent);
        loader = view.findViewById(R.id.loader);

        requestBody = new RequestBody();
        appDatabase = CommonFuctions.getDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // Without a stored selection the profile id defaults to "1"; this one user object feeds
        // the request body on both paths.
        user = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)));
        // A missing preference counts as "en", and "en" in any letter case selects the English
        // endpoint; every other value goes to the multi-language one.
        if (sharedPreferences.getString("language_type", "en").equalsIgnoreCase("en")){
            callApi();
        }else {
            callApiMultiLang();
        }
    }

    private void callApi() {
        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        // GetNatalWheelChartType builds the request body from the user; the response is taken as a
        // raw string and parsed by hand below.
        Call<String> call = apiService.getPersonalReport(requestBody.GetNatalWheelChartType(user));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The loader is hidden before the body is checked. A null body, which Retrofit
                // returns for an unsuccessful HTTP status, therefore leaves the container as it
                // was, with no spinner.
                loader.setVisibility(View.GONE);
                String response_data = response.body();
                if (response_data != null) {
                    // Clearing first keeps a repeated request from stacking a second set of cards.
                    parent.removeAllViews();
                    try {
                        JSONObject mainObject = new JSONObject(response_data);
                        JSONArray reportArray = mainObject.getJSONArray("report");
                        for (int i = 0; i < reportArray.length(); i++) {
                            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_layout, parent, false);
                            TextView text = viewItem.findViewById(R.id.text);
                            CardView main = viewItem.findViewById(R.id.main);
                            text.setText(reportArray.getString(i));
                            // Rows alternate by index: row 0 is grey #f2f2f2, row 1 white, row 2
                            // grey again. Elevation is zero in both cases, so only the colour
                            // separates them.
                            if (i%2==0){
                                main.setCardBackgroundColor(Color.parseColor("#f2f2f2"));
                                main.setElevation(0f);
                            }else {
                                main.setCardBackgroundColor(Color.parseColor("#ffffff"));
                                main.setElevation(0f);
                            }
                            parent.addView(viewItem);
                        }


                    } catch (JSONException e) {
                        // A malformed body or a missing "report" key stops the loop at the failing
                        // row, and any cards added before it stay in place.
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loader.setVisibility(View.GONE);
                // Skips the dialog when the activity is already going away. The dialog cannot be
                // cancelled, so the user must pick one of the two buttons.
                if (!activity.isFinishing()) {
                    try {
                        new AlertDialog.Builder(activity)
                                .setTitle(activity.getResources().getString(R.string.please_try_after_sometime))
                                .setCancelable(false)
                                .setPositiveButton(activity.getResources().getString(R.string.go_to_home), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // "Go to home" closes the host activity, returning to
                                        // whatever lies below it in the back stack.
                                        activity.finish();
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(activity.getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry calls callApi again, which enqueues a fresh
                                        // request built from the same body.
                                        callApi();
                                        dialog.dismiss();
                                    }
                                }).show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void callApiMultiLang() {
        ApiInterface apiService = ApiAllLangClient.createService(ApiInterface.class);
        // Sends the same body as the English request, but through the all-language client to a
        // separate endpoint.
        Call<String> call = apiService.getPersonalReportForMultiLang(requestBody.GetNatalWheelChartType(user));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                loader.setVisibility(View.GONE);
                String response_data = response.body();
                if (response_data != null) {
                    parent.removeAllViews();
                    try {
                        JSONObject mainObject = new JSONObject(response_data);
                        // Here "report" is read as a single string, so exactly one grey card is
                        // shown, however long the text is.
                        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_layout, parent, false);
                        TextView text = viewItem.findViewById(R.id.text);
                        CardView main = viewItem.findViewById(R.id.main);
                        text.setText(mainObject.getString("report"));
                        main.setCardBackgroundColor(Color.parseColor("#f2f2f2"));
                        main.setElevation(0f);
                        parent.addView(viewItem);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loader.setVisibility(View.GONE);
                if (!activity.isFinishing()) {
                    try {
                        new AlertDialog.Builder(activity)
                                .setTitle(activity.getResources().getString(R.string.please_try_after_sometime))
                                .setCancelable(false)
                                .setPositiveButton(activity.getResources().getString(R.string.go_to_home), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.finish();
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(activity.getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry stays on the multi-language path.
                                        callApiMultiLang();
                                        dialog.dismiss();
                                    }
                                }).show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns the index of the first occurrence of the smallest value, or 0 for an empty or
     * one-element array. Each step compares against the best index found so far. For {5, 3, 4},
     * index 1 replaces 0 because 5 > 3, and index 2 keeps 1 because 3 > 4 is false, so the result
     * is 1. Ties keep the earlier index because the comparisons are strict.
     */
    private int index_of_minimum_value(int[] my_list) {
        int len_my_list = my_list.length;
        int index_of_min_value = 0;
        for (int index = 1; index < len_my_list; index++) {
            if (my_list[index-1] < my_list[index] && my_list[index_of_min_value] > my_list [index-1])
                index_of_min_value = index-1;
            else if (my_list[index_of_min_value] > my_list [index])
                index_of_min_value = index;
        }
        return index_of_min_value;
    }


}
