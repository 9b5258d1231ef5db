/*
 * Shows the three cards of the "future" part of a tarot reading in a horizontal carousel, with the
 * name and description of the card in view beneath it. onCreateView takes image ids image7 to
 * image9 and a JSON response from the fragment arguments, reads the first three entries of the
 * "future" array into six string fields, and feeds three image URLs to
 * RecyclerviewTaroDemoAdapter. Arrow clicks and settled scrolls both derive the centered position
 * as the midpoint of the visible range. The arrows pass it to updateNameAndDescription, while the
 * scroll listener repeats that switch inline, so the two must change together.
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

public class TaroThirdFrag extends Fragment {
    /**
     * Read only by newInstance and onCreate. onCreateView looks up image7 to image9 and response
     * in the same Bundle instead.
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
     * Card image ids from the arguments. A missing key leaves null, which string concatenation
     * writes as "null" into the image URL.
     */
    String image1,image2,image3;
    String response;
    /**
     * Set from the "future" array. If parsing throws first, the remaining fields stay null.
     */
    String futureName1,futureName2,futureName3;
    String futureDescription1,futureDescription2,futureDescription3;
    public TaroThirdFrag() {
    }

    /**
     * The Bundle built here carries only param1 and param2. Callers that need cards must supply
     * the image and response keys in the arguments themselves.
     */
    public static TaroThirdFrag newInstance(String param1, String param2) {
        TaroThirdFrag fragment = new TaroThirdFrag();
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_taro_third, container, false);
        Bundle bundle = getArguments();

        if (bundle != null) {
            image1 = bundle.getString("image7"); // For images
            image2 = bundle.getString("image8");
            image3 = bundle.getString("image9");
            response = bundle.getString("response"); // For text
            Log.d("RESPONSE_PRINT_FINAL", "onCreateView: "+response);
            Log.d("ImageValues", "Image 1: " +image1);
            Log.d("ImageValues", "Image 2: " +image2);
            Log.d("ImageValues", "Image 3: " +image3);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);

            // A missing "future" key, or fewer than three entries, throws JSONException. The catch
            // only logs it, so the text fields keep whatever values were assigned before the
            // failure.
            JSONArray futureArray = jsonObject.getJSONArray("future");
            JSONObject futureobject1 = futureArray.getJSONObject(0);
            JSONObject futureobject2 = futureArray.getJSONObject(1);
            JSONObject futureobject3 = futureArray.getJSONObject(2);

            // optString falls back to "" for an absent name or desc, so one incomplete card does
            // not abort the parse.
            futureName1 = futureobject1.optString("name", "");
            futureName2 = futureobject2.optString("name", "");
            futureName3 = futureobject3.optString("name", "");

            futureDescription1 = futureobject1.optString("desc", "");
            futureDescription2 = futureobject2.optString("desc", "");
            futureDescription3 = futureobject3.optString("desc", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mRecyclerView = rootView.findViewById(R.id.recycler3);
        name = rootView.findViewById(R.id.name);
        desc = rootView.findViewById(R.id.description);
        leftArrow = rootView.findViewById(R.id.leftarrow);
        rightArrow = rootView.findViewById(R.id.rightarrow);
        // The first card is shown first, so only the right arrow is made visible. The left arrow
        // waits for the first click or settled scroll.
        rightArrow.setVisibility(View.VISIBLE);
        mListTaroData = new ArrayList<>();
        fragmentManager = getActivity().getSupportFragmentManager();

        // Insertion order defines positions 0, 1 and 2 for image1, image2 and image3. The
        // position-0 text is applied now because no scroll callback has run yet.
        mListTaroData.add(new TaroDataClass("https://workers.astrologyapi.com/tarot-images/"+image1+".png"));
        name.setText(futureName1);
        desc.setText(futureDescription1);
        mListTaroData.add(new TaroDataClass("https://workers.astrologyapi.com/tarot-images/"+image2+".png"));
        mListTaroData.add(new TaroDataClass("https://workers.astrologyapi.com/tarot-images/"+image3+".png"));

        recyclerviewTaroDemoAdapter = new RecyclerviewTaroDemoAdapter(getContext(), mListTaroData);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer midpoint of the visible range: first 1 and last 2 give 1. First 2 and
                // last 2 give 2. An empty layout yields -1 from both calls, giving -1.
                int currentItemPosition = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2;
                // Advances only while the midpoint is below the last index, which is 2 for three
                // cards.
                if (currentItemPosition < mListTaroData.size() - 1) {
                    mRecyclerView.smoothScrollToPosition(currentItemPosition + 1);
                    // Updates the views for the target position immediately. The idle listener
                    // applies the same state once the scroll finishes.
                    updateNameAndDescription(currentItemPosition + 1);
                }
            }
        });
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentItemPosition = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2;
                // Stops at the first card. A midpoint of 0, or -1 when nothing is laid out, does
                // nothing.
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
                // Acting only when the scroll comes to rest avoids updating the views on every
                // frame of a drag or fling.
                if (newState== RecyclerView.SCROLL_STATE_IDLE) {
                    int currentItemPosition = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2;
                    // Brings the midpoint card fully into view after a fling. If this moves the
                    // list, the handler fires again when that scroll settles.
                    recyclerView.smoothScrollToPosition(currentItemPosition);
                    // Only positions 0 to 2 are matched. Any other value, such as -1, leaves text
                    // and arrows as they are.
                    switch (currentItemPosition) {
                        case 0:
                            name.setText(futureName1);
                            desc.setText(futureDescription1);
                            rightArrow.setVisibility(View.VISIBLE);
                            leftArrow.setVisibility(View.GONE);
                            break;
                        case 1:
                            name.setText(futureName3);
                            desc.setText(futureDescription3);
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            name.setText(futureName2);
                            desc.setText(futureDescription2);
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
     * Shared by both arrow listeners and given the destination index before the scroll starts. Its
     * mapping duplicates the switch in the idle listener.
     */
    private void updateNameAndDescription(int currentItemPosition) {
        switch (currentItemPosition) {
            case 0:
                name.setText(futureName1);
                desc.setText(futureDescription1);
                rightArrow.setVisibility(View.VISIBLE);
                leftArrow.setVisibility(View.GONE);
                break;
            case 1:
                name.setText(futureName3);
                desc.setText(futureDescription3);
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
                break;
            case 2:
                name.setText(futureName2);
                desc.setText(futureDescription2);
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the application context rather than the activity, so the stored reference does not
        // hold the activity alive.
        mContext = getActivity().getApplicationContext();
    }
}
