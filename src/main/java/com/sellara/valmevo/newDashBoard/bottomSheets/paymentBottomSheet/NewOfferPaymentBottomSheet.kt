/*
 * Loads a "new_offer" page from the server and shows it as a subscription sheet with selectable
 * plans. show(manager, tag) defers the real show to SubscriptionOpenGate; once shown, the content
 * stays hidden behind the loader until loadOffer's answer fills it through show(data). The plan
 * list and the selected plan are the sheet's state: renderPlans rebuilds the plan rows from them,
 * and a tap changes the selection and rebuilds again. The subscribe button asks for a login when
 * needed, and payForSelectedPlan passes the selected plan to either the Stripe subscription screen
 * or the billing sheet, then closes this sheet.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentNewOfferPaymentBottomsheetBinding
import com.sellara.valmevo.databinding.ItemPaymentPlanHighlightedBinding
import com.sellara.valmevo.databinding.ItemPaymentPlanRegularBinding
import com.sellara.valmevo.databinding.ItemSalePaymentBulletBinding
import com.sellara.valmevo.newDashBoard.bottomSheets.GoogleLoginListener
import com.sellara.valmevo.newDashBoard.bottomSheets.LoginDropDownBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.UserBillingDetailsBottomSheet
import com.sellara.valmevo.newDashBoard.newPaymentMethod.StripePGSubscription
import com.sellara.valmevo.newDashBoard.newPaymentMethod.SubscriptionOpenGate
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The "new_offer" subscription sheet: hero image and title, the benefits, the plans and the
 * subscribe button, from the offer page answer (NewOfferPaymentData). It opens only through
 * SubscriptionOpenGate; subscribing needs a login, then goes to Stripe (India) or to the billing
 * details first, like the other subscription sheets. Argument: "pageName".
 */
class NewOfferPaymentBottomSheet : BottomSheetDialogFragment(), GoogleLoginListener,
    SubscriptionOpenGate.GatedSheet {

    /**
     * Read and handed to the gate on each show call, so it must be set before show.
     */
    override var showProcessingPopupWhenBlocked = true

    private var binding: FragmentNewOfferPaymentBottomsheetBinding? = null
    private var plans: List<Pricing> = emptyList()
    private var selected: Pricing? = null

    override fun show(manager: FragmentManager, tag: String?) {
        // super.show runs only inside the gate's callback, so the gate decides whether and when
        // the dialog is added.
        SubscriptionOpenGate.open(manager = manager, showPopupWhenBlocked = showProcessingPopupWhenBlocked) {
            super.show(manager, tag)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentNewOfferPaymentBottomsheetBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.closeButton.setOnClickListener { dismiss() }
        b.subscribeButton.setOnClickListener { subscribe() }
        // Hidden until an offer arrives, so the empty layout is not seen under the loader.
        b.scrollView.visibility = View.GONE
        loadOffer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun loadOffer() {
        binding?.progressLoader?.visibility = View.VISIBLE
        val body = JsonObject().apply {
            addProperty("type", "new_offer")
            // A missing pageName argument sends an empty page_name.
            addProperty("page_name", arguments?.getString("pageName").orEmpty())
        }
        RetroApiClient.createService(RetrofitApiInterface::class.java).getOfferPaymentApi(body)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (!isAdded) return
                    // A missing body, a missing "response" object, or JSON that Gson cannot map
                    // all give null here.
                    val data = response.body()?.getAsJsonObject("response")
                        ?.let { runCatching { Gson().fromJson(it, NewOfferPaymentData::class.java) }.getOrNull() }
                    if (data == null) {
                        Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                        // Without usable data the sheet closes instead of staying on the loader.
                        dismiss()
                        return
                    }
                    // This is the private show(data) overload, not the dialog's show(manager,
                    // tag).
                    show(data)
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if (!isAdded) return
                    Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    dismiss()
                }
            })
    }

    private fun show(data: NewOfferPaymentData) {
        val b = binding ?: return
        b.progressLoader.visibility = View.GONE
        b.scrollView.visibility = View.VISIBLE
        b.heroTitle.text = data.textView?.text.orEmpty()
        b.txtDes.text = data.description.orEmpty()
        // Blank or missing image URLs skip Glide, so the layout's own image stays.
        data.imageView?.imageUrl?.takeIf { it.isNotBlank() }?.let { Glide.with(this).load(it).into(b.imageBg) }
        data.imageView?.iconUrl?.takeIf { it.isNotBlank() }?.let { Glide.with(this).load(it).into(b.heroIcon) }
        b.tvUnlock.text = data.button?.text ?: getString(R.string.subscribe)

        b.bulletPointsContainer.removeAllViews()
        // components is a map of lists; all its lists are joined, and every entry's heading
        // becomes one bullet row.
        data.components?.values?.flatten().orEmpty().forEach { c ->
            val row = ItemSalePaymentBulletBinding.inflate(layoutInflater, b.bulletPointsContainer, false)
            row.bulletText.text = c.heading
            b.bulletPointsContainer.addView(row.root)
        }

        plans = data.pricing.orEmpty()
        // Example: plans [monthly, yearly marked default] select yearly; with no default, the
        // first plan is selected; no plans leaves selected null, which subscribe() rejects.
        selected = plans.firstOrNull { it.isDefault } ?: plans.firstOrNull()
        renderPlans()
        // The footer's {{price}} placeholder gets the selected plan's price: "Renews at {{price}}"
        // with inrPrice 499 in India reads "Renews at ₹499".
        b.tvAutoRenewPrice.text = data.footerText.orEmpty().replace("{{price}}", selected?.let(::priceOf).orEmpty())
    }

    private fun priceOf(p: Pricing): String =
        if (CommonFuctions.IndiaLocation()) "₹${p.inrPrice}" else "$${p.usdPrice}"

    private fun strikeOf(p: Pricing): String? =
        (if (CommonFuctions.IndiaLocation()) p.inrStrikePrice?.let { "₹$it" } else p.usdStrikePrice?.let { "$$it" })

    private fun renderPlans() {
        val b = binding ?: return
        // Rows are rebuilt from scratch on every call, which is how the highlighted layout moves
        // to the new selection.
        b.clMonthlyYearly.removeAllViews()
        plans.forEach { plan ->
            val row: View = if (plan == selected) {
                ItemPaymentPlanHighlightedBinding.inflate(layoutInflater, b.clMonthlyYearly, false).also {
                    it.subscriptionTypeYearly.text = plan.text
                    it.yearlyPrice.text = priceOf(plan)
                    it.yearlyDiscountPrice.text = strikeOf(plan).orEmpty()
                    // Adds strike-through to the existing paint flags rather than replacing them.
                    it.yearlyDiscountPrice.paintFlags = it.yearlyDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    it.yearlySave.text = (if (CommonFuctions.IndiaLocation()) plan.saveTextInr else plan.saveText).orEmpty()
                    it.popularText.text = plan.labelText.orEmpty()
                }.root
            } else {
                ItemPaymentPlanRegularBinding.inflate(layoutInflater, b.clMonthlyYearly, false).also {
                    it.subscriptionTypeMonthly.text = plan.text
                    it.monthlyPrice.text = priceOf(plan)
                    it.monthlyDiscountPrice.text = strikeOf(plan).orEmpty()
                    it.monthlyDiscountPrice.paintFlags = it.monthlyDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }.root
            }
            // A tap on any row, including the selected one, resets the selection and rebuilds
            // every row.
            row.setOnClickListener {
                selected = plan
                renderPlans()
            }
            b.clMonthlyYearly.addView(row)
        }
    }

    private fun subscribe() {
        if (selected == null) {
            Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        // Without a login, the login sheet is shown with this sheet as its listener, and payment
        // continues in onGoogleLoginSuccess.
        if (CommonFuctions.CheckUserLoginOrNot()) {
            payForSelectedPlan()
        } else {
            LoginDropDownBottomSheet().also {
                it.setGoogleLoginListener(this)
                it.show(parentFragmentManager, "loginBottomSheet")
            }
        }
    }

    override fun onGoogleLoginSuccess(token: String) {
        // The login may finish after this sheet was closed, in which case nothing happens. The
        // token itself is not used here.
        if (isAdded) payForSelectedPlan()
    }

    private fun payForSelectedPlan() {
        val plan = selected ?: return
        val args = Bundle().apply {
            putString("profileNumber", plan.profiles)
            putString("subscriptionType", plan.planType)
            // The price is sent in the local currency, matching what priceOf showed.
            putString("price", if (CommonFuctions.IndiaLocation()) plan.inrPrice else plan.usdPrice)
            putString("pageName", arguments?.getString("pageName"))
        }
        if (CommonFuctions.IndiaLocation()) {
            // India goes straight to Stripe, with "from" set to false.
            startActivity(Intent(requireActivity(), StripePGSubscription::class.java).putExtras(args).putExtra("from", false))
        } else {
            // Elsewhere the same arguments go to the billing sheet. They carry no "jsonObject", so
            // that sheet continues to the subscription screen with them plus the billing id.
            UserBillingDetailsBottomSheet().apply { arguments = args }
                .show(parentFragmentManager, "userBillingDetailsBottomSheet")
        }
        // Closes after either path has been started.
        dismiss()
    }
}
