/*
 * Shows the birth details of the two matching profiles side by side and loads their combined wheel
 * chart image. onCreateView binds the views, reads both users from the database by the ids saved
 * under the MATCHING_* preference keys, fills the text through setData, and then starts the
 * network call. The order matters because setData and callApi both read user1 and user2. The
 * Retrofit callback parses chart_url from the reply and hands it to Glide, while IO failures and
 * empty bodies open a dialog offering to go home or retry. Static helpers turn decimal time-zone
 * offsets and coordinates into hour-minute and degree-minute strings.
 */
package com.sellara.valmevo.Synastry.SynastryFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SynastryChart extends Fragment {
    private ProgressBar imgLoader;
    private RequestBody requestBody;
    /**
     * Views for the first profile; the fields ending in 2 below mirror them for the second
     * profile.
     */
    private TextView profileName, profileDate, profileTimeZone,profileTime, profilehouseType, profileLat, profileLong, profilePlace, nodeType;
    private TextView profileName2, profileDate2, profileTimeZone2,profileTime2, profileLat2, profileLong2, profilePlace2;
    private ImageView nataWheelChart;
    /**
     * Image URL taken from the most recent successful reply.
     */
    private String chartUrl;
    /**
     * Set in onAttach only when the host is an Activity. Preferences, resources, dialogs and the
     * Glide context all go through it.
     */
    private Activity activity;
    private String myaddition;
    private User user1, user2;
    private AppDatabase appDatabase;
    private SharedPreferences sharedPreferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_synastry_chart, container, false);
        inIt(view);
        // Builds the request payload that callApi sends, from both users.
        requestBody = new RequestBody();
        appDatabase = CommonFuctions.getDatabase();
        // Reads through the attached activity, which is valid here because onAttach runs before
        // onCreateView.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing preference falls back to id "1". Both users must be loaded before setData and
        // callApi below.
        user1 = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("MATCHING_FIRST_PROFILE", String.valueOf(1)));
        user2 = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("MATCHING_SECOND_PROFILE", String.valueOf(1)));
        nataWheelChart = view.findViewById(R.id.natalWheelChart);
        setData();
        callApi();
        return view;
    }

    private void inIt(View view) {
        profileName = view.findViewById(R.id.profilename);
         profileDate = view.findViewById(R.id.profiledate);
         profileTimeZone = view.findViewById(R.id.profiletimezone);
         profilehouseType = view.findViewById(R.id.housetype);
         profileLat = view.findViewById(R.id.profilelat);
         profileLong = view.findViewById(R.id.profilelong);
         profilePlace = view.findViewById(R.id.profileplace);
         profileTime = view.findViewById(R.id.profiletime);
         nodeType = view.findViewById(R.id.nodeType);
        imgLoader = view.findViewById(R.id.loader);

        profileName2 = view.findViewById(R.id.profilename2);
        profileDate2 = view.findViewById(R.id.profiledate2);
        profileTimeZone2 = view.findViewById(R.id.profiletimezone2);
        profileLat2 = view.findViewById(R.id.profilelat2);
        profileLong2 = view.findViewById(R.id.profilelong2);
        profilePlace2 = view.findViewById(R.id.profileplace2);
        profileTime2 = view.findViewById(R.id.profiletime2);
    }

    private void setData() {
        profileName.setText(user1.getName());
        // Shows the day, the short month name from CommonFuctions and the year, separated by
        // spaces.
        profileDate.setText((user1.getDate()+ " "+ CommonFuctions.getMonthShortForm(user1.getMonth(),activity)+" "+user1.getYear()));
        // The timezone is stored as decimal hours in a string, so "5.5" becomes "GMT 05:30"
        // through convertTimeZone.
        profileTimeZone.setText("GMT "+convertTimeZone(Double.parseDouble(user1.getTimezone())));
        // Latitude and longitude strings are parsed as doubles and shown as degrees and
        // arc-minutes with a direction letter.
        profileLat.setText(formattedDegreePlace(Double.parseDouble(user1.getLatitude()),true));
        profileLong.setText(formattedDegreePlace(Double.parseDouble(user1.getLongitude()),false));
        profilePlace.setText(user1.getCity_name());
        // Any non-null Column_2 other than "1" (case-insensitive) shows the unknown-time label. A
        // null value or "1" shows the stored hour and minute.
        if (user1.getColumn_2() != null && !user1.getColumn_2().equalsIgnoreCase("1")) {
            profileTime.setText(activity.getResources().getString(R.string.unknown_time));
        } else {
            profileTime.setText(getHour(user1.getHour(), user1.getMinute()));
        }

        profileName2.setText(user2.getName());
        profileDate2.setText((user2.getDate()+ " "+ CommonFuctions.getMonthShortForm(user2.getMonth(),activity)+" "+user2.getYear()));
        profileTimeZone2.setText("GMT "+convertTimeZone(Double.parseDouble(user2.getTimezone())));
        profileLat2.setText(formattedDegreePlace(Double.parseDouble(user2.getLatitude()),true));
        profileLong2.setText(formattedDegreePlace(Double.parseDouble(user2.getLongitude()),false));
        profilePlace2.setText(user2.getCity_name());
        // Same known-time rule as for the first profile.
        if (user2.getColumn_2() != null && !user2.getColumn_2().equalsIgnoreCase("1")) {
            profileTime2.setText(activity.getResources().getString(R.string.unknown_time));
        } else {
            profileTime2.setText(getHour(user2.getHour(), user2.getMinute()));
        }
    }

    /**
     * Requests the wheel chart for both users. The body must be JSON with "chart_url". The loader
     * is hidden only when that URL is parsed; an error reply gets the failure dialog.
     */
    private void callApi() {

        // Sends both users through RequestBody.getSynastryHoroscope. enqueue returns at once, and
        // Retrofit on Android delivers these callbacks on the main thread, so views can be touched
        // directly.
        ApiClient.createService(ApiInterface.class)
                .getSynastryWheelChart(requestBody.getSynastryHoroscope(user1, user2))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, final Response<String> response) {
                        // body() is null for a non-2xx reply. That case is sent to onFailure with
                        // the HTTP code wrapped in an IOException, so server errors get the same
                        // dialog as network errors.
                        String profileList = response.body();
                        if (profileList != null) {
                            try {
                                JSONObject object = new JSONObject(profileList);
                                chartUrl = object.getString("chart_url");
                                // The loader is swapped for the image view before Glide starts; an
                                // exception thrown while starting the load is only logged.
                                imgLoader.setVisibility(View.GONE);
                                nataWheelChart.setVisibility(View.VISIBLE);
                                try {
                                    // Glide is bound to the application context, so the load
                                    // follows the application's lifecycle rather than this
                                    // fragment's.
                                    Glide.with(activity.getApplicationContext())
                                            .load(chartUrl)
                                            .into(nataWheelChart);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (JSONException e) {
                                // A body that is not JSON or lacks chart_url is only logged; no
                                // dialog is shown in that case.
                                e.printStackTrace();
                            }
                        } else {
                            onFailure(call, new IOException("" + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, final Throwable t) {
                        // Only IOExceptions, including the wrapped HTTP codes above, open the
                        // dialog. Any other throwable shows a short toast instead.
                        if (t instanceof IOException) {
                            // The dialog is built only while the activity is not finishing and the
                            // fragment is added, since an AlertDialog needs a live window.
                            if (!activity.isFinishing()) {
                                if (isAdded()) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            builder.setMessage(activity.getResources().getString(R.string.error_message));
                                            builder.setCancelable(true);
                                            // Going home opens MainActivity and finishes the host
                                            // activity.
                                            builder.setPositiveButton(
                                                    activity.getResources().getString(R.string.go_to_home),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface dialog, final int id) {
                                                            try {
                                                                if (!isDetached()) {
                                                                    dialog.cancel();
                                                                    startActivity(new Intent(activity, MainActivity.class));
                                                                    activity.finish();
                                                                }
                                                            } catch (Exception e) {
                                                                // If navigation throws, the host is still finished
                                                                // as long as the fragment is attached.
                                                                e.printStackTrace();
                                                                if (!isDetached())
                                                                    activity.finish();

                                                            }

                                                        }
                                                    });
                                            // Retry runs callApi again; the new call has its own
                                            // callback, so another failure shows a fresh dialog.
                                            builder.setNegativeButton(
                                                    activity.getResources().getString(R.string.retry),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface dialog, final int id) {
                                                            if (!isDetached()) {
                                                                callApi();
                                                                dialog.cancel();
                                                            }

                                                        }
                                                    });
                                            AlertDialog alert = builder.create();
                                            try {
                                                // show can throw if the window has gone away in the
                                                // meantime, so the error is only logged.
                                                alert.show();
                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }
                                        }
                                    });
                                }

                            }
                        } else {
                            Toast.makeText(Application.getContext(), "conversion issue! big problems :(", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Splits decimal hours with a BigDecimal built from the string form, which keeps 5.5 exactly
     * 5.5. For example, -3.5 gives a whole part of -3 and a fraction of -0.5, so -180 + -30 = -210
     * minutes, formatted as "-03:30".
     */
    private String convertTimeZone(Double timeZone) {
        BigDecimal bi = new BigDecimal(String.valueOf(timeZone));
        String whole = String.valueOf(bi.intValue());
        BigDecimal decimalPart = bi.subtract(new BigDecimal(bi.intValue()));
        String fraction = decimalPart.toPlainString();
        int minutes = Integer.parseInt(whole) * 60;
        // The fraction times 60 is truncated to whole minutes by intValue.
        Double minutesFraction = Double.parseDouble(fraction) * 60;
        return myaddition = SynastryChart.formatHoursAndMinutes(minutesFraction.intValue() + minutes);
    }

    /**
     * For example, 345 gives 345 / 60 = 5 and 345 % 60 = 45, so "05:45".
     */
    private static String formatHoursAndMinutes(int totalMinutes) {
        // the sign is carried by the hour part only
        final String minutes = Integer.toString(Math.abs(totalMinutes % 60));
        return new DecimalFormat("00").format(totalMinutes / 60) + ":" + (minutes.length() == 1 ? "0" + minutes : minutes);
    }

    /**
     * Takes the absolute value and truncates it to whole degrees and whole arc-minutes. The sign
     * picks S or W, while zero and positive values give N or E. For example, latitude -33.8688
     * gives 33 degrees and 0.8688 × 60 = 52.1 minutes, truncated to 52, so "33°52′S".
     */
    private static String formattedDegreePlace(final double fullDegree, boolean lat) {
        String direction;
        double tempDegree = (fullDegree < 0) ? -1 * fullDegree : fullDegree;
        int degree = (int) tempDegree;
        double decimalTruncated = tempDegree - degree;
        int minutes = (int) (decimalTruncated * 60);
        if (fullDegree < 0 && lat)
            direction = "S";
        else if (fullDegree >= 0 && lat)
            direction = "N";
        else if (fullDegree < 0 && !lat)
            direction = "W";
        else
            direction = "E";

        return String.format("%1$s°%2$s′%3$s", padZero(degree), padZero(minutes), direction);
    }

    /**
     * Same truncation carried one step further to arc-seconds, with no direction letter. For
     * example, 10.25 gives 0.25 × 60 = 15 minutes and no remainder, so "10°15′00″".
     */
    private static String formattedDegree(final double fullDegree) {
        double tempDegree = (fullDegree < 0) ? -1 * fullDegree : fullDegree;
        int degree = (int) tempDegree;
        double decimalTruncated = tempDegree - degree;
        int minutes = (int) (decimalTruncated * 60);
        decimalTruncated = (decimalTruncated * 60) - minutes;
        double tempSeconds = decimalTruncated * 60;
        int seconds = (int) tempSeconds;

        return String.format("%1$s°%2$s′%3$s″", padZero(degree), padZero(minutes), padZero(seconds));
    }

    /**
     * Values above 9 are returned as they are, and smaller ones get a leading zero, so 7 becomes
     * "07" and 10 stays "10".
     */
    private static String padZero(final int number) {
        if (number > 9)
            return "" + number;
        return "0" + number;
    }

    /**
     * Turns a 24-hour hour string into 12-hour form and appends the minute string as given. Hour 0
     * maps to 12 AM, 12 to PM, and 13 to 23 have 12 subtracted, so "15" and "05" give "3:05 PM".
     */
    private String getHour(String hour, String min) {
        String time = null;
        switch (Integer.parseInt(hour)) {
            case 0:
                time = "12:" + min + " AM";
                break;
            case 12:
                time = "12 :" + min + " PM";
                break;

            default:
                if (Integer.parseInt(hour) < 12 && Integer.parseInt(hour) > 0)
                    time = Integer.parseInt(hour) + ":" + min + " AM";
                else if (Integer.parseInt(hour) > 12)
                    time = Integer.parseInt(hour) - 12 + ":" + min + " PM";

        }
        return time;
    }

    /**
     * Maps the month strings "1" to "12" to English three-letter names; any other string returns
     * null.
     */
    private String getMonth(String month) {
        String monthName = null;
        switch (month) {
            case "1":
                monthName = "Jan";
                break;
            case "2":
                monthName = "Feb";
                break;
            case "3":
                monthName = "Mar";
                break;
            case "4":
                monthName = "Apr";
                break;
            case "5":
                monthName = "May";
                break;
            case "6":
                monthName = "Jun";
                break;
            case "7":
                monthName = "Jul";
                break;
            case "8":
                monthName = "Aug";
                break;

            case "9":
                monthName = "Sep";
                break;
            case "10":
                monthName = "Oct";
                break;
            case "11":
                monthName = "Nov";
                break;
            case "12":
                monthName = "Dec";
                break;
        }
        return monthName;
    }

}
