/*
 * Hosts a Compose dashboard inside a fragment and drives both its data load and Play in-app update
 * checks. In onCreateView it reads stored place and clock values and observes the activity-scoped
 * profile flow. On each emission it resolves the default profile, builds a JSON body with
 * profile_details and current_details, and asks the fragment-scoped DashBoardViewModel to fetch.
 * callApiAgain rebuilds the same body when the reload bottom sheet calls back. DashBoardScreen
 * re-reads profiles and hands the collected response to dashBoardScreen2 inside a LazyColumn.
 * onResume may reload profile data, then queries AppUpdateManager and routes to an immediate flow
 * or a popup; results return through onActivityResult under REQUEST_UPDATE.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.JsonObject
import com.netcore.android.Smartech
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.adapters.DashboardItemAdapter
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.searchAi.viewModel.ChatViewModel
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.viewModels.newDashBoard.DashBoardViewModel
import java.lang.ref.WeakReference
import java.util.Calendar
import org.json.JSONException

class ComposeDashBoard : Fragment(), DashboardItemAdapter.OnItemClickDashboard,
    ReloadApiBottomSheet.FragmentApiCallback {

    /**
     * Stays -1 until ProfileListManager resolves a default id; it is overwritten both by the
     * profile observer and on every composition of DashBoardScreen.
     */
    var selectedProfileId = -1

    /**
     * lateinit, so any read before the first assignment throws
     * UninitializedPropertyAccessException. It is first assigned by the observer's non-empty
     * branch or by DashBoardScreen's first composition.
     */
    lateinit var userProfileList: List<NewProfileListModel>

    /**
     * Null when no entry in userProfileList has selectedProfileId. The request builders then send
     * "" for name, gender, place and tzone, and Gson's addProperty stores JSON null for the birth
     * date, time and coordinates.
     */
    var selectedProfile: NewProfileListModel? = null
    private var actionType: String = "searchBox"
    /**
     * Set to the first element of the observed list and, in this code, only logged.
     */
    private var userProfile: NewProfileListModel? = null
    private lateinit var placeSharedPreferences: SharedPreferences
    private lateinit var profileSharedPreferences: SharedPreferences
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var initSharedPreferences: SharedPreferences
    /**
     * Only "force" sends handleUpdate to the immediate flow; "flexible" shows the popup, and any
     * other value does nothing.
     */
    private var updateType: String = "flexible"
    /**
     * These four place values are read once in onCreateView and default to "" when the key is
     * missing from "MyPrefs".
     */
    private lateinit var place: String
    private lateinit var placeLat: String
    private lateinit var placeLon: String
    private lateinit var timeZone: String
    /**
     * The clock fields are captured once per view creation. Later requests, including
     * callApiAgain, keep sending the time at which the view was built.
     */
    private lateinit var calendar: Calendar
    private var currentHour = 0
    private var currentMinute = 0

    private var currentDate: Int = 0
    private var currentMonth = 0
    private var currentYear = 0

    /**
     * Activity-scoped, so the same instance and its userProfileData are shared with other
     * fragments of the hosting activity.
     */
    private val profileFlowViewModel: ProfileFlowViewModel by activityViewModels()

    /**
     * Fragment-scoped instance that receives the selected profile from the observer.
     */
    private val chatViewModel: ChatViewModel by viewModels()

    /**
     * Kept so that repeated calls to showReloadBottomSheet do not stack a second sheet while one
     * is attached.
     */
    private var reloadApiBottomSheet: ReloadApiBottomSheet? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        profileSharedPreferences =
            requireContext().getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)

        placeSharedPreferences =
            requireContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        // This field points at "app_preferences" and supplies is_premium. The observer and
        // onResume use a separate "AppPrefs" file through local variables with the same name.
        initSharedPreferences =
            requireContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        // Must be created here because onResume, which runs after onCreateView, reads
        // appUpdateManager immediately.
        appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        place = placeSharedPreferences.getString("place_country", "") ?: ""
        placeLat = placeSharedPreferences.getString("place_lat", "") ?: ""
        placeLon = placeSharedPreferences.getString("place_lon", "") ?: ""
        timeZone = placeSharedPreferences.getString("timeZone", "") ?: ""
        calendar = Calendar.getInstance()
        currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        currentMinute = calendar.get(Calendar.MINUTE)
        // Calendar.MONTH is zero-based, so March yields 2 and is stored as 3.
        currentMonth = calendar.get(Calendar.MONTH) + 1
        currentYear = calendar.get(Calendar.YEAR)
        currentDate = calendar.get(Calendar.DATE)
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed. Every
        // emission it receives, including the current value on start, triggers exactly one
        // fetchDashBoardData call.
        profileFlowViewModel.userProfileData.observe(viewLifecycleOwner) { newData ->
            if (isAdded) {
                val initSharedPreferences =
                    requireContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
                val editor = initSharedPreferences.edit()
                // A non-empty list sends a "personalized" request and marks ARE_PROFILES_AVAILABLE
                // true. An empty list sends a "general" request and marks it false.
                if (newData.isNotEmpty()) {
                    editor.putBoolean("ARE_PROFILES_AVAILABLE", true)
                    // The list is re-read from ProfileListManager rather than taken from newData.
                    // The default id, and therefore selectedProfile, comes from that stored list.
                    userProfileList = ProfileListManager.getUserProfiles(requireContext())
                    Log.d("USERLIST", "onViewCreated: ${userProfileList.size}")
                    val defaultId = ProfileListManager.getOrSetDefaultProfileId(
                        requireContext(),
                        userProfileList
                    )
                    selectedProfileId = defaultId
                    selectedProfile = userProfileList.find { it.id == selectedProfileId }
                    userProfile = newData[0]
                    Log.d(
                        "USER_PROFILE_DATA",
                        "DashBoardScreen: userProfile: ${userProfile?.toString()}"
                    )
                    // Only a found profile is forwarded to the chat view model; a null
                    // selectedProfile leaves it unchanged.
                    selectedProfile?.let { it1 -> chatViewModel.setUserProfile(it1) }
                    var initJson = JsonObject()
                    try {
                        var initProfile = JsonObject().apply {

                            addProperty("name", selectedProfile?.name ?: "")
                            addProperty("gender", selectedProfile?.gender ?: "")
                            addProperty("day", selectedProfile?.birthDate)
                            addProperty("month", selectedProfile?.birthMonth)
                            addProperty("year", selectedProfile?.birthYear)
                            addProperty("hour", selectedProfile?.birthHour)
                            addProperty("min", selectedProfile?.birthMin)
                            addProperty("lon", selectedProfile?.birthLon)
                            addProperty("lat", selectedProfile?.birthLat)
                            addProperty("place", selectedProfile?.birthPlace ?: "")
                            addProperty("tzone", selectedProfile?.birthTimezone ?: "")
                        }
                        // current_details always carries the fixed name "User" and gender "Male",
                        // plus the clock values captured at view creation. Latitude and longitude
                        // are sent as the strings read from preferences.
                        var initCurrent = JsonObject().apply {
                            addProperty("name", "User")
                            addProperty("gender", "Male")
                            addProperty("day", currentDate)
                            addProperty("month", currentMonth)
                            addProperty("year", currentYear)
                            addProperty("hour", currentHour)
                            addProperty("min", currentMinute)
                            addProperty("lat", placeLat)
                            addProperty("lon", placeLon)
                            addProperty("tzone", timeZone)
                            addProperty("place", place)
                        }
                        initJson.add("profile_details", initProfile)
                        initJson.add("current_details", initCurrent)
                        initJson.addProperty("type", "personalized")
                        initJson.addProperty("api_version", "v3")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    viewModel.fetchDashBoardData(initJson)
                } else {
                    editor.putBoolean("ARE_PROFILES_AVAILABLE", false)
                    var initJson = JsonObject()
                    try {
                        var initProfile = JsonObject().apply {
                            addProperty("name", selectedProfile?.name ?: "")
                            addProperty("gender", selectedProfile?.gender ?: "")
                            addProperty("day", selectedProfile?.birthDate)
                            addProperty("month", selectedProfile?.birthMonth)
                            addProperty("year", selectedProfile?.birthYear)
                            addProperty("hour", selectedProfile?.birthHour)
                            addProperty("min", selectedProfile?.birthMin)
                            addProperty("lon", selectedProfile?.birthLon)
                            addProperty("lat", selectedProfile?.birthLat)
                            addProperty("place", selectedProfile?.birthPlace ?: "")
                            addProperty("tzone", selectedProfile?.birthTimezone ?: "")
                        }
                        var initCurrent = JsonObject().apply {
                            addProperty("name", "User")
                            addProperty("gender", "Male")
                            addProperty("day", currentDate)
                            addProperty("month", currentMonth)
                            addProperty("year", currentYear)
                            addProperty("hour", currentHour)
                            addProperty("min", currentMinute)
                            addProperty("lat", placeLat)
                            addProperty("lon", placeLon)
                            addProperty("tzone", timeZone)
                            addProperty("place", place)
                        }
                        initJson.add("profile_details", initProfile)
                        initJson.add("current_details", initCurrent)
                        initJson.addProperty("type", "general")
                        initJson.addProperty("api_version", "v3")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    viewModel.fetchDashBoardData(initJson)
                }
                // apply is reached by both branches and commits the availability flag
                // asynchronously.
                editor.apply()
            }
        }

        // The ComposeView becomes the fragment's root view; DashBoardScreen is composed inside the
        // app theme.
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                ValmeVoTheme(false, true) {

                    DashBoardScreen(requireContext())
                }
            }
        }
        return composeView
    }


    /**
     * Returns early when the fragment is detached or a sheet is already attached. Otherwise it
     * creates a fresh sheet and registers this fragment as its callback, so the sheet can trigger
     * callApiAgain.
     */
    internal fun showReloadBottomSheet() {
        if (!isAdded) return

        if (reloadApiBottomSheet?.isAdded == true) {
            return
        }

        if (reloadApiBottomSheet?.isAdded != true) {
            reloadApiBottomSheet = ReloadApiBottomSheet().apply {
                setFragmentApiCallback(this@ComposeDashBoard)
            }
        }
        reloadApiBottomSheet?.let {
            if (!it.isAdded)
                try {
                    // show can throw IllegalStateException, for example after the fragment's state
                    // is saved. The exception is logged and no sheet appears.
                    it.show(childFragmentManager, "ReloadApiBottomSheet")
                } catch (e: IllegalStateException) {
                    Log.e("ReloadBottomSheet", "Failed to show ReloadApiBottomSheet: ${e.message}")
                }
        }
    }

    /**
     * The body re-runs on every recomposition. The profile lookup and the is_premium read repeat
     * each time, and each run overwrites selectedProfileId and selectedProfile on the fragment.
     */
    @Composable
    fun DashBoardScreen(context: Context) {
        val lazyColumnHState = rememberLazyListState()
        val dashBoardViewModel = androidx.lifecycle.viewmodel.compose.viewModel<DashBoardViewModel>()
        val chatViewModel = viewModel<ChatViewModel>()
        // collectAsState makes this composable recompose whenever dashBoardResponse emits a new
        // value.
        val dashboardState = dashBoardViewModel.dashBoardResponse.collectAsState()


        // remember keeps both flags across recompositions and passes them on to dashBoardScreen2.
        // They reset only if DashBoardScreen leaves the composition.
        val shouldRefresh = remember { kotlin.run { mutableStateOf(false) } }
        var isApiCalledFirstTime = remember { kotlin.run { mutableStateOf(false) } }
        // A plain local that is recreated as null on every composition, so dashBoardScreen2 always
        // receives null here.
        var lastResponse: Any? = null


        val userProfiles: List<NewProfileListModel> =
            ProfileListManager.getUserProfiles(requireContext())
        userProfileList = userProfiles
        Log.d("USERLIST", "onViewCreated: ${userProfileList.size}")
        val defaultId = ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)
        selectedProfileId = defaultId
        selectedProfile = userProfileList.find { it.id == selectedProfileId }
        Log.d("SUCESS_SELECTEDPROFILE", "DashBoardScreen: $selectedProfile")


        // Falls back to false when the key is absent from "app_preferences".
        val isPremium: Boolean = initSharedPreferences.getBoolean("is_premium", false)


        LazyColumn(
            state = lazyColumnHState,
            modifier = Modifier.fillMaxSize()
        ) {
            // Called inside the LazyColumn content lambda, so it adds the dashboard items to this
            // list. The fragment itself is passed along with the state holders.
            dashBoardScreen2(
                dashboardState,
                this@ComposeDashBoard,
                isApiCalledFirstTime,
                shouldRefresh,
                isPremium,
                context,
                lastResponse
            )
        }

    }


    /**
     * Assumes the host activity is MainDashBoard, since the cast throws otherwise. A null tab
     * navigates to "NewBirthFragment" with the same bundle.
     */
    override fun onItemClick(tab: String?, bundle: Bundle?) {
        tab?.let {
            (activity as MainDashBoard).navigateTo(it, bundle)
        } ?: run {
            (activity as MainDashBoard).navigateTo("NewBirthFragment", bundle)
        }
    }

    override fun onResume() {
        super.onResume()
        val initSharedPreferences =
            requireActivity().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        initSharedPreferences.getBoolean("FOR_RELOAD_API", false)
        // The flag is not cleared here, so every resume reloads profile data while
        // RELOAD_VIEWMODEL_DATA stays true. A reload can re-emit userProfileData and so trigger
        // another fetch.
        val isDateTimeChanged =
            initSharedPreferences.getBoolean("RELOAD_VIEWMODEL_DATA", false)

        if (isDateTimeChanged) {
            profileFlowViewModel.reloadViewModelData(requireContext())
        }

        // The info task completes asynchronously, so its listener may run after the view is gone;
        // handleUpdate guards against that with view?.let.
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            when (appUpdateInfo.updateAvailability()) {
                // A developer-triggered update left unfinished is resumed in the immediate flow on
                // every resume.
                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    // Immediate update in progress
                    startAppUpdateImmediate(appUpdateInfo)
                }

                UpdateAvailability.UPDATE_AVAILABLE -> {
                    // Handle update available
                    handleUpdate(appUpdateInfo)
                }

                else -> {
                    Log.d("UpdateCheck", "No updates in progress.")
                }
            }
        }
    }

    /**
     * This request code links both startUpdateFlowForResult calls to the handling in
     * onActivityResult.
     */
    private val REQUEST_UPDATE = 123

    /**
     * Fragment-scoped target of fetchDashBoardData from the observer and from callApiAgain. The
     * delegate resolves lazily, so declaring it below its first use is fine.
     */
    private val viewModel: DashBoardViewModel by viewModels()

    /**
     * RESULT_OK reports the update to Smartech and calls completeUpdate. RESULT_CANCELED queries
     * again and restarts the immediate flow while an update is still available, so cancelling
     * leads straight back into the flow. In-app update failure is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_UPDATE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    Smartech.getInstance(WeakReference(context)).trackAppUpdate()
                    Log.d("UpdateFlow", "Update completed successfully.")
                    appUpdateManager.completeUpdate()
                }

                Activity.RESULT_CANCELED -> {
                    Log.e("UpdateFlow", "Update cancelled by the user.")
                    // Retry the update for immediate updates
                    val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                    appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                            startAppUpdateImmediate(appUpdateInfo)
                        }
                    }
                }

                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    Log.e("UpdateFlow", "Update failed.")
                }
            }
        }
    }

    /**
     * Chooses between the immediate flow and the popup purely by updateType, without checking
     * which update types appUpdateInfo allows.
     */
    private fun handleUpdate(appUpdateInfo: AppUpdateInfo) {
        if (updateType == "force") {
            Log.d("UPDATE", "handleUpdate: startAppUpdateImmediate (Force Update)")
            startAppUpdateImmediate(appUpdateInfo) // Start an immediate update for forced updates
        } else if (updateType == "flexible") {
            Log.d("UPDATE", "handleUpdate: showUpdatePopup (Flexible Update)")
            // Nothing is shown if the update check returns after the view is gone.
            view?.let { showUpdatePopup(it) } // Show optional update popup
        }
    }

    /**
     * The layout is inflated with a null parent, so its size comes from the WRAP_CONTENT values
     * given to the PopupWindow. The window is centred on rootView.
     */
    private fun showUpdatePopup(rootView: View) {
        Log.d("UPDATE", "showUpdatePopup: show popup INSIDE")
        // Inflate the popup layout
        val popupView = LayoutInflater.from(requireContext()).inflate(R.layout.popup_update, null)
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0)

        val updateButton: Button = popupView.findViewById(R.id.btn_update)
        val cancelButton: Button = popupView.findViewById(R.id.btn_cancel)

        // Handle "Update" button click
        updateButton.setOnClickListener {
            // The Update button starts the IMMEDIATE flow through checkForUpdate, even though the
            // popup is offered on the flexible path.
            checkForUpdate() // Trigger in-app update
            popupWindow.dismiss()
        }

        // Handle "Cancel" button click
        cancelButton.setOnClickListener {
            popupWindow.dismiss() // Just close the popup
        }
    }

    /**
     * Starts the IMMEDIATE flow only when an update is available and that type is allowed.
     * requireActivity inside the async listener needs the fragment to still be attached when the
     * task returns.
     */
    private fun checkForUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    requireActivity(),
                    REQUEST_UPDATE
                )
            }

        }
    }

    /**
     * Sets updateType to "flexible" before querying. On the flexible path the popup appears only
     * when an update is available, FLEXIBLE is allowed and the fragment is still added; otherwise
     * it only logs.
     */
    @Suppress("unused")
    private fun checkForUpdateAvailability() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        updateType = "flexible"
        val currentVersion = 65L
        if (currentVersion < 93) {
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                if (updateType == "force") {
                    Log.d("UPDATE", "checkForUpdateAvailability: force update")
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            startAppUpdateImmediate(appUpdateInfo)
                        }
                    }
                } else if (updateType == "flexible") {
                    Log.d("UPDATE", "checkForUpdateAvailability: flexible update")
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            if (isAdded) {
                                showUpdatePopup(requireView()) // Show optional update popup
                            } else {
                                Log.e("FragmentState", "Fragment is not attached.")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The flow's outcome arrives in onActivityResult under REQUEST_UPDATE. A SendIntentException
     * is only printed, so no update UI appears.
     */
    private fun startAppUpdateImmediate(appUpdateInfo: AppUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                requireActivity(),
                REQUEST_UPDATE
            )
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }


    /**
     * Builds the same body as the observer's non-empty branch and always sends type
     * "personalized", using the current selectedProfile and the clock values captured at view
     * creation.
     */
    override fun callApiAgain() {
        var initJson = JsonObject()
        try {
            var initProfile = JsonObject().apply {

                addProperty("name", selectedProfile?.name?: "")
                addProperty("gender", selectedProfile?.gender?: "")
                addProperty("day", selectedProfile?.birthDate)
                addProperty("month", selectedProfile?.birthMonth)
                addProperty("year", selectedProfile?.birthYear)
                addProperty("hour", selectedProfile?.birthHour)
                addProperty("min", selectedProfile?.birthMin)
                addProperty("lon", selectedProfile?.birthLon)
                addProperty("lat", selectedProfile?.birthLat)
                addProperty("place", selectedProfile?.birthPlace ?: "")
                addProperty("tzone", selectedProfile?.birthTimezone ?: "")
            }
            var initCurrent = JsonObject().apply {
                addProperty("name", "User")
                addProperty("gender", "Male")
                addProperty("day", currentDate)
                addProperty("month", currentMonth)
                addProperty("year", currentYear)
                addProperty("hour", currentHour)
                addProperty("min", currentMinute)
                addProperty("lat", placeLat)
                addProperty("lon", placeLon)
                addProperty("tzone", timeZone)
                addProperty("place", place)
            }
            initJson.add("profile_details", initProfile)
            initJson.add("current_details", initCurrent)
            initJson.addProperty("type", "personalized")
            initJson.addProperty("api_version", "v3")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        viewModel.fetchDashBoardData(initJson)
    }
}
