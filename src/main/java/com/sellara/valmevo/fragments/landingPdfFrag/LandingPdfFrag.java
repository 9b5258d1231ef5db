/*
 * Shows one image that Glide loads from a URL passed in through the fragment's arguments, so the
 * URL survives when the system recreates the fragment.
 */
package com.sellara.valmevo.fragments.landingPdfFrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.R;

/**
 * One sample page of a report landing pager: the page image at the URL given to newInstance.
 */
public class LandingPdfFrag extends Fragment {

    private static final String IMAGE_URL = "image_url";

    /**
     * newInstance is the expected way to create this fragment. One built without it has no
     * arguments, and requireArguments throws in onCreateView.
     */
    public static LandingPdfFrag newInstance(String imageUrl) {
        LandingPdfFrag fragment = new LandingPdfFrag();
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL, imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_landing_pdf, container, false);
        ImageView pdfImage = view.findViewById(R.id.pdfImage);
        // Glide.with(this) ties the load to this fragment's lifecycle, so the load stops along
        // with the fragment.
        Glide.with(this).load(requireArguments().getString(IMAGE_URL)).into(pdfImage);
        return view;
    }
}
