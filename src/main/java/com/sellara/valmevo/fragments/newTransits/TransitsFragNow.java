/*
 * Shows a list of planetary positions and a moon-phase card for a chosen date, time and place,
 * fetched through NewTransitsViewModel. The query lives in fields: day, 1-based month, year, 0-23
 * hour, min, lat, lan and tZone. The prev/next arrows, the date and time pickers and the India
 * place branch update those fields and call callOldApi with the whole set. Other place picks first
 * call callTimezoneApi, and the timezone observer stores the offset and then calls callOldApi.
 * Observers registered in dataChangeObservation rebuild the list, toggle the loader or show the
 * error dialog.
 */
package com.sellara.valmevo.fragments.newTransits;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.placeSelection.PlaceSelectionActivity;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.model.newTransits.ApiResponse;
import com.sellara.valmevo.model.newTransits.TropicalItem;
import com.sellara.valmevo.model.timezone.TimeZoneApiResponse;
import com.sellara.valmevo.utils.CommonDatePicker;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.CommonTimePicker;
import com.sellara.valmevo.viewModels.newTransits.NewTransitsViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the click, date-set and time-set listener interfaces, so card clicks and picker
 * results are handled by the methods of this class.
 */
public class TransitsFragNow extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private static final String TAG = "TransitsFragNow";
    /**
     * Set in onAttach only when the context is an Activity. It is used for resources, the Places
     * client, dialogs and as the scope of the view model.
     */
    private Activity activity;
    /**
     * Holds the date currently shown. Prev, next and retry rebuild a yyyy/M/d string from it, and
     * getNextDate writes the shifted date back, which keeps it in step with day, month and year.
     */
    private Calendar calendar;
    private CardView prev, next, dateCard, timeCard, placeCard, moonCard;
    private LinearLayout parent;
    private TextView planetName, retro, signName, degree, firstPlanet, secondPlanet, date, time, place, specialDetails, specialTag;
    private ProgressBar loader;
    private ImageView logo;

    /**
     * Query values passed to callOldApi. month is 1-based (January = 1) and hour is 0-23, the
     * forms stored by getNextDate, onDateSet and onTimeSet.
     */
    private int hour, min, day, month, year;
    private NewTransitsViewModel newTransitsViewModel;
    private SharedPreferences sharedPreferences;

    /**
     * Default coordinates and UTC offset in hours, matching the place label set in onViewCreated.
     * They are replaced when the user picks a place or a timezone response arrives.
     */
    private double lat = 38.9072, lan = -77.0369, tZone = -4.0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transits_frag_now, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Eight names in the same order as getMoonPhaseDesc and moonPhaseArray, so the one index
        // computed in setTransitsItemLayout selects matching text and image.
        moonPhaseName = new String[]{
                activity.getResources().getString(R.string.new_moon),
                activity.getResources().getString(R.string.crescent_moon),
                activity.getResources().getString(R.string.first_quarter_moon),
                activity.getResources().getString(R.string.gibbous_moon),
                activity.getResources().getString(R.string.full_moon),
                activity.getResources().getString(R.string.disseminating_moon),
                activity.getResources().getString(R.string.last_quarter_moon),
                activity.getResources().getString(R.string.balsamic_moon),
        };

        getMoonPhaseDesc = new String[]{
                activity.getResources().getString(R.string.new_moon_desc),
                activity.getResources().getString(R.string.crescent_moon_desc),
                activity.getResources().getString(R.string.first_quarter_moon_desc),
                activity.getResources().getString(R.string.gibbous_moon_desc),
                activity.getResources().getString(R.string.full_moon_desc),
                activity.getResources().getString(R.string.disseminating_moon_desc),
                activity.getResources().getString(R.string.last_quarter_moon_dessc),
                activity.getResources().getString(R.string.balsamic_moon_desc),
        };
        calendar = Calendar.getInstance();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        prev = view.findViewById(R.id.pre);
        next = view.findViewById(R.id.next);
        date = view.findViewById(R.id.date);
        time = view.findViewById(R.id.time);
        dateCard = view.findViewById(R.id.dateCard);
        timeCard = view.findViewById(R.id.timeCard);
        place = view.findViewById(R.id.place);
        placeCard = view.findViewById(R.id.placeCard);
        parent = view.findViewById(R.id.parent);
        loader = view.findViewById(R.id.loader);
        moonCard = view.findViewById(R.id.moonCard);
        logo = view.findViewById(R.id.logo);
        specialDetails = view.findViewById(R.id.specialDetails);
        specialTag = view.findViewById(R.id.specialTag);

        // Pattern "h" is the 12-hour clock and is used for display only. hour starts as the 0-23
        // hour of day, the same form onTimeSet stores.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("h");
        SimpleDateFormat timeFormatter2 = new SimpleDateFormat("mm");
        SimpleDateFormat timeFormatter3 = new SimpleDateFormat("a");
        // Label text such as 3:07 PM, built by formatting the current time with three separate
        // patterns.
        String formattedTime = timeFormatter.format(Calendar.getInstance().getTime()) + ":" + timeFormatter2.format(Calendar.getInstance().getTime()) + " " + timeFormatter3.format(Calendar.getInstance().getTime());
        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // min is parsed from the same two-digit minute pattern, so "07" becomes 7.
        min = Integer.parseInt(timeFormatter2.format(Calendar.getInstance().getTime()));
        time.setText(formattedTime);
        place.setText("Washington, D.C., United States");

        // An offset of 0 only fills day, month, year and the date label from today, so the first
        // request below has a complete query.
        getNextDate(calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE), 0);
        // The view model is scoped to the host activity, so it and its LiveData outlive this
        // fragment's view. The observers are added after the first call, and LiveData still hands
        // them its latest value once they start observing.
        newTransitsViewModel = ViewModelProviders.of((FragmentActivity) activity).get(NewTransitsViewModel.class);
        newTransitsViewModel.callOldApi(day, month, year, hour, min, lat, lan, tZone);
        dataChangeObservation();

        prev.setOnClickListener(this);
        next.setOnClickListener(this);
        dateCard.setOnClickListener(this);
        timeCard.setOnClickListener(this);
        placeCard.setOnClickListener(this);
    }

    /**
     * Opens the full-screen Places autocomplete. Its result comes back to onActivityResult under
     * GATHER_PLACE_REQUEST_CODE, which reads the LAT_LNG and ADDRESS fields requested here.
     */
    private void googlePlaceSelector() {
        // Create a new Places client instance
        Places.createClient(activity);

        // Set the fields to specify which types of place data to
// return after the user has made a selection.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

// Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .build(activity);
        startActivityForResult(intent, GATHER_PLACE_REQUEST_CODE);
    }


    @Override
    public void onClick(View v) {
        // Prev and next shift the stored calendar date by one day and refetch at once. The date,
        // time and place cards only open a picker, and the fetch happens in that picker's
        // callback.
        int id = v.getId();
        if (id == R.id.pre) {
            getNextDate(calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE), -1);
            newTransitsViewModel.callOldApi(day, month, year, hour, min, lat, lan, tZone);
        } else if (id == R.id.next) {
            getNextDate(calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE), +1);
            newTransitsViewModel.callOldApi(day, month, year, hour, min, lat, lan, tZone);
        } else if (id == R.id.dateCard) {
            birthDatePicker();
        } else if (id == R.id.timeCard) {
            birthTimePicker();
        } else if (id == R.id.placeCard) {
            // The use_google preference counts as true when unset. Otherwise
            // PlaceSelectionActivity is opened with request code 121, which onActivityResult
            // handles separately.
            if (sharedPreferences.getBoolean("use_google", true)) {
                googlePlaceSelector();
            } else {
                startActivityForResult(new Intent(activity, PlaceSelectionActivity.class), 121);
            }
        }
    }

    /**
     * Parses curDate as year/month/day, moves it by i days and copies the result into calendar,
     * day, month, year and the date label. Calendar.add carries across month and year ends: the
     * last day of December plus 1 gives day 1, month 1 and the next year. A ParseException is only
     * printed and leaves every field unchanged.
     */
    private void getNextDate(String curDate, int i) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date date1 = sdf.parse(curDate);
            calendar.setTime(date1);
            calendar.add(Calendar.DATE, i);
            String monthName = calendar.getDisplayName(calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            int year = calendar.get(Calendar.YEAR);
            // padZero followed by parseInt only round-trips the day number: 5 becomes "05" and
            // then 5.
            day = Integer.parseInt(CommonFuctions.padZero(calendar.get(Calendar.DATE)));
            this.year = year;
            // Calendar months are 0-based, so adding 1 stores the 1-based month that callOldApi
            // and birthDatePicker expect here.
            this.month = calendar.get(calendar.MONTH) + 1;
            date.setText(CommonFuctions.padZero(calendar.get(Calendar.DATE)) + " " + monthName + "\n" + year);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * set data from remote to this list
     */
    private void setTransitsItemLayout(List<TropicalItem> tropicalItems) {
        // The list needs at least two items, because the moon phase below reads entries 0 and 1.
        parent.removeAllViews();
        // The phase index is the angle from item 0 to item 1, wrapped by fix360 and cut into
        // 45-degree slices. For example, 200 - 10 = 190, and 190 / 45 = 4.2, truncated to 4, the
        // fifth entry. In reverse, 10 - 200 = -190 wraps to 170 and gives 3. Differences from 0 up
        // to just below 360 map to 0..7, the indexes of the three phase arrays.
        int getMoonPhaseVal = Math.abs((int) (fix360(tropicalItems.get(1).getFullDegree() -
                tropicalItems.get(0).getFullDegree()) / 45));

        // The image is loaded with the application context, so the request is not tied to this
        // fragment. The phase name and description below are set either way.
        if (activity != null) {
            Glide.with(Application.getContext())
                    .load(moonPhaseArray[getMoonPhaseVal])
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.loading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(logo);
        }
        specialDetails.setText(moonPhaseName[getMoonPhaseVal]);
        specialTag.setText(getMoonPhaseDesc[getMoonPhaseVal]);

        // One transit_item_layout row is inflated per item and added in list order. The shared
        // TextView fields are reassigned on each pass and end up pointing at the last row's views.
        for (int i = 0; i < tropicalItems.size(); i++) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transit_item_layout, parent, false);
            firstPlanet = view.findViewById(R.id.firstPlanet);
            planetName = view.findViewById(R.id.planetName);
            secondPlanet = view.findViewById(R.id.secondPlanet);
            degree = view.findViewById(R.id.data);
            retro = view.findViewById(R.id.retro);
            signName = view.findViewById(R.id.signName);
            // The planet name and the sign both go through getPlanetSymbol and getColor, giving
            // the coloured glyphs on either side of the row.
            firstPlanet.setText(CommonFuctions.getPlanetSymbol(tropicalItems.get(i).getName(), activity));
            firstPlanet.setTextColor(CommonFuctions.getColor(tropicalItems.get(i).getName(), activity));
            planetName.setText(tropicalItems.get(i).getName());
            signName.setText(tropicalItems.get(i).getSign());
            secondPlanet.setText(CommonFuctions.getPlanetSymbol(tropicalItems.get(i).getSign(), activity));
            secondPlanet.setTextColor(CommonFuctions.getColor(tropicalItems.get(i).getSign(), activity));
            degree.setText(formattedDegree(tropicalItems.get(i).getNormDegree()));
            // Each row starts from the layout's own retro text, so only retrograde items get the >
            // marker.
            if (tropicalItems.get(i).isRetro()) {
                retro.setText(">");
            }
            parent.addView(view);
        }

    }

    /**
     * Drops the sign, then splits the value into whole degrees and truncated arc minutes, each
     * padded to two digits. For example, 12.75 gives 12°45′ and 5.5 gives 05°30′.
     */
    private static String formattedDegree(double degree) {
        if (degree < 0)
            degree = degree * -1;
        int intDeg = (int) degree;
        int min = (int) ((degree - intDeg) * 60);
        return String.format("%1$s\u00b0%2$s\u2032",
                padZero(intDeg),
                padZero(min));
    }

    /**
     * Prefixes a zero to values of 9 or less, so 0 becomes "00". formattedDegree only passes
     * non-negative numbers because it removes the sign first.
     */
    private static String padZero(int num) {
        if (num > 9)
            return "" + num;
        return "0" + num;
    }

    /**
     * Filled from string resources in onViewCreated. Their indexes line up with moonPhaseArray.
     */
    String[] getMoonPhaseDesc, moonPhaseName;

    private void birthTimePicker() {
        // The picker is shown as a child fragment and starts at the stored 24-hour hour and
        // minute.
        CommonTimePicker.newInstance(true, hour, min).show(getChildFragmentManager(), "TIME_PICKER");
    }

    private void birthDatePicker() {
        // month - 1 turns the stored 1-based month back into the 0-based month that picker APIs
        // use.
        CommonDatePicker.newInstance(day, month - 1, year, true).show(getChildFragmentManager(), "DATE_PICKER");
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date date1 = sdf.parse(year + "/" + (month + 1) + "/" + dayOfMonth);
            calendar.setTime(date1);
            calendar.add(Calendar.DATE, 0);
            String monthName = calendar.getDisplayName(calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            int year1 = calendar.get(Calendar.YEAR);
            day = Integer.parseInt(CommonFuctions.padZero(calendar.get(Calendar.DATE)));
            this.year = year1;
            this.month = calendar.get(calendar.MONTH) + 1;
            date.setText(CommonFuctions.padZero(calendar.get(Calendar.DATE)) + " " + monthName + "\n" + year1);
            newTransitsViewModel.callOldApi(day, this.month, this.year, hour, min, lat, lan, tZone);
        } catch (
                ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The 24-hour values are saved before hourOfDay is changed for the label, so requests
        // always get an hour in 0-23.
        hour = hourOfDay;
        min = minute;
        String status = "";
        // Maps the label to a 12-hour clock: 13 shows 1 PM, 12 shows 12 PM, 0 shows 12 AM and 9
        // shows 9 AM. In 24-hour mode the hour is shown unchanged with no suffix.
        if (!view.is24HourView()) {
            if (hourOfDay > 12) {
                hourOfDay -= 12;
                status = " " + activity.getResources().getString(R.string.pm);
            } else if (hourOfDay == 12) {
                status = " " + activity.getResources().getString(R.string.pm);
            } else if (hourOfDay == 0) {
                hourOfDay = 12;
                status = " " + activity.getResources().getString(R.string.am);
            } else {
                status = " " + activity.getResources().getString(R.string.am);
            }
        }
        // Both parts are padded to two digits, so hour 1 and minute 5 show as 01:05.
        String hourFinal = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
        String minFinal = minute < 10 ? "0" + minute : "" + minute;

        time.setText(hourFinal + ":" + minFinal + " " + status);
        newTransitsViewModel.callOldApi(day, month, year, hour, min, lat, lan, tZone);

    }


    /**
     * handle google place api selection
     */

    private static final int GATHER_PLACE_REQUEST_CODE = 9;

    @Override
    public void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GATHER_PLACE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the coordinates and address are used. tZone is not set here but by the
                // timezone observer, which makes the data request once the offset is known.
                Place place1 = Autocomplete.getPlaceFromIntent(data);
                LatLng latLng = place1.getLatLng();
                this.lat = latLng.latitude;
                this.lan = latLng.longitude;
                this.place.setText(place1.getAddress());
                newTransitsViewModel.callTimezoneApi(day, month, year, lat, lan);

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("status", status.getStatusMessage());
            }
        } else if (requestCode == 121) {
            if (resultCode == Activity.RESULT_OK) {
                String lat = data.getStringExtra("lat");
                String lang = data.getStringExtra("lang");
                String city = data.getStringExtra("city_name"), country = data.getStringExtra("country_name");
                this.lat = Double.parseDouble(lat);
                this.lan = Double.parseDouble(lang);
                place.setText(city + ", " + country);
                // For the country India the offset is set to 5.5 hours directly, and the data
                // request is made without a timezone lookup.
                if (country.equalsIgnoreCase("India")) {
                    tZone = 5.5;
                    newTransitsViewModel.callOldApi(day, month, year, hour, min, this.lat, this.lan, 5.5d);
                } else {
                    newTransitsViewModel.callTimezoneApi(day, month, year, this.lat, this.lan);
                }

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("status", status.getStatusMessage());
            }
        }
    }

    /**
     * Negative input gets a single shift to 360 - |num|, so -30 gives 330. Positive input loses
     * 360 until it is at most 360, so 725 gives 5, and 360 itself is returned unchanged.
     */
    public double fix360(double num) {
        if (num < 0d) {
            return 360d - Math.abs(num);

        } else {
            while (num > 360d) {
                num -= 360d;
            }
            return num;
        }

    }

    /**
     * show alert dialog when error occur
     */

    private void displayAlertDialog() {
        // The dialog is skipped when the host activity is destroyed or the fragment is detached,
        // because the builder needs a live activity.
        if (!activity.isDestroyed() && !isDetached()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getResources().getString(R.string.error_message));
            builder.setCancelable(true);
            builder.setPositiveButton(activity.getResources().getString(R.string.go_to_home),
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            if (!isDetached()) {
                                // Sends state 0 to the shared BottomNavigationModel instance, then
                                // closes the dialog in every case.
                                BottomNavigationModel bottomNavigationModel = BottomNavigationModel.getInstance();
                                bottomNavigationModel.changeState(0);
                            }
                            dialog.cancel();
                        }
                    });

            builder.setNegativeButton(activity.getResources().getString(R.string.retry),
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            if (!isDetached()) {
                                // Retry re-syncs day, month and year from calendar with a zero
                                // offset, then repeats the request with the current time,
                                // coordinates and offset.
                                getNextDate(calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE), 0);
                                newTransitsViewModel.callOldApi(day, month, year, hour, min, lat, lan, tZone);
                            }
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            // Showing the dialog is wrapped so that any exception it throws is only printed.
            try {
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * show hide progress bar
     */

    private void showProgressBar() {
        loader.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        loader.setVisibility(View.GONE);
    }


    private void dataChangeObservation() {
        // All three observers use the view lifecycle owner, so this must run after the view
        // exists, and the observers stop when the view is destroyed.
        newTransitsViewModel.getTropicalItem()
                .observe(getViewLifecycleOwner(), new Observer<ApiResponse>() {
                    @Override
                    public void onChanged(@Nullable ApiResponse apiResponse) {
                        // Null values are ignored. Posts are shown only when the error is null;
                        // otherwise a toast, a log line and the retry dialog follow.
                        if (apiResponse == null) return;
                        if (apiResponse.getError() == null)
                            setTransitsItemLayout(apiResponse.getPosts());
                        else {
                            Throwable error = apiResponse.getError();
                            Toast.makeText(activity, "Error " + "is " + error.getMessage(), Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "Error " + "is " + error
                                    .getLocalizedMessage());
                            displayAlertDialog();
                        }
                    }
                });

        newTransitsViewModel.getIsUloading()
                .observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // Shows the loader while the view model reports true and hides it (GONE)
                        // otherwise.
                        if (aBoolean) {
                            showProgressBar();
                        } else {
                            hideProgressBar();
                        }
                    }
                });

        ////// T Z A P I SECTION
        newTransitsViewModel.getTimezoneResponse()
                .observe(getViewLifecycleOwner(), new Observer<TimeZoneApiResponse>() {
                    @Override
                    public void onChanged(@Nullable TimeZoneApiResponse timeZoneApiResponse) {
                        // A successful lookup completes a place change: the offset is stored and
                        // data is requested with it. On error tZone keeps its previous value, two
                        // toasts appear, and no data request is made.
                        if (timeZoneApiResponse == null) return;
                        if (timeZoneApiResponse.getError() == null) {
                            tZone = timeZoneApiResponse.getTimeZonePost().getTimezone();
                            newTransitsViewModel.callOldApi(day, month, year, hour, min, lat, lan, tZone);
                        } else {
                            Toast
                                    .makeText(Application.getContext(), R.string.please_try_after_sometime, Toast.LENGTH_SHORT).show();

                            Throwable error = timeZoneApiResponse.getError();
                            Toast.makeText(activity, "Error " + "is " + error.getMessage(), Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "Error " + "is " + error
                                    .getLocalizedMessage());
                        }

                    }
                });

    }

    /**
     * Image URLs for the eight phases, in the same order as moonPhaseName and getMoonPhaseDesc.
     */
    String[] moonPhaseArray = {
            "https://assets.example/app-assets/new_moon.png",
            "https://assets.example/app-assets/wax_crescent.png",
            "https://assets.example/app-assets/first_quarter.png",
            "https://assets.example/app-assets/wax_gibbous.png",
            "https://assets.example/app-assets/full_moon.png",
            "https://assets.example/app-assets/wan_gibbous.png",
            "https://assets.example/app-assets/third_quarter.png",
            "https://assets.example/app-assets/wan_crescent.png",
    };


}
