package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.util.Log

import androidx.fragment.app.FragmentManager

import com.sellara.valmevo.retrofitAPI.RetroApiClient

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Gatekeeper for opening the subscription bottom sheet.
 *
 * It asks the server `premium-details` whether a payment is currently being
 * processed (`payment_status` == PROCESS/SUCCESS). While that's the case the
 * processing popup is shown instead of the subscription sheet.
 *
 * If the check fails (network), the sheet is opened anyway.
 */
object SubscriptionOpenGate {

  private const val POPUP_TAG = "PaymentProcessingDialog"
  private const val LOG_TAG = "SUB_OPEN_GATE"
  private val BLOCKING_STATUSES = setOf("PROCESS", "SUCCESS")

  // A hung request must never block the user from opening the sheet —
  // past this we default to opening it.
  private const val REQUEST_TIMEOUT_MS = 8_000L

  /**
   * SupervisorJob keeps one failed check from cancelling the shared scope; the main dispatcher
   * keeps the flag and fragment calls on one thread.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
  private var checkInFlight = false

  /**
   * Open the subscription sheet unless a payment is being processed.
   *
   * @param showPopupWhenBlocked true = show the processing popup when blocked;
   *   false = skip quietly.
   * @param showSheet opens the sheet.
   */
  fun open(
      manager: FragmentManager,
      showPopupWhenBlocked: Boolean,
      showSheet: () -> Unit
  ) {
    // A call made while a check is pending is dropped, not queued, so its showSheet never runs.
    if (checkInFlight) return
    checkInFlight = true
    scope.launch {
      val processing = try {
        isPaymentBeingProcessed()
      } finally {
        // Cleared in finally so a thrown or cancelled check cannot lock the gate.
        checkInFlight = false
      }
      // The request suspends, so the host may have saved state meanwhile; showing a fragment then
      // would throw.
      if (manager.isDestroyed || manager.isStateSaved) return@launch
      when {
        !processing -> showSheet()
        showPopupWhenBlocked &&
            manager.findFragmentByTag(POPUP_TAG) == null ->
          PaymentProcessingDialog().show(manager, POPUP_TAG)
      }
    }
  }

  /**
   * Implemented by sheets that are opened through this gate.
   */
  interface GatedSheet {
    var showProcessingPopupWhenBlocked: Boolean
  }

  /**
   * True only when the server reports an in-flight payment. Network failure →
   * false (fail open).
   */
  private suspend fun isPaymentBeingProcessed(): Boolean {
    return try {
      // A timeout yields null, which matches no blocking status, so the sheet opens.
      val status = withTimeoutOrNull(REQUEST_TIMEOUT_MS) {
        RetroApiClient.baseUrlLambda.isPremium()
      }
          ?.takeIf { it.success && it.status == 200 }
          ?.response?.payment?.payment_status?.uppercase()
      Log.d(LOG_TAG, "premium-details: status=$status")
      status in BLOCKING_STATUSES
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Log.e(LOG_TAG, "premium-details failed, opening sheet: ${e.message}")
      false
    }
  }
}
