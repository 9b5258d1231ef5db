package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.ContactUsPage

/**
 * The shared result part of the payment screens (ring, status pill and the two action buttons).
 * The screens without these views keep their own result texts; missing views are skipped.
 */
object PaymentResultUi {

    /**
     * A finished payment. On success the primary button runs [onPrimary] and closes the screen;
     * on failure it closes the screen so the user can try again, and the secondary button opens
     * contact us.
     */
    fun show(activity: Activity, root: View, success: Boolean, onPrimary: (() -> Unit)? = null) {
        root.findViewById<PaymentResultWheelView>(R.id.resultWheel)?.apply {
            mode = if (success) PaymentResultWheelView.Mode.SUCCESS else PaymentResultWheelView.Mode.FAILURE
            visibility = View.VISIBLE
        }
        root.findViewById<TextView>(R.id.resultPill)?.apply {
            setText(if (success) R.string.payment_success else R.string.payment_failed)
            visibility = View.VISIBLE
        }
        root.findViewById<View>(R.id.resultActions)?.visibility = View.VISIBLE
        root.findViewById<TextView>(R.id.resultPrimaryBtn)?.apply {
            setText(if (success) R.string.done else R.string.try_again)
            visibility = View.VISIBLE
            setOnClickListener {
                if (success) onPrimary?.invoke()
                activity.finish()
            }
        }
        root.findViewById<TextView>(R.id.resultSecondaryBtn)?.apply {
            visibility = if (success) View.GONE else View.VISIBLE
            setText(R.string.payment_processing_popup_contact)
            setOnClickListener { activity.startActivity(Intent(activity, ContactUsPage::class.java)) }
        }
    }

    /**
     * A payment that is not confirmed yet. While it is processing no button shows; once it is
     * under review the primary button runs [onPrimary].
     */
    fun showProcessing(activity: Activity, root: View, underReview: Boolean, onPrimary: () -> Unit) {
        root.findViewById<PaymentResultWheelView>(R.id.resultWheel)?.apply {
            mode = PaymentResultWheelView.Mode.PROCESSING
            visibility = View.VISIBLE
        }
        root.findViewById<TextView>(R.id.resultPill)?.apply {
            setText(if (underReview) R.string.payment_under_review else R.string.payment_processing)
            visibility = View.VISIBLE
        }
        root.findViewById<View>(R.id.resultActions)?.visibility =
            if (underReview) View.VISIBLE else View.GONE
        root.findViewById<TextView>(R.id.resultPrimaryBtn)?.apply {
            setText(R.string.go_to_dashboard)
            visibility = if (underReview) View.VISIBLE else View.GONE
            setOnClickListener { onPrimary() }
        }
        root.findViewById<View>(R.id.resultSecondaryBtn)?.visibility = View.GONE
    }
}
