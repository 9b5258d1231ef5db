package com.sellara.valmevo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sellara.valmevo.databinding.FragmentCustomPlaceBinding;

/**
 * The manual place entry: latitude and longitude as degrees plus minutes with their direction,
 * and a place name. Done hands the signed decimal degrees and the name to the host activity,
 * which must implement GetCustomPlaceData, and closes the dialog.
 */
public class CustomPlace extends DialogFragment implements View.OnClickListener {

    private FragmentCustomPlaceBinding binding;
    private GetCustomPlaceData getCustomPlaceData;

    public interface GetCustomPlaceData {
        void setCustomPlace(double lat, double lang, String placeName);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        getCustomPlaceData = (GetCustomPlaceData) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCustomPlaceBinding.inflate(inflater, container, false);
        binding.close.setOnClickListener(this);
        binding.done.setOnClickListener(this);
        binding.doneArrow.setOnClickListener(this);
        return binding.getRoot();
    }

    //Make the dialog full width
    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.close) {
            dismiss();

        } else if (id == R.id.done || id == R.id.doneArrow) {
            String placeName = binding.searchCity.getText().toString().trim();
            if (placeName.isEmpty() || isEmpty(binding.latDegree) || isEmpty(binding.latMinute)
                    || isEmpty(binding.longDegree) || isEmpty(binding.longMinute)) {
                Toast.makeText(getActivity(), R.string.please_fill_mandatory_fields, Toast.LENGTH_SHORT).show();
                return;
            }

            // Each check shows or hides its own error, so all of them run before the result.
            boolean latDegreeOk = inRange(binding.latDegree, 90, binding.setLatDegreeError);
            boolean latMinuteOk = inRange(binding.latMinute, 59, binding.setLaterror);
            boolean longDegreeOk = inRange(binding.longDegree, 180, binding.setLangDegreeError);
            boolean longMinuteOk = inRange(binding.longMinute, 59, binding.setLangerror);
            if (!(latDegreeOk && latMinuteOk && longDegreeOk && longMinuteOk)) {
                return;
            }

            // South and west are negative: 51 degrees 30 minutes south gives -51.5.
            double lat = value(binding.latDegree) + value(binding.latMinute) / 60;
            if (binding.latitudeGroup.getCheckedRadioButtonId() == R.id.southRadio) {
                lat = -lat;
            }
            double lang = value(binding.longDegree) + value(binding.longMinute) / 60;
            if (binding.longitudeGroup.getCheckedRadioButtonId() == R.id.west) {
                lang = -lang;
            }
            getCustomPlaceData.setCustomPlace(lat, lang, placeName);
            dismiss();
        }
    }

    private static boolean isEmpty(EditText field) {
        return field.getText().toString().trim().isEmpty();
    }

    private static double value(EditText field) {
        return Double.parseDouble(field.getText().toString().trim());
    }

    /** The fields take digits only, so a value is never negative; above max shows the error. */
    private static boolean inRange(EditText field, int max, TextView error) {
        boolean ok = value(field) <= max;
        error.setVisibility(ok ? View.GONE : View.VISIBLE);
        return ok;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
