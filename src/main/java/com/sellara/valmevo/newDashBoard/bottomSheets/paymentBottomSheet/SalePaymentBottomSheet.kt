/*
 * Shows a full-screen subscription offer sheet whose hero, bullets, plan cards and button text
 * come from an offer request, and sends the chosen plan down one of two payment paths. After the
 * offer loads, selectPlan copies the chosen plan's regional price, profile count and Play product
 * key into the price, profileNumber and selectedGooglePlayKey fields, which each payment step
 * reads and checks. The card path opens StripePGSubscription for India users or
 * UserBillingDetailsBottomSheet for others. The Play path asks the payment backend to create an
 * order, launches PlaySubscriptionBilling, and gets the result in onPurchasesUpdated; a purchase
 * is verified by the backend and acknowledged only after a 200 status, and then the success screen
 * opens. Users who are not logged in go to LoginDropDownBottomSheet, whose success callback
 * resumes the card path.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.commonActivity.dynamicPopup.Nudge
import com.sellara.valmevo.databinding.FragmentSalePaymentBottomsheetBinding
import com.sellara.valmevo.databinding.ItemSalePaymentBulletBinding
import com.sellara.valmevo.newDashBoard.bottomSheets.GoogleLoginListener
import com.sellara.valmevo.newDashBoard.bottomSheets.LoginDropDownBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.UserBillingDetailsBottomSheet
import com.sellara.valmevo.newDashBoard.newPaymentMethod.PlaySubscriptionBilling
import com.sellara.valmevo.newDashBoard.newPaymentMethod.StripePGSubscription
import com.sellara.valmevo.newDashBoard.newPaymentMethod.SubscriptionOpenGate
import com.sellara.valmevo.newDashBoard.newPaymentMethod.SubscriptionPaymentSuccessActivity
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions

import java.util.Locale

import kotlin.math.roundToInt

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements PurchasesUpdatedListener so that PlaySubscriptionBilling, built in onCreate with
 * this, reports Play results here. Implements GoogleLoginListener so that the login sheet can
 * resume the flow. The optional nudge is used only to report clicked and dismissed statuses
 * through the view model.
 */
class SalePaymentBottomSheet(private val nudge : Nudge?=null) :
    BottomSheetDialogFragment(), View.OnClickListener, GoogleLoginListener,
    PurchasesUpdatedListener, SubscriptionOpenGate.GatedSheet {

    /**
     * Assigned in onCreateView; the network callbacks touch it only after checking isAdded.
     */
    private lateinit var binding: FragmentSalePaymentBottomsheetBinding

    /**
     * Handed to SubscriptionOpenGate.open, together with the manager, on every show call.
     */
    override var showProcessingPopupWhenBlocked: Boolean = true

    /**
     * Showing goes through SubscriptionOpenGate: super.show runs only inside the lambda given to
     * the gate, so the sheet appears only when the gate invokes that lambda.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Let SubscriptionOpenGate decide whether the sheet can be shown now.
        SubscriptionOpenGate.open(manager, showProcessingPopupWhenBlocked) {
            super.show(manager, tag)
        }
    }

    /**
     * Profile count sent to payment. It is set from the offer response, then replaced by the
     * selected plan's profiles when present, so a plan without profiles keeps the response-level
     * value.
     */
    private var profileNumber: String? = null
    /**
     * Duration key sent as subscriptionType or duration on every payment path; only selectPlan
     * changes it.
     */
    private var subscriptionType: String = PlanType.YEARLY.durationKey
    /**
     * Read once in onViewCreated; it decides whether the INR or USD fields and which currency
     * symbol are used for displayed prices.
     */
    private var isIndiaUser: Boolean = false
    /**
     * Null when the offer has no such block; a null plan hides its card and makes selectPlan
     * refuse it.
     */
    private var yearlyPricing: PlanPricing? = null
    private var monthlyPricing: PlanPricing? = null
    /**
     * Also set directly in setupSalePaymentData before the first selectPlan call, so the fallback
     * choice can pick the opposite plan.
     */
    private var selectedPlanType: PlanType = PlanType.YEARLY
    /**
     * Raw footer and button strings from the offer, rendered through resolveTemplate each time a
     * plan is selected.
     */
    private var footerTemplate: String? = null
    private var buttonTemplate: String? = null

    /**
     * Created in onCreate and ended in onDestroy; the isInitialized checks in onResume and
     * onDestroy cover the case where it was never created.
     */
    private lateinit var subscriptionBilling: PlaySubscriptionBilling
    /**
     * Assigned only when the create-order call succeeds; reading these before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderId: String
    private lateinit var productOrderId: String
    /**
     * Play product id used for launch. It starts empty, takes the plan's Play key in selectPlan
     * when that key is non-blank, and is set again from the create-order response.
     */
    private var subId: String = ""
    /**
     * Sticky across plan switches: selectPlan keeps the previous key when the new plan has none.
     */
    private var selectedGooglePlayKey: String? = null
    var getEmail : String ? =null
    private var pageName :String?=null

    /**
     * Regional price string of the selected plan. It stays null until a plan is selected, and each
     * payment entry point stops with an error toast while it or profileNumber is blank.
     */
    private var price: String? = null
    private var productId: String? = null

    private lateinit var preferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor

    /**
     * Default until onViewCreated resolves the region; formatCurrency puts it in front of amounts.
     */
    private var currencySymbol: String = "$"

    /**
     * In the shown code it is used only to post nudge status updates.
     */
    private val viewModel: ProfileFlowViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSalePaymentBottomsheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Billing is built before the view exists so that onResume and onDestroy can use it;
        // passing this registers onPurchasesUpdated as the purchase listener.
        subscriptionBilling = PlaySubscriptionBilling(requireContext(), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept only to forward to StripePGSubscription as the pageName extra.
        pageName = arguments?.getString("pageName")

        // Track Page Viewed - Subscription Lock
        val mixpanel = Application.getMixpanel()
        // Sent once per view creation, before the offer request starts.
        val props = org.json.JSONObject()
        props.put("pageType", "Subscription Lock")
        mixpanel.track("Page Viewed", props)
        android.util.Log.d("MixpanelTracking", "Event 'Page Viewed' sent with props: $props")


        // Pad the bottom button container by the system bars' bottom inset
        // so it stays above the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomButtonContainer) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = 0, top = 0, right = 0, bottom = bars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        // Region is fixed here for display; the payment paths query CommonFuctions.IndiaLocation()
        // again when they run.
        isIndiaUser = CommonFuctions.IndiaLocation()
        currencySymbol = if (isIndiaUser) "₹" else "$"

        preferences =
            requireActivity().getSharedPreferences("com.sellara.valmevo.PREFERENCE_FILE_KEY", 0)
        editor = preferences.edit()

        binding.closeButton.setOnClickListener(this)

        binding.subscribeButton.setOnClickListener {
            // Report the CTA click for the nudge this sheet was opened from.
            try {
                if (nudge != null) {
                    viewModel.setNudgeStatus("clicked", nudge?.nudge_id ?: "")
                }
            } catch (_: Exception) {}

            // price and profileNumber stay null until the offer loads and a plan is selected, so a
            // tap before that only shows the error toast.
            val currentPrice = price
            val currentProfile = profileNumber
            if (currentPrice.isNullOrBlank() || currentProfile.isNullOrBlank()) {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // Logged-in users pick a payment method. Others go to the login sheet, whose
            // onGoogleLoginSuccess callback continues the card path without the method picker.
            if (CommonFuctions.CheckUserLoginOrNot()) {
                showChooseSubscriptionTypeBottomSheet()
            } else {
                Toast.makeText(
                    requireActivity(),
                    "" + getString(R.string.login_for_more_services),
                    Toast.LENGTH_SHORT
                ).show()
                openLoginBottomSheet(requireActivity())
            }
        }

        // A tap on a box whose plan is missing is ignored by selectPlan; setupSalePaymentData also
        // disables and hides such boxes.
        binding.yearlyBox.setOnClickListener {
            selectPlan(PlanType.YEARLY)
        }

        binding.monthlyBox.setOnClickListener {
            selectPlan(PlanType.MONTHLY)
        }

        getSalePaymentDataApi()
    }

    /**
     * Loads the offer content with the request body {"type": "content"}. The loader shown here is
     * hidden, and the scroll view revealed, only after a successful body with a response object is
     * rendered.
     */
    private fun getSalePaymentDataApi() {
        binding.progressLoader.visibility = View.VISIBLE
        val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
        val req = JsonObject().apply {
            addProperty("type", "content")
        }
        apiService.getOfferPaymentApi(req).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // The callback can arrive after the sheet is detached, where requireContext would
                // throw, so it returns first.
                if (!isAdded) return

                if (!response.isSuccessful) {
                    Toast.makeText(requireContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    return
                }

                // A successful reply without a response object stops here without rendering.
                val responseObject = response.body()?.getAsJsonObject("response") ?: return

                setupSalePaymentData(responseObject)
                binding.progressLoader.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                if (!isAdded) return
                Toast.makeText(
                    requireContext(),
                    t.localizedMessage ?: getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Maps the offer JSON onto the views and then chooses the first plan. The pricing fields must
     * be filled before selectPlan runs, because selectPlan reads them.
     */
    private fun setupSalePaymentData(responseObject: JsonObject) {
        // Hero: responseObject.imageView.imageUrl/iconUrl, textView.text
        val imageView = responseObject.getAsJsonObject("imageView")
        // Missing keys become empty strings, so a missing image is simply not loaded.
        val imageUrl = imageView?.get("imageUrl")?.asString ?: ""
        val iconUrl  = imageView?.get("iconUrl")?.asString ?: ""
        if (imageUrl.isNotBlank()) Glide.with(this).load(imageUrl).into(binding.imageBg)
        if (iconUrl.isNotBlank()) {
            Glide.with(this).load(iconUrl).into(binding.heroIcon)
        } else {
            // Without an icon URL the bundled title icon is shown instead.
            binding.heroIcon.setImageResource(R.drawable.subscription_title_icon)
        }
        val textView = responseObject.getAsJsonObject("textView")
        val heroText = textView?.get("text")?.asString.orEmpty()
        // Blank text leaves the title from the layout in place.
        if (heroText.isNotBlank()) binding.heroTitle.text = heroText

        // responseObject fields
        val description = responseObject.get("description")?.asString
            ?: getString(R.string.experience_full_access_to_premium_features_offering_deeper_insights_and_personalized_guidance)
        binding.txtDes.text = description

        // The badge appears only when a non-blank label is sent.
        val labelText = responseObject.get("labelText")?.asString.orEmpty()
        if (labelText.isNotBlank()) {
            binding.popularBadge.visibility = View.VISIBLE
            binding.popularText.text = labelText
        } else {
            binding.popularBadge.visibility = View.GONE
        }

        // Stored rather than applied: the footer and button depend on the selected plan and are
        // rendered in updateFooterText and updateButtonText.
        footerTemplate = responseObject.get("footerText")?.asString
        buttonTemplate = responseObject.getAsJsonObject("button")?.get("text")?.asString
        // Keeps any earlier value when the response lacks profileNumber.
        profileNumber = responseObject.get("profileNumber")?.asString ?: profileNumber

        // components → bullet points
        val components = responseObject.getAsJsonArray("components")
        // Clearing first keeps a second call from duplicating the bullets.
        binding.bulletPointsContainer.removeAllViews()
        if (components != null && components.size() > 0) {
            binding.bulletPointsContainer.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(binding.bulletPointsContainer.context)
            for (element in components) {
                // Entries that are not objects are skipped.
                if (!element.isJsonObject) continue
                val obj = element.asJsonObject
                val itemBinding = ItemSalePaymentBulletBinding.inflate(inflater, binding.bulletPointsContainer, false)

                val smallImage = obj.get("smallImage")?.asString.orEmpty()
                val checkImage = obj.get("checkImage")?.asString.orEmpty()
                // smallImage is used first and checkImage is the fallback; with neither, the icon
                // is hidden.
                val bulletIconUrl = smallImage.ifBlank { checkImage }
                if (bulletIconUrl.isNotBlank()) {
                    itemBinding.bulletIcon.visibility = View.VISIBLE
                    Glide.with(this).load(bulletIconUrl).into(itemBinding.bulletIcon)
                } else {
                    itemBinding.bulletIcon.visibility = View.GONE
                }

                val heading = obj.get("heading")?.asString.orEmpty()
                val descriptionText = obj.get("description")?.asString.orEmpty()
                // Non-blank parts are joined by a newline: heading A with description B gives
                // "A\nB", and a blank description gives just "A".
                val text = listOf(heading, descriptionText).filter { it.isNotBlank() }.joinToString("\n")
                // Rows with neither heading nor description are never added.
                if (text.isNotBlank()) {
                    itemBinding.bulletText.text = text
                    binding.bulletPointsContainer.addView(itemBinding.root)
                }
            }
            // If every entry was skipped, the container is hidden just as it is for an empty
            // array.
            if (binding.bulletPointsContainer.childCount == 0) {
                binding.bulletPointsContainer.visibility = View.GONE
            }
        } else {
            binding.bulletPointsContainer.visibility = View.GONE
        }

        // pricing.yearly / pricing.monthly
        val pricing = responseObject.getAsJsonObject("pricing")
        // A missing block leaves the plan null, which disables its box here and hides it in
        // updatePlanCardsUI.
        yearlyPricing = pricing?.getAsJsonObject("yearly")?.toPlanPricing()
        monthlyPricing = pricing?.getAsJsonObject("monthly")?.toPlanPricing()

        binding.yearlyBox.isEnabled = yearlyPricing != null
        binding.monthlyBox.isEnabled = monthlyPricing != null

        // Cards are filled before selection, so the selected state is applied to cards that are
        // already filled.
        updatePlanCardsUI()

        // Matched against "monthly" without regard to case: "Monthly" picks MONTHLY, while any
        // other value, such as "weekly", or a missing field picks YEARLY.
        val defaultPlan = responseObject.get("subscriptionType")?.asString
            ?.let { raw ->
                if (raw.equals(PlanType.MONTHLY.durationKey, ignoreCase = true)) {
                    PlanType.MONTHLY
                } else {
                    PlanType.YEARLY
                }
            } ?: PlanType.YEARLY

        selectedPlanType = defaultPlan
        // If the default plan has no pricing, the other plan is tried; selectedPlanType still
        // holds the default here, so the second choice is its opposite. If both plans are missing,
        // nothing is selected and price stays null, which blocks payment.
        if (!selectPlan(defaultPlan)) {
            selectPlan(if (selectedPlanType == PlanType.YEARLY) PlanType.MONTHLY else PlanType.YEARLY)
        }
    }

    /**
     * Fills each card from its regional prices; a plan without pricing has its whole box hidden.
     * Only the yearly card gets a per-month figure and a discount badge.
     */
    private fun updatePlanCardsUI() {
        yearlyPricing?.let { plan ->
            binding.subscriptionTypeYearly.text = plan.title?.takeIf { it.isNotBlank() } ?: getString(R.string.yearly)
            setStrikePrice(binding.yearlyDiscountPrice, strikePriceForRegion(plan))
            binding.yearlyPrice.text = priceForRegion(plan)?.let { formatCurrency(it) + "/" + getString(R.string.year) } ?: ""
            // The yearly price is divided by 12 and rounded to two decimals with US formatting, so
            // "1199" gives 99.916… → "99.92", shown with the symbol and the month string. A
            // non-numeric price leaves the text empty.
            binding.yearlyPerMonth.text = priceForRegion(plan)?.toDoubleOrNull()?.let {
                val perMonth = String.format(Locale.US, "%.2f", it / 12)
                "$currencySymbol$perMonth/${getString(R.string.month)}"
            } ?: ""
            setDiscountBadge(binding.yearlySave, plan)
        } ?: run {
            binding.yearlyBox.visibility = View.GONE
        }

        monthlyPricing?.let { plan ->
            binding.subscriptionTypeMonthly.text = plan.title?.takeIf { it.isNotBlank() } ?: getString(R.string.Monthly)
            setStrikePrice(binding.monthlyDiscountPrice, strikePriceForRegion(plan))
            binding.monthlyPrice.text = priceForRegion(plan)?.let { formatCurrency(it) + "/" + getString(R.string.month) } ?: ""
        } ?: run {
            binding.monthlyBox.visibility = View.GONE
        }
    }

    /**
     * Returns false without touching any state when the plan has no pricing. Otherwise it copies
     * the plan's values into the fields that the payment paths read, then refreshes the toggle,
     * footer and button.
     */
    private fun selectPlan(planType: PlanType): Boolean {
        val plan = when (planType) {
            PlanType.YEARLY -> yearlyPricing
            PlanType.MONTHLY -> monthlyPricing
        } ?: return false

        selectedPlanType = planType
        subscriptionType = planType.durationKey
        price = priceForRegion(plan)
        profileNumber = plan.profiles ?: profileNumber
        // A plan without a Play key keeps the previous key, and subId only changes for a non-blank
        // key.
        selectedGooglePlayKey = plan.googlePlayKey ?: selectedGooglePlayKey
        selectedGooglePlayKey?.takeIf { it.isNotBlank() }?.let { subId = it }

        updateToggleState(planType)
        updateFooterText(planType, price)
        updateButtonText(planType, price)
        return true
    }

    /**
     * isSelected drives each box's selected look. emptyRadio1 pairs with the yearly box and
     * emptyRadio2 with the monthly box; each is shown when its box is not the chosen one.
     */
    private fun updateToggleState(planType: PlanType) {
        val isYearly = planType == PlanType.YEARLY
        binding.yearlyBox.isSelected = isYearly
        binding.monthlyBox.isSelected = !isYearly
        binding.checkmarkYearly.visibility = if (isYearly) View.VISIBLE else View.GONE
        binding.checkmarkMonthly.visibility = if (isYearly) View.GONE else View.VISIBLE
        binding.emptyRadio1.visibility = if (isYearly) View.GONE else View.VISIBLE
        binding.emptyRadio2.visibility = if (isYearly) View.VISIBLE else View.GONE
    }

    /**
     * The server template wins when it renders to non-blank text. Otherwise the footer is the
     * formatted amount, a slash and the auto-renew suffix, or empty when there is no amount.
     */
    private fun updateFooterText(planType: PlanType, amount: String?) {
        val durationLabel = if (planType == PlanType.YEARLY) {
            getString(R.string.yearly_auto_renews_suffix)
        } else {
            getString(R.string.monthly_auto_renews_suffix)
        }
        val fallback = amount?.takeIf { it.isNotBlank() }?.let { "${formatCurrency(it)}/$durationLabel" }.orEmpty()
        val rendered = resolveTemplate(footerTemplate, planType, amount)
        binding.tvAutoRenewPrice.text = rendered.ifBlank { fallback }
    }

    /**
     * A rendered server template wins; otherwise a fixed per-plan unlock label is used.
     */
    private fun updateButtonText(planType: PlanType, amount: String?) {
        val rendered = resolveTemplate(buttonTemplate, planType, amount)
        if (rendered.isNotBlank()) {
            binding.tvUnlock.text = rendered
            return
        }
        binding.tvUnlock.text = if (planType == PlanType.YEARLY) {
            getString(R.string.unlock_yearly_access)
        } else {
            getString(R.string.unlock_monthly_access)
        }
    }

    /**
     * Placeholders are matched without regard to case. For a US yearly plan at "49.99", "Pay
     * {{price}} per {{duration}}" becomes "Pay $49.99 per " plus the year string. With a blank
     * amount the {{price}} marker is left in place, and a blank template gives "".
     */
    private fun resolveTemplate(template: String?, planType: PlanType, amount: String?): String {
        if (template.isNullOrBlank()) return ""
        val formattedAmount = formatCurrency(amount)
        val duration = if (planType == PlanType.YEARLY) getString(R.string.year) else getString(R.string.month)
        var rendered = template
        if (formattedAmount.isNotBlank()) rendered = rendered.replace("{{price}}", formattedAmount, ignoreCase = true)
        rendered = rendered.replace("{{duration}}", duration, ignoreCase = true)
        return rendered
    }

    private fun setStrikePrice(textView: TextView, strikePrice: String?) {
        if (strikePrice.isNullOrBlank()) {
            textView.visibility = View.GONE
            return
        }
        textView.visibility = View.VISIBLE
        textView.text = formatCurrency(strikePrice)
        // The strike-through flag is OR-ed into the existing paint flags, and it is not cleared
        // when the view is hidden.
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * The percentage comes from the regional strike and sale prices: strike 2000 and price 1199
     * give (801 / 2000) × 100 = 40.05, which rounds to 40 and shows the save label with 40%.
     * Non-numeric values or a strike price not above the price hide the badge. A result that
     * rounds to 0 (1000 against 999 gives 0.1) also hides it.
     */
    private fun setDiscountBadge(labelView: TextView, plan: PlanPricing) {
        val strike = strikePriceForRegion(plan)?.toDoubleOrNull()
        val price = priceForRegion(plan)?.toDoubleOrNull()
        if (strike == null || price == null || !(strike > price)) {
            labelView.visibility = View.GONE
            return
        }
        val discountPercent = (((strike - price) / strike) * 100).roundToInt()
        if (discountPercent > 0) {
            labelView.visibility = View.VISIBLE
            labelView.text = "${getString(R.string.save)} $discountPercent%"
        } else {
            labelView.visibility = View.GONE
        }
    }

    /**
     * India users read the INR fields, everyone else the USD fields.
     */
    private fun priceForRegion(plan: PlanPricing): String? {
        return if (isIndiaUser) plan.inrPrice else plan.usdPrice
    }

    private fun strikePriceForRegion(plan: PlanPricing): String? {
        return if (isIndiaUser) plan.inrStrikePrice else plan.usdStrikePrice
    }

    /**
     * Each field is read as an optional string, so a missing key gives null. Prices stay strings
     * and are only parsed where arithmetic needs them.
     */
    private fun JsonObject.toPlanPricing(): PlanPricing {
        return PlanPricing(
            title = get("text")?.asString,
            profiles = get("profiles")?.asString,
            inrPrice = get("inr_price")?.asString,
            inrStrikePrice = get("inr_strike_price")?.asString,
            usdPrice = get("usd_price")?.asString,
            usdStrikePrice = get("usd_strike_price")?.asString,
            googlePlayKey = get("google_play")?.asString
        )
    }

    /**
     * Trims whitespace, returns "" for null or blank input, and puts the symbol in front without
     * reformatting the digits: " 9.99 " becomes "$9.99" for a non-India user.
     */
    private fun formatCurrency(amount: String?): String {
        val cleanAmount = amount?.trim()
        if (cleanAmount.isNullOrEmpty()) return ""
        return "$currencySymbol$cleanAmount"
    }

    /**
     * Runs after the dialog exists, so the design_bottom_sheet container can be found and
     * stretched to full height. If either lookup fails, the early returns leave the default
     * sizing.
     */
    override fun onStart() {
        super.onStart()

        val dialog = dialog ?: return
        val bottomSheet = dialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: return

        // Same behavior instance that onCreateDialog already configured; the settings are applied
        // again here on the laid-out container.
        val behavior = BottomSheetBehavior.from(bottomSheet)

        // Full screen height
        bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.minimumHeight = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.requestLayout()

        // Start fully expanded
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Peek at the full screen height
        behavior.peekHeight = resources.displayMetrics.heightPixels

        // With fit-to-contents on and the container at MATCH_PARENT, the expanded sheet fills the
        // screen.
        behavior.isFitToContents = true

        // Not hideable or draggable by the user
        behavior.isHideable = false
        behavior.isDraggable = false

        // A hidden state dismisses the fragment, so the dialog and fragment close together.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, newState: Int) {



                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }

                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    /**
     * Builds the dialog with the EdgeToEdgeBottomSheetDialog style and an expanded, non-draggable
     * behavior that cannot be hidden; onStart later applies the container height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.EdgeToEdgeBottomSheetDialog)

        // Configure behavior
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.peekHeight = resources.displayMetrics.heightPixels
        // skipCollapsed makes the behavior skip the collapsed state between expanded and hidden.
        dialog.behavior.skipCollapsed = true

        dialog.behavior.apply {
            isHideable = false       // Don't allow hide (swipe down)
            isDraggable = false      // Disable drag gesture
        }


        // Android 11 only (R = API 30)
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {

            // On API 30 alone, the window also gets a transparent status bar, a fixed navigation
            // bar colour and layout flags that draw content behind the system bars.
            dialog.window?.let { window ->

                // Let the window extend beyond the screen bounds
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )

                // Transparent status bar
                window.statusBarColor = Color.TRANSPARENT

                // Navigation bar colour
                window.navigationBarColor = Color.parseColor("#1f002b")


                window.decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                )

            }

        } else {

            // Every other API level only lets the window extend past the screen bounds.
            dialog.window?.apply {

                // Let the window extend beyond the screen bounds
                setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )

            }
        }

        return dialog
    }

    /**
     * Only the close button registers this listener in the shown code; other ids do nothing.
     */
    override fun onClick(view: View?) {

        val id = view?.id ?: return
        if (id == R.id.closeButton) {
            // Report the dismissal for the nudge this sheet was opened from.
            // Silent on error.
            try {
                if (nudge != null) {
                    viewModel.setNudgeStatus("dismissed", nudge?.nudge_id ?: "")
                }
            } catch (_: Exception) {}
            // Dismissal happens even when the status report throws.
            dismiss()
        }

    }

    /**
     * Shows a separate, plain BottomSheetDialog that offers card payment (stripeCard) or Google
     * Play (googlePlayCard). The !! assertions throw if the layout lacks either card.
     */
    private fun showChooseSubscriptionTypeBottomSheet() {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_payment_choise_layout, null)
        val bottomSheet = BottomSheetDialog(requireActivity())
        bottomSheet.setContentView(view)

        val children_layout: CardView = view.findViewById<CardView>(R.id.stripeCard)!!
        val learning_layout: CardView = view.findViewById<CardView>(R.id.googlePlayCard)!!

        // getEmail is refreshed from the OTP preference or from the login profile each time this
        // picker opens.
        if (CommonFuctions.isUserOTPLogin()) {
            getEmail = CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "")
        }else{
            val loginProfileDetails = CommonFuctions.getLoginProfileDetails()
            if (loginProfileDetails?.email != null) {
                getEmail = loginProfileDetails.email
            }
        }

        // Card path: both the picker and this sheet close, since paymentDetails moves on to
        // another activity or sheet.
        children_layout.setOnClickListener {
            paymentDetails()
            bottomSheet.dismiss()
            dismiss()
        }
        // Play path: this sheet stays open, because onPurchasesUpdated and orderUpdateApi return
        // early once the fragment is no longer added.
        learning_layout.setOnClickListener {
            getPaymentCreateOrderApi()
            bottomSheet.dismiss()
        }


        bottomSheet.show()
    }

    /**
     * Checks again for a selected plan and a login, then sends the plan to the region's card flow.
     */
    private fun paymentDetails() {

        val amount = price
        val profile = profileNumber

        if (amount.isNullOrBlank() || profile.isNullOrBlank()) {
            Toast.makeText(
                requireActivity(),
                getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (CommonFuctions.CheckUserLoginOrNot()) {
            // Region is read again at payment time. India users go to StripePGSubscription with
            // the plan as extras; others go to the billing-details sheet.
            if (CommonFuctions.IndiaLocation()) {

                val intent = Intent(requireActivity(), StripePGSubscription::class.java)
                intent.putExtra("from", false)
                intent.putExtra("profileNumber", profile)
                intent.putExtra("subscriptionType", subscriptionType)
                intent.putExtra("price", amount)
                intent.putExtra("pageName", pageName)

                startActivity(intent)
                dismiss()
            } else {
                openBillingBottomSheet(profile, subscriptionType, amount)
            }
        } else {
            openLoginBottomSheet(requireActivity())
        }
    }

    /**
     * Passes the plan to UserBillingDetailsBottomSheet as arguments under the same keys used for
     * the Stripe intent, and shows it on the parent fragment manager.
     */
    private fun openBillingBottomSheet(
        profile: String,
        subscriptionType: String,
        amount: String
    ) {

        val bottomSheetFragment = UserBillingDetailsBottomSheet()

        val bundle = Bundle()
        bundle.putString("profileNumber", profile)
        bundle.putString("subscriptionType", subscriptionType)
        bundle.putString("price", amount)

        bottomSheetFragment.arguments = bundle

        bottomSheetFragment.show(
            parentFragmentManager, "userBillingDetailsBottomSheet"
        )
    }

    /**
     * Registers this sheet as the listener, so onGoogleLoginSuccess runs here after login; the
     * sheet is shown on the activity's manager.
     */
    private fun openLoginBottomSheet(context: FragmentActivity) {
        val bottomSheetFragment = LoginDropDownBottomSheet()
        bottomSheetFragment.setGoogleLoginListener(this)
        bottomSheetFragment.show(context.supportFragmentManager, "paymentBottomSheet")
    }

    /**
     * Resumes the card path after login with the same checks and routing as paymentDetails. This
     * sheet is not dismissed, and the India branch does nothing when the activity is gone.
     */
    override fun onGoogleLoginSuccess(token: String) {
        val amount = price
        val profile = profileNumber
        if (amount.isNullOrBlank() || profile.isNullOrBlank()) {
            Toast.makeText(requireActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            return
        }

        val isIndia = CommonFuctions.IndiaLocation()
        if(CommonFuctions.isUserOTPLogin()){
            getEmail = CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "")
        }else{
            val loginProfileDetails = CommonFuctions.getLoginProfileDetails()
            if (loginProfileDetails?.email != null) {
                getEmail = loginProfileDetails.email
            }
        }

        if (isIndia) {
            val activity = activity
            if (activity != null) {
                val intent = Intent(activity, StripePGSubscription::class.java)
                intent.putExtra("from", false)
                intent.putExtra("profileNumber", profile)
                intent.putExtra("subscriptionType", subscriptionType)
                intent.putExtra("price", amount)
                intent.putExtra("pageName", pageName)
                startActivity(intent)

            }
        } else {
            openBillingBottomSheet(profile, subscriptionType, amount)
        }
    }

    /**
     * Creates a backend order for the Play path, then launches the Play purchase with the resolved
     * product id and the backend order id.
     */
    private fun getPaymentCreateOrderApi() {
        val amount = price
        val profile = profileNumber
        // Email comes from the OTP preference for OTP logins; otherwise it comes from the login
        // profile and may be null.
        var getUserEmail: String? = null
        if (CommonFuctions.isUserOTPLogin()){
            val pref = CommonFuctions.getDefaultSharePreference()
            val email = pref.getString("user_email_otp", "")
            getUserEmail = email
        } else {
            val loginProfileDetails = CommonFuctions.getLoginProfileDetails()
            val email = loginProfileDetails?.email
            getUserEmail = email
        }
        if (amount.isNullOrBlank() || profile.isNullOrBlank()) {
            Toast.makeText(requireActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            return
        }

        val isIndia = CommonFuctions.IndiaLocation()
        Log.d("IS_INDIA_VALUE", "Is India: $isIndia")

        // Produces {"email", "is_india", "product_type": "PLAN", "merchant": "android_play",
        // "order_data": {"plan_type": "new", "plan_data": {"name", "duration", "amount",
        // "currency", "profile_limit"}}}. A yearly India plan at "1199" sends duration "yearly",
        // amount "1199" and currency "INR", with amount and profile_limit as strings.
        val req = JsonObject().apply {
            addProperty("email", getUserEmail)
            addProperty("is_india", isIndia)
            addProperty("product_type", "PLAN")
            addProperty("merchant", "android_play")

            // Nest plan_data inside order_data
            val orderData = JsonObject().apply {
                addProperty("plan_type", "new")
                val planData = JsonObject().apply {
                    addProperty("name", "App subscription")
                    addProperty("duration", subscriptionType)
                    addProperty("amount", amount)
                    addProperty("currency", if (isIndia) "INR" else "USD")
                    addProperty("profile_limit", profile)
                }
                add("plan_data", planData)
            }

            add("order_data", orderData)
        }




        Log.d("PAYMENT_JUST_REQ_CHECK", "getPaymentServerApiData: $req")
        // Uses the payment service client, not the client used for the offer content.
        val apiService = RetroApiClient.createPaymentService(com.sellara.valmevo.retrofitAPI.RetrofitApiInterface::class.java)
        apiService.initiatePaymentOrder(req).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                if (!isAdded) return

                if (response.isSuccessful) {

                    val secResponseJson = response.body()

                    // The Gson body is parsed again with org.json through its string form, to read
                    // status, success and response.
                    val json = JSONObject("$secResponseJson")

                    val status = json.getInt("status")
                    val success = json.getBoolean("success")
                    json.getString("message")

                    Log.d("SUB_PAYMENT_RESPONSE","onResponse1: $secResponseJson")

                    // Needs both an HTTP success and a body with status 200 and success true; any
                    // other body ends here with no message.
                    if (status == 200 && success) {

                        val responseObj = json.getJSONObject("response")

                        orderId = responseObj.getString("order_id")
                        val getProduct_identifier = responseObj.getString("product_identifier")
                        // The selected plan's non-blank Play key takes precedence. The backend
                        // product_identifier is used only when no such key was selected, and a
                        // blank result from both stops with the error toast.
                        subId = selectedGooglePlayKey?.takeIf { it.isNotBlank() } ?: getProduct_identifier
                        productId = subId
                        productOrderId = orderId

                        if (subId.isBlank()) {
                            Toast.makeText(
                                requireActivity(),
                                getString(R.string.something_went_wrong),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        } else {

                            Log.d("SUB_ID", "onResponse: $subId")

                            // An existing subscription to the same product blocks a second launch;
                            // otherwise launch gets the product id and the backend order id.
                            if (subscriptionBilling.isSubscribed(subId)) {
                                Toast.makeText(
                                    activity,
                                    getString(R.string.subscription_to_this_plan_already_exists_please_choose_another_plan),
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                subscriptionBilling.launch(
                                    requireActivity(),
                                    subId,
                                    productOrderId
                                )
                            }

                        }


                    }

                }


            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.d("Failur", "onFailure: " + t.message)
            }
        })

    }

    /**
     * Receives the Play result for launches started here. Pending purchases only show a toast.
     * Each purchased one is tracked, resolved to product and order ids by PlaySubscriptionBilling,
     * and sent to orderUpdateApi; a purchase for which resolvePurchase returns null is skipped.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {

        if (!isAdded) return

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (purchase in purchases) {

                if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    Toast.makeText(context, "Payment is pending", Toast.LENGTH_LONG).show()
                    continue
                }

                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

                    // Track Subscription Activation
                    val mixpanel = Application.getMixpanel()
                    // Tracked as soon as Play reports the purchase, before backend verification or
                    // acknowledgement.
                    val props = JSONObject()
                    props.put("pageType", "Subscription")
                    props.put("product", subscriptionType)
                    props.put("merchant", "AndroidPlay")
                    mixpanel.track("Subscription Activation", props)
                    android.util.Log.d("MixpanelTracking", "Event 'Subscription Activation' sent with props: $props")


                    val resolvedPurchase = subscriptionBilling.resolvePurchase(purchase) ?: continue
                    val purchaseToken = purchase.purchaseToken
                    val resolvedProductId = resolvedPurchase.productId
                    val resolvedOrderId = resolvedPurchase.orderId
                    val isRenewable = purchase.isAutoRenewing

                    orderUpdateApi(purchaseToken, resolvedProductId, resolvedOrderId)

                }

            }

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {

            // USER_CANCELED and ITEM_ALREADY_OWNED get their own messages; every other non-OK
            // code, and OK with a null list, gets the generic error.
            Toast.makeText(
                context,
                getString(R.string.payment_cancelled),
                Toast.LENGTH_SHORT
            ).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            Toast.makeText(context, getString(R.string.subscription_to_this_plan_already_exists_please_choose_another_plan), Toast.LENGTH_LONG).show()

        } else {

            Toast.makeText(
                context,
                getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Asks billing to resume pending purchases each time the sheet resumes.
     */
    override fun onResume() {

        super.onResume()
        if (::subscriptionBilling.isInitialized) {
            subscriptionBilling.resumePendingPurchases()
        }
    }

    /**
     * Ends the billing connection before the fragment is torn down.
     */
    override fun onDestroy() {

        if (::subscriptionBilling.isInitialized) {
            subscriptionBilling.endConnection()
        }

        super.onDestroy()
    }

    /**
     * Sends the purchase token, product id and order id to the payment backend for verification.
     * The purchase is acknowledged on Play only after the backend answers with status 200, and
     * only then does the success screen open.
     */
    private fun orderUpdateApi(
        purchaseToken: String,
        productId:String,
        orderId: String,
    ) {
        val req = JsonObject().apply {
            addProperty("purchaseToken", purchaseToken)
            addProperty("productId", productId)
            addProperty("orderId", orderId)
        }

        val apiService = RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)

        apiService.googlePlayPaymentOrder(req).enqueue(object : Callback<JsonObject> {

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {

                if (!isAdded) return

                if(response.isSuccessful){

                    val obj = response.body()

                    // runCatching turns a body that is null or cannot be parsed into status 0,
                    // which takes the allowRetry branch.
                    val statusPaymentResponse = runCatching {
                        JSONObject("$obj").optInt("status")
                    }.getOrDefault(0)

                    if (statusPaymentResponse == 200) {
                        // Acknowledge only after the backend has verified the purchase
                        subscriptionBilling.acknowledgeVerifiedPurchase(purchaseToken) { success, message ->
                                if (!isAdded) return@acknowledgeVerifiedPurchase

                                // A failed acknowledgement is logged and shown, and the success
                                // screen is not opened.
                                if (!success) {
                                    Log.e("Billing", "Subscription acknowledgement failed: $message")
                                    Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                                    return@acknowledgeVerifiedPurchase
                                }

                                startActivity(
                                    SubscriptionPaymentSuccessActivity.createIntent(requireContext())
                                )
                                // dismissAllowingStateLoss avoids an exception if the callback
                                // lands after the activity's state was saved.
                                dismissAllowingStateLoss()
                            }

                    }else{
                        // Each outcome that is not verified (a non-200 status, an HTTP error or a
                        // network failure) passes the token to allowRetry.
                        subscriptionBilling.allowRetry(purchaseToken)
                        Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }

                }else{

                    subscriptionBilling.allowRetry(purchaseToken)
                    Toast.makeText(
                        context,
                        getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()

                }

            }

            // Unlike the HTTP error branch, this shows no toast; it only calls allowRetry and
            // logs.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                subscriptionBilling.allowRetry(purchaseToken)
                Log.d("API_CALL_FAILURE", "onFailure: " + t.message)
            }
        })
    }

}

/**
 * Plan choice visible only in this file. durationKey is both the value compared with the offer's
 * subscriptionType and the duration sent to payment.
 */
private enum class PlanType(val durationKey: String) {
    YEARLY("yearly"),
    MONTHLY("monthly")
}

/**
 * Plan block from the offer's pricing JSON; prices are kept as raw strings, and the region decides
 * which price pair is read.
 */
private data class PlanPricing(
    val title: String?,
    val profiles: String?,
    val inrPrice: String?,
    val inrStrikePrice: String?,
    val usdPrice: String?,
    val usdStrikePrice: String?,
    val googlePlayKey: String?
)
