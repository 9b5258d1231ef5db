package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.model.paymentNewModel.Item
import com.sellara.valmevo.model.paymentNewModel.ValidateCouponRequest
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.NetworkResult
import com.sellara.valmevo.utils.ThemePreference

class PaymentCouponV2 : BaseActivity() {
    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()
    private var uiState by mutableStateOf(PaymentCouponUiState())

    private var couponSource: String? = null
    private lateinit var itemList: List<Item>
    private var pendingCoupon: String? = null

    companion object {
        private const val HARDCODED_COUPON = "HARDCODED_COUPON"
        private const val OFFER_COUPON = "OFFER_COUPON"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val reportName = intent.getStringExtra("report_name") ?: ""
        val productType = intent.getStringExtra("product_type") ?: ""
        // A missing or non-numeric amount becomes 0.0 and is sent as the item price.
        val amount = intent.getStringExtra("amount")?.toDoubleOrNull() ?: 0.0
        val isCouponAppliedFlag = intent.getBooleanExtra("isCouponApplied", false)
        val appliedCoupon = intent.getStringExtra("applied_coupon")

        // The prefilled code is shown only when the caller both flags a coupon as applied and
        // passes its code.
        uiState = uiState.copy(
            isCouponApplied = isCouponAppliedFlag,
            couponCode = if (isCouponAppliedFlag && appliedCoupon != null) appliedCoupon else null
        )

        // Currency follows the same location check that later picks the discount label format.
        val currency = if (CommonFuctions.IndiaLocation()) "INR" else "USD"
        itemList = listOf(
            Item(
                currency = currency,
                platform = "ANDROID",
                price = amount,
                reportCode = "DIGITAL_REPORT"
            )
        )

        profileFlowViewModel.getAllCoupon(reportName, productType)
        observeCoupons()
        observeValidateCoupon()

        setContent {
            ValmeVoTheme(darkTheme = !ThemePreference.isLightTheme(this)) {
                val colors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLightTheme = ThemePreference.isLightTheme(this)
                SideEffect {
                    systemUiController.setStatusBarColor(colors.cardBackgroundColor, isLightTheme)
                    systemUiController.setNavigationBarColor(colors.backgroundColor, isLightTheme)
                }
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = colors.backgroundColor
                ) { innerPadding ->
                    PaymentCouponRoute(
                        uiState = uiState,
                        isLightTheme = isLightTheme,
                        modifier = Modifier
                            .background(colors.backgroundColor)
                            .padding(bottom = innerPadding.calculateBottomPadding()),
                        onBackClick = { finish() },
                        onCouponInputChange = {
                            uiState = uiState.copy(couponInput = it, isInvalidCoupon = false)
                        },
                        onApplyCouponClick = { applyCouponInput() },
                        onApplyOfferCouponClick = { onCouponApplied(it) },
                        onRemoveAppliedCouponClick = { removeAppliedCoupon() }
                    )
                }
            }
        }
    }

    private fun observeCoupons() {
        profileFlowViewModel.coupon.observe(this) { response ->
            when (response) {
                is NetworkResult.Success -> {
                    uiState = uiState.copy(
                        coupons = response.data?.response ?: emptyList(),
                        isCouponsLoaded = true,
                        isLoading = false
                    )
                }

                is NetworkResult.Error -> {
                    // On failure the previous coupon list and isCouponsLoaded are kept; only
                    // loading is cleared.
                    Toast.makeText(this, "SOMETHING WENT WRONG", Toast.LENGTH_SHORT).show()
                    uiState = uiState.copy(isLoading = false)
                }

                is NetworkResult.Loading -> {
                    uiState = uiState.copy(isLoading = true)
                }
            }
        }
    }

    private fun observeValidateCoupon() {
        profileFlowViewModel.validateCoupon.observe(this) { response ->
            when (response) {
                is NetworkResult.Success -> {
                    // isSubmittingCoupon stays true on success, so further applies and removal
                    // stay blocked until the activity finishes.
                    uiState = uiState.copy(
                        isLoading = false,
                        isInvalidCoupon = false
                    )
                    val totalDiscount = response.data?.response?.totalDiscount
                    val popUpCoupon = PopUpCoupon().apply {
                        arguments = bundleOf(
                            "total_discount" to (totalDiscount ?: "Coupon Applied Successfully"),
                            "applied_coupon" to pendingCoupon
                        )
                    }
                    popUpCoupon.show(supportFragmentManager, "PopUpCouponDialog")

                    // Close the popup and return the applied coupon to the caller
                    Handler(Looper.getMainLooper()).postDelayed({
                        // The dialog may already be gone after the 2-second wait, so dismiss is
                        // only called while it is still visible.
                        if (popUpCoupon.isVisible) popUpCoupon.dismiss()
                        val resultIntent = Intent().apply {
                            putExtra("coupon_applied", true)
                            putExtra("total_discount", totalDiscount ?: "")
                            putExtra("applied_coupon", pendingCoupon)

                            // A typed code that is not in the loaded offer list finds no model, so
                            // the discount label extra is null.
                            val appliedCouponModel = uiState.coupons.firstOrNull {
                                it.code == pendingCoupon
                            }
                            val discountLabel = appliedCouponModel?.let {
                                couponDiscountLabel(it, CommonFuctions.IndiaLocation())
                            }
                            putExtra("coupon_discount_label", discountLabel)
                        }
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }, 2000)
                }

                is NetworkResult.Error -> {
                    // Only show error toast if it's NOT hardcoded validation
                    val isHardcoded = couponSource == HARDCODED_COUPON
                    uiState = uiState.copy(
                        isLoading = false,
                        isInvalidCoupon = isHardcoded,
                        isSubmittingCoupon = false
                    )
                    if (!isHardcoded) {
                        Toast.makeText(
                            this,
                            response.message ?: "Something Went Wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                is NetworkResult.Loading -> {
                    uiState = uiState.copy(isLoading = true)
                }
            }
        }
    }

    private fun applyCouponInput() {
        val couponCode = uiState.couponInput.trim()
        if (couponCode.isEmpty()) {
            Toast.makeText(this, "Please enter a coupon code", Toast.LENGTH_SHORT).show()
            return
        }
        // After trimming, a code must be at least two characters; a single character is rejected
        // without a request.
        if (couponCode.length <= 1) {
            Toast.makeText(this, "Please enter a valid coupon code", Toast.LENGTH_SHORT).show()
            return
        }
        validateCoupon(couponCode, HARDCODED_COUPON)
    }

    private fun onCouponApplied(couponCode: String) {
        validateCoupon(couponCode, OFFER_COUPON)
    }

    private fun validateCoupon(code: String, source: String) {
        // Only one validation may be in flight. Once a coupon is applied, offer-list taps are
        // ignored, but a typed code still goes through and can replace it.
        if (uiState.isSubmittingCoupon || (uiState.isCouponApplied && source != HARDCODED_COUPON)) return
        // Source and code are stored before the request because the observers read them when the
        // response arrives, not from the response itself.
        couponSource = source
        pendingCoupon = code
        uiState = uiState.copy(
            isLoading = true,
            isSubmittingCoupon = true
        )
        profileFlowViewModel.validateCoupon(
            ValidateCouponRequest(coupon = code, items = itemList)
        )
    }

    private fun removeAppliedCoupon() {
        // Removal is refused while a validation is pending. It only clears local state and sends
        // no request.
        if (uiState.isSubmittingCoupon) return
        uiState = uiState.copy(
            isCouponApplied = false,
            couponCode = null,
            couponInput = "",
            isInvalidCoupon = false
        )
    }
}
