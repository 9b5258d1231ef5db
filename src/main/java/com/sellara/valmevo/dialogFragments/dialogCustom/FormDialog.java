package com.sellara.valmevo.dialogFragments.dialogCustom;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the server-described dialogs Form1 to Form5 (dialog_type 0 to 4 of the "dialog_data"
 * preference). Their content is the "dialog" object of that JSON: dialog_title(_color),
 * dialog_desc(_color), dialog_img_url, dialog_btn_text and dialog_btn_link (opened on the button).
 */
public abstract class FormDialog extends DialogFragment {

    protected static Bundle details(String details) {
        Bundle args = new Bundle();
        args.putString("details", details);
        return args;
    }

    /** The "dialog" object of the details, empty when missing or unreadable. */
    protected JSONObject content() {
        try {
            String details = getArguments() != null ? getArguments().getString("details") : null;
            if (details != null) {
                JSONObject dialog = new JSONObject(details).optJSONObject("dialog");
                if (dialog != null) {
                    return dialog;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    protected void setText(TextView view, JSONObject content, String key) {
        if (content.has(key)) {
            view.setText(content.optString(key));
        }
        if (content.has(key + "_color")) {
            // A bad or empty colour string throws, which leaves the default colour.
            try {
                view.setTextColor(Color.parseColor(content.optString(key + "_color")));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    protected void setImage(ImageView view, JSONObject content) {
        if (content.has("dialog_img_url")) {
            Glide.with(this).load(content.optString("dialog_img_url")).into(view);
        }
    }

    /** The button shows dialog_btn_text and opens dialog_btn_link, then closes the dialog. */
    protected void setButton(View button, JSONObject content) {
        if (button instanceof TextView && content.has("dialog_btn_text")) {
            ((TextView) button).setText(content.optString("dialog_btn_text"));
        }
        button.setOnClickListener(v -> {
            String link = content.optString("dialog_btn_link", "");
            if (!link.isEmpty()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
            dismiss();
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
