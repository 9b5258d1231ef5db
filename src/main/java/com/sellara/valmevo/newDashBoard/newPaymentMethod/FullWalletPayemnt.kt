/*
 * Runs a purchase paid from the in-app wallet and shows its outcome. onCreate reads the order JSON
 * and an optional coupon from the launching intent, picks a request builder by the JSON's
 * report_name, and passes the built body to FullWalletPaymentState. The outcome comes back through
 * that state's result LiveData, which runs either paymentSuccessHandle or
 * paymentFailedErrorHandle. Those handlers repaint the screen through the two theme helpers and
 * wire the single button to navigation. The state's started and coupledUpdated flags keep a
 * recreated activity from repeating the submit or the coupled purchase update. A saved boolean
 * replays the outcome when a bundle exists but the state has not started.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.content.Context
import android.content.Intent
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityRazorPayPgBinding
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChattingScreen
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class FullWalletPayemnt : AppCompatActivity() {

    private lateinit var binding: ActivityRazorPayPgBinding
    /**
     * Activity-scoped ViewModel that outlives configuration changes. Because of that, its started
     * and coupledUpdated flags can stop duplicate work when onCreate runs again.
     */
    private lateinit var paymentState: FullWalletPaymentState

    /**
     * Set from the intent JSON's report_name. It selects the request builder in onCreate and the
     * coupled branch in both result handlers. It stays empty when the JSON is missing or
     * unparsable, which makes onCreate fail the payment.
     */
    private var reportType: String = ""
    /**
     * Raw order JSON from the intent. Each builder and the coupled success branch parse it again
     * rather than sharing one parsed object.
     */
    private var jsonString: String? = null
    /**
     * Coupon code from the intent. Each builder adds coupon_code only when this is non-null, so an
     * absent extra leaves the key out of the body entirely.
     */
    private var appliedCoupon: String? = null
    /**
     * optString yields "" when the key is missing, and this stays null when the JSON did not
     * parse. That is why both handlers test isNullOrEmpty before choosing the chat screen.
     */
    private var chatSessionId: String? = null
    private var isLightTheme = false

    /**
     * One body per builder, each filled in place with addProperty, which replaces an existing key.
     * Only one builder runs per activity instance, on the first onCreate.
     */
    private val paymentRequestBody = JsonObject()
    private val paymentVedicRequestBody = JsonObject()
    private val paymentSolarRequestBody = JsonObject()
    private val paymentSynastryRequestBody = JsonObject()
    private val paymentCoupledRequestBody = JsonObject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRazorPayPgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be read before applyThemeForLoadingState, which branches on it.
        isLightTheme = ThemePreference.isLightTheme(this)
        applyThemeForLoadingState()
        paymentState = ViewModelProvider(this)[FullWalletPaymentState::class.java]
        jsonString = intent.getStringExtra("jsonObject")
        appliedCoupon = intent.getStringExtra("COUPON_CODE")
        // An absent extra becomes "", and JSONObject("") throws. So missing and malformed JSON
        // both end as null here, leaving reportType empty, which later routes to the failure
        // screen.
        val jsonObject = try { JSONObject(jsonString ?: "") } catch (e: Throwable) { null }
        reportType = jsonObject?.optString("report_name") ?: ""
        chatSessionId = jsonObject?.optString("chatSessionId")

        // Back navigation is blocked while the wallet payment is shown
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })

        // Registered before the early returns so a recreated activity still gets the outcome.
        // LiveData hands a new observer its latest value, so after a rotation the matching handler
        // runs again without a new request.
        paymentState.result.observe(this) { success ->
            if (success) paymentSuccessHandle() else paymentFailedErrorHandle()
        }

        // A started state means this onCreate is a recreation with the request already in flight
        // or finished. Going on would submit the wallet payment again.
        if (paymentState.started) return

        // A bundle with an unstarted state replays the saved outcome instead of paying again.
        // onSaveInstanceState stores true only for a confirmed success, so any other saved state
        // restores as false and shows the failure screen.
        if (savedInstanceState != null) {
            paymentState.started = true
            paymentState.result.value = savedInstanceState.getBoolean(KEY_SUCCESS, false)
            return
        }

        try {
            // Unknown report names throw and land in the catch, as does a JSONException from a
            // missing required key in a builder. For example, report_name "VEDIC" without
            // chart_style ends on the failure screen and no request is sent.
            val requestBody = when (reportType) {
                "SYNASTRY" -> reqBodyForSynastry()
                "COSMIC_COMPATIBILITY_PREMIUM" -> reqBodyForCoupled()
                "STAR_SIGN", "NATAL", "TRANSIT" -> reqBodyCommon()
                "VEDIC" -> reqBodyForVedic()
                "SOLAR_RETURN" -> reqBodyForSolar()
                else -> throw IllegalArgumentException("Unsupported wallet purchase")
            }
            paymentState.submit(PaymentRequest.attachWallet(requestBody, jsonString))
        } catch (e: Exception) {
            // Marking started keeps a later recreation from retrying the failed build.
            paymentState.started = true
            paymentState.result.value = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a confirmed success is saved as true. A null result (nothing yet) and a false
        // result both save false.
        outState.putBoolean(KEY_SUCCESS, paymentState.result.value == true)
        super.onSaveInstanceState(outState)
    }


    /**
     * Unlike the other builders, this one reads every key with optString and a default. Missing
     * keys give empty strings or the fallbacks below instead of exceptions, so only unparsable
     * JSON can throw here.
     */
    private fun reqBodyForCoupled(): JsonObject {
        val json = JSONObject(jsonString.toString())
        // Falls back to the trimmed text after the last comma of the birth place. "Pune,
        // Maharashtra, India" gives "India"; a place with no comma is used whole, and an empty
        // place gives "".
        val pBirthCountry = json.optString("p_birth_country").ifBlank {
            json.optString("p_birth_place").substringAfterLast(",").trim()
        }
        val sBirthCountry = json.optString("s_birth_country").ifBlank {
            json.optString("s_birth_place").substringAfterLast(",").trim()
        }
        val productType = json.optString("product_type", "MANUAL")
        // Fallback chain: report_name_for_req_body, then report_name, then the fixed premium name.
        // The result fills both product_name and report_name below.
        val reportName = json.optString("report_name_for_req_body", json.optString("report_name", "COSMIC_COMPATIBILITY_PREMIUM"))

        paymentCoupledRequestBody.addProperty("email", json.optString("email"))
        // A boolean, or a "true"/"false" string, under is_india in the JSON wins. Otherwise the
        // CommonFuctions value is used.
        paymentCoupledRequestBody.addProperty("is_india", json.optBoolean("is_india", CommonFuctions.IndiaLocation()))
        paymentCoupledRequestBody.addProperty("product_type", productType)
        paymentCoupledRequestBody.addProperty("merchant", "wallet_payment")
        paymentCoupledRequestBody.addProperty("redirectUrl", json.optString("redirectUrl", "https://coupled.site.example/coupled-"))

        val orderData = JsonObject()
        orderData.addProperty("reading_id", json.optString("reading_id"))
        orderData.addProperty("product", json.optString("product", "premium"))
        orderData.addProperty("product_name", reportName)
        orderData.addProperty("report_name", reportName)
        orderData.addProperty("currency", json.optString("currency", "USD"))
        // price falls back to amount, then to "12.00", and is sent as a string either way.
        orderData.addProperty("price", json.optString("price", json.optString("amount", "12.00")))
        orderData.addProperty("formatted_report_name", json.optString("report_formatted_name", "Cosmic Compatibility Premium Report"))

        val profileData = JsonObject()
        profileData.addProperty("email", json.optString("email"))
        profileData.addProperty("p_name", json.optString("p_name"))
        profileData.addProperty("p_birth_date", json.optString("p_birth_date"))
        profileData.addProperty("p_birth_month", json.optString("p_birth_month"))
        profileData.addProperty("p_birth_year", json.optString("p_birth_year"))
        profileData.addProperty("p_birth_hour", json.optString("p_birth_hour"))
        profileData.addProperty("p_birth_min", json.optString("p_birth_min"))
        profileData.addProperty("p_birth_lat", json.optString("p_birth_lat"))
        profileData.addProperty("p_birth_lon", json.optString("p_birth_lon"))
        profileData.addProperty("p_birth_place", json.optString("p_birth_place"))
        // The time zone defaults to "5.5" for both partners when its key is missing.
        profileData.addProperty("p_birth_tzone", json.optString("p_birth_tzone", "5.5"))
        profileData.addProperty("p_birth_country", pBirthCountry)
        profileData.addProperty("p_profile_id", json.optString("p_profile_id"))
        profileData.addProperty("p_element", json.optString("p_element"))
        profileData.addProperty("s_name", json.optString("s_name"))
        profileData.addProperty("s_birth_date", json.optString("s_birth_date"))
        profileData.addProperty("s_birth_month", json.optString("s_birth_month"))
        profileData.addProperty("s_birth_year", json.optString("s_birth_year"))
        profileData.addProperty("s_birth_hour", json.optString("s_birth_hour"))
        profileData.addProperty("s_birth_min", json.optString("s_birth_min"))
        profileData.addProperty("s_birth_lat", json.optString("s_birth_lat"))
        profileData.addProperty("s_birth_lon", json.optString("s_birth_lon"))
        profileData.addProperty("s_birth_place", json.optString("s_birth_place"))
        profileData.addProperty("s_birth_tzone", json.optString("s_birth_tzone", "5.5"))
        profileData.addProperty("s_birth_country", sBirthCountry)
        profileData.addProperty("s_profile_id", json.optString("s_profile_id"))
        profileData.addProperty("s_element", json.optString("s_element"))

        orderData.add("profile_data", profileData)
        paymentCoupledRequestBody.add("order_data", orderData)
        // billing_data is always sent as an empty object.
        paymentCoupledRequestBody.add("billing_data", JsonObject())
        appliedCoupon?.let { paymentCoupledRequestBody.addProperty("coupon_code", it) }
        return paymentCoupledRequestBody
    }

    /**
     * Shared by STAR_SIGN, NATAL and TRANSIT. Every field except product_type uses getString, so a
     * missing key throws a JSONException, which onCreate turns into the failure screen.
     */
    private fun reqBodyCommon(): JsonObject {
        val stringObject = JSONObject(jsonString.toString())
        val place = stringObject.getString("place")
        // Not trimmed: "Pune, India" gives " India" with its leading space. A place without a
        // comma is used whole.
        val country = place.substringAfterLast(",")


        paymentRequestBody.addProperty("email", stringObject.getString("email"))
        // Here is_india always comes from CommonFuctions, never from the JSON as in the coupled
        // builder.
        paymentRequestBody.addProperty("is_india", CommonFuctions.IndiaLocation())
        paymentRequestBody.addProperty("product_type", stringObject.optString("product_type", ""))
        paymentRequestBody.addProperty("merchant", "wallet_payment")

        val orderDataJsonObject = JsonObject()
        // report_name_for_req_body fills both names. It must be present even though report_name
        // was what picked this builder.
        orderDataJsonObject.addProperty("report_name", stringObject.getString("report_name_for_req_body"))
        orderDataJsonObject.addProperty("product_name", stringObject.getString("report_name_for_req_body"))

        val profileDataJsonObject = JsonObject()
        profileDataJsonObject.addProperty("name", stringObject.getString("name"))
        profileDataJsonObject.addProperty("gender", stringObject.getString("gender"))
        profileDataJsonObject.addProperty("email", stringObject.getString("email"))
        profileDataJsonObject.addProperty("birth_date", stringObject.getString("day"))
        profileDataJsonObject.addProperty("birth_month", stringObject.getString("month"))
        profileDataJsonObject.addProperty("birth_year", stringObject.getString("year"))
        profileDataJsonObject.addProperty("birth_hour", stringObject.getString("hour"))
        profileDataJsonObject.addProperty("birth_min", stringObject.getString("min"))
        profileDataJsonObject.addProperty("birth_lat", stringObject.getString("lat"))
        profileDataJsonObject.addProperty("birth_lon", stringObject.getString("lon"))
        profileDataJsonObject.addProperty("birth_place", stringObject.getString("place"))
        profileDataJsonObject.addProperty("birth_tzone", stringObject.getString("tzone"))
        profileDataJsonObject.addProperty("birth_country", country)
        profileDataJsonObject.addProperty("language", stringObject.getString("selectedReportLanguage"))


        orderDataJsonObject.add("profile_data", profileDataJsonObject)

        paymentRequestBody.add("order_data", orderDataJsonObject)

        appliedCoupon?.let {
            paymentRequestBody.addProperty("coupon_code", it)
        }

        return paymentRequestBody
    }

    /**
     * Same shape as reqBodyCommon, plus a required chart_style in profile_data; the same getString
     * rules and untrimmed country apply.
     */
    private fun reqBodyForVedic(): JsonObject{

        val stringObject = JSONObject(jsonString.toString())
        val place = stringObject.getString("place")
        val country = place.substringAfterLast(",")

        paymentVedicRequestBody.addProperty("email", stringObject.getString("email"))
        paymentVedicRequestBody.addProperty("is_india", CommonFuctions.IndiaLocation())
        paymentVedicRequestBody.addProperty("product_type", stringObject.optString("product_type", ""))
        paymentVedicRequestBody.addProperty("merchant", "wallet_payment")
        appliedCoupon?.let { paymentVedicRequestBody.addProperty("coupon_code", it) }


        val orderDataJsonObject = JsonObject()
        orderDataJsonObject.addProperty("report_name", stringObject.getString("report_name_for_req_body"))
        orderDataJsonObject.addProperty("product_name", stringObject.getString("report_name_for_req_body"))

        val profileDataJsonObject = JsonObject()
        profileDataJsonObject.addProperty("name", stringObject.getString("name"))
        profileDataJsonObject.addProperty("gender", stringObject.getString("gender"))
        profileDataJsonObject.addProperty("email", stringObject.getString("email"))
        profileDataJsonObject.addProperty("chart_style", stringObject.getString("chart_style"))
        profileDataJsonObject.addProperty("birth_date", stringObject.getString("day"))
        profileDataJsonObject.addProperty("birth_month", stringObject.getString("month"))
        profileDataJsonObject.addProperty("birth_year", stringObject.getString("year"))
        profileDataJsonObject.addProperty("birth_hour", stringObject.getString("hour"))
        profileDataJsonObject.addProperty("birth_min", stringObject.getString("min"))
        profileDataJsonObject.addProperty("birth_lat", stringObject.getString("lat"))
        profileDataJsonObject.addProperty("birth_lon", stringObject.getString("lon"))
        profileDataJsonObject.addProperty("birth_place", stringObject.getString("place"))
        profileDataJsonObject.addProperty("birth_tzone", stringObject.getString("tzone"))
        profileDataJsonObject.addProperty("birth_country", country)
        profileDataJsonObject.addProperty("language", stringObject.getString("selectedReportLanguage"))

        orderDataJsonObject.add("profile_data", profileDataJsonObject)
        paymentVedicRequestBody.add("order_data", orderDataJsonObject)
        return paymentVedicRequestBody
    }

    /**
     * Extends the common body with the solar year and the solar-return location, all read as
     * required keys.
     */
    private fun reqBodyForSolar(): JsonObject{

        val stringObject = JSONObject(jsonString.toString())
        val solarCurrentPlace = stringObject.getString("solar_return_place")
        // current_country is cut from solar_return_place in the same untrimmed way as
        // birth_country from place.
        val solarCurrentCountry = solarCurrentPlace.substringAfterLast(",")
        val place = stringObject.getString("place")
        val country = place.substringAfterLast(",")

        paymentSolarRequestBody.addProperty("email", stringObject.getString("email"))
        paymentSolarRequestBody.addProperty("is_india", CommonFuctions.IndiaLocation())
        paymentSolarRequestBody.addProperty("product_type", stringObject.optString("product_type", ""))
        paymentSolarRequestBody.addProperty("merchant", "wallet_payment")
        appliedCoupon?.let { paymentSolarRequestBody.addProperty("coupon_code", it) }


        val orderDataJsonObject = JsonObject()
        orderDataJsonObject.addProperty("report_name", stringObject.getString("report_name_for_req_body"))
        orderDataJsonObject.addProperty("product_name", stringObject.getString("report_name_for_req_body"))

        val profileDataJsonObject = JsonObject()
        profileDataJsonObject.addProperty("name", stringObject.getString("name"))
        profileDataJsonObject.addProperty("gender", stringObject.getString("gender"))
        profileDataJsonObject.addProperty("email", stringObject.getString("email"))
        profileDataJsonObject.addProperty("birth_date", stringObject.getString("day"))
        profileDataJsonObject.addProperty("birth_month", stringObject.getString("month"))
        profileDataJsonObject.addProperty("birth_year", stringObject.getString("year"))
        profileDataJsonObject.addProperty("birth_hour", stringObject.getString("hour"))
        profileDataJsonObject.addProperty("birth_min", stringObject.getString("min"))
        profileDataJsonObject.addProperty("birth_lat", stringObject.getString("lat"))
        profileDataJsonObject.addProperty("birth_lon", stringObject.getString("lon"))
        profileDataJsonObject.addProperty("birth_place", stringObject.getString("place"))
        profileDataJsonObject.addProperty("birth_tzone", stringObject.getString("tzone"))
        profileDataJsonObject.addProperty("birth_country", country)
        profileDataJsonObject.addProperty("solar_year", stringObject.getString("selectedReportYear"))
        profileDataJsonObject.addProperty("current_lat", stringObject.getString("solar_return_latitude"))
        profileDataJsonObject.addProperty("current_lon", stringObject.getString("solar_return_longitude"))
        profileDataJsonObject.addProperty("current_tzone", stringObject.getString("solar_return_timezone"))
        profileDataJsonObject.addProperty("current_place", stringObject.getString("solar_return_place"))
        profileDataJsonObject.addProperty("current_country", solarCurrentCountry)
        profileDataJsonObject.addProperty("language", stringObject.getString("selectedReportLanguage"))

        orderDataJsonObject.add("profile_data", profileDataJsonObject)
        paymentSolarRequestBody.add("order_data", orderDataJsonObject)
        return paymentSolarRequestBody

    }

    /**
     * Same partner fields as reqBodyForCoupled, but read with getString and no defaults. A missing
     * p_birth_tzone throws here, where the coupled builder would send "5.5". Countries are the
     * untrimmed text after the last comma, and there is no price or billing_data.
     */
    private fun reqBodyForSynastry(): JsonObject {

        val stringObject = JSONObject(jsonString.toString())
        val pPlace = stringObject.getString("p_birth_place")
        val pCountry = pPlace.substringAfterLast(",")
        val sPlace = stringObject.getString("s_birth_place")
        val sCountry = sPlace.substringAfterLast(",")

        paymentSynastryRequestBody.addProperty("email", stringObject.getString("email"))
        paymentSynastryRequestBody.addProperty("is_india", CommonFuctions.IndiaLocation())
        paymentSynastryRequestBody.addProperty("product_type", stringObject.optString("product_type", ""))
        paymentSynastryRequestBody.addProperty("merchant", "wallet_payment")


        val orderDataJsonObject = JsonObject()
        orderDataJsonObject.addProperty("report_name", stringObject.getString("report_name_for_req_body"))
        orderDataJsonObject.addProperty("product_name", stringObject.getString("report_name_for_req_body"))

        val profileDataJsonObject = JsonObject()
        profileDataJsonObject.addProperty("email", stringObject.getString("email"))
        profileDataJsonObject.addProperty("p_name", stringObject.getString("p_name"))
        profileDataJsonObject.addProperty("p_birth_date", stringObject.getString("p_birth_date"))
        profileDataJsonObject.addProperty("p_birth_month", stringObject.getString("p_birth_month"))
        profileDataJsonObject.addProperty("p_birth_year", stringObject.getString("p_birth_year"))
        profileDataJsonObject.addProperty("p_birth_hour", stringObject.getString("p_birth_hour"))
        profileDataJsonObject.addProperty("p_birth_min", stringObject.getString("p_birth_min"))
        profileDataJsonObject.addProperty("p_birth_lat", stringObject.getString("p_birth_lat"))
        profileDataJsonObject.addProperty("p_birth_lon", stringObject.getString("p_birth_lon"))
        profileDataJsonObject.addProperty("p_birth_place", stringObject.getString("p_birth_place"))
        profileDataJsonObject.addProperty("p_birth_tzone", stringObject.getString("p_birth_tzone"))
        profileDataJsonObject.addProperty("p_birth_country", pCountry)
        profileDataJsonObject.addProperty("s_name", stringObject.getString("s_name"))
        profileDataJsonObject.addProperty("s_birth_date", stringObject.getString("s_birth_date"))
        profileDataJsonObject.addProperty("s_birth_month", stringObject.getString("s_birth_month"))
        profileDataJsonObject.addProperty("s_birth_year", stringObject.getString("s_birth_year"))
        profileDataJsonObject.addProperty("s_birth_hour", stringObject.getString("s_birth_hour"))
        profileDataJsonObject.addProperty("s_birth_min", stringObject.getString("s_birth_min"))
        profileDataJsonObject.addProperty("s_birth_lat", stringObject.getString("s_birth_lat"))
        profileDataJsonObject.addProperty("s_birth_lon", stringObject.getString("s_birth_lon"))
        profileDataJsonObject.addProperty("s_birth_place", stringObject.getString("s_birth_place"))
        profileDataJsonObject.addProperty("s_birth_tzone", stringObject.getString("s_birth_tzone"))
        profileDataJsonObject.addProperty("s_birth_country", sCountry)
        profileDataJsonObject.addProperty("language", stringObject.getString("selectedReportLanguage"))


        orderDataJsonObject.add("profile_data", profileDataJsonObject)
        paymentSynastryRequestBody.add("order_data", orderDataJsonObject)

        appliedCoupon?.let { paymentSynastryRequestBody.addProperty("coupon_code", it) }

        return paymentSynastryRequestBody
    }

    /**
     * Repaints the screen for a failed payment and points the button back out. It can run more
     * than once per activity when the LiveData redelivers; each run resets the same views and
     * replaces the listener.
     */
    private fun paymentFailedErrorHandle() {
        binding.loader.visibility = View.GONE
        applyThemeForResultState(Color.parseColor("#e09696"))
        binding.successCancelAnimView.visibility = View.VISIBLE
        binding.successCancelAnimView.setAnimation("FailedIcon.json")
        binding.successCancelAnimView.setRepeatCount(0) // This makes it play only once
        binding.successCancelAnimView.playAnimation()
        binding.btnText.visibility = View.VISIBLE
        binding.head.visibility = View.VISIBLE
        binding.paymentStatus.visibility = View.VISIBLE
        binding.head.text = resources.getString(R.string.something_went_wrong_please_try_again)
        binding.btnText.text = resources.getString(R.string.try_again)
        binding.btnText.setTextColor(Color.parseColor("#e09696"))
        binding.paymentStatus.text = resources.getString(R.string.transaction_failed_msg)
        binding.btnText.setOnClickListener {
            // Coupled purchases return to whatever screen started this one, instead of the
            // dashboard or chat.
            if (reportType == "COSMIC_COMPATIBILITY_PREMIUM") {
                finish()
                return@setOnClickListener
            }

            // No chat session means the dashboard. CLEAR_TOP with SINGLE_TOP reuses an instance
            // already in the back stack and drops the activities above it, instead of stacking a
            // new copy.
            if (chatSessionId.isNullOrEmpty()){
                val intent = Intent(this, MainDashBoard::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            else {
                // With a session id, the chat screen is opened for that session using the same
                // flags.
                val intent = Intent(this, ChattingScreen::class.java)
                intent.putExtra("chatSessionId", chatSessionId)
                intent.putExtra("loadChatHistory", true)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            // Finishing here removes this screen even when the target was not already in the
            // stack, so it is not left under the destination.
            finish()
        }


    }

    /**
     * Repaints the screen for success. For coupled purchases it reports the purchase and sets a
     * refresh flag; every other report gets the same dashboard-or-chat button as the failure path.
     * The toast is shown every time the handler runs, including after a recreation.
     */
    private fun paymentSuccessHandle() {
        Toast.makeText(this, getString(R.string.payment_successful), Toast.LENGTH_SHORT).show()
        binding.head.text = getString(R.string.payment_success)
        binding.loader.visibility = View.GONE
        applyThemeForResultState(Color.parseColor("#115D38"))
        binding.successCancelAnimView.visibility = View.VISIBLE
        binding.successCancelAnimView.setAnimation("SuccessIcon.json")
        binding.successCancelAnimView.setRepeatCount(0) // This makes it play only once
        binding.successCancelAnimView.playAnimation()
        binding.btnText.visibility = View.VISIBLE
        binding.successBackgroundImg.visibility = View.VISIBLE

        if (reportType == "COSMIC_COMPATIBILITY_PREMIUM") {
            val stringObject = JSONObject(jsonString.toString())
            val readingId = stringObject.optString("reading_id")
            // The flag is set before launching, so a second run of this handler (for example after
            // rotation) does not send the update again. An empty reading_id skips the call but
            // still sets the preference below.
            if (readingId.isNotEmpty() && !paymentState.coupledUpdated) {
                paymentState.coupledUpdated = true
                val updateBody = JsonObject().apply {
                    addProperty("is_report_purchased", true)
                }
                val rai = RetroApiClient.createCoupledService(RetrofitApiInterface::class.java)
                // The call is not tied to this activity's lifecycle, so it completes even if the
                // activity is finished or recreated first. Errors are only logged, and the success
                // screen stays as it is.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val response = rai.markCoupledReadingAsPurchased(readingId, updateBody)
                        // A response outside the 2xx range is dropped without a log. Only thrown
                        // exceptions reach the catch.
                        if (response.isSuccessful) Log.d("PATCH_API", "Success")
                    } catch (e: Exception) {
                        Log.e("PATCH_API", "Error: ${e.message}")
                    }
                }
            }
            // Written on every coupled success, whatever the reading_id or the outcome of the
            // update call.
            getSharedPreferences("coupled_payment_prefs", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("pref_refresh_coupled_unlock", true)
                .apply()
            binding.btnText.text = "Continue"
            // The coupled button finishes back to the caller, with no navigation.
            binding.btnText.setOnClickListener { finish() }
        } else {
            binding.btnText.text = resources.getString(R.string.go_to_dashboard)
            binding.btnText.setTextColor(Color.parseColor("#a0d4c3"))
            // Same dashboard-or-chat choice as the failure button.
            binding.btnText.setOnClickListener {
                if (chatSessionId.isNullOrEmpty()) {
                    val intent = Intent(this, MainDashBoard::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                } else {
                    val intent = Intent(this, ChattingScreen::class.java)
                    intent.putExtra("chatSessionId", chatSessionId)
                    intent.putExtra("loadChatHistory", true)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                }
                finish()
            }
        }
        // Success swaps the status views: paymentStatus is hidden and paymentStatusText shows the
        // order message.
        binding.paymentStatus.visibility = View.GONE
        binding.paymentStatusText.visibility = View.VISIBLE
        binding.paymentStatusText.text = resources.getString(R.string.order_payment_success_text)


    }

    /**
     * Colors the screen for the waiting state. The dark theme only sets a fixed dark color on the
     * system bars, with light icons, and keeps the layout colors as inflated. The light theme
     * recolors the background, texts, button text and loader tint from resources and asks for dark
     * bar icons.
     */
    private fun applyThemeForLoadingState() {
        if (!isLightTheme) {
            setSystemBars(Color.parseColor("#1f002b"), useDarkIcons = false)
            return
        }

        val bg = ContextCompat.getColor(this, R.color.settings_light_background)
        val card = ContextCompat.getColor(this, R.color.settings_light_surface)
        val primary = ContextCompat.getColor(this, R.color.settings_light_text_primary)
        val secondary = ContextCompat.getColor(this, R.color.settings_light_text_secondary)
        val button = ContextCompat.getColor(this, R.color.settings_light_button)
        val buttonText = ContextCompat.getColor(this, R.color.settings_light_button_text)

        binding.layoutBackground.setBackgroundColor(bg)
        binding.head.setTextColor(primary)
        binding.paymentStatus.setTextColor(secondary)
        binding.paymentStatusText.setTextColor(primary)
        binding.paymentStatusText.backgroundTintList = ColorStateList.valueOf(card)
        binding.btnText.setTextColor(buttonText)
        binding.loader.indeterminateTintList = ColorStateList.valueOf(button)
        setSystemBars(bg, useDarkIcons = true)
    }

    private fun applyThemeForResultState(resultColor: Int) {
        // Success is inferred by comparing the color with the success green. The two handlers'
        // color literals and this check must match; any other color is passed as failure.
        PaymentResultUi.show(this, binding.root, resultColor == Color.parseColor("#115D38"))
        binding.layoutBackground.setBackgroundColor(resultColor)
        // In either theme, the bars take the result color with light icons.
        setSystemBars(resultColor, useDarkIcons = false)

        // The dark theme keeps its inflated text colors. Only the light theme, whose texts were
        // recolored for the loading state, has them set to white over the result color.
        if (!isLightTheme) return

        val lightText = Color.WHITE
        // A translucent white tint, so the status card shows the result color through it.
        val card = Color.parseColor("#40FFFFFF")
        binding.head.setTextColor(lightText)
        binding.paymentStatus.setTextColor(lightText)
        binding.paymentStatusText.setTextColor(lightText)
        binding.paymentStatusText.backgroundTintList = ColorStateList.valueOf(card)
    }

    /**
     * Sets both bar colors, and through the insets controller the icon contrast. useDarkIcons true
     * asks for dark icons suited to a light background.
     */
    private fun setSystemBars(color: Int, useDarkIcons: Boolean) {
        window.statusBarColor = color
        window.navigationBarColor = color
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            isAppearanceLightStatusBars = useDarkIcons
            isAppearanceLightNavigationBars = useDarkIcons
        }
    }

    companion object {
        /**
         * Bundle key for the outcome boolean written in onSaveInstanceState and read back in
         * onCreate.
         */
        private const val KEY_SUCCESS = "payment_success"
    }
}
