/*
 * Each call follows one pattern: post a loading state to a private MutableLiveData, run the
 * request, then post a result that observers read through the public LiveData. The profile load
 * uses a Retrofit callback with separate isLoading and error streams. Coupons, the moon calendar,
 * the current sky and the landing page run suspend calls in viewModelScope and wrap the outcome in
 * NetworkResult. The nudge status is sent without posting anything. No method waits on another,
 * and when a call is repeated on the same stream, whichever answer arrives last overwrites the
 * other.
 */
package com.sellara.valmevo.newDashBoard.profiles

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.MoonCalendarRequest
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.MoonCalendarResponse
import com.sellara.valmevo.model.paymentNewModel.CouponResponse
import com.sellara.valmevo.model.paymentNewModel.ValidateCouponRequest
import com.sellara.valmevo.model.paymentNewModel.ValidateCouponResponse
import com.sellara.valmevo.model.transit.CurrentSkyGeneralRequest
import com.sellara.valmevo.model.transit.CurrentSkyResponseGeneral
import com.sellara.valmevo.model.transit.CurrentSkyResponsePersonal
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The view model the screens share for the user's profiles (loaded from the server and kept in
 * ProfileListManager), and for the calls several of them make: coupons, the moon calendar, the
 * current sky, the landing page and nudge status.
 */
class ProfileFlowViewModel : ViewModel() {

    /**
     * One service for the life of the view model, shared by all its calls.
     */
    private val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)

    /**
     * Written only on a successful profile load. Observers such as the add form take any post as
     * the reload having finished.
     */
    private val _userProfileData = MutableLiveData<List<NewProfileListModel>>()
    val userProfileData: LiveData<List<NewProfileListModel>> = _userProfileData

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Null after a successful load and a message after a failed one.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    private val _coupon = MutableLiveData<NetworkResult<CouponResponse>>()
    val coupon: LiveData<NetworkResult<CouponResponse>> = _coupon

    private val _validateCoupon = MutableLiveData<NetworkResult<ValidateCouponResponse>>()
    val validateCoupon: LiveData<NetworkResult<ValidateCouponResponse>> = _validateCoupon

    /**
     * Kept private and exposed through getMoonCalendarResponse instead of a property.
     */
    private val moonCalendarResponse = MutableLiveData<NetworkResult<MoonCalendarResponse>>()

    /** The day of month the moon calendar last asked about (setDay); null until then. */
    var moonCalendarDay: Int? = null

    private val _currentAspect = MutableLiveData<NetworkResult<CurrentSkyResponsePersonal>>()
    val currentAspect: LiveData<NetworkResult<CurrentSkyResponsePersonal>> = _currentAspect

    private val _currentAspectGeneral = MutableLiveData<NetworkResult<CurrentSkyResponseGeneral>>()
    val currentAspectGeneral: LiveData<NetworkResult<CurrentSkyResponseGeneral>> = _currentAspectGeneral

    private val _currentSkyIsChecked = MutableLiveData<Boolean>()
    val currentSkyIsChecked: LiveData<Boolean> = _currentSkyIsChecked

    private val _landingPageResponse = MutableLiveData<NetworkResult<JsonObject>>()
    val landingPageResponse: LiveData<NetworkResult<JsonObject>> = _landingPageResponse

    /**
     * The JVM name avoids a clash with the getter generated for the userProfileData property.
     */
    @JvmName("userProfileDataLiveData")
    fun getUserProfileData(): LiveData<List<NewProfileListModel>> = userProfileData

    /**
     * Loads the user's profiles, stores them in ProfileListManager and posts them to
     * userProfileData. A failed load posts the message to error and keeps the stored list.
     */
    fun getUserProfile(userId: String, context: Context) {
        // Only the application context is kept, so the pending callback does not hold an Activity.
        val appContext = context.applicationContext
        _isLoading.value = true
        // On Android, Retrofit delivers these callbacks on the main thread, so setting value
        // directly is allowed.
        apiService.getUserProfile(userId).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                _isLoading.value = false
                val body = response.body()
                // A body without a response key also counts as a failure. For example, HTTP 500
                // posts "Profiles could not be loaded (500)", and the stored list is not touched.
                if (!response.isSuccessful || body == null || !body.has("response")) {
                    _error.value = "Profiles could not be loaded (${response.code()})"
                    return
                }
                val type = object : TypeToken<List<NewProfileListModel>>() {}.type
                val profiles: List<NewProfileListModel> =
                    Gson().fromJson(body.getAsJsonArray("response"), type) ?: emptyList()
                // Saved before posting, so anything that reads ProfileListManager in response to
                // the post sees the new list.
                ProfileListManager.saveUserProfiles(appContext, profiles)
                // Cleared so an older error is not left showing next to fresh data.
                _error.value = null
                _userProfileData.value = profiles
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.e("ProfileFlowViewModel", "getUserProfile failed", t)
                _isLoading.value = false
                // A throwable without a message falls back to a fixed text.
                _error.value = t.message ?: "Profiles could not be loaded"
            }
        })
    }

    /** Loads the profiles again, as after an add, edit or delete. */
    fun reloadViewModelData(context: Context) {
        // Uses the same user id that the add form passes.
        getUserProfile("1", context)
    }

    fun getAllCoupon(reportName: String, productType: String) {
        // Loading is posted at once, before the coroutine starts.
        _coupon.value = NetworkResult.Loading()
        viewModelScope.launch {
            // An HTTP error posts the response's status message, and a thrown exception such as a
            // network failure posts its own message. A success can carry a null body.
            _coupon.value = try {
                val response = apiService.getAllCoupon(productType = productType, reportName = reportName)
                if (response.isSuccessful) NetworkResult.Success(response.body())
                else NetworkResult.Error(response.message())
            } catch (e: Exception) {
                NetworkResult.Error(e.message)
            }
        }
    }

    fun validateCoupon(request: ValidateCouponRequest) {
        _validateCoupon.value = NetworkResult.Loading()
        viewModelScope.launch {
            _validateCoupon.value = try {
                val response = apiService.validateCoupon(request)
                if (response.isSuccessful) NetworkResult.Success(response.body())
                else NetworkResult.Error(response.message())
            } catch (e: Exception) {
                NetworkResult.Error(e.message)
            }
        }
    }

    fun getMoonCalendarResponse(): LiveData<NetworkResult<MoonCalendarResponse>> = moonCalendarResponse

    fun setDay(day: Int) {
        // Only stores the day; no request is made.
        moonCalendarDay = day
    }

    /** Asks for the moon calendar of the request's day; showLoading posts Loading first. */
    fun getMoonResponseData(request: MoonCalendarRequest, showLoading: Boolean) {
        // With showLoading false, the previous result stays visible until the new one arrives.
        if (showLoading) moonCalendarResponse.value = NetworkResult.Loading()
        viewModelScope.launch {
            moonCalendarResponse.value = try {
                val response = apiService.moonCalendarData(request)
                if (response.isSuccessful) NetworkResult.Success(response.body())
                else NetworkResult.Error(response.message())
            } catch (e: Exception) {
                NetworkResult.Error(e.message)
            }
        }
    }

    /** True shows the general sky, false the selected profile's transits. */
    fun setCheckedState(isChecked: Boolean) {
        // Only records the toggle. Callers decide whether to call getCurrent or getCurrentGeneral.
        _currentSkyIsChecked.value = isChecked
    }

    fun getCurrent(profileId: String, request: CurrentSkyGeneralRequest) {
        // Uses the same loading, success and error handling as getAllCoupon, on the personal
        // transit stream.
        _currentAspect.value = NetworkResult.Loading()
        viewModelScope.launch {
            _currentAspect.value = try {
                val response = apiService.currentSkyPlanetPersonal(profileId, request)
                if (response.isSuccessful) NetworkResult.Success(response.body())
                else NetworkResult.Error(response.message())
            } catch (e: Exception) {
                NetworkResult.Error(e.message)
            }
        }
    }

    fun getCurrentGeneral(profileId: String, request: CurrentSkyGeneralRequest) {
        // Runs the same pattern on a separate stream, so personal and general results never
        // overwrite each other.
        _currentAspectGeneral.value = NetworkResult.Loading()
        viewModelScope.launch {
            _currentAspectGeneral.value = try {
                val response = apiService.currentSkyPlanetGeneral(profileId, request)
                if (response.isSuccessful) NetworkResult.Success(response.body())
                else NetworkResult.Error(response.message())
            } catch (e: Exception) {
                NetworkResult.Error(e.message)
            }
        }
    }

    fun getLandingPageData() {
        // Uses the same pattern for the landing page's JSON.
        _landingPageResponse.value = NetworkResult.Loading()
        viewModelScope.launch {
            _landingPageResponse.value = try {
                val response = apiService.landingPage()
                if (response.isSuccessful) NetworkResult.Success(response.body())
                else NetworkResult.Error(response.message())
            } catch (e: Exception) {
                NetworkResult.Error(e.message)
            }
        }
    }

    /** Tells the server that the user clicked or dismissed the nudge. */
    fun setNudgeStatus(status: String, nudgeId: String) {
        val body = JsonObject().apply {
            addProperty("nudge_id", nudgeId)
            addProperty("status", status)
        }
        // The outcome is only logged; nothing is posted and no retry is made.
        apiService.setNudgeStatus(body).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                Log.d("ProfileFlowViewModel", "setNudgeStatus $status: ${response.code()}")
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.e("ProfileFlowViewModel", "setNudgeStatus failed", t)
            }
        })
    }
}
