/*
 * Shows the coupons available for a report purchase and lets the user either type a code or pick
 * one from a list. Both routes send the code, with a one-item list priced from the intent amount,
 * to the view model for checking. On success a popup appears, then after two seconds the coupon
 * details go back to the caller and the screen closes. The flags isCouponApplied,
 * isSubmittingCoupon and couponSource are shared by the Apply button and both observers, and
 * decide whether Apply removes or submits a code and how an error is shown.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels

import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.databinding.ActivityCouponBinding
import com.sellara.valmevo.model.paymentNewModel.Item
import com.sellara.valmevo.model.paymentNewModel.ResponseCoupon
import com.sellara.valmevo.model.paymentNewModel.ValidateCouponRequest
import com.sellara.valmevo.newDashBoard.newPaymentMethod.paymentAdapter.PaymentCouponAdapter
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.NetworkResult

class PaymentCoupon : BaseActivity(), CouponClickListener {
    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()
    private var productId: String = ""
    private var amount: Double = 0.0
    private lateinit var binding: ActivityCouponBinding
    /**
     * Code last sent for checking, from the text field or the list; it is read back into the popup
     * and result extras.
     */
    private var appliedCoupon: String? = null
    /**
     * When true, the Apply button acts as Remove and the list is told a coupon is active.
     */
    private var isCouponApplied: Boolean = false
    private var adapter: PaymentCouponAdapter? = null
    /**
     * Assigned in onCreate before any validation call, so onCouponApplied must not run earlier.
     */
    private lateinit var itemList: List<Item>
    private var isIndia: Boolean = false
    /**
     * Blocks repeat taps on Apply while a typed code is being checked; only the Error branch
     * resets it, since success closes the screen.
     */
    private var isSubmittingCoupon: Boolean = false
    /**
     * Set only by the typed-code path and never cleared, so once set, later errors from list picks
     * also take that error branch.
     */
    private var couponSource: String? = null
    private lateinit var themePalette: PaymentThemePalette

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCouponBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The palette must exist before applyCouponTheme reads it, so this order matters.
        themePalette = paymentThemePalette(this)
        applyPaymentWindowTheme(this, themePalette)
        window.statusBarColor = if (themePalette.isLightTheme) {
            themePalette.surface
        } else {
            Color.parseColor("#31153D")
        }
        applyCouponTheme()
        isIndia = CommonFuctions.IndiaLocation()
        binding.backArrow.setOnClickListener {
            finish()
        }

        intent.getStringExtra("product_id")?.toIntOrNull() ?: 0
        val reportType = intent.getStringExtra("report_name") ?: ""
        val productType = intent.getStringExtra("product_type") ?: ""
        // A missing or unparsable amount becomes 0.0, which then becomes the item's price.
        val amount = intent.getStringExtra("amount")?.toDoubleOrNull() ?: 0.0

        // Check if coupon was already applied
        isCouponApplied = intent.getBooleanExtra("isCouponApplied", false)
        appliedCoupon = intent.getStringExtra("applied_coupon")

        if (isCouponApplied) {
            binding.editCouponCode.setText(appliedCoupon)
            binding.btnApply.setText(getString(R.string.remove))
        } else {
            binding.btnApply.setText(R.string.apply_button_text)
        }
        Log.d("AMOUNT_IN_DOUBLE", "onCreate: amount: $amount")
        // Currency follows the location check; for example a device in India sends INR.
        val currency = if (isIndia) "INR" else "USD"
        val item = Item(
            currency = currency,
            device = "ANDROID",
            price = amount,
            product_type = "DIGITAL_REPORT"
        )

        itemList = listOf(item)

        // Requests the coupon list; its results arrive through the coupon observer below.
        profileFlowViewModel.getAllCoupon(reportType, productType)
        binding.btnApply.setOnClickListener {
            val couponCode = binding.editCouponCode.text.toString()
            if (couponCode.isEmpty()) {
                Toast.makeText(this, "Please enter a coupon code", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Length is counted before trimming, so a single letter such as "A" is rejected but
            // spaces add to the count.
            if (couponCode.length <= 1) {
                Toast.makeText(this, "Please enter a valid coupon code", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (isSubmittingCoupon) {
                return@setOnClickListener
            }

            // Removing a coupon only resets local state and the list; no request is sent and no
            // result is set here.
            if (isCouponApplied) {
                binding.btnApply.text = binding.root.context.getString(R.string.apply_button_text)
                binding.editCouponCode.setText("")
                binding.editCouponCode.hint = binding.root.context.getString(R.string.enter_coupon_code)
                isCouponApplied = false
                adapter?.updateCouponStatus(false) // Ensure UI resets for all items
            } else {
                isSubmittingCoupon = true
                appliedCoupon = couponCode.trim()
                Log.d("EDIT_TEXT", "onCreate: binding.editCouponCode.text: " + binding.editCouponCode.text.toString().trim())
                couponSource= "HARDCODED_COUPON"

                // The trimmed text is sent, so "SAVE10 " is checked as "SAVE10".
                profileFlowViewModel.validateCoupon( ValidateCouponRequest(binding.editCouponCode.text.toString().trim(), itemList))
            }

        }

        profileFlowViewModel.coupon.observe(this) { result ->
            when (result) {
                is NetworkResult.Loading -> {
                    binding.loader.visibility = View.VISIBLE
                    binding.noCouponsText.visibility = View.GONE
                }

                is NetworkResult.Success -> {
                    binding.loader.visibility = View.GONE
                    val responses: List<ResponseCoupon> = result.data?.response ?: emptyList()
                    val isEmpty = responses.isEmpty()

                    // The title shows only for exactly one coupon; with three coupons it is
                    // hidden.
                    binding.moreOffersTitle.visibility = if (responses.size == 1) View.VISIBLE else View.GONE
                    binding.recyclerViewOffers.visibility = if (isEmpty) View.GONE else View.VISIBLE
                    binding.noCouponsText.visibility = if (isEmpty) View.VISIBLE else View.GONE
                    // A new adapter is built on each success and gets this activity as its click
                    // listener, so list picks reach onCouponApplied.
                    adapter= PaymentCouponAdapter(responses, supportFragmentManager, this,this)
                    // Carries the applied state from the intent into the new adapter.
                    if (isCouponApplied) {
                        adapter!!.updateCouponStatus(true) // Pass true if a coupon was already applied
                    }
                    binding.recyclerViewOffers.adapter = adapter
                    binding.recyclerViewOffers.invalidate()
                }
                is NetworkResult.Error -> {
                    Toast.makeText(this, "SOMETHING WENT WRONG", Toast.LENGTH_SHORT).show()
                    binding.loader.visibility = View.GONE
                }
            }

        }
        profileFlowViewModel.validateCoupon.observe(this) { result ->
            when (result) {

                is NetworkResult.Loading -> binding.loader.visibility = View.VISIBLE
                is NetworkResult.Success -> {
                    binding.loader.visibility = View.GONE
                    binding.txtInvalidCoupon.text=""
                    binding.txtInvalidCoupon.visibility = View.GONE


                    binding.loader.visibility = View.GONE
                    // Clears the list's applied state before the popup shows.
                    adapter?.updateCouponStatus(false)

                    // Show popup
                    val popup = PopUpCoupon()
                    val bundle = Bundle().apply{
                        // If the response has no discount value, the popup gets a fixed success
                        // message instead.
                        putString("total_discount", result.data?.response?.totalDiscount ?: "Coupon Applied Successfully")
                        putString("applied_coupon", appliedCoupon)
                    }
                    popup.arguments = bundle
                    popup.show(supportFragmentManager, "PopUpCouponDialog")

                    //Auto-close popup after 2 seconds
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (popup.isVisible) {
                            // Dismissing with state loss allowed avoids an exception if the
                            // activity has already saved its state when the delay ends.
                            popup.dismissAllowingStateLoss()
                        }

                        // Return coupon details to the caller
                        val resultIntent = Intent().apply {
                            putExtra("coupon_applied", true)
                            putExtra("total_discount", result.data?.response?.totalDiscount ?: "")
                            putExtra("applied_coupon", appliedCoupon)
                        }
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }, 2000) // Popup visible for 2 seconds

                }


                is NetworkResult.Error -> {
                    adapter?.updateCouponStatus(false)
                    binding.loader.visibility = View.GONE
                    // A typed code that fails while no coupon is applied shows the inline invalid
                    // message; every other failure shows a toast with the server message or a
                    // fallback.
                    if (couponSource == "HARDCODED_COUPON") {
                        isSubmittingCoupon = false
                        Log.d("RESPONSE_ERROR", "onCreate: result.data?.response?.err_stack?.get(0)?.statusCode: " + result.data?.response)
                        if (isCouponApplied == false) {

                            isSubmittingCoupon = false
                            Log.d("RESPONSE_ERROR", "onCreate: " + result.message)
                            Log.d("RESPONSE_ERROR", "onCreate: " + result.message)
                            binding.txtInvalidCoupon.visibility = View.VISIBLE
                            binding.txtInvalidCoupon.text = getString(R.string.invalid_coupon)
                        }else{
                            isSubmittingCoupon = false
                            Toast.makeText(this, result.message ?: "Something Went Wrong", Toast.LENGTH_SHORT).show()

                        }
                    } else {
                        isSubmittingCoupon = false
                        Toast.makeText(this, result.message ?: "Something Went Wrong", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }


    }

    /**
     * Called from the list when a coupon is tapped; it sets appliedCoupon so a success carries the
     * code, but it leaves isSubmittingCoupon and couponSource unchanged.
     */
    override fun onCouponApplied(couponCode: String) {
        appliedCoupon = couponCode

        profileFlowViewModel.validateCoupon(ValidateCouponRequest(couponCode, itemList))

    }

    /**
     * Colors every view from the palette; binding and themePalette must both be set before this
     * runs.
     */
    private fun applyCouponTheme() {
        binding.root.setBackgroundColor(themePalette.background)
        binding.applyCoupon.setCardBackgroundColor(themePalette.background)
        binding.cardCoupon.setBackgroundColor(themePalette.surface)
        binding.backArrow.imageTintList = ColorStateList.valueOf(themePalette.iconTint)
        binding.titleText.setTextColor(themePalette.primaryText)
        binding.moreOffersTitle.setTextColor(themePalette.primaryText)
        binding.noCouponsText.setTextColor(themePalette.secondaryText)

        if (themePalette.isLightTheme) {
            // In the light theme the tint is cleared so the stroke background set next shows its
            // own fill color.
            binding.couponEntryLayout.backgroundTintList = null
            binding.couponEntryLayout.applyStrokeBackground(
                themePalette.surfaceAlt,
                themePalette.divider
            )
        } else {
            binding.couponEntryLayout.applyStrokeBackground(
                themePalette.inputBackground,
                themePalette.divider
            )
        }
        binding.editCouponCode.setTextColor(themePalette.primaryText)
        binding.editCouponCode.setHintTextColor(themePalette.secondaryText)
        // A transparent tint leaves the Apply button as accent-colored text with no visible fill.
        binding.btnApply.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        binding.btnApply.setTextColor(themePalette.accent)
        binding.loader.indeterminateTintList = ColorStateList.valueOf(themePalette.accent)
    }

}
