/*
 * Shows a dialog made of one server-supplied image. The "dialog" object comes from
 * FormDialog.content(), and setImage loads it only when dialog_img_url is present. newInstance
 * puts the details JSON into the fragment arguments, so the same content is read again if the
 * fragment is recreated.
 */
package com.sellara.valmevo.dialogFragments.dialogCustom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellara.valmevo.databinding.FeedsForm6Binding;

import org.json.JSONObject;

/**
 * Server-described dialog of dialog_type 0 (see FormDialog for its content keys).
 */
public class Form1 extends FormDialog {

    public static Form1 newInstance(String details) {
        Form1 form = new Form1();
        form.setArguments(details(details));
        return form;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FeedsForm6Binding binding = FeedsForm6Binding.inflate(inflater, container, false);
        JSONObject content = content();
        setImage(binding.img, content);
        // The image is the only close control this layout wires up: tapping it dismisses the
        // dialog.
        binding.img.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
