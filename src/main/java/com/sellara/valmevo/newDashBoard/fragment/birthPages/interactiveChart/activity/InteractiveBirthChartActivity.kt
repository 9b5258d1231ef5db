/*
 * Shows an "ask your chart" screen for the selected profile. The Compose scaffold hosts a
 * FragmentContainerView, with a loader or error text drawn over it. onCreate picks the profile and
 * calls setFragment, whose natalData observer calls callApi. The western horoscope response is
 * then checked, saved to the natal database and the shared pojo, and passed to callFragment. The
 * fragment is attached only when both the container has been created and a response has succeeded;
 * whichever of the two happens last triggers the attach.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.activity

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.commonActivity.CommonActivity
import com.sellara.valmevo.database.NatalAppDatabase
import com.sellara.valmevo.database.NatalOfflineDatabaseLatest
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo
import com.sellara.valmevo.newDashBoard.fragment.birthPages.viewmodel.BirthPageViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.NetworkResult
import com.sellara.valmevo.utils.ThemePreference
import com.sellara.valmevo.viewModels.natalChart.NatalChartViewModel
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class InteractiveBirthChartActivity : CommonActivity() {

    private lateinit var chartViewModel: NatalChartViewModel
    private lateinit var westernHoroscopeViewModel: BirthPageViewModel
    private lateinit var natalChartDataPojo: NatalChartDataPojo
    private lateinit var natalDatabase: NatalAppDatabase
    private lateinit var updateData: NatalOfflineDatabaseLatest

    /**
     * Holds -1 until a stored or fallback profile id is read in onCreate.
     */
    private var selectedProfileId = -1
    private lateinit var selectedProfile: NewProfileListModel

    /**
     * Passed unchanged to BirthNatalChart_Interactive.newInstance; null when the intent has no
     * "question" extra.
     */
    private var initialQuestionExtra: String? = null
    /**
     * The AndroidView factory sets this flag and a successful response sets shouldAttachFragment.
     * fragmentAttached stops a second replace.
     */
    private var containerReady = false
    private var shouldAttachFragment = false
    private var fragmentAttached = false

    /**
     * Compose state, so changing either value recomposes the overlay. Loading starts true so the
     * loader shows until a success or an error clears it.
     */
    private var isLoading by mutableStateOf(true)
    private var hasError by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val context: Context = this
        val isLightTheme = ThemePreference.isLightTheme(context)

        setContent {
            ValmeVoTheme(useDarkTheme = !isLightTheme) {
                val topBarColor = Color(if (isLightTheme) 0xFFF8F5F0 else 0xFF1F002B)
                val contentColor = if (isLightTheme) Color(0xFF211A14) else Color.White

                // Runs inside composition, so the bar colours are set again on each recomposition
                // of this scope.
                window.statusBarColor = topBarColor.toArgb()
                window.navigationBarColor = topBarColor.toArgb()
                WindowCompat.getInsetsController(window, window.decorView).apply {
                    isAppearanceLightStatusBars = isLightTheme
                    isAppearanceLightNavigationBars = isLightTheme
                }

                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = topBarColor,
                    contentWindowInsets = WindowInsets.systemBars,
                    topBar = {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(topBarColor)
                                .padding(start = 0.dp, top = 30.dp, end = 8.dp, bottom = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            IconButton(onClick = { finish() }) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_keyboard_arrow_left_black_24dp),
                                    contentDescription = "Back",
                                    tint = contentColor
                                )
                            }
                            Text(
                                text = stringResource(R.string.ask_your_chart),
                                color = contentColor,
                                fontSize = 25.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold))
                            )
                        }
                    }
                ) { innerPadding ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(topBarColor)
                            .padding(innerPadding)
                    ) {
                        // The factory runs when the view is first composed. That is usually after
                        // onCreate has returned, so the container may become ready before or after
                        // the network response.
                        AndroidView(
                            modifier = Modifier.fillMaxSize(),
                            factory = { viewContext ->
                                FragmentContainerView(viewContext).apply {
                                    // This id must match the one used by replace and
                                    // findFragmentById, or the fragment manager cannot find its
                                    // host.
                                    id = R.id.interactive_birth_chart_container
                                    containerReady = true
                                    attachFragmentIfPossible()
                                }
                            }
                        )
                        // Drawn after the AndroidView so it sits on top of the fragment. Loading
                        // wins if both flags are true; with neither set, nothing covers the
                        // fragment.
                        when {
                            isLoading -> {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CommonAppLoader()
                                }
                            }
                            hasError -> {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = stringResource(R.string.something_went_wrong),
                                        color = contentColor,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.josefregular))
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // The view models are created after setContent. This still works because
        // attachFragmentIfPossible returns early until shouldAttachFragment is set.
        chartViewModel = ViewModelProvider(this)[NatalChartViewModel::class.java]
        westernHoroscopeViewModel = ViewModelProvider(this)[BirthPageViewModel::class.java]
        natalChartDataPojo = NatalChartDataPojo.getInstance()
        natalDatabase = NatalAppDatabase.getInstance(context)
        updateData = NatalOfflineDatabaseLatest()

        initialQuestionExtra = intent?.getStringExtra("question")

        // Use the stored selected profile, falling back to the first one.
        val profiles = ProfileListManager.getUserProfiles(context)
        // With no profiles there is nothing to request, so the error shows and no observers are
        // registered.
        if (profiles.isEmpty()) {
            showError()
            return
        }

        val profileSettingsPref = getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
        selectedProfileId = profileSettingsPref.getInt("selected_profile_id", -1)
        // Example: no stored id and profiles with ids 7 and 9 gives 7, which is written back for
        // later launches.
        if (selectedProfileId == -1) {
            selectedProfileId = profiles.first().id
            profileSettingsPref.edit().putInt("selected_profile_id", selectedProfileId).apply()
        }
        // If the stored id, say 12, matches no profile, the first profile's birth data is used.
        // selectedProfileId stays 12 and is what is later saved as userId.
        selectedProfile = profiles.firstOrNull { it.id == selectedProfileId } ?: profiles.first()

        // A recreation before the fragment was attached has no fragment to restore and loads again.
        if (savedInstanceState == null || supportFragmentManager.findFragmentById(R.id.interactive_birth_chart_container) == null) {
            setFragment()
        } else {
            // Marks the restored fragment as attached so attachFragmentIfPossible will not replace
            // it. In this branch no observers are registered.
            fragmentAttached = true
            isLoading = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the tap-hint colour on every resume, since the hint lives in the fragment's
        // layout and the theme preference may have changed.
        applyInteractiveTapHintTheme()
    }

    private fun setFragment() {
        // Offline, the natal data is not requested, but both observers below are still registered.
        if (Application.isConnectingToInternet(this)) {
            chartViewModel.setNatalData()
        } else {
            DisplayInternetConnection("BIRTH-TAB")
        }

        // Both branches call callApi, so every natalData emission, including the value delivered
        // on registration, sends a new horoscope request.
        chartViewModel.natalData.observe(this) { natalDataResponse ->
            if (natalDataResponse == null) {
                callApi()
            } else {
                try {
                    callApi()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // Loading is ignored because the overlay already shows the loader from the start.
        westernHoroscopeViewModel.westernHoroscopeResponse.observe(this) { response ->
            when (response) {
                is NetworkResult.Loading -> Unit
                is NetworkResult.Error -> showError()
                is NetworkResult.Success -> {
                    val responseBody: JsonObject? = response.data
                    val objectResponse = responseBody?.toString()

                    // A null body becomes a null string here and is treated the same as an empty
                    // one.
                    if (objectResponse.isNullOrBlank()) {
                        showError()
                        return@observe
                    }

                    try {
                        // A response carrying a "status" key is treated as an error. Body text
                        // that does not parse throws JSONException and is caught below.
                        if (JSONObject(objectResponse).has("status")) {
                            showError()
                            return@observe
                        }

                        // The same updateData instance is reused for each success. Chart settings
                        // come from the inherited sharedPreferences, with defaults when a key is
                        // unset.
                        updateData.userId = selectedProfileId.toString()
                        updateData.houseType = sharedPreferences.getString("house_type", "placidus")
                        updateData.nodeType = sharedPreferences.getString("node_type", "true")
                        updateData.partOfFortune = sharedPreferences.getString("part_of_fortune", "fixed")
                        updateData.aspects = sharedPreferences.getString("aspects", "all")
                        updateData.data = objectResponse
                        updateData.lang = Locale.getDefault().language

                        val natalDatabaseObj = natalDatabase.natalDatabaseObject()
                        natalDatabaseObj!!.addNatalData(updateData)

                        // The horoscope is put into the singleton pojo before the fragment is
                        // attached.
                        natalChartDataPojo.setWesternHoroscope(objectResponse)
                        callFragment()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        showError()
                    }
                }
            }
        }
    }

    /**
     * Builds the request from the selected profile's birth date, time, coordinates and timezone.
     * Any property of JsonObject may hold a null value.
     */
    private fun callApi() {
        val body = JsonObject()
        body.addProperty("day", selectedProfile.birthDate)
        body.addProperty("month", selectedProfile.birthMonth)
        body.addProperty("year", selectedProfile.birthYear)
        body.addProperty("hour", selectedProfile.birthHour)
        body.addProperty("min", selectedProfile.birthMin)
        body.addProperty("lat", selectedProfile.birthLat)
        body.addProperty("lon", selectedProfile.birthLon)
        body.addProperty("tzone", selectedProfile.birthTimezone)

        westernHoroscopeViewModel.callWesternHoroscopeApi(body)
    }

    /**
     * Clears any earlier error so a later success hides the error text.
     */
    private fun callFragment() {
        shouldAttachFragment = true
        isLoading = false
        hasError = false
        attachFragmentIfPossible()
    }

    private fun attachFragmentIfPossible() {
        // Attaching needs a successful response, no earlier attach, unsaved fragment state (commit
        // throws once state is saved) and a created container; otherwise the call does nothing.
        if (!shouldAttachFragment || fragmentAttached || supportFragmentManager.isStateSaved || !containerReady) return

        // Set before the commit, so a second call arriving while the transaction is pending
        // returns at the guard.
        fragmentAttached = true
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.interactive_birth_chart_container,
                BirthNatalChart_Interactive.newInstance(initialQuestionExtra)
            )
            .commit()

        // Ensure the tap-hint matches the current theme once the fragment is attached.
        window.decorView.post { applyInteractiveTapHintTheme() }
    }

    private fun applyInteractiveTapHintTheme() {
        val ctx: Context = this
        val isLightTheme = ThemePreference.isLightTheme(ctx)
        // Light theme takes its colour from resources; dark theme uses a fixed colour parsed from
        // hex.
        val tapHintColor = if (isLightTheme) {
            ContextCompat.getColor(ctx, R.color.settings_light_text_secondary)
        } else {
            android.graphics.Color.parseColor("#D9E3FF")
        }

        // Looks the view up through the activity's whole hierarchy. When the fragment view does
        // not exist yet, the lookup yields null and nothing changes.
        findViewById<TextView?>(R.id.tvInteractiveTapHint)?.setTextColor(tapHintColor)
    }

    private fun showError() {
        // Skips state changes once the activity is closing, for example after the back button
        // called finish().
        if (isFinishing) return
        isLoading = false
        hasError = true
    }
}
