/*
 * Shows a planet-by-planet table of degrees, signs, houses and nakshatras in a RecyclerView,
 * filled from JSON text that arrives through an activity-scoped PlanetDegreeViewModel. onAttach
 * stores the host Activity. onViewCreated needs that Activity to reach the shared model, and the
 * colour and name lookups need it for resources. onViewCreated then reads the selected profile
 * from the database, builds an empty list and asks the model to load. After that it observes two
 * streams. The response stream either reorders the JSON into the adapter or opens a dialog
 * offering to leave or retry. The loading flag switches between the loader and the content.
 */
package com.sellara.valmevo.vedicBirthChart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.R;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.databinding.FragmentPlanetPositionBinding;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanetPosition extends Fragment {
    /**
     * Starts empty so the adapter has a list before any data arrives; setPlanetDegreeInLayout
     * replaces it with a new list rather than adding to it.
     */
    private ArrayList<JSONObject> jsonObjectArrayList = new ArrayList<>();
    /**
     * Obtained through the host activity, so other fragments of the same activity that ask for
     * PlanetDegreeViewModel get this same instance and its cached results.
     */
    private PlanetDegreeViewModel model;
    private PlanetDegreeAdapter planetDegreeAdapter;
    private  FragmentPlanetPositionBinding binding;
    /**
     * Set only in onAttach and only when the context is an Activity; the model lookup, dialogs,
     * colours and names all dereference it.
     */
    private Activity activity;

    private AppDatabase appDatabase;
    private  SharedPreferences sharedPreferences;

    private User user;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPlanetPositionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be a FragmentActivity; scoping to the activity keeps the
        // model alive across this fragment's view being recreated.
        model = ViewModelProviders.of((FragmentActivity) activity).get(PlanetDegreeViewModel.class);

        appDatabase = CommonFuctions.getDatabase();

        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // Falls back to profile id "1" when no profile has been chosen yet.
        user = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)));
        updateUser();
        setupView(view);
        Log.d("PlanetPosition", "onViewCreated method called");
        // The request is started before the observers are attached; LiveData hands its latest
        // value to a new active observer, so a result posted in between is still delivered.
        model.callPlanetDegreeDetailsApi();

        // Both observers are bound to this fragment's view lifecycle, so they are removed when the
        // view is destroyed.
        model.getResponse().observe(getViewLifecycleOwner(), new Observer<ApiStringResponse>() {
            @Override
            public void onChanged(ApiStringResponse apiStringResponse) {
                Log.d("PlanetPosition", "onChanged called");
                // A null value is ignored rather than treated as an error.
                if (apiStringResponse == null) return;
                // A null error is taken as success, and the data is then expected to be a JSON
                // array string.
                if (apiStringResponse.getError() == null) {
                    setPlanetDegreeInLayout(apiStringResponse.getData());
                } else {
                    setError(apiStringResponse.getError());
                }
            }
        });

        model.isDataLoad().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The flag is unboxed, so it must be non-null; true hides the loader and shows the
                // content, false does the opposite.
                if (aBoolean) {
                    Log.d("PlanetPosition", "Data loaded successfully");
                    binding.loader.setVisibility(View.GONE);
                    binding.contentView.setVisibility(View.VISIBLE);
                } else {
                    Log.d("PlanetPosition", "Data load failed");
                    binding.loader.setVisibility(View.VISIBLE);
                    binding.contentView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Logs the error and offers a cancelable dialog: the positive button finishes the host
     * activity and the negative button repeats the model call. A missing string resource is caught
     * and only printed, so no dialog appears in that case.
     */
    private void setError(Throwable error) {
        Log.e("PlanetPosition", "Error occurred: " + error.getMessage());
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
            alertDialogBuilder.setMessage(activity.getResources().getString(R.string.error_message));
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.go_to_home), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Finishing is skipped if the fragment is detached or the activity is already
                    // finishing.
                    if (activity != null && !isDetached() && !activity.isFinishing()) {
                        activity.finish();
                        dialog.cancel();
                    }
                }
            });
            alertDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A retry reuses the same model call; its outcome comes back through the
                    // response observer, which can open this dialog again on another failure.
                    model.callPlanetDegreeDetailsApi();
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            // The dialog is shown only while the fragment is attached and the activity is not
            // finishing.
            if (activity != null && !isDetached() && !activity.isFinishing()) {
                alertDialog.show();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    private void updateUser(){
        String profileId = sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1));
        user = appDatabase.appDatabaseObject().getSingleUser(profileId);
    }

    /**
     * Moves the array's last object to the front and keeps the others in order, e.g. [A, B, C]
     * becomes [A moved after C], that is [C, A, B]. An empty array makes getJSONObject(-1) throw
     * JSONException, which is logged and leaves the current list untouched.
     */
    private void setPlanetDegreeInLayout(String data) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            ArrayList<JSONObject> newJsonObjectList = new ArrayList<>();
            newJsonObjectList.add(jsonArray.getJSONObject(jsonArray.length() - 1)); // Add last element first
            for (int i = 0; i < jsonArray.length() - 1; i++) {
                newJsonObjectList.add(jsonArray.getJSONObject(i)); // Add the rest of the elements
            }
            // The adapter receives the same list reference that this field holds.
            jsonObjectArrayList = newJsonObjectList;
            planetDegreeAdapter.updateList(jsonObjectArrayList);
            Log.d("PlanetPosition", "Updated list size: " + jsonObjectArrayList.size());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("PlanetPosition", "Error parsing JSON data: " + e.getMessage());
        }
    }



    /**
     * Maps a planet id to a pair of packed colour ints for the row header and the planet name. Ids
     * 0 to 11 each have their own pair, and every other id, including 12, gets the ascendant pair.
     */
    private int[] getColors(int id){
        int background = 0;
        int textColor = 0;
        switch (id){
            case 0:
                background = activity.getResources().getColor(R.color.sun_background);
                textColor = activity.getResources().getColor(R.color.sun_text_color);
                break;
            case 1:
                background = activity.getResources().getColor(R.color.moon_background);
                textColor = activity.getResources().getColor(R.color.moon_text_color);
                break;
            case 2:
                background = activity.getResources().getColor(R.color.mars_background_color);
                textColor = activity.getResources().getColor(R.color.mars_text_color);
                break;
            case 3:
                background = activity.getResources().getColor(R.color.mercury_background_color);
                textColor = activity.getResources().getColor(R.color.mercury_text_color);
                break;
            case 4:
                background = activity.getResources().getColor(R.color.jupiter_background_color);
                textColor = activity.getResources().getColor(R.color.jupiter_text_color);
                break;
            case 5:
                background = activity.getResources().getColor(R.color.venus_background_color);
                textColor = activity.getResources().getColor(R.color.venus_text_color);
                break;
            case 6:
                background = activity.getResources().getColor(R.color.saturn_background_color);
                textColor = activity.getResources().getColor(R.color.saturn_text_color);
                break;
            case 7:
                background = activity.getResources().getColor(R.color.rahu_background_color);
                textColor = activity.getResources().getColor(R.color.rahu_text_color);
                break;
            case 8:
                background = activity.getResources().getColor(R.color.ketu_background_color);
                textColor = activity.getResources().getColor(R.color.ketu_text_color);
                break;
            case 9:
                background = activity.getResources().getColor(R.color.uranus_background_color);
                textColor = activity.getResources().getColor(R.color.uranus_text_color);
                break;
            case 10:
                background = activity.getResources().getColor(R.color.neptune_background_color);
                textColor = activity.getResources().getColor(R.color.neptune_text_color);
                break;
            case 11:
                background = activity.getResources().getColor(R.color.pluto_background_color);
                textColor = activity.getResources().getColor(R.color.pluto_text_color);
                break;
            default:
                background = activity.getResources().getColor(R.color.ascendant_background_color_new);
                textColor = activity.getResources().getColor(R.color.ascendant_text_color_new);
                break;
        }
        // Index 0 is the background and index 1 is the text colour; onBindViewHolder reads them in
        // that order.
        return new int[]{background, textColor};
    }
    /**
     * Runs before any data arrives, so the adapter wraps the still-empty field list;
     * setHasFixedSize tells RecyclerView that content changes do not resize the list view itself.
     */
    private void setupView(View view) {
        binding.planetDegreeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.planetDegreeList.setHasFixedSize(true);
        planetDegreeAdapter = new PlanetDegreeAdapter(jsonObjectArrayList);
        binding.planetDegreeList.setAdapter(planetDegreeAdapter);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d("PlanetPosition", "onAttach called");
        FirebaseAnalytics.getInstance(context);
        // If the context is not an Activity, activity stays null.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Splits decimal degrees into whole degrees, minutes and seconds, truncating each part instead
     * of rounding. For example, 5.5 gives degree 5, minute 30.0 and second 0, which prints
     * "05°30′00″".
     */
    public String formattedDegree(double normDegree) {
        int degree = (int) normDegree;
        double minute = (normDegree - degree) * 60;
        int mnt = (int) minute;
        double second = (minute - mnt) * 60;
        int sec = (int) second;
        return String.format("%1$s°%2$s′%3$s″",
                padZero(degree),
                padZero(mnt),
                padZero(sec));
    }

    /**
     * Prefixes a zero only for values below 10, so 7 becomes "07", while 12 and 123 print
     * unchanged.
     */
    public String padZero(int value) {
        return value > 9 ? value + "" : "0" + value;
    }

    /**
     * Declared as an inner class so that binding can call the fragment's formattedDegree,
     * getColors, getStringValue and padZeroWithSuffix.
     */
    class PlanetDegreeAdapter extends RecyclerView.Adapter<PlanetDegreeAdapter.PlanetDegreeVH> {
        private ArrayList<JSONObject> objList;
        Context context;

        PlanetDegreeAdapter(ArrayList<JSONObject> objList) {
            this.objList = objList;
        }

        @NonNull
        @Override
        public PlanetDegreeVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching lets RecyclerView attach the row and
            // supplies layout params from the parent.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.planet_position_new_item, parent, false);
            return new PlanetDegreeVH(v);
        }


        @Override
        public void onBindViewHolder(@NonNull final PlanetDegreeVH holder, int position) {
            // Each object needs the keys id, normDegree, sign, house and nakshatra. A missing key
            // throws partway through; fields set before it keep their new text, and the later
            // fields keep what the recycled holder last showed.
            JSONObject object = objList.get(position);
            try {
                holder.planetname.setText(getStringValue(object.getInt("id")));
                holder.planetDegree.setText(formattedDegree(object.getDouble("normDegree")));
                holder.signname.setText(object.getString("sign"));
                int houseNumber = object.getInt("house");
                holder.houseValue.setText(padZeroWithSuffix(houseNumber));

                holder.nakshatra.setText(object.getString("nakshatra"));
                // Colour uses the same id as the name, so id 12 gets its own name string but the
                // default colour pair.
                int color[] = getColors(object.getInt("id"));
                holder.header.setBackgroundColor(color[0]);
                holder.planetname.setTextColor(color[1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            return objList.size();
        }

        /**
         * Swaps in the new list and redraws every row, since notifyDataSetChanged does no item
         * diffing.
         */
        public void updateList(ArrayList<JSONObject> jsonObjectArrayList) {
            objList = jsonObjectArrayList;
            notifyDataSetChanged();
            Log.d("PlanetDegreeAdapter", "Updated list size: " + jsonObjectArrayList.size());
        }

        private String padZero(int value) {
            return value > 9 ? value + "" : "0" + value;
        }


        /**
         * Looks up each row's views once when the row is inflated, so binding does not search the
         * view tree again.
         */
        class PlanetDegreeVH extends RecyclerView.ViewHolder {
            TextView planetname, planetDegree, signname, houseValue, nakshatra;
            LinearLayout parent;
            RelativeLayout header;

            PlanetDegreeVH(View itemView) {
                super(itemView);
                // The header is the layout with id toggleBtn; its background receives the
                // per-planet colour.
                header = itemView.findViewById(R.id.toggleBtn);
                parent = itemView.findViewById(R.id.parent);
                planetname = itemView.findViewById(R.id.planetname);
                planetDegree = itemView.findViewById(R.id.planetdegree);
                signname = itemView.findViewById(R.id.signname);
                houseValue = itemView.findViewById(R.id.houseValue);
                nakshatra = itemView.findViewById(R.id.nakshatra);
            }
        }
    }


    /**
     * Maps a planet id to a localized name. Ids 0 to 12 have their own strings, and any other id
     * falls back to R.string.su.
     */
    private String getStringValue(int id){
        String value = null;
        switch (id){
            case 0:
                value = activity.getResources().getString(R.string.sun);
                break;
            case 1:
                value = activity.getString(R.string.moon);
                break;
            case 2:
                value = activity.getString(R.string.mars);
                break;
            case 3:
                value = activity.getString(R.string.mercury);
                break;
            case 4:
                value = activity.getString(R.string.jupiter);
                break;
            case 5:
                value = activity.getString(R.string.venus);
                break;
            case 6:
                value = activity.getString(R.string.saturn);
                break;
            case 7:
                value = activity.getString(R.string.rahu);
                break;
            case 8:
                value = activity.getString(R.string.ketu);
                break;
            case 9:
                value = activity.getString(R.string.uranus);
                break;
            case 10:
                value = activity.getString(R.string.neptune);
                break;
            case 11:
                value = activity.getString(R.string.pluto);
                break;
            case 12:
                value = activity.getString(R.string.ascendent);
                break;
            default:
                value = activity.getString(R.string.su);
                break;
        }
        return value;
    }


    /**
     * Pads the house number to two digits and adds an English ordinal suffix, e.g. 1 gives "01st",
     * 2 gives "02nd" and 22 gives "22nd". The 11 to 13 check must come before the modulo switch,
     * or 11 % 10 = 1 would produce "11st".
     */
    private String padZeroWithSuffix(int value) {
        String suffix;
        String padded = padZero(value);

        if (value >= 11 && value <= 13) {
            return padded + "th";
        }

        switch (value % 10) {
            case 1:
                suffix = "st";
                break;
            case 2:
                suffix = "nd";
                break;
            case 3:
                suffix = "rd";
                break;
            default:
                suffix = "th";
        }

        return padded + suffix;
    }

}
