/*
 * Shows a non-cancelable coupon-success dialog with a confetti burst, then reports back and closes
 * itself. onViewCreated fills the texts from the arguments, starts the confetti and schedules a
 * dismissal six seconds later. That dismissal first posts a "coupon_result" fragment result to the
 * parent fragment manager. onStart sizes the window and blocks outside touches and back, so the
 * timer is the only path that closes the dialog.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.PopupCouponBinding
import java.util.concurrent.TimeUnit

class PopUpCoupon : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the safe calls below skip their work
     * when no view exists.
     */
    private var binding: PopupCouponBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = PopupCouponBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read both total discount and applied coupon code
        val totalDiscount = arguments?.getString("total_discount") ?: ""
        val appliedCoupon = arguments?.getString("applied_coupon") ?: ""

        // Set the text in TextViews
        binding?.apply {
            discountAmountPriceText.text = root.context.getString(R.string.you_saved_coupon_message, totalDiscount)
            appliedTxt.text = root.context.getString(R.string.applied_text)

            couponCodeApplied.text = appliedCoupon
        }
        // Start Konfetti
        startKonfetti()

        // Auto-dismiss after 6 seconds
        lifecycleScope.launch {
            delay(6000)
            val result = Bundle()
            result.putString("coupon_applied", "Coupon Applied Successfully")
            parentFragmentManager.setFragmentResult("coupon_result", result)
            // dismissAllowingStateLoss closes the dialog even after the state has been saved,
            // where dismiss would throw.
            dismissAllowingStateLoss()

        }
    }

    private fun startKonfetti() {
        binding?.konfettiView?.start(
            Party(
                emitter = Emitter(duration = 200, TimeUnit.MILLISECONDS).max(200),
                spread = 360,
                speed = 0f,
                maxSpeed = 30f,
                damping = 0.9f,
                colors = listOf(Color.YELLOW, Color.GREEN, Color.MAGENTA),
                position = Position.Relative(0.5, 0.3)
            )
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(false) // Disable outside touch
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window?.setBackgroundDrawableResource(android.R.color.transparent)

            // Disable back button
            this@PopUpCoupon.isCancelable = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
