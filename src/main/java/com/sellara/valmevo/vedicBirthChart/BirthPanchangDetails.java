/*
 * Loads the basic panchang for the active profile and lists every field of the answer as a label
 * and value row. onCreateView builds the page with its loader. onViewCreated looks up the profile,
 * sends the Retrofit request, and fills the page when the callback arrives. Each callback first
 * checks isAdded, so an answer that comes back after the fragment has left its host changes
 * nothing. A missing profile, an empty body, unparsable JSON and a network failure each end as a
 * single Error row.
 */
package com.sellara.valmevo.vedicBirthChart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel;
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The birth panchang of the selected profile: every field of the basic panchang answer.
 */
public class BirthPanchangDetails extends Fragment {
    private VedicPlanetPage page;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new VedicPlanetPage(requireContext(), "Birth Panchang");
        return page.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null result means no active profile; the request is not sent, and the page shows an
        // error in place of the loader.
        NewProfileListModel user = ProfileListManager.INSTANCE.getActiveProfileModelForFortune(requireContext());
        if (user == null) {
            page.showError("No profile selected");
            return;
        }
        ApiInterface service = ApiClient.createService(ApiInterface.class);
        service.getBasicPanchangDetails(new RequestBody().newGetVedicBirthChartBody(user)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // The answer can arrive after the fragment is removed; in that case it is dropped.
                if (!isAdded()) return;
                String body = response.body();
                // Retrofit leaves body null for non-2xx answers, so the HTTP status message is
                // shown instead.
                if (body == null) {
                    page.showError(response.message());
                    return;
                }
                try {
                    JSONObject panchang = new JSONObject(body);
                    // Clears the loader and any earlier rows before the fields are added.
                    page.clearRows();
                    Iterator<String> keys = panchang.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Rows follow the JSONObject's key order. optString renders a nested
                        // object or array as its JSON text, and a null value as "null".
                        page.addRow(key, panchang.optString(key));
                    }
                } catch (JSONException e) {
                    page.showError(e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // String.valueOf shows "null" when the throwable has no message.
                if (isAdded()) page.showError(String.valueOf(t.getMessage()));
            }
        });
    }
}
