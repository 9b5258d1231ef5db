/*
 * Fetches numerology report text by report name and sends each result to one of three LiveData
 * values, chosen by which public method the page calls. All three share one isUpdating flag and
 * one request path through callReport. requestBody picks the profile for each request, and when
 * there is none, callReport publishes an error instead of calling the server.
 */
package com.sellara.valmevo.viewModels.numerology;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.database.User;
import com.sellara.valmevo.model.numerology.VariousReportApiResponse;
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel;
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One numerology report page (the report name is the endpoint, e.g. lifepath_number). Page 0
 * (life path) and page 1 (personality) have their own LiveData; the other pages use the
 * expression one. The profile is the legacy selected one, else the app's selected profile.
 */
public class VariousReportsViewModel extends AndroidViewModel {

    /**
     * Target of getVariousReport.
     */
    private final MutableLiveData<VariousReportApiResponse> variousData = new MutableLiveData<>();
    private final MutableLiveData<VariousReportApiResponse> variousDataPersonality = new MutableLiveData<>();
    private final MutableLiveData<VariousReportApiResponse> variousDataExpression = new MutableLiveData<>();
    /**
     * One flag for all three pages; each request sets it and each reply clears it.
     */
    private final MutableLiveData<Boolean> isUpdating = new MutableLiveData<>(false);

    public VariousReportsViewModel(@NonNull Application application) {
        super(application);
    }

    public void getVariousReport(String report) {
        callReport(report, variousData);
    }

    public void getVariousReportPersonality(String report) {
        callReport(report, variousDataPersonality);
    }

    public void getVariousReportExpression(String report) {
        callReport(report, variousDataExpression);
    }

    public LiveData<VariousReportApiResponse> getVariousData() {
        return variousData;
    }

    public LiveData<VariousReportApiResponse> getVariousDataPersonality() {
        return variousDataPersonality;
    }

    public LiveData<VariousReportApiResponse> getVariousDataExpression() {
        return variousDataExpression;
    }

    public LiveData<Boolean> getIsUpdating() {
        return isUpdating;
    }

    /**
     * Returns null only when neither the legacy store nor the profile list has a usable profile,
     * and callReport relies on that to stop early.
     */
    private Map<String, String> requestBody() {
        User user = CommonFuctions.getDatabase().appDatabaseObject().getSingleUser(
                CommonFuctions.getDefaultSharePreference().getString("SELECTED_PROFILE_ID", String.valueOf(1)));
        if (user != null) {
            return new RequestBody().GetNumerology(user);
        }
        // Reached only when the legacy lookup finds no profile for the saved id.
        List<NewProfileListModel> profiles = ProfileListManager.INSTANCE.getUserProfiles(getApplication());
        NewProfileListModel profile = ProfileListManager.INSTANCE.getSelectedProfile(getApplication(), profiles);
        // The newer profile list is used only as a fallback; a null selection gives a null body.
        return profile == null ? null : new RequestBody().GetNumerologyNew(profile);
    }

    /**
     * target lets the three public methods share this request path while each keeps its own
     * result.
     */
    private void callReport(String report, MutableLiveData<VariousReportApiResponse> target) {
        Map<String, String> body = requestBody();
        if (body == null) {
            // Published without changing isUpdating, so a missing profile is not shown as loading.
            target.setValue(new VariousReportApiResponse(new Throwable("No profile selected")));
            return;
        }
        // Raised only once a request will actually be sent.
        isUpdating.setValue(true);
        ApiClient.createService(ApiInterface.class).getVariousReport(report, body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                isUpdating.setValue(false);
                // A null body (an empty 2xx or any non-2xx reply) becomes an error with the status
                // code, for example "Empty response (503)".
                if (response.body() != null) {
                    target.setValue(new VariousReportApiResponse(response.body()));
                } else {
                    target.setValue(new VariousReportApiResponse(new Throwable("Empty response (" + response.code() + ")")));
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                isUpdating.setValue(false);
                // Failures such as no network publish their own Throwable to the same target.
                target.setValue(new VariousReportApiResponse(t));
            }
        });
    }
}
