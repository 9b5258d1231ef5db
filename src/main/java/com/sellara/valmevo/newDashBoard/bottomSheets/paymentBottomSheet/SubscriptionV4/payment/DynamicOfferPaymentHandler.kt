/*
 * Runs checkout for a chosen offer plan from a host dialog, routing it to a Stripe flow or a
 * Google Play subscription flow. The host calls initialize first, which creates the Play billing
 * wrapper, and then calls continueWith with the plan. continueWith validates the plan, asks for
 * login if needed, and then shows a provider choice sheet or goes straight to one provider. On the
 * Play path, a server order is created, billing is launched with its ids, and the returned
 * purchase is verified by the server, acknowledged, and followed by the success screen. Each
 * asynchronous callback first checks that the host is still added before touching its context.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.payment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.bottomSheets.GoogleLoginListener
import com.sellara.valmevo.newDashBoard.bottomSheets.LoginDropDownBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.UserBillingDetailsBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.OfferPaymentOptions
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.OfferPricing
import com.sellara.valmevo.newDashBoard.newPaymentMethod.PlaySubscriptionBilling
import com.sellara.valmevo.newDashBoard.newPaymentMethod.StripePGSubscription
import com.sellara.valmevo.newDashBoard.newPaymentMethod.SubscriptionPaymentSuccessActivity
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference
import java.util.Calendar
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own login listener and purchase listener: it hands itself to PlaySubscriptionBilling
 * and to the login sheet, so their results come back into this class.
 */
class DynamicOfferPaymentHandler(
    private val host: DialogFragment,
    private val pageName: String?
) : GoogleLoginListener, PurchasesUpdatedListener {

    /**
     * When null, both providers count as enabled, because showChooseSubscriptionTypeBottomSheet
     * falls back to true for each flag.
     */
    private var paymentOptions: OfferPaymentOptions? = null
    private var selectedPlan: OfferPricing? = null
    /**
     * Passed to activePrice everywhere a price is chosen, so the flag stored by continueWith
     * decides which price each later step uses.
     */
    private var timerOfferActive = false
    /**
     * Filled only after a successful create-order response, and then passed together with
     * productId to the billing launch.
     */
    private var orderId = ""
    private var productId = ""
    private val preferences by lazy {
        host.requireActivity()
            .getSharedPreferences("com.sellara.valmevo.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
    }
    /**
     * Read once, on first use, and then cached for the life of this handler; the value is sent as
     * is_cashback in the create-order request.
     */
    private val isCashbackEnabled by lazy {
        host.requireContext()
            .getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
            .getBoolean("is_cashback_enabled", false)
    }

    /**
     * Must be assigned by initialize before any payment path runs; release and
     * resumePendingPurchases check isInitialized, so before initialize they do nothing.
     */
    private lateinit var subscriptionBilling: PlaySubscriptionBilling

    /**
     * Uses requireContext, so the host must already be attached; it also sends the offer-opened
     * tracking event once per call.
     */
    fun initialize() {
        subscriptionBilling = PlaySubscriptionBilling(host.requireContext(), this)
        trackOfferOpened()
    }

    fun updatePaymentOptions(options: OfferPaymentOptions?) {
        paymentOptions = options
    }

    fun release() {
        if (::subscriptionBilling.isInitialized) {
            subscriptionBilling.endConnection()
        }
    }

    fun resumePendingPurchases() {
        if (::subscriptionBilling.isInitialized) {
            subscriptionBilling.resumePendingPurchases()
        }
    }

    /**
     * Stores the plan and flag before validating them, so onGoogleLoginSuccess can resume with the
     * same selection after the login sheet.
     */
    fun continueWith(plan: OfferPricing, timerOfferActive: Boolean) {
        this.selectedPlan = plan
        this.timerOfferActive = timerOfferActive

        if (!hasValidSelection()) return

        // Logged-out users get a toast and the login sheet; the flow continues only when
        // onGoogleLoginSuccess fires.
        if (CommonFuctions.CheckUserLoginOrNot()) {
            showChooseSubscriptionTypeBottomSheet()
        } else {
            Toast.makeText(host.requireContext(), host.getString(R.string.login_for_more_services), Toast.LENGTH_SHORT).show()
            openLoginBottomSheet(host.requireActivity())
        }
    }

    /**
     * Valid means the plan exists, profiles and planType are non-blank, and activePrice returns a
     * value for the current location and timer flag. For example, a plan with profiles "2" but a
     * blank planType returns false and shows the generic error toast.
     */
    private fun hasValidSelection(): Boolean {
        val plan = selectedPlan
        val isValid = plan != null &&
            !plan.profiles.isNullOrBlank() &&
            !plan.planType.isNullOrBlank() &&
            plan.activePrice(CommonFuctions.IndiaLocation(), timerOfferActive) != null
        if (!isValid) {
            Toast.makeText(host.requireContext(), host.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
        return isValid
    }

    private fun showChooseSubscriptionTypeBottomSheet() {
        // The routing order matters. If Google Play is disabled, Stripe runs even when Stripe is
        // also disabled. If only Stripe is disabled, Play runs. Only when both are enabled,
        // including when paymentOptions is null, is the choice sheet shown.
        val stripeEnabled = paymentOptions?.stripeEnabled ?: true
        val googlePlayEnabled = paymentOptions?.googlePlayEnabled ?: true

        if (!googlePlayEnabled) {
            startStripeCheckout()
            return
        }
        if (!stripeEnabled) {
            getPaymentCreateOrderApi()
            return
        }

        val dialogView = host.layoutInflater.inflate(R.layout.bottom_sheet_payment_choise_layout, null)
        // Recolors the sheet before it is attached to the dialog; in dark theme the layout's own
        // colors stay.
        applyThemeToPaymentChoice(dialogView)

        val dialog = BottomSheetDialog(host.requireActivity()).apply {
            setContentView(dialogView)
        }

        dialogView.findViewById<CardView>(R.id.stripeCard)!!.setOnClickListener {
            dialog.dismiss()
            startStripeCheckout()
        }
        dialogView.findViewById<CardView>(R.id.googlePlayCard)!!.setOnClickListener {
            getPaymentCreateOrderApi()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The host dialog is dismissed only when a Stripe screen was actually opened; on a validation
     * error it stays open so the user can pick again.
     */
    private fun startStripeCheckout() {
        if (paymentDetails()) {
            host.dismiss()
        }
    }

    /**
     * Checks the price, profiles and plan type again, then branches on location. India opens the
     * StripePGSubscription activity with extras, including pageName and from=false. Other regions
     * show the billing details sheet in the host's parent fragment manager, with only the profile,
     * type and price arguments. It returns true only after one of these was launched.
     */
    private fun paymentDetails(): Boolean {
        val plan = selectedPlan ?: return false
        val isIndia = CommonFuctions.IndiaLocation()
        val priceId = plan.activePrice(isIndia, timerOfferActive)
        if (priceId == null) {
            showError()
            return false
        }

        val profileNumber = plan.profiles.takeIf { !it.isNullOrBlank() }
        val subscriptionType = plan.planType.takeIf { !it.isNullOrBlank() }
        if (profileNumber == null || subscriptionType == null) {
            showError()
            return false
        }

        if (isIndia) {
            val intent = Intent(host.requireActivity(), StripePGSubscription::class.java)
            intent.putExtra("from", false)
            intent.putExtra("profileNumber", profileNumber)
            intent.putExtra("subscriptionType", subscriptionType)
            // The value sent as price is whatever activePrice returned for this location and timer
            // state.
            intent.putExtra("price", priceId)
            intent.putExtra("pageName", pageName)
            host.startActivity(intent)
        } else {
            val userBillingBottomSheet = UserBillingDetailsBottomSheet()
            val bundle = Bundle()
            bundle.putString("profileNumber", profileNumber)
            bundle.putString("subscriptionType", subscriptionType)
            bundle.putString("price", priceId)
            userBillingBottomSheet.arguments = bundle
            userBillingBottomSheet.show(host.parentFragmentManager, "userBillingDetailsBottomSheet")
        }
        return true
    }

    /**
     * Registers this handler as the login listener, so a successful Google login resumes the
     * payment flow.
     */
    private fun openLoginBottomSheet(activity: FragmentActivity) {
        val loginBottomSheet = LoginDropDownBottomSheet()
        loginBottomSheet.setGoogleLoginListener(this)
        loginBottomSheet.show(activity.supportFragmentManager, "paymentBottomSheet")
    }

    /**
     * The token is not used; the flow re-validates the stored plan and reopens the provider
     * choice.
     */
    override fun onGoogleLoginSuccess(token: String) {
        if (hasValidSelection()) showChooseSubscriptionTypeBottomSheet()
    }

    /**
     * Builds the create-order request for the Play path and then launches billing from its
     * response. The email comes from the OTP preference for OTP logins and otherwise from the
     * login profile, so it may be empty or null.
     */
    private fun getPaymentCreateOrderApi() {
        val plan = selectedPlan ?: return
        val isIndia = CommonFuctions.IndiaLocation()
        val planId = plan.activePrice(isIndia, timerOfferActive)
        if (planId == null) {
            showError()
            return
        }

        val profileLimit = plan.profiles.takeIf { !it.isNullOrBlank() }
        val planType = plan.planType.takeIf { !it.isNullOrBlank() }
        if (profileLimit == null || planType == null) {
            showError()
            return
        }

        val userEmail = if (CommonFuctions.isUserOTPLogin()) {
            CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "")
        } else {
            CommonFuctions.getLoginProfileDetails()?.email
        }

        val body = JsonObject().apply {
            addProperty("email", userEmail)
            addProperty("is_india", isIndia)
            addProperty("product_type", "PLAN")
            addProperty("merchant", "android_play")
            add("order_data", JsonObject().apply {
                addProperty("plan_type", "new")
                addProperty("is_cashback", isCashbackEnabled)
                add("plan_data", JsonObject().apply {
                    addProperty("name", "App subscription")
                    addProperty("duration", planType)
                    // amount carries the activePrice value, and currency is INR for India and USD
                    // otherwise.
                    addProperty("amount", planId)
                    addProperty("currency", if (isIndia) "INR" else "USD")
                    addProperty("profile_limit", profileLimit)
                })
            })
        }

        val apiService = RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)
        apiService.initiatePaymentOrder(body).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A detached host would make requireContext throw, so late responses are dropped.
                if (!host.isAdded) return
                // The Gson body is reparsed as org.json through its string form; a missing body or
                // a parse failure both give null and lead to the error branch.
                val responseJson = response.body()?.let { runCatching { JSONObject(it.toString()) }.getOrNull() }
                // Success needs an HTTP success code, a JSON status of 200 and success=true;
                // otherwise the server message is shown, or the generic text if it is blank.
                if (!response.isSuccessful || responseJson == null ||
                    responseJson.optInt("status") != 200 || !responseJson.optBoolean("success")
                ) {
                    showError(responseJson?.optString("message"))
                    return
                }

                val paymentResponse = responseJson.optJSONObject("response")
                orderId = paymentResponse?.optString("order_id").orEmpty()
                val responseProductId = paymentResponse?.optString("product_identifier").orEmpty()
                // The plan's own Google Play id wins and the server's product_identifier is only
                // the fallback; for example, a blank googlePlay with a server value "abc" launches
                // "abc".
                productId = plan.googlePlay.takeIf { !it.isNullOrBlank() } ?: responseProductId
                if (orderId.isBlank() || productId.isBlank()) {
                    showError()
                    return
                }
                // An existing subscription to the same product gets a toast instead of a second
                // billing launch.
                if (subscriptionBilling.isSubscribed(productId)) {
                    Toast.makeText(
                        host.requireContext(),
                        host.getString(R.string.subscription_to_this_plan_already_exists_please_choose_another_plan),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    subscriptionBilling.launch(host.activity, productId, orderId)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                if (!host.isAdded) return
                Log.e(TAG, "Payment order creation failed", t)
                showError(t.localizedMessage)
            }
        })
    }

    /**
     * Receives the billing result for the launch above; a user cancel is silent, and already-owned
     * reuses the duplicate-plan message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (!host.isAdded) return

        when (billingResult.responseCode) {
            // Cancelled by the user: nothing to report
            BillingClient.BillingResponseCode.USER_CANCELED -> Unit
            BillingClient.BillingResponseCode.OK -> {
                // An OK result with a null list is treated as an error; return works here because
                // showError returns Unit.
                val purchaseList = purchases ?: return showError(billingResult.debugMessage)
                for (purchase in purchaseList) {
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            // Purchases that resolvePurchase cannot map are skipped. The product
                            // and order ids sent to the server come from the resolved details, not
                            // from the handler's fields.
                            val checkoutDetails = subscriptionBilling.resolvePurchase(purchase) ?: continue
                            trackActivation("AndroidPlay")
                            orderUpdateApi(purchase.purchaseToken, checkoutDetails.productId, checkoutDetails.orderId)
                        }
                        // A pending purchase only shows a toast; no server call is made for it
                        // here, and other purchase states are ignored.
                        Purchase.PurchaseState.PENDING -> {
                            Toast.makeText(host.requireContext(), "Payment is pending", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Toast.makeText(
                    host.requireContext(),
                    host.getString(R.string.subscription_to_this_plan_already_exists_please_choose_another_plan),
                    Toast.LENGTH_LONG
                ).show()
            }
            else -> showError(billingResult.debugMessage)
        }
    }

    /**
     * Sends the purchase token to the server for verification and acknowledges the purchase only
     * after verification succeeds. On any failure, allowRetry is called with the token so the same
     * purchase can be processed again.
     */
    private fun orderUpdateApi(purchaseToken: String, productId: String, orderId: String) {
        val body = JsonObject().apply {
            addProperty("purchaseToken", purchaseToken)
            addProperty("productId", productId)
            addProperty("orderId", orderId)
        }
        val apiService = RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)
        apiService.googlePlayPaymentOrder(body).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (!host.isAdded) return
                // Verified only when the HTTP call succeeded and the parsed status is 200. A parse
                // exception gives false, and a null body makes the comparison null == true, which
                // is false.
                val verified = response.isSuccessful && response.body()?.let {
                    runCatching { JSONObject(it.toString()).optInt("status") == 200 }.getOrDefault(false)
                } == true
                if (!verified) {
                    subscriptionBilling.allowRetry(purchaseToken)
                    showError()
                    return
                }
                subscriptionBilling.acknowledgeVerifiedPurchase(purchaseToken) { success, message ->
                    if (!host.isAdded) return@acknowledgeVerifiedPurchase
                    if (!success) {
                        Log.e(TAG, "Subscription acknowledgement failed: $message")
                        showError()
                    } else {
                        host.startActivity(SubscriptionPaymentSuccessActivity.createIntent(host.requireContext()))
                        // Dismisses with state loss allowed, since this callback can arrive after
                        // the host's state was saved.
                        host.dismissAllowingStateLoss()
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                if (!host.isAdded) return
                subscriptionBilling.allowRetry(purchaseToken)
                Log.e(TAG, "Payment order update failed", t)
                showError(t.localizedMessage)
            }
        })
    }

    /**
     * The product key is omitted when planType is blank; source may be null when pageName is null.
     */
    private fun trackActivation(merchant: String) {
        val plan = selectedPlan ?: return
        val mixpanel = JSONObject().apply {
            put("pageType", "Subscription")
            plan.planType.takeIf { !it.isNullOrBlank() }?.let { put("product", it) }
            put("merchant", merchant)
            put("source", pageName)
        }
        Application.getMixpanel().track("Subscription Activation", mixpanel)
    }

    /**
     * Builds the offer-opened event from the primary profile and the selected profile, with empty
     * strings when either is missing.
     */
    private fun trackOfferOpened() {
        val profiles = ProfileListManager.getUserProfiles(host.requireContext())
        val parentProfile = profiles.firstOrNull { it.isPrimary }
        val selectedProfile = ProfileListManager.getSelectedProfile(host.requireContext(), profiles)
        val fullName = parentProfile?.name.orEmpty()
        val mixpanel = JSONObject().apply {
            put("pageType", "New Offer Subscription Lock")
            put("source", pageName)
            put("fullName", fullName)
            // The first name is the first space-separated word of the trimmed full name; an empty
            // full name gives an empty first name.
            put("firstName", fullName.trim().split(" ").firstOrNull().orEmpty())
            put("age", parentProfile?.let {
                (Calendar.getInstance()[Calendar.YEAR] - it.birthYear).toString()
            }.orEmpty())
            put("gender", parentProfile?.gender.orEmpty())
            put("selectedProfileName", selectedProfile?.name.orEmpty())
        }
        Application.getMixpanel().track("Subscription Lock", mixpanel)
    }

    /**
     * Looks up each view with a nullable find, so a layout missing one of these ids is skipped
     * rather than crashing.
     */
    private fun applyThemeToPaymentChoice(root: View) {
        val context = host.requireContext()
        val isLightTheme = ThemePreference.isLightTheme(context)
        if (!isLightTheme) return

        val background = ContextCompat.getColor(context, R.color.settings_light_background)
        val surface = ContextCompat.getColor(context, R.color.settings_light_surface)
        val border = ContextCompat.getColor(context, R.color.settings_light_border)
        val textPrimary = ContextCompat.getColor(context, R.color.settings_light_text_primary)
        val textSecondary = ContextCompat.getColor(context, R.color.settings_light_text_secondary)
        val icon = ContextCompat.getColor(context, R.color.settings_light_icon)

        root.setBackgroundColor(background)
        root.findViewById<TextView?>(R.id.chooseText)?.setTextColor(textPrimary)
        root.findViewById<View?>(R.id.view)?.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 3.dpF(context)
            setColor(border)
        }

        root.findViewById<CardView?>(R.id.stripeCard)?.setCardBackgroundColor(surface)
        root.findViewById<CardView?>(R.id.googlePlayCard)?.setCardBackgroundColor(surface)
        root.findViewById<CardView?>(R.id.iconCard)?.setCardBackgroundColor(background)
        root.findViewById<CardView?>(R.id.googleIconCard)?.setCardBackgroundColor(background)

        root.findViewById<TextView?>(R.id.title)?.setTextColor(textPrimary)
        root.findViewById<TextView?>(R.id.descTitle)?.setTextColor(textSecondary)
        root.findViewById<TextView?>(R.id.googlePlayTitle)?.setTextColor(textPrimary)
        root.findViewById<TextView?>(R.id.googlePlayDescTitle)?.setTextColor(textSecondary)
        root.findViewById<ImageView?>(R.id.arrow1)?.setColorFilter(icon)
        root.findViewById<ImageView?>(R.id.arrow2)?.setColorFilter(icon)
    }

    /**
     * Converts dp to pixels by screen density; for example, 3 dp at density 2.0 gives 6.0 px for
     * the divider corner radius.
     */
    private fun Int.dpF(context: Context): Float = this * context.resources.displayMetrics.density

    /**
     * A null or blank message falls back to the generic something-went-wrong string.
     */
    private fun showError(message: String? = null) {
        Toast.makeText(
            host.requireContext(),
            message.takeUnless { it.isNullOrBlank() } ?: host.getString(R.string.something_went_wrong),
            Toast.LENGTH_SHORT
        ).show()
    }

    private companion object {
        /**
         * Tag used for the order creation, order update and acknowledgement log entries.
         */
        const val TAG = "DynamicOfferPayment"
    }
}
