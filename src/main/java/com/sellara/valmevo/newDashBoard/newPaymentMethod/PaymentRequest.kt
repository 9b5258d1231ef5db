package com.sellara.valmevo.newDashBoard.newPaymentMethod

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONObject
import java.math.BigDecimal

/**
 * Builds the wallet part of a payment order. Checkout stores it under "wallet" in the JSON that
 * each payment screen receives; the screens copy it into the order they send.
 */
object PaymentRequest {

    /** The wallet share of an order, in the same form as the order_data block. */
    fun walletPayload(walletApplied: BigDecimal, currency: String, mobileNumber: String): JsonObject =
        JsonObject().apply {
            addProperty("amount", walletApplied.toPlainString())
            addProperty("currency", currency)
            addProperty("number", mobileNumber)
        }

    /**
     * Copies the "wallet" block of the checkout JSON [jsonString] into the order [payload]. An
     * order without a wallet share, or an unreadable string, leaves the payload as it is.
     */
    fun attachWallet(payload: JsonObject, jsonString: String?): JsonObject {
        val wallet = try {
            JSONObject(jsonString ?: return payload).optJSONObject("wallet")
        } catch (e: Exception) {
            null
        } ?: return payload
        payload.add("wallet", JsonParser.parseString(wallet.toString()))
        return payload
    }
}
