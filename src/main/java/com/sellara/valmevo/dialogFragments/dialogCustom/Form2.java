/*
 * Shows one server-supplied image with a separate close view. The content is read from the
 * arguments' "dialog" object via FormDialog.content(). When dialog_img_url is absent, the image
 * view keeps whatever the layout gives it.
 */
package com.sellara.valmevo.dialogFragments.dialogCustom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellara.valmevo.databinding.FeedsForm2Binding;

import org.json.JSONObject;

/**
 * Server-described dialog of dialog_type 1 (see FormDialog for its content keys).
 */
public class Form2 extends FormDialog {

    public static Form2 newInstance(String details) {
        Form2 form = new Form2();
        form.setArguments(details(details));
        return form;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FeedsForm2Binding binding = FeedsForm2Binding.inflate(inflater, container, false);
        JSONObject content = content();
        setImage(binding.img, content);
        // Unlike Form1, the image takes no taps here; only the close view dismisses.
        binding.close.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
