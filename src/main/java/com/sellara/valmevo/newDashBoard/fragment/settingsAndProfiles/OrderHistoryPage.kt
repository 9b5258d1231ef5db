/*
 * Shows the signed-in user's order history in a list. onViewCreated gives the adapter the shared
 * orderHistoryList, applies theme colors and then checks login. A logged-in user's email is posted
 * to the orderHistory endpoint; otherwise a login button opens the login activity. The
 * asynchronous callback reads the JSON reply, refills the list in place and notifies the adapter,
 * switching the empty-state views and the loader. A Google sign-in result goes through
 * handleSignInResult, which stores the email and sends the same request.
 */
package com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentOderHistoryPageBinding
import com.sellara.valmevo.newDashBoard.adapters.OrderHistoryAdapter
import com.sellara.valmevo.newDashBoard.loginPage.NewLoginPage
import com.sellara.valmevo.newDashBoard.model.OrderHistoryItemModel
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderHistoryPage : Fragment() {

    companion object {
        private const val RC_SIGN_IN = 9001
        private const val TAG = "OrderHistoryPage"
    }

    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException,
     * including from the network callback.
     */
    private lateinit var binding: FragmentOderHistoryPageBinding
    /**
     * Created in onViewCreated around orderHistoryList, so the callback updates the screen by
     * changing that list and calling notifyDataSetChanged.
     */
    private lateinit var orderHistoryAdapter: OrderHistoryAdapter
    /**
     * Stays empty until checkUserLoginOrNot or handleSignInResult assigns an email.
     */
    private var userEmail = ""
    /**
     * Handed to the adapter once and then changed in place (cleared and refilled), never replaced,
     * so the adapter keeps working with the same instance.
     */
    private val orderHistoryList: MutableList<OrderHistoryItemModel> = mutableListOf()

    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * created, which the Activity Result API requires. Only RESULT_OK results reach
     * handleSignInResult; cancelled results are ignored.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                handleSignInResult(task)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentOderHistoryPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before checkUserLoginOrNot starts the request, because the
        // response callback calls notifyDataSetChanged on this lateinit field.
        orderHistoryAdapter = OrderHistoryAdapter(orderHistoryList)
        binding.orderHistoryRecyclerView.adapter = orderHistoryAdapter
        binding.orderHistoryRecyclerView.layoutManager =
            LinearLayoutManager(binding.orderHistoryRecyclerView.context)
        
        // Show loader initially
        binding.loader.visibility = View.VISIBLE
        
        // Apply current theme colors
        applyCurrentTheme()
        
        checkUserLoginOrNot()
    }
    
    private fun applyCurrentTheme() {
        // The preference is read once per call. Light mode uses the settings_light palette. Dark
        // mode uses purple_bg with white text.
        val isLightTheme = ThemePreference.isLightTheme(requireContext())
        
        // Background color
        val bgColor = if (isLightTheme) {
            ContextCompat.getColor(requireContext(), R.color.settings_light_background)
        } else {
            ContextCompat.getColor(requireContext(), R.color.purple_bg)
        }
        binding.root.setBackgroundColor(bgColor)
        
        // Text colors
        val primaryTextColor = if (isLightTheme) {
            ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
        } else {
            ContextCompat.getColor(requireContext(), R.color.white)
        }
        val secondaryTextColor = if (isLightTheme) {
            ContextCompat.getColor(requireContext(), R.color.settings_light_text_secondary)
        } else {
            ContextCompat.getColor(requireContext(), R.color.white)
        }
        
        // Update text views
        binding.orderTxt.setTextColor(secondaryTextColor)
        // In light mode this label takes the button color rather than the secondary text color.
        binding.txt.setTextColor(if (isLightTheme) {
            ContextCompat.getColor(requireContext(), R.color.settings_light_button)
        } else {
            ContextCompat.getColor(requireContext(), R.color.white)
        })
        binding.noDataFound.setTextColor(primaryTextColor)
    }

    /**
     * Sends the body {"email": userEmail}, even when the email is empty. enqueue runs the call off
     * the main thread, and Retrofit on Android delivers the callbacks on the main thread, so they
     * can touch views directly.
     */
    private fun updateOderServerApiData(userEmail: String) {
        val requestMessageObject = JsonObject()
        requestMessageObject.addProperty("email", userEmail)
        Log.d("JUST_REQ_CHECK", "getPaymentServerApiData: $requestMessageObject")

        val call = RetroApiClient.createService(RetrofitApiInterface::class.java).orderHistory(requestMessageObject)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                Log.d("UPDATE_PAYMENT_RESPONSE", "onResponse1: $response")
                Log.d("UPDATE_PAYMENT_RESPONSE", "onResponse1: " + response.body())
                binding.loader.visibility = View.VISIBLE
                if (response.isSuccessful) {
                    // The Gson body is turned back into text and parsed again with org.json.
                    // getInt, getBoolean and getJSONArray throw JSONException when a key is
                    // missing or has the wrong type.
                    val data = response.body().toString()

                    // Parse the outer JSON object
                    val jsonObject = JSONObject(data)
                    val status = jsonObject.getInt("status")
                    val success = jsonObject.getBoolean("success")
                    jsonObject.getString("message")

                    // The list is updated only when the envelope has status 200 and success true.
                    // Any other envelope leaves the list and views unchanged.
                    if (status == 200 && success) {
                        // Get the response array
                        val responseArray = jsonObject.getJSONArray("response")
                        Log.d("ARRAY_LENGTH", "onResponse: ${responseArray.length()}")

                        // An empty response array shows the no-data text and image. The list is
                        // not touched in this branch.
                        if (responseArray.length() == 0) {
                            // No order history found, show the no data found message
                            binding.noDataFound.visibility = View.VISIBLE
                            binding.noDataFoundImg.visibility = View.VISIBLE
                        } else {


                            // Hide the "no data found" message and image
                            binding.noDataFound.visibility = View.GONE
                            binding.noDataFoundImg.visibility = View.GONE
                            // Clearing first makes a repeated response replace the shown orders
                            // instead of adding to them.
                            orderHistoryList.clear()
                            // Loop through the response array and parse each object
                            for (i in 0 until responseArray.length()) {
                                val paymentObject = responseArray.getJSONObject(i)

                                // Extract values from each JSON object
                                val id = paymentObject.getInt("id")
                                val productName = paymentObject.getString("product_name")
                                val displayName = paymentObject.getString("display_name")
                                val paymentStatus = paymentObject.getString("payment_status")
                                val date = paymentObject.getString("date")
                                // For example, "2024-09-06T14:19:40.869Z" on a device set to
                                // UTC+5:30 becomes "2024-09-06 | 19:49". A date that cannot be
                                // parsed becomes "".
                                val state = formatDate(date)
                                val merchant = paymentObject.getString("merchant")
                                val amount = paymentObject.getString("amount")
                                val currency = paymentObject.getString("currency")

                                // Hide loader and log the extracted information
                                binding.loader.visibility = View.GONE
                                Log.d(
                                    "RESPONSE_ORDER_HISTORY",
                                    "Order ID: $id, Product: $productName, Display Name: $displayName, " +
                                            "Payment Status: $paymentStatus, Date: $state, Merchant: $merchant, " +
                                            "Amount: $amount $currency"
                                )

                                // Create a model object and add to the list
                                val orderHistoryItem = OrderHistoryItemModel(
                                    id = id,
                                    displayName = displayName,
                                    paymentStatus = paymentStatus,
                                    date = state,
                                    merchant = merchant,
                                    amount = amount,
                                    currency = currency
                                )

                                // Items are appended to the list given to the adapter in
                                // onViewCreated, which is cleared before each response's orders
                                // are added.
                                orderHistoryList.add(orderHistoryItem)
                            }

                            // Notify the adapter of the data change
                            orderHistoryAdapter.notifyDataSetChanged()


                        }
                        // Hides the loader after both the empty and the non-empty branch.
                        binding.loader.visibility = View.GONE
                    }

                }


            }

            // Only logs the error message. The list and views keep their current state.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // Handle network failure
                Log.e("UPDATE_PAYMENT_RESPONSE", "Failed to initiate payment order. Error: ${t.message}")
            }
        })
    }

    private fun checkUserLoginOrNot() {
        // A logged-in user gets the request, and the login button stays hidden. A logged-out user
        // gets the button instead, and no request is sent.
        if (CommonFuctions.CheckUserLoginOrNot()) {
            binding.loginBtn.visibility = View.GONE
            // OTP logins keep the email in the default shared preferences under "user_email_otp".
            // Other logins read it from the stored login profile. Both fall back to "".
            val loginData = if (CommonFuctions.isUserOTPLogin()) {
                CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "") ?: ""
            } else {
                CommonFuctions.getLoginProfileDetails()?.email ?: ""
            }
            userEmail = loginData
            updateOderServerApiData(userEmail)
        } else {
            binding.loginBtn.visibility = View.VISIBLE
            binding.loader.visibility = View.GONE
            binding.loginBtn.setOnClickListener {
                // Opens NewLoginPage with the extra NO_SKIP set to true.
                val intent = Intent(requireContext(), NewLoginPage::class.java)
                intent.putExtra("NO_SKIP",true)
                startActivity(intent)            }
        }
    }

    private fun handleSignInResult(completedTask: com.google.android.gms.tasks.Task<GoogleSignInAccount>) {
        try {
            // getResult returns the account or throws the task's ApiException, whose status code
            // is logged below.
            val account = completedTask.getResult(ApiException::class.java)
            if (account != null) {
                userEmail = account.email.toString()
                updateOderServerApiData(userEmail)
                // The button and loader are hidden as soon as the request is queued, before any
                // response arrives.
                binding.loginBtn.visibility = View.GONE
                binding.loader.visibility = View.GONE
            }
        } catch (e: ApiException) {
            Log.w("OrderHistoryPage", "signInResult:failed code=" + e.statusCode)
        }
    }

// Function to format the date from "2024-09-06T14:19:40.869Z" to "2024-09-06 | 14:19"
    private fun formatDate(inputDate: String): String {
        // 'Z' is matched as a literal letter, so no zone is read from the text. Setting UTC here
        // makes the input be taken as UTC. The pattern needs exactly three millisecond digits, so
        // "2024-09-06T14:19:40Z" fails to parse.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        inputFormat.timeZone = TimeZone.getTimeZone("UTC") // Ensure the input is interpreted as UTC

        // No zone is set on this format, so it uses the device's default time zone, and the
        // displayed time moves by the local offset.
        val outputFormat = SimpleDateFormat("yyyy-MM-dd | HH:mm", Locale.getDefault())
        return try {
            val date: Date = inputFormat.parse(inputDate)!! // Parse the input date
            outputFormat.format(date) // Format the date into the desired output format
        } catch (e: ParseException) {
            e.printStackTrace()
            "" // Return empty string if parsing fails
        }
    }
}
