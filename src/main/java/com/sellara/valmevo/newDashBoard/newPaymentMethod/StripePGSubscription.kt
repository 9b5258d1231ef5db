package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.view.View
import com.google.gson.JsonObject
import com.sellara.valmevo.databinding.ActivityStripePgBinding
import com.sellara.valmevo.utils.CommonFuctions

/**
 * Subscription (or feature plan) payment through Stripe. The plan comes from the sheet's extras
 * (profileNumber, subscriptionType, price, pageName, product_type, feature_tag, billing) or, for
 * a renewal from SubscriptionManage, from renew / itemId / duration. A paid order goes on to
 * SubscriptionPaymentSuccessActivity, which waits for the server to confirm the premium plan.
 */
class StripePGSubscription : GatewayPaymentActivity() {
    override val merchant = "stripe"

    override fun inflateContent(): View = ActivityStripePgBinding.inflate(layoutInflater).root

    override fun buildOrder(): JsonObject = JsonObject().apply {
        val productType = intent.getStringExtra("product_type") ?: "PLAN"
        addProperty("merchant", merchant)
        addProperty("product_type", productType)
        addProperty("currency", if (CommonFuctions.IndiaLocation()) "INR" else "USD")
        addProperty("profile_id", intent.getStringExtra("profileNumber"))
        addProperty("subscription_type", intent.getStringExtra("subscriptionType"))
        addProperty("price", intent.getStringExtra("price"))
        addProperty("page_name", intent.getStringExtra("pageName"))
        addProperty("feature_tag", intent.getStringExtra("feature_tag"))
        if (intent.getBooleanExtra("renew", false)) {
            addProperty("renew", true)
            addProperty("plan_id", intent.getIntExtra("itemId", 0))
            addProperty("duration", intent.getStringExtra("duration"))
        }
        intent.getStringExtra("billing")?.let { addProperty("billing_id", it) }
    }

    override fun openCheckout(orderId: String, order: JsonObject) {
        val status = order.get("payment_status")?.takeIf { !it.isJsonNull }?.asString
        if (!status.equals("SUCCESS", ignoreCase = true)) {
            paymentFailed()
            return
        }
        startActivity(
            SubscriptionPaymentSuccessActivity.createIntent(
                this,
                productType = intent.getStringExtra("product_type") ?: "PLAN",
                featureTag = intent.getStringExtra("feature_tag").orEmpty(),
                returnToCoupledLanding = intent.getBooleanExtra("extra_return_to_coupled_landing", false),
            ),
        )
        finish()
    }
}
