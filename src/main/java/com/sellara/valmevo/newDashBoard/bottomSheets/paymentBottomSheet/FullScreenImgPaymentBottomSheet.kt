/*
 * Shows a full-height bottom sheet with a server-supplied offer image, price footer and subscribe
 * button, and routes a subscribe tap either to a checkout screen or to a Play Billing subscription
 * purchase. When the view is created, getOfferPaymentDataApi loads the offer, and its response
 * fills the offer fields (duration, price, profile count, Play product key) that every later
 * payment path reads, so those paths depend on that call having finished. For Play purchases,
 * getPaymentCreateOrderApi gets an order id from the payment backend and launches billing through
 * PlaySubscriptionBilling. onPurchasesUpdated then passes each purchased item to orderUpdateApi,
 * which acknowledges it only after the backend accepts it. Users who are not logged in are sent to
 * LoginDropDownBottomSheet, which calls back into onGoogleLoginSuccess.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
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
import com.sellara.valmevo.databinding.FragmentFullScreenImgPaymentBottomSheetBinding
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

class FullScreenImgPaymentBottomSheet : BottomSheetDialogFragment(),GoogleLoginListener,
    PurchasesUpdatedListener, View.OnClickListener, SubscriptionOpenGate.GatedSheet{
    /**
     * Passed to SubscriptionOpenGate.open on every show call, so a caller can change it before
     * showing the sheet.
     */
    override var showProcessingPopupWhenBlocked: Boolean = true

    /**
     * super.show runs only inside the lambda given to the gate, so whether and when the sheet
     * appears is left to SubscriptionOpenGate.
     */
    override fun show(manager: androidx.fragment.app.FragmentManager, tag: String?) {
        SubscriptionOpenGate.open(manager, showProcessingPopupWhenBlocked) {
            super.show(manager, tag)
        }
    }
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws because of the non-null assertion.
     */
    private var _binding: FragmentFullScreenImgPaymentBottomSheetBinding? = null
    private val binding get() = _binding!!

    private lateinit var signInClient: GoogleSignInClient
    private lateinit var loginPreference: SharedPreferences
    private lateinit var subscriptionBilling: PlaySubscriptionBilling

    /**
     * These three are set together when the create-order call succeeds; subId and productId both
     * receive googlePlayKey, and productOrderId holds the server's order_id.
     */
    private var subId :String = ""
    private var productId : String = ""
    private var productOrderId : String = ""

    /**
     * The offer fields stay null until setupOfferPaymentData runs, except pageName, which comes
     * from the fragment arguments.
     */
    private var pageName: String? = null
    private var offerPlanPrice: String? = null
    private var offerPlanProfileNumber: String? = null
    private var offerPlanDuration:   String? = null
    private var offerInrPrice:  String? = null
    private var offerUsdPrice:  String? = null
    private var googlePlayKey:  String? = null

    /**
     * Default preferences from CommonFuctions; the Google login flow writes the TOKEN value here.
     */
    private lateinit var sharedPreferences: SharedPreferences

    private lateinit var preferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    /**
     * Set in onViewCreated before the offer request is sent, so setupOfferPaymentData always sees
     * the final value when it picks the INR or USD price.
     */
    private var isIndia: Boolean = false
    private var currencySymbol: String= "$"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFullScreenImgPaymentBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Stretches the sheet's parent container to full height; if the parent is not a ViewGroup or
     * has no layout params, the method returns and the height is left unchanged.
     */
    override fun onStart() {
        super.onStart()
        val layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT
        val params = requireView().parent.run {
            this as? ViewGroup
        }?.layoutParams ?: return
        params.height = layoutHeight
    }

    /**
     * Opens fully expanded with a peek height equal to the screen height (for example 2400 px on a
     * 2400 px-tall display), skips the collapsed state and cannot be hidden by dragging, so the
     * close button is the intended way out.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.behavior.peekHeight = resources.displayMetrics.heightPixels
        bottomSheetDialog.behavior.skipCollapsed = true
        bottomSheetDialog.behavior.isHideable = false
        return bottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only forwarded to StripePGSubscription as an extra.
        pageName = arguments?.getString("pageName")
        val window = activity?.window
        isIndia = CommonFuctions.IndiaLocation()
        currencySymbol = if (isIndia) "₹" else "$"

        val defaultSharePreference = CommonFuctions.getDefaultSharePreference()
        sharedPreferences = defaultSharePreference

        // loginPreference is read for the FCM token sent with the Google login request.
        loginPreference = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        preferences = requireActivity().getSharedPreferences("com.sellara.valmevo.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
        editor = preferences.edit()

        // The client asks for the account's email in addition to the default sign-in scopes.
        val gso: GoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        signInClient = GoogleSignIn.getClient(requireActivity(), gso)

        // Both buttons share this fragment's onClick, which branches on the view id.
        binding.closeBtn.setOnClickListener(this)
        binding.subscribeBtn.setOnClickListener(this)

        // The billing helper is created after the request is queued, but Retrofit posts its
        // callbacks to the main thread, so onViewCreated finishes first.
        getOfferPaymentDataApi()
        subscriptionBilling = PlaySubscriptionBilling(requireContext(),this)

    }


    /**
     * A subscribe tap opens the payment-type chooser for logged-in users and the login sheet
     * otherwise; a close tap restores the bar colours and dismisses.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.subscribeBtn -> {
                // The button stays disabled for 100 ms in both branches, so a fast double tap
                // cannot open two chooser or login sheets.
                binding.subscribeBtn.isEnabled = false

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

                binding.subscribeBtn.postDelayed({
                    binding.subscribeBtn.isEnabled = true
                }, 100)
            }

            R.id.closeBtn -> {
                resetStatusBarAndNavigationBarColors()
                dismiss()
            }
        }
    }

    /**
     * The billing connection is ended before super.onDestroyView and before the binding is
     * cleared; the isInitialized guard covers a view torn down before onViewCreated reached the
     * billing setup.
     */
    override fun onDestroyView() {
        if (this::subscriptionBilling.isInitialized) {
            subscriptionBilling.endConnection()
        }
        super.onDestroyView()
        _binding = null
    }

    /**
     * Skips when the fragment is no longer attached to an activity and has no window.
     */
    private fun resetStatusBarAndNavigationBarColors() {
        val window = activity?.window
        if (window != null) {
            window.statusBarColor =
                ContextCompat.getColor(requireContext(), R.color.purple_bg)
            window.navigationBarColor =
                ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        }
    }


    /**
     * Builds a second, plain BottomSheetDialog on top of this sheet that offers the two payment
     * routes.
     */
    @SuppressLint("InflateParams")
    private fun showChooseSubscriptionTypeBottomSheet() {
        val layoutView = layoutInflater.inflate(R.layout.bottom_sheet_payment_choise_layout, null)
        val bottomSheet = BottomSheetDialog(requireActivity())
        bottomSheet.setContentView(layoutView)

        val stripeCard: CardView = layoutView.findViewById<CardView>(R.id.stripeCard)!!
        val googlePlayCard: CardView = layoutView.findViewById<CardView>(R.id.googlePlayCard)!!

        // The card path dismisses both sheets because paymentDetails either starts an activity or
        // shows a sheet on the parent manager.
        stripeCard.setOnClickListener {
            paymentDetails()
            bottomSheet.dismiss()
            dismiss()
        }

        // Only the chooser is closed here, so this fragment stays added and can handle the
        // purchase result in onPurchasesUpdated and orderUpdateApi, which both return early once
        // it is no longer added.
        googlePlayCard.setOnClickListener {
           getPaymentCreateOrderApi()
            bottomSheet.dismiss()
        }
        bottomSheet.show()
    }

    /**
     * This fragment is registered as the listener, so a successful login comes back through
     * onGoogleLoginSuccess.
     */
    private fun openLoginBottomSheet(context: FragmentActivity) {
        val bottomSheetLoginFragment = LoginDropDownBottomSheet()
        bottomSheetLoginFragment.setGoogleLoginListener(this)
        bottomSheetLoginFragment.show(context.supportFragmentManager, "paymentBottomSheet")
    }

    /**
     * Sends the Google account profile and the stored FCM token to the login endpoint and, on a
     * 200 status with success true, saves the returned token under TOKEN.
     */
    private fun googleLoginApiData(googleLogAcc: GoogleSignInAccount) {
        val body = JsonObject()
        // Kotlin's toString on a null reference yields the text null, so a missing name, email or
        // photo URL is sent as that text rather than left out.
        val name = googleLogAcc.displayName.toString()
        val email = googleLogAcc.email.toString()
        val picture = googleLogAcc.photoUrl.toString()
        body.addProperty("name", name)
        body.addProperty("email", email)
        body.addProperty("picture", picture)
        body.addProperty("fcm_token", loginPreference.getString("FCM_TOKEN", "123"))

        val rai = RetroApiClient.createService(RetrofitApiInterface::class.java)

        rai.googleLoginData(body)
            .enqueue(object : Callback<JsonObject> {
                @SuppressLint("SuspiciousIndentation")
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // The fragment's own dialog, shown in onActivityResult, is dismissed on every
                    // response and in onFailure.
                    dialog?.dismiss()
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            val bodyRes: JsonObject = response.body()!!
                            val status: Int = bodyRes.get("status").asInt
                            val success: Boolean = bodyRes.get("success").asBoolean
                            val message: String = bodyRes.get("message").asString
                            if (status == 200 && success) {
                                val responseRes = bodyRes.getAsJsonObject("response")
                                val token: String = responseRes.get("token").asString
                                val isProfiles: Boolean = responseRes.get("is_profiles").asBoolean

                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                                // Save the value of TOKEN to SharedPreferences
                                val sharedPreferences = sharedPreferences
                                val editor = sharedPreferences.edit()
                                editor.putString("TOKEN", token)
                                editor.apply()
                            }
                        }
                    }
                }


                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Toast.makeText(activity, t.message.toString(), Toast.LENGTH_SHORT)
                        .show()
                    dialog?.dismiss()
                }
            })
    }

    /**
     * Only request code 101 with RESULT_OK is handled; any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The dialog is shown while the account is exchanged with the server, and each exit
            // path below dismisses it again.
            dialog?.show()

            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                val googleLogAcc = task.getResult(ApiException::class.java)!!
                if (googleLogAcc != null) {
                    googleLoginApiData(googleLogAcc)
                } else {
                    dialog?.dismiss()
                }
            } catch (e: ApiException) {
                dialog?.dismiss()
            }
        }
    }

    /**
     * Uses the same routing as paymentDetails, but through activity?.let, so nothing starts if the
     * fragment is detached, and this sheet is not dismissed afterwards.
     */
    override fun onGoogleLoginSuccess(token: String) {
        if (isIndia) {
            activity?.let {
                val intent = Intent(it, StripePGSubscription::class.java)
                intent.putExtra("from", false)
                intent.putExtra("profileNumber", offerPlanProfileNumber)
                intent.putExtra("subscriptionType", offerPlanDuration)
                intent.putExtra("price", offerPlanPrice)
                intent.putExtra("pageName", pageName)
                startActivity(intent)
            }
        } else {
            // The non-null assertions require the offer response to have arrived; before that
            // these fields are null.
            openBillingBottomSheet(
                offerPlanProfileNumber!!, offerPlanDuration!!,offerPlanPrice!!
            )
        }
    }

    /**
     * Logged-in users in India go to StripePGSubscription with the offer extras and from set to
     * false, and this sheet closes. Other logged-in users get the billing-details sheet. Users who
     * are not logged in get the login sheet.
     */
    private fun paymentDetails() {
        if (CommonFuctions.CheckUserLoginOrNot()) {
            if (isIndia) {
                val intent = Intent(requireActivity(), StripePGSubscription::class.java)
                intent.putExtra("from", false)
                intent.putExtra("profileNumber", offerPlanProfileNumber)
                intent.putExtra("subscriptionType", offerPlanDuration)
                intent.putExtra("price", offerPlanPrice)
                intent.putExtra("pageName", pageName)
                startActivity(intent)
                dismiss()
            } else {
                openBillingBottomSheet(
                    offerPlanProfileNumber!!, offerPlanDuration!!,offerPlanPrice!!
                )
            }
        } else {
            openLoginBottomSheet(requireActivity())
        }
    }

    /**
     * Passes the three offer values as string arguments to UserBillingDetailsBottomSheet.
     */
    private fun openBillingBottomSheet(
        profileNumber: String,
        subscriptionType: String,
        price: String
    ) {
        Log.d(
            "PAYMENT_JUST_REQ_CHECK",
            "openBillingBottomSheet: profileNumber: $profileNumber, subscriptionType: $subscriptionType, price: $price"
        )


        val bottomSheetFragment = UserBillingDetailsBottomSheet()
        val bundle = Bundle().apply {
                putString("profileNumber",profileNumber)
                putString("subscriptionType",subscriptionType)
                putString("price",price)
            }
            bottomSheetFragment.arguments = bundle

        // It is shown on the manager that holds this sheet, not on this sheet's child manager, so
        // the dismiss that follows on the card path does not remove it along with this one.
        bottomSheetFragment.show(
            parentFragmentManager,
            "userBillingDetailsBottomSheet"
        )
    }

    /**
     * Play Billing result callback. Any non-OK code or a null list ends in one toast chosen by the
     * code, and each PURCHASED item is then verified with the backend.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // The result can arrive after the sheet is gone, and getString and the later API callbacks
        // need an attached fragment.
        if (!isAdded) return

        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Toast.makeText(context,getString(R.string.payment_cancelled), Toast.LENGTH_SHORT).show()
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                Toast.makeText(
                    context,
                    getString(R.string.subscription_to_this_plan_already_exists_please_choose_another_plan), Toast.LENGTH_LONG
                ).show()
            } else {
                Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
            return
        }

        // For example, an OK result holding one PURCHASED item leads to one orderUpdateApi call.
        // PENDING items only show a toast, and other states are passed over.
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                Toast.makeText(context, "Payment is pending", Toast.LENGTH_LONG).show()
            } else if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // When the helper cannot resolve a purchase into a product and order id, that
                // purchase is skipped and the loop continues with the next one.
                val resolved = subscriptionBilling.resolvePurchase(purchase) ?: continue
                val purchaseToken = purchase.purchaseToken
                orderUpdateApi(purchaseToken, resolved.productId, resolved.orderId)
                val isAutoRenewing = purchase.isAutoRenewing
                val purchaseTime = purchase.purchaseTime
                val purchaseDate = Date(purchaseTime)
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val formattedDate = sdf.format(purchaseDate)
            }
        }
    }


    /**
     * Lets the billing helper pick up purchases still waiting for handling each time the sheet
     * comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()

        if (this::subscriptionBilling.isInitialized) {
            subscriptionBilling.resumePendingPurchases()
        }
    }

    /**
     * Sends the Play purchase token, product id and order id to the payment backend. The purchase
     * is acknowledged only on backend success; otherwise the token goes back to allowRetry.
     */
    private fun orderUpdateApi(purchaseToken: String,productId: String, orderId: String) {
        val body = JsonObject()
        body.addProperty("purchaseToken", purchaseToken)
        body.addProperty("productId", productId)
        body.addProperty("orderId", orderId)

        val rai = RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)

        rai.googlePlayPaymentOrder(body)
            .enqueue(object : Callback<JsonObject?> {
                override fun onResponse(
                    call: Call<JsonObject?>,
                    response: Response<JsonObject?>
                ) {
                    if (!isAdded) return

                    // Success needs an HTTP success, a body and a status of 200. For example,
                    // {"status":200} and {"status":"200"} pass, while {"status":"ok"} gives
                    // optInt's fallback of 0 and fails. Parse errors leave the flag false.
                    var backendSucceeded = false
                    if (response.isSuccessful && response.body() != null) {
                        try {
                            val responseJson = JSONObject(response.body().toString())
                            backendSucceeded = responseJson.optInt("status") == 200
                        } catch (ignored: Throwable) {
                        }
                    }

                    if (backendSucceeded) {
                        // Acknowledge only after the backend has accepted the purchase.
                        subscriptionBilling.acknowledgeVerifiedPurchase(purchaseToken) { success, error ->
                            if (!isAdded) return@acknowledgeVerifiedPurchase
                            if (!success) {
                                Log.e("Billing", "Subscription acknowledgement failed: $error")
                                Toast.makeText(
                                    context,
                                    getString(R.string.something_went_wrong),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // dismissAllowingStateLoss is used because this callback can run
                                // after the activity has saved its state.
                                startActivity(
                                    SubscriptionPaymentSuccessActivity.createIntent(requireContext())
                                )
                                dismissAllowingStateLoss()
                            }
                        }
                    } else {
                        // The token is handed to allowRetry both when the backend rejects the
                        // purchase and when the call fails, so acknowledgement is attempted only
                        // on the accepted path.
                        subscriptionBilling.allowRetry(purchaseToken)
                        Toast.makeText(
                            context,
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    subscriptionBilling.allowRetry(purchaseToken)
                    Log.d("API_CALL_FAILURE", "onFailure: " + t.message)
                }
            })
    }



    /**
     * Creates a server-side order for the offer and then starts the Play subscription flow for the
     * offer's Play product key, unless the user already holds it.
     */
    private fun getPaymentCreateOrderApi() {
        // OTP logins take the email from the default preferences (falling back to an empty
        // string), while other logins take it from the stored profile, which can be null.
        val userEmail = if (CommonFuctions.isUserOTPLogin()) {
            CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "")
        } else {
            CommonFuctions.getLoginProfileDetails()?.email
        }

        // This local value shadows the field and is computed again, and it decides both is_india
        // and the currency.
        val isIndia = CommonFuctions.IndiaLocation()
        Log.d("IS_INDIA_VALUE", "Is India: $isIndia")


        val bodyObjectMain = JsonObject().apply {
            addProperty("email", userEmail)
            addProperty("is_india", isIndia)
            addProperty("product_type", "PLAN")
            addProperty("merchant", "android_play")
        }

        val orderDataObject = JsonObject().apply {
            addProperty("plan_type", "new")
        }

        // With the offer defaults in India, order_data holds plan_type new and plan_data with name
        // App subscription, duration monthly, amount 1799, currency INR and profile_limit 0.
        val planDataObject = JsonObject().apply {
            addProperty("name", "App subscription")
            addProperty("duration", offerPlanDuration)
            addProperty("amount", offerPlanPrice)
            addProperty("currency", if (isIndia) "INR" else "USD")
            addProperty("profile_limit", offerPlanProfileNumber)
        }

        orderDataObject.add("plan_data", planDataObject)
        bodyObjectMain.add("order_data", orderDataObject)
        Log.d("PAYMENT_JUST_REQ_CHECK", "getPaymentServerApiData: $bodyObjectMain")


        val rai = RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)

        rai.initiatePaymentOrder(bodyObjectMain)
            .enqueue(object : Callback<JsonObject?> {
                override fun onResponse(
                    call: Call<JsonObject?>,
                    response: Response<JsonObject?>
                ) {
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        val myResponse = JSONObject(responseBody.toString())
                        val status = myResponse.getInt("status")
                        val success = myResponse.getBoolean("success")
                        val message = myResponse.getString("message")
                        Log.d("SUB_PAYMENT_RESPONSE", "onResponse1: $responseBody")

                        if (status == 200 && success) {
                            val responseObject = myResponse.getJSONObject("response")
                            Log.d("SUB_PAYMENT_RESPONSE", "onResponse1: $responseObject")
                            val orderId = responseObject.getString("order_id")
                            val productIdentifier = responseObject.getString("product_identifier")
                            Log.d("SUB_PAYMENT_RESPONSE", "onResponse1: $orderId")
                            Log.d("SUB_PAYMENT_RESPONSE", "onResponse1: $productIdentifier")
                            // The Play product comes from the offer's google_play value, not from
                            // product_identifier; only the server's order_id is passed into
                            // launch.
                            subId = googlePlayKey.toString()
                            productId = googlePlayKey.toString()
                            productOrderId = orderId

                            // Checking the product first avoids opening the purchase flow for a
                            // plan the user already has.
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

                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {

                }
            })
    }


    /**
     * Requests the image-type offer and hands its response object to setupOfferPaymentData; the
     * loader is hidden at the start and in both callbacks.
     */
    private fun getOfferPaymentDataApi() {
        binding.loader.visibility = View.GONE

        val rai = RetroApiClient.createService(RetrofitApiInterface::class.java)
        val body = JsonObject().apply { addProperty("type", "image") }

        rai.getOfferPaymentApi(body).enqueue(object : Callback<JsonObject?> {
            @SuppressLint("SetTextI18n")
            override fun onResponse(
                call: Call<JsonObject?>,
                response: Response<JsonObject?>
            ) {
                Log.d("OFFER_PAYMENT_RESPONSE", response.body().toString())
                if (response.isSuccessful) {
                    // Nothing on screen changes when the body is null or the response is
                    // unsuccessful, apart from the loader already being hidden.
                    response.body()?.let { bodyRes ->
                        val responseRes = bodyRes.getAsJsonObject("response")
                        binding.loader.visibility = View.GONE

                        setupOfferPaymentData(responseRes)
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                Toast.makeText(activity, "Error: ${t.message}", Toast.LENGTH_SHORT).show()
                binding.loader.visibility = View.GONE
            }
        })
    }

    /**
     * Every missing field falls back to a default. For example, in India with no inrPrice and no
     * footerText, the price becomes 1799 and the footer reads Only ₹1799/Month; elsewhere usdPrice
     * 9.99 gives Only $9.99/Month.
     */
    @SuppressLint("SetTextI18n")
    private fun setupOfferPaymentData(responseObject: JsonObject) {
        val imageView = responseObject.getAsJsonObject("imageView")
        val imageUrl = imageView?.get("imageUrl")?.asString ?: ""

        offerPlanDuration = responseObject.get("subscriptionType")?.asString ?: "monthly"
        offerInrPrice = responseObject.get("inrPrice")?.asString ?: "1799"
        offerUsdPrice = responseObject.get("usdPrice")?.asString ?: "9.99"
        // profileNumber is read as a number and then turned into text, so 3 becomes "3" and a
        // missing value becomes "0".
        offerPlanProfileNumber = responseObject.get("profileNumber")?.asInt?.toString() ?: "0"
        googlePlayKey = responseObject.get("google_play")?.asString ?: ""

        // offerPlanPrice is what the checkout routes and the create-order request use, so the
        // regional choice made here carries through to payment.
        offerPlanPrice = if (isIndia)  offerInrPrice else offerUsdPrice
        val footerText = responseObject.get("footerText")?.asString ?: "Only {{price}}/Month"
        val displayText = footerText.replace("{{price}}", "$currencySymbol$offerPlanPrice")
        binding.footerTextView.text = displayText

        val button = responseObject.getAsJsonObject("button")
        binding.subscribeBtn.text = button?.get("text")?.asString ?: "Subscribe"

        // Both listener callbacks only stop the shimmer and return false, so Glide still puts the
        // image or the error result into the view itself.
        if (imageUrl.isNotEmpty() ) {
            Glide.with(this)
                .load(imageUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.imageShimmer.hideShimmer()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.imageShimmer.hideShimmer()
                        return false
                    }
                })
                .into(binding.imageView)
        } else {
            // Without an image URL, a bundled drawable is shown and the shimmer is stopped at
            // once, since no load callback will fire.
            Glide.with(this).load(R.drawable.no_order_history_img).into(binding.imageView)
            binding.imageShimmer.hideShimmer()
        }
    }
    /**
     * Ends the billing connection when the fragment itself is destroyed; the guard skips this when
     * onViewCreated never created the billing helper.
     */
    override fun onDestroy() {
        if (this::subscriptionBilling.isInitialized) {
            subscriptionBilling.endConnection()
        }
        super.onDestroy()
    }

}
