package com.sellara.valmevo.newDashBoard.bottomSheets

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentUserBillingDetailsBottomSheetBinding
import com.sellara.valmevo.newDashBoard.newPaymentMethod.StripePG
import com.sellara.valmevo.newDashBoard.newPaymentMethod.StripePGSubscription
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Billing address for a card payment outside India. The address is saved on the server, then the
 * payment goes on to Stripe: a checkout order ("jsonObject", "from", "COUPON_CODE") to StripePG,
 * a plan (profileNumber, subscriptionType, price, pageName, product_type, feature_tag) to
 * StripePGSubscription.
 */
class UserBillingDetailsBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentUserBillingDetailsBottomSheetBinding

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
        binding.loader.visibility = View.GONE
        binding.userBillingRecyclerView.visibility = View.GONE
        binding.manageBtn.visibility = View.GONE
        binding.payButton.setOnClickListener { submit() }
    }

    private fun submit() {
        val required = listOf(binding.name, binding.addressLine, binding.city, binding.postalCode, binding.countryName)
        val empty = required.firstOrNull { it.text.isNullOrBlank() }
        if (empty != null) {
            empty.error = getString(R.string.please_fill_all_details)
            return
        }
        val billing = JsonObject().apply {
            addProperty("name", binding.name.value())
            addProperty("address_line1", binding.addressLine.value())
            addProperty("address_line2", binding.addressLine2.value())
            addProperty("city", binding.city.value())
            addProperty("state", binding.state.value())
            addProperty("country", binding.countryName.value())
            addProperty("postal_code", binding.postalCode.value())
        }
        binding.loader.visibility = View.VISIBLE
        binding.payButton.isEnabled = false
        RetroApiClient.createService(RetrofitApiInterface::class.java)
            .addUserBillingCardDetails(billing).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (!isAdded) return
                    binding.loader.visibility = View.GONE
                    binding.payButton.isEnabled = true
                    if (response.isSuccessful) {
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
        val args = arguments ?: Bundle()
        val checkout = args.getString("jsonObject")
        val intent = if (checkout != null) {
            val order = JSONObject(checkout).put("billing_data", JSONObject(billing.toString()))
            Intent(requireContext(), StripePG::class.java).apply {
                putExtra("jsonObject", order.toString())
                putExtra("from", args.getString("from"))
                putExtra("COUPON_CODE", args.getString("COUPON_CODE"))
            }
        } else {
            Intent(requireContext(), StripePGSubscription::class.java).apply {
                putExtras(args)
                putExtra("billing", billingId)
            }
        }
        startActivity(intent)
        dismiss()
    }

    private fun EditText.value(): String = text?.toString()?.trim().orEmpty()
}
