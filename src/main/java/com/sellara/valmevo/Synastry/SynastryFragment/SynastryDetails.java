/*
 * Shows the two profiles chosen for a synastry comparison side by side, then slides them in from
 * opposite sides. onCreateView binds every view first, because getDataFromDataBase reads both
 * users synchronously and its setText writes straight into those views. Only after the text is
 * filled do the two entry animations start. The profile ids come from default shared preferences,
 * and the users come from the Room database named "userinfo".
 */
package com.sellara.valmevo.Synastry.SynastryFragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.room.Room;

import com.sellara.valmevo.R;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.service.RetrofitService.RequestBody;

public class SynastryDetails extends Fragment {
    /**
     * Containers for the first and second profile, animated in from the left and from the right.
     */
    private LinearLayout profileOne, profileTwo;
    private TextView profileName, profileDate, profileTime, profilePlace, profileName2, profileDate2, profileTime2, profilePlace2;
    private AppDatabase appDatabase;
    private SharedPreferences sharedPreferences;
    private User user1, user2;
    private RequestBody requestBody;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_synastry_details, container, false);

        profileOne = view.findViewById(R.id.profileOne);
        profileTwo = view.findViewById(R.id.profileTwo);

        profileName = view.findViewById(R.id.profileName);
        profileDate = view.findViewById(R.id.profileDate);
        profileTime = view.findViewById(R.id.profileTime);
        profilePlace = view.findViewById(R.id.profilePlace);

        profileName2 = view.findViewById(R.id.profileName2);
        profileDate2 = view.findViewById(R.id.profileDate2);
        profileTime2 = view.findViewById(R.id.profileTime2);
        profilePlace2 = view.findViewById(R.id.profilePlace2);

        // Must run after all the findViewById calls above. The load and setText complete here,
        // before the view is returned.
        getDataFromDataBase();

        //animation from left to right
        Animation LeftToRightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right);

        //animation from right to left
        Animation RightToLeftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left);

        profileOne.startAnimation(LeftToRightAnim);
        profileTwo.startAnimation(RightToLeftAnim);

        return view;
    }

    private void getDataFromDataBase() {
        requestBody = new RequestBody();
        // allowMainThreadQueries lets the two getSingleUser calls below run on the UI thread;
        // without it Room throws when a query runs on the main thread.
        appDatabase = Room.databaseBuilder(getActivity(), AppDatabase.class, "userinfo").allowMainThreadQueries().build();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // When a key is absent, the id string "1" is the fallback for both profiles, so with
        // neither key set both sides show the same user.
        user1 = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("MATCHING_FIRST_PROFILE", String.valueOf(1)));
        user2 = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("MATCHING_SECOND_PROFILE", String.valueOf(1)));
        setText();
    }

    /**
     * Values are joined as the getters return them, with no padding added: if hour and minute were
     * 9 and 5, the time label would read "9:5", and the date reads date/month/year.
     */
    private void setText() {
        profileName.setText(user1.getName());
        profileDate.setText(user1.getDate() + "/" + user1.getMonth() + "/" + user1.getYear());
        profileTime.setText(user1.getHour() + ":" + user1.getMinute());
        profilePlace.setText(user1.getCity_name());

        profileName2.setText(user2.getName());
        profileDate2.setText(user2.getDate() + "/" + user2.getMonth() + "/" + user2.getYear());
        profileTime2.setText(user2.getHour() + ":" + user2.getMinute());
        profilePlace2.setText(user2.getCity_name());
    }
}
