/*
 * Fetches the active profile's current dasha periods from the server and shows them in this
 * fragment's views. Once the view exists, onViewCreated loads the active profile and calls
 * callApi, which enqueues one request built from that profile. The response handler reads five
 * nested periods (major, minor, sub_minor, sub_sub_minor, sub_sub_sub_minor) and fills a planet,
 * From and To field for each. It also builds a sentence with bold parts from the major and minor
 * periods, with dates made readable by getMonthName and addDateSuffix. A null body or a JSON error
 * is passed into the same failure handler as an I/O failure, which shows a dialog offering retry
 * or going home; any other failure shows a toast.
 */
package com.sellara.valmevo.vedicBirthChart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel;
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager;
import com.sellara.valmevo.databinding.FragmentVimshottariDashaBinding;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VimshottariDasha extends Fragment {
    /**
     * Set in onCreateView; the network callbacks later write every result into these views.
     */
    private FragmentVimshottariDashaBinding binding;
    private AppDatabase appDatabase;
    private NewProfileListModel user;
    private SharedPreferences sharedPreferences;
    /**
     * Set in onAttach only when the context is an Activity; the failure dialog, its resources and
     * the navigation to MainActivity all go through it.
     */
    private Activity activity;
    /**
     * Builds the request body from the profile; created fresh on each onViewCreated.
     */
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

        binding = FragmentVimshottariDashaBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestBody = new RequestBody();
        appDatabase = CommonFuctions.getDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // The profile selected in the app's profile store (its primary one when none is selected).
        user = ProfileListManager.INSTANCE.getActiveProfileModelForFortune(requireContext());
        // Must come after user is read, because callApi builds the request from it, and after
        // onCreateView, because it shows the loader through binding.
        callApi();
    }

    private void callApi() {
        // The loader is hidden at the end of a fully parsed response, or when a null body or a
        // JSONException is passed on to onFailure.
        binding.loader.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        // The request is built from the active profile, so each call reflects whichever profile
        // was active when the view was created.
        Call<String> call = apiInterface.getCurrentDashaDate(requestBody.newGetVedicBirthChartBody(user));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String responseBody = response.body();
                Log.d("DATA_RESPONSE", "onResponse: Vimshottri Dasha" + response.body());
                if (responseBody != null) {
                    try {
                        JSONObject data = new JSONObject(responseBody);
                        // getJSONObject and getString throw JSONException when a key is missing,
                        // so any absent period or field skips all later view updates and goes to
                        // the catch below.
                        JSONObject majorPeriod = data.getJSONObject("major");
                        String majorPlanet = majorPeriod.getString("planet");
                        // A missing or non-integer planet_id also throws JSONException here,
                        // ending the parse.
                        majorPeriod.getInt("planet_id");
                        String majorStart = majorPeriod.getString("start");
                        String majorEnd = majorPeriod.getString("end");

                        // Keeps only the part before the first space, then splits it on "-" as
                        // day, month, year: "15-03-2021 10:30" gives "15-03-2021", then
                        // ["15","03","2021"], then "15th March, 2021".
                        String[] majorstartFull = majorStart.split(" ");
                        String[] majorendFull = majorEnd.split(" ");
                        String majorstart = majorstartFull[0];
                        String majorend = majorendFull[0];
                        String[] majorstartdateSplit = majorstart.split("-");
                        String[] majorenddateSplit = majorend.split("-");
                        String majorsd = addDateSuffix(Integer.parseInt(majorstartdateSplit[0])) + " " + getMonthName(Integer.parseInt(majorstartdateSplit[1])) + ", " + majorstartdateSplit[2];
                        String majored = addDateSuffix(Integer.parseInt(majorenddateSplit[0])) + " " + getMonthName(Integer.parseInt(majorenddateSplit[1])) + ", " + majorenddateSplit[2];
                        Log.d("SPLIT_DATE", "onResponse: start " + majorsd);
                        Log.d("SPLIT_DATE", "onResponse: end " + majored);


                        binding.majorplanet.setText(majorPlanet);
                        // The From/To fields show the server strings unchanged; only the summary
                        // sentence uses the reformatted dates.
                        binding.majorstartTime.setText("From - " + majorStart);
                        binding.majorendTime.setText("To - " + majorEnd);

                        JSONObject minorPeriod = data.getJSONObject("minor");
                        String minorPlanet = minorPeriod.getString("planet");
                        minorPeriod.getInt("planet_id");
                        String minorStart = minorPeriod.getString("start");
                        String minorEnd = minorPeriod.getString("end");


                        // Same date reformatting as the major period, used for the minor period's
                        // place in the sentence.
                        String[] minorstartFull = minorStart.split(" ");
                        String[] minorendFull = minorEnd.split(" ");

                        String minstart = minorstartFull[0];
                        String minend = minorendFull[0];

                        String[] minorstartdateSplit = minstart.split("-");
                        String[] minorenddateSplit = minend.split("-");

                        String minsd = addDateSuffix(Integer.parseInt(minorstartdateSplit[0])) + " " + getMonthName(Integer.parseInt(minorstartdateSplit[1])) + ", " + minorstartdateSplit[2];
                        String mined = addDateSuffix(Integer.parseInt(minorenddateSplit[0])) + " " + getMonthName(Integer.parseInt(minorenddateSplit[1])) + ", " + minorenddateSplit[2];

                        Log.d("SPLIT_DATE", "onResponse: start " + minsd);
                        Log.d("SPLIT_DATE", "onResponse: end " + mined);

                        binding.antarplanet.setText(minorPlanet);
                        binding.antarstartTime.setText("From - " + minorStart);
                        binding.antarendTime.setText("To - " + minorEnd);


                        // The three deeper periods are shown only as raw text in their own fields
                        // and play no part in the sentence.
                        JSONObject PratyantarPeriod = data.getJSONObject("sub_minor");
                        String PratyantarPlanet = PratyantarPeriod.getString("planet");
                        PratyantarPeriod.getInt("planet_id");
                        String PratyantarStart = PratyantarPeriod.getString("start");
                        String PratyantarEnd = PratyantarPeriod.getString("end");
                        binding.prtyantarplanet.setText(PratyantarPlanet);
                        binding.prtyantarstartTime.setText("From - " + PratyantarStart);
                        binding.prtyantarendTime.setText("To - " + PratyantarEnd);


                        JSONObject SukshamPeriod = data.getJSONObject("sub_sub_minor");
                        String SukshamPlanet = SukshamPeriod.getString("planet");
                        SukshamPeriod.getInt("planet_id");
                        String SukshamStart = SukshamPeriod.getString("start");
                        String SukshamEnd = SukshamPeriod.getString("end");
                        binding.Sookshmplanet.setText(SukshamPlanet);
                        binding.SookshmstartTime.setText("From - " + SukshamStart);
                        binding.SookshmendTime.setText("To - " + SukshamEnd);


                        JSONObject pranPeriod = data.getJSONObject("sub_sub_sub_minor");
                        String pranPlanet = pranPeriod.getString("planet");
                        pranPeriod.getInt("planet_id");
                        String pranStart = pranPeriod.getString("start");
                        String pranEnd = pranPeriod.getString("end");
                        binding.Pranplanet.setText(pranPlanet);
                        binding.PranstartTime.setText("From - " + pranStart);
                        binding.PranendTime.setText("To - " + pranEnd);


                        // The sentence names the major planet twice: once as the Maha Dasha and
                        // again as the period the minor planet's Antardasha falls in.
                        SpannableStringBuilder stringBuilderPlanets = new SpannableStringBuilder();
                        stringBuilderPlanets.append("You are currently undergoing the Maha Dasha (major period ) of ");
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold style from spreading onto text
                        // appended after this part.
                        stringBuilderPlanets.append(majorPlanet, new StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilderPlanets.append(", which starts on ");
                        stringBuilderPlanets.append(majorsd, new StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilderPlanets.append(" and will end on ");
                        stringBuilderPlanets.append(majored, new StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilderPlanets.append(".");
                        stringBuilderPlanets.append(" And you are under the influence of ");
                        stringBuilderPlanets.append(minorPlanet, new StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilderPlanets.append(" Antardasha (sub-period) in ");
                        stringBuilderPlanets.append(majorPlanet, new StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilderPlanets.append(" Maha Dasha since ");
                        stringBuilderPlanets.append(minsd, new StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilderPlanets.append(" and is set to conclude on ");
                        stringBuilderPlanets.append(mined, new StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilderPlanets.append(".");
                        binding.dec.setText(stringBuilderPlanets);

                        binding.loader.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        binding.loader.setVisibility(View.GONE);
                        // Calling onFailure directly with an IOException sends parse errors to the
                        // retry dialog rather than the toast branch.
                        onFailure(call, new IOException(e));
                    }
                } else {
                    binding.loader.setVisibility(View.GONE);
                    // A null body is treated like a network error, so the user gets the same retry
                    // dialog.
                    onFailure(call, new IOException("Empty response body"));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // Only IOException leads to the dialog: Retrofit's own I/O failures and the errors
                // rerouted above. Any other Throwable shows the toast.
                if (t instanceof IOException) {
                    // The dialog is built only while the host activity is not finishing and the
                    // fragment is not detached.
                    if (!activity.isFinishing() && !isDetached()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                                dialogBuilder.setMessage(activity.getResources().getString(R.string.error_message));
                                dialogBuilder.setCancelable(true);
                                dialogBuilder.setPositiveButton(
                                        activity.getResources().getString(R.string.go_to_home),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                try {
                                                    // Navigates home by starting MainActivity and
                                                    // finishing the current activity; if that throws,
                                                    // the activity is still finished as long as the
                                                    // fragment is attached.
                                                    if (!isDetached()) {
                                                        dialog.cancel();
                                                        startActivity(new Intent(activity, MainActivity.class));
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
                                dialogBuilder.setNegativeButton(activity.getResources().getString(R.string.retry),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                if (!isDetached()) {
                                                    // Retry shows the loader again and enqueues a new
                                                    // call; the old dialog is then dismissed.
                                                    callApi();
                                                    dialog.cancel();
                                                }
                                            }
                                        });
                                AlertDialog alert = dialogBuilder.create();
                                try {
                                    // If show throws, the exception is printed and no dialog
                                    // appears.
                                    alert.show();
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

    /**
     * Takes a 1-based month, so 1 gives "January" and 12 gives "December"; values outside 1..12
     * throw ArrayIndexOutOfBoundsException.
     */
    private String getMonthName(int i) {
        String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        return months[i - 1];
    }

    /**
     * 11, 12 and 13 take "th" before the last-digit rule is applied, so 12 gives "12th" while 22
     * gives "22nd", 21 gives "21st" and 3 gives "3rd".
     */
    private String addDateSuffix(int number) {
        if (number >= 11 && number <= 13) {
            return number + "th";
        }
        switch (number % 10) {
            case 1:
                return number + "st";
            case 2:
                return number + "nd";
            case 3:
                return number + "rd";
            default:
                return number + "th";
        }
    }
}
