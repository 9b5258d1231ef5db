package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityUserBillingDetailsManageBinding
import com.sellara.valmevo.databinding.FragmentUserBillingDetailsBottomSheetBinding
import com.sellara.valmevo.newDashBoard.bottomSheets.billingForm
import com.sellara.valmevo.newDashBoard.bottomSheets.fillBillingForm
import com.sellara.valmevo.newDashBoard.model.UserBillingDetailsItemModel
import com.sellara.valmevo.newDashBoard.newPaymentMethod.paymentAdapter.UserBillingDetailsAdapter
import com.sellara.valmevo.newDashBoard.newPaymentMethod.paymentAdapter.userBillingDetailsOf
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The user's saved billing addresses, opened from UserBillingDetailsBottomSheet: add a new one,
 * and from each row's menu edit it, delete it or make it the default that card payments use.
 * Adding and editing use the billing sheet's form.
 */
class UserBillingDetailsManage : AppCompatActivity(), UserBillingDetailsAdapter.BillingAddressListener {

    private lateinit var binding: ActivityUserBillingDetailsManageBinding
    private val addresses = mutableListOf<UserBillingDetailsItemModel>()
    private val api = RetroApiClient.createService(RetrofitApiInterface::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserBillingDetailsManageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.userBillingRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.userBillingRecyclerView.adapter = UserBillingDetailsAdapter(addresses, this)
        binding.titleText.setOnClickListener { finish() }
        binding.addNewBillingBtn.setOnClickListener { openForm(null) }
        binding.addImg.setOnClickListener { openForm(null) }
        binding.proceedBtn.setOnClickListener { finish() }
        loadAddresses()
    }

    private fun loadAddresses() {
        binding.loader.visibility = View.VISIBLE
        api.getUserBillingCardDetails().enqueue(answer { body ->
            addresses.clear()
            addresses.addAll(userBillingDetailsOf(body))
            binding.userBillingRecyclerView.adapter?.notifyDataSetChanged()
            binding.subHeading.setText(
                if (addresses.isEmpty()) R.string.no_billing_addresses else R.string.billing_addresses_hint
            )
        })
    }

    /** The billing form in a sheet: empty to add an address, filled with [item] to edit it. */
    private fun openForm(item: UserBillingDetailsItemModel?) {
        val form = FragmentUserBillingDetailsBottomSheetBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this).apply { setContentView(form.root) }
        form.formConst.visibility = View.VISIBLE
        form.text.setText(if (item == null) R.string.add_billing_address else R.string.edit_billing_address)
        form.payButton.setText(R.string.save)
        item?.let { form.fillBillingForm(it) }
        form.payButton.setOnClickListener {
            val billing = form.billingForm() ?: return@setOnClickListener
            form.payButton.isEnabled = false
            val call = if (item == null) {
                api.addUserBillingCardDetails(billing)
            } else {
                api.userBillingDetailsUpdate(item.orderId.toString(), billing)
            }
            call.enqueue(answer(onFailure = { form.payButton.isEnabled = true }) {
                dialog.dismiss()
                loadAddresses()
            })
        }
        dialog.show()
    }

    override fun onEditAddress(item: UserBillingDetailsItemModel) = openForm(item)

    override fun onDeleteAddress(item: UserBillingDetailsItemModel) {
        binding.loader.visibility = View.VISIBLE
        api.userBillingDetailDelete(item.orderId.toString()).enqueue(answer { loadAddresses() })
    }

    override fun onSetDefaultAddress(item: UserBillingDetailsItemModel) {
        binding.loader.visibility = View.VISIBLE
        api.userBillingDefaultAddress(item.orderId).enqueue(answer {
            addresses.forEach { it.isDefault = it === item }
            binding.userBillingRecyclerView.adapter?.notifyDataSetChanged()
        })
    }

    /**
     * A callback that hides the loader, then runs [onSuccess] with the body of a successful answer;
     * any other answer says that something went wrong and runs [onFailure].
     */
    private fun answer(onFailure: () -> Unit = {}, onSuccess: (JsonObject?) -> Unit) = object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            binding.loader.visibility = View.GONE
            if (response.isSuccessful) onSuccess(response.body()) else failed()
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            binding.loader.visibility = View.GONE
            failed()
        }

        private fun failed() {
            Toast.makeText(this@UserBillingDetailsManage, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            onFailure()
        }
    }
}
