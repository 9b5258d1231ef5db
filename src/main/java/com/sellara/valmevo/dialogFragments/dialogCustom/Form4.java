/*
 * Fills the same fields as Form3 from the "dialog" object: image, title, description and an action
 * button. The layout names its title view head, so dialog_title and dialog_title_color go there.
 * Absent keys leave the layout's own values.
 */
package com.sellara.valmevo.dialogFragments.dialogCustom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellara.valmevo.databinding.FeedsForm4Binding;

import org.json.JSONObject;

/**
 * Server-described dialog of dialog_type 3 (see FormDialog for its content keys).
 */
public class Form4 extends FormDialog {

    public static Form4 newInstance(String details) {
        Form4 form = new Form4();
        form.setArguments(details(details));
        return form;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FeedsForm4Binding binding = FeedsForm4Binding.inflate(inflater, container, false);
        JSONObject content = content();
        setImage(binding.img, content);
        // The title key is the same as Form3's; only the target view differs.
        setText(binding.head, content, "dialog_title");
        setText(binding.desc, content, "dialog_desc");
        setButton(binding.btn, content);
        binding.close.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
