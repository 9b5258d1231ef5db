/*
 * Shows a list of coupons in a RecyclerView. Each row is coloured from a theme palette, and its
 * discount text depends on the discount type and on whether the user is in India. A single
 * adapter-wide flag, isCouponApplied, is shared by all rows. Tapping any Apply button passes that
 * coupon's code to the listener and then calls updateCouponStatus(true), which rebinds every row
 * dimmed and with its button disabled. The flag only goes back to false through another call to
 * updateCouponStatus.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod.paymentAdapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ItemCouponBinding
import com.sellara.valmevo.model.paymentNewModel.ResponseCoupon
import com.sellara.valmevo.newDashBoard.newPaymentMethod.CouponClickListener
import com.sellara.valmevo.newDashBoard.newPaymentMethod.PaymentThemePalette
import com.sellara.valmevo.newDashBoard.newPaymentMethod.paymentThemePalette
import com.sellara.valmevo.utils.CommonFuctions

class PaymentCouponAdapter constructor(
    private val couponData: List<ResponseCoupon>,
    private val fragmentManager: FragmentManager,
    private val context: Context,
    private val clickListener: CouponClickListener
) : RecyclerView.Adapter<PaymentCouponAdapter.ViewHolder>() {
    /**
     * The palette is resolved once, when the adapter is built, and its colours are reused on every
     * bind.
     */
    private val themePalette: PaymentThemePalette = paymentThemePalette(context)

    /**
     * One flag covers the whole list rather than each coupon, so applying any coupon greys out
     * every row.
     */
    private var isCouponApplied: Boolean = false

    inner class ViewHolder(private val binding: ItemCouponBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * This is read once per holder at creation, so a recycled holder keeps the region it first
         * saw.
         */
        val isIndia = CommonFuctions.IndiaLocation()
        fun bind(coupon: ResponseCoupon) {
            binding.root.setBackgroundColor(Color.TRANSPARENT)
            binding.bannerCard.setCardBackgroundColor(themePalette.surfaceAlt)
            binding.couponCardContainer.backgroundTintList = ColorStateList.valueOf(themePalette.surface)
            binding.couponPercentageText.setTextColor(themePalette.primaryText)
            binding.txtCode.setTextColor(themePalette.primaryText)
            binding.saveTxt.setTextColor(themePalette.primaryText)
            binding.txtDescrption.setTextColor(themePalette.secondaryText)
            // Apply text turns from the accent colour to the secondary colour while a coupon is
            // applied.
            binding.applyBtn.setTextColor(
                if (isCouponApplied) themePalette.secondaryText else themePalette.accent
            )
            binding.view.setBackgroundColor(themePalette.divider)

            // Bind coupon code
            binding.txtCode.text = coupon.code
            Log.d("COUPON_CODE", "bind: coupon.code: ${coupon.code}")

            // Bind coupon description
            binding.txtDescrption.text = coupon.description

            // Apply button state
            if (isCouponApplied) {
                // Both branches set all three values, because a recycled holder would otherwise
                // keep the previous row's enabled state and alpha.
                binding.applyBtn.isEnabled = false
                binding.applyBtn.alpha = 0.5f
                binding.root.alpha = 0.7f
            } else {
                binding.applyBtn.isEnabled = true
                binding.applyBtn.alpha = 1f
                binding.root.alpha = 1f
            }

            // Any discount_type other than "PERCENTAGE" is shown as a fixed amount in the region's
            // currency.
            if (coupon.discount_type == "PERCENTAGE") {
                if (isIndia) {
                    // take(14) cuts the formatted headline to at most 14 characters; a
                    // 20-character result keeps only its first 14.
                    binding.couponPercentageText.text =
                        binding.root.context.getString(R.string.coupon_percentage_off, coupon.percent_value.toString())
                            .take(14)


                    // For percentage coupons the save line shows the regional maximum discount
                    // rather than the percentage.
                    binding.saveTxt.text =
                        binding.root.context.getString(R.string.discount_message_inr, coupon.max_discount_inr.toString())
                } else {
                    binding.couponPercentageText.text =
                        binding.root.context.getString(R.string.coupon_percentage_off, coupon.percent_value.toString())
                            .take(14)

                    binding.saveTxt.text =
                        binding.root.context.getString(R.string.discount_message_usd, coupon.max_discount_usd.toString())
                }
            } else {
                if (isIndia) {
                    binding.couponPercentageText.text =
                        binding.root.context.getString(R.string.coupon_percent_inr_off, coupon.discount_inr.toString())
                            .take(14)


                    binding.saveTxt.text =
                        binding.root.context.getString(R.string.save_inr_with_code, coupon.discount_inr.toString())
                } else {
                    binding.couponPercentageText.text =
                        binding.root.context.getString(R.string.coupon_usd_value, coupon.discount_usd.toString())
                            .take(14)


                    binding.saveTxt.text =
                        binding.root.context.getString(R.string.save_usd_with_code, coupon.discount_usd.toString())
                }
            }

            // Handle "Apply" button click
            binding.applyBtn.setOnClickListener {
                // The button is disabled at once so a double tap cannot fire the listener twice
                // before the rebind.
                binding.applyBtn.isEnabled = false
                clickListener.onCouponApplied(coupon.code)
                // This sets the shared flag and rebinds every row, including this one, in the
                // disabled state.
                updateCouponStatus(true)
                binding.applyBtn.postDelayed({
                    // After 1000 ms the button is re-enabled only if the flag was cleared in the
                    // meantime; otherwise it stays disabled.
                    binding.applyBtn.isEnabled = !isCouponApplied
                }, 1000) // 1 second delay
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemCouponBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(couponData[position])
    }

    override fun getItemCount(): Int {
        return couponData.size
    }


    /**
     * notifyDataSetChanged is used rather than an item update because the flag changes how every
     * row is drawn.
     */
    fun updateCouponStatus(status: Boolean) {
        isCouponApplied = status
        notifyDataSetChanged()
    }
}
