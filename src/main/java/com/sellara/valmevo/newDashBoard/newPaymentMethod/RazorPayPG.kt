package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.view.View
import com.google.gson.JsonObject
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityRazorPayPgBinding
import org.json.JSONObject

/** UPI / net-banking payment through Razorpay's checkout, confirmed by the payment server. */
class RazorPayPG : GatewayPaymentActivity(), PaymentResultListener {
    override val merchant = "razorpay"
    private var orderId: String = ""

    override fun inflateContent(): View = ActivityRazorPayPgBinding.inflate(layoutInflater).root

    override fun openCheckout(orderId: String, order: JsonObject) {
        this.orderId = orderId
        val payload = JSONObject(jsonString ?: "{}")
        val options = JSONObject().apply {
            put("name", getString(R.string.valmevo))
            put("order_id", order.get("gateway_order_id")?.takeIf { !it.isJsonNull }?.asString ?: orderId)
            put("currency", payload.optString("currency", "INR"))
            put("amount", payload.optString("amount"))
            put("prefill", JSONObject().put("email", payload.optString("email")))
        }
        val checkout = Checkout()
        checkout.setImage(R.drawable.ic_dash)
        checkout.open(this, options)
    }

    override fun onPaymentSuccess(razorpayPaymentID: String) = confirmPayment(orderId, razorpayPaymentID)

    override fun onPaymentError(code: Int, response: String) = paymentFailed()
}
