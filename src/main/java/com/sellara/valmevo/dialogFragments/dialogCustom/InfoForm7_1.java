/*
 * Shows one page of a dialog's image pager, picked by position from a JSON string. newInstance
 * stores the position and the JSON in the fragment arguments, and onCreate reads them back.
 * onViewCreated then parses the JSON, finds the entry at that position in
 * form7_dialog_content.viewpager_img, and fills the title, description, their colours and the
 * image. The activity kept by onAttach is the context Glide loads the image with.
 */
package com.sellara.valmevo.dialogFragments.dialogCustom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.databinding.FragmentInfoForm71Binding;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoForm7_1 extends Fragment {
   /**
    * View binding for the inflated layout; it is assigned in onCreateView and used in
    * onViewCreated.
    */
   private @SuppressLint("StaticFieldLeak") FragmentInfoForm71Binding binding;

    /**
     * Zero-based index into the viewpager_img array; it stays 0 when no arguments were set.
     */
    private int data;
    /**
     * Raw JSON text for the whole dialog; when it is null, onViewCreated leaves the layout as
     * inflated.
     */
    private String details;

    private @SuppressLint("StaticFieldLeak")
    Activity activity;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restoring from arguments rather than constructor fields lets the values survive when
            // the system recreates the fragment.
            data = getArguments().getInt("data");
            details = getArguments().getString("details");
        }
    }


    @SuppressWarnings("SameParameterValue")
    public static InfoForm7_1 newInstance(int position, String details) {
        Bundle args = new Bundle();
        args.putInt("data", position);
        args.putString("details", details);
        InfoForm7_1 fragment = new InfoForm7_1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentInfoForm71Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (details != null){
            try {
                JSONObject jsonObject = new JSONObject(details);
                if (jsonObject.has("form7_dialog_content")){
                    JSONObject dialog_content = jsonObject.getJSONObject("form7_dialog_content");

                    if (dialog_content.has("viewpager_img")){
                        // An index outside the array, such as 3 for a two-item array, throws
                        // JSONException; the outer catch then leaves every view untouched.
                        JSONObject imgData = dialog_content.getJSONArray("viewpager_img").getJSONObject(data);


                        // Each key is optional, so a missing title or description keeps whatever
                        // the layout defines.
                        if (imgData.has("dialog_title")){
                            binding.title.setText(imgData.getString("dialog_title"));
                        }
                        if (imgData.has("dialog_title_color")){
                            // parseColor takes forms such as "#RRGGBB". A bad or empty string
                            // throws, which leaves the default colour.
                            try {
                                binding.title.setTextColor(Color.parseColor(imgData.getString("dialog_title_color")));
                            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                        if (imgData.has("dialog_desc")){
                            binding.desc.setText(imgData.getString("dialog_desc"));
                        }
                        if (imgData.has("dialog_desc_color")){
                            try {
                                binding.desc.setTextColor(Color.parseColor(imgData.getString("dialog_desc_color")));
                            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }

                        // dialog_img_url has no has() check, so a missing URL throws here; only
                        // this inner catch handles it, and the text already set stays.
                        try {
                            Glide.with(activity)
                                    .load(imgData.getString("dialog_img_url"))
                                    .into(binding.img);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                }
            } catch (JSONException e) {
                // Malformed JSON, a wrong value type or a bad index all end here, and the failure
                // is only logged.
                e.printStackTrace();
            }
        }

    }

}
