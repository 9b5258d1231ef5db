/*
 * Shows either the user's saved billing addresses or an empty address form, and turns the user's
 * choice into a payment screen. onResume fetches the list into savedAddresses, which the recycler
 * adapter reads directly, and showAddresses switches between list and form depending on whether
 * that list is empty. pay() takes the default saved address straight to openPayment, or sends the
 * form through submit(), which saves it on the server and passes the returned id on. openPayment
 * picks the Stripe screen from whether a "jsonObject" argument is present, then closes the sheet.
 * The top-level helpers build the one JsonObject shape used both for saving and for paying.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentUserBillingDetailsBottomSheetBinding
import com.sellara.valmevo.newDashBoard.model.UserBillingDetailsItemModel
import com.sellara.valmevo.newDashBoard.newPaymentMethod.StripePG
import com.sellara.valmevo.newDashBoard.newPaymentMethod.StripePGSubscription
import com.sellara.valmevo.newDashBoard.newPaymentMethod.UserBillingDetailsManage
import com.sellara.valmevo.newDashBoard.newPaymentMethod.paymentAdapter.UserBillingDetailsAdapter
import com.sellara.valmevo.newDashBoard.newPaymentMethod.paymentAdapter.userBillingDetailsOf
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Billing address for a card payment outside India. The user's saved addresses are listed with the
 * default one ticked, and Pay uses the default; "Manage addresses" opens UserBillingDetailsManage
 * to add, edit, delete or pick the default. With no saved address the sheet shows the form, whose
 * address is saved on the server first. The payment then goes on to Stripe: a checkout order
 * ("jsonObject", "from", "COUPON_CODE") to StripePG, a plan (profileNumber, subscriptionType,
 * price, pageName, product_type, feature_tag) to StripePGSubscription.
 */
class UserBillingDetailsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and never cleared; the network callbacks touch it only after checking
     * isAdded.
     */
    private lateinit var binding: FragmentUserBillingDetailsBottomSheetBinding
    /**
     * The same list object is handed to the adapter in onViewCreated, so it is only ever cleared
     * and refilled in place, never reassigned, or the adapter would keep showing the old list.
     */
    private val savedAddresses = mutableListOf<UserBillingDetailsItemModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserBillingDetailsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.userBillingRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.userBillingRecyclerView.adapter = UserBillingDetailsAdapter(savedAddresses)
        binding.manageBtn.setOnClickListener {
            // Coming back from this screen resumes the sheet, and onResume then reloads the list
            // with any changes made there.
            startActivity(Intent(requireContext(), UserBillingDetailsManage::class.java))
        }
        binding.payButton.setOnClickListener { pay() }
    }

    /** Loads the saved addresses, again on coming back from the manage screen. */
    override fun onResume() {
        super.onResume()
        // Pay stays disabled until the list answer arrives, so pay() never chooses between list
        // and form while savedAddresses is still empty from loading.
        binding.loader.visibility = View.VISIBLE
        binding.payButton.isEnabled = false
        RetroApiClient.createService(RetrofitApiInterface::class.java)
            .getUserBillingCardDetails().enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // The answer can arrive after the sheet was closed; without this check,
                    // requireContext or the view calls would fail.
                    if (!isAdded) return
                    savedAddresses.clear()
                    // An error status leaves the list empty, which, like a network failure, falls
                    // back to the form.
                    if (response.isSuccessful) savedAddresses.addAll(userBillingDetailsOf(response.body()))
                    showAddresses()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if (!isAdded) return
                    savedAddresses.clear()
                    showAddresses()
                }
            })
    }

    /** The saved list and the manage button when there are addresses, else the form. */
    private fun showAddresses() {
        binding.loader.visibility = View.GONE
        binding.payButton.isEnabled = true
        // The whole list was replaced, so every row is redrawn.
        binding.userBillingRecyclerView.adapter?.notifyDataSetChanged()
        val saved = savedAddresses.isNotEmpty()
        binding.userBillingRecyclerView.visibility = if (saved) View.VISIBLE else View.GONE
        binding.manageBtn.visibility = if (saved) View.VISIBLE else View.GONE
        binding.formConst.visibility = if (saved) View.GONE else View.VISIBLE
    }

    private fun pay() {
        // Example: with [A, B marked default], B is used; with [A, B] and no default, A is used;
        // an empty list gives null and the form path.
        val default = savedAddresses.firstOrNull { it.isDefault } ?: savedAddresses.firstOrNull()
        if (default != null) {
            // The saved address's orderId is passed on as the billing id.
            openPayment(default.toBilling(), default.orderId.toString())
        } else {
            submit()
        }
    }

    private fun submit() {
        // A missing required field stops here with the error shown on that field, and nothing is
        // sent.
        val billing = binding.billingForm() ?: return
        binding.loader.visibility = View.VISIBLE
        binding.payButton.isEnabled = false
        RetroApiClient.createService(RetrofitApiInterface::class.java)
            .addUserBillingCardDetails(billing).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (!isAdded) return
                    binding.loader.visibility = View.GONE
                    binding.payButton.isEnabled = true
                    if (response.isSuccessful) {
                        // The new address id is read from response.id; a missing or JSON-null id
                        // gives null, and the payment still opens.
                        val billingId = response.body()?.getAsJsonObject("response")
                            ?.get("id")?.takeIf { !it.isJsonNull }?.asString
                        openPayment(billing, billingId)
                    } else {
                        Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if (!isAdded) return
                    binding.loader.visibility = View.GONE
                    binding.payButton.isEnabled = true
                    Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun openPayment(billing: JsonObject, billingId: String?) {
        // Missing arguments act as an empty bundle, which has no "jsonObject" and so leads to the
        // subscription path.
        val args = arguments ?: Bundle()
        val checkout = args.getString("jsonObject")
        val intent = if (checkout != null) {
            // The billing Gson object is round-tripped through its JSON text into org.json so it
            // can be nested under "billing_data" in the checkout order.
            val order = JSONObject(checkout).put("billing_data", JSONObject(billing.toString()))
            Intent(requireContext(), StripePG::class.java).apply {
                putExtra("jsonObject", order.toString())
                putExtra("from", args.getString("from"))
                putExtra("COUPON_CODE", args.getString("COUPON_CODE"))
            }
        } else {
            Intent(requireContext(), StripePGSubscription::class.java).apply {
                // Every argument (profileNumber, subscriptionType, price, pageName and any others)
                // is copied, then the billing id is added; a null id is still put as a null extra.
                putExtras(args)
                putExtra("billing", billingId)
            }
        }
        startActivity(intent)
        // The sheet closes right after the payment screen is started.
        dismiss()
    }
}

/** A saved address as the payment's billing data. */
private fun UserBillingDetailsItemModel.toBilling() =
    billing(name, address1, address2, city, state, country, postalCode)

/** An address in the fields the user-billing calls and the payments take. */
private fun billing(
    name: String, line1: String, line2: String, city: String, state: String, country: String, postalCode: String
) = JsonObject().apply {
    // These keys are what both the save call and the payment screens receive, so renaming one
    // changes both.
    addProperty("name", name)
    addProperty("address_line1", line1)
    addProperty("address_line2", line2)
    addProperty("city", city)
    addProperty("state", state)
    addProperty("country", country)
    addProperty("postal_code", postalCode)
}

/**
 * The form's address as the user-billing calls take it, or null while a required field is empty
 * (that field then shows the error).
 */
internal fun FragmentUserBillingDetailsBottomSheetBinding.billingForm(): JsonObject? {
    // addressLine2 and state are optional. Fields are checked in this order and only the first
    // empty one gets the error: with name and city both blank, only name is marked.
    val required = listOf(name, addressLine, city, postalCode, countryName)
    val empty = required.firstOrNull { it.text.isNullOrBlank() }
    if (empty != null) {
        empty.error = root.context.getString(R.string.please_fill_all_details)
        return null
    }
    // All values are trimmed; the optional fields may go through as empty strings.
    return billing(
        name.value(), addressLine.value(), addressLine2.value(), city.value(), state.value(),
        countryName.value(), postalCode.value()
    )
}

/** Puts a saved address into the form, to edit it. */
internal fun FragmentUserBillingDetailsBottomSheetBinding.fillBillingForm(item: UserBillingDetailsItemModel) {
    // Writes the same seven fields billingForm reads, so a filled form passes straight back
    // through it when the required ones are set.
    name.setText(item.name)
    addressLine.setText(item.address1)
    addressLine2.setText(item.address2)
    city.setText(item.city)
    state.setText(item.state)
    countryName.setText(item.country)
    postalCode.setText(item.postalCode)
}

/**
 * Null text becomes "" and surrounding spaces are dropped.
 */
private fun EditText.value(): String = text?.toString()?.trim().orEmpty()
