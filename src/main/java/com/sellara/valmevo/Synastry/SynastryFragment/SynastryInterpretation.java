/*
 * Fetches a love compatibility report for the two profiles chosen for comparison, then shows at
 * most five of its entries as alternately colored cards. onAttach keeps the host activity.
 * onViewCreated loads both users through the shared database and preferences helpers, then starts
 * callApi, whose Retrofit callback fills the parent layout. A response without a body is routed
 * into onFailure along with network failures, and onFailure offers a dialog that either returns to
 * MainActivity or repeats the same request.
 */
package com.sellara.valmevo.Synastry.SynastryFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiAllLangClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SynastryInterpretation extends Fragment {
    /**
     * Set in onAttach and used by onFailure for resources, the dialog and finish. It stays null if
     * the context is not an Activity.
     */
    private Activity activity;
    private LinearLayout parent;
    private AppDatabase appDatabase;
    private SharedPreferences sharedPreferences;
    private User user1, user2;
    private RequestBody requestBody;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_synastry_interpretation, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestBody = new RequestBody();
        appDatabase = CommonFuctions.getDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // Same preference keys and "1" fallback as the details screen, so both screens describe
        // the same pair.
        user1 = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("MATCHING_FIRST_PROFILE", String.valueOf(1)));
        user2 = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("MATCHING_SECOND_PROFILE", String.valueOf(1)));
        parent = view.findViewById(R.id.parent);
        // Runs after parent is bound, because the callback clears and fills it.
        callApi();
    }

    private void callApi() {
        ApiInterface apiInterface = ApiAllLangClient.createService(ApiInterface.class);
        // The request is built from both users. callApi creates a fresh Call each time, retries
        // included, because a Retrofit Call can be executed only once.
        Call<String> call = apiInterface.getLoveCompatibilityReport(requestBody.getSynastryHoroscope(user1, user2));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves body() null for a non-success response. That case is sent to
                // onFailure with the status code as the message, for example "500", so both error
                // paths show the same dialog.
                String data = response.body();
                if (data != null) {
                    JSONObject jsonObject;
                    try {
                        // Cleared first so a successful retry replaces earlier cards instead of
                        // appending to them.
                        parent.removeAllViews();
                        jsonObject = new JSONObject(data);
                        // Caps the cards at five: an array of 3 entries gives 3 cards, and one of
                        // 8 gives its first 5. Each entry is shown through toString, so a nested
                        // object would appear as raw JSON text.
                        if (jsonObject.getJSONArray("love_report").length() < 5) {
                            for (int i = 0; i < jsonObject.getJSONArray("love_report").length(); i++) {
                                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_layout, parent, false);
                                TextView text = view.findViewById(R.id.text);
                                CardView main = view.findViewById(R.id.main);
                                text.setText(jsonObject.getJSONArray("love_report").get(i).toString());
                                // Even and odd indices get two different backgrounds. Elevation is
                                // 0 in both branches, so the cards lie flat.
                                if (i % 2 == 0) {
                                    main.setCardBackgroundColor(Color.parseColor("#f2f2f2"));
                                    main.setElevation(0);
                                } else {
                                    main.setCardBackgroundColor(Color.parseColor("#ffffff"));
                                    main.setElevation(0);
                                }
                                parent.addView(view);
                            }
                        } else {
                            for (int i = 0; i < 5; i++) {
                                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_layout, parent, false);
                                TextView text = view.findViewById(R.id.text);
                                CardView main = view.findViewById(R.id.main);
                                text.setText(jsonObject.getJSONArray("love_report").get(i).toString());
                                if (i % 2 == 0) {
                                    main.setCardBackgroundColor(Color.parseColor("#f2f2f2"));
                                } else {
                                    main.setCardBackgroundColor(Color.parseColor("#ffffff"));
                                }
                                main.setElevation(0);
                                parent.addView(view);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    onFailure(call, new Throwable("" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Checked here and again before show, since the activity may finish or the
                // fragment be removed between the request and the posted runnable. Showing a dialog
                // on a finishing activity fails because its window is gone.
                if (!activity.isFinishing() && isAdded()) {
                    // Builds and shows the dialog on the UI thread whichever thread delivers the
                    // callback.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(activity.getResources().getString(R.string.error_message));
                            // Cancelable, so back or an outside tap dismisses it without retrying
                            // and leaves parent as it is.
                            builder.setCancelable(true);

                            builder.setPositiveButton(activity.getResources().getString(R.string.go_to_home), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Starts MainActivity, then finishes the host so back does not
                                    // return to the failed screen.
                                    startActivity(new Intent(activity, MainActivity.class));
                                    dialog.cancel();
                                    activity.finish();
                                }
                            });
                            builder.setNegativeButton(activity.getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Retries with the same user1 and user2. A further failure
                                    // shows a new dialog.
                                    callApi();
                                    dialog.cancel();
                                }
                            });

                            if (!activity.isFinishing() && isAdded()) {
                                builder.create().show();
                            }
                        }
                    });
                }
            }
        });
    }

}
