/*
 * Sells a one-time feature unlock from a full-screen bottom sheet. The arguments supply a feature
 * tag, a price, an auto-open flag and an optional list of profile ids. They drive the header, the
 * bullet list and which profiles are paid for. On start the sheet is pinned open, the status bar
 * is turned black, and either a payment-choice sheet or a login sheet is shown. Card taps route to
 * the StripePGSubscription activity, a billing-details sheet or the GooglePlayPayment activity.
 * Purchase results from the PlaySubscriptionBilling created in onCreate come back through
 * onPurchasesUpdated. They are confirmed by orderUpdateApi before a success screen opens.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentFeaturePaymentBottomsheetBinding
import com.sellara.valmevo.newDashBoard.bottomSheets.GoogleLoginListener
import com.sellara.valmevo.newDashBoard.bottomSheets.LoginDropDownBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.UserBillingDetailsBottomSheet
import com.sellara.valmevo.newDashBoard.newPaymentMethod.GooglePlayPayment
import com.sellara.valmevo.newDashBoard.newPaymentMethod.PlaySubscriptionBilling
import com.sellara.valmevo.newDashBoard.newPaymentMethod.StripePGSubscription
import com.sellara.valmevo.newDashBoard.newPaymentMethod.SubscriptionPaymentSuccessActivity
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements GoogleLoginListener so the login sheet can resume the payment flow, and
 * PurchasesUpdatedListener so Play Billing results land here. Every payment route checks price,
 * feature tag and profile ids through the same guards before doing anything.
 */
class FeaturePaymentBottomSheet : BottomSheetDialogFragment(), GoogleLoginListener,
    PurchasesUpdatedListener {

    private lateinit var binding: FragmentFeaturePaymentBottomsheetBinding
    /**
     * Raw "feature_tag" argument; normalised only when mapping it to a title and bullets, but sent
     * to payment screens as given.
     */
    private var featureTag: String? = null
    /**
     * Price string from the arguments, forwarded unchanged as both amount and price to every
     * payment route.
     */
    private var price: String? = null
    /**
     * Read from "autoOpenChoose", defaulting to true; when false, onStart shows neither the choice
     * sheet nor the login sheet.
     */
    private var shouldAutoOpenChoose: Boolean = true
    /**
     * Set the first time onStart opens a sheet, so the choice or login sheet appears at most once
     * per fragment instance.
     */
    private var hasOpenedChoose = false

    private lateinit var preferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor

    // Google Play Subscriptions
    private var subId = ""
    /**
     * Assigned only from a successful create-order response; reading it earlier throws because it
     * is lateinit.
     */
    private lateinit var orderId: String
    private lateinit var productOrderId: String
    private var productId: String? = null
    private var isIndiaUser: Boolean = false
    /**
     * Built in onCreate with this fragment as its purchase listener, and its connection is ended
     * in onDestroy.
     */
    private lateinit var subscriptionBilling: PlaySubscriptionBilling

    /**
     * Id of the selected profile, or -1 when there is none; getActiveProfileIds treats only
     * positive values as usable.
     */
    private var defaultProfileId: Int = -1
    /**
     * Profile ids passed by the caller under "synastry_profile_ids"; when non-empty they replace
     * defaultProfileId entirely.
     */
    private var overrideProfileIds: ArrayList<Int> = arrayListOf()
    /**
     * Bottom padding of the content before the choice sheet enlarges it, so it can be restored
     * when that sheet closes.
     */
    private var baseContentBottomPadding: Int = 0
    /**
     * Status bar colour and icon lightness saved in onStart and put back in onDismiss; they stay
     * null if onStart never reached the window code.
     */
    private var previousStatusBarColor: Int? = null
    private var previousLightStatusBar: Boolean? = null
    private var isLightTheme: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate layout using ViewBinding
        binding = FragmentFeaturePaymentBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Billing is created here, before the view exists, so onResume and onDestroy find it
     * initialised for the whole fragment lifetime.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize PlaySubscriptionBilling
        subscriptionBilling =
            PlaySubscriptionBilling(requireContext(), this as PurchasesUpdatedListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments keep the defaults: no tag or price (later caught by the guards),
        // auto-open on, and an empty override list.
        arguments?.let { b ->
            featureTag = b.getString("feature_tag")
            price = b.getString("price")
            shouldAutoOpenChoose = b.getBoolean("autoOpenChoose", true)
            overrideProfileIds = b.getIntegerArrayList("synastry_profile_ids") ?: arrayListOf()
        }

        // The theme flag must be read before applyLightThemeDesignIfNeeded and
        // setupFeatureHeaderAndBullets, which both branch on it.
        isLightTheme = ThemePreference.isLightTheme(requireContext())
        applyLightThemeDesignIfNeeded()

        val profiles = ProfileListManager.getUserProfiles(requireContext())
        val selected = ProfileListManager.getSelectedProfile(requireContext(), profiles)
        // With no selected profile this stays -1, so getActiveProfileIds returns an empty list
        // unless overrides exist, and payment attempts show an error toast.
        defaultProfileId = selected?.id ?: -1
        Log.d(
            "Feature_Subscription",
            "Init featureTag=$featureTag, price=$price, defaultProfileId=$defaultProfileId, overrideProfileIds=$overrideProfileIds"
        )

        setupFeatureHeaderAndBullets()
        isIndiaUser = CommonFuctions.IndiaLocation()
        preferences = requireActivity().getSharedPreferences(
            "com.sellara.valmevo.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE
        )
        editor = preferences.edit()

        // Apply WindowInsets to adjust padding when status bar and navigation bar are visible
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                top = 0,
                bottom = systemBarsInsets.bottom
            )
            // Returning CONSUMED keeps child views from applying the same insets a second time.
            WindowInsetsCompat.CONSUMED
        }

        // Captured as the baseline for showChooseSubscriptionTypeBottomSheet. For example, a base
        // of 24px and a 300px choice sheet give 324px while it is open, then back to 24px.
        baseContentBottomPadding = binding.contentContainer.paddingBottom
    }

    private fun setupFeatureHeaderAndBullets() {
        // Normalises the tag for matching, so " synastry " becomes "SYNASTRY". A null or unknown
        // tag yields a null title and the default bullets.
        val tag = featureTag?.trim()?.uppercase()
        val title: String? = when (tag) {
            "SYNASTRY" -> getString(R.string.synastry)
            "BIRTH" -> getString(R.string.birth_chart)
            "SOLAR" -> getString(R.string.solar_return)
            "ACG" -> "ACG"
            else -> null
        }
        // Falls back to the raw tag, then to an empty string. An unknown tag "tarot" shows "tarot"
        // after the dash, and a missing tag leaves nothing after it.
        val tagText = title ?: featureTag ?: ""
        binding.heroTitle.text = "${getString(R.string.lifetime_unlock)} - $tagText"

        // Known tags get four bullets and unknown tags get three, all taken from string resources.
        val items: List<String> = when (tag) {
            "SYNASTRY" -> listOf(
                getString(R.string.synastry_1),
                getString(R.string.synastry_2),
                getString(R.string.synastry_3),
                getString(R.string.synastry_4)
            )

            "BIRTH" -> listOf(
                getString(R.string.premium_birth_chart_insights),
                getString(R.string.birth_2), getString(R.string.birth_3),
                getString(R.string.birth_4)
            )

            "SOLAR" -> listOf(
                getString(R.string.solar_1), getString(R.string.solar_2),
                getString(R.string.solar_3), getString(R.string.solar_4)
            )

            "ACG" -> listOf(
                getString(R.string.premium_astrocartography_with_relocation_insights),
                getString(R.string.acg_2),
                getString(R.string.acg_3), getString(R.string.acg_4)
            )

            else -> listOf(
                getString(R.string.default_1), getString(R.string.default_2),
                getString(R.string.default_3),
            )
        }

        // Icons shown next to the bullets, in order
        val icons = listOf(
            R.drawable.subscription_icon_3,
            R.drawable.subscription_icon_2,
            R.drawable.subscription_icon_5,
            R.drawable.subscription_icon_1
        )

        // Inflate bullets
        binding.bulletPointsContainer.removeAllViews()
        // Bullets are rebuilt from scratch after removeAllViews, so repeated calls never duplicate
        // rows.
        items.forEachIndexed { index, textRes ->
            val itemView = LayoutInflater.from(requireContext())
                .inflate(R.layout.feature_based_item, binding.bulletPointsContainer, false)
            // The !! makes a layout missing either id fail immediately with a NullPointerException
            // rather than later.
            val icon = itemView.findViewById<ImageView>(R.id.bullet_icon)!!
            val bulletText = itemView.findViewById<TextView>(R.id.bullet_text)!!
            // Icons pair with bullets by position; any index past the fourth icon would reuse
            // subscription_icon_1.
            icon.setImageResource(icons.getOrNull(index) ?: R.drawable.subscription_icon_1)
            bulletText.text = textRes
            // Only the light theme overrides the text colour; the dark theme keeps the colour from
            // the item layout.
            if (isLightTheme) {
                bulletText.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
                )
            }
            binding.bulletPointsContainer.addView(itemView)
        }
    }

    /**
     * Runs on every start, including returns from a payment activity, after the dialog exists.
     * That is why the first-open flag guards the auto-open step.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let { d ->
            val sheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            sheet?.let { s ->
                val behavior = BottomSheetBehavior.from(s)
                s.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                s.minimumHeight = WindowManager.LayoutParams.MATCH_PARENT
                s.requestLayout()

                // The sheet is expanded to full screen height and made undraggable and unhideable,
                // so only code or the back action closes it.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.peekHeight = resources.displayMetrics.heightPixels
                behavior.isFitToContents = true
                behavior.isHideable = false
                behavior.isDraggable = false

                // Whenever the sheet leaves the expanded state, or slides below its collapsed
                // position (negative offset), the callback snaps it back to expanded.
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        if (slideOffset < 0f) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                })

                // Logged-in users get the payment-choice sheet. Others get a toast and the login
                // sheet, whose success callback continues in onGoogleLoginSuccess.
                if (shouldAutoOpenChoose && !hasOpenedChoose) {
                    hasOpenedChoose = true
                    if (CommonFuctions.CheckUserLoginOrNot()) {
                        showChooseSubscriptionTypeBottomSheet()
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.login_for_more_services),
                            Toast.LENGTH_SHORT
                        ).show()
                        openLoginBottomSheet(requireActivity())
                    }
                }

                // Saves the current status bar colour and icon lightness before overwriting them,
                // so onDismiss can restore the host activity's look.
                requireActivity().window.let { window ->
                    val currentColor = window.statusBarColor
                    previousStatusBarColor = currentColor

                    val insetsController =
                        WindowCompat.getInsetsController(window, window.decorView)
                    previousLightStatusBar = insetsController?.isAppearanceLightStatusBars

                    // A black bar with isAppearanceLightStatusBars set to false gives light icons
                    // on the dark background.
                    window.statusBarColor =
                        ContextCompat.getColor(requireContext(), android.R.color.black)
                    WindowCompat.getInsetsController(window, window.decorView)
                        ?.isAppearanceLightStatusBars = false
                }
            }
        }
    }

    /**
     * Restores only what onStart saved; null values mean the window was never changed, so it is
     * left alone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        requireActivity().window.let { window ->
            previousStatusBarColor?.let { window.statusBarColor = it }
            previousLightStatusBar?.let { lightStatusBars ->
                WindowCompat.getInsetsController(window, window.decorView)
                    ?.isAppearanceLightStatusBars = lightStatusBars
            }
        }
    }

    /**
     * Configures the behaviour at creation as well, so the sheet opens expanded, never shows a
     * collapsed state, and cannot be hidden or dragged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.EdgeToEdgeBottomSheetDialog)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.peekHeight = resources.displayMetrics.heightPixels
        dialog.behavior.skipCollapsed = true
        dialog.behavior.isHideable = false
        dialog.behavior.isDraggable = false

        // Only on API 30 exactly does the dialog also get a theme-based navigation bar colour and
        // legacy flags that lay content behind the navigation bar. Other versions get just the
        // translucent-navigation flag.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            dialog.window?.apply {
                setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                )

                navigationBarColor =
                    if (ThemePreference.isLightTheme(requireContext())) {
                        ContextCompat.getColor(requireContext(), R.color.settings_light_background)
                    } else {
                        "#1f002b".toColorInt()
                    }

                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
        } else {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
        }

        return dialog
    }

    /**
     * The choice sheet is a separate BottomSheetDialog layered over this one, with no dimming, so
     * the feature details stay fully visible behind it.
     */
    private fun showChooseSubscriptionTypeBottomSheet() {
        Log.d("Feature_Subscription", "Opening choose subscription type bottom sheet")
        val view = layoutInflater.inflate(
            R.layout.bottom_sheet_payment_choise_layout,
            null
        )
        applyLightThemeToPaymentChoice(view)
        val dialog = BottomSheetDialog(requireActivity())
        dialog.window?.setDimAmount(0f)
        dialog.setContentView(view)
        // Padding is applied in a post because the choice view has no height until laid out. The
        // isAdded check skips it if this fragment was removed meanwhile.
        dialog.setOnShowListener {
            view.post {
                if (!isAdded) return@post
                binding.contentContainer.updatePadding(
                    bottom = baseContentBottomPadding + view.height
                )
            }
        }

        val stripeCard = view.findViewById<View>(R.id.stripeCard)!!
        val googlePlayCard = view.findViewById<View>(R.id.googlePlayCard)!!

        // OTP users' email comes from shared preferences, others' from the login profile; here it
        // is only logged.
        val mailId = if (CommonFuctions.isUserOTPLogin()) {
            CommonFuctions.getDefaultSharePreference()
                .getString("user_email_otp", "")
        } else {
            CommonFuctions.getLoginProfileDetails()?.email
        }
        mailId?.let { Log.d("Feature_Subscription", "User email: $it") }

        // Dismissing the choice dialog also fires its dismiss listener, so the main sheet closes
        // whatever paymentDetails decided.
        stripeCard.setOnClickListener {
            paymentDetails()
            dialog.dismiss()
            dismiss()
        }

        // Even when openGooglePlayPayment fails validation and returns early, dialog.dismiss still
        // closes the main sheet through the dismiss listener.
        googlePlayCard.setOnClickListener {
            openGooglePlayPayment()
            dialog.dismiss()
        }

        // Any close of the choice sheet, including back or swipe, restores the base padding and
        // dismisses this sheet, so the two sheets always close together.
        dialog.setOnDismissListener {
            if (isAdded) {
                val bottom = baseContentBottomPadding
                binding.contentContainer.updatePadding(
                    bottom = bottom
                )
            }
            if (isAdded) {
                dismiss()
            }
        }

        dialog.show()
    }

    /**
     * Only the light theme needs changes; the dark look is what the layout defines, so this
     * returns at once otherwise.
     */
    private fun applyLightThemeDesignIfNeeded() {
        if (!isLightTheme) return

        val backgroundColor = ContextCompat.getColor(requireContext(), R.color.settings_light_background)
        val primaryText = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
        val secondaryText = ContextCompat.getColor(requireContext(), R.color.settings_light_text_secondary)

        binding.root.setBackgroundColor(backgroundColor)
        binding.topFadeView.isVisible = false
        binding.topFadeViewFull.isVisible = false
        binding.contentContainer.background = null

        binding.heroTitle.setTextColor(primaryText)
        // Looked up through the root with a nullable type, so the call does nothing if the layout
        // has no txt_des view.
        binding.root.findViewById<TextView?>(R.id.txt_des)?.setTextColor(secondaryText)
    }

    /**
     * Recolours the payment-choice layout for the light theme. Each lookup is nullable, so views
     * missing from that layout are skipped.
     */
    private fun applyLightThemeToPaymentChoice(root: View) {
        if (!isLightTheme) return

        val backgroundColor = ContextCompat.getColor(requireContext(), R.color.settings_light_background)
        val surfaceColor = ContextCompat.getColor(requireContext(), R.color.settings_light_surface)
        val borderColor = ContextCompat.getColor(requireContext(), R.color.settings_light_border)
        val primaryText = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
        val secondaryText = ContextCompat.getColor(requireContext(), R.color.settings_light_text_secondary)
        val iconTint = ContextCompat.getColor(requireContext(), R.color.settings_light_icon)

        root.setBackgroundColor(backgroundColor)
        root.findViewById<TextView?>(R.id.chooseText)?.setTextColor(primaryText)
        // Replaces the drag handle background with a rectangle in the border colour and 3dp
        // corners.
        root.findViewById<View?>(R.id.view)?.let { handle ->
            handle.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dpToPxF(3f)
                setColor(borderColor)
            }
        }

        root.findViewById<CardView?>(R.id.stripeCard)?.setCardBackgroundColor(surfaceColor)
        root.findViewById<CardView?>(R.id.googlePlayCard)?.setCardBackgroundColor(surfaceColor)
        root.findViewById<CardView?>(R.id.iconCard)?.setCardBackgroundColor(backgroundColor)
        root.findViewById<CardView?>(R.id.googleIconCard)?.setCardBackgroundColor(backgroundColor)

        root.findViewById<TextView?>(R.id.title)?.setTextColor(primaryText)
        root.findViewById<TextView?>(R.id.descTitle)?.setTextColor(secondaryText)
        root.findViewById<TextView?>(R.id.googlePlayTitle)?.setTextColor(primaryText)
        root.findViewById<TextView?>(R.id.googlePlayDescTitle)?.setTextColor(secondaryText)

        root.findViewById<ImageView?>(R.id.arrow1)?.setColorFilter(iconTint)
        root.findViewById<ImageView?>(R.id.arrow2)?.setColorFilter(iconTint)
    }

    /**
     * Converts dp to pixels with the display density; 3dp at density 2.75 gives 8.25px.
     */
    private fun dpToPxF(value: Float): Float {
        return value * resources.displayMetrics.density
    }

    /**
     * Builds the Play payment request as JSON and hands it to the GooglePlayPayment activity as a
     * string extra named "jsonObject".
     */
    private fun openGooglePlayPayment() {
        val price = price.orEmpty()
        val featureTag = featureTag.orEmpty()
        val profileIds = getActiveProfileIds()
        val mailId = if (CommonFuctions.isUserOTPLogin()) {
            CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "")
        } else {
            CommonFuctions.getLoginProfileDetails()?.email
        }
        // The Play product key is derived from the feature tag; a blank tag skips the lookup and
        // fails the check below.
        val subId = if (featureTag.isNotBlank()) {
            CommonFuctions.getFeatureGooglePlayKey(featureTag)
        } else {
            ""
        }

        // The checks run in order: missing price, tag or profiles; then any -1 id; then a blank
        // Play key. The first failure shows an error toast and stops.
        if (price.isBlank() || featureTag.isBlank() || profileIds.isEmpty()) {
            showErrorToast()
            return
        }

        // getActiveProfileIds never yields -1 from the default profile, but an override list from
        // the arguments is passed through as is, so -1 can arrive that way.
        if (profileIds.contains(-1)) {
            showErrorToast()
            return
        }

        if (subId.isBlank()) {
            showErrorToast()
            return
        }

        val isIndia = CommonFuctions.IndiaLocation()
        // For example, India with profiles 12 and 15 yields profile_id [12,15] and currency "INR";
        // elsewhere the currency is "USD". The amount string is sent unchanged.
        val jsonObject = JSONObject().apply {
            put("play_store_payment_id", subId)
            put("report_name", "FEATURE_PLAN")
            put("product_type", "FEATURE_PLAN")
            put("email", mailId ?: "")
            put("is_india", isIndia)
            put("profile_id", JSONArray(profileIds))
            put("feature_tag", featureTag)
            put("amount", price)
            put("currency", if (isIndia) "INR" else "USD")
        }

        val intent = Intent(requireActivity(), GooglePlayPayment::class.java)
        intent.putExtra("jsonObject", jsonObject.toString())
        startActivity(intent)
        dismiss()
    }

    /**
     * Card payment entry point. Indian users go straight to the StripePGSubscription activity,
     * others first to the billing-details sheet, and logged-out users to the login sheet.
     */
    private fun paymentDetails() {
        val price = price.orEmpty()
        val featureTag = featureTag.orEmpty()
        val profileIds = getActiveProfileIds()

        if (price.isBlank() || featureTag.isBlank() || profileIds.isEmpty()) {
            showErrorToast()
            return
        }

        if (profileIds.contains(-1)) {
            showErrorToast()
            return
        }

        if (CommonFuctions.CheckUserLoginOrNot()) {
            val isIndia = CommonFuctions.IndiaLocation()
            val stripeIntent = Intent(requireActivity(), StripePGSubscription::class.java)
            // Price is sent under both "price" and "feature_amount"; the profile list goes as an
            // Integer ArrayList, as putIntegerArrayListExtra requires.
            stripeIntent.putExtra("from", false)
            stripeIntent.putExtra("price", price)
            stripeIntent.putExtra("product_type", "FEATURE_PLAN")
            stripeIntent.putExtra("feature_tag", featureTag)
            stripeIntent.putExtra("feature_amount", price)
            stripeIntent.putIntegerArrayListExtra("profile_id", ArrayList(profileIds))
            if (isIndia) {
                startActivity(stripeIntent)
                dismiss()
            } else {
                // Non-Indian users are not sent to the activity here; the billing-details sheet
                // receives the same values as a bundle.
                openBillingBottomSheet(price = price, featureTag = featureTag, profileIds = profileIds)
            }
        } else {
            openLoginBottomSheet(requireActivity())
        }
    }

    /**
     * Carries the same fields the card intent uses, under the same keys, and shows the sheet on
     * the parent fragment manager.
     */
    private fun openBillingBottomSheet(price: String, featureTag: String, profileIds: List<Int>) {
        val billingBottomSheet = UserBillingDetailsBottomSheet()
        val bundle = Bundle()
        bundle.putString("price", price)
        bundle.putString("product_type", "FEATURE_PLAN")
        bundle.putString("feature_tag", featureTag)
        bundle.putString("feature_amount", price)
        bundle.putIntegerArrayList("profile_id", ArrayList(profileIds))
        billingBottomSheet.arguments = bundle
        billingBottomSheet.show(parentFragmentManager, "userBillingDetailsBottomSheet")
    }

    /**
     * Registers this fragment as the login listener so a successful Google login resumes the
     * purchase through onGoogleLoginSuccess.
     */
    private fun openLoginBottomSheet(activity: FragmentActivity) {
        val loginDropDownBottomSheet = LoginDropDownBottomSheet()
        loginDropDownBottomSheet.setGoogleLoginListener(this)
        loginDropDownBottomSheet.show(activity.supportFragmentManager, "paymentBottomSheet")
    }

    /**
     * Repeats the guards of paymentDetails and routes the same way by region. It skips the login
     * check and does not dismiss this sheet, and it returns quietly if the fragment has no
     * activity.
     */
    override fun onGoogleLoginSuccess(token: String) {
        val price = price.orEmpty()
        val featureTag = featureTag.orEmpty()
        val profileIds = getActiveProfileIds()

        if (price.isBlank() || featureTag.isBlank() || profileIds.isEmpty()) {
            showErrorToast()
            return
        }

        if (profileIds.contains(-1)) {
            showErrorToast()
            return
        }

        if (CommonFuctions.IndiaLocation()) {
            val activity = activity ?: return
            val stripeIntent = Intent(activity, StripePGSubscription::class.java)
            stripeIntent.putExtra("from", false)
            stripeIntent.putExtra("price", price)
            stripeIntent.putExtra("product_type", "FEATURE_PLAN")
            stripeIntent.putExtra("feature_tag", featureTag)
            stripeIntent.putExtra("feature_amount", price)
            stripeIntent.putIntegerArrayListExtra("profile_id", ArrayList(profileIds))
            startActivity(stripeIntent)
        } else {
            openBillingBottomSheet(price = price, featureTag = featureTag, profileIds = profileIds)
        }
    }

    /**
     * Creates a server order for Play billing and, on success, launches the billing flow for the
     * returned product id, tagged with the order id. The outcome arrives in onPurchasesUpdated.
     */
    private fun getPaymentCreateOrderApi() {
        val price = price.orEmpty()
        val featureTag = featureTag.orEmpty()
        val profileIds = getActiveProfileIds()
        val mailId = if (CommonFuctions.isUserOTPLogin()) {
            CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "")
        } else {
            CommonFuctions.getLoginProfileDetails()?.email
        }

        if (price.isBlank() || featureTag.isBlank() || profileIds.isEmpty()) {
            showErrorToast()
            return
        }

        // Final guard to prevent creating order with -1
        if (profileIds.contains(-1)) {
            showErrorToast()
            return
        }

        val isIndia = CommonFuctions.IndiaLocation()
        Log.d("Feature_Subscription", "Is India: $isIndia")
        // Request shape: email, is_india, product_type and merchant at the top, plus order_data
        // (profile_ids, subscribing_for, amount, currency) and billing_data whose fields are all
        // empty strings.
        val requestBody = JsonObject().apply {
            addProperty("email", mailId)
            addProperty("is_india", isIndia)
            addProperty("product_type", "FEATURE_PLAN")
            addProperty("merchant", "android_play")
        }

        val orderData = JsonObject().apply {
            val profileArray = JsonArray().apply {
                profileIds.forEach { add(it) }
            }
            add("profile_ids", profileArray)
            add("subscribing_for", JsonArray().apply { add(featureTag) })
            addProperty("amount", price)
            addProperty("currency", if (isIndia) "INR" else "USD")
        }
        requestBody.add("order_data", orderData)
        val billingData = JsonObject().apply {
            addProperty("name", "")
            addProperty("address1", "")
            addProperty("address2", "")
            addProperty("country", "")
            addProperty("state", "")
            addProperty("city", "")
            addProperty("postal_code", "")
            addProperty("gst", "")
            addProperty("vat", "")
        }
        requestBody.add("billing_data", billingData)
        Log.d("Feature_Subscription", "getPaymentCreateOrderApi request: $requestBody")

        val paymentService =
            RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)
        val call = paymentService.initiatePaymentOrder(requestBody)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    // The Gson body is re-parsed with org.json. Only status 200 together with
                    // success true continues; any other response, and a network failure, produce
                    // no message to the user.
                    val bodyString = response.body().toString()
                    val jsonObject = JSONObject(bodyString)
                    val status = jsonObject.getInt("status")
                    val success = jsonObject.getBoolean("success")
                    if (status == 200 && success) {
                        val responseObject = jsonObject.getJSONObject("response")
                        orderId = responseObject.getString("order_id")
                        // The product identifier from the server overwrites the subId field and is
                        // copied to productId, and the order id to productOrderId, for the launch
                        // call.
                        subId = responseObject.getString("product_identifier")
                        productId = subId
                        productOrderId = orderId

                        if (subId.isBlank()) {
                            Toast.makeText(
                                requireActivity(),
                                getString(R.string.something_went_wrong),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            return
                        }

                        Log.d("Feature_Subscription", "subId: $subId")

                        // If the user already holds this product the flow is not launched and a
                        // long toast explains why.
                        if (subscriptionBilling.isSubscribed(subId)) {
                            Toast.makeText(
                                activity,
                                getString(R.string.subscription_to_this_plan_already_exists_please_choose_another_plan),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            subscriptionBilling.launch(
                                activity as Activity,
                                subId,
                                productOrderId
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.d("Feature_Subscription", "onFailure: ${t.message}")
            }
        })
    }

    /**
     * Ignored once the fragment is detached. OK with a non-null list handles each purchase. OK
     * with a null list falls through to the generic error toast, as does any code other than
     * cancel or already-owned.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (!isAdded) return
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                when (purchase.purchaseState) {
                    PurchaseState.PENDING -> {
                        Toast.makeText(context, "Payment is pending", Toast.LENGTH_LONG).show()
                    }

                    PurchaseState.PURCHASED -> {
                        // A null from resolvePurchase skips only this purchase and moves to the
                        // next one. The backend update uses the resolved productId and orderId
                        // rather than the raw purchase's.
                        val verifiedPurchase = subscriptionBilling.resolvePurchase(purchase)
                            ?: continue
                        val purchaseToken = purchase.purchaseToken
                        orderUpdateApi(
                            purchaseToken,
                            verifiedPurchase.productId,
                            verifiedPurchase.orderId
                        )
                        purchase.isAutoRenewing
                    }

                    else -> {

                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(context, getString(R.string.payment_cancelled), Toast.LENGTH_SHORT).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Toast.makeText(context, getString(R.string.subscription_to_this_plan_already_exists_please_choose_another_plan), Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs on every resume while billing exists, including when returning from the Play purchase
     * screen.
     */
    override fun onResume() {
        super.onResume()
        if (::subscriptionBilling.isInitialized) {
            subscriptionBilling.resumePendingPurchases()
        }
    }

    /**
     * The billing connection is ended before the fragment's own teardown so no purchase callback
     * targets a destroyed fragment.
     */
    override fun onDestroy() {
        if (::subscriptionBilling.isInitialized) {
            subscriptionBilling.endConnection()
        }
        super.onDestroy()
    }

    /**
     * Reports a completed purchase to the backend and acknowledges it with Play only when the
     * backend confirms it. Each failure path that precedes acknowledgement calls allowRetry for
     * the token.
     */
    private fun orderUpdateApi(purchaseToken: String, productId: String, orderId: String) {
        val requestBody = JsonObject().apply {
            addProperty("purchaseToken", purchaseToken)
            addProperty("productId", productId)
            addProperty("orderId", orderId)
        }

        val googlePlayPayment =
            RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)
        val call = googlePlayPayment.googlePlayPaymentOrder(requestBody)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (!isAdded) return

                // Backend success means the body parses with status 200. For example
                // {"status":200} passes, while {"status":"ok"} (optInt gives 0), an unparsable
                // body or a null body all count as failure.
                val isBackendSuccess = response.body()?.let { responseBody ->
                    runCatching { JSONObject(responseBody.toString()).optInt("status") == 200 }
                        .getOrDefault(false)
                } ?: false

                if (response.isSuccessful && isBackendSuccess) {
                    // On acknowledgement the success screen opens for FEATURE_PLAN with this
                    // feature tag. A failed acknowledgement is only logged and toasted, with no
                    // allowRetry.
                    subscriptionBilling.acknowledgeVerifiedPurchase(purchaseToken) { acknowledged, responseMessage ->
                        if (!isAdded) return@acknowledgeVerifiedPurchase

                        if (acknowledged) {
                            startActivity(
                                SubscriptionPaymentSuccessActivity.createIntent(
                                    context = requireContext(),
                                    productType = "FEATURE_PLAN",
                                    featureTag = featureTag.orEmpty()
                                )
                            )
                            // Used instead of dismiss because this callback can arrive after the
                            // activity state has been saved.
                            dismissAllowingStateLoss()
                        } else {
                            Log.e("Billing", "Subscription acknowledgement failed: $responseMessage")
                            Toast.makeText(
                                context,
                                getString(R.string.something_went_wrong),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    subscriptionBilling.allowRetry(purchaseToken)
                    Toast.makeText(
                        context,
                        getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Network failure releases the token for another attempt but shows nothing to the
            // user, only a log line.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                subscriptionBilling.allowRetry(purchaseToken)
                Log.d("Feature_Subscription", "onFailure: ${t.message}")
            }
        })
    }

    private fun showErrorToast() {
        Toast.makeText(
            requireActivity(),
            getString(R.string.something_went_wrong),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * A non-empty override list wins, even if it contains -1. Otherwise the selected profile is
     * used only when positive: no overrides with default 7 gives [7], and with -1 gives [], which
     * every caller rejects.
     */
    private fun getActiveProfileIds(): List<Int> {
        // If explicit override list is provided (e.g., Synastry), use it
        if (overrideProfileIds.isNotEmpty()) return overrideProfileIds
        // Otherwise fall back to currently selected default profile
        return if (defaultProfileId > 0) listOf(defaultProfileId) else emptyList()
    }
}
