/*
 * Runs Google Play subscription checkout and ties each purchase to a backend order ID. That ID is
 * saved in SharedPreferences, so a purchase can still be matched to its order after the process
 * restarts. `launch` records a pending launch, then the ownership check runs once the client is
 * connected: it saves the order, queries product details and opens the billing flow. Play results
 * come back through `onPurchasesUpdated`, where they are cached by token and filtered before
 * reaching the wrapped listener; errors reach that listener as a `BillingResult` with a null list.
 * After the backend verifies a purchase, `acknowledgeVerifiedPurchase` acknowledges it and clears
 * the stored order, and `endConnection` makes the instance permanently inert.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.lang.ref.WeakReference

/**
 * Registers itself as the client's listener so it can filter updates, and forwards results and
 * errors to the wrapped listener.
 */
internal class PlaySubscriptionBilling(
    context: Context,
    private val purchasesUpdatedListener: PurchasesUpdatedListener
) : PurchasesUpdatedListener {
    /**
     * Holds two entries per product, the order ID and its creation time, under prefixed keys; they
     * persist across restarts so `resolvePurchase` can match later deliveries.
     */
    private val pendingOrders = context.applicationContext.getSharedPreferences(
        PENDING_ORDERS_PREFERENCES,
        Context.MODE_PRIVATE
    )
    /**
     * Product IDs whose cached purchase is PURCHASED; a refresh replaces the set, while live
     * updates only add to it.
     */
    private val ownedProductIds = mutableSetOf<String>()
    /**
     * Lets `acknowledgeVerifiedPurchase` find the `Purchase` object from a bare token.
     */
    private val purchasesByToken = mutableMapOf<String, Purchase>()
    /**
     * Last `purchaseState` forwarded for each token, so the same token and state are not delivered
     * twice; `allowRetry` removes the entry.
     */
    private val dispatchedPurchaseStates = mutableMapOf<String, Int>()
    private var pendingLaunch: PendingLaunch? = null
    /**
     * Product whose checkout is in progress; only purchases for it are forwarded by
     * `deliverRecoverablePurchases`.
     */
    private var activeProductId: String? = null
    private var recoveryRequested = false
    /**
     * Stops overlapping `startConnection` calls; it is reset when setup finishes or the service
     * disconnects.
     */
    private var connectionStarted = false
    private var ended = false

    /**
     * Pending purchases are enabled, so purchases may arrive in the PENDING state and must not be
     * treated as owned or acknowledged until they are PURCHASED.
     */
    private val billingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .enablePrepaidPlans()
                .build()
        )
        .enableAutoServiceReconnection()
        .build()

    init {
        // With no pending launch and no recovery request, the setup callback only refreshes the
        // owned cache without delivering anything.
        connect()
    }

    /**
     * Reads only the cache, so it returns false until the first successful refresh or update.
     */
    fun isSubscribed(productId: String): Boolean = ownedProductIds.contains(productId)

    data class PurchaseContext(
        val productId: String,
        val orderId: String
    )

    /**
     * Invalid input is reported as DEVELOPER_ERROR through the wrapped listener rather than
     * thrown.
     */
    fun launch(activity: Activity?, productId: String, orderId: String) {
        if (activity == null || activity.isFinishing || productId.isBlank() || orderId.isBlank()) {
            reportError(
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                "Missing Activity, subscription product ID, or backend order ID"
            )
            return
        }

        // A second call before the ownership check finishes replaces this value; the earlier check
        // then sees a different instance and stops.
        pendingLaunch = PendingLaunch(
            activity = WeakReference(activity),
            productId = productId,
            orderId = orderId
        )

        // If the connection is not ready, launch after the setup callback.
        if (billingClient.isReady) {
            checkOwnershipAndLaunch()
        } else {
            connect()
        }
    }

    fun resumePendingPurchases() {
        // Acts only while a checkout started by this instance is still active.
        if (ended || activeProductId == null) return

        recoveryRequested = true
        if (billingClient.isReady) {
            // Re-queries subscriptions and forwards those for the active product whose state
            // changed since the last delivery.
            refreshOwnedPurchases(deliverRecoverablePurchases = true)
        } else {
            connect()
        }
    }

    // Resolve by product ID plus a timestamp matched to the pending order creation.
    fun resolvePurchase(purchase: Purchase): PurchaseContext? {
        // Acknowledged purchases have already had their stored order cleared.
        if (purchase.isAcknowledged) return null

        // Uses the first product with a live pending order created no more than five minutes after
        // `purchaseTime`. For example, with an order saved at 10:00, a purchase at 10:01 matches,
        // but one at 09:50 does not, because 09:55 is earlier than 10:00.
        val productId = purchase.products.firstOrNull { productId ->
            isPurchaseForPendingOrder(purchase, productId)
        } ?: return null

        // Read again because `pendingOrderId` may have removed an expired entry.
        val orderId = pendingOrderId(productId) ?: return null
        return PurchaseContext(productId, orderId)
    }

    /**
     * After this call, the next delivery of this token is forwarded even if its state is
     * unchanged.
     */
    fun allowRetry(purchaseToken: String) {
        dispatchedPurchaseStates.remove(purchaseToken)
    }

    /**
     * Every failure path except "already acknowledged" calls `allowRetry`, so the purchase can be
     * delivered and verified again.
     */
    fun acknowledgeVerifiedPurchase(
        purchaseToken: String,
        onComplete: (success: Boolean, debugMessage: String?) -> Unit
    ) {
        if (ended || !billingClient.isReady) {
            allowRetry(purchaseToken)
            onComplete(false, "Billing service is not connected")
            return
        }

        val purchase = purchasesByToken[purchaseToken]
        if (purchase == null) {
            allowRetry(purchaseToken)
            onComplete(false, "Purchase is no longer available for acknowledgement")
            return
        }

        // A PENDING purchase cannot be acknowledged until payment completes.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            allowRetry(purchaseToken)
            onComplete(false, "Purchase is not completed")
            return
        }

        // Clears the stored orders and reports false, so the caller is not told a fresh
        // acknowledgement happened.
        if (purchase.isAcknowledged) {
            clearPendingOrders(purchase)
            onComplete(false, "Purchase was already acknowledged")
            return
        }

        // Acknowledge only after the backend has accepted the purchase.
        val parameters = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // On success, the orders for all of the purchase's products are removed; on failure, the
        // token is reopened for delivery.
        billingClient.acknowledgePurchase(parameters) { billingResult ->
            val succeeded = billingResult.responseCode == BillingClient.BillingResponseCode.OK
            if (succeeded) {
                clearPendingOrders(purchase)
            } else {
                allowRetry(purchaseToken)
            }
            onComplete(succeeded, billingResult.debugMessage)
        }
    }

    /**
     * The state is one-way, because `connect` and the callbacks all check `ended`; the caches are
     * not cleared.
     */
    fun endConnection() {
        if (ended) return
        ended = true
        pendingLaunch = null
        activeProductId = null
        recoveryRequested = false
        connectionStarted = false
        billingClient.endConnection()
    }

    // Successful updates are cached and filtered; errors and cancellations go to the wrapped listener.
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // After `endConnection`, nothing reaches the wrapped listener.
        if (ended) return

        // A successful update is not forwarded as is; only purchases that pass the filter in
        // `deliverRecoverablePurchases` reach the listener.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            cacheOwnedPurchases(purchases)
            deliverRecoverablePurchases(purchases)
            return
        }

        // A cancel drops the stored order and the active product. Other errors keep the attempt,
        // so `resumePendingPurchases` can still recover it.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            clearActiveAttempt()
        }
        purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases)
    }

    private fun connect() {
        // Returns early if already connected, connecting or ended, so repeated calls from `launch`
        // and `resumePendingPurchases` start at most one connection.
        if (ended || billingClient.isReady || connectionStarted) return
        connectionStarted = true
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                connectionStarted = false
                if (ended) return

                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    // A failed setup abandons the queued launch and forwards the setup result.
                    pendingLaunch = null
                    purchasesUpdatedListener.onPurchasesUpdated(billingResult, null)
                    return
                }

                // A queued launch takes priority over recovery; with neither, only the cache is
                // refreshed.
                if (pendingLaunch != null) {
                    checkOwnershipAndLaunch()
                } else if (recoveryRequested) {
                    refreshOwnedPurchases(deliverRecoverablePurchases = true)
                } else {
                    refreshOwnedPurchases(deliverRecoverablePurchases = false)
                }
            }

            override fun onBillingServiceDisconnected() {
                connectionStarted = false
            }
        })
    }

    private fun checkOwnershipAndLaunch() {
        val pendingLaunch = pendingLaunch ?: return

        // Refresh owned purchases before opening checkout so an already owned
        // subscription is not bought again.
        refreshOwnedPurchases(deliverRecoverablePurchases = false) { success, purchases ->
            if (ended || this.pendingLaunch !== pendingLaunch) return@refreshOwnedPurchases

            if (!success) {
                this.pendingLaunch = null
                reportError(
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                    "Unable to check existing subscriptions"
                )
                return@refreshOwnedPurchases
            }

            // Any returned purchase containing the product counts, whatever its state, so a
            // PENDING purchase also blocks a new checkout.
            val exists = purchases.any { purchase ->
                pendingLaunch.productId in purchase.products
            }
            if (exists) {
                this.pendingLaunch = null
                clearPendingOrder(pendingLaunch.productId)
                reportError(
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
                    "A subscription to this product already exists"
                )
                return@refreshOwnedPurchases
            }

            val activity = pendingLaunch.activity.get()
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                this.pendingLaunch = null
                reportError(
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                    "Payment screen is no longer available"
                )
                return@refreshOwnedPurchases
            }

            // The write is synchronous; if it fails, no checkout opens, because the purchase could
            // not be matched to its order later.
            if (!persistPendingOrder(pendingLaunch.productId, pendingLaunch.orderId)) {
                this.pendingLaunch = null
                reportError(
                    BillingClient.BillingResponseCode.ERROR,
                    "Unable to save the pending subscription order"
                )
                return@refreshOwnedPurchases
            }

            // Set before the product query so that every failure below can clear it.
            activeProductId = pendingLaunch.productId
            this.pendingLaunch = null
            queryAndLaunch(activity, pendingLaunch.productId)
        }
    }

    /**
     * The callback receives the list even on failure. Errors go to the wrapped listener only when
     * no callback is given.
     */
    private fun refreshOwnedPurchases(
        deliverRecoverablePurchases: Boolean,
        onComplete: ((success: Boolean, purchases: List<Purchase>) -> Unit)? = null
    ) {
        if (ended || !billingClient.isReady) {
            onComplete?.invoke(false, emptyList())
            return
        }

        val parameters = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        billingClient.queryPurchasesAsync(parameters) { billingResult, purchases ->
            if (ended) return@queryPurchasesAsync
            val success = billingResult.responseCode == BillingClient.BillingResponseCode.OK
            if (success) {
                // Replacing the cache makes it mirror Play's current list, dropping expired or
                // refunded subscriptions.
                cacheOwnedPurchases(purchases, replaceExisting = true)
                if (deliverRecoverablePurchases) deliverRecoverablePurchases(purchases)
            } else if (onComplete == null) {
                purchasesUpdatedListener.onPurchasesUpdated(billingResult, null)
            }
            onComplete?.invoke(success, purchases)
        }
    }

    private fun queryAndLaunch(activity: Activity, productId: String) {
        val productQueryParameters = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()

        billingClient.queryProductDetailsAsync(productQueryParameters) { billingResult, queryResult ->
            if (ended) return@queryProductDetailsAsync
            // A failed query abandons the attempt and forwards Play's own result.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                clearPendingOrder(productId)
                if (activeProductId == productId) activeProductId = null
                purchasesUpdatedListener.onPurchasesUpdated(billingResult, null)
                return@queryProductDetailsAsync
            }

            // Only one product was requested, so the first entry is that product.
            val productDetails = queryResult.productDetailsList.firstOrNull()
            if (productDetails == null) {
                clearPendingOrder(productId)
                if (activeProductId == productId) activeProductId = null
                val unfetchedError = queryResult.unfetchedProductList.firstOrNull()
                // Uses Play's status code for the unfetched product when there is one, otherwise a
                // generic message.
                val message = unfetchedError?.statusCode?.let { statusCode ->
                    "Unable to fetch ${unfetchedError.productId}: $statusCode"
                } ?: "Subscription product is unavailable"
                reportError(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, message)
                return@queryProductDetailsAsync
            }

            launchProduct(activity, productDetails)
        }
    }

    private fun launchProduct(activity: Activity, productDetails: ProductDetails) {
        // Prefers the base plan, the offer with a null `offerId`, and falls back to the first
        // offer.
        val offer = productDetails.subscriptionOfferDetails?.firstOrNull { it.offerId == null }
            ?: productDetails.subscriptionOfferDetails?.firstOrNull()
        if (offer == null) {
            clearPendingOrder(productDetails.productId)
            if (activeProductId == productDetails.productId) activeProductId = null
            reportError(
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                "No eligible base plan or offer is available for this subscription"
            )
            return
        }

        val flowParameters = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offer.offerToken)
                        .build()
                )
            )
            .build()

        // This only reports whether the purchase screen opened; the purchase outcome arrives later
        // in `onPurchasesUpdated`.
        val launchResult = billingClient.launchBillingFlow(activity, flowParameters)
        if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
            clearPendingOrder(productDetails.productId)
            if (activeProductId == productDetails.productId) activeProductId = null
            purchasesUpdatedListener.onPurchasesUpdated(launchResult, null)
        }
    }

    /**
     * Without `replaceExisting`, entries are merged, so products from earlier purchases stay
     * marked as owned.
     */
    private fun cacheOwnedPurchases(purchases: List<Purchase>, replaceExisting: Boolean = false) {
        if (replaceExisting) {
            ownedProductIds.clear()
            purchasesByToken.clear()
        }
        purchases.forEach { purchase ->
            purchasesByToken[purchase.purchaseToken] = purchase
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                ownedProductIds += purchase.products
            }
        }
    }

    private fun deliverRecoverablePurchases(purchases: List<Purchase>) {
        // This can clear `activeProductId` through `clearPendingOrder`, which ends delivery below
        // for that product.
        purchases.forEach { purchase ->
            if (purchase.isAcknowledged) clearPendingOrders(purchase)
        }
        val activeProductId = activeProductId ?: return
        val recoverablePurchases = purchases.filter { purchase ->
            val productMatches = activeProductId in purchase.products
            val backendOrderExists = productMatches && resolvePurchase(purchase) != null
            // For example, a token first forwarded as PENDING is forwarded again when it becomes
            // PURCHASED, but a repeat PURCHASED delivery is skipped until `allowRetry`.
            val changedState = dispatchedPurchaseStates[purchase.purchaseToken] != purchase.purchaseState
            if (backendOrderExists && changedState) {
                dispatchedPurchaseStates[purchase.purchaseToken] = purchase.purchaseState
                true
            } else {
                false
            }
        }
        if (recoverablePurchases.isNotEmpty()) {
            purchasesUpdatedListener.onPurchasesUpdated(
                BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.OK)
                    .setDebugMessage("Recovered ${recoverablePurchases.size} subscription purchase(s)")
                    .build(),
                recoverablePurchases.toMutableList()
            )
        }
    }

    private fun persistPendingOrder(productId: String, orderId: String): Boolean {
        // `commit` writes synchronously and returns false if the write fails, which
        // `checkOwnershipAndLaunch` relies on.
        return pendingOrders.edit()
            .putString(orderKey(productId), orderId)
            .putLong(timestampKey(productId), System.currentTimeMillis())
            .commit()
    }

    private fun pendingOrderId(productId: String): String? {
        val createdAt = pendingOrders.getLong(timestampKey(productId), 0L)
        // An entry with no timestamp, or one older than 30 days, is removed and treated as absent.
        if (createdAt <= 0L || System.currentTimeMillis() - createdAt > MAX_PENDING_ORDER_AGE_MS) {
            clearPendingOrder(productId)
            return null
        }
        // A blank stored ID counts as no order.
        return pendingOrders.getString(orderKey(productId), null)?.takeIf { it.isNotBlank() }
    }

    private fun isPurchaseForPendingOrder(purchase: Purchase, productId: String): Boolean {
        if (purchase.isAcknowledged) return false
        if (pendingOrderId(productId) == null) return false

        val createdAt = pendingOrders.getLong(timestampKey(productId), 0L)
        // The tolerance allows a purchase time up to five minutes before the order was saved.
        return createdAt > 0L && purchase.purchaseTime + PURCHASE_TIME_TOLERANCE_MS >= createdAt
    }

    private fun clearActiveAttempt() {
        // The stored order is cleared before the active product is nulled, because
        // `clearPendingOrder` needs the product ID.
        activeProductId?.let { clearPendingOrder(it) }
        activeProductId = null
        recoveryRequested = false
        pendingLaunch = null
    }

    private fun clearPendingOrders(purchase: Purchase) {
        purchase.products.forEach { clearPendingOrder(it) }
    }

    private fun clearPendingOrder(productId: String) {
        pendingOrders.edit()
            .remove(orderKey(productId))
            .remove(timestampKey(productId))
            .commit()
        // Clearing the active product's order also ends recovery for it.
        if (activeProductId == productId) {
            activeProductId = null
            recoveryRequested = false
        }
    }

    private fun orderKey(productId: String): String = "$ORDER_KEY_PREFIX$productId"

    private fun timestampKey(productId: String): String = "$TIMESTAMP_KEY_PREFIX$productId"

    /**
     * Builds a `BillingResult` with a null list, the same shape Play uses for errors, so the
     * listener handles both alike.
     */
    private fun reportError(responseCode: Int, debugMessage: String) {
        if (ended) return
        purchasesUpdatedListener.onPurchasesUpdated(
            BillingResult.newBuilder()
                .setResponseCode(responseCode)
                .setDebugMessage(debugMessage)
                .build(),
            null
        )
    }

    private data class PendingLaunch(
        val activity: WeakReference<Activity>,
        val productId: String,
        val orderId: String
    )

    private companion object {
        const val PENDING_ORDERS_PREFERENCES = "play_subscription_pending_orders"
        const val ORDER_KEY_PREFIX = "order_"
        const val TIMESTAMP_KEY_PREFIX = "created_at_"
        /**
         * Five minutes, in milliseconds.
         */
        const val PURCHASE_TIME_TOLERANCE_MS = 5 * 60 * 1_000L
        /**
         * Thirty days, in milliseconds.
         */
        const val MAX_PENDING_ORDER_AGE_MS = 30L * 24 * 60 * 60 * 1_000L
    }
}
