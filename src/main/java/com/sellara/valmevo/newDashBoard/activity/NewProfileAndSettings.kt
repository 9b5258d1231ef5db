/*
 * Runs the profile and settings screen: a sign-in header card, a premium badge or upsell panel,
 * and four tabs whose fragments are swapped into one frame. onCreate applies theme and locale,
 * fills the header from the stored login state, starts collecting the view model's premium state
 * and wires the tabs when online. onResume re-applies the theme and asks the view model to check
 * premium again, which feeds that collector. Tapping the login card launches Google sign-in;
 * onActivityResult passes the account to googleLoginApiData, which posts it to the backend, stores
 * the returned token, updates the header and returns to the first tab.
 */
package com.sellara.valmevo.newDashBoard.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.preference.PreferenceManager
import android.transition.Slide
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseRepository
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModelFactory
import com.sellara.valmevo.commonActivity.CommonActivity
import com.sellara.valmevo.databinding.ActivityNewProfileAndSettingsBinding
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FullScreenImgPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SalePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.ui.ComposeNewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.common.ProfileUtils
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.AstrologicalSettings
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.ContactUsPage
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.NewSettings
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.OrderHistoryPage
import com.sellara.valmevo.newDashBoard.profiles.ProfileListFrag
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.LocaleHelper
import com.sellara.valmevo.utils.ThemePreference

import java.util.HashMap

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own View.OnClickListener, so onClick handles the back icon, the contact icon and the
 * login card; the premium panel uses a separate lambda instead.
 */
class NewProfileAndSettings : CommonActivity(), View.OnClickListener {

    /**
     * Inflated in onCreate before any helper runs; every method below reads views through it, so
     * nothing may touch it before setContentView.
     */
    lateinit var binding: ActivityNewProfileAndSettingsBinding
    /**
     * Shown only while a Google sign-in is being sent to the backend; each exit path of that flow
     * dismisses it.
     */
    private lateinit var dialog: ProgressDialog
    private lateinit var signInClient: GoogleSignInClient
    private lateinit var loginPreference: SharedPreferences
    /**
     * Built once per activity instance and handed to the view model factory; the two direct API
     * calls below build their own service through RetroApiClient instead.
     */
    private val apiService: RetrofitApiInterface = RetroApiClient.createService(RetrofitApiInterface::class.java)
    /**
     * Created lazily on first access, and the factory runs only then; premiumState is collected in
     * onCreate and refreshed through checkPremium in onResume.
     */
    internal val astropulseViewModel : AstroPulseViewModel by viewModels { AstroPulseViewModelFactory(AstroPulseRepository(apiService)) }
    private lateinit var sharedPreferencePaymentPageShow: SharedPreferences
    /**
     * Read once in onCreate, so openBottomSheet keeps using the value from creation time even if
     * the preference changes while the screen is open.
     */
    private lateinit var paymentPageShow: String
    /**
     * Receives the Google account's name and email in googleLoginApiData; a later sign-in
     * overwrites both entries.
     */
    val payload: HashMap<String, Any> = hashMapOf()
    private lateinit var initSharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme and locale are applied before super.onCreate and before the layout is inflated
        // below.
        ThemePreference.applyTheme(this)
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
        super.onCreate(savedInstanceState)
        binding =
            ActivityNewProfileAndSettingsBinding.inflate(layoutInflater)
        // Must come before applyCurrentTheme, which writes colors into the bound views and the
        // window.
        setContentView(binding.root)
        
        // Set status bar color based on theme
        applyCurrentTheme()

        setAnimation()

        initSharedPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE)
        loginPreference = PreferenceManager.getDefaultSharedPreferences(this)

        dialog = ProgressDialog(this)
        dialog.setMessage(resources.getString(R.string.please_wait))

        // requestEmail is what lets account.email be filled when the result comes back in
        // onActivityResult.
        val googleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()

        signInClient = GoogleSignIn.getClient(this, googleSignInOptions)

        // Runs before the click listeners below are attached, so when the user is already logged
        // in, the login listener set next replaces the null set there; the card stays disabled, so
        // its clicks never reach onClick.
        checkUserLoginOrNot()

        //set data click listener
        binding.login.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.contactUs.setOnClickListener(this)
        // Opens whichever payment sheet the offer_page_type preference selects; see
        // openBottomSheet.
        binding.premiumLayout.setOnClickListener { openBottomSheet() }

        // Reads the same "app_preferences" file as initSharedPreferences. With the non-null
        // default, a missing key yields "general"; toString only matters for a stored null, which
        // becomes the string "null" and falls to the else branch of openBottomSheet.
        sharedPreferencePaymentPageShow = getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        paymentPageShow = sharedPreferencePaymentPageShow.getString("offer_page_type","general").toString()

        // Observe premium state to drive the UI
        val isProfileAvailable = ProfileUtils.isProfileAvailable(this)
        lifecycleScope.launch {
            // The collection is cancelled when the activity stops and restarted when it starts
            // again, so no view is updated while the screen is hidden.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                astropulseViewModel.premiumState.collect { isPremium ->
                    binding.apply {
                        // The explicit == false and == true checks let a null state hide both
                        // views. For example, false with a profile shows the upsell and hides the
                        // badge, true shows only the badge, and false without a profile hides
                        // both.
                        premiumLayout.visibility = if (isPremium == false && isProfileAvailable) View.VISIBLE else View.GONE
                        premiumAccountView.visibility = if (isPremium == true) View.VISIBLE else View.GONE
                        // Ensure badge is on top in light theme
                        ensurePremiumBadgeOnTop(ThemePreference.isLightTheme(this@NewProfileAndSettings))
                    }
                }
            }
        }

        // Connectivity is checked once here; when offline, no fragment is loaded and no tab
        // listener is attached for this instance.
        if (Application.isConnectingToInternet(this)) {
            // Gives the frame its default content before any tab selection happens.
            loadFragment(ProfileListFrag())
            
            // Get selected tab from intent
            val selectedTab = intent.getIntExtra("selected_tab", 0)
            
            binding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Only the title colors change on selection, and they are recomputed for every
                    // tab by selected position.
                    updateTabStyles(ThemePreference.isLightTheme(this@NewProfileAndSettings))
                    if (Application.isConnectingToInternet(this@NewProfileAndSettings)) {
                        // Each selection builds a new fragment instance; a position outside 0 to 3
                        // loads nothing and leaves the current fragment in place.
                        when (tab.position) {
                            0 -> loadFragment(ProfileListFrag())
                            1 -> loadFragment(AstrologicalSettings())
                            2 -> loadFragment(OrderHistoryPage())
                            3 -> loadFragment(NewSettings())
                        }
                    } else {
                        // Connectivity is checked again on every tab change, and the offline
                        // message uses the same "PROFILE_SETTING" argument as the creation-time
                        // check.
                        DisplayInternetConnection("PROFILE_SETTING")
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // Update tab unselected style based on theme
                    updateTabStyles(ThemePreference.isLightTheme(this@NewProfileAndSettings))
                }

                // Reselecting a tab does not reload its fragment.
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            
            // Select the tab requested by the intent once the tab layout is laid out
            binding.tablayout.post {
                // Posting runs this after the listener above is attached and the tabs exist. If
                // the requested tab is already selected, only onTabReselected runs, so the
                // ProfileListFrag loaded above stays. For example, 2 fires onTabSelected and shows
                // OrderHistoryPage, while an out-of-range index gets null from getTabAt and
                // selects nothing.
                binding.tablayout.getTabAt(selectedTab)?.select()
            }
        } else {
            DisplayInternetConnection("PROFILE_SETTING")
        }

        // Runs whether or not the device is online; a network failure only shows a toast.
        getUserSubscriptionActiveApi()
    }

    /**
     * Picks six colors from the current ThemePreference and applies them to the header, cards,
     * tabs, badge and system bars. onResume calls it as well, so a theme change made elsewhere
     * shows when the user returns.
     */
    private fun applyCurrentTheme() {
        // Use ThemePreference system of theming
        val isLightTheme = ThemePreference.isLightTheme(this)
        
        // Set background color based on current theme (matching displayed page - purple_bg)
        val backgroundColor = ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_background else R.color.purple_bg)
        val primaryTextColor = ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_text_primary else R.color.white)
        val secondaryTextColor = ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_text_secondary else R.color.quantum_grey)
        val iconColor = ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_icon else R.color.white)
        val surfaceColor = ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_surface else R.color.light_transparent)
        val surfaceAltColor = ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_surface_alt else R.color.quantum_grey300)
        
        // Apply to root view
        binding.root.setBackgroundColor(backgroundColor)
        
        // Apply to text views
        binding.text.setTextColor(primaryTextColor)
        
        // Apply to icons
        binding.titleText.setColorFilter(iconColor)
        binding.contactUs.setColorFilter(iconColor)
        // The contact icon gets its own background tint, separate from the six shared colors
        // above.
        binding.contactUs.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_surface_alt else R.color.new_dash_background_transparent)
        )
        
        // Apply to cards
        binding.login.setCardBackgroundColor(surfaceColor)
        binding.imgLayout.setCardBackgroundColor(surfaceAltColor)

        // Apply to login header text
        binding.signInName.setTextColor(primaryTextColor)
        binding.signInEmail.setTextColor(secondaryTextColor)

        // Apply to TabLayout
        binding.tablayout.post {
            // Posted because the tab strip, the TabLayout's first child holding one view per tab,
            // may have no tab views before layout. The safe cast skips the loop if that child is
            // not a ViewGroup.
            binding.tablayout.setBackgroundResource(if (isLightTheme) R.drawable.tab_layout_bg else R.drawable.tab_layout_bg_cosmic)
            (binding.tablayout.getChildAt(0) as? ViewGroup)?.children?.forEach { tabView ->
                tabView.setBackgroundResource(if (isLightTheme) R.drawable.selector_tab_light else R.drawable.selector_tab_cosmic)
            }
            // Runs after the tab views have received their selector backgrounds, so title colors
            // match the current selection.
            updateTabStyles(isLightTheme)
        }

        // Ensure premium account badge is always on top in light theme
        ensurePremiumBadgeOnTop(isLightTheme)
        
        // Apply status bar color and text color based on theme
        window.statusBarColor = backgroundColor
        // Both system bars take the page background, so they blend with the screen.
        window.navigationBarColor = backgroundColor
        
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // A light appearance means dark status and navigation icons, which stay readable on the
        // light background.
        windowInsetsController.isAppearanceLightStatusBars = isLightTheme
        windowInsetsController.isAppearanceLightNavigationBars = isLightTheme
    }

    /**
     * In light theme, raises the badge and its icon above their siblings, with the icon at 21 so
     * it draws over the badge at 20. Dark theme resets both elevations to 0, but the order change
     * from bringToFront is not undone.
     */
    private fun ensurePremiumBadgeOnTop(isLightTheme: Boolean) {
        if (isLightTheme) {
            // Lift premium badge and its action icon so they render above other layers
            binding.premiumAccountView.bringToFront()
            binding.premiumAccountViewIcon.bringToFront()
            binding.premiumAccountView.translationZ = 20f
            binding.premiumAccountViewIcon.translationZ = 21f
        } else {
            binding.premiumAccountView.translationZ = 0f
            binding.premiumAccountViewIcon.translationZ = 0f
        }
    }

    /**
     * Colors each tab title by comparing its child index with selectedTabPosition; with position 2
     * selected, child 2 gets selectedColor and the others unselectedColor.
     */
    private fun updateTabStyles(isLightTheme: Boolean) {
        val selectedColor = ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_text_primary else R.color.white)
        val unselectedColor = ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_text_secondary else R.color.lightGrey)
        
        (binding.tablayout.getChildAt(0) as? ViewGroup)?.children?.forEachIndexed { index, tabView ->
            val titleView = tabView.findViewById<TextView>(android.R.id.text1)
            // android.R.id.text1 is the title TextView inside a standard tab view; a tab without
            // it is skipped by the null-safe call.
            titleView?.setTextColor(if (binding.tablayout.selectedTabPosition == index) selectedColor else unselectedColor)
        }
    }

    override fun onResume() {
        super.onResume()

        // Re-apply theme in case it changed
        applyCurrentTheme()

        // The collector started in onCreate is already active here, since STARTED comes before
        // RESUMED, so the new premium state reaches the views at once.
        astropulseViewModel.checkPremium()
    }

    private fun loadFragment(fragment: Fragment) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // replace removes whatever fragment the frame held. Nothing is added to the back stack, so
        // Back leaves the activity instead of stepping through tabs.
        fragmentTransaction.replace(R.id.frame, fragment)
        // commit is asynchronous, so two calls in a row queue two transactions and the later one
        // decides what stays.
        fragmentTransaction.commit()
    }

    //set slide animation for entering and leaving the screen.
    private fun setAnimation() {
        // Uses one Slide from the left edge, lasting 400 ms, for both entering and leaving. If
        // setting it fails, the stack trace is printed and the screen opens without these
        // transitions.
        try {
            val fade = Slide()
            fade.slideEdge = Gravity.LEFT
            fade.duration = 400
            fade.interpolator = DecelerateInterpolator()
            window.exitTransition = fade
            window.enterTransition = fade
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {

            // The title icon acts as a back button and simply closes the activity.
            R.id.title_text -> {
                finish()
            }

            R.id.contactUs -> {
                startActivity(Intent(this, ContactUsPage::class.java))
            }

            R.id.login -> {
                googleLogin()
            }
        }
    }

    private fun googleLogin() {
        val signInIntent = signInClient.signInIntent
        // The request code 101 must match the check in onActivityResult, or the sign-in result is
        // ignored.
        startActivityForResult(signInIntent, 101)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled sign-in, or any other request code, ends here without showing the dialog.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            dialog.show()
            try {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                // getResult throws ApiException when Google sign-in failed; the catch below
                // dismisses the dialog and shows the user nothing.
                val account = task.getResult(
                    ApiException::class.java
                )!!
                if (account != null) {
                    googleLoginApiData(account)
                } else {
                    dialog.dismiss()
                }
            } catch (e: ApiException) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Sets IS_SUB_DONE in the inherited sharedPreferences from the size of response.data. For
     * example, an empty array stores false and one plan stores true. An unsuccessful HTTP status
     * or a null body leaves the stored flag unchanged.
     */
    private fun getUserSubscriptionActiveApi() {
        RetroApiClient.createService(RetrofitApiInterface::class.java)
            .getUserSubscriptionPlans()
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // For an error response the body is null, so this logs "null".
                    Log.d("FULL_RESPONSE", response.body().toString())
                    if (response.isSuccessful) {
                        response.body()?.let {
                            val dataArray = it.getAsJsonObject("response").getAsJsonArray("data")
                            if (dataArray.size() > 0) {
                                var editor = sharedPreferences.edit()
                                editor.putBoolean("IS_SUB_DONE", true)
                                editor.apply()
                            } else {
                                val editor = sharedPreferences.edit()
                                editor.putBoolean("IS_SUB_DONE", false)
                                editor.apply()
                            }
                        }
                    }
                }

                // A network failure only shows a toast; IS_SUB_DONE keeps its previous value.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Toast.makeText(
                        this@NewProfileAndSettings, "Error: ${t.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Sends the Google profile and FCM token to the backend and, when it succeeds, stores the
     * session token and marks the header as logged in.
     */
    private fun googleLoginApiData(account: GoogleSignInAccount) {
        val map = JsonObject()
        val name = account.displayName.toString()
        val email = account.email.toString()
        // toString on a null value gives the text "null"; an account without a photo sends picture
        // as "null".
        val picture = account.photoUrl.toString()

        map.addProperty("name", name)
        map.addProperty("email", email)
        map.addProperty("picture", picture)
        // When FCM_TOKEN was never stored, the given default is sent in its place.
        map.addProperty("fcm_token", loginPreference.getString("FCM_TOKEN", "123"))

        payload["name"] = account.displayName.toString()
        payload["email"] = account.email.toString()

        Log.d("GOOGLE_LOGIN_REQ_BODY", "addProfileApiData: sending login request")

        RetroApiClient.createService(RetrofitApiInterface::class.java).googleLoginData(map)
            .enqueue(object : Callback<JsonObject> {

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                // Dismissed first so that every response, including an unsuccessful status or an
                // empty body, closes the dialog.
                dialog.dismiss()

                if (response.isSuccessful) {

                    response.body()?.let {
                        Log.d("GOOGLE_LOGIN_SUCCESS", "onResponse: ${response.code()}")
                        val status = it.get("status").asInt
                        val success = it.get("success").asBoolean
                        val message = it.get("message").asString

                        // Any other status or success value ends silently: the message is read but
                        // not shown.
                        if (status == 200 && success) {

                            val responseObject = it.getAsJsonObject("response")
                            val token = responseObject.get("token").asString
                            val isProfiles = responseObject.get("is_profiles").asBoolean

                            Toast.makeText(this@NewProfileAndSettings, message, Toast.LENGTH_SHORT).show()

                            if (isProfiles) {
                                sharedPreferences.edit().putBoolean("CORE_LOGIN_ONCE", true).apply()
                            } else {
                                sharedPreferences.edit().putBoolean("CORE_LOGIN_ONCE", true).apply()
                            }
                            
                            var editor = sharedPreferences.edit()
                            // The token goes into the inherited sharedPreferences; apply writes to
                            // disk in the background.
                            editor.putString("TOKEN", token)
                            editor.apply()

                            // Flag that API and view model data should be reloaded
                            val prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE)
                            // Sets two reload flags in the separate "AppPrefs" file; nothing in
                            // this class reads them.
                            prefs?.let { pref ->
                                pref.edit()?.let { edit ->
                                    edit.putBoolean("FOR_RELOAD_API", true)
                                    edit.putBoolean("RELOAD_VIEWMODEL_DATA", true)
                                    edit.apply()
                                }
                            }

                            account?.let {
                                binding.signInName.text = account.displayName
                                binding.signInEmail.text = account.email
                                // Uses the application context, so the image load is not tied to
                                // this activity's lifecycle; the image is sized to 65 by 65
                                // pixels.
                                Glide.with(Application.getContext())
                                    .load(it.photoUrl)
                                    .placeholder(R.drawable.ic_personal_icon) // Optional placeholder
                                    .centerInside()
                                    .fitCenter()
                                    .override(65, 65)
                                    .into(binding.imgLogo)
                            }
                            
                            // Disable the login button once logged in
                            binding.login.isEnabled = false
                            // Clearing the listener stops repeat sign-in attempts.
                            binding.login.setOnClickListener(null)

                            // Returns the user to the profile list once they are logged in.
                            selectFirstTab()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // Logs the Call object, not the error; the error text reaches the user through the
                // toast.
                Log.d("ADD_PROFILE_SUCCESS", "onFailure: $call")
                Toast.makeText(this@NewProfileAndSettings, t.message.toString(), Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
        })
    }

    /**
     * Sets up the header card in one of three states: OTP login, which shows the stored name and
     * email with an initial, Google login, which shows the account details with a photo or
     * initial, or logged out, which leaves the card enabled for sign-in.
     */
    private fun checkUserLoginOrNot() {
        Log.d("LOGIN_CHECK", "Checking user login state...")

        if (CommonFuctions.CheckUserLoginOrNot()) {
            Log.d("LOGIN_CHECK", "User is already logged in")
            binding.loginLayout.visibility = View.VISIBLE
            if(CommonFuctions.isUserOTPLogin()){
                // OTP users' name and email come from the default shared preferences, with empty
                // strings when the keys are absent.
                val name = CommonFuctions.getDefaultSharePreference().getString("user_name_otp", "")
                val email = CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "")
                binding.signInName.text = name
                binding.signInEmail.text = email
                binding.loginFirstLater.visibility = View.VISIBLE
                binding.imgLogo.visibility = View.GONE
                // An empty or missing name gives an empty initial; otherwise the first character
                // is uppercased, so "example" shows "E".
                val firstLetter = name?.firstOrNull()?.uppercase() ?: ""
                binding.loginFirstLater.text = firstLetter
            }else{
                val loginProfileDetails = CommonFuctions.getLoginProfileDetails()
                // Any exception while filling the Google details is only logged, which can leave
                // the header partly filled and the card still enabled.
                try {
                    Log.d("LOGIN_CHECK", "User Details -> Name: ${loginProfileDetails.displayName}, Email: ${loginProfileDetails.email}")
                    binding.signInName.text = loginProfileDetails.displayName
                    binding.signInEmail.text = loginProfileDetails.email
                    Glide.with(this)
                        .load(loginProfileDetails.photoUrl)
                        .placeholder(R.drawable.ic_personal_icon)
                        .centerInside()
                        .fitCenter()
                        .override(65, 65)
                        .into(binding.imgLogo)

                    Log.d("LOGIN_CHECK", "Photo URL: ${loginProfileDetails.photoUrl}")
                    // Without a photo, the initial replaces the image; '.' is shown when
                    // displayName is null or empty.
                    if (loginProfileDetails.photoUrl == null) {
                        Log.d("LOGIN_CHECK", "No profile image found, showing first letter")
                        binding.loginFirstLater.visibility = View.VISIBLE
                        binding.imgLogo.visibility = View.GONE
                        val firstLetter = loginProfileDetails.displayName?.getOrNull(0)?.uppercaseChar() ?: '.'
                        binding.loginFirstLater.text = "$firstLetter"
                        Log.d("LOGIN_CHECK", "First letter displayed: $firstLetter")
                    } else {
                        Log.d("LOGIN_CHECK", "Profile image available")
                        binding.loginFirstLater.visibility = View.GONE
                        binding.imgLogo.visibility = View.VISIBLE
                    }
                    binding.login.isEnabled = false
                    binding.login.setOnClickListener(null)
                    Log.d("LOGIN_CHECK", "Login button disabled (already logged in)")
                } catch (e: Exception) {
                    Log.e("LOGIN_CHECK", "Error while setting logged-in UI", e)
                }
            }
        } else {
            Log.d("LOGIN_CHECK", "User NOT logged in")
            // The card stays enabled, so tapping it reaches onClick and starts googleLogin.
            binding.loginLayout.visibility = View.VISIBLE
            binding.login.isEnabled = true
        }
    }

    /**
     * Calls select and also loads the fragment itself. When tab 0 is already selected, select
     * fires only onTabReselected, which loads nothing; otherwise onTabSelected queues the same
     * fragment first, and this later replace decides what stays.
     */
    private fun selectFirstTab() {
        binding.tablayout.getTabAt(0)?.select()
        loadFragment(ProfileListFrag())
    }

    private fun openBottomSheet() {
        // Maps the offer_page_type value read in onCreate to a payment sheet; an unknown value,
        // including "null", gets the same sheet as "general".
        val bottomSheet: BottomSheetDialogFragment = when (paymentPageShow) {
            "general" -> {
                NewLockPageBottomPaymentSheet()
            }

            "image" -> {
                FullScreenImgPaymentBottomSheet()
            }

            "offer" -> {
                SalePaymentBottomSheet()
            }

            "timed_offer" -> {
                ComposeNewOfferPaymentBottomSheet()
            }

            "new_offer" -> {
                NewOfferPaymentBottomSheet()
            }

            else -> {
                NewLockPageBottomPaymentSheet()
            }
        }
        // A newly created fragment has no tag yet, so the sheet is shown with a null tag, and each
        // tap creates a new instance.
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }
}
