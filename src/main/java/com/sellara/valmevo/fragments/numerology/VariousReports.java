/*
 * Shows the full report for one numerology number, chosen by a position argument from 0 to 5. The
 * position selects the title, the key sent to a fragment-scoped view model, the colour scheme, and
 * which of three LiveData streams is observed: positions 0 and 1 have their own, and every other
 * position shares the third. A successful response is a JSON string that setLayout parses for the
 * number and its report text, with extra handling for the challenge numbers at position 4. An
 * error shows a toast and a dialog whose retry repeats the same request.
 */
package com.sellara.valmevo.fragments.numerology;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.model.numerology.VariousReportApiResponse;
import com.sellara.valmevo.viewModels.numerology.VariousReportsViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VariousReports extends Fragment {
    /**
     * Factory that stores the position in the arguments; a fragment created without arguments
     * keeps the default of 0.
     */
    public static VariousReports getInstance(int position) {
        VariousReports variousReports = new VariousReports();
        Bundle args = new Bundle();
        args.putInt("position", position);
        variousReports.setArguments(args);
        return variousReports;
    }

    private ProgressBar loader;
    private RelativeLayout main;
    private TextView number, title, details;
    private NestedScrollView nestLayout;
    /**
     * Index into titleString, linkData and linkDataNUmber, so it must stay within 0 to 5.
     */
    private int position = 0;
    private String[] titleString;
    private Activity activity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            this.activity=(Activity) context;
        }
    }

    private VariousReportsViewModel variousReportsViewModel;
    /**
     * Keys for reading the number out of the response JSON. They match linkData except at index 5,
     * where the spelling differs.
     */
    private final String[] linkDataNUmber = {"lifepath_number", "personality_number", "expression_number", "soul_urge_number", "challenge_numbers", "subconscious_self_number"};
    /**
     * Keys passed to the view model requests, indexed by position.
     */
    private final String[] linkData = {"lifepath_number", "personality_number", "expression_number", "soul_urge_number", "challenge_numbers", "sub_conscious_self_number"};

    /**
     * Challenge numbers as received and with repeats removed. setLayout clears both before each
     * use, and the report lookup at position 4 needs both.
     */
    ArrayList<Integer> list = new ArrayList<>();
    ArrayList<Integer> newList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_various_reports, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Titles follow the same order, 0 to 5, as the two key arrays.
        titleString = new String[]{activity.getResources().getString(R.string.life_path_number), activity.getResources().getString(R.string.personality_number), activity.getResources().getString(R.string.expression_number), activity.getResources().getString(R.string.soul_urge_number), activity.getResources().getString(R.string.challenge_numbers), activity.getResources().getString(R.string.sub_conscious_number)};
        loader = view.findViewById(R.id.loader);
        number = view.findViewById(R.id.numberBig);
        title = view.findViewById(R.id.title);
        details = view.findViewById(R.id.details);
        main = view.findViewById(R.id.main);
        nestLayout = view.findViewById(R.id.nestLayout);
        // A fragment created without getInstance has no arguments and therefore shows the life
        // path report.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        title.setText(titleString[position]);
        // Scoped to this fragment, unlike the activity-scoped view model of
        // BasicNumerologyDetails, so each report page gets its own instance.
        variousReportsViewModel = ViewModelProviders.of(this).get(VariousReportsViewModel.class);
        observationChanges();
    }

    /**
     * Sends the request and observes the matching stream. Positions 2 to 5 all use the expression
     * request and stream, each with its own key from linkData, and they all get the same colour
     * pair.
     */
    private void observationChanges() {
        if (position == 0) {
            variousReportsViewModel.getVariousReport(linkData[position]);
            main.setBackgroundColor(Color.parseColor("#a0772c"));
            nestLayout.setBackgroundColor(Color.parseColor("#f4ead7"));
            variousReportsViewModel.getVariousData().observe(getViewLifecycleOwner(), new Observer<VariousReportApiResponse>() {
                @Override
                public void onChanged(VariousReportApiResponse variousReportApiResponse) {
                    if (variousReportApiResponse == null) {
                        return;
                    }
                    if (variousReportApiResponse.getError() == null) {
                        setLayout(variousReportApiResponse.getPost());
                    } else {
                        Throwable error = variousReportApiResponse.getError();
                        Toast.makeText(activity, "Error is " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        displayAlertDialog();
                    }
                }
            });
        } else if (position == 1) {
            variousReportsViewModel.getVariousReportPersonality(linkData[position]);
            main.setBackgroundColor(Color.parseColor("#b01c43"));
            nestLayout.setBackgroundColor(Color.parseColor("#f8d3dd"));
            variousReportsViewModel.getVariousDataPersonality().observe(getViewLifecycleOwner(), new Observer<VariousReportApiResponse>() {
                @Override
                public void onChanged(VariousReportApiResponse variousReportApiResponse) {
                    if (variousReportApiResponse == null) {
                        return;
                    }
                    if (variousReportApiResponse.getError() == null) {
                        setLayout(variousReportApiResponse.getPost());
                    } else {
                        Throwable error = variousReportApiResponse.getError();
                        Toast.makeText(activity, "Error is " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        displayAlertDialog();
                    }
                }
            });
        } else {
            variousReportsViewModel.getVariousReportExpression(linkData[position]);
            main.setBackgroundColor(Color.parseColor("#209cac"));
            nestLayout.setBackgroundColor(Color.parseColor("#d4f3f7"));
            variousReportsViewModel.getVariousDataExpression().observe(getViewLifecycleOwner(), new Observer<VariousReportApiResponse>() {
                @Override
                public void onChanged(VariousReportApiResponse variousReportApiResponse) {
                    if (variousReportApiResponse == null) {
                        return;
                    }
                    if (variousReportApiResponse.getError() == null) {
                        setLayout(variousReportApiResponse.getPost());
                    } else {
                        Throwable error = variousReportApiResponse.getError();
                        Toast.makeText(activity, "Error is " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        displayAlertDialog();
                    }
                }
            });
        }
        // The loading flag alone decides the loader's visibility, whichever response stream is
        // observed.
        variousReportsViewModel.getIsUpdating().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showProgressBar();
                } else {
                    hideProgressBar();
                }
            }
        });

    }

    private void showProgressBar() {
        loader.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        loader.setVisibility(View.GONE);
    }

    /**
     * Parses the response JSON and shows the number in number and the report in details. A
     * JSONException is printed, and the views keep whatever was set before it was thrown.
     */
    private void setLayout(String post) {
        //=> reset arrayLists
        try {
            if (!list.isEmpty()) {
                list.clear();
            }
            if (!newList.isEmpty()) {
                newList.clear();
            }
            JSONObject key = new JSONObject(post);
            // At position 4 the value is itself a JSON array held as a string. More than one entry
            // is deduplicated and joined, so [2, 0, 2] shows as "2, 0"; a single entry is shown
            // alone. Quotes are stripped from what is shown.
            if (position == 4) {
                JSONArray NoChall = new JSONArray(String.valueOf(key.getString(linkDataNUmber[position])));
                if (NoChall.length() > 1) {
                    for (int i = 0; i < NoChall.length(); i++) {
                        list.add((Integer) NoChall.get(i));
                    }
                    newList = removeDuplicates(list);
                    JSONArray jsonArray = new JSONArray(newList);
                    String result = jsonArray.join(", ");
                    number.setText(result.replace("\"", ""));
                } else {
                    number.setText(NoChall.getString(0).replace("\"", ""));
                }
            } else {
                // Every other position shows the value stored under linkDataNUmber[position] as
                // text.
                number.setText(key.getString(linkDataNUmber[position]));
            }

            // The report is also a JSON array stored as a string.
            JSONArray report = new JSONArray(String.valueOf(key.getString("report")));
            if (position == 4) {
                // For each distinct challenge number, its first index in the received list selects
                // the report entry, so a repeated number is reported once. With list [2, 0, 2] and
                // newList [2, 0], entries 0 and 1 are appended. Opening brackets are then dropped,
                // each closing bracket becomes a blank line, and quotes are removed.
                if (report.length() > 1) {
                    StringBuilder strng = new StringBuilder();
                    for (int i = 0; i < newList.size(); i++) {
                        strng.append(report.get(list.indexOf(newList.get(i))));
                    }
                    String reportString = strng.toString().replace("[", "").replace("]", "\n\n");
                    details.setText(reportString.replace("\"", ""));
                } else {
                    details.setText("" + report.get(0).toString().replace("\"", ""));
                }
            } else {
                // Several entries are joined with a comma and a line break. Because join quotes
                // string entries, the quotes are removed afterwards.
                if (report.length() > 1) {
                    String reportString = report.join(",\n");
                    details.setText(reportString.replace("\"", ""));
                } else {
                    details.setText("" + report.get(0).toString().replace("\"", ""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the same two choices as the dialog in BasicNumerologyDetails: home starts
     * MainActivity and finishes the current activity, while retry re-sends the request for this
     * position.
     */
    private void displayAlertDialog() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getResources().getString(R.string.error_message));
                builder.setCancelable(true);
                builder.setPositiveButton(activity.getResources().getString(R.string.go_to_home), (dialog, id) -> {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    dialog.cancel();
                    getActivity().finish();
                });
                builder.setNegativeButton(activity.getResources().getString(R.string.retry), (dialog, id) -> {
                    // Retry re-requests through the LiveData this fragment observes, with its key.
                    if (position == 0) {
                        variousReportsViewModel.getVariousReport(linkData[position]);
                    } else if (position == 1) {
                        variousReportsViewModel.getVariousReportPersonality(linkData[position]);
                    } else {
                        variousReportsViewModel.getVariousReportExpression(linkData[position]);
                    }
                    dialog.cancel();
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    /**
     * Returns a new list keeping the first occurrence of each element in order, comparing by
     * equals; [4, 4, 7] gives [4, 7]. The input list is left unchanged, which setLayout relies on
     * when it looks up indexes in list after deduplicating.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        // Create a new ArrayList
        ArrayList<T> newList = new ArrayList<T>();
        // Traverse through the first list
        for (T element : list) {
            // If this element is not present in newList
            // then add it
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }
        return newList;
    }
}
