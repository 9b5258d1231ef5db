/*
 * Drives one payment from order to result and leaves the gateway's layout and checkout to
 * subclasses. onCreate shows the subclass layout and reads the extras. Unless it is restoring with
 * no request in flight, it sends buildOrder's body through initiateOrder. A valid answer goes to
 * openCheckout, and the subclass reports back through confirmPayment or showServerResult. The
 * result paths here end in paymentSucceeded or paymentFailed, and both call showResult. orderCall
 * marks a request in flight and resultShown marks a shown result; the back handler and the saved
 * state read them.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The common part of the card / UPI / PayPal gateway screens (StripePG, RazorPayPG, PaypalPG,
 * StripePGSubscription): the order is created on the payment server from the checkout JSON
 * ("jsonObject" extra, "COUPON_CODE"), the gateway's checkout runs, and the result shows on the
 * shared result views. A payment counts only when the server reports it paid.
 */
abstract class GatewayPaymentActivity : AppCompatActivity() {

    /** The merchant name sent with the order. */
    protected abstract val merchant: String

    protected var jsonString: String? = null
    protected var appliedCoupon: String? = null
    /**
     * False until showResult runs. A back press before that shows the failure result instead of
     * leaving, so a second press closes the screen.
     */
    private var resultShown = false
    /**
     * Non-null only while the order request is in flight. The callbacks clear it, and
     * onSaveInstanceState saves whether it is set.
     */
    private var orderCall: Call<JsonObject>? = null

    /** Inflates the gateway's own layout and returns its root. */
    protected abstract fun inflateContent(): View

    /** Runs the gateway checkout for an order the server accepted. */
    protected abstract fun openCheckout(orderId: String, order: JsonObject)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateContent())
        jsonString = intent.getStringExtra("jsonObject")
        appliedCoupon = intent.getStringExtra("COUPON_CODE")
        findViewById<ProgressBar>(R.id.loader)?.visibility = View.VISIBLE
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Leaving while the order is open counts as a cancelled payment.
                if (resultShown) finish() else paymentFailed()
            }
        })
        // A fresh start always sends an order. After recreation, an order is sent again only if
        // one was in flight when state was saved. In a rotation mid-request, for example,
        // onDestroy cancels the old call and the new instance repeats it.
        if (savedInstanceState == null || savedInstanceState.getBoolean("ORDER_PENDING")) initiateOrder(buildOrder())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("ORDER_PENDING", orderCall != null)
    }

    override fun onDestroy() {
        // A cancelled Retrofit call still reaches onFailure. The isCanceled checks there and in
        // onResponse keep it from touching this destroyed screen.
        orderCall?.cancel()
        super.onDestroy()
    }

    /** The order body: the checkout JSON with the merchant and the coupon. */
    protected open fun buildOrder(): JsonObject {
        // A null jsonString parses as an empty object. Text that is not a JSON object throws and
        // also falls back to an empty object, which still gets the merchant below.
        val order = try {
            JsonParser.parseString(jsonString ?: "{}").asJsonObject
        } catch (e: Exception) {
            JsonObject()
        }
        // addProperty replaces any merchant key already present in the checkout JSON.
        order.addProperty("merchant", merchant)
        // A null, empty or all-space coupon is left out of the body.
        appliedCoupon?.takeIf { it.isNotBlank() }?.let { order.addProperty("coupon_code", it) }
        return order
    }

    private fun initiateOrder(order: JsonObject) {
        RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)
            .initiatePaymentOrder(order).also { orderCall = it }.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (call.isCanceled) return
                    orderCall = null
                    val body = response.body()
                    val data = body?.getAsJsonObject("response")
                    val orderId = data?.get("order_id")?.takeIf { !it.isJsonNull }?.asString
                    // All four must hold: HTTP success, a body status of 200, a response object
                    // and a non-empty order_id. An HTTP 200 whose body says status 400, or an
                    // order_id of JSON null, goes to paymentFailed.
                    if (response.isSuccessful && body?.get("status")?.asInt == 200 && data != null && !orderId.isNullOrEmpty()) {
                        openCheckout(orderId, data)
                    } else {
                        paymentFailed()
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if (call.isCanceled) return
                    orderCall = null
                    Log.e("GATEWAY_PAYMENT", "order failed: ${t.message}")
                    paymentFailed()
                }
            })
    }

    /** Shows the result the server gives for [order]: paid only when its payment_status says so. */
    protected fun showServerResult(order: JsonObject?) {
        val status = order?.get("payment_status")?.takeIf { !it.isJsonNull }?.asString
        // A missing or JSON-null status gives null, which matches nothing, so it fails. "success"
        // in any letter case passes, and any other value such as "PENDING" fails.
        if (status.equals("SUCCESS", ignoreCase = true)) paymentSucceeded() else paymentFailed()
    }

    /** Sends the gateway's payment reference to the server and shows its answer. */
    protected fun confirmPayment(orderId: String, paymentRef: String) {
        val body = JsonObject().apply {
            addProperty("order_id", orderId)
            addProperty("payment_ref", paymentRef)
            addProperty("merchant", merchant)
        }
        RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)
            .updatePaymentOrder(body).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // A non-success HTTP answer has no body, so a null order reaches
                    // showServerResult and shows as a failure.
                    showServerResult(response.body()?.getAsJsonObject("response"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    paymentFailed()
                }
            })
    }

    protected open fun paymentFailed() {
        showResult(false)
        findViewById<TextView>(R.id.head)?.text = getString(R.string.something_went_wrong_please_try_again)
        findViewById<TextView>(R.id.paymentStatus)?.apply {
            text = getString(R.string.transaction_failed_msg)
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.btnText)?.apply {
            text = getString(R.string.try_again)
            // Try again only closes this screen, returning to the one that opened it.
            setOnClickListener { finish() }
        }
    }

    protected open fun paymentSucceeded() {
        showResult(true)
        findViewById<TextView>(R.id.head)?.text = getString(R.string.payment_success)
        findViewById<TextView>(R.id.paymentStatusText)?.apply {
            text = getString(R.string.order_payment_success_text)
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.btnText)?.apply {
            text = getString(R.string.go_to_dashboard)
            setOnClickListener {
                startActivity(Intent(this@GatewayPaymentActivity, MainDashBoard::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                finish()
            }
        }
    }

    private fun showResult(success: Boolean) {
        // Set first, so from now on the back handler closes the screen.
        resultShown = true
        val root = window.decorView
        findViewById<ProgressBar>(R.id.loader)?.visibility = View.GONE
        findViewById<TextView>(R.id.head)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.btnText)?.visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.successCancelAnimView)?.apply {
            visibility = View.VISIBLE
            setAnimation(if (success) "SuccessIcon.json" else "FailedIcon.json")
            // Zero repeats: the success or failure animation, loaded from assets, plays once.
            repeatCount = 0
            playAnimation()
        }
        findViewById<View>(R.id.layoutBackground)
            ?.setBackgroundColor(Color.parseColor(if (success) "#115D38" else "#e09696"))
        PaymentResultUi.show(this, root, success)
    }
}
