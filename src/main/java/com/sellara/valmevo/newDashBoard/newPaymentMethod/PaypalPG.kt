package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.sellara.valmevo.databinding.ActivityPaypalPgBinding
import org.json.JSONObject
import java.math.BigDecimal

/** Payment through PayPal's checkout; the approved payment is confirmed by the payment server. */
class PaypalPG : GatewayPaymentActivity() {
    override val merchant = "paypal"
    private var orderId: String = ""

    override fun inflateContent(): View = ActivityPaypalPgBinding.inflate(layoutInflater).root

    @Suppress("DEPRECATION")
    override fun openCheckout(orderId: String, order: JsonObject) {
        this.orderId = orderId
        val payload = JSONObject(jsonString ?: "{}")
        val amount = payload.optString("amount").toBigDecimalOrNull() ?: BigDecimal.ZERO
        val payment = PayPalPayment(amount, payload.optString("currency", "USD"),
            payload.optString("report_name"), PayPalPayment.PAYMENT_INTENT_SALE)
        val config = PayPalConfiguration().environment(PayPalConfiguration.ENVIRONMENT_NO_NETWORK)
        val intent = Intent(this, PaymentActivity::class.java)
            .putExtra("com.paypal.android.sdk.paypalConfiguration", config)
            .putExtra(PaymentActivity.EXTRA_PAYMENT, payment)
        startActivityForResult(intent, PAYPAL_REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PAYPAL_REQUEST_CODE) return
        @Suppress("DEPRECATION")
        val confirmation = data?.getParcelableExtra<PaymentConfirmation>(PaymentActivity.EXTRA_RESULT_CONFIRMATION)
        val paymentId = confirmation?.toJSONObject()?.optJSONObject("response")?.optString("id")
        if (resultCode == Activity.RESULT_OK && !paymentId.isNullOrEmpty()) {
            confirmPayment(orderId, paymentId)
        } else {
            paymentFailed()
        }
    }

    private companion object {
        const val PAYPAL_REQUEST_CODE = 123
    }
}
