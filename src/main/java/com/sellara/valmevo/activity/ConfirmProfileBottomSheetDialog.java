/*
 * Shows a stored birth profile (name, date, time, coordinates, place and time zone) in a
 * full-height bottom sheet so the user can confirm or edit it, and previews ascendant, sun and
 * moon positions from a natal-chart response. newInstance puts the User in the arguments, onCreate
 * reads it back, and onViewCreated fills the views, requests the chart through NatalChartViewModel
 * and observes the result. Location and time-zone edits from child sheets arrive through
 * setLatLong and timeZoneSet, which write into that same User and request the chart again. The
 * host activity must implement ConfirmProfileListener, which receives the possibly edited User on
 * confirm. clickItem stores the selected profile id and opens one of several feature screens.
 */
package com.sellara.valmevo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.Synastry.SynastryMatchProfileActivity;
import com.sellara.valmevo.activity.natalChart.NatalChart;
import com.sellara.valmevo.activity.numerology.NumerologyActivity;
import com.sellara.valmevo.activity.solarReturn.SolarReturnActivity;
import com.sellara.valmevo.activity.zodiacPrediction.NewDailyZodiacPrediction;
import com.sellara.valmevo.adapter.menuList.MenuListAdapter;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.databinding.FragmentConfirmProfileBottomSheetDialogBinding;
import com.sellara.valmevo.dialogFragments.LatLongSettings;
import com.sellara.valmevo.dialogFragments.TimeZoneSettings;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.model.solarReturn.StringApiResponse;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.viewModels.natalChart.NatalChartViewModel;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each implemented interface maps to one entry point: GetSelectItem to clickItem, TimeZoneListener
 * to timeZoneSet, LatLongListener to setLatLong, and OnClickListener to the four buttons bound at
 * the end of onViewCreated.
 */
public class ConfirmProfileBottomSheetDialog extends BottomSheetDialogFragment implements MenuListAdapter.GetSelectItem, TimeZoneSettings.TimeZoneListener, LatLongSettings.LatLongListener, View.OnClickListener {
    private static final String ARG_PARAM1 = "num";
    /**
     * Profile being shown; edits are written into this object, and it is the object passed to
     * confirmProfileDone.
     */
    private User mParam1;
    /**
     * Holds the same reference as mParam1, so clickItem sees any edits made to it.
     */
    private User currentUser;
    private ConfirmProfileListener confirmProfileListener;
    private Activity activity;

    /**
     * Parsed from the User's timezone string, rendered through CommonFuctions.convertTimeZone and
     * written back with String.valueOf.
     */
    private double timeZone;
    private double latitude, longitude;
    private String placeName;
    private boolean userNameEdit = false;
    private boolean userDateOfBirthEdit = false;
    private NatalChartViewModel model;
    private SharedPreferences sharedPreferences;
    /**
     * Captured in onCreate and saved as SELECTED_PROFILE_ID by clickItem.
     */
    private int userId;
    private ActivityResultLauncher<Intent> someActivityResultLauncher;
    //start date of zodiac index wise
    private int[] startDate = {21, 21, 22, 22, 23, 22, 24, 24, 23, 23, 21, 20};
    /**
     * Last day of each sign, aligned by index with startDate; paired with endMonth, so index 9
     * runs from 23 December to 20 January.
     */
    private int[] endDate = {20, 21, 21, 22, 21, 23, 23, 22, 22, 20, 19, 20};
    /**
     * Months are 1-based here, unlike Calendar.MONTH.
     */
    private int[] startMonth = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2};
    private int[] endMonth = {4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2, 3};

    private FragmentConfirmProfileBottomSheetDialogBinding binding;

    @Override
    public void setLatLong(double latitude, double longitude, String placeName) {
        // Invoked with a chosen location; setLatLongInUi both redraws the views and re-requests
        // the chart.
        this.latitude = latitude;
        this.longitude = longitude;
        this.placeName = placeName;
        setLatLongInUi();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.correct) {
            // Disabled so a second tap cannot confirm twice; the sheet itself is not dismissed
            // here, so closing it is left to the listener.
            binding.correct.setEnabled(false);
            //click if profile data is correct
            confirmProfileListener.confirmProfileDone(mParam1);
        } else if (v.getId() == R.id.closeBtn) {
            // The listener is told before dismiss() runs, while the fragment is still attached.
            confirmProfileListener.confirmEditProfile();
            dismiss();
        } else if (v.getId() == R.id.placeEdit) {
            //open latlong update bottom sheet
            FragmentManager fm = getChildFragmentManager();
            // Opened with the current values so the editor starts from what is shown; this
            // fragment's setLatLong applies the result.
            LatLongSettings latLongSettings = LatLongSettings.newInstance(latitude, longitude, placeName);
            latLongSettings.show(fm, "bottom_1");
        } else if (v.getId() == R.id.edit2) {
            //open timezone bottom sheet
            FragmentManager fm = getChildFragmentManager();
            // This fragment's timeZoneSet applies the chosen value.
            TimeZoneSettings timeZoneSettings = TimeZoneSettings.newInstance(timeZone);
            timeZoneSettings.show(fm, "bottom");

        }

    }

    /**
     * Fragments are recreated through a no-argument constructor, so all input travels in the
     * arguments Bundle set by newInstance.
     */
    public ConfirmProfileBottomSheetDialog() {
        // Required empty public constructor
    }

    public interface ConfirmProfileListener {
        void confirmProfileDone(User user);

        void confirmEditProfile();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement ConfirmProfileListener or the cast throws
        // ClassCastException; a non-Activity context leaves both fields null.
        if (context instanceof Activity) {
            activity = (Activity) context;
            confirmProfileListener = (ConfirmProfileListener) activity;
        }

    }

    @NonNull
    public static ConfirmProfileBottomSheetDialog newInstance(@NonNull final User param1) {
        final ConfirmProfileBottomSheetDialog fragment = new ConfirmProfileBottomSheetDialog();
        final Bundle args = new Bundle();
        // Stored with putSerializable, so User has to be Serializable for this to compile.
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The fragment must come from newInstance: onViewCreated reads mParam1 without a null
            // check.
            mParam1 = (User) getArguments().getSerializable(ARG_PARAM1);
            currentUser = mParam1;
            userId = mParam1.getId();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        //Set the bottom sheet height to match parent
        View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
        // Makes the expanded sheet fill the screen.
        bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        //Set the initial peek height to the height of your layout
        final View view = getView();
        if (view != null) {
            // Posted so the peek height is read after layout, when getMeasuredHeight holds the
            // real content height rather than 0.
            view.post(() -> {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                behavior.setPeekHeight(view.getMeasuredHeight());
            });
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentConfirmProfileBottomSheetDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Created before setTimeZoneInUi and setLatLongInUi run, because both call
        // model.setCallApi.
        model = ViewModelProviders.of(this).get(NatalChartViewModel.class);

        sharedPreferences = CommonFuctions.getDefaultSharePreference();

        // Back presses and outside taps no longer dismiss the sheet; within this class dismiss()
        // is reached through the close button and clickItem.
        setCancelable(false);

        binding.userName.setText(mParam1.getName());//Setting user name

        /*******************************************
         *  Setting user birthdate time
         ***********************************************/

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(mParam1.getDate()));
        // The stored month is 1-based and Calendar.MONTH is 0-based, so "3" becomes index 2
        // (March).
        calendar.set(Calendar.MONTH, Integer.parseInt(mParam1.getMonth()) - 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(mParam1.getYear()));
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mParam1.getHour()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(mParam1.getMinute()));

        // Day is not padded; for example day "5", month "3", year "1990" shows "5 March 1990" in
        // an English locale.
        @SuppressLint("DefaultLocale") String name = calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + calendar.get(Calendar.YEAR);
        binding.userDate.setText(name); // Set User Date of Birth

        // Calendar.HOUR is the 12-hour field, so hour "15" and minute "5" show as "03:05 PM", the
        // AM/PM text coming from the locale.
        @SuppressLint("DefaultLocale") String time = padZero(calendar.get(Calendar.HOUR)) + ":" + padZero(calendar.get(Calendar.MINUTE)) + " " + calendar.getDisplayName(Calendar.AM_PM, Calendar.LONG, Locale.getDefault());
        binding.userTime.setText(time); //Set User Time of Birth

        /*******************************************
         *  Setting user longitude,latitude,timezone and birth place name
         ***********************************************/

        timeZone = Double.parseDouble(mParam1.getTimezone());


        // Parsed into fields so the editors and setLatLongInUi work with numbers; the String forms
        // are rebuilt from these on write-back.
        latitude = Double.parseDouble(mParam1.getLatitude());
        longitude = Double.parseDouble(mParam1.getLongitude());
        placeName = mParam1.getCity_name();

        // Each of these also calls setCallApi, so the same User is submitted once from each and
        // once more by the explicit call below.
        setTimeZoneInUi();
        setLatLongInUi();

        /***************************************
         * Natal Chart Data (Ascendant,Sun,and Moon)
         *********************************************/
        model.setCallApi(mParam1);

        // The observer is bound to the host activity's lifecycle rather than to this fragment's
        // view.
        model.getCallApi().observe(((LifecycleOwner) activity), new Observer<StringApiResponse>() {
            @Override
            public void onChanged(StringApiResponse apiResponse) {
                if (apiResponse == null) {
                    return;
                }
                // When an error is present the chart views keep their layout defaults.
                if (apiResponse.getError() == null) {
                    //update ui
                    //set natal chart prediction
                    try {
                        JSONObject jsonObjectPost = new JSONObject(apiResponse.getPost());
                        // The post string is a JSON object with a numeric ascendant and a planets
                        // array; element 0 is read as the sun and element 1 as the moon, each with
                        // sign and norm_degree fields.
                        JSONArray jsonArray = jsonObjectPost.getJSONArray("planets");
                        int sign = getSignNumber(jsonObjectPost.getDouble("ascendant"));
                        JSONObject sun = jsonArray.getJSONObject(0);
                        JSONObject moon = jsonArray.getJSONObject(1);
                        String[] sign_name = new String[]{activity.getResources().getString(R.string.aries), activity.getResources().getString(R.string.taurus), activity.getResources().getString(R.string.gemini), activity.getResources().getString(R.string.cancer), activity.getResources().getString(R.string.leo), activity.getResources().getString(R.string.virgo), activity.getResources().getString(R.string.libra), activity.getResources().getString(R.string.scorpio), activity.getResources().getString(R.string.sagittarius), activity.getResources().getString(R.string.capricon), activity.getResources().getString(R.string.aquarius), activity.getResources().getString(R.string.pisces)};
                        String[] sign_symbol_name = new String[]{"a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c"};
                        // The ascendant sign is derived from its degree; for example 95.5 gives
                        // index 3, the cancer string.
                        binding.ascendantText.setText(sign_name[sign]);
                        binding.ascendantDegree.setText(formattedDegree(Double.parseDouble(jsonObjectPost.getString("ascendant"))));

                        binding.sunText.setText(sun.getString("sign"));
                        binding.sunDegree.setText(formattedDegree(Double.parseDouble(sun.getString("norm_degree"))));

                        binding.moonText.setText(moon.getString("sign"));
                        binding.moonDegree.setText(formattedDegree(Double.parseDouble(moon.getString("norm_degree"))));


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });


        someActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // There are no request codes
                            Intent data = result.getData();
                            String lat = data.getStringExtra("lat");
                            String lang = data.getStringExtra("lang");
                            String cityName = data.getStringExtra("city_name");
                            String CountryName = data.getStringExtra("country_name");

                        }
                    }
                });

        binding.placeEdit.setOnClickListener(this);
        binding.correct.setOnClickListener(this);
        binding.edit2.setOnClickListener(this);
        binding.closeBtn.setOnClickListener(this);



    }


    /**
     * Counts whole 30-degree steps: 95.5 loses 30 three times to leave 5.5, giving 3.
     */
    public int getSignNumber(Double ascendant) {
        int signAscendant = 0;
        while (ascendant >= 30) {
            ascendant = ascendant - 30;
            signAscendant = signAscendant + 1;
        }
        // Exactly 360 counts to 12 and wraps to 0 (aries); negative input skips the loop and also
        // gives 0.
        if (signAscendant == 12) {
            signAscendant = 0;
        }
        return signAscendant;
    }

    /**
     * Converts 24-hour strings to 12-hour text: "17","5" gives "05:05" plus R.string.pm, and for
     * hours 0 and 12 the minute string is used unpadded. Returns null for negative hours.
     */
    private String getHour(String hour, String min) {
        String time = null;
        int h = Integer.parseInt(hour);
        if (h == 0) {
            time = "12" + ":" + min + " " + activity.getResources().getString(R.string.am);
            return time;
        } else if (h == 12) {
            time = "12" + " :" + min + " PM";
            return time;
        } else if (h < 12 && h > 0) {
            time = padZero(h) + ":" + padZero(Integer.parseInt(min)) + " " + activity.getResources().getString(R.string.am);
            return time;
        } else if (h > 12) {
            time = padZero(h - 12) + ":" + padZero(Integer.parseInt(min)) + " " + activity.getResources().getString(R.string.pm);
            return time;
        }
        return null;
    }

    /**
     * Besides redrawing, copies the coordinates and place into mParam1 and re-requests the chart,
     * so the confirmed User and the preview match the screen.
     */
    private void setLatLongInUi() {
        binding.userLatitude.setText(CommonFuctions.formattedLatLangDegree(latitude, true, activity));
        binding.userLongitude.setText(CommonFuctions.formattedLatLangDegree(longitude, false, activity));
        binding.birthPlaceName.setText(placeName);
        mParam1.setLatitude(String.valueOf(latitude));
        mParam1.setLongitude(String.valueOf(longitude));
        mParam1.setCity_name(placeName);
        model.setCallApi(mParam1);
    }

    /**
     * Shown as "UTC " plus the converted offset; the raw double is what gets stored in the User.
     */
    private void setTimeZoneInUi() {
        String timeZone = "UTC " + CommonFuctions.convertTimeZone(this.timeZone);
        mParam1.setTimezone(String.valueOf(this.timeZone));
        binding.userTimeZone.setText(timeZone);
        model.setCallApi(mParam1);
    }


    @Override
    public void clickItem(int position) {
        //Reset bottom navigation state
        BottomNavigationModel.getInstance().changeState(0);
        // Saved before the switch, so every position stores the id, even one that matches no case.
        sharedPreferences.edit().putString("SELECTED_PROFILE_ID", "" + userId).apply();
        // Positions 1 to 5 open a screen; any other value only dismisses.
        switch (position) {
            case 1:
                if (Application.isClick()) {
                    OpenNatalChartActivity();
                }
                break;
            case 2:
                // A date that matches no sign range yields null and nothing is launched.
                if (getSign(Integer.valueOf(currentUser.getDate()), Integer.valueOf(currentUser.getMonth())) != null) {
                    String value = getSign(Integer.valueOf(currentUser.getDate()), Integer.valueOf(currentUser.getMonth()));
                    Intent intent = new Intent(activity, NewDailyZodiacPrediction.class);
                    intent.putExtra("signName", value);
                    startActivity(intent);
                }
                break;
            case 3:
                Intent intent3 = new Intent(activity, SolarReturnActivity.class);
                Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle();
                startActivity(intent3, bundle);
                break;
            case 4:
                Intent intent1 = new Intent(activity, SynastryMatchProfileActivity.class);
                intent1.setAction("SYNASTRY");
                startActivity(intent1);
                break;
            case 5:
                Intent intent2 = new Intent(activity, NumerologyActivity.class);
                Bundle bundle1 = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle();
                startActivity(intent2, bundle1);
                break;
        }
        // Runs for every position, after any startActivity call.
        dismiss();
    }

    /**
     * Checks every sign and lets later matches overwrite earlier ones: day 10 of month 3 fails
     * index 0's start (21) but matches index 11's end (20 March), giving pisces; day 25 of month 3
     * gives aries. A month outside 1 to 12 returns null.
     */
    private String getSign(int day, int month) {
        String getFullSign = null;
        for (int i = 0; i < startDate.length; i++) {
            if (startMonth[i] == month && startDate[i] <= day) {
                getFullSign = getSignName(i);
            }
            if ((endMonth[i] == month && endDate[i] >= day)) {
                getFullSign = getSignName(i);
            }
        }
        return getFullSign;
    }

    /**
     * Maps 0 to 11 to lowercase English keys, used as the signName extra; any other index throws
     * IllegalStateException.
     */
    private String getSignName(int index) {
        String sign = null;
        switch (index) {
            case 0:
                sign = "aries";
                break;
            case 1:
                sign = "taurus";
                break;
            case 2:
                sign = "gemini";
                break;
            case 3:
                sign = "cancer";
                break;
            case 4:
                sign = "leo";
                break;
            case 5:
                sign = "virgo";
                break;
            case 6:
                sign = "libra";
                break;
            case 7:
                sign = "scorpio";
                break;
            case 8:
                sign = "sagittarius";
                break;
            case 9:
                sign = "capricorn";
                break;
            case 10:
                sign = "aquarius";
                break;
            case 11:
                sign = "pisces";
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + index);
        }
        return sign;
    }

    private void OpenNatalChartActivity() {
        Intent intent = new Intent(activity, NatalChart.class);

        //Transition animation
        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle();
        startActivity(intent, bundle);
    }

    @Override
    public void timeZoneSet(double timeZone) {
        // Stored first because setTimeZoneInUi reads the field, not a parameter.
        this.timeZone = timeZone;
        setTimeZoneInUi();
    }

    /**
     * Reduces to the position within a 30-degree sign and splits it into degrees, minutes and
     * seconds by truncation: 95.5 becomes 5.5, then "05°30′00″". Negative input skips the loop and
     * is made positive, so -12.25 gives "12°15′00″".
     */
    @NonNull
    private static String formattedDegree(final double fullDegree) {
        //Returns the degree within its sign as degrees, minutes and seconds
        double degree = fullDegree;
        while (degree >= 30) {
            degree -= 30;
        }

        if (degree < 0) {
            degree = degree * -1;
        }

        final int d = (int) degree;

        final double minD = (degree - d) * 60;
        final int m = (int) minD;

        final double secD = (minD - m) * 60;
        final int s = (int) secD;

        return String.format("%1$s°%2$s′%3$s″", padZero(d), padZero(m), padZero(s));
    }

    @NonNull
    private static String padZero(int time) {
        //Method to add a zero in front of integers less than 10
        if (time > 9) {
            return "" + time;
        } else {
            return "0" + time;
        }
    }

}
