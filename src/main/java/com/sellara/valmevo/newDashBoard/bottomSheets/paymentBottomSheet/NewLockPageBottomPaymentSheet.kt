/*
 * Shows a full-height subscription lock sheet that loads monthly and yearly plan prices, lets the
 * user pick one, and sends the purchase down one of two payment routes. The shared fields
 * subscriptionType and price start on the yearly plan and change when a plan box is tapped; every
 * payment route reads them. Subscribe checks login, then opens a chooser. The Stripe card goes to
 * StripePGSubscription or the billing-details sheet, depending on location. The Google Play card
 * creates a server order, launches PlaySubscriptionBilling, and gets the result in
 * onPurchasesUpdated. That result is verified by the backend in orderUpdateApi and acknowledged,
 * and only then does the success screen open.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.commonActivity.dynamicPopup.Nudge
import com.sellara.valmevo.databinding.NewFragmentLockPagePaymentBottomsheetBinding
import com.sellara.valmevo.newDashBoard.bottomSheets.GoogleLoginListener
import com.sellara.valmevo.newDashBoard.bottomSheets.LoginDropDownBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.UserBillingDetailsBottomSheet
import com.sellara.valmevo.newDashBoard.newPaymentMethod.PlaySubscriptionBilling
import com.sellara.valmevo.newDashBoard.newPaymentMethod.StripePGSubscription
import com.sellara.valmevo.newDashBoard.newPaymentMethod.SubscriptionOpenGate
import com.sellara.valmevo.newDashBoard.newPaymentMethod.SubscriptionPaymentSuccessActivity
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.viewModels.CommonViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The sheet is the purchase listener for its own PlaySubscriptionBilling and the login listener
 * for LoginDropDownBottomSheet, so both flows report back here. When a nudge is passed, its status
 * is reported on subscribe and on close.
 */
class NewLockPageBottomPaymentSheet(
    private val nudge: Nudge? = null
) : BottomSheetDialogFragment(), View.OnClickListener, GoogleLoginListener,
    PurchasesUpdatedListener, SubscriptionOpenGate.GatedSheet {

    /**
     * Passed to SubscriptionOpenGate.open on each show call, as the GatedSheet contract requires.
     */
    override var showProcessingPopupWhenBlocked: Boolean = true

    /**
     * super.show runs only inside the gate's callback, so SubscriptionOpenGate decides whether and
     * when the sheet is actually added to the manager.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        SubscriptionOpenGate.open(manager, showProcessingPopupWhenBlocked) {
            super.show(manager, tag)
        }
    }

    private lateinit var binding: NewFragmentLockPagePaymentBottomsheetBinding
    private var profileNumber: String? = null
    private lateinit var model: CommonViewModel
    private var yearlyAmount = 0.0
    var newLastStrikeMonthlyAmount: Double = 0.0
    var newLastStrikeYearlyAmount: Double = 0.0
    private lateinit var preferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor

    /**
     * Replaced in onViewCreated by the same location check that picks the price field, so the
     * symbol and the amounts always come from one currency.
     */
    private var currencySymbol = "$"

    /**
     * Prices as strings, in the order the plans array delivers them. Each LiveData emission clears
     * and refills the list, so a later emission replaces the earlier prices rather than adding to
     * them.
     */
    private val monthlyPlanValues = mutableListOf<String>()
    private val yearlyPlanValues = mutableListOf<String>()
    private val strikeMonthlyPlanValues = mutableListOf<String>()
    private val strikeYearlyPlanValues = mutableListOf<String>()

    /**
     * Starts as "yearly" to match the yearly box that onViewCreated pre-selects. It is forwarded
     * unchanged as the plan duration to Stripe, the billing sheet and the order API.
     */
    private var subscriptionType: String = "yearly"
    /**
     * Null until the yearly observer fires or a plan box is tapped. The non-India routes unwrap it
     * with !!.
     */
    private var price: String? = null
    private lateinit var subscriptionBilling: PlaySubscriptionBilling
    /**
     * Filled from the order API's product_identifier and used as the Play product to check and
     * launch.
     */
    private var subId: String = ""
    /**
     * These three lateinit fields are assigned only inside a successful order-creation response.
     */
    private lateinit var productId: String
    private lateinit var productOrderId: String
    private lateinit var orderId: String
    private var pageName:String?=null
    var getEmail: String? = null
    private val commonsharedPreferences = CommonFuctions.getDefaultSharePreference()
    private var strikeYearlyAmount: Double? = null
    /**
     * Read from the arguments and passed to every screen this sheet opens next, including the
     * success activity.
     */
    private var returnToCoupledLanding: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewFragmentLockPagePaymentBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }
    /**
     * Created in onCreate with this fragment as the PurchasesUpdatedListener, so it exists before
     * onResume and its results reach onPurchasesUpdated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscriptionBilling = PlaySubscriptionBilling(requireContext(), this)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Both values come from the arguments, with fallbacks. A missing pageName stays null and
        // is sent as-is in analytics and extras.
        pageName = arguments?.getString("pageName")
        returnToCoupledLanding =
            arguments?.getBoolean("extra_return_to_coupled_landing", false) ?: false

        val mixpanel = Application.getMixpanel()

        // The primary and selected profiles are used only to fill the analytics properties below.
        // A missing profile yields empty strings rather than skipping the event.
        val profiles = ProfileListManager.getUserProfiles(requireContext())
        val primaryProfile: NewProfileListModel? =
            profiles.firstOrNull { it.isPrimary }

        val selectedProfile: NewProfileListModel? =
            ProfileListManager.getSelectedProfile(requireContext(), profiles)

        val fullName = primaryProfile?.name ?: ""
        // Takes the first space-separated word of the trimmed name, so " Asha Rao" gives "Asha". A
        // blank name gives "".
        val firstName = if (fullName.isNotBlank()) {
            fullName.trim().split(" ").firstOrNull() ?: ""
        } else ""

        val currentYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)

        // Age is the current calendar year minus birthYear, so a birthYear 30 below the current
        // year gives "30". With no primary profile it is "".
        val age = primaryProfile?.let {
            (currentYear - it.birthYear).toString()
        } ?: ""

        val gender = primaryProfile?.gender ?: ""
        val selectedProfileName = selectedProfile?.name ?: ""

        // Create JSON object for Mixpanel properties
        val props = org.json.JSONObject().apply {
            put("pageType", "Subscription Lock")
            put("source", pageName)
            put("fullName", fullName)
            put("firstName", firstName)
            put("age", age)
            put("gender", gender)
            put("selectedProfileName", selectedProfileName)
        }

        mixpanel.track("Subscription Lock", props)
        Log.d("MixpanelTracking", "Event 'Page Viewed' sent with props: $props")

        // The dialog lays out behind the system bars (see onCreateDialog), so the button container
        // is padded by the bottom bar inset. The insets are then consumed so no child applies them
        // a second time.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomButtonContainer) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(0, 0, 0, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        model = ViewModelProvider(this).get(CommonViewModel::class.java)

        // One check picks both the JSON field read from each plan and the symbol prefixed to each
        // price, keeping them in step.
        val isIndia = CommonFuctions.IndiaLocation()
        val priceKey = if (isIndia) "price_inr" else "price_usd"
        currencySymbol = if (isIndia) "₹" else "$"


        profileNumber = "11"

        preferences =
            requireActivity().getSharedPreferences("com.sellara.valmevo.PREFERENCE_FILE_KEY", 0)
        editor = preferences.edit()
        binding.closeButton.setOnClickListener(this)
        model.getMonthlyPlans().observe(viewLifecycleOwner) { plansArray ->
            Log.d("PRICE", plansArray.toString())
            if (plansArray.length() > 0) {
                monthlyPlanValues.clear()
                for (i in 0 until plansArray.length()) {
                    val priceValue = plansArray.getJSONObject(i).getInt(priceKey)
                    monthlyPlanValues.add(priceValue.toString())
                }
                if (monthlyPlanValues.isNotEmpty()) {
                    binding.monthlyPrice.text =
                        "$currencySymbol${monthlyPlanValues[10]}/${getString(R.string.month)}"
                }
            }
        }

        // Yearly plans
        model.getYearlyPlans().observe(viewLifecycleOwner) { plansArray ->
            Log.d("PRICE", plansArray.toString())
            // Yearly prices drive most of the page because yearly is the default plan. The
            // per-month figure is the yearly amount divided by 12, formatted with Locale.US so the
            // separator is always a dot. For example, 1199 gives "99.92". The emission also sets
            // price and refreshes the strike-through and discount labels.
            if (plansArray.length() > 0) {
                yearlyPlanValues.clear()
                for (i in 0 until plansArray.length()) {
                    val priceValue = plansArray.getJSONObject(i).getInt(priceKey)
                    yearlyPlanValues.add(priceValue.toString())
                }
                if (yearlyPlanValues.isNotEmpty()) {
                    binding.yearlyPrice.text =
                        "$currencySymbol${yearlyPlanValues[10]}/${getString(R.string.year)}"
                    yearlyAmount = yearlyPlanValues[10].toDouble()
                    binding.yearlyPerMonth.text =
                        "$currencySymbol${String.format(Locale.US, "%.2f", yearlyAmount / 12)}/${getString(R.string.month)}"
                    binding.tvAutoRenewPrice.text =
                        "$currencySymbol${yearlyPlanValues[10]}/${getString(R.string.yearly_auto_renews_suffix)}"

                    updateDiscountIfReady()
                    // Keeps price in line with the pre-selected yearly box before the user taps
                    // anything.
                    price = yearlyPlanValues[10]
                    showAmount(price = yearlyPlanValues[10])
                }
            }
        }
        // The nudge click is reported first, inside a try that swallows errors so reporting cannot
        // block the purchase. Logged-in users get the payment chooser. Others get a toast and the
        // login sheet, whose success comes back through onGoogleLoginSuccess.
        binding.subscribeButton.setOnClickListener {
            if (nudge != null) {
                try {
                    model.setNudgeStatus("clicked", nudge.nudge_id)
                } catch (e: Exception) {

                }
            }
            if (CommonFuctions.CheckUserLoginOrNot()) {
                showChooseSubscriptionTypeBottomSheet()
            } else {
                Toast.makeText(
                    requireActivity(),
                    "" + getString(R.string.login_for_more_services),
                    Toast.LENGTH_SHORT
                ).show()
                openLoginBottomSheet(requireActivity())
            }
        }

        // Yearly is marked selected at start to match the default subscriptionType.
        binding.yearlyBox.isSelected = true
        // Switches the shared subscriptionType and price pair that every payment route reads. The
        // checkmarks and radios are swapped in pairs so only the yearly indicators show.
        binding.yearlyBox.setOnClickListener {
            subscriptionType = "yearly"
            price = yearlyPlanValues[10]
            binding.checkmarkYearly.visibility = View.VISIBLE
            binding.checkmarkMonthly.visibility = View.GONE
            binding.emptyRadio2.visibility = View.VISIBLE
            binding.emptyRadio1.visibility = View.GONE
            binding.tvUnlock.text = getString(R.string.unlock_yearly_access)
            if (yearlyPlanValues.isNotEmpty()) {
                binding.tvAutoRenewPrice.text =
                    "$currencySymbol${yearlyPlanValues[10]}/${getString(R.string.yearly_auto_renews_suffix)}"
            }
            binding.yearlyBox.isSelected = true
            binding.monthlyBox.isSelected = false
        }

        // Mirror of the yearly handler. It points subscriptionType and price at the monthly plan
        // and shows only the monthly indicators.
        binding.monthlyBox.setOnClickListener {
            subscriptionType = "monthly"
            price = monthlyPlanValues[10]
            binding.checkmarkMonthly.visibility = View.VISIBLE
            binding.checkmarkYearly.visibility = View.GONE
            binding.emptyRadio2.visibility = View.GONE
            binding.emptyRadio1.visibility = View.VISIBLE
            binding.tvUnlock.text = getString(R.string.unlock_monthly_access)
            if (monthlyPlanValues.isNotEmpty()) {
                binding.tvAutoRenewPrice.text =
                    "$currencySymbol${monthlyPlanValues[10]}/${getString(R.string.monthly_auto_renews_suffix)}"
            }
            binding.monthlyBox.isSelected = true
            binding.yearlyBox.isSelected = false
        }
    }

    /**
     * The sheet's container view exists only once the dialog is showing, so it is sized here. The
     * height is forced to the full screen and the sheet is locked expanded. The callback snaps
     * back to expanded on any other state, and on a negative slide offset (a downward drag), so
     * the sheet cannot be dragged shut.
     */
    override fun onStart() {
        super.onStart()
        dialog?.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { bottomSheet ->
                val behavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.minimumHeight = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.requestLayout()
                behavior.state = BottomSheetBehavior.STATE_EXPANDED

                behavior.peekHeight = resources.displayMetrics.heightPixels
                behavior.isFitToContents = true
                behavior.isHideable = false
                behavior.isDraggable = false

                behavior.addBottomSheetCallback(object :
                    BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED // lock it
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        if (slideOffset < 0) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                })
            }
    }

    /**
     * The expanded, non-hideable, non-draggable behaviour is set at creation as well, so the sheet
     * opens full height before onStart runs. On API 30 (R) the window also gets a transparent
     * status bar, a fixed navigation bar color and the legacy layout-fullscreen flags. Other
     * versions get only the no-limits flag.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.EdgeToEdgeBottomSheetDialog)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.peekHeight = resources.displayMetrics.heightPixels
        dialog.behavior.skipCollapsed = true
        dialog.behavior.isHideable = false
        dialog.behavior.isDraggable = false

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            dialog.window?.apply {
                setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = Color.parseColor("#1f002b")
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        } else {
            dialog.window?.apply {
                setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }
        }
        return dialog
    }


    /**
     * Only the close button is handled. It reports "dismissed" for the nudge, swallowing any
     * error, and then dismisses the sheet.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.closeButton) {
            if (nudge != null) {
                try {
                    model.setNudgeStatus("dismissed", nudge.nudge_id)
                } catch (e: Exception) {

                }
            }
            dismiss()
        }
    }

    /**
     * A second, plain BottomSheetDialog offers the two gateways. Before either is tapped, getEmail
     * is refreshed from the OTP preference or from the login profile.
     */
    private fun showChooseSubscriptionTypeBottomSheet() {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_payment_choise_layout, null)
        val secondaryBottomSheet = BottomSheetDialog(requireActivity())
        secondaryBottomSheet.setContentView(view)

        // The !! makes a missing card id fail as soon as the chooser opens, rather than when it is
        // tapped.
        val stripeCard: CardView = view.findViewById<CardView>(R.id.stripeCard)!!
        val googlePlayCard: CardView = view.findViewById<CardView>(R.id.googlePlayCard)!!

        if (CommonFuctions.isUserOTPLogin()) {
            getEmail = CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "")
        } else {
            val loginProfile = CommonFuctions.getLoginProfileDetails()
            if (loginProfile?.email != null) {
                getEmail = loginProfile?.email
            }
        }

        // The Stripe path dismisses both sheets. Whatever paymentDetails opens is not hosted
        // inside this sheet, so it survives the dismiss.
        stripeCard.setOnClickListener {
            paymentDetails()
            secondaryBottomSheet.dismiss()
            this.dismiss()
        }

        // The Play path keeps this sheet open. The order response, the billing results and the
        // backend verification all call back into this fragment and check isAdded.
        googlePlayCard.setOnClickListener {
            getPaymentCreateOrderApi()
            secondaryBottomSheet.dismiss()
        }

        secondaryBottomSheet.show()
    }

    /**
     * Repeats the login check because it can be reached after the chooser opened. In India it
     * starts the Stripe activity with the plan extras; elsewhere it opens the billing-details
     * sheet. Not logged in falls back to the login sheet.
     */
    private fun paymentDetails() {
        if (CommonFuctions.CheckUserLoginOrNot()) {
            if (CommonFuctions.IndiaLocation()) {
                val intent = Intent(requireActivity(), StripePGSubscription::class.java).apply {
                    putExtra("from", false)
                    putExtra("profileNumber", profileNumber)
                    putExtra("subscriptionType", subscriptionType)
                    putExtra("price", price)
                    putExtra("pageName",pageName)
                    putExtra(
                        "extra_return_to_coupled_landing",
                        returnToCoupledLanding,
                    )
                }
                startActivity(intent)
                dismiss()
            } else {
                // profileNumber is set in onViewCreated, and price by the yearly observer or a box
                // tap, before this route can be reached.
                openBillingBottomSheet(profileNumber!!, subscriptionType, price!!)
            }
        } else {
            openLoginBottomSheet(requireActivity())
        }

    }

    /**
     * Uses the same keys as the Stripe intent extras. It is shown on parentFragmentManager, so it
     * outlives this sheet when the Stripe path dismisses it.
     */
    private fun openBillingBottomSheet(profile: String, type: String, price: String) {
        val billingDetailsBottomSheet = UserBillingDetailsBottomSheet().apply {
            arguments = Bundle().apply {
                putString("profileNumber", profile)
                putString("subscriptionType", type)
                putString("price", price)
                putString("pageName",pageName)
                putBoolean(
                    "extra_return_to_coupled_landing",
                    returnToCoupledLanding,
                )
            }
        }
        billingDetailsBottomSheet.show(parentFragmentManager, "userBillingDetailsBottomSheet")
    }

    /**
     * Hosted on the activity's manager and given this sheet as listener, so a successful login
     * resumes the purchase here.
     */
    private fun openLoginBottomSheet(activity: FragmentActivity) {
        val tag = "paymentBottomSheet"
        val bottomSheet = LoginDropDownBottomSheet()
        bottomSheet.setGoogleLoginListener(this)
        bottomSheet.show(activity.supportFragmentManager, tag)
    }

    /**
     * After login, getEmail is refreshed and the user goes straight to the location-based Stripe
     * or billing-details route, skipping the chooser. activity?.let skips the intent if the
     * fragment has already been detached.
     */
    override fun onGoogleLoginSuccess(token: String) {
        val isIndia = CommonFuctions.IndiaLocation()
        if (CommonFuctions.isUserOTPLogin()) {
            getEmail = CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "")
        } else {
            val loginProfile = CommonFuctions.getLoginProfileDetails()
            if (loginProfile?.email != null) {
                getEmail = loginProfile?.email
            }
        }

        if (isIndia) {
            activity?.let { it ->
                val intent = Intent(it, StripePGSubscription::class.java).apply {
                    putExtra("from", false)
                    putExtra("profileNumber", profileNumber)
                    putExtra("subscriptionType", subscriptionType)
                    putExtra("price", price)
                    putExtra("pageName",pageName)
                    putExtra(
                        "extra_return_to_coupled_landing",
                        returnToCoupledLanding,
                    )
                }
                startActivity(intent)
            }
        } else {
            openBillingBottomSheet(profileNumber!!, subscriptionType, price!!)
        }
    }

    /**
     * The order body has this shape: email, is_india, product_type "PLAN" and merchant
     * "android_play", plus order_data holding plan_type "new" and plan_data. plan_data carries
     * duration (subscriptionType), amount (price), a currency matching the location, and
     * profile_limit (profileNumber). The request is enqueued, and Retrofit delivers the callbacks
     * on the main thread.
     */
    private fun getPaymentCreateOrderApi() {
        val email: String? = if (CommonFuctions.isUserOTPLogin()) {
            CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "")
        } else {
            val loginProfile = CommonFuctions.getLoginProfileDetails()
            loginProfile?.email
        }

        val isIndia =
            CommonFuctions.IndiaLocation()

        Log.d("IS_INDIA_VALUE", "Is India: $isIndia")

        val orderJson = JsonObject().apply {
            addProperty("email", email)
            addProperty("is_india", isIndia)
            addProperty("product_type", "PLAN")
            addProperty("merchant", "android_play")
        }
        val subscriptionJson = JsonObject().apply {
            addProperty("plan_type", "new")
            add("plan_data", JsonObject().apply {
                addProperty("name", "App subscription")
                addProperty("duration", subscriptionType)
                addProperty("amount", price)
                addProperty("currency", if (isIndia) "INR" else "USD")
                addProperty("profile_limit", profileNumber)
            })
        }
        orderJson.add("order_data", subscriptionJson)

        Log.d("PAYMENT_JUST_REQ_CHECK", "getPaymentServerApiData: " + orderJson)
        val apiService = RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)
        apiService.initiatePaymentOrder(orderJson)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // The body is reparsed with org.json. getInt, getBoolean and getString throw
                    // if status, success or message is missing. The flow continues only when
                    // status is 200 and success is true.
                    if (response.isSuccessful) {
                        val jsonObject = response.body()
                        val mainObject = JSONObject(jsonObject.toString())

                        val statusCode = mainObject.getInt("status")
                        val success = mainObject.getBoolean("success")
                        val message = mainObject.getString("message")
                        Log.d("SUB_PAYMENT_RESPONSE", "onResponse1: $jsonObject")
                        if (statusCode == 200 && success) {
                            val responseData = mainObject.getJSONObject("response")
                            Log.d("SUB_PAYMENT_RESPONSE_DATA", "onResponse1: $responseData")
                            Log.d("SUB_PAYMENT_RESPONSE", "onResponse1: $responseData")
                            // The server's order_id and product_identifier become the Play product
                            // and order reference passed to launch.
                            orderId = responseData.getString("order_id")
                            subId = responseData.getString("product_identifier")
                            Log.d("SUB_PAYMENT_RESPONSE", "onResponse1: $orderId")
                            Log.d("SUB_PAYMENT_RESPONSE", "onResponse1: $subId")
                            productId = subId
                            productOrderId = orderId
                            Log.d("SUB_ID", "onResponse: $subId")
                            // If Play already reports a subscription to this product, the user is
                            // told to choose another plan. Otherwise the billing flow starts, and
                            // its result arrives in onPurchasesUpdated.
                            if (subscriptionBilling.isSubscribed(subId)) {
                                Toast.makeText(
                                    activity,
                                    getString(R.string.subscription_to_this_plan_already_exists_please_choose_another_plan),
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                subscriptionBilling.launch(activity, subId, productOrderId)
                            }
                        }
                    }
                }

                // A network failure is only logged, and the sheet stays open.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Log.d("Failur", "onFailure: " + t.message)
                }

            })
    }

    /**
     * Ignored once the fragment is detached, because the branches need a context and string
     * resources. An OK result walks every purchase: pending ones only toast, purchased ones are
     * tracked and sent for verification. Cancelled, already-owned and other codes each map to a
     * toast.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        if (!isAdded) return
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    Toast.makeText(
                        context,
                        "Payment is pending",
                        Toast.LENGTH_LONG
                    ).show()
                } else if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

                    // Track the activation once Google reports the purchase
                    val mixpanel = Application.getMixpanel()
                    val props = org.json.JSONObject().apply {
                        put("pageType", "Subscription")
                        put("product",subscriptionType)
                        put("merchant", "AndroidPlay")
                        put("source",pageName)
                    }
                    mixpanel.track("Subscription Activation", props)
                    Log.d("MixpanelTracking", "Event 'Subscription Activation' sent with props: $props")

                    // A purchase the helper cannot resolve is skipped with continue, so nothing is
                    // sent to the backend for it. The activation event above has already been
                    // tracked by then.
                    val resolvedPurchase = subscriptionBilling.resolvePurchase(purchase)
                        ?: continue
                    // The token is the key for the backend verification, allowRetry and
                    // acknowledgement.
                    val token = purchase.purchaseToken
                    val resolvedProductId = resolvedPurchase.productId
                    val resolvedOrderId = resolvedPurchase.orderId
                    //send to backend
                    orderUpdateApi(
                        token,
                        resolvedProductId,
                        resolvedOrderId
                    )

                    val isAutoRenewing = purchase.isAutoRenewing
                    val purchaseTimeMillis = purchase.purchaseTime  // in milliseconds
                    val purchaseDate = Date(purchaseTimeMillis)
                    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val formattedDate = formatter.format(purchaseDate)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(
                context,
                getString(R.string.payment_cancelled),
                Toast.LENGTH_SHORT
            ).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Toast.makeText(
                context,
                getString(R.string.subscription_to_this_plan_already_exists_please_choose_another_plan),
                Toast.LENGTH_LONG
            ).show()
        } else {
            // Handle any other error codes.
            Toast.makeText(
                context,
                getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Asks the billing helper to pick up pending purchases each time the sheet resumes, for
     * example after returning from the Play purchase screen.
     */
    override fun onResume() {
        super.onResume()
        if (::subscriptionBilling.isInitialized) {
            subscriptionBilling.resumePendingPurchases()
        }
    }

    /**
     * Closes the billing connection before the fragment is torn down. The isInitialized guard
     * keeps this from throwing if the helper was never created.
     */
    override fun onDestroy() {
        if (::subscriptionBilling.isInitialized) {
            subscriptionBilling.endConnection()
        }
        super.onDestroy()
    }

    /**
     * Backend verification comes before acknowledgement. Every failed step (transport, HTTP, body
     * or status) calls allowRetry(token) so the helper can process the same purchase again. Only a
     * verified and acknowledged purchase opens the success screen.
     */
    private fun orderUpdateApi(token: String, productId: String, orderId: String) {
        val apiServiceGooglePlay =
            RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)
        val orderJson = JsonObject().apply {
            addProperty("purchaseToken", token)
            addProperty("productId", productId)
            addProperty("orderId", orderId)
        }
        apiServiceGooglePlay.googlePlayPaymentOrder(orderJson)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // A result arriving after the fragment is detached is dropped, because
                    // getString and context need an attached fragment.
                    if (!isAdded) {
                        return
                    }
                    if (!response.isSuccessful || response.body() == null) {
                        subscriptionBilling.allowRetry(token)
                        Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        return
                    }

                    // runCatching turns a parse error into false. optInt returns 0 for a missing
                    // or non-numeric status. So {"status":200} passes, while {"status":"ok"} fails
                    // and allows a retry.
                    val isSuccess = runCatching { JSONObject(response.body().toString()).optInt("status") == 200 }
                        .getOrDefault(false)
                    if (!isSuccess) {
                        subscriptionBilling.allowRetry(token)
                        Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        return
                    }

                    // The acknowledgement callback can arrive later than the server response, so
                    // it checks isAdded again before touching the UI.
                    subscriptionBilling.acknowledgeVerifiedPurchase(token) { acknowledged, errorMessage ->
                        if (!isAdded) {
                            return@acknowledgeVerifiedPurchase
                        }
                        if (!acknowledged) {
                            Log.e("Billing", "Subscription acknowledgement failed: $errorMessage")
                            Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                            return@acknowledgeVerifiedPurchase
                        }

                        startActivity(
                            SubscriptionPaymentSuccessActivity.createIntent(
                                requireContext(),
                                returnToCoupledLanding = returnToCoupledLanding,
                            )
                        )
                        // dismissAllowingStateLoss is used because this callback can run after the
                        // host has saved its state, when a plain dismiss would throw.
                        dismissAllowingStateLoss()
                    }
                }

                // A transport failure also releases the token for retry, but shows no message.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    subscriptionBilling.allowRetry(token)
                    Log.d("API_CALL_FAILURE", "onFailure: " + t.message)
                }
            })
    }

    private fun updateDiscountIfReady() {
        val strikeYearly = strikeYearlyAmount
        if (strikeYearly != null) {
            strikeYearly
        }
    }

    /**
     * Strike and actual prices come from the default shared preferences. Zero means a value is
     * missing, so the method returns early and leaves the strike labels as they are. The discount
     * is (strike − price) / strike × 100, truncated by toInt. For example, strike 2000 and price
     * 1500 give 25, shown as "Save 25%". Strike 1500 and price 1000 give 33.33, shown as "33%".
     */
    private fun showAmount(price: String) {
        val monthlyStrike = commonsharedPreferences.getFloat("LAST_MONTHLY_STRIKE", 0f)
        val yearlyStrike = commonsharedPreferences.getFloat("LAST_YEARLY_STRIKE", 0f)
        val monthlyActual = commonsharedPreferences.getFloat("LAST_MONTHLY_PRICE", 0f)
        val yearlyActual = commonsharedPreferences.getFloat("LAST_YEARLY_PRICE", 0f)

        if (monthlyStrike == 0f) return
        if (yearlyStrike == 0f) return

        val yearlyDiscount = ((yearlyStrike - price.toFloat()) / yearlyStrike) * 100

        Log.d("CHECK_DISCOUNT", "" + yearlyDiscount)
        Log.d("CHECK_DISCOUNT", "strike " + yearlyStrike)
        Log.d("CHECK_DISCOUNT", "year " + yearlyActual)
        Log.d("CHECK_DISCOUNT", "year price " + price)


        // The floats print with a decimal, so 2000f shows as "$2000.0". The strike-through flag is
        // OR'd in, which keeps the view's existing paint flags.
        binding.monthlyDiscountPrice.apply {
            text = currencySymbol + monthlyStrike
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }


        binding.yearlyDiscountPrice.apply {
            text = currencySymbol + yearlyStrike
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // A zero discount clears the save label instead of showing "0%".
        if (yearlyDiscount == 0f) {
            binding.yearlySave.text = ""
        } else {
            binding.yearlySave.text = getString(R.string.save) + " " + yearlyDiscount.toInt() + "%"
            Log.d("CHECK_DISCOUNT", "" + yearlyDiscount.toInt() + "%")
        }


    }
}
