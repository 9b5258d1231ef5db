/*
 * Fills an image, a title, a description and one action button from the "dialog" object of the
 * details. FormDialog's setImage, setText and setButton each skip any key that is absent, so
 * missing fields keep the layout's defaults.
 */
package com.sellara.valmevo.dialogFragments.dialogCustom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellara.valmevo.databinding.FeedsForm3Binding;

import org.json.JSONObject;

/**
 * Server-described dialog of dialog_type 2 (see FormDialog for its content keys).
 */
public class Form3 extends FormDialog {

    public static Form3 newInstance(String details) {
        Form3 form = new Form3();
        form.setArguments(details(details));
        return form;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FeedsForm3Binding binding = FeedsForm3Binding.inflate(inflater, container, false);
        JSONObject content = content();
        setImage(binding.img, content);
        // setText writes only when the key exists, and also applies dialog_title_color when that
        // string parses as a colour.
        setText(binding.title, content, "dialog_title");
        setText(binding.desc, content, "dialog_desc");
        // Tapping the button opens dialog_btn_link when it is non-empty, and dismisses the dialog
        // in both cases.
        setButton(binding.btn, content);
        binding.close.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
