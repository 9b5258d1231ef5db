/*
 * Shows the list of aspects between the two profiles chosen for matching. Once the view exists, it
 * loads both users from the ids stored under MATCHING_FIRST_PROFILE and MATCHING_SECOND_PROFILE to
 * label the two columns, and binds an adapter to the shared dataList. It then parses the synastry
 * JSON held by the NatalChartDataPojo singleton on a background thread. The parsed rows go back to
 * the main thread through recyclerView.post, which replaces the list contents and refreshes the
 * adapter.
 */
package com.sellara.valmevo.Synastry.SynastryFragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;
import com.sellara.valmevo.Synastry.SynastryAspectAdapter;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.model.natalChart.AspectsTablePojo;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynastryAspects extends Fragment {
    private String data;
    private RecyclerView recyclerView;
    private SynastryAspectAdapter aspectAdapter;
    private TextView first,second;
    private SharedPreferences sharedPreferences;
    /**
     * Backing list shared with the adapter. It is changed only inside the runnable posted to the
     * main thread, never from the parsing thread.
     */
    private List<AspectsTablePojo> dataList = new ArrayList<>();
    private NatalChartDataPojo natalChartDataPojo;
    private Activity activity;
    private User user1, user2;
    private AppDatabase appDatabase;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            // Kept only when the context is an Activity; otherwise the field stays null.
            this.activity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_synastry_aspects, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        natalChartDataPojo = NatalChartDataPojo.getInstance();
        recyclerView = view.findViewById(R.id.recyclerView);
        data = natalChartDataPojo.getSynastryHoroscope();
        appDatabase = CommonFuctions.getDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // Both lookups fall back to id "1" when the preference has not been saved.
        user1 = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("MATCHING_FIRST_PROFILE", String.valueOf(1)));
        user2 = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("MATCHING_SECOND_PROFILE", String.valueOf(1)));
        first= view.findViewById(R.id.first);
        second = view.findViewById(R.id.second);
        first.setText(user1.getName());
        second.setText(user2.getName());

        // The adapter holds this same dataList instance, so a later clear, addAll and
        // notifyDataSetChanged is how new rows reach the screen.
        aspectAdapter = new SynastryAspectAdapter(dataList, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(aspectAdapter);

        // Parsing runs on AsyncTask's shared executor to keep JSON work off the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                getProfileList();
            }
        });
    }

    private void getProfileList() {
        // Rows are collected in a local list first, so the shared dataList is not touched from
        // this background thread.
        final List<AspectsTablePojo> parsed = new ArrayList<>();
        // With no stored horoscope, nothing is parsed or posted and the list stays empty.
        if (data != null) {
            try {
                // Expects the path synastry, then aspects, where each element carries the string
                // fields first, type, second and orb. A missing key throws JSONException, which
                // ends the loop, but rows parsed before it are still posted. For example, if
                // element 3 lacks orb, elements 0 to 2 are shown.
                JSONArray array = new JSONObject(data).getJSONObject("synastry").getJSONArray("aspects");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    AspectsTablePojo post = new AspectsTablePojo(obj.getString("first"), obj.getString("type"), obj.getString("second"), obj.getString("orb"));
                    parsed.add(post);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // post queues the update on the main thread, where RecyclerView data changes must
                // happen.
                recyclerView.post(new Runnable() {
                    public void run() {
                        dataList.clear();
                        dataList.addAll(parsed);
                        try {
                            // The refresh is skipped once the fragment is detached; if the check
                            // throws, the error is logged and the refresh is attempted anyway.
                            if (!isDetached())
                                aspectAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            aspectAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
