/*
 * Runs a one-time Google Play Billing purchase for a report, a wallet recharge or a feature plan.
 * The purchase is described by a JSON string passed in the intent extra "jsonObject". Once the
 * billing connection is ready, it builds a request body for the kind of purchase and creates a
 * backend order from it. It then looks up the Play product, launches the purchase sheet, sends the
 * purchase token with the product and order ids to the backend for verification, and consumes the
 * purchase only after the backend accepts it. The backend order id, the paymentFailed flag and the
 * set of tokens under verification are shared by these asynchronous callbacks, and a set
 * paymentFailed stops the steps that lead to the purchase sheet. The order id is kept in the saved
 * state, so a recreated screen checks existing purchases instead of creating a second order, and
 * onResume rechecks purchases the same way.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityGooglePlayPayPgBinding
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChattingScreen
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.ThemePreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * Implements PurchasesUpdatedListener, and the billing client is built with setListener(this), so
 * every result of launchBillingFlow arrives in onPurchasesUpdated on this activity.
 */
class GooglePlayPayment : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var binding: ActivityGooglePlayPayPgBinding
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Read from report_name_for_req_body, but the request-body builders read that key from the raw
     * JSON again rather than using this field.
     */
    private var repotNameForReqBody: String = ""
    /**
     * Filled from report_name and uppercased only when choosing the request body; the success,
     * analytics and navigation branches compare it case-sensitively against exact values such as
     * WALLET_RECHARGE.
     */
    private var reportType: String = ""
    private var productType: String = ""
    /**
     * Raw intent JSON; every request-body builder and the success handlers parse it again, and a
     * null value is treated as "{}".
     */
    private var jsonString: String? = null
    /**
     * Assigned with getString, so it stays empty when report_name is missing.
     */
    private var reportName: String = ""
    private var email: String = ""
    private var language = ""
    private var gender = ""
    private var name = ""
    /**
     * Chooses the feature label on the success screen for FEATURE_PLAN purchases.
     */
    private var featureTag = ""
    private var birthDay = ""
    private var birthMonth = ""
    private var birthYear = ""
    private var birthHour = ""
    private var birthMin = ""
    private var place = ""

    /**
     * Parsed from a string, e.g. "4.99" gives 4.99f and "abc" or a missing key gives 0f.
     */
    private var amount = 0.0f
    /**
     * Coupon from the COUPON_CODE extra; the report builders add it as coupon_code only when it is
     * not blank, and the wallet and feature-plan bodies never include it.
     */
    private var appliedCoupon: String? = null
    /**
     * Assigned in onCreate before any early return, so navigation from the failure screen can
     * always read it; empty means there is no chat to return to.
     */
    private lateinit var chatSessionId: String

    private lateinit var billingClient: BillingClient
    /**
     * Set by queryProductDetails and read by launchGooglePlayBillingFlow, which does nothing while
     * it is null.
     */
    private var productDetails: ProductDetails? = null
    /**
     * Backend order for the current attempt: set once initiatePaymentOrder returns an order id,
     * restored from the saved state, and required to be non-blank before any purchase is verified.
     */
    private var backendOrderId: String? = null
    private var isLightTheme = false
    /**
     * Play product id from play_store_payment_id; a blank value aborts in onCreate, and purchases
     * whose product list lacks it are rejected.
     */
    private var googlePlayProductId: String? = null
    /**
     * Set only inside paymentFailedErrorHandle and never reset; it is checked before the product
     * lookup and before the purchase sheet opens, so a failure stops the remaining steps.
     */
    private var paymentFailed = false
    /**
     * Tokens whose verification is in flight or finished. add returning false blocks a second
     * verification of the same token when it arrives from both onPurchasesUpdated and onResume.
     * Each verify or consume failure removes the token, so a later onResume can retry it.
     */
    private val processingPurchaseTokens = mutableSetOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGooglePlayPayPgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isLightTheme = ThemePreference.isLightTheme(this)
        // The theme is applied before anything else, so the loader first appears in the right
        // colours.
        applyThemeForLoadingState()
        binding.loader.visibility = View.VISIBLE

        sharedPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE)
        jsonString = intent.getStringExtra("jsonObject")
        appliedCoupon = intent.getStringExtra("COUPON_CODE")
        // Non-null only when the activity is recreated after a backend order was created; it
        // decides below whether to resume that order or create a new one.
        backendOrderId = savedInstanceState?.getString(STATE_BACKEND_ORDER_ID)

        // A null extra becomes an empty object, so each opt lookup below falls back to its
        // default.
        val payload = JSONObject(jsonString ?: "{}")
        // optString with a null fallback returns null for a missing key, which the blank check
        // below turns into the failure screen.
        googlePlayProductId = payload.optString("play_store_payment_id", null)
        reportType = payload.optString("report_name", "")
        productType = payload.optString("product_type", "")
        repotNameForReqBody = payload.optString("report_name_for_req_body", "")
        featureTag = payload.optString("feature_tag", "")
        chatSessionId = payload.optString("chatSessionId", "")
        // getString throws for a missing report_name or email, which skips every assignment after
        // it; e.g. a payload without "email" leaves amount at 0f and all birth fields empty, and
        // the error is only logged.
        try {
            reportName = payload.getString("report_name")
            email = payload.getString("email")
            amount = payload.optString("amount", "0").toFloatOrNull() ?: 0f
            language = payload.optString("selectedReportLanguage")
            name = payload.optString("name")
            gender = payload.optString("gender")
            birthDay = payload.optString("day")
            birthMonth = payload.optString("month")
            birthYear = payload.optString("year")
            birthHour = payload.optString("hour")
            birthMin = payload.optString("min")
            place = payload.optString("place")
        } catch (e: JSONException) {
            Log.e("GOOGLEPLAY", "onCreate: JSONException: ${e.message}")
        }
        // Returning here leaves billingClient uninitialised, which is why onDestroy and
        // queryUnfinishedPurchases check isInitialized.
        if (googlePlayProductId.isNullOrBlank()) {
            Toast.makeText(this, "Something went wrong please try again", Toast.LENGTH_LONG).show()
            paymentFailedErrorHandle()
            return
        }

        // Enabling pending one-time purchases lets onPurchasesUpdated and queryPurchasesAsync
        // report the PENDING state handled below.
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .enableAutoServiceReconnection()
            .build()

        // No order or billing work starts until setup finishes with OK; any other setup result
        // shows the failure screen.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // A restored order id means an order already exists, so existing purchases are
                    // checked first instead of creating a second backend order.
                    if (!backendOrderId.isNullOrBlank()) {
                        queryUnfinishedPurchases(resumePurchaseFlow = true)
                    } else {
                        getPaymentServerApiData(reportType)
                    }
                } else {
                    paymentFailedErrorHandle()
                }
            }

            // No handling here; reconnection is requested through enableAutoServiceReconnection on
            // the builder.
            override fun onBillingServiceDisconnected() = Unit
        })

        // Back navigation is blocked while the payment screen is shown
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = Unit
        })
    }


    /**
     * Picks a request body by the uppercased type, e.g. "vedic" becomes "VEDIC" and uses
     * reqBodyForVedic. It posts the body to initiatePaymentOrder and, when an order id comes back,
     * stores it and continues to the product lookup. An unknown type shows the failure screen, and
     * its return leaves this method before any request is sent.
     */
    private fun getPaymentServerApiData(reportType: String) {
        val payloadJson = when (reportType.uppercase(Locale.getDefault())) {
            "NATAL" -> reqBodyCommon()
            "STAR_SIGN" -> reqBodyCommon()
            "TRANSIT" -> reqBodyCommon()
            "VEDIC" -> reqBodyForVedic()
            "SOLAR_RETURN" -> reqBodyForSolar()
            "SYNASTRY" -> reqBodyForSynastry()
            "COSMIC_COMPATIBILITY_PREMIUM" -> reqBodyForCoupled()
            "WALLET_RECHARGE" -> reqBodyForWallet()
            "FEATURE_PLAN" -> reqBodyForFeaturePlan()
            else -> JsonObject().also { paymentFailedErrorHandle(); return }
        }.apply {
            // Sets merchant on every body; addProperty replaces an existing key, so the value the
            // builders already wrote is overwritten with the same value.
            addProperty("merchant", "android_play")
        }

        val apiService = RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)
        // The body is passed through PaymentRequest.attachWallet together with the raw intent JSON
        // before it is sent.
        apiService.initiatePaymentOrder(PaymentRequest.attachWallet(payloadJson, jsonString)).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // An order id is accepted only on an HTTP success whose body has status 200 and a
                // response.order_id. For example, {"status":200,"response":{"order_id":""}} gives
                // a blank id and fails. runCatching turns parse errors into null.
                val orderId = if (response.isSuccessful && response.body() != null) {
                    runCatching {
                        JSONObject(response.body().toString())
                            .takeIf { it.optInt("status") == 200 }
                            ?.optJSONObject("response")
                            ?.optString("order_id")
                    }.getOrNull()
                } else null

                if (orderId.isNullOrBlank()) {
                    Log.e("GOOGLEPLAY", "Unable to create backend payment order")
                    paymentFailedErrorHandle()
                    return
                }

                // Stored before the product lookup so onSaveInstanceState can persist it and a
                // recreated screen resumes this order.
                backendOrderId = orderId
                // A failure shown in the meantime stops the flow; googlePlayProductId was checked
                // non-blank in onCreate before this path could start.
                if (!paymentFailed) {
                    queryProductDetails(googlePlayProductId!!)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.e("GOOGLEPLAY", "Backend payment order failed", t)
                paymentFailedErrorHandle()
            }
        })
    }

    /**
     * Looks up the single INAPP product by id. The callback may run off the main thread, so the
     * purchase sheet is opened through runOnUiThread.
     */
    private fun queryProductDetails(productId: String) {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            )
            .build()

        billingClient.queryProductDetailsAsync(params) { billingResult, queryResult ->
            if (paymentFailed) return@queryProductDetailsAsync

            // Only one product was requested, so the first entry is used; an empty list, as for an
            // unknown id, shows the failure screen.
            val productDetail = queryResult.productDetailsList.firstOrNull()
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || productDetail == null) {
                paymentFailedErrorHandle()
                return@queryProductDetailsAsync
            }

            productDetails = productDetail
            runOnUiThread {
                // Checked again on the UI thread because paymentFailed is set there and can change
                // between this callback and the posted block.
                if (!paymentFailed) {
                    launchGooglePlayBillingFlow()
                }
            }
        }
    }

    /**
     * Opens the Play purchase sheet; the outcome arrives later in onPurchasesUpdated, and only an
     * immediate non-OK result is handled here.
     */
    private fun launchGooglePlayBillingFlow() {
        val details = productDetails ?: return
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .build()
                )
            )
            .build()
        val result = billingClient.launchBillingFlow(this, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e("GOOGLEPLAY", "Unable to launch billing: ${result.debugMessage}")
            paymentFailedErrorHandle()
        }
    }

    /**
     * An OK result with a list dispatches each purchase by its state: PURCHASED goes to
     * verification, PENDING only shows a toast, and other states are ignored. A non-OK code, a
     * user cancel included, or an OK result with a null list shows the failure screen.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> handleSuccessfulPurchase(purchase)
                    Purchase.PurchaseState.PENDING -> {
                        Toast.makeText(this, "Payment is pending", Toast.LENGTH_LONG).show()
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            paymentFailedErrorHandle()
        } else {
            paymentFailedErrorHandle()
        }
    }

    /**
     * A purchase is verified only when both ids are known and its products include the current
     * Play product id; e.g. a purchase for another product arriving here shows the failure screen
     * instead.
     */
    private fun handleSuccessfulPurchase(purchase: Purchase) {
        val productId = googlePlayProductId
        val orderId = backendOrderId
        if (productId.isNullOrBlank() || orderId.isNullOrBlank() || !purchase.products.contains(productId)) {
            Log.e("GOOGLEPLAY_VERIFY", "Purchase does not match the pending backend order")
            paymentFailedErrorHandle()
            return
        }
        // Each purchase token is verified only once at a time
        if (!processingPurchaseTokens.add(purchase.purchaseToken)) return

        // Callers are billing callbacks, so the waiting layout is drawn and verification is
        // started from the UI thread.
        runOnUiThread {
            // Sets purple_bg as the background; in the light theme the applyThemeForLoadingState
            // call that follows replaces it with the light palette background.
            binding.layoutBackground.setBackgroundResource(R.color.purple_bg)
            applyThemeForLoadingState()
            binding.successCancelAnimView.cancelAnimation()
            binding.successCancelAnimView.visibility = View.GONE
            binding.successBackgroundImg.visibility = View.GONE
            binding.btnText.visibility = View.GONE
            binding.paymentStatusText.visibility = View.GONE
            binding.head.text = getString(R.string.please_wait)
            binding.paymentStatus.text = getString(R.string.please_wait_while_your_transaction_is_being_processed)
            binding.head.visibility = View.VISIBLE
            binding.paymentStatus.visibility = View.VISIBLE
            binding.loader.visibility = View.VISIBLE
            orderUpdateApi(purchase.purchaseToken, productId, orderId)
        }
    }

    /**
     * Sends purchaseToken, productId and orderId to googlePlayPaymentOrder and consumes the
     * purchase only after a body status of 200. Each failure removes the token and shows the
     * failure screen, leaving the purchase unconsumed. A later onResume can then find it as
     * PURCHASED and verify it again, since handleSuccessfulPurchase does not check paymentFailed.
     */
    private fun orderUpdateApi(token: String, productId: String, orderId: String) {
        val jsonBody = JsonObject().apply {
            addProperty("purchaseToken", token)
            addProperty("productId", productId)
            addProperty("orderId", orderId)
        }

        val apiService = RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)
        apiService.googlePlayPaymentOrder(jsonBody).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (!response.isSuccessful || response.body() == null) {
                    Log.e("GOOGLEPLAY_VERIFY", "HTTP verify failed: ${response.code()}")
                    processingPurchaseTokens.remove(token)
                    paymentFailedErrorHandle()
                    return
                }
                try {
                    val root = JSONObject(response.body().toString())
                    // A body without status reads as 0 and counts as a rejection.
                    if (root.optInt("status", 0) != 200) {
                        Log.e("GOOGLEPLAY_VERIFY", "Verify rejected: $root")
                        processingPurchaseTokens.remove(token)
                        paymentFailedErrorHandle()
                        return
                    }
                    consumeVerifiedPurchase(token)
                } catch (e: Exception) {
                    Log.e("GOOGLEPLAY_VERIFY", "Verify parse failed: ${e.message}")
                    processingPurchaseTokens.remove(token)
                    paymentFailedErrorHandle()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.e("GOOGLEPLAY_VERIFY", "verify purchase failed: ${t.message}")
                processingPurchaseTokens.remove(token)
                paymentFailedErrorHandle()
            }
        })
    }

    /**
     * Consuming marks the INAPP purchase as used, so the same product can be bought again and
     * queryPurchasesAsync no longer returns it; this happens only after backend verification. When
     * consumption fails, the token is released and the purchase stays owned.
     */
    private fun consumeVerifiedPurchase(purchaseToken: String) {
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        billingClient.consumeAsync(consumeParams) { billingResult, _ ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                processingPurchaseTokens.remove(purchaseToken)
                Log.e("GOOGLEPLAY_VERIFY", "Consume failed: ${billingResult.debugMessage}")
                paymentFailedErrorHandle()
                return@consumeAsync
            }
            // This is an exact comparison, and analytics errors are swallowed by runCatching, so
            // tracking never blocks the success screen.
            if (reportType == "WALLET_RECHARGE") {
                runCatching {
                    val orderData = JSONObject(jsonString ?: "{}")
                    val payload = JSONObject().apply {
                        put("pageType", "Wallet Recharge")
                        put("amount", orderData.optString("amount"))
                        put("currency", orderData.optString("currency"))
                        put("merchant", "GooglePlay")
                    }
                    Application.getMixpanel().track("Wallet Recharge", payload)
                }
            }
            paymentSuccessHandle()
        }
    }

    /**
     * Two modes. With resumePurchaseFlow (setup finished after recreation), a query error shows
     * failure and no matching purchase restarts the product lookup for the restored order. From
     * onResume, errors are ignored and only PURCHASED or PENDING purchases are acted on. Without
     * an order id or a ready client it returns at once, so an onResume before billing setup
     * completes does nothing.
     */
    private fun queryUnfinishedPurchases(resumePurchaseFlow: Boolean = false) {
        if (backendOrderId.isNullOrBlank() || !::billingClient.isInitialized || !billingClient.isReady) return
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { billingResult, purchases ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                if (resumePurchaseFlow) paymentFailedErrorHandle()
                return@queryPurchasesAsync
            }
            // Takes the first purchase whose product list contains the current id; a null id
            // matches nothing.
            val matchingPurchase = purchases.firstOrNull { it.products.contains(googlePlayProductId) }
            when (matchingPurchase?.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> handleSuccessfulPurchase(matchingPurchase)
                // The loader is hidden and only a toast is shown; a later onResume finding the
                // purchase PURCHASED moves it on to verification.
                Purchase.PurchaseState.PENDING -> runOnUiThread {
                    binding.loader.visibility = View.GONE
                    Toast.makeText(this, "Payment is pending", Toast.LENGTH_LONG).show()
                }
                else -> if (resumePurchaseFlow && !paymentFailed) {
                    val productId = googlePlayProductId
                    if (!productId.isNullOrBlank()) queryProductDetails(productId) else paymentFailedErrorHandle()
                }
            }
        }
    }

    /**
     * Rechecks purchases whenever the screen returns to the foreground, for example after a
     * pending payment completes outside the app.
     */
    override fun onResume() {
        super.onResume()
        queryUnfinishedPurchases()
    }

    /**
     * Persisting the order id lets a recreated screen resume this order instead of creating
     * another.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(STATE_BACKEND_ORDER_ID, backendOrderId)
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs on the UI thread. The colour it passes to applyThemeForResultState is the same literal
     * that method compares against to choose the success variant.
     */
    private fun paymentSuccessHandle() {
        runOnUiThread {
            Toast.makeText(this, getString(R.string.payment_successful), Toast.LENGTH_SHORT).show()
            binding.head.text = getString(R.string.payment_success)
            binding.loader.visibility = View.GONE
            applyThemeForResultState(Color.parseColor("#115D38"))
            binding.successCancelAnimView.visibility = View.VISIBLE
            binding.successCancelAnimView.setAnimation("SuccessIcon.json")
            binding.successCancelAnimView.repeatCount = 0
            binding.successCancelAnimView.playAnimation()
            binding.btnText.visibility = View.VISIBLE
            binding.successBackgroundImg.visibility = View.VISIBLE
            binding.btnText.setTextColor(Color.parseColor("#a0d4c3"))
            binding.paymentStatus.visibility = View.GONE
            binding.paymentStatusText.visibility = View.VISIBLE

            // Compatibility premium purchases mark the reading as purchased and set a refresh
            // flag, and the button only closes this screen.
            if (reportType == "COSMIC_COMPATIBILITY_PREMIUM") {
                val orderData = JSONObject(jsonString ?: "{}")
                val readingId = orderData.optString("reading_id")

                // Without a reading_id no PATCH is sent, but the refresh flag below is still
                // written.
                if (readingId.isNotEmpty()) {
                    val jsonBody = JsonObject().apply {
                        addProperty("is_report_purchased", true)
                    }

                    val coupledService = RetroApiClient.createCoupledService(RetrofitApiInterface::class.java)
                    // The PATCH is not tied to this activity's lifecycle, so it completes even if
                    // the user taps Continue first. Its outcome is only logged and does not change
                    // the success screen.
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            val response = coupledService.markCoupledReadingAsPurchased(readingId, jsonBody)
                            if (response.isSuccessful) {
                                Log.d("PATCH_API", "Success")
                            }
                        } catch (e: Exception) {
                            Log.e("PATCH_API", "Error: ${e.message}")
                        }
                    }
                }

                // Written whether or not the PATCH was sent or succeeded.
                getSharedPreferences("coupled_payment_prefs", MODE_PRIVATE)
                    .edit()
                    .putBoolean("pref_refresh_coupled_unlock", true)
                    .apply()

                binding.btnText.text = resources.getString(R.string.continue_string)
                binding.paymentStatusText.text = resources.getString(R.string.order_payment_success_text)
                binding.btnText.setOnClickListener { finish() }

            } else {
                // Unknown feature tags fall back to the valmevo string.
                if (productType == "FEATURE_PLAN") {
                    // For example, featureTag "SOLAR" formats the solar_return string into
                    // feature_payment_success_text.
                    binding.btnText.text = resources.getString(R.string.done)
                    binding.paymentStatusText.text =
                        resources.getString(
                            R.string.feature_payment_success_text,
                            if (featureTag == "BIRTH") resources.getString(R.string.birth_chart)
                            else if (featureTag == "SYNASTRY") resources.getString(R.string.synastry)
                            else if (featureTag == "SOLAR") resources.getString(R.string.solar_return)
                            else if (featureTag == "ACG") "ACG"
                            else resources.getString(R.string.valmevo)
                        )
                } else {
                    binding.btnText.text = resources.getString(R.string.go_to_dashboard)
                    binding.paymentStatusText.text = resources.getString(R.string.order_payment_success_text)
                }
                // Feature plans set refresh_profile_access, and FOR_RELOAD_API as well for
                // SYNASTRY, then close this screen; other products go through
                // navigateToAppropriateScreen.
                binding.btnText.setOnClickListener {
                    if (productType == "FEATURE_PLAN") {
                        getSharedPreferences("app_preferences", MODE_PRIVATE).edit()
                            .putBoolean("refresh_profile_access", true).apply()
                        if (featureTag == "SYNASTRY") getSharedPreferences("AppPrefs", MODE_PRIVATE).edit()
                            .putBoolean("FOR_RELOAD_API", true).apply()
                        finish()
                    } else navigateToAppropriateScreen()
                }
            }
        }
    }

    /**
     * Can be called from any thread because its body is posted to the UI thread, and calling it
     * twice redraws the same screen. The try-again button leaves through
     * navigateToAppropriateScreen and does not restart the purchase here.
     */
    private fun paymentFailedErrorHandle() {
        runOnUiThread {
            // The flag is set inside the posted block, so other threads see it only after the UI
            // thread has run it; this is why queryProductDetails checks it again on the UI thread.
            paymentFailed = true
            binding.loader.visibility = View.GONE
            applyThemeForResultState(Color.parseColor("#e09696"))
            binding.successCancelAnimView.visibility = View.VISIBLE
            binding.successCancelAnimView.setAnimation("FailedIcon.json")
            binding.successCancelAnimView.repeatCount = 0
            binding.successCancelAnimView.playAnimation()
            binding.btnText.visibility = View.VISIBLE
            binding.head.visibility = View.VISIBLE
            binding.paymentStatus.visibility = View.VISIBLE
            binding.head.text = resources.getString(R.string.something_went_wrong_please_try_again)
            binding.btnText.text = resources.getString(R.string.try_again)
            binding.btnText.setTextColor(Color.parseColor("#e09696"))
            binding.paymentStatus.text = resources.getString(R.string.transaction_failed_msg)
            binding.btnText.setOnClickListener { navigateToAppropriateScreen() }
        }
    }

    /**
     * The dark theme only recolours the system bars and keeps the layout colours. The light theme
     * applies the settings_light palette to the background, texts, status card tint, button text
     * and loader, and asks for light system bars.
     */
    private fun applyThemeForLoadingState() {
        if (!isLightTheme) {
            setSystemBars(Color.parseColor("#1f002b"), lightIcons = false)
            return
        }

        val background = ContextCompat.getColor(this, R.color.settings_light_background)
        val card = ContextCompat.getColor(this, R.color.settings_light_surface)
        val primaryText = ContextCompat.getColor(this, R.color.settings_light_text_primary)
        val secondaryText = ContextCompat.getColor(this, R.color.settings_light_text_secondary)
        val accent = ContextCompat.getColor(this, R.color.settings_light_button)
        val buttonText = ContextCompat.getColor(this, R.color.settings_light_button_text)

        binding.layoutBackground.setBackgroundColor(background)
        binding.head.setTextColor(primaryText)
        binding.paymentStatus.setTextColor(secondaryText)
        binding.paymentStatusText.setTextColor(primaryText)
        binding.paymentStatusText.backgroundTintList = ColorStateList.valueOf(card)
        binding.btnText.setTextColor(buttonText)
        binding.loader.indeterminateTintList = ColorStateList.valueOf(accent)
        setSystemBars(background, lightIcons = true)
    }

    /**
     * Success is recognised by equality with the success colour literal, so any other colour shows
     * the non-success variant of PaymentResultUi. In the light theme the texts turn white and the
     * status card gets a translucent white tint, because the background becomes the result colour.
     */
    private fun applyThemeForResultState(backgroundColor: Int) {
        PaymentResultUi.show(this, binding.root, backgroundColor == Color.parseColor("#115D38"))
        binding.layoutBackground.setBackgroundColor(backgroundColor)
        setSystemBars(backgroundColor, lightIcons = false)
        if (isLightTheme) {
            val white = Color.WHITE
            val statusCardColor = Color.parseColor("#40FFFFFF")
            binding.head.setTextColor(white)
            binding.paymentStatus.setTextColor(white)
            binding.paymentStatusText.setTextColor(white)
            binding.paymentStatusText.backgroundTintList = ColorStateList.valueOf(statusCardColor)
        }
    }

    /**
     * lightIcons maps to isAppearanceLightStatusBars and isAppearanceLightNavigationBars, where
     * true draws dark icons suited to a light bar.
     */
    private fun setSystemBars(color: Int, lightIcons: Boolean) {
        window.statusBarColor = color
        window.navigationBarColor = color
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            isAppearanceLightStatusBars = lightIcons
            isAppearanceLightNavigationBars = lightIcons
        }
    }

    /**
     * Compatibility premium purchases just close. Otherwise it opens the chat when a session id
     * exists, else the dashboard, both with CLEAR_TOP and SINGLE_TOP so an existing instance in
     * the back stack is reused and the screens above it are cleared. This screen then finishes.
     */
    private fun navigateToAppropriateScreen() {
        if (reportType == "COSMIC_COMPATIBILITY_PREMIUM") {
            finish()
            return
        }

        if (chatSessionId.isNotEmpty()) {
            val intent = Intent(this@GooglePlayPayment, ChattingScreen::class.java).apply {
                putExtra("chatSessionId", chatSessionId)
                putExtra("loadChatHistory", true)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(intent)
        } else {
            val intent = Intent(this@GooglePlayPayment, MainDashBoard::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(intent)
        }
        finish()
    }

    /**
     * The client exists only when onCreate got past the product id check.
     */
    override fun onDestroy() {
        if (::billingClient.isInitialized) billingClient.endConnection()
        super.onDestroy()
    }

    /**
     * Builds the NATAL, STAR_SIGN and TRANSIT body with is_india always true. getString throws on
     * a missing key, and the catch returns the partly filled body; e.g. a missing "tzone" leaves
     * out order_data and coupon_code but keeps email and product_type.
     */
    private fun reqBodyCommon(): JsonObject {
        val payload = JSONObject(jsonString ?: "{}")
        val jsonBody = JsonObject()
        try {
            // Country is the text after the last comma: "Paris, France" gives " France" with its
            // leading space kept, and a place with no comma is used whole.
            val birthCountry = payload.getString("place").substringAfterLast(",")
            jsonBody.addProperty("email", payload.getString("email"))
            jsonBody.addProperty("is_india", true)
            jsonBody.addProperty("product_type", payload.getString("product_type"))
            jsonBody.addProperty("merchant", "android_play")

            val orderData = JsonObject()
            val reportNameForReq = payload.getString("report_name_for_req_body")
            orderData.addProperty("report_name", reportNameForReq)
            orderData.addProperty("product_name", reportNameForReq)

            val profileData = JsonObject().apply {
                addProperty("name", payload.getString("name"))
                addProperty("gender", payload.getString("gender"))
                addProperty("email", payload.getString("email"))
                addProperty("birth_date", payload.getString("day"))
                addProperty("birth_month", payload.getString("month"))
                addProperty("birth_year", payload.getString("year"))
                addProperty("birth_hour", payload.getString("hour"))
                addProperty("birth_min", payload.getString("min"))
                addProperty("birth_lat", payload.getString("lat"))
                addProperty("birth_lon", payload.getString("lon"))
                addProperty("birth_place", payload.getString("place"))
                addProperty("birth_tzone", payload.getString("tzone"))
                addProperty("birth_country", birthCountry)
                addProperty("language", payload.getString("selectedReportLanguage"))
            }
            orderData.add("profile_data", profileData)
            jsonBody.add("order_data", orderData)
            // The coupon is added last, so any missing field above drops it as well.
            if (!appliedCoupon.isNullOrBlank()) {
                jsonBody.addProperty("coupon_code", appliedCoupon)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonBody
    }

    /**
     * Same as the common body plus chart_style, which is read with optString and becomes empty
     * when missing. The coupon is added before order_data, so it survives a missing profile field.
     */
    private fun reqBodyForVedic(): JsonObject {
        val payload = JSONObject(jsonString ?: "{}")
        val jsonBody = JsonObject()
        try {
            val birthCountry = payload.getString("place").substringAfterLast(",")
            jsonBody.addProperty("email", payload.getString("email"))
            jsonBody.addProperty("is_india", true)
            jsonBody.addProperty("product_type", payload.getString("product_type"))
            jsonBody.addProperty("merchant", "android_play")
            if (!appliedCoupon.isNullOrBlank()) {
                jsonBody.addProperty("coupon_code", appliedCoupon)
            }

            val orderData = JsonObject()
            val reportNameForReq = payload.getString("report_name_for_req_body")
            orderData.addProperty("report_name", reportNameForReq)
            orderData.addProperty("product_name", reportNameForReq)

            val profileData = JsonObject().apply {
                addProperty("name", payload.getString("name"))
                addProperty("gender", payload.getString("gender"))
                addProperty("email", payload.getString("email"))
                addProperty("chart_style", payload.optString("chart_style"))
                addProperty("birth_date", payload.getString("day"))
                addProperty("birth_month", payload.getString("month"))
                addProperty("birth_year", payload.getString("year"))
                addProperty("birth_hour", payload.getString("hour"))
                addProperty("birth_min", payload.getString("min"))
                addProperty("birth_lat", payload.getString("lat"))
                addProperty("birth_lon", payload.getString("lon"))
                addProperty("birth_place", payload.getString("place"))
                addProperty("birth_tzone", payload.getString("tzone"))
                addProperty("birth_country", birthCountry)
                addProperty("language", payload.getString("selectedReportLanguage"))
            }
            orderData.add("profile_data", profileData)
            jsonBody.add("order_data", orderData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonBody
    }

    /**
     * Adds the current location and solar_year from selectedReportYear, with current_country taken
     * after the last comma of solar_return_place. A missing solar_return_place throws on the first
     * line and returns an empty body.
     */
    private fun reqBodyForSolar(): JsonObject {
        val payload = JSONObject(jsonString ?: "{}")
        val jsonBody = JsonObject()
        try {
            val currentCountry = payload.getString("solar_return_place").substringAfterLast(",")
            val birthCountry = payload.getString("place").substringAfterLast(",")
            jsonBody.addProperty("email", payload.getString("email"))
            jsonBody.addProperty("is_india", true)
            jsonBody.addProperty("product_type", payload.getString("product_type"))
            jsonBody.addProperty("merchant", "android_play")
            if (!appliedCoupon.isNullOrBlank()) {
                jsonBody.addProperty("coupon_code", appliedCoupon)
            }

            val orderData = JsonObject()
            val reportNameForReq = payload.getString("report_name_for_req_body")
            orderData.addProperty("report_name", reportNameForReq)
            orderData.addProperty("product_name", reportNameForReq)

            val profileData = JsonObject().apply {
                addProperty("name", payload.getString("name"))
                addProperty("gender", payload.getString("gender"))
                addProperty("email", payload.getString("email"))
                addProperty("birth_date", payload.getString("day"))
                addProperty("birth_month", payload.getString("month"))
                addProperty("birth_year", payload.getString("year"))
                addProperty("birth_hour", payload.getString("hour"))
                addProperty("birth_min", payload.getString("min"))
                addProperty("birth_lat", payload.getString("lat"))
                addProperty("birth_lon", payload.getString("lon"))
                addProperty("birth_place", payload.getString("place"))
                addProperty("birth_tzone", payload.getString("tzone"))
                addProperty("birth_country", birthCountry)
                addProperty("solar_year", payload.getString("selectedReportYear"))
                addProperty("current_lat", payload.getString("solar_return_latitude"))
                addProperty("current_lon", payload.getString("solar_return_longitude"))
                addProperty("current_tzone", payload.getString("solar_return_timezone"))
                addProperty("current_place", payload.getString("solar_return_place"))
                addProperty("current_country", currentCountry)
                addProperty("language", payload.getString("selectedReportLanguage"))
            }
            orderData.add("profile_data", profileData)
            jsonBody.add("order_data", orderData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonBody
    }

    /**
     * Builds a two-person body whose p_ and s_ fields each take their country from their own birth
     * place. The coupon is added after order_data, so any missing field drops it.
     */
    private fun reqBodyForSynastry(): JsonObject {
        val payload = JSONObject(jsonString ?: "{}")
        val jsonBody = JsonObject()
        try {
            val primaryCountry = payload.getString("p_birth_place").substringAfterLast(",")
            val secondaryCountry = payload.getString("s_birth_place").substringAfterLast(",")
            jsonBody.addProperty("email", payload.getString("email"))
            jsonBody.addProperty("is_india", true)
            jsonBody.addProperty("product_type", payload.getString("product_type"))
            jsonBody.addProperty("merchant", "android_play")

            val orderData = JsonObject()
            val reportNameForReq = payload.getString("report_name_for_req_body")
            orderData.addProperty("report_name", reportNameForReq)
            orderData.addProperty("product_name", reportNameForReq)

            val profileData = JsonObject().apply {
                addProperty("email", payload.getString("email"))
                addProperty("p_name", payload.getString("p_name"))
                addProperty("p_birth_date", payload.getString("p_birth_date"))
                addProperty("p_birth_month", payload.getString("p_birth_month"))
                addProperty("p_birth_year", payload.getString("p_birth_year"))
                addProperty("p_birth_hour", payload.getString("p_birth_hour"))
                addProperty("p_birth_min", payload.getString("p_birth_min"))
                addProperty("p_birth_lat", payload.getString("p_birth_lat"))
                addProperty("p_birth_lon", payload.getString("p_birth_lon"))
                addProperty("p_birth_place", payload.getString("p_birth_place"))
                addProperty("p_birth_tzone", payload.getString("p_birth_tzone"))
                addProperty("p_birth_country", primaryCountry)
                addProperty("s_name", payload.getString("s_name"))
                addProperty("s_birth_date", payload.getString("s_birth_date"))
                addProperty("s_birth_month", payload.getString("s_birth_month"))
                addProperty("s_birth_year", payload.getString("s_birth_year"))
                addProperty("s_birth_hour", payload.getString("s_birth_hour"))
                addProperty("s_birth_min", payload.getString("s_birth_min"))
                addProperty("s_birth_lat", payload.getString("s_birth_lat"))
                addProperty("s_birth_lon", payload.getString("s_birth_lon"))
                addProperty("s_birth_place", payload.getString("s_birth_place"))
                addProperty("s_birth_tzone", payload.getString("s_birth_tzone"))
                addProperty("s_birth_country", secondaryCountry)
                addProperty("language", payload.getString("selectedReportLanguage"))
            }
            orderData.add("profile_data", profileData)
            jsonBody.add("order_data", orderData)
            if (!appliedCoupon.isNullOrBlank()) {
                jsonBody.addProperty("coupon_code", appliedCoupon)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonBody
    }

    /**
     * Reads every key with optString or optBoolean and defaults, so missing keys never throw. An
     * explicit *_birth_country wins; otherwise the trimmed text after the last comma is used, e.g.
     * "Austin, USA" gives "USA".
     */
    private fun reqBodyForCoupled(): JsonObject {
        val payload = JSONObject(jsonString ?: "{}")
        val jsonBody = JsonObject()
        try {
            // Country falls back to the last part of the birth place
            val primaryCountry = payload.optString("p_birth_country").ifBlank {
                payload.optString("p_birth_place").substringAfterLast(",").trim()
            }
            val secondaryCountry = payload.optString("s_birth_country").ifBlank {
                payload.optString("s_birth_place").substringAfterLast(",").trim()
            }
            // product_type defaults to MANUAL, and the report name falls back to report_name and
            // then to a fixed name.
            val productTypeForReq = payload.optString("product_type", "MANUAL")
            val reportNameForReq = payload.optString(
                "report_name_for_req_body",
                payload.optString("report_name", "COSMIC_COMPATIBILITY_PREMIUM")
            )

            jsonBody.addProperty("email", payload.optString("email"))
            jsonBody.addProperty("is_india", payload.optBoolean("is_india", true))
            jsonBody.addProperty("product_type", productTypeForReq)
            jsonBody.addProperty("merchant", "android_play")
            jsonBody.addProperty("redirectUrl", payload.optString("redirectUrl", "https://reports.example/coupled-"))

            val orderData = JsonObject().apply {
                addProperty("reading_id", payload.optString("reading_id"))
                addProperty("product", payload.optString("product", "premium"))
                addProperty("product_name", reportNameForReq)
                addProperty("report_name", reportNameForReq)
                addProperty("currency", payload.optString("currency", "USD"))
                // Price falls back to amount and then to "12.00"; e.g. {"amount":"9.99"} without
                // price sends "9.99".
                addProperty("price", payload.optString("price", payload.optString("amount", "12.00")))
                addProperty(
                    "formatted_report_name",
                    payload.optString("report_formatted_name", "Cosmic Compatibility Premium Report")
                )
            }

            val profileData = JsonObject().apply {
                addProperty("email", payload.optString("email"))
                addProperty("p_name", payload.optString("p_name"))
                addProperty("p_birth_date", payload.optString("p_birth_date"))
                addProperty("p_birth_month", payload.optString("p_birth_month"))
                addProperty("p_birth_year", payload.optString("p_birth_year"))
                addProperty("p_birth_hour", payload.optString("p_birth_hour"))
                addProperty("p_birth_min", payload.optString("p_birth_min"))
                addProperty("p_birth_lat", payload.optString("p_birth_lat"))
                addProperty("p_birth_lon", payload.optString("p_birth_lon"))
                addProperty("p_birth_place", payload.optString("p_birth_place"))
                addProperty("p_birth_tzone", payload.optString("p_birth_tzone", "5.5"))
                addProperty("p_birth_country", primaryCountry)
                addProperty("p_profile_id", payload.optString("p_profile_id"))
                addProperty("p_element", payload.optString("p_element"))
                addProperty("s_name", payload.optString("s_name"))
                addProperty("s_birth_date", payload.optString("s_birth_date"))
                addProperty("s_birth_month", payload.optString("s_birth_month"))
                addProperty("s_birth_year", payload.optString("s_birth_year"))
                addProperty("s_birth_hour", payload.optString("s_birth_hour"))
                addProperty("s_birth_min", payload.optString("s_birth_min"))
                addProperty("s_birth_lat", payload.optString("s_birth_lat"))
                addProperty("s_birth_lon", payload.optString("s_birth_lon"))
                addProperty("s_birth_place", payload.optString("s_birth_place"))
                addProperty("s_birth_tzone", payload.optString("s_birth_tzone", "5.5"))
                addProperty("s_birth_country", secondaryCountry)
                addProperty("s_profile_id", payload.optString("s_profile_id"))
                addProperty("s_element", payload.optString("s_element"))
            }
            orderData.add("profile_data", profileData)
            jsonBody.add("order_data", orderData)
            jsonBody.add("billing_data", JsonObject())
            if (!appliedCoupon.isNullOrBlank()) {
                jsonBody.addProperty("coupon_code", appliedCoupon)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonBody
    }

    /**
     * email, currency and amount are required through getString, so a missing one leaves an empty
     * body, to which only merchant is added later. product_type is always WALLET_RECHARGE whatever
     * the JSON says, and wallet_offer_id is sent only for a non-empty Offer_Id.
     */
    private fun reqBodyForWallet(): JsonObject {
        val payload = JSONObject(jsonString ?: "{}")
        val jsonBody = JsonObject()
        try {
            val walletEmail = payload.getString("email")
            val currency = payload.getString("currency")
            val walletAmount = payload.getString("amount")
            val offerId = payload.optString("Offer_Id", "")
            val isIndia = payload.optBoolean("is_india", true)

            jsonBody.addProperty("email", walletEmail)
            jsonBody.addProperty("is_india", isIndia)
            jsonBody.addProperty("merchant", "android_play")
            jsonBody.addProperty("number", "")
            jsonBody.addProperty("product_type", "WALLET_RECHARGE")

            val orderData = JsonObject().apply {
                addProperty("amount", walletAmount)
                addProperty("currency", currency)
                addProperty("number", "")
                if (offerId.isNotEmpty()) {
                    addProperty("wallet_offer_id", offerId)
                }
            }
            jsonBody.add("order_data", orderData)
            jsonBody.add("billing_data", JsonObject())
            jsonBody.add("wallet", JsonObject())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonBody
    }

    /**
     * Uses only opt lookups, so missing keys give empty strings or the is_india default of true
     * instead of throwing; billing_data is always sent with empty fields.
     */
    private fun reqBodyForFeaturePlan(): JsonObject {
        val payload = JSONObject(jsonString ?: "{}")
        val jsonBody = JsonObject()
        try {
            val planEmail = payload.optString("email")
            val isIndia = payload.optBoolean("is_india", true)
            val planAmount = payload.optString("amount")
            val currency = payload.optString("currency")
            val profileIdArray = payload.optJSONArray("profile_id")
            val planFeatureTag = payload.optString("feature_tag")

            jsonBody.addProperty("email", planEmail)
            jsonBody.addProperty("is_india", isIndia)
            jsonBody.addProperty("merchant", "android_play")
            jsonBody.addProperty("product_type", "FEATURE_PLAN")

            val orderData = JsonObject()
            // profile_id may be sent either as an array or as a single value
            val profileIds = JsonArray()
            if (profileIdArray != null) {
                for (i in 0 until profileIdArray.length()) {
                    // Entries that are not numbers read as -1 and are skipped, e.g. [3,"x",7]
                    // gives [3,7], a single 12 gives [12], and a missing key gives an empty array;
                    // a real id of -1 is dropped as well.
                    val profileId = profileIdArray.optInt(i, -1)
                    if (profileId != -1) {
                        profileIds.add(profileId)
                    }
                }
            } else {
                val profileId = payload.optInt("profile_id", -1)
                if (profileId != -1) {
                    profileIds.add(profileId)
                }
            }
            orderData.add("profile_ids", profileIds)

            val subscribingFor = JsonArray()
            // subscribing_for is sent as an empty array when feature_tag is blank.
            if (planFeatureTag.isNotBlank()) {
                subscribingFor.add(planFeatureTag)
            }
            orderData.add("subscribing_for", subscribingFor)
            orderData.addProperty("amount", planAmount)
            orderData.addProperty("currency", currency)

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
            jsonBody.add("order_data", orderData)
            jsonBody.add("billing_data", billingData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonBody
    }

    /**
     * Bundle key under which onSaveInstanceState stores the backend order id and onCreate reads it
     * back.
     */
    private companion object {
        const val STATE_BACKEND_ORDER_ID = "google_play_backend_order_id"
    }
}
