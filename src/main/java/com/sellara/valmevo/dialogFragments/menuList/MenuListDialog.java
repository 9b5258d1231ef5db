/*
 * Shows a full-screen dialog with one user's profile header (name, birth date and time, place,
 * gender icon) above a five-entry feature menu. The user id passed to newInstance travels through
 * the fragment arguments into an activity-scoped MenuListViewModel, whose LiveData drives the
 * header and builds the menu items. Tapping an item calls clickItem through the adapter's
 * callback, which saves the selected profile id and opens the matching activity. The dialog then
 * dismisses itself. For the daily horoscope entry, getSign turns the stored birth day and month
 * into a sign name.
 */
package com.sellara.valmevo.dialogFragments.menuList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.Synastry.SynastryMatchProfileActivity;
import com.sellara.valmevo.activity.natalChart.NatalChart;
import com.sellara.valmevo.activity.numerology.NumerologyActivity;
import com.sellara.valmevo.activity.solarReturn.SolarReturnActivity;
import com.sellara.valmevo.activity.zodiacPrediction.NewDailyZodiacPrediction;
import com.sellara.valmevo.adapter.menuList.MenuListAdapter;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.databinding.FragmentMenuListDialogBinding;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.model.menuList.MenuList;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.viewModels.menuList.MenuListViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the adapter's GetSelectItem, so every menu tap arrives in clickItem.
 */
public class MenuListDialog extends DialogFragment implements MenuListAdapter.GetSelectItem {

    /**
     * Menu rows handed to the adapter; the order of the add calls sets the display order.
     */
    private List<MenuList> menuLists = new ArrayList<>();
    private @SuppressLint("StaticFieldLeak") Activity activity;
    private MenuListViewModel model;
    private @SuppressLint("StaticFieldLeak") FragmentMenuListDialogBinding binding;
    private int userId;
    private User currentUser;
    private SharedPreferences sharedPreferences;

    /**
     * The four arrays form one sign table indexed 0 (aries) to 11 (pisces), matching getSignName:
     * a sign begins on startDate[i] of startMonth[i] and ends on endDate[i] of endMonth[i].
     */
    private int[] startDate = {21, 21, 22, 22, 23, 22, 24, 24, 23, 23, 21, 20};
    private int[] endDate = {20, 21, 21, 22, 21, 23, 23, 22, 22, 20, 19, 20};
    /**
     * Months here are 1-based, the same form the user record stores, so getSign compares them
     * without conversion.
     */
    private int[] startMonth = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2};
    private int[] endMonth = {4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2, 3};


    public MenuListDialog() {
    }

    @SuppressWarnings("SameParameterValue")
    public static MenuListDialog newInstance(int userId) {
        MenuListDialog fragment = new MenuListDialog();
        Bundle args = new Bundle();
        // The user id is stored under the key "num", which onCreate reads back.
        args.putInt("num", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        @SuppressLint("PrivateResource") Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog's content is set, which is why
        // it happens while the dialog is built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            // Sizing the window to MATCH_PARENT after super.onStart makes the dialog fill the
            // screen instead of using its default wrap size.
            d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getInt("num");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMenuListDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Because the ViewModel is scoped to the host activity, other screens of that activity
        // share the same instance; the cast requires the host to be a FragmentActivity.
        model = ViewModelProviders.of((FragmentActivity) activity).get(MenuListViewModel.class);
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        MenuListAdapter adapter = new MenuListAdapter(MenuList.itemCallback, this);
        LinearLayoutManager lm = new LinearLayoutManager(activity);
        binding.menuList.setLayoutManager(lm);
        binding.menuList.setItemAnimator(new DefaultItemAnimator());
        binding.menuList.setAdapter(adapter);
        // The id is set before observing, so the LiveData from getUser refers to this profile.
        model.setUser(userId);

        // The observer is registered with the fragment's view lifecycle as owner, so it is
        // removed when the dialog's view is destroyed.
        model.getUser().observe(getViewLifecycleOwner(), user -> {
            // Kept so that clickItem can read the birth day and month when the daily horoscope
            // entry is tapped.
            currentUser = user;

            binding.name.setText(user.getName());

            Calendar calendar = Calendar.getInstance();
            // Resetting the day to 1 first stops month rollover: on the 31st, setting February
            // would otherwise resolve to early March and show the wrong month name.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, Integer.parseInt(user.getMonth()) - 1);  // Note: zero-based
            String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());


            // A non-null column_2 other than "1" shows the unknown-time text; null or "1" shows
            // the stored hour and minute.
            if (user.getColumn_2() != null && !user.getColumn_2().equalsIgnoreCase("1")) {
                binding.dateTime.setText(CommonFuctions.padZero(Integer.parseInt(user.getDate())) + " " + month + " " + user.getYear() + " | " + Application.getContext().getResources().getString(R.string.unknown_time));
            } else {
                binding.dateTime.setText(CommonFuctions.padZero(Integer.parseInt(user.getDate())) + " " + month + " " + user.getYear() + " | " + Application.getHour(user.getHour(), user.getMinute()));
            }


            binding.place.setText(user.getCity_name());

            // Gender "0" loads the male icon and "1" the female icon, both scaled to 50×50; any
            // other value shows a dash.
            if (user.getGender().equalsIgnoreCase("0")) {

                Glide.with(Application.getContext())
                        .load(R.drawable.male)
                        .placeholder(R.drawable.loading)
                        .override(50, 50)
                        .into(binding.gender);
            } else if (user.getGender().equalsIgnoreCase("1")) {

                Glide.with(Application.getContext())
                        .load(R.drawable.female)
                        .placeholder(R.drawable.loading)
                        .override(50, 50)
                        .into(binding.gender);
            } else {
                binding.gender.setImageResource(R.drawable.ic_dash);
            }


            // Each non-zero premium flag gives dark text and an accent tint; zero gives light grey
            // text and a pale tint.
            if (user.getNatal_premium_for_app() != 0) {
                binding.natal.setTextColor(Color.parseColor("#404040"));
                binding.nataImg.setColorFilter(activity.getResources().getColor(R.color.navy_blue));
            } else {
                binding.natal.setTextColor(Color.parseColor("#d9d9d9"));
                binding.nataImg.setColorFilter(Color.parseColor("#ccdaed"));
            }

            if (user.getSolar_return_premium_for_app() != 0) {
                binding.solar.setTextColor(Color.parseColor("#404040"));
                binding.solarImg.setColorFilter(activity.getResources().getColor(R.color.solar_text_color));
            } else {
                binding.solar.setTextColor(Color.parseColor("#d9d9d9"));
                binding.solarImg.setColorFilter(activity.getResources().getColor(R.color.solar_return_background_color));
            }

            if (user.getSynastry_premium_for_app() != 0) {
                binding.synastry.setTextColor(Color.parseColor("#404040"));
                binding.synastryImg.setColorFilter(activity.getResources().getColor(R.color.synastry_text_color));
            } else {
                binding.synastry.setTextColor(Color.parseColor("#d9d9d9"));
                binding.synastryImg.setColorFilter(activity.getResources().getColor(R.color.solar_return_background_color));
            }


           // The ids 1 to 5 set on these items are the values clickItem switches on, so an id and
           // its case must change together.
           MenuList natalChart = new MenuList();
            natalChart.setId(1);
            natalChart.setTitle(activity.getResources().getString(R.string.natal_chart));
            natalChart.setDesc(activity.getResources().getString(R.string.natal_chart_desc));
            natalChart.setTitleBackground(Color.parseColor("#6891ca"));
            natalChart.setItemLayoutBackground1(Color.parseColor("#7b9fd1"));
            natalChart.setItemLayoutBackground2(Color.parseColor("#b4c8e4"));
            natalChart.setPremiumProfile(user.getNatal_premium_for_app());


            MenuList dailyHoroscope = new MenuList();
            dailyHoroscope.setId(2);
            dailyHoroscope.setTitle(activity.getResources().getString(R.string.daily_horoscope));
            dailyHoroscope.setDesc(activity.getResources().getString(R.string.daily_predication_desc));
            dailyHoroscope.setTitleBackground(Color.parseColor("#f47178"));
            dailyHoroscope.setItemLayoutBackground1(Color.parseColor("#f6888e"));
            dailyHoroscope.setItemLayoutBackground2(Color.parseColor("#fab8bb"));
            // Daily horoscope and numerology always pass 0, unlike the three entries that take
            // their flag from the user.
            dailyHoroscope.setPremiumProfile(0);

            MenuList solarReturn = new MenuList();
            solarReturn.setId(3);
            solarReturn.setTitle(activity.getResources().getString(R.string.solar_return));
            solarReturn.setDesc(activity.getResources().getString(R.string.solar_return_desc));
            solarReturn.setTitleBackground(Color.parseColor("#639c7d"));
            solarReturn.setItemLayoutBackground1(Color.parseColor("#73a58a"));
            solarReturn.setItemLayoutBackground2(Color.parseColor("#b1cdbe"));
            solarReturn.setPremiumProfile(user.getSolar_return_premium_for_app());

            MenuList synastry = new MenuList();
            synastry.setId(4);
            synastry.setTitle(activity.getResources().getString(R.string.synastry));
            synastry.setDesc(activity.getResources().getString(R.string.synastry_desc));
            synastry.setTitleBackground(Color.parseColor("#bd6fdc"));
            synastry.setItemLayoutBackground1(Color.parseColor("#c784e1"));
            synastry.setItemLayoutBackground2(Color.parseColor("#d9adeb"));
            synastry.setPremiumProfile(user.getSynastry_premium_for_app());

            MenuList numerology = new MenuList();
            numerology.setId(5);
            numerology.setTitle(activity.getResources().getString(R.string.numerology));
            numerology.setDesc(activity.getResources().getString(R.string.numerology_desc));
            numerology.setTitleBackground(Color.parseColor("#f1945b"));
            numerology.setItemLayoutBackground1(Color.parseColor("#f3a472"));
            numerology.setItemLayoutBackground2(Color.parseColor("#f5b38a"));
            numerology.setPremiumProfile(0);

            menuLists.add(natalChart);
            menuLists.add(dailyHoroscope);
            menuLists.add(solarReturn);
            menuLists.add(synastry);
            menuLists.add(numerology);
            // The adapter diffs list contents through MenuList.itemCallback.
            adapter.submitList(menuLists);


        });

        // Closing only dismisses the dialog; no preference is written and no activity is started.
        binding.closeBtn.setOnClickListener(view1 -> dismiss());
    }

    @Override
    public void clickItem(int itemId) {
        // The bottom navigation state is reset and the profile id is saved before the switch, so
        // this happens for every id, even one with no matching case.
        BottomNavigationModel.getInstance().changeState(0);
        // The int id is stored as a string, and apply() writes it to disk asynchronously.
        sharedPreferences.edit().putString("SELECTED_PROFILE_ID", userId + "").apply();
        switch (itemId) {
            case 1:
                // The natal chart opens only when Application.isClick() returns true; dismiss
                // still runs either way.
                if (Application.isClick()) OpenNatalChartActivity();
                break;
            case 2:

                // For a birth date of 10 and month 3, getSign returns "pisces", which is passed as
                // the signName extra. A null sign starts nothing.
                if (getSign(Integer.valueOf(currentUser.getDate()), Integer.valueOf(currentUser.getMonth())) != null) {
                    String signName = getSign(Integer.valueOf(currentUser.getDate()), Integer.valueOf(currentUser.getMonth()));
                    Intent dailyHoroscope = new Intent(activity, NewDailyZodiacPrediction.class);
                    dailyHoroscope.putExtra("signName", signName);
                    startActivity(dailyHoroscope);
                }
                break;
            case 3:

                Intent intent = new Intent(activity, SolarReturnActivity.class);
                ActivityOptions options =
                        ActivityOptions.makeSceneTransitionAnimation(activity);
                // Passing the options bundle makes the activity start with a scene transition
                // animation from the host activity.
                startActivity(intent, options.toBundle());

                break;
            case 4:

                Intent synastryMatch = new Intent(activity, SynastryMatchProfileActivity.class);
                // The activity is started with the action string "SYNASTRY" set on the intent.
                synastryMatch.setAction("SYNASTRY");
                startActivity(synastryMatch);


                break;
            case 5:
                Intent numerologyIntent = new Intent(activity, NumerologyActivity.class);
                ActivityOptions options1 =
                        ActivityOptions.makeSceneTransitionAnimation(activity);
                startActivity(numerologyIntent, options1.toBundle());
                break;
        }
        // The dialog closes after every tap, whether or not an activity was started.
        dismiss();
    }


    /**
     * Scans all twelve entries and keeps the last one that matches. For 25 March, entry 0 matches
     * on its start day (21 ≤ 25), giving aries. For 10 March, only entry 11 matches on its end day
     * (20 ≥ 10), giving pisces. Every day of months 1 to 12 matches exactly one side of the table,
     * and a month outside that range returns null.
     */
    private String getSign(int date, int month) {
        String signName = null;

        for (int i = 0; i < startDate.length; i++) {
            if (startMonth[i] == month && startDate[i] <= date) {
                signName = getSignName(i);
            }
            if (endMonth[i] == month && endDate[i] >= date) {
                signName = getSignName(i);

            }

        }
        return signName;
    }


    /**
     * Maps a table index to the lowercase sign name; indexes outside 0 to 11 throw
     * IllegalStateException, but getSign only passes loop indexes.
     */
    private String getSignName(int index) {
        String name = null;
        name = switch (index) {
            case 0 -> "aries";
            case 1 -> "taurus";
            case 2 -> "gemini";
            case 3 -> "cancer";
            case 4 -> "leo";
            case 5 -> "virgo";
            case 6 -> "libra";
            case 7 -> "scorpio";
            case 8 -> "sagittarius";
            case 9 -> "capricorn";
            case 10 -> "aquarius";
            case 11 -> "pisces";
            default -> throw new IllegalStateException("Unexpected value: " + index);
        };
        return name;
    }


    /**
     * Opens the natal chart with the same scene transition used for the solar return and
     * numerology entries.
     */
    private void OpenNatalChartActivity() {
        Intent intent = new Intent(activity, NatalChart.class);
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(activity);
        startActivity(intent, options.toBundle());
    }

}
