package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.view.View
import com.google.gson.JsonObject
import com.sellara.valmevo.databinding.ActivityStripePgBinding

/**
 * Card payment through Stripe. The card is charged on the payment server's Stripe checkout; the
 * order answer says whether it was paid.
 */
class StripePG : GatewayPaymentActivity() {
    override val merchant = "stripe"

    override fun inflateContent(): View = ActivityStripePgBinding.inflate(layoutInflater).root

    override fun openCheckout(orderId: String, order: JsonObject) = showServerResult(order)
}
