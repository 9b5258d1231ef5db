/*
 * Shows the three cards of the "present" part of a tarot reading as a horizontal carousel, with
 * the name and description of the card in view shown beneath it. onCreateView reads three image
 * ids and a JSON response string from the fragment arguments and parses the "present" array into
 * six string fields. It then builds the image list for RecyclerviewTaroDemoAdapter and wires the
 * two arrows and a scroll listener. Arrow clicks and settled scrolls both take the centered
 * position as the midpoint of the visible range. The arrows pass it to updateNameAndDescription,
 * while the scroll listener repeats the same switch inline, so the two switches must be edited
 * together.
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

public class TaroSecondFrag extends Fragment {
    /**
     * Keys used only by newInstance and onCreate; onCreateView reads different keys (image4 to
     * image6 and response) from the same arguments Bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    RecyclerView mRecyclerView;
    List<TaroDataClass> mListTaroData;
    Context mContext;
    View rootView;
    RecyclerviewTaroDemoAdapter recyclerviewTaroDemoAdapter;
    FragmentManager fragmentManager;
    ImageView leftArrow, rightArrow;
    TextView name, desc;

    private String mParam1;
    private String mParam2;

    /**
     * Card image ids taken from the arguments. Each one is spliced into an image URL, so a missing
     * key becomes the text "null" in the path through string concatenation.
     */
    String image1,image2,image3;
    String response;
    /**
     * Filled from the "present" array in onCreateView. Any field the parse does not reach before a
     * JSONException stays null.
     */
    String presentName1,presentName2,presentName3;
    String presentDescription1,presentDescription2,presentDescription3;
    /**
     * The framework recreates fragments through this public no-argument constructor, so state must
     * reach the fragment through its arguments Bundle rather than constructor parameters.
     */
    public TaroSecondFrag() {
    }

    /**
     * The Bundle built here holds only param1 and param2. A fragment created only through this
     * method reads null for the image and response keys in onCreateView.
     */
    public static TaroSecondFrag newInstance(String param1, String param2) {
        TaroSecondFrag fragment = new TaroSecondFrag();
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
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_taro_secong, container, false);
        Bundle bundle = getArguments();

        if (bundle != null) {
            image1 = bundle.getString("image4"); // For images
            image2 = bundle.getString("image5");
            image3 = bundle.getString("image6");
            response = bundle.getString("response"); // For text
            Log.d("RESPONSE_PRINT_FINAL", "onCreateView: "+response);
            Log.d("ImageValues", "Image 1: " +image1);
            Log.d("ImageValues", "Image 2: " +image2);
            Log.d("ImageValues", "Image 3: " +image3);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);

            // Fails the parse when the "future" section is missing or empty
            jsonObject.getJSONArray("future").getJSONObject(0);
            // Indexes 0 to 2 are read directly, so a "present" array with fewer than three entries
            // throws at getJSONObject and skips every assignment after it; the exception is only
            // logged.
            JSONArray presentArray = jsonObject.getJSONArray("present");
            JSONObject presentObject1 = presentArray.getJSONObject(0);
            JSONObject presentObject2 = presentArray.getJSONObject(1);
            JSONObject presentObject3 = presentArray.getJSONObject(2);

             // optString with a default of "" turns a missing name or desc into empty text instead
             // of an exception.
             presentName1 = presentObject1.optString("name", "");
            presentName2 = presentObject2.optString("name", "");
            presentName3 = presentObject3.optString("name", "");
             presentDescription1 = presentObject1.optString("desc", "");
             presentDescription2 = presentObject2.optString("desc", "");
             presentDescription3 = presentObject3.optString("desc", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        mRecyclerView = rootView.findViewById(R.id.recycler2);
        name = rootView.findViewById(R.id.name);
        desc = rootView.findViewById(R.id.description);
        leftArrow = rootView.findViewById(R.id.leftarrow);
        rightArrow = rootView.findViewById(R.id.rightarrow);
        // Only the right arrow is forced visible, matching the first card being shown. The left
        // arrow keeps its layout visibility until the first click or settled scroll.
        rightArrow.setVisibility(View.VISIBLE);
        mListTaroData = new ArrayList<>();
        fragmentManager = getActivity().getSupportFragmentManager();

        // List order fixes the positions: image1 is item 0, image2 is item 1 and image3 is item 2.
        // The first card's text is set now because no scroll event has fired yet.
        mListTaroData.add(new TaroDataClass("https://workers.astrologyapi.com/tarot-images/"+image1+".png"));
        name.setText(presentName1);
        desc.setText(presentDescription1);
        mListTaroData.add(new TaroDataClass("https://workers.astrologyapi.com/tarot-images/"+image2+".png"));
        mListTaroData.add(new TaroDataClass("https://workers.astrologyapi.com/tarot-images/"+image3+".png"));



        recyclerviewTaroDemoAdapter = new RecyclerviewTaroDemoAdapter(getContext(), mListTaroData);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The centered item is the integer midpoint of the first and last visible
                // positions. For example, first 0 and last 1 give 0, and first 1 and last 2 give
                // 1. With nothing laid out, both calls return RecyclerView.NO_POSITION (-1),
                // giving -1.
                int currentItemPosition = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2;
                // With three items, a midpoint of 2 does nothing, while 0 or 1 advances by one.
                if (currentItemPosition < mListTaroData.size() - 1) {
                    mRecyclerView.smoothScrollToPosition(currentItemPosition + 1);
                    // Text and arrows are updated at once from the target position instead of
                    // waiting for the scroll to settle. The idle handler sets the same views again
                    // when it stops.
                    updateNameAndDescription(currentItemPosition + 1);
                }
            }
        });

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentItemPosition = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2;
                // A midpoint of 0 or -1 does nothing, so the carousel never moves before the first
                // card.
                if (currentItemPosition > 0) {
                    mRecyclerView.smoothScrollToPosition(currentItemPosition - 1);
                    updateNameAndDescription(currentItemPosition - 1);
                }
            }
        });
        mRecyclerView.setAdapter(recyclerviewTaroDemoAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the settled state is handled, so text and arrows change once per gesture
                // rather than on every frame.
                if (newState== RecyclerView.SCROLL_STATE_IDLE) {
                    int currentItemPosition = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2;
                    // Scrolls the midpoint item fully into view after a fling leaves it partly
                    // visible. If that scroll moves the list, this handler runs again when it
                    // settles.
                    recyclerView.smoothScrollToPosition(currentItemPosition);
                    // Positions outside 0 to 2, such as -1, match no case and leave the views
                    // unchanged.
                    switch (currentItemPosition) {
                        case 0:
                            // First item scrolled to
                            name.setText(presentName1);
                            desc.setText(presentDescription1);
                            rightArrow.setVisibility(View.VISIBLE);
                            leftArrow.setVisibility(View.GONE);
                            break;
                        case 1:
                            // Second item scrolled to
                            name.setText(presentName3);
                            desc.setText(presentDescription3);
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            // Third item scrolled to
                            name.setText(presentName2);
                            desc.setText(presentDescription2);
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
     * Maps a list position to the text and arrow visibility, the same mapping the idle handler
     * uses. The arrow listeners call it with the target position before the scroll moves.
     */
    private void updateNameAndDescription(int currentItemPosition) {
        switch (currentItemPosition) {
            case 0:
                // First item scrolled to
                name.setText(presentName1);
                desc.setText(presentDescription1);
                rightArrow.setVisibility(View.VISIBLE);
                leftArrow.setVisibility(View.GONE);
                break;
            case 1:
                // Second item scrolled to
                name.setText(presentName3);
                desc.setText(presentDescription3);
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Third item scrolled to
                name.setText(presentName2);
                desc.setText(presentDescription2);
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stores the application context, which outlives this fragment's views. getActivity() is
        // expected to be attached when this runs.
        mContext = getActivity().getApplicationContext();
    }
}
