package com.sellara.valmevo.viewModels.premiumSuccessPage;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.viewModels.premiumPaymentTypes.PaymentTypesResultViewModel;

import org.json.JSONObject;

/**
 * The payment outcome page: reports the order's payment to the order service. isSuccess tells
 * whether it was paid and recorded; udapteStatus turns true when the update has ended.
 */
public class SuccessFailurePremiumViewModel extends AndroidViewModel {

    private final MutableLiveData<Boolean> isSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> udapteStatus = new MutableLiveData<>(false);

    public SuccessFailurePremiumViewModel(@NonNull Application application) {
        super(application);
    }

    public void updateOrder(JSONObject object) {
        udapteStatus.setValue(false);
        PaymentTypesResultViewModel.updateOrder(object, isSuccess, udapteStatus);
    }

    public LiveData<Boolean> getIsSuccess() {
        return isSuccess;
    }

    public LiveData<Boolean> getUdapteStatus() {
        return udapteStatus;
    }
}
