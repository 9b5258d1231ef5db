/*
 * Shows a full-screen offer sheet that loads plan content from the server, renders it, and sends
 * the user into one of two payment paths when they subscribe. A logged-out user is sent to the
 * login sheet. A logged-in user picks a path. The card path opens StripePGSubscription in India,
 * or UserBillingDetailsBottomSheet elsewhere. The Google Play path creates an order on the payment
 * server, then launches PlaySubscriptionBilling with the offer's google_play key. Play results
 * come back through onPurchasesUpdated, which posts the purchase token to the server, acknowledges
 * it only after the server confirms, then opens the success screen. The offer fields written by
 * setupOfferPaymentData are shared state that every payment path reads, so they are null until the
 * offer response has been applied.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentOfferPaymentBottomSheetBinding
import com.sellara.valmevo.databinding.OfferPaymentPageItemBinding
import com.sellara.valmevo.newDashBoard.bottomSheets.GoogleLoginListener
import com.sellara.valmevo.newDashBoard.bottomSheets.LoginDropDownBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.UserBillingDetailsBottomSheet
import com.sellara.valmevo.newDashBoard.newPaymentMethod.PlaySubscriptionBilling
import com.sellara.valmevo.newDashBoard.newPaymentMethod.StripePGSubscription
import com.sellara.valmevo.newDashBoard.newPaymentMethod.SubscriptionOpenGate
import com.sellara.valmevo.newDashBoard.newPaymentMethod.SubscriptionPaymentSuccessActivity
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own listener for three things: Google login results from the login sheet, Play
 * Billing purchase updates, and its button clicks. As a GatedSheet, it lets SubscriptionOpenGate
 * decide whether it may open.
 */
class OfferPaymentBottomSheet : BottomSheetDialogFragment(), GoogleLoginListener,
    PurchasesUpdatedListener,
    View.OnClickListener, SubscriptionOpenGate.GatedSheet {

    /**
     * Set in onCreateView and cleared in onDestroyView. The non-null binding getter below throws
     * if used outside that window.
     */
    private var _binding: FragmentOfferPaymentBottomSheetBinding? = null
    /**
     * Passed to SubscriptionOpenGate in show() to choose whether a popup appears when opening is
     * blocked.
     */
    override var showProcessingPopupWhenBlocked: Boolean = true

    // region ================ Offer Plan Information ================
    private var offerPlanPrice: String? = null
    /**
     * Set in setupOfferPaymentData and passed as the profile limit to Stripe, billing details and
     * the order request; defaults to "0" when the response omits it.
     */
    private var offerPlanProfileNumber: String? = null
    /**
     * Holds the response's subscriptionType, which defaults to "yearly", and is sent as both the
     * subscription type and the order duration.
     */
    private var offerPlanDuration: String? = null
    private var offerInrPrice: String? = null
    private var offerUsdPrice: String? = null

    /**
     * The response's google_play value, or "" when it is absent. It becomes both subId and
     * productId for the Play purchase.
     */
    private var googlePlayKey: String? = null
    // endregion

    // region ================ View Binding ================
    private val binding: FragmentOfferPaymentBottomSheetBinding get() = _binding!!
    // endregion

    private var isIndia : Boolean = false
    /**
     * Default preferences from CommonFuctions; the Google login response token is stored here
     * under "TOKEN".
     */
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var signInClient: GoogleSignInClient
    /**
     * Read only for "FCM_TOKEN" when building the Google login request.
     */
    private lateinit var loginPreference: SharedPreferences
    private lateinit var preferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor

    /**
     * Created at the end of onViewCreated with this sheet as its PurchasesUpdatedListener.
     * Lifecycle methods check isInitialized before touching it.
     */
    private lateinit var subscriptionBilling: PlaySubscriptionBilling
    /**
     * subId and productId are both copied from googlePlayKey, and productOrderId from the server's
     * order_id, once an order is created.
     */
    private var subId = ""
    private var productId = ""
    private var productOrderId = ""
    /**
     * Replaced in onViewCreated by "₹" for India, and used as the prefix of the footer price.
     */
    private var currencySymbol = "$"

    /**
     * The parent show() runs only inside the gate's lambda, so the gate decides whether the sheet
     * actually appears.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        SubscriptionOpenGate.open(
            manager = manager,
            showPopupWhenBlocked = showProcessingPopupWhenBlocked,
        ) {
            super.show(manager, tag)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with attachToRoot false, because the dialog fragment attaches the returned root
        // itself.
        _binding = FragmentOfferPaymentBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Stretches the sheet's container to full height once the view is attached. If the parent
        // is not a ViewGroup, the layout is left alone.
        val parent = requireView().parent as? ViewGroup ?: return
        val layoutParams = parent.layoutParams
        layoutParams.height =
            ConstraintLayout.LayoutParams.MATCH_PARENT
    }


    /**
     * Starts expanded, with a peek height equal to the screen height and the collapsed state
     * skipped. With isHideable false, the sheet cannot be dragged down to hidden, so the close
     * button is the in-sheet way out.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Set the initial state to EXPANDED to start fullscreen
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.peekHeight = resources.displayMetrics.heightPixels
        dialog.behavior.skipCollapsed = true
        dialog.behavior.isHideable = false
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.window

        // ==== Location Check ====
        isIndia = CommonFuctions.IndiaLocation()
        currencySymbol = if (isIndia) "₹" else "$"

        // ==== Shared Preferences ====
        sharedPreferences = CommonFuctions.getDefaultSharePreference()
        loginPreference = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        // Opens the private preference file; preferences and editor are prepared here.
        preferences = requireActivity().getSharedPreferences(
            "com.sellara.valmevo.PREFERENCE_FILE_KEY",
            Context.MODE_PRIVATE
        )
        editor = preferences.edit()

        // ==== Sign-In Client ====
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        // Built with default sign-in options plus an email request.
        signInClient = GoogleSignIn.getClient(requireActivity(), signInOptions)

        // ==== Listeners ====
        binding.closeBtn.setOnClickListener(this)
        binding.subscribeBtn.setOnClickListener(this)

        // ==== API Call ====
        getOfferPaymentDataApi()

        // Created after the offer request is enqueued. Callbacks arrive on the main thread after
        // this method returns, so the billing object exists by the time any purchase flow can
        // start.
        subscriptionBilling = PlaySubscriptionBilling(requireContext(), this)
    }

    /**
     * The connection is closed only if onViewCreated got as far as creating the billing object.
     * This happens before the binding is cleared.
     */
    override fun onDestroyView() {
        if (::subscriptionBilling.isInitialized) {
            subscriptionBilling.endConnection()
        }
        super.onDestroyView()
        // Null out binding to avoid leaks
        _binding = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.subscribeBtn -> {
                // The button is disabled for 100 ms and then re-enabled, so a fast double tap
                // cannot open two choosers or login sheets.
                binding.subscribeBtn.isEnabled = false
                // A logged-in user goes to the payment method chooser; otherwise a toast is shown
                // and the login sheet opens.
                if (CommonFuctions.CheckUserLoginOrNot()) {
                    showChooseSubscriptionTypeBottomSheet()
                } else {
                    Toast.makeText(requireActivity(), getString(R.string.login_for_more_services), Toast.LENGTH_SHORT).show()
                    openLoginBottomSheet(requireActivity())
                }
                binding.subscribeBtn.postDelayed({ binding.subscribeBtn.isEnabled = true }, 100)
            }

            // Restores the activity's bar colors before dismissing, so the host screen gets its
            // normal colors back.
            R.id.closeBtn -> {
                // ==== Status Bar Change ====
                resetStatusBarAndNavigationBarColors()
                dismiss()
            }
        }
    }

    /**
     * Does nothing when the fragment has no activity. requireContext is only reached inside that
     * non-null window block.
     */
    private fun resetStatusBarAndNavigationBarColors() {
        activity?.window?.apply {
            statusBarColor = ContextCompat.getColor(requireContext(), R.color.purple_bg)
            navigationBarColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        }
    }

    /**
     * Shows a separate chooser dialog. The card choice dismisses both the chooser and this sheet.
     * The Google Play choice dismisses only the chooser, keeping this sheet added so the later
     * purchase callbacks, which check isAdded, can still update it.
     */
    private fun showChooseSubscriptionTypeBottomSheet() {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_payment_choise_layout, null)
        val dialog = BottomSheetDialog(requireActivity())
        dialog.setContentView(view)

        // The !! makes a missing card id in the chooser layout fail immediately instead of later.
        val stripeCard = view.findViewById<CardView>(R.id.stripeCard)!!
        val googlePlayCard = view.findViewById<CardView>(R.id.googlePlayCard)!!

        stripeCard.setOnClickListener {
            paymentDetails()
            dialog.dismiss()
            this.dismiss()
        }

        googlePlayCard.setOnClickListener {
            //purchase order api
            getPaymentCreateOrderApi()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Registers this sheet as the login listener so onGoogleLoginSuccess is called here after a
     * successful login.
     */
    private fun openLoginBottomSheet(activity : FragmentActivity) {
        val bottomSheetDialog = LoginDropDownBottomSheet()
        bottomSheetDialog.setGoogleLoginListener(this)
        bottomSheetDialog.show(activity.supportFragmentManager, "paymentBottomSheet")
    }

    // Google Login API
    private fun googleLoginApiData(loginId: GoogleSignInAccount) {
        // Builds the fields with string templates, so a null display name, email or photo URL is
        // sent as the text "null". The FCM token falls back to "123" when none is stored.
        val data = JsonObject().apply {
            addProperty("name", "${loginId.displayName}")
            addProperty("email", "${loginId.email}")
            addProperty("picture", "${loginId.photoUrl}")
            addProperty("fcm_token", loginPreference.getString("FCM_TOKEN", "123"))
        }
        val apiInterface = RetroApiClient.createService(RetrofitApiInterface::class.java)

        apiInterface.googleLoginData(data).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // The sheet's dialog is dismissed as soon as any response arrives, whatever its
                // outcome.
                dialog?.dismiss()
                if (response.isSuccessful) {
                    response.body()?.let {
                        val status = it.get("status").asInt
                        val success = it.get("success").asBoolean
                        val message = it.get("message").asString
                        // The token is saved only when status is 200 and success is true. Any
                        // other body changes nothing except the dismissed dialog.
                        if (status == 200 && success) {
                            val userObj = it.getAsJsonObject("response")
                            val authToken = userObj["token"].asString
                            val isProfiles = userObj["is_profiles"].asBoolean

                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()

                            sharedPreferences.edit { putString("TOKEN", authToken) }
                        }
                    }
                }
            }

            // On a network failure, the throwable's message is shown and the dialog is dismissed.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(activity, "${t.message}", Toast.LENGTH_SHORT).show()
                dialog?.dismiss()
            }
        })
    }

    /**
     * Only request code 101 with RESULT_OK is handled. The dialog is shown again while the
     * signed-in account is resolved and sent to the login API.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                dialog?.show()
                try {
                    // getResult throws ApiException when sign-in failed; the catch below dismisses
                    // the dialog in that case.
                    val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)!!
                    account?.let { googleLoginApiData(it) } ?: run {
                        dialog?.dismiss()
                    }
                } catch (e: ApiException) {
                    dialog?.dismiss()
                }
            }
        }
    }

    // Open Payment Bottom sheet after successfully login to application
    override fun onGoogleLoginSuccess(token: String) {
        // The token argument is not read. Routing uses the stored offer fields in the same way as
        // paymentDetails, except that this sheet is not dismissed here.
        if (isIndia) {
            activity?.let {
                val intent = Intent(it, StripePGSubscription::class.java)
                intent.putExtra("from", false)
                intent.putExtra("profileNumber", offerPlanProfileNumber)
                intent.putExtra("subscriptionType" , offerPlanDuration)
                intent.putExtra("price" , offerPlanPrice)
                startActivity(intent)
            }
        } else {
            // The !! calls require the offer response to have been applied; otherwise they throw.
            openBillingBottomSheet(offerPlanProfileNumber!!, offerPlanDuration!!, offerPlanPrice!!)
        }
    }

    /**
     * Checks login again because it is reached from the chooser. The India path starts Stripe and
     * dismisses this sheet; elsewhere it opens the billing details sheet, and a logged-out user
     * gets the login sheet.
     */
    private fun paymentDetails() {
        if (CommonFuctions.CheckUserLoginOrNot()) {
            if (isIndia) {
                val intent = Intent(requireActivity(), StripePGSubscription::class.java)
                intent.putExtra("from", false)
                intent.putExtra("profileNumber", offerPlanProfileNumber)
                intent.putExtra("subscriptionType" , offerPlanDuration)
                intent.putExtra("price" , offerPlanPrice)
                startActivity(intent)
                this.dismiss()
            } else {
                openBillingBottomSheet(offerPlanProfileNumber!!, offerPlanDuration!!, offerPlanPrice!!)
            }
        } else {
            openLoginBottomSheet(requireActivity())
        }
    }

    /**
     * Passes the plan as three string arguments and shows the billing sheet on the parent fragment
     * manager, so it can outlive this sheet's dismissal.
     */
    private fun openBillingBottomSheet(profileNumber: String, subscriptionType: String, price: String) {
        Log.d("PAYMENT_JUST_REQ_CHECK", "openBillingBottomSheet: profileNumber: $profileNumber, subscriptionType: $subscriptionType, price: $price")
        val bottomSheet = UserBillingDetailsBottomSheet()
        val bundle = Bundle()
        bundle.putString("profileNumber", profileNumber)
        bundle.putString("subscriptionType", subscriptionType)
        bundle.putString("price", price)
        bottomSheet.arguments = bundle
        bottomSheet.show(parentFragmentManager, "userBillingDetailsBottomSheet")
    }

    /**
     * Called by Play Billing. The isAdded check stops toasts and server calls once this sheet is
     * detached.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchase: MutableList<Purchase>?
    ) {

        // ✅ if sheet is NOT attached → don't touch UI
        if (!isAdded) return

        // Only an OK result with a non-null list reaches this branch, and each purchase in the
        // list is handled on its own. PENDING purchases only show a toast, while PURCHASED ones
        // are sent to the server.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {
            for (pp in purchase) {
                if (pp.purchaseState == Purchase.PurchaseState.PENDING) {
                    Toast.makeText(context, "Payment is pending", Toast.LENGTH_LONG).show()
                } else if (pp.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // When resolvePurchase returns null, that purchase is skipped and the loop
                    // moves on to the next one.
                    val purchaseContext = subscriptionBilling.resolvePurchase(pp) ?: continue

                    val token = pp.purchaseToken
                    // The server call has to succeed before acknowledgement; see orderUpdateApi.
                    orderUpdateApi(token, purchaseContext.productId, purchaseContext.orderId)

                    // Optional: convert epoch to date string (safe)
                    val isAutoRenewing = pp.isAutoRenewing
                    val purchaseTime = pp.purchaseTime
                    val date = Date(purchaseTime)
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val date1 = format.format(date)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Each non-OK code gets its own message: cancel, already owned, or a generic error for
            // everything else.
            Toast.makeText(context, getString(R.string.payment_cancelled), Toast.LENGTH_SHORT).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Toast.makeText(context, getString(R.string.subscription_to_this_plan_already_exists_please_choose_another_plan), Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks the billing object to pick up purchases still pending, for example after returning from
     * the Play purchase screen.
     */
    override fun onResume() {
        super.onResume()
        if (::subscriptionBilling.isInitialized) {
            subscriptionBilling.resumePendingPurchases()
        }
    }

    /**
     * Sends token, product id and order id to the payment service. The purchase is acknowledged
     * only after an HTTP success whose body parses to status 200. Every other outcome calls
     * allowRetry with the token so it can be processed again.
     */
    private fun orderUpdateApi(purchaseToken: String, productId: String, orderId: String) {

        val jsonObject = JsonObject()
        jsonObject.addProperty("purchaseToken", purchaseToken)
        jsonObject.addProperty("productId", productId)
        jsonObject.addProperty("orderId", orderId)

        val retroApiClient = RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)
        retroApiClient.googlePlayPaymentOrder(jsonObject).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // When the sheet is already detached, this returns before allowRetry is reached.
                if (!isAdded) return

                if (response.isSuccessful) {
                    val apiResponse = response.body()
                    if (apiResponse != null) {
                        // runCatching turns a body that cannot be parsed into false, which sends
                        // it down the retry path.
                        val responseStatus = runCatching {
                            JSONObject(apiResponse.toString()).optInt("status") == 200
                        }.getOrDefault(false)

                        if (responseStatus) {
                            // The acknowledgement callback checks isAdded again, because it can
                            // arrive after the sheet is gone.
                            subscriptionBilling.acknowledgeVerifiedPurchase(purchaseToken) { acknowledged, message ->
                                if (!isAdded) return@acknowledgeVerifiedPurchase

                                if (!acknowledged) {
                                    Log.e("Billing", "Subscription acknowledgement failed: $message")
                                    Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                                    return@acknowledgeVerifiedPurchase
                                }

                                startActivity(SubscriptionPaymentSuccessActivity.createIntent(requireContext()))
                                // Allowing state loss lets the dismissal go ahead even if the
                                // callback lands after the activity saved its state.
                                dismissAllowingStateLoss()
                            }
                            // Returning here skips the shared retry and error toast below.
                            return
                        }
                    }
                }

                subscriptionBilling.allowRetry(purchaseToken)
                Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // A network failure also allows a retry, but only logs the error and shows no
                // toast.
                subscriptionBilling.allowRetry(purchaseToken)
                Log.d("API_CALL_FAILURE", "onFailure: ${t.message}")
            }
        })
    }

    /**
     * Sends the order request; email comes from "user_email_otp" for OTP logins or from the login
     * profile. For example, outside India the plan_data is the offer duration and amount with
     * currency "USD" and the profile limit, nested under order_data with plan_type "new".
     */
    private fun getPaymentCreateOrderApi() {
        val email = if (CommonFuctions.isUserOTPLogin()) {
            val defaultSharePreference = CommonFuctions.getDefaultSharePreference()
            defaultSharePreference.getString("user_email_otp", "")
        } else {
            CommonFuctions.getLoginProfileDetails()?.email
        }

        // Location is checked again here instead of reading isIndia, and this fresh value sets
        // both is_india and the currency.
        val isLocationInIndia = CommonFuctions.IndiaLocation()
        Log.d("IS_INDIA_VALUE", "Is India: $isLocationInIndia")
        val jsonObject = JsonObject()
        jsonObject.addProperty("email", email)
        jsonObject.addProperty("is_india", isLocationInIndia)
        jsonObject.addProperty("product_type", "PLAN")
        jsonObject.addProperty("merchant", "android_play")

        val orderDataObject = JsonObject()
        orderDataObject.addProperty("plan_type", "new")

        val planDataObject = JsonObject()
        planDataObject.addProperty("name", "App subscription")
        planDataObject.addProperty("duration", offerPlanDuration)
        planDataObject.addProperty("amount", offerPlanPrice)
        planDataObject.addProperty("currency", if (isLocationInIndia) "INR" else "USD")
        planDataObject.addProperty("profile_limit", offerPlanProfileNumber)

        orderDataObject.add("plan_data", planDataObject)
        jsonObject.add("order_data", orderDataObject)

        Log.d("PAYMENT_JUST_REQ_CHECK", "getPaymentServerApiData: $jsonObject")
        val apiInterface = RetroApiClient.createPaymentService(RetrofitApiInterface::class.java) as RetrofitApiInterface
        val call1: Call<JsonObject> = apiInterface.initiatePaymentOrder(jsonObject)
        call1.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    val myResponse = response.body() //get the response
                    // The body is re-parsed as org.json from its string form. status, success and
                    // message are required keys.
                    val jsonObject1 = JSONObject("$myResponse")
                    val status = jsonObject1.getInt("status")
                    val success = jsonObject1.getBoolean("success")
                    val message = jsonObject1.getString("message")
                    Log.d("SUB_PAYMENT_RESPONSE", "onResponse1: $myResponse")
                    if (status == 200 && success) {
                        val responseObject = jsonObject1.getJSONObject("response")
                        Log.d("SUB_PAYMENT_RESPONSE", "onResponse1: $responseObject")
                        // order_id becomes productOrderId for the Play launch. product_identifier
                        // is only logged, and the Play product id comes from googlePlayKey
                        // instead.
                        val orderId = responseObject.getString("order_id")
                        val productIdentifier = responseObject.getString("product_identifier")
                        Log.d("SUB_PAYMENT_RESPONSE", "onResponse1: $orderId")
                        Log.d("SUB_PAYMENT_RESPONSE", "onResponse1: $productIdentifier")
                        subId = googlePlayKey.toString()
                        productId = googlePlayKey.toString()
                        productOrderId = orderId

                        // If the user is already subscribed to this product, a toast is shown
                        // instead of a launch; otherwise the Play flow starts with the server
                        // order id.
                        if (subscriptionBilling.isSubscribed(subId)) {
                            Toast.makeText(activity, getString(R.string.subscription_to_this_plan_already_exists_please_choose_another_plan), Toast.LENGTH_LONG).show()
                        } else {
                            subscriptionBilling.launch(activity, subId, productOrderId)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            }
        })
    }

    // API Call
    private fun getOfferPaymentDataApi() {

        // Start show progress view
        binding.loader.visibility = View.VISIBLE

        // The loader was shown just before this. The request body is {"type":"content"}. The
        // loader is hidden only when a body arrives or the call fails, so an unsuccessful HTTP
        // response leaves it visible.
        val apiInterface = RetroApiClient.createService(RetrofitApiInterface::class.java)
        val data = JsonObject().apply {
            addProperty("type", "content")
        }
        apiInterface.getOfferPaymentApi(data).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Log response
                Log.d("OFFER_PAYMENT_RESPONSE", "${response.body()}")
                // Only a successful response with a body fills the views; the "response" object
                // inside it is then required by the !! below.
                if (response.isSuccessful) {
                    response.body()?.let { it ->
                        // Get response object
                        val data = it.getAsJsonObject("response")
                        // Hide loader
                        binding.loader.visibility = View.GONE
                        // Set data to views
                        setupOfferPaymentData(data!!)
                    }
                }
            }

            // On a network failure, the error is shown and the loader is hidden, leaving the plan
            // fields null.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(activity, "Error: ${t.message}", Toast.LENGTH_SHORT).show()
                binding.loader.visibility = View.GONE
            }
        })
    }

    /**
     * Reads each section with a fallback for any missing key, stores the plan fields that the
     * payment paths use, fills the views, adds one row per component, and finally sets the price
     * and the footer.
     */
    private fun setupOfferPaymentData(responseObject: JsonObject) {

        // imageView section
        val imageViewObject = responseObject.getAsJsonObject("imageView")
        // A missing imageView object or key gives "", which skips the image load below.
        val imageUrl = imageViewObject?.get("imageUrl")?.asString ?: ""
        val iconUrl = imageViewObject?.get("iconUrl")?.asString ?: ""

        // textView section
        val textViewObject = responseObject.getAsJsonObject("textView")
        val text = textViewObject?.get("text")?.asString ?: ""
        val description = responseObject.get("description")?.asString ?: ""
        val labelText = responseObject.get("labelText")?.asString ?: ""
        // The fallback footer is a template; its {{price}} token is replaced at the end of this
        // method.
        val footerText = responseObject.get("footerText")?.asString ?: "Only {{price}}/Month"
        val offerPrice = responseObject.get("offerPrice")?.asString ?: ""

        // Plan information
        val profileNumber = responseObject.get("profileNumber")?.asString ?: "0"
        // The fallbacks are "yearly" for the type, "0.00" for both prices and "" for the Play key.
        // Missing fields therefore still produce values, not nulls.
        val subscriptionType = responseObject.get("subscriptionType")?.asString ?: "yearly"
        val inrPrice = responseObject.get("inrPrice")?.asString ?: "0.00"
        val usdPrice = responseObject.get("usdPrice")?.asString ?: "0.00"
        val googlePlay = responseObject.get("google_play")?.asString ?: ""

        // button section
        val buttonObject = responseObject.getAsJsonObject("button")
        val buttonText = buttonObject?.get("text")?.asString ?: "Subscribe"

        // pricing section
        val pricingObject = responseObject.getAsJsonObject("pricing")
        pricingObject?.let {
            // Yearly
            val yearlyObject = it.getAsJsonObject("yearly")
            yearlyObject?.apply {
                val yearlyText = get("text")?.asString ?: ""
                val yearlyProfiles = get("profiles")?.asString ?: ""
                val yearlyInrPrice = get("inr_price")?.asString ?: ""
                val yearlyInrStrike = get("inr_strike_price")?.asString ?: ""
                val yearlyUsdPrice = get("usd_price")?.asString ?: ""
                val yearlyUsdStrike = get("usd_strike_price")?.asString ?: ""
                val yearlyGoogle = get("google_play")?.asString ?: ""
            }

            // Monthly
            val monthlyObject = it.getAsJsonObject("monthly")
            monthlyObject?.apply {
                val monthlyText = get("text")?.asString ?: ""
                val monthlyProfiles = get("profiles")?.asString ?: ""
                val monthlyInrPrice = get("inr_price")?.asString ?: ""
                val monthlyInrStrike = get("inr_strike_price")?.asString ?: ""
                val monthlyUsdPrice = get("usd_price")?.asString ?: ""
                val monthlyUsdStrike = get("usd_strike_price")?.asString ?: ""
                val monthlyGoogle = get("google_play")?.asString ?: ""
            }
        }

        // Set data

        offerPlanDuration = subscriptionType
        offerInrPrice = inrPrice
        offerUsdPrice = usdPrice
        offerPlanProfileNumber = profileNumber
        // An absent google_play gives "", which later becomes the subscription id passed to Play.
        googlePlayKey = googlePlay


        // ImageView
        if (imageUrl.isNotEmpty()) {
            // Glide.with(this) ties the load to this fragment's lifecycle.
            Glide.with(this).load(imageUrl).into(binding.imageView)
        }

        // Icon image view
        if (iconUrl.isNotEmpty()) {
        }

        // TextView
        binding.textView.text = text

        // Button
        binding.subscribeBtn.text = buttonText

        // Array<Component>
        val jsonArray = responseObject.getAsJsonArray("components")
        // Each non-null element is turned into a new item row, inflated without attaching and then
        // added to componentsContainer in response order.
        jsonArray?.let {
            for (i in 0 until it.size()) {
                val jsonObject = it[i]?.asJsonObject
                jsonObject?.let { obj ->
                    val checkImage = obj.get("checkImage")?.asString ?: ""
                    val smallImage = obj.get("smallImage")?.asString ?: ""
                    // A missing heading or description falls back to the built-in offer text.
                    val heading = obj.get("heading")?.asString ?: "A special offer just for you"
                    val descriptionComponent = obj.get("description")?.asString ?: "Grab it before it's gone! Enjoy this exclusive deal now"

                    // Inflate a new item view for this component
                    val componentContainer = OfferPaymentPageItemBinding.inflate(layoutInflater, binding.componentsContainer, false)

                    // Each image is loaded only when its URL is non-empty; otherwise the item
                    // keeps its layout default.
                    if (checkImage.isNotEmpty()) {
                        Glide.with(this)
                            .load(checkImage)
                            .into(componentContainer.checkImageView)
                    }
                    if (smallImage.isNotEmpty()) {
                        Glide.with(this)
                            .load(smallImage)
                            .into(componentContainer.smallImageView)
                    }

                    componentContainer.headingTextView.text = heading
                    componentContainer.descriptionTextView.text = descriptionComponent

                    // Add the item's root view to the components container
                    binding.componentsContainer.addView(componentContainer.root)
                }
            }
        }

        // Update offer price and footer with the currency symbol prefix
        offerPlanPrice = if (isIndia) inrPrice else usdPrice
        // Every {{price}} token is replaced by the symbol and the chosen price. For example, in
        // India with inrPrice "499" the default footer becomes "Only ₹499/Month"; elsewhere with
        // usdPrice "5.99" it becomes "Only $5.99/Month".
        val finalFooter = footerText.replace("{{price}}", "$currencySymbol$offerPlanPrice")
        binding.footerTextView.text = finalFooter
    }
}
