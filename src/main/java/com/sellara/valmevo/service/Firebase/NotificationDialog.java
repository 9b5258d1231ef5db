/*
 * Shows a full-screen dialog whose colours, image, title and HTML body come from a JSON string
 * passed through newInstance, and whose know-more button opens a screen named in that JSON.
 * onAttach must store the host Activity before onViewCreated runs, because onViewCreated uses it
 * for preferences, Glide and intents. onViewCreated fills contentActivityName, aClass and
 * tabNumber, which onClick reads later. The selected profile is loaded from the database so that a
 * zodiac sign can be derived when the target is the daily horoscope.
 */
package com.sellara.valmevo.service.Firebase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.westernZodiac.WesternZodiac;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDialog extends DialogFragment implements View.OnClickListener {
    private FrameLayout frameLayout;
    
    /**
     * Bundle key under which newInstance stores the JSON and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "mapData";
    
    private String mapData;
    private Class<?> aClass;
    private String contentActivityName;
    private Map<String,String> data;

    private FancyButton closeDialog, knowMore;
    private ImageView img;
    private TextView contentDetails, title;
    private Activity activity;
    /**
     * Stays "0" when parsing stops before content_activity_tab_number is read.
     */
    private String tabNumber="0";
    private Dialog dialog;

    private User user;
    private SharedPreferences sharedPreferences;

    /**
     * Only an Activity context is kept; with any other context, activity stays null for every
     * later use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            activity=(Activity) context;
        }
    }

    public NotificationDialog() {
        // Required empty public constructor
    }

    /**
     * Keeps the JSON in the fragment arguments rather than in a field, and the framework restores
     * those arguments if the fragment is recreated.
     */
    public static NotificationDialog newInstance(String mapData) {
        NotificationDialog fragment = new NotificationDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mapData);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onStart() {
        super.onStart();
        dialog = getDialog();
        if (dialog != null) {
            // Done in onStart because the dialog window exists by then; it stretches the dialog to
            // fill the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mapData = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification_dialog_1, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Shared Preference
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // Reads the selected profile id, defaulting to "1", and loads that user on the current
        // thread; onClick needs this user to work out the daily horoscope sign.
        user= CommonFuctions.getDatabase().appDatabaseObject().getSingleUser(sharedPreferences.getString("SELECTED_PROFILE_ID",String.valueOf(1)));

        frameLayout=(FrameLayout)view.findViewById(R.id.frameLayout);
        img=(ImageView)view.findViewById(R.id.img);
        contentDetails=(TextView) view.findViewById(R.id.contentDetails);
        title=(TextView)view.findViewById(R.id.title);

        closeDialog=(FancyButton) view.findViewById(R.id.closeDialog);
        knowMore=(FancyButton) view.findViewById(R.id.knowMore);
        closeDialog.setOnClickListener(this);
        knowMore.setOnClickListener(this);
        // Keys are read in order, and getString throws on the first missing one, so every field
        // after it keeps its previous value. For example, a missing tab number leaves tabNumber at
        // "0" while contentActivityName is already set.
        try {
            JSONObject object= new JSONObject(mapData);
            frameLayout.setBackgroundColor(Color.parseColor(object.getString("content_background_color")));
            Glide.with(activity).load(object.getString("imageUrl")).into(img);
            contentDetails.setTextColor(Color.parseColor(object.getString("content_text_color")));
            title.setTextColor(Color.parseColor(object.getString("content_text_color")));
            contentDetails.setText(Html.fromHtml(object.getString("content_details")));
            title.setText(object.getString("content_title"));

            aClass= CommonFuctions.getPathActivity(object.getString("content_activity_name"));
            contentActivityName= object.getString("content_activity_name");
            tabNumber=object.getString("content_activity_tab_number");


        } catch (JSONException e) {
            e.printStackTrace();
            // The button is hidden only when the activity name was never read, since onClick
            // switches on that name.
            if (contentActivityName == null) {
                knowMore.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.closeDialog:
                dismiss();
                break;
            case R.id.knowMore:
                // The target is opened directly only when Application.dataAvailable() returns
                // true; otherwise the fallback branch below runs.
                if (Application.dataAvailable()){
                    switch (contentActivityName){
                        case "daily_horoscope":
                            // The profile's date and month strings are parsed with
                            // Integer.valueOf, which throws on non-numeric text. If no sign is
                            // found, nothing starts, but the dialog is still dismissed below.
                            if ((CommonFuctions.getSign(Integer.valueOf(user.getDate()), Integer.valueOf(user.getMonth()))!=null)){
                                String sign =CommonFuctions.getSign(Integer.valueOf(user.getDate()), Integer.valueOf(user.getMonth()));
                                startActivity(new Intent(activity,aClass).putExtra("signName",sign));
                            }
                            break;
                        default:
                            // Every other target receives the tab number string read from the
                            // JSON.
                            startActivity(new Intent(activity,aClass).putExtra("tabNumber",tabNumber));
                            break;
                    }


                    dismiss();
                } else {
                    // Without data, a daily horoscope target opens WesternZodiac, and any other
                    // target only shows a toast.
                    if (contentActivityName.equalsIgnoreCase("daily_horoscope")){
                        startActivity(new Intent(activity,WesternZodiac.class));
                    } else {
                        Toast.makeText(Application.getContext(), "Please add profile to see your horoscope", Toast.LENGTH_SHORT).show();
                    }
                    dismiss();
                }
                break;
        }
    }
}
