/*
 * Builds its page in code, without inflating a layout. The view is a single ImageView showing the
 * logo_bg drawable.
 */
package com.sellara.valmevo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** A page of the sign-in dialog's picture pager: the app logo. */
public class ImageFrag extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(requireContext());
        // With adjustViewBounds set, a wrap_content side of the view follows the drawable's aspect
        // ratio, so the image is not letterboxed.
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(R.drawable.logo_bg);
        return imageView;
    }
}
