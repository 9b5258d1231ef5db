/*
 * Shows a three-card tarot spread as a horizontal card strip, with a name and a description under
 * it. onCreateView reads three image ids and a JSON response string from the fragment arguments.
 * It copies the names and descriptions of the first three "past" entries into fields and builds a
 * three-item list of image URLs for the adapter. The arrow buttons and an idle-scroll listener
 * both take the item halfway between the first and last visible positions, then set the text and
 * arrow visibility for it. The arrows do this through updateNameAndDescription, and the listener
 * repeats the same switch inline, so all three read the shared layout manager and past fields.
 */
package com.sellara.valmevo.activity.tarot;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TarofirstFrag extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;



    RecyclerviewTaroDemoAdapter recyclerviewTaroDemoAdapter;
    List<TaroDataClass> mListTaroData;
    View rootView;
    RecyclerView mRecyclerView;
    ImageView leftArrow;
    ImageView rightArrow;
    TextView name;
    TextView desc;
    Context mContext;

    FragmentManager fragmentManager;

    String pastName1,pastName2, pastName3;
    String pastDescription1, pastDescription2, pastDescription3;

    String image1;
    String image2;
    String image3;
    String response;
    // Constructor
    public TarofirstFrag() {
        // Required empty public constructor
    }


    /**
     * Stores the two values under ARG_PARAM1 and ARG_PARAM2 so onCreate can read them back after
     * the fragment is re-created. onCreateView reads other keys ("image1" to "image3" and
     * "response"), so callers must add those to the arguments themselves.
     */
    public static TarofirstFrag newInstance(String param1, String param2) {
        TarofirstFrag fragment = new TarofirstFrag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_tarofirst, container, false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            image1 = arguments.getString("image1");
            image2 = arguments.getString("image2");
            image3 = arguments.getString("image3");
            response = arguments.getString("response");
            Log.d("RESPONSE_PRINT_FINAL", "onCreateView: " +response);
            Log.d("ImageValues", "Image 1: " + image1);
            Log.d("ImageValues", "Image 2: " + image2);
            Log.d("ImageValues", "Image 3: " + image3);
        }
       
            // getJSONArray and getJSONObject throw JSONException when a key is missing or when
            // "past" has fewer than three items. The catch only prints the trace, so any name or
            // description not yet assigned stays null and its TextView shows nothing.
            JSONObject responseObject = null;
        try {
            responseObject = new JSONObject(response);

            // Access the "past", "future", and "present" arrays
            JSONArray pastArray = responseObject.getJSONArray("past");
            JSONObject pastItem1 = pastArray.getJSONObject(0);
            JSONObject pastItem2 = pastArray.getJSONObject(1);
            JSONObject pastItem3 = pastArray.getJSONObject(2);
            Log.d("PAST_ITEM", "onCreateView: "+pastItem1);
            Log.d("PAST_ITEM", "onCreateView: "+pastItem2);
            Log.d("PAST_ITEM", "onCreateView: "+pastItem3);


            // An absent or empty "future" or "present" array also throws here, which skips all of
            // the name and description assignments below.
            JSONArray futureArray = responseObject.getJSONArray("future");
            JSONObject futureItem = futureArray.getJSONObject(0);

            JSONArray presentArray = responseObject.getJSONArray("present");
            JSONObject presentItem = presentArray.getJSONObject(0);

             // optString with a "" default turns a missing "name" or "desc" into an empty string
             // instead of an exception.
             pastName1 = pastItem1.optString("name", ""); // Use optString for nullable values
            pastName2 = pastItem2.optString("name", "");
            pastName3 = pastItem3.optString("name", "");

            pastDescription1 = pastItem1.optString("desc", "");
            pastDescription2 = pastItem2.optString("desc", "");
            pastDescription3 = pastItem3.optString("desc", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        mRecyclerView = rootView.findViewById(R.id.recycler1);
        name = rootView.findViewById(R.id.name);
        desc = rootView.findViewById(R.id.description);
        leftArrow = rootView.findViewById(R.id.leftarrow);
        rightArrow = rootView.findViewById(R.id.rightarrow);

        // The strip opens on position 0 of three, so a next card always exists at start.
        rightArrow.setVisibility(View.VISIBLE);
        mListTaroData = new ArrayList<>();
        fragmentManager = getActivity().getSupportFragmentManager();

        // Each image id is joined into a URL as base plus id plus ".png". The add order fixes
        // positions 0, 1 and 2, which the switches below map to text. The first card's text is set
        // here because no scroll event fires until the user moves the strip.
        mListTaroData.add(new TaroDataClass("https://workers.astrologyapi.com/tarot-images/"+ image1 +".png"));
        name.setText(pastName1);
        desc.setText(pastDescription1);

        mListTaroData.add(new TaroDataClass("https://workers.astrologyapi.com/tarot-images/"+ image2 +".png"));
        mListTaroData.add(new TaroDataClass("https://workers.astrologyapi.com/tarot-images/"+ image3 +".png"));


        recyclerviewTaroDemoAdapter = new RecyclerviewTaroDemoAdapter(getContext(), mListTaroData);


        // Horizontal and not reversed, so position 0 is the leftmost card.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);


// Set a click listener for the "right arrow" to move to the next item
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Midpoint of the visible range: first 0 and last 1 give 0, and first 1 and last 2
                // give 1. Before layout both calls return NO_POSITION (-1), so the result is -1;
                // the check then passes and the strip scrolls to 0.
                int currentPosition = (firstVisibleItem + lastVisibleItem) / 2;

                // size() - 1 is 2, so position 2 is the highest target.
                if (currentPosition < mListTaroData.size() - 1) {
                    // Move to the next item
                    mRecyclerView.smoothScrollToPosition(currentPosition + 1);

                    // Update UI elements for the new item
                    updateNameAndDescription(currentPosition + 1);
                }
            }
        });

// Set a click listener for the "left arrow" to move to the previous item
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Same midpoint as the right arrow. Requiring a value above 0 makes position 0 the
                // lowest target.
                int currentPosition = (firstVisibleItem + lastVisibleItem) / 2;

                if (currentPosition > 0) {
                    // Move to the previous item
                    mRecyclerView.smoothScrollToPosition(currentPosition - 1);

                    // Update UI elements for the new item
                    updateNameAndDescription(currentPosition - 1);
                }
            }
        });
        mRecyclerView.setAdapter(recyclerviewTaroDemoAdapter);



        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Acts only once the strip has stopped. It re-centres on the midpoint item and
                // refreshes the text for that position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This code runs when scrolling stops

                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int targetScrollPos = (firstVisibleItem + lastVisibleItem) / 2;
                    recyclerView.smoothScrollToPosition(targetScrollPos);

                    // Check the middle item
                    switch (targetScrollPos) {
                        case 0:
                            // Middle item is the first item
                            name.setText(pastName1);
                            desc.setText(pastDescription1);
                            rightArrow.setVisibility(View.VISIBLE);
                            leftArrow.setVisibility(View.GONE);
                            break;
                        case 1:
                            // Middle item is the second item
                            name.setText(pastName3);
                            desc.setText(pastDescription3);
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            // Middle item is the third item
                            name.setText(pastName2);
                            desc.setText(pastDescription2);
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.GONE);

                            break;

                    }
                }
            }
        });


        return rootView;
    }





    /**
     * The arrows call this with the target position before their smooth scroll finishes, so the
     * text changes at once; the idle-scroll listener sets it again when the strip stops. Any
     * position other than 0, 1 or 2 changes nothing.
     */
    private void updateNameAndDescription(int currentPosition) {
        // Update name and description based on the new position
        switch (currentPosition) {
            case 0:
                // Middle item is the first item
                name.setText(pastName1);
                desc.setText(pastDescription1);
                rightArrow.setVisibility(View.VISIBLE);
                leftArrow.setVisibility(View.GONE);
                break;
            case 1:
                // Middle item is the second item
                name.setText(pastName3);
                desc.setText(pastDescription3);
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Middle item is the third item
                name.setText(pastName2);
                desc.setText(pastDescription2);
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.GONE);
                break;
        }
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the application context, which lives as long as the process rather than the
        // hosting activity.
        mContext = getActivity().getApplicationContext();


    }


}
