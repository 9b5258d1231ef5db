/*
 * Runs the checkout screen for a single report purchase. It reads the product JSON passed in the
 * "jsonObject" extra, shows the price heading, and builds one payment-method row per regional
 * option, plus a Google Play row when a Play Store payment id is present. Tapping a row does not
 * pay: it stores that row's launch lambda in selectedPaymentAction. The pay button then calls
 * paySelectedAmount, which writes a "wallet" payload into objectJson and either opens the
 * full-wallet screen or runs the stored lambda. Coupons come from three sources: an automatic
 * first-coupon lookup, the coupon screen's result, or saved instance state. Every state change
 * (wallet load, checkbox, coupon, selection, submission) ends in updatePayableAmount, which
 * recomputes the pay button's text and enabled state from the shared fields.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.databinding.ActivityPaymentTypesBinding
import com.sellara.valmevo.model.paymentNewModel.Item
import com.sellara.valmevo.model.paymentNewModel.ValidateCouponRequest
import com.sellara.valmevo.newDashBoard.bottomSheets.UserBillingDetailsBottomSheet
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as the click listener for the back arrow, the title and the apply-coupon row, and
 * implements the coupon callback interface through onApplyCouponClick.
 */
class PaymentTypes : BaseActivity(), View.OnClickListener, ApplyCouponClickListener {

    private lateinit var binding: ActivityPaymentTypesBinding
    private lateinit var themePalette: PaymentThemePalette
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var priceCurrencySymbol: String
    private lateinit var heading: TextView
    private lateinit var billingClient: BillingClient
    private lateinit var productDetails: ProductDetails
    /**
     * Holds the amount parsed from "amount", or 0.0 when that value is missing or fails
     * parsePaymentAmount; it feeds the displayed prices, while the payable total is recomputed as
     * BigDecimal in reportTotal.
     */
    private var price: Double = 0.0
    private var strikePrice: Double = 0.0
    private lateinit var img: IntArray
    private var objectJson: JSONObject = JSONObject()
    private var reportType: String? = null
    private var reportName: String? = null
    private var reportFormattedName: String? = null
    private var reportImageUrl: String? = null
    /**
     * True only when "amount" matches the parsePaymentAmount format; it gates the amount label,
     * the coupon entry, auto-apply, wallet checkbox enablement and the pay button's amount text.
     */
    private var hasReportPrice = false
    private var playStorePaymentId: String? = null
    private var selectedProfileId: Int = -1
    private lateinit var userProfileList: List<NewProfileListModel>

    /**
     * Built lazily on first use, which is the first wallet or coupon request.
     */
    private val walletApi: RetrofitApiInterface by lazy {
        RetroApiClient.createService(RetrofitApiInterface::class.java)
    }
    /**
     * Replaced only when a wallet response parses successfully; a failed reload keeps the old
     * value but clears walletLoaded, so the old value is not applied.
     */
    private var walletBalance: BigDecimal = BigDecimal.ZERO
    /**
     * Guards against overlapping balance requests; loadWalletBalance returns immediately while
     * this is true.
     */
    private var walletLoading = false
    private var walletLoaded = false
    private var selectedPaymentMethod: String? = null
    /**
     * The deferred launch lambda of the selected row; while null, the pay button stays disabled
     * unless the wallet covers the whole total.
     */
    private var selectedPaymentAction: (() -> Unit)? = null
    /**
     * Blocks row changes and repeat payments once paying starts; it is reset only on paths that
     * keep this screen open: the billing sheet, the Google Play coupon dialog, or a thrown
     * exception.
     */
    private var submittingPayment = false
    /**
     * Keyed by the regional title string or "GOOGLE_PLAY"; insertion order matches the on-screen
     * order, so the first entry is the top row used as the default selection.
     */
    private val paymentRows = linkedMapOf<String, Pair<View, RadioButton>>()
    /**
     * Set while the Google Play wallet dialog is open, so paySelectedAmount ignores taps until
     * that dialog is dismissed.
     */
    private var walletWarningShowing = false
    private var appliedCoupon: String? = null
    private var appliedCouponLabel: String? = null
    private var isCouponApplied: Boolean = false
    /**
     * Discount amount at scale 2, as parsed from the coupon's total discount; reportTotal
     * subtracts it only while isCouponApplied is true.
     */
    private var couponDiscount: BigDecimal = BigDecimal.ZERO
    /**
     * Cancelled whenever the user opens the coupon screen, returns from it with a coupon, or
     * removes a coupon, so a late automatic result cannot overwrite the user's choice.
     */
    private var autoApplyJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentTypesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The palette must exist before applyPaymentTheme and before the rows are built, because
        // both read its colours.
        themePalette = paymentThemePalette(this)
        applyPaymentWindowTheme(this, themePalette)
        applyPaymentTheme()

        // Click listeners for the header and coupon views

        binding.arrow.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.applyCoupon.setOnClickListener(this)
        sharedPreferences = CommonFuctions.getDefaultSharePreference()
        // Falls back to "$" when the key is absent or stored as null.
        priceCurrencySymbol = sharedPreferences.getString("price_currency_symbol", "$") ?: "$"
        userProfileList = ProfileListManager.getUserProfiles(this)
        // Resolves the active profile id from the stored profiles, storing a default when none is
        // set.
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfileList)
        // Getting the intent data from previous screen
        val bundle = intent.extras
        if (bundle != null) {
            val jsonObjectString = bundle.getString("jsonObject")
            if (jsonObjectString != null) {
                try {
                    objectJson = JSONObject(jsonObjectString)
                    intent.extras?.getBoolean("premium_plan")

                    try {
                        val priceValue = objectJson.optString("amount")
                        // Example: "199.5" gives price 199.5 and hasReportPrice true, while
                        // "199.999" or "" gives price 0.0 and hasReportPrice false.
                        price = parsePaymentAmount(priceValue)?.toDouble() ?: 0.0
                        hasReportPrice = parsePaymentAmount(priceValue) != null
                        // getString throws JSONException for a missing key; the catch below then
                        // skips the remaining fields, but price and hasReportPrice are already
                        // set.
                        reportName = objectJson.getString("report_name")
                        reportType = objectJson.getString("product_type")
                        reportFormattedName = objectJson.getString("report_formatted_name")
                        reportImageUrl = objectJson.getString("report_image_url")
                        playStorePaymentId = objectJson.getString("play_store_payment_id")

                        Log.d("REPORT_NAME", "onCreate: reportType: $reportType")
                        Log.d("REPORT_NAME", "onCreate: reportFormattedName: $reportFormattedName")
                        Log.d("REPORT_NAME", "onCreate: reportImageUrl: $reportImageUrl")
                        Log.d("REPORT_NAME", "onCreate: playStorePaymentId: $playStorePaymentId")
                        Log.d("REPORT_NAME", "onCreate: reportName: $reportName")

                        try {
                            binding.reportName.text = reportFormattedName
                        } catch (e: Exception) {
                            Log.d("REPORT_NAME", "onCreate: Exception: ${e.message}")
                        }

                        binding.reportAmount.visibility = if (hasReportPrice) View.VISIBLE else View.GONE
                        // Example: symbol "$" and price 20.0 render "$ 20"; formatPrice drops the
                        // decimals for whole numbers.
                        binding.reportAmount.text = if (hasReportPrice) {
                            "$priceCurrencySymbol ${formatPrice(price)}"
                        } else {
                            ""
                        }
                        // Without a valid price there is nothing to discount, so the coupon entry
                        // is hidden.
                        if (!hasReportPrice) {
                            binding.applyCoupon.visibility = View.GONE
                        }

                        Log.d("PRICE_NATAL", price.toString())
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    try {
                        // Access and parse the 'amount_strike' field
                        val priceStrikeValue = objectJson.optString("amount_strike")
                        strikePrice = priceStrikeValue.toDoubleOrNull() ?: 0.0
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }



        // The !! throws if the layout lacks a heading view, so that id must stay in the layout.
        heading = findViewById<TextView>(R.id.heading)!!

        // The old price is wrapped in strike and font tags so Html.fromHtml renders it struck
        // through in the secondary text colour.
        val oldColor = htmlColor(themePalette.secondaryText)
        val strike = "<strike><font color='$oldColor'>" + priceCurrencySymbol + "" + formatPrice(strikePrice) +"</font></strike>"

        try {

                // The label comes from "orderfor" only when it equals PREMIUM_PDF; otherwise it
                // comes from "report_name". Values that getReportString does not map render as
                // "For Premium Plan".
                if (objectJson.has("orderfor")){
                    val orderfor = objectJson.getString("orderfor")

                    if (orderfor.equals("PREMIUM_PDF", ignoreCase = true)){
                        // Example: strike 20 and price 15 give the bold label, then " - $20
                        // (struck) $15", then a new line with "You save $5. Limited time offer."
                        heading.text = Html.fromHtml(
                            "<b>" +getReportString(orderfor.toString()) + "</b>" +" - "+ strike + " "+priceCurrencySymbol +""+formatPrice(price)+
                                    "<br/>You save "+priceCurrencySymbol +formatPrice(strikePrice-price)+". Limited time offer."
                        )

                    }else{
                        heading.text = Html.fromHtml(
                            "<b>" +getReportString(objectJson.getString("report_name").toString()) + "</b>" +" - "+ strike + " "+priceCurrencySymbol +""+formatPrice(price)+
                                    "<br/>You save "+priceCurrencySymbol +formatPrice(strikePrice-price)+". Limited time offer."
                        )

                    }

                }else{
                    heading.text = Html.fromHtml(
                        "<b>" +getReportString(objectJson.getString("report_name").toString()) + "</b>" +" - "+ strike + " "+priceCurrencySymbol +""+formatPrice(price)+
                                "<br/>You save "+priceCurrencySymbol +formatPrice(strikePrice-price)+". Limited time offer."
                    )

                }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The img, title and desc arrays must stay the same length and in the same order, because
        // the row loop indexes all three with the same i.
        if (CommonFuctions.IndiaLocation()) {
            img = intArrayOf(
                R.drawable.upi_icon,
                R.drawable.credit_card,
                R.drawable.ic_stripe,
                R.drawable.online_banking,
                R.drawable.wallet
            )
        } else {
            img = intArrayOf(R.drawable.ic_paypal_icon, R.drawable.credit_card)
        }
        if (CommonFuctions.IndiaLocation()) {
            // These titles double as paymentRows keys and as the saved "payment_method" value, and
            // the exact string "Credit Card" selects the card flow in the click handler below.
            title = arrayOf(
                "UPI",
                "Debit Card",
                "Credit Card",
                "Net Banking",
                "Wallets",
            )
        } else {
            title = arrayOf("Paypal", "Credit Card")
        }
        if (CommonFuctions.IndiaLocation()) {


            desc = arrayOf(
                "Google pay, BHIM, PhonePe & more",
                "",
                "Power by Stripe",
                "",
                "Ola Money, Freecharge, Payzapp & more"
            )
        } else {

            desc = arrayOf("", "Power by Stripe")
        }
        // Builds one row per regional method; each row's theme colours are applied here because
        // applyPaymentTheme ran before these views existed.
        for (i in img.indices) {
            val v = layoutInflater.inflate(R.layout.payment_method, binding.paymentLayout, false)
            val divider = layoutInflater.inflate(R.layout.divider, binding.paymentLayout, false)
            divider.setBackgroundColor(themePalette.divider)
            val paymentIcon: ImageView = v.findViewById<ImageView>(R.id.icon)!!
            val iconCard: CardView = v.findViewById<CardView>(R.id.iconCard)!!
            val paymentTitle: TextView = v.findViewById<TextView>(R.id.title)!!
            val descTitle: TextView = v.findViewById<TextView>(R.id.descTitle)!!
            val radio: RadioButton = v.findViewById<RadioButton>(R.id.radio)!!
            val paymentType: CardView = v.findViewById<CardView>(R.id.paymentType)!!
            paymentTitle.text = title[i]
            // An empty description hides the subtitle instead of leaving a blank line.
            if (!desc[i].equals("", ignoreCase = true)) {
                descTitle.text = desc[i]
            } else {
                descTitle.visibility = View.GONE
            }
            paymentIcon.setImageResource(img[i])
            paymentTitle.setTextColor(themePalette.primaryText)
            descTitle.setTextColor(themePalette.secondaryText)
            paymentType.setCardBackgroundColor(themePalette.surface)
            iconCard.setCardBackgroundColor(themePalette.surfaceAlt)
            // Registered before the click handler so that selectPaymentMethod can include this row
            // when it updates the checked states.
            paymentRows[title[i]] = paymentType to radio
            configurePaymentRadio(radio, paymentType, title[i])


            // A row click only records this lambda; it runs later from paySelectedAmount, after
            // the wallet payload has been put into objectJson.
            paymentType.setOnClickListener {
                selectPaymentMethod(title[i]) {
                    if (CommonFuctions.IndiaLocation()) {
                        // In India, "Credit Card" goes to StripePG and every other regional row
                        // goes to RazorPayPG, each receiving the JSON and the applied coupon code.
                        val intent: Intent = if (title[i] == "Credit Card") {
                            Intent(this@PaymentTypes, StripePG::class.java)
                        } else {
                            Intent(this@PaymentTypes, RazorPayPG::class.java)
                        }
                        intent.putExtra("jsonObject", objectJson.toString())
                        intent.putExtra("COUPON_CODE", appliedCoupon)
                        startActivity(intent)
                        finish()
                    } else {
                        // Outside India the card flow opens a bottom sheet over this screen, so
                        // submission is cleared and the button recalculated to let the user pick
                        // again.
                        if (title[i] == "Credit Card") {
                            val jsonObjectString = objectJson.toString()
                            openBillingBottomSheet(jsonObjectString, "PaymentType")
                            submittingPayment = false
                            updatePayableAmount()
                        } else {
                            val intent = Intent(this@PaymentTypes, PaypalPG::class.java)
                            intent.putExtra("jsonObject", objectJson.toString())
                            intent.putExtra("COUPON_CODE", appliedCoupon)
                            startActivity(intent)
                            finish()
                        }
                    }
                }
            }

            binding.paymentLayout.addView(v)
            // Adds a divider between rows but not after the last one.
            if (img.size - 1 != i) {
                binding.paymentLayout.addView(divider)
            }
        }

        // Add Google Play payment option if a Play Store payment id is present
        if (!playStorePaymentId.isNullOrEmpty()) {
            // Appended after the regional rows, with its own leading divider.
            addGooglePlayPaymentOption()
        }

        // Restores a coupon after recreation; prices here go through moneyText, so they show two
        // decimals, e.g. "$20.00".
        if (savedInstanceState?.getBoolean("coupon_applied") == true) {
            isCouponApplied = true
            appliedCoupon = savedInstanceState.getString("coupon_code")
            val totalDiscount = savedInstanceState.getString("coupon_discount").orEmpty()
            couponDiscount = parsePaymentAmount(totalDiscount) ?: BigDecimal.ZERO
            binding.appliedCoupon.visibility = View.VISIBLE
            binding.applyCoupon.visibility = View.GONE
            binding.reportCard.visibility = View.GONE
            binding.afterCouponReport.visibility = View.VISIBLE
            binding.couponReportName.text = reportFormattedName
            // An unparsable amount shows as zero rather than failing.
            binding.originalPrice.text = moneyText(parsePaymentAmount(objectJson.optString("amount")) ?: BigDecimal.ZERO)
            binding.originalPrice.paintFlags = binding.originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.finalPrice.text = moneyText(reportTotal())
            // The label must be restored before renderAppliedCoupon, which reads
            // appliedCouponLabel when building the ticket.
            appliedCouponLabel = savedInstanceState.getString("coupon_discount_label")
            renderAppliedCoupon(couponDiscount.toPlainString())
            binding.txtSave.text = getString(R.string.you_save_coupon, priceCurrencySymbol, couponDiscount.toPlainString())
        }
        // Restores the checkbox before its listener is attached, so restoring it does not trigger
        // a recalculation; the call further down recalculates anyway.
        binding.useWalletCheckBox.isChecked = savedInstanceState?.getBoolean("use_wallet") ?: false
        binding.useWalletCheckBox.setOnCheckedChangeListener { _, _ -> updatePayableAmount() }
        // Tapping the wallet row toggles the checkbox when it is usable; otherwise it retries the
        // balance load if no balance has been loaded.
        binding.walletPaymentRow.setOnClickListener {
            if (binding.useWalletCheckBox.isEnabled) {
                binding.useWalletCheckBox.toggle()
            } else if (!walletLoaded) {
                loadWalletBalance()
            }
        }
        // Tapping the balance text reloads it unless a request is already running.
        binding.availableWalletBalance.setOnClickListener {
            if (!walletLoading) {
                loadWalletBalance()
            }
        }
        binding.payButton.setOnClickListener { paySelectedAmount() }

        val initialMethod = savedInstanceState?.getString("payment_method")
        // A saved method missing from paymentRows falls back to the first row; performClick goes
        // through selectPaymentMethod, so a default method is always chosen when any row exists.
        val initialPayment = initialMethod?.let(paymentRows::get) ?: paymentRows.values.firstOrNull()
        initialPayment?.first?.performClick()
        // The wallet is not loaded yet at this point, so the text shows the unavailable state
        // until the load started in onResume finishes.
        updatePayableAmount()
        // Auto-apply runs only on a fresh start, with a valid price and no coupon already applied.
        if (savedInstanceState == null && hasReportPrice && !isCouponApplied) {
            autoApplyFirstCoupon()
        }
    }

    private fun autoApplyFirstCoupon() {
        // The amount is sent as a Double in the validation request, so a non-numeric amount skips
        // auto-apply entirely.
        val amount = objectJson.optString("amount").toDoubleOrNull() ?: return
        autoApplyJob = lifecycleScope.launch {
            try {
                val response = walletApi.getAllCoupon(
                    productType = objectJson.optString("product_type"),
                    reportName = objectJson.optString("report_name")
                )
                // Takes the first coupon the API lists; a null body or an empty list ends quietly.
                val coupon = response.body()?.response?.firstOrNull() ?: return@launch
                if (!response.isSuccessful) return@launch

                // Validates that coupon against a single item whose currency follows the same
                // location check as the wallet.
                val validateResponse = walletApi.validateCoupon(
                    reqData = ValidateCouponRequest(
                        code = coupon.code,
                        items = listOf(
                            Item(
                                currency = if (CommonFuctions.IndiaLocation()) "INR" else "USD",
                                device = "ANDROID",
                                price = amount,
                                product_type = "DIGITAL_REPORT"
                            )
                        )
                    )
                )
                val validation = validateResponse.body() ?: return@launch
                // isCouponApplied is rechecked after the network calls, so a coupon applied
                // meanwhile by the user is not replaced.
                if (!validateResponse.isSuccessful || isCouponApplied) return@launch

                appliedCoupon = coupon.code
                appliedCouponLabel = couponDiscountLabel(coupon, CommonFuctions.IndiaLocation())
                // A missing totalDiscount becomes "", which parsePaymentAmount rejects, so the
                // coupon is shown as applied with a zero discount.
                showAppliedCoupon(validation.response?.totalDiscount.orEmpty())
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The back arrow and the title both close the screen; the coupon row opens the coupon screen.
     */
    override fun onClick(v: View) {
        val id: Int = v.id
        if (id == R.id.arrow) {
            finish()
            return
        }
        if (id == R.id.titleText) {
            finish()
            return
        }
        if (id == R.id.apply_coupon) {
            openCouponScreen()
        }
    }

    /**
     * Filled in onCreate before the row loop, which reads them by index.
     */
    private var title: Array<String> = arrayOf()
    private var desc: Array<String> = arrayOf()

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the result API requires.
     */
    val paymentCouponLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val couponApplied = result.data?.getBooleanExtra("coupon_applied", false) ?: false
            val totalDiscount = result.data?.getStringExtra("total_discount") ?: ""

            // A result without this extra sets the code to an empty string rather than null.
            appliedCoupon = result.data?.getStringExtra("applied_coupon") ?: ""
            appliedCouponLabel = result.data?.getStringExtra("coupon_discount_label")

            // A cancelled result (not RESULT_OK) leaves the coupon state unchanged.
            if (couponApplied) {
                // Stops any pending auto-apply so that it cannot replace the coupon the user
                // picked.
                autoApplyJob?.cancel()
                showAppliedCoupon(totalDiscount)
            } else {
                // The coupon screen reports a removed coupon with coupon_applied false.
                removeAppliedCoupon()
            }
        }
    }

    /**
     * Requires "amount", "report_name" and "product_type" in objectJson, because getString throws
     * for a missing key.
     */
    fun openCouponScreen() {
        autoApplyJob?.cancel()
        val intent = Intent(this, PaymentCouponV2::class.java)
        intent.putExtra("amount", objectJson.getString("amount"))
        intent.putExtra("report_name", objectJson.getString("report_name"))
        intent.putExtra("product_type", objectJson.getString("product_type"))
        intent.putExtra("isCouponApplied", isCouponApplied)
        intent.putExtra("applied_coupon", appliedCoupon)
        paymentCouponLauncher.launch(intent)
    }

    /**
     * Reverses showAppliedCoupon; it is reached from the ticket's remove action and from a
     * coupon-screen result with coupon_applied false.
     */
    fun removeAppliedCoupon() {
        autoApplyJob?.cancel()
        isCouponApplied = false
        appliedCoupon = null
        appliedCouponLabel = null
        couponDiscount = BigDecimal.ZERO

        binding.applyCoupon.visibility = View.VISIBLE
        binding.appliedCoupon.visibility = View.GONE

        binding.reportCard.visibility = View.VISIBLE
        binding.afterCouponReport.visibility = View.GONE
        updatePayableAmount()
    }


    /**
     * Example: price 20.0 and totalDiscount "5.00" give a discount of 5.00 and a final price of
     * "$15"; a discount larger than the price is clamped to a final price of 0.
     */
    private fun showAppliedCoupon(totalDiscount: String) {
        isCouponApplied = true
        binding.appliedCoupon.visibility = View.VISIBLE
        binding.applyCoupon.visibility = View.GONE

        binding.reportCard.visibility = View.GONE
        binding.afterCouponReport.visibility = View.VISIBLE

        binding.originalPrice.text = "$priceCurrencySymbol ${formatPrice(price)}"
        binding.originalPrice.paintFlags = binding.originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        binding.couponReportName.text = reportFormattedName
        // Without an image URL, a bundled drawable is shown; with one, Glide shows the loading
        // drawable while loading and the error drawable on failure.
        if (!reportImageUrl.isNullOrEmpty()) {
            Glide.with(this)
                .load(reportImageUrl)
                .placeholder(R.drawable.loading)
                .error(R.drawable.ic_error)
                .into(binding.reportImage)
        } else {
            binding.reportImage.setImageResource(R.drawable.birth_reports)
        }

        // An unparsable discount string counts as zero for the totals, although the saving text
        // still shows the raw string.
        couponDiscount = parsePaymentAmount(totalDiscount) ?: BigDecimal.ZERO
        val newTotal = (price - couponDiscount.toDouble()).coerceAtLeast(0.0)
        Log.d("NEW_TOTAL", "onCreate: newTotal: $newTotal")
        binding.finalPrice.text = "$priceCurrencySymbol" + formatPrice(newTotal)
        renderAppliedCoupon(totalDiscount)

        binding.txtSave.text =
            getString(R.string.you_save_coupon, priceCurrencySymbol, totalDiscount)
        // Recalculates the pay button with the discounted reportTotal.
        updatePayableAmount()
    }

    /**
     * Replaces the Compose content on each call and captures the current code and label, so
     * callers must set appliedCoupon and appliedCouponLabel first.
     */
    private fun renderAppliedCoupon(totalDiscount: String) {
        val couponCode = appliedCoupon.orEmpty()
        val saving = getString(R.string.coupon_saving, priceCurrencySymbol, totalDiscount)
        binding.appliedCouponCompose.setContent {
            AppliedCouponSection(
                couponCode = couponCode,
                savingText = saving,
                isLightTheme = themePalette.isLightTheme,
                colors = themePalette.toCouponTicketColors(),
                onRemove = ::removeAppliedCoupon,
                onViewAll = ::openCouponScreen,
                discountLabel = appliedCouponLabel
            )
        }
    }


    /**
     * Matching is case-insensitive, because the key is upper-cased with the default locale before
     * the lookup.
     */
    private fun getReportString(reportName: String): String {
        return when (reportName.uppercase(Locale.getDefault())) {
            "COSMIC_COMPATIBILITY_PREMIUM" -> "Cosmic Compatibility Premium Report"
            "STAR_SIGN" -> resources.getString(R.string.compatibilty_star_sign_report)
            "SYNASTRY" -> resources.getString(R.string.love_compatibility_report)
            "VEDIC" -> "Vedic Report"
            "NATAL" -> resources.getString(R.string.natal_chart_report)
            "TRANSIT" -> resources.getString(R.string.life_forecast_report)
            "SOLAR_RETURN" -> resources.getString(R.string.solar_return_report)
            else -> "For Premium Plan"
        }
    }

    /**
     * The sheet receives the product JSON, the caller's origin tag and the applied coupon code as
     * fragment arguments.
     */
    private fun openBillingBottomSheet(jsonObjectString: String, activityOrFrom: String) {
        val bottomSheetFragment = UserBillingDetailsBottomSheet()
        val bundle = Bundle()
        bundle.putString("jsonObject", jsonObjectString)
        bundle.putString("from", activityOrFrom) // Use the provided 'from' parameter
        bundle.putString("COUPON_CODE", appliedCoupon)

        bottomSheetFragment.arguments = bundle
        bottomSheetFragment.show(supportFragmentManager, "userBillingDetailsBottomSheet")
    }

    /**
     * Handles only the applied case; unlike showAppliedCoupon, it neither sets couponDiscount nor
     * recalculates the pay button.
     */
    override fun onApplyCouponClick(couponApplied: Boolean) {
        if (couponApplied) {
            binding.appliedCoupon.visibility = View.VISIBLE
            binding.applyCoupon.visibility = View.GONE

            binding.afterCouponReport.visibility = View.GONE
            isCouponApplied = true
        }
    }

    // Function to add Google Play payment option
    private fun addGooglePlayPaymentOption() {
        val v = layoutInflater.inflate(R.layout.payment_method, binding.paymentLayout, false)
        val divider = layoutInflater.inflate(R.layout.divider, binding.paymentLayout, false)
        divider.setBackgroundColor(themePalette.divider)
        val paymentIcon: ImageView = v.findViewById<ImageView>(R.id.icon)!!
        val iconCard: CardView = v.findViewById<CardView>(R.id.iconCard)!!
        val paymentTitle: TextView = v.findViewById<TextView>(R.id.title)!!
        val descTitle: TextView = v.findViewById<TextView>(R.id.descTitle)!!
        val radio: RadioButton = v.findViewById<RadioButton>(R.id.radio)!!
        val paymentType: CardView = v.findViewById<CardView>(R.id.paymentType)!!

        paymentTitle.text = getString(R.string.pay_by_google_play)
        descTitle.text = getString(R.string.use_google_play_payment_method)
        paymentIcon.setImageResource(R.drawable.ic_google_play)
        paymentTitle.setTextColor(themePalette.primaryText)
        descTitle.setTextColor(themePalette.secondaryText)
        paymentType.setCardBackgroundColor(themePalette.surface)
        iconCard.setCardBackgroundColor(themePalette.surfaceAlt)
        // The key "GOOGLE_PLAY" differs from the localized row title; paySelectedAmount and the
        // wallet dialog compare against this key.
        paymentRows["GOOGLE_PLAY"] = paymentType to radio
        configurePaymentRadio(radio, paymentType, paymentTitle.text.toString())

        paymentType.setOnClickListener {
            selectPaymentMethod("GOOGLE_PLAY") {
                val startGooglePlayPayment = {
                    val intent = Intent(this@PaymentTypes, GooglePlayPayment::class.java)
                    intent.putExtra("jsonObject", objectJson.toString())
                    intent.putExtra("COUPON_CODE", appliedCoupon)
                    startActivity(intent)
                    finish()
                }

                // With a coupon applied, a warning dialog asks for confirmation first; submission
                // is cleared so the screen stays usable if the user cancels.
                if (isCouponApplied) {
                    submittingPayment = false
                    updatePayableAmount()
                    showGooglePlayCouponWarningDialog(startGooglePlayPayment)
                } else {
                    startGooglePlayPayment()
                }
            }
        }

        // The divider goes before this row because the row is appended after the last regional
        // row.
        binding.paymentLayout.addView(divider)
        binding.paymentLayout.addView(v)
    }

    /**
     * setCancelable(false) blocks back presses and outside taps, so only the two buttons close the
     * dialog; Continue dismisses it and then runs onContinue.
     */
    private fun showGooglePlayCouponWarningDialog(onContinue: () -> Unit) {
        val dialogBuilder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.coupon_restriction_title))
            .setMessage(getString(R.string.coupon_restriction_message))
            .setPositiveButton(getString(R.string.continue_anyway)) { dialog, _ ->
                dialog.dismiss()
                onContinue()
            }
            .setNegativeButton(getString(R.string.cancel_txt)) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
        
        // getButton returns the buttons only after show(), so all styling below must follow this
        // call.
        val dialog = dialogBuilder.create()
        dialog.show()

        // Style the Continue button as primary action
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
            setTextColor(themePalette.accent)
            textSize = 16f
            setTypeface(null, Typeface.BOLD)
            isAllCaps = false
        }

        // Style the Cancel button as secondary action
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
            setTextColor(themePalette.secondaryText)
            textSize = 16f
            isAllCaps = false
        }

        // Improve message readability
        dialog.findViewById<TextView?>(android.R.id.message)?.apply {
            setLineSpacing(0f, 1.5f)
            // The left padding is 56 raw pixels, while the top and bottom padding come from
            // dimension resources.
            setPadding(56, resources.getDimensionPixelSize(R.dimen.margin_12dp), 0, resources.getDimensionPixelSize(R.dimen.margin_16dp))
            gravity = Gravity.START or Gravity.TOP
        }

        dialog.window?.apply {
            val cornerRadius = resources.getDimension(R.dimen.margin_12dp)
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
                .build()
            val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
                fillColor = ColorStateList.valueOf(themePalette.surface)
                elevation = 8f
            }
            setBackgroundDrawable(materialShapeDrawable)
        }

        dialog.findViewById<TextView?>(android.R.id.title)?.setTextColor(themePalette.primaryText)
        dialog.findViewById<TextView?>(android.R.id.message)?.setTextColor(themePalette.secondaryText)
    }

    /**
     * Walks every view under the root; Button and EditText are matched before TextView because
     * both extend TextView, and that order also leaves CheckBox and RadioButton (Button
     * subclasses) untouched.
     */
    private fun applyPaymentTheme() {
        binding.root.setBackgroundColor(themePalette.background)

        flattenViews(binding.root).forEach { view ->
            when (view) {
                is Button,
                is EditText -> Unit
                is TextView -> view.setTextColor(themePalette.primaryText)
                is CardView -> {
                    view.setCardBackgroundColor(themePalette.surface)
                    view.cardElevation = 0f
                }
                else -> {
                    // Plain thin views act as dividers
                    val height = view.layoutParams?.height ?: -1
                    if (view.javaClass == View::class.java && height >= 0 && height < 3) {
                        view.setBackgroundColor(themePalette.divider)
                    }
                }
            }
        }

        // These explicit settings run after the generic pass and override its colours for specific
        // views.
        binding.arrow.imageTintList = ColorStateList.valueOf(themePalette.iconTint)
        binding.reportImage.imageTintList = null
        listOf(
            binding.titleText,
            binding.heading,
            binding.reportName,
            binding.reportAmount,
            binding.couponReportName
        ).forEach { it.setTextColor(themePalette.primaryText) }
        binding.originalPrice.setTextColor(themePalette.secondaryText)
        binding.finalPrice.setTextColor(themePalette.primaryText)
        binding.txtSave.setTextColor(themePalette.successText)
        binding.chooseText.setTextColor(themePalette.primaryText)
        binding.availableWalletBalance.setTextColor(themePalette.secondaryText)
        binding.useWalletCheckBox.buttonTintList = ColorStateList.valueOf(themePalette.accent)
        binding.payButton.backgroundTintList = ColorStateList.valueOf(themePalette.accent)
        binding.payButton.setTextColor(themePalette.accentText)

        // Wallet payment card
        binding.walletPaymentCard.setCardBackgroundColor(themePalette.surfaceAlt)
        binding.walletPaymentCard.strokeColor = themePalette.divider

        binding.paymentLayout.applyStrokeBackground(
            fill = themePalette.surfaceAlt,
            stroke = themePalette.divider
        )
        // The light theme uses the palette surface; the dark theme uses a translucent white
        // resource for the report and coupon cards.
        val cardColor = if (themePalette.isLightTheme) {
            themePalette.surface
        } else {
            ContextCompat.getColor(this, R.color.white_15)
        }
        // Background tints are cleared so that the card background colours set next are not tinted
        // over.
        binding.reportCard.backgroundTintList = null
        binding.applyCouponCard.backgroundTintList = null
        binding.afterCouponReport.backgroundTintList = null
        binding.reportCard.setCardBackgroundColor(cardColor)
        binding.afterCouponReport.setCardBackgroundColor(cardColor)
        binding.applyCouponCard.setCardBackgroundColor(cardColor)
        binding.applyCouponIcon.imageTintList = ColorStateList.valueOf(themePalette.iconTint)
        binding.applyCouponArrow.imageTintList = ColorStateList.valueOf(themePalette.iconTint)
        binding.txtSave.parent.let { (it as? CardView)?.setCardBackgroundColor(themePalette.successBackground) }
    }

    /**
     * Returning false keeps the options menu from being displayed.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // Reloads the balance every time the screen resumes; the guard covers a call that comes
        // before onCreate has inflated the binding.
        if (::binding.isInitialized) {
            loadWalletBalance()
        }
    }

    /**
     * These keys are read back in onCreate; the discount is stored as a plain string and parsed
     * again there.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("use_wallet", binding.useWalletCheckBox.isChecked)
        outState.putString("payment_method", selectedPaymentMethod)
        outState.putBoolean("coupon_applied", isCouponApplied)
        outState.putString("coupon_code", appliedCoupon)
        outState.putString("coupon_discount", couponDiscount.toPlainString())
        outState.putString("coupon_discount_label", appliedCouponLabel)
        super.onSaveInstanceState(outState)
    }

    /**
     * Marks loading and clears walletLoaded before the request, so the checkbox and pay button are
     * disabled while a balance is fetched.
     */
    private fun loadWalletBalance() {
        if (walletLoading) return
        walletLoading = true
        walletLoaded = false
        updatePayableAmount()

        lifecycleScope.launch {
            try {
                val response = walletApi.getWalletBalance()
                val data = response.body()
                if (response.isSuccessful && data?.success == true) {
                    // The INR or USD balance field is chosen by the same location check used for
                    // the currency elsewhere.
                    val balance = if (CommonFuctions.IndiaLocation()) {
                        data.response.balance_inr
                    } else {
                        data.response.balance_usd
                    }
                    val parsedBalance = parsePaymentAmount(balance)
                    // A balance that fails parsePaymentAmount leaves walletLoaded false, so the
                    // wallet cannot be applied.
                    if (parsedBalance != null) {
                        walletBalance = parsedBalance
                        walletLoaded = true
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                walletLoaded = false
            } finally {
                walletLoading = false
                updatePayableAmount()
            }
        }
    }

    /**
     * A radio tap is routed through the row click so that selection logic lives in one place;
     * afterwards the radio is resynced to the row, which undoes the tap when selection was
     * blocked.
     */
    private fun configurePaymentRadio(radio: RadioButton, row: View, label: String) {
        radio.contentDescription = label
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        radio.buttonTintList = ColorStateList(
            states,
            intArrayOf(themePalette.accent, themePalette.secondaryText)
        )
        radio.setOnClickListener {
            row.performClick()
            radio.isChecked = row.isSelected
        }
    }

    /**
     * Ignored while a payment is being submitted; otherwise it marks only the matching row as
     * selected and checked.
     */
    private fun selectPaymentMethod(method: String, action: () -> Unit) {
        if (submittingPayment) return
        selectedPaymentMethod = method
        selectedPaymentAction = action
        paymentRows.forEach { (key, pair) ->
            val isSelected = key == method
            pair.first.isSelected = isSelected
            pair.second.isChecked = isSelected
        }
        updatePayableAmount()
    }

    /**
     * Example: amount "20.00" and an applied discount of 5.00 give 15.00; a discount of 25.00
     * gives 0.00 instead of a negative total.
     */
    private fun reportTotal(): BigDecimal {
        val reportTotal =
            (parsePaymentAmount(objectJson.optString("amount")) ?: BigDecimal.ZERO)
        val discount = if (isCouponApplied) couponDiscount else BigDecimal.ZERO
        return (reportTotal - discount).max(BigDecimal.ZERO)
    }

    /**
     * The wallet counts only when a balance has loaded and the checkbox is ticked.
     */
    private fun selectedWalletAmounts(): Pair<BigDecimal, BigDecimal> {
        return calculateWalletPayment(
            total = reportTotal(),
            balance = walletBalance,
            useWallet = walletLoaded && binding.useWalletCheckBox.isChecked
        )
    }

    /**
     * RoundingMode.UNNECESSARY throws for more than two decimals; the values passed in come from
     * parsePaymentAmount (scale 2) or from sums and differences of such values. Example: 15 gives
     * "$15.00".
     */
    private fun moneyText(amount: BigDecimal): String {
        return "$priceCurrencySymbol${amount.setScale(2, RoundingMode.UNNECESSARY).toPlainString()}"
    }

    private fun updatePayableAmount() {
        // Returns early when called before onCreate has read the currency symbol.
        if (!this::priceCurrencySymbol.isInitialized) return

        val (walletApplied, amountToPay) = selectedWalletAmounts()
        binding.availableWalletBalance.text = when {
            walletLoading -> getString(R.string.payment_wallet_loading)
            walletLoaded -> getString(R.string.payment_wallet_available, moneyText(walletBalance))
            else -> getString(R.string.payment_wallet_unavailable)
        }

        // Enabled when nothing is submitting and the box is either already ticked (so it can be
        // unticked) or there is a positive loaded balance and a valid price.
        binding.useWalletCheckBox.isEnabled =
            !submittingPayment && (
                binding.useWalletCheckBox.isChecked ||
                    (walletLoaded && walletBalance > BigDecimal.ZERO && hasReportPrice)
                )

        binding.payButton.text = if (hasReportPrice) {
            getString(R.string.payment_pay_amount, moneyText(amountToPay))
        } else {
            getString(R.string.payment_pay)
        }
        // Example: total 15.00 and balance 20.00 apply 15.00, leaving 0 to pay, so the wallet
        // covers everything.
        val walletCoversEverything =
            walletApplied > BigDecimal.ZERO && amountToPay.compareTo(BigDecimal.ZERO) == 0
        // Disabled while submitting, and while the wallet is ticked but not loaded; otherwise a
        // selected method is needed unless the wallet covers the full total.
        binding.payButton.isEnabled =
            !submittingPayment &&
                !(binding.useWalletCheckBox.isChecked && !walletLoaded) &&
                (walletCoversEverything || selectedPaymentAction != null)
    }

    /**
     * Opened instead of paying when Google Play is selected with the wallet ticked; the user can
     * pay the full price through Google Play or switch methods.
     */
    private fun showGooglePlayWalletWarning() {
        walletWarningShowing = true
        val view = layoutInflater.inflate(R.layout.dialog_google_play_wallet, null)

        // Get views from the layout
        val title = view.findViewById<TextView>(R.id.walletWarningTitle)!!
        val description = view.findViewById<TextView>(R.id.walletWarningDescription)!!
        val payFullPriceButton = view.findViewById<Button>(R.id.payFullPriceButton)!!
        val otherPaymentMethodText = view.findViewById<TextView>(R.id.otherPaymentMethodText)!!

        title.setTextColor(themePalette.primaryText)
        description.setTextColor(themePalette.secondaryText)
        otherPaymentMethodText.setTextColor(themePalette.primaryText)
        payFullPriceButton.setTextColor(themePalette.accentText)
        payFullPriceButton.backgroundTintList = ColorStateList.valueOf(themePalette.accent)
        payFullPriceButton.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, resources.displayMetrics.density * 12f)
                .build()
        ).apply { fillColor = ColorStateList.valueOf(themePalette.accent) }

        val dialog = AlertDialog.Builder(this).setView(view).create()
        dialog.setOnDismissListener { walletWarningShowing = false }

        payFullPriceButton.setOnClickListener {
            // Disabling the button stops repeat taps; walletWarningShowing is cleared before
            // paySelectedAmount, which would otherwise return immediately.
            payFullPriceButton.isEnabled = false
            walletWarningShowing = false
            dialog.dismiss()
            // Unticking fires the checkbox listener, which recalculates the pay button before
            // paySelectedAmount checks whether it is enabled.
            binding.useWalletCheckBox.isChecked = false
            paySelectedAmount()
        }

        otherPaymentMethodText.setOnClickListener {
            dialog.dismiss()
            // Selects the first row that is not Google Play, which is the top regional row.
            paymentRows.entries
                .firstOrNull { it.key != "GOOGLE_PLAY" }
                ?.value
                ?.first
                ?.performClick()
        }

        dialog.show()

        // Apply rounded corners to dialog window
        dialog.window?.apply {
            // A 20dp corner radius converted to pixels with the display density.
            val cornerRadius = resources.displayMetrics.density * 20f
            val shapeModel = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
                .build()
            val materialDrawable = MaterialShapeDrawable(shapeModel).apply {
                fillColor = ColorStateList.valueOf(themePalette.background)
            }
            setBackgroundDrawable(materialDrawable)
        }
    }

    private fun paySelectedAmount() {
        // Returns unless the button is enabled, so every rule in updatePayableAmount also applies
        // to the dialog's full-price path.
        if (submittingPayment || walletWarningShowing || !binding.payButton.isEnabled) return
        if (selectedPaymentMethod == "GOOGLE_PLAY" && binding.useWalletCheckBox.isChecked) {
            showGooglePlayWalletWarning()
            return
        }
        // Recalculated here rather than read from the button, so the split matches the current
        // balance and coupon.
        val (walletApplied, amountToPay) = selectedWalletAmounts()
        val walletCoversEverything =
            walletApplied > BigDecimal.ZERO && amountToPay.compareTo(BigDecimal.ZERO) == 0

        // Set before the payload work so that row taps and the button are blocked while the next
        // screen starts.
        submittingPayment = true
        updatePayableAmount()
        try {
            val currency = if (CommonFuctions.IndiaLocation()) "INR" else "USD"
            // Uses "number", falling back to "mobile_number" when "number" is blank.
            val mobile = objectJson.optString("number")
                .ifBlank { objectJson.optString("mobile_number") }
            val walletPayload = PaymentRequest.walletPayload(
                walletApplied = walletApplied,
                currency = currency,
                mobileNumber = mobile
            )
            // The payload is copied into objectJson as a JSON object under "wallet", so any screen
            // launched afterwards receives the wallet amount in its JSON.
            objectJson.put("wallet", org.json.JSONObject(walletPayload.toString()))
            // When the wallet covers the whole total, no selected method is needed and
            // FullWalletPayemnt handles the order.
            if (walletCoversEverything) {
                val intent = Intent(this, FullWalletPayemnt::class.java)
                intent.putExtra("jsonObject", objectJson.toString())
                intent.putExtra("COUPON_CODE", appliedCoupon)
                startActivity(intent)
                finish()
            } else {
                selectedPaymentAction?.invoke()
            }
        } catch (_: Exception) {
            submittingPayment = false
            updatePayableAmount()
            Toast.makeText(this, R.string.error_in_payment, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Whole values drop the decimals and others keep two, using Locale.US so the separator is
     * always a dot. Example: 15.0 gives "15" and 9.5 gives "9.50".
     */
    private fun formatPrice(value: Double): String {
        return if (value % 1.0 == 0.0) {
            value.toInt().toString()
        } else {
            "%.2f".format(Locale.US, value)
        }
    }

    companion object {
        /**
         * Accepts only digits with an optional one- or two-digit fraction, so signs, leading dots,
         * separators and blank input return null. Example: "12.5" gives 12.50, while "1.234" and
         * "-1" give null. The amount in cents must also fit in a Long, or null is returned.
         */
        internal fun parsePaymentAmount(value: String): BigDecimal? {
            return try {
                if (!Regex("[0-9]+(\\.[0-9]{1,2})?").matches(value)) return null
                BigDecimal(value).setScale(2, RoundingMode.UNNECESSARY)
                    .also { it.movePointRight(2).longValueExact() }
            } catch (_: NumberFormatException) {
                null
            } catch (_: ArithmeticException) {
                null
            }
        }

        /**
         * Returns the pair (wallet amount applied, remaining amount to pay). The total is clamped
         * at zero, and the wallet covers at most that total. Example: total 15, balance 4 gives
         * (4, 11); balance 20 gives (15, 0); useWallet false gives (0, 15).
         */
        internal fun calculateWalletPayment(
            total: BigDecimal,
            balance: BigDecimal,
            useWallet: Boolean
        ): Pair<BigDecimal, BigDecimal> {
            val payableTotal = total.max(BigDecimal.ZERO)
            val walletApplied =
                if (useWallet) balance.max(BigDecimal.ZERO).min(payableTotal) else BigDecimal.ZERO
            return walletApplied to (payableTotal - walletApplied)
        }
    }
}
