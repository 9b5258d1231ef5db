package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.newDashBoard.model.AllScreenDataViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Thin wiring activity for Birth Chart Insights.
 *
 * Responsibilities: profile resolution, API call, theme, back navigation.
 * The UI is provided by BirthChartInsightsV2Screen.
 */
class BirthChartInsightsV2 : BaseActivity() {

    private lateinit var profileSharedPreferences: SharedPreferences
    private var selectedProfileId: Int = -1
    private var userProfileList: List<NewProfileListModel> = emptyList()

    private val insights = mutableStateListOf<AllScreenDataViewModel>()
    /**
     * Backed by Compose state, so the callback's writes recompose the screen set up in onCreate.
     */
    private var isLoading by mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FortuneJourneyVisibilityTracker.trackIntentItem(this)
        applyCurrentTheme()
        userProfileList = ProfileListManager.getUserProfiles(this)
        profileSharedPreferences = getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
        selectedProfileId = profileSharedPreferences.getInt("selected_profile_id", -1)
        // -1 means no saved choice. Default to the first profile and store it so later launches
        // reuse the same one.
        if (selectedProfileId == -1 && userProfileList.isNotEmpty()) {
            selectedProfileId = userProfileList.first().id
            profileSharedPreferences.edit().putInt("selected_profile_id", selectedProfileId).apply()
        }
        setContent {
            ValmeVoTheme {
                BirthChartInsightsV2Screen(
                    isLoading = isLoading,
                    insights = insights,
                    onBack = { finish() }
                )
            }
        }
        // Called after setContent so the screen already exists and shows the loading state while
        // the request runs.
        setupApiData()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so a theme change made elsewhere is reflected when returning
        // here.
        applyCurrentTheme()
    }

    private fun setupApiData() {
        isLoading = true
        // A saved id that matches no current profile, or an empty profile list, stops here with a
        // toast and sends no request.
        val selectedProfile = userProfileList.find { it.id == selectedProfileId }
        if (selectedProfile == null) {
            isLoading = false
            Toast.makeText(this, getString(R.string.no_profiles_found), Toast.LENGTH_SHORT).show()
            return
        }
        val requestData = JsonObject().apply {
            addProperty("name", selectedProfile.name)
            addProperty("year", selectedProfile.birthYear)
            addProperty("month", selectedProfile.birthMonth)
            addProperty("day", selectedProfile.birthDate)
            addProperty("hour", selectedProfile.birthHour)
            addProperty("minute", selectedProfile.birthMin)
            addProperty("latitude", selectedProfile.birthLat)
            addProperty("longitude", selectedProfile.birthLon)
            addProperty("timezone", selectedProfile.birthTimezone)
        }
        val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
        apiService.newAllScreenData(selectedProfileId.toString(), requestData).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Loading ends before the status check, so a non-2xx reply or an empty body leaves
                // the spinner off and the previous insights unchanged.
                isLoading = false
                if (response.isSuccessful) {
                    response.body()?.let { responseBody ->
                        val parsedList = ArrayList<AllScreenDataViewModel>()
                        try {
                            // The Gson body is re-parsed as org.json through its text form. A
                            // missing "response" or "dataItems" throws and reaches the catch
                            // below.
                            val jsonObject = JSONObject(responseBody.toString())
                            val dataItems = jsonObject.getJSONObject("response").getJSONArray("dataItems")
                            for (i in 0 until dataItems.length()) {
                                val item = dataItems.getJSONObject(i)
                                // Absent fields become empty strings, so each card always has
                                // non-null text.
                                parsedList.add(
                                    AllScreenDataViewModel(
                                        cardHeader = item.optString("card_header", ""),
                                        cardDescription = item.optString("card_description", ""),
                                        cardImage = item.optString("card_img", ""),
                                        cardIcon = item.optString("card_icon", ""),
                                        title = item.optString("title", ""),
                                        description = item.optString("description", ""),
                                        image = item.optString("image", ""),
                                        icon = item.optString("icon", "")
                                    )
                                )
                            }
                        } catch (_: Exception) {
                            Toast.makeText(this@BirthChartInsightsV2, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        }
                        // Runs even after a parse error, so the screen shows whichever items were
                        // read before the failure, or an empty list if none were.
                        insights.clear()
                        insights.addAll(parsedList)
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                isLoading = false
                Toast.makeText(this@BirthChartInsightsV2, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun applyCurrentTheme() {
        val isLightTheme = ThemePreference.isLightTheme(this)
        val bgColor = if (isLightTheme) R.color.settings_light_background else R.color.purple_bg
        window.statusBarColor = ContextCompat.getColor(this, bgColor)
        window.navigationBarColor = ContextCompat.getColor(this, bgColor)
        // Light bar appearance draws dark icons, matching the light background set above.
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            isAppearanceLightStatusBars = isLightTheme
            isAppearanceLightNavigationBars = isLightTheme
        }
    }
}
