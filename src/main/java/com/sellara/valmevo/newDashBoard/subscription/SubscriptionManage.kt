/*
 * Shows the user's subscription plans in a list and lets them renew a cancelled plan or cancel an
 * active one. onCreate sets up theming, insets and the list, then getUserSubscriptionApi fetches
 * the plans into subscriptionManageList; the fetch runs again whenever the screen restarts. A
 * tapped plan goes through onCardClicked: a cancelled plan opens StripePGSubscription for renewal,
 * otherwise orderId is stored and a bottom sheet asks for a reason. Picking a reason stores
 * selectedReason and opens a popup where the user must type a set phrase before
 * cancelReasonApiUpdate sends both values; on success the screen relaunches itself.
 */
package com.sellara.valmevo.newDashBoard.subscription

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivitySubscriptionManageBinding
import com.sellara.valmevo.newDashBoard.newPaymentMethod.StripePGSubscription
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.ThemePreference

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener for the two header views, which both close the screen.
 */
class SubscriptionManage : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivitySubscriptionManageBinding
    private lateinit var subscriptionManageAdapter: SubscriptionManageAdapter
    /**
     * Filled in place by getUserSubscriptionApi and searched by id in onCardClicked; the same
     * instance is handed to the adapter.
     */
    private val subscriptionManageList= mutableListOf<SubscriptionManageItemModel>()
    /**
     * Must be assigned before cancelReasonApiUpdate runs, or reading it throws
     * UninitializedPropertyAccessException; the reason bottom sheet sets it from the checked radio
     * button's text.
     */
    private lateinit var selectedReason : String
    /**
     * Set only in the non-cancelled branch of onCardClicked, just before the reason sheet opens,
     * and sent as the first argument of userSubscriptionCancel.
     */
    private lateinit var orderId :String
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and before inflation, so whatever it configures is in place
        // when the views are created.
        ThemePreference.applyTheme(this)
        super.onCreate(savedInstanceState)
        binding = ActivitySubscriptionManageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Draws the content behind the system bars, which is why the insets listener below pads
        // the root layout.
        WindowCompat.setDecorFitsSystemWindows(window, false)


        applyCurrentTheme()

        ViewCompat.setOnApplyWindowInsetsListener(binding.mainSubLayout) { v, insets ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding the root by the system bar insets keeps the content out from under the
            // status and navigation bars.
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            // Returning CONSUMED stops the insets from reaching child views, so they are not
            // padded a second time.
            WindowInsetsCompat.CONSUMED
        }
        subscriptionManageAdapter = SubscriptionManageAdapter(this@SubscriptionManage,subscriptionManageList)
        binding.recyclerView.adapter = subscriptionManageAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        // Stays visible until a fetch callback hides it.
        binding.loader.visibility= View.VISIBLE

        binding.titleText.setOnClickListener(this)
        binding.headTxt.setOnClickListener(this)
        // First fetch; later ones come from onRestart, which is not called on the first launch, so
        // the list is not loaded twice on start.
        getUserSubscriptionApi()
    }

    /**
     * Light mode takes every colour from resources, while dark mode mixes fixed hex values with
     * white. Runs from both onCreate and onResume, so a theme changed on another screen shows up
     * on return.
     */
    private fun applyCurrentTheme() {
        val isLightTheme = ThemePreference.isLightTheme(this)
        val pageBackground = if (isLightTheme) {
            ContextCompat.getColor(this, R.color.settings_light_background)
        } else {
            Color.parseColor("#1F002B")
        }
        val primaryText = if (isLightTheme) {
            ContextCompat.getColor(this, R.color.settings_light_text_primary)
        } else {
            ContextCompat.getColor(this, R.color.white)
        }
        val secondaryText = if (isLightTheme) {
            ContextCompat.getColor(this, R.color.settings_light_text_secondary)
        } else {
            ContextCompat.getColor(this, R.color.white)
        }
        val accentColor = if (isLightTheme) {
            ContextCompat.getColor(this, R.color.settings_light_button)
        } else {
            Color.parseColor("#A058BC")
        }

        binding.mainSubLayout.setBackgroundColor(pageBackground)
        binding.titleText.setColorFilter(primaryText)
        binding.headTxt.setTextColor(primaryText)
        binding.subHeading.setTextColor(secondaryText)
        binding.noProfileTxt.setTextColor(primaryText)
        binding.proceedBtn.setCardBackgroundColor(accentColor)

        // Bars get the page background so the edge-to-edge layout reads as one surface.
        window.statusBarColor = pageBackground
        window.navigationBarColor = pageBackground
    }

    /**
     * Fetches the plan list asynchronously; the callbacks run on the main thread, so they touch
     * the views directly.
     */
    private fun getUserSubscriptionApi() {


        val retrofit = RetroApiClient.createService(RetrofitApiInterface::class.java)
        val call = retrofit.getUserSubscriptionPlans()

        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Only a 2xx response is parsed; any other code shows a toast and hides the
                // loader.
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    responseBody?.let {

                        // Expects the body to hold a "response" object with two limit counters and
                        // a "data" array of plan objects.
                        val responseObj = it.getAsJsonObject("response")
                        // Read but not used yet; the calls still require both fields to be present
                        val totalProfilesLimit = responseObj.get("total_profile_limit").asInt
                        val totalPremiumProfileCount = responseObj.get("total_premium_profile_count").asInt
                        val dataArray = responseObj.getAsJsonArray("data")
                        // When the array is empty the list is not cleared, so items from an
                        // earlier fetch stay on screen.
                        if (dataArray.size() > 0) {
                            subscriptionManageList.clear()
                            for (i in 0 until dataArray.size()) {
                                val item = dataArray[i].asJsonObject
                                // Every field except merchant_name is read directly, so a missing
                                // or JSON-null field throws out of onResponse.
                                val id = item.get("id").asInt
                                val userId = item.get("user_id").asInt
                                val name = item.get("name").asString
                                val duration = item.get("duration").asString
                                val displayName = item.get("display_name").asString
                                val currency = item.get("currency").asString
                                val amount = item.get("amount").asString
                                val discountedAmount = item.get("discounted_amount").asString
                                val profileLimit = item.get("profile_limit").asInt
                                // The two dates are shortened to their yyyy-MM-dd part before they
                                // are stored; an unparsable value becomes an empty string.
                                val activationDate = formatDate(item.get("activation_date").asString)
                                val upto = formatDate(item.get("upto").asString)
                                val status = item.get("status").asString
                                val paymentType = item.get("payment_type").asString
                                val createdAt = item.get("created_at").asString
                                val updatedAt = item.get("updated_at").asString
                                val isCancelled = item.get("is_cancelled").asBoolean
                                val premiumProfileCount = item.get("premium_profile_count").asString
                                // merchant_name may be absent or null; either case falls back to
                                // an empty string.
                                val merchantName = item.get("merchant_name")?.takeIf { !it.isJsonNull }?.asString ?: ""
                                val subscriptionItem = SubscriptionManageItemModel(
                                    id, userId, name, duration, displayName, currency, amount,
                                    discountedAmount, profileLimit, activationDate, upto,
                                    status, paymentType, createdAt, updatedAt, isCancelled,
                                    premiumProfileCount, merchantName
                                )
                                subscriptionManageList.add(subscriptionItem)
                            }

                            // The whole list is rebuilt each time, so a full data-set refresh is
                            // used instead of per-item notifications.
                            subscriptionManageAdapter.notifyDataSetChanged()
                        }
                        binding.loader.visibility = View.GONE


                    }
                } else {
                    Toast.makeText(this@SubscriptionManage, "Failed to fetch data", Toast.LENGTH_SHORT).show()
                    binding.loader.visibility= View.GONE
                }
            }

            // Network or conversion failure: the message is shown and the loader hidden, and the
            // list keeps whatever it already held.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(this@SubscriptionManage, "Error: ${t.message}", Toast.LENGTH_SHORT).show()
                binding.loader.visibility= View.GONE
            }
        })
    }
    /**
     * Converts a timestamp such as yyyy-MM-ddTHH:mm:ss.SSSZ (with literal T and Z) into just its
     * date part, or returns "" when parsing fails.
     */
    private fun formatDate(inputDate: String): String {
        // The quoted 'Z' is matched as a plain letter, so no zone shift is applied; because
        // parsing and formatting both use the default zone, the date part comes out unchanged.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return try {
            val date = inputFormat.parse(inputDate)
            // parse(String) either returns a date or throws ParseException, so the non-null
            // assertion holds here.
            outputFormat.format(date!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.title_text-> finish()
            R.id.headTxt-> finish()
        }
    }

    /**
     * Reapplies colours in case the theme setting changed while another screen was in front.
     */
    override fun onResume() {
        super.onResume()
        applyCurrentTheme()
    }

    /**
     * Refetches the plans when the user comes back from another activity, such as the renewal
     * screen.
     */
    override fun onRestart() {
        super.onRestart()
        getUserSubscriptionApi()
    }

     /**
      * Sends the cancellation for orderId with a body of the form {"cancel_reason":
      * selectedReason}; both lateinit fields must already be set.
      */
     private fun cancelReasonApiUpdate(){

        val getJsonObject = JsonObject().apply {
            addProperty("cancel_reason", selectedReason)
        }

        Log.d("EDIT_PROFILE_REQ_BODY", "editProfileApiUpdate: $getJsonObject")
        Log.d("PROFILE_ID", "editProfileApiUpdate: $orderId")

        val call = RetroApiClient.createService(RetrofitApiInterface::class.java).userSubscriptionCancel(orderId, getJsonObject)

        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                Log.d("UPDATE_PROFILE_SUCCESS", "onResponse: $response")
                if (response.isSuccessful) {
                    Log.d("UPDATE_PROFILE_SUCCESS", "onResponse: ${response.body()}")
                    // The Gson body is turned back into text and re-parsed with org.json; the
                    // status, success and message keys must all exist, or a JSONException is
                    // thrown.
                    val jsonResponse = JSONObject(response.body().toString())
                    val status = jsonResponse.getInt("status")
                    val success = jsonResponse.getBoolean("success")
                    val message = jsonResponse.getString("message")

                    // Only status 200 together with success true counts as done; any other answer,
                    // or a non-2xx response, shows nothing to the user.
                    if (status == 200 && success) {
                        Toast.makeText(this@SubscriptionManage, message, Toast.LENGTH_SHORT).show()
                        // Restart the screen so the list reflects the cancellation
                        finish()
                        // The fresh instance runs onCreate again and so fetches the updated list.
                        startActivity(
                            Intent(this@SubscriptionManage, SubscriptionManage::class.java)
                        )
                    }
                }
            }
            // Failure is only logged; no toast is shown and the dialogs are already dismissed.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.d("UPDATE_PROFILE_FAILURE", "onFailure: $call")
                println("Failed to submit request. Error: ${t.message}")
            }
        })
    }

    /**
     * Builds the reason sheet for the plan stored in orderId and restyles it only in light mode;
     * in dark mode the layout's own colours stay.
     */
    private fun showCancelSubscriptionBottomSheet() {
        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_cancel_subscription_layout,null)

        val dialog = BottomSheetDialog(this).apply { setContentView(bottomSheetView) }

        // The radio group and button must exist in the layout; the non-null assertions throw
        // otherwise.
        val radioGroup = bottomSheetView.findViewById<RadioGroup>(R.id.radioGroup)!!
        val cancelBtn = bottomSheetView.findViewById<TextView>(R.id.cancelBtn)!!

        if (ThemePreference.isLightTheme(this)) {
            val sheetBackground = ContextCompat.getColor(this, R.color.settings_light_surface)
            val titleColor = ContextCompat.getColor(this, R.color.settings_light_text_primary)
            val optionTextColor = ContextCompat.getColor(this, R.color.settings_light_text_secondary)
            val optionColor = ContextCompat.getColor(this, R.color.settings_light_icon)
            val buttonBackground = ContextCompat.getColor(this, R.color.settings_light_button)
            val buttonTextColor = ContextCompat.getColor(this, R.color.settings_light_button_text)

            bottomSheetView.setBackgroundColor(sheetBackground)
            bottomSheetView.findViewById<View>(R.id.view)?.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.settings_light_border))
            bottomSheetView.findViewById<TextView>(R.id.cancel_subscription)?.setTextColor(titleColor)
            // Each of the six reason buttons is looked up separately, and any id the layout lacks
            // is simply skipped.
            listOf(R.id.reason1, R.id.reason2, R.id.reason3, R.id.reason4, R.id.reason5, R.id.reason6).forEach { radioId ->
                bottomSheetView.findViewById<RadioButton>(radioId)?.apply {
                    setTextColor(optionTextColor)
                    buttonTintList = ColorStateList.valueOf(optionColor)
                }
            }
            cancelBtn.backgroundTintList = ColorStateList.valueOf(buttonBackground)
            cancelBtn.setTextColor(buttonTextColor)
        }

        cancelBtn.setOnClickListener {
            // -1 is RadioGroup's value for no checked button, so the request is blocked until a
            // reason is picked.
            if (radioGroup.checkedRadioButtonId == -1) {
                Toast.makeText(this,getString(R.string.please_select_a_cancellation_reason), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The reason sent is the visible label of the checked button, not its id.
            selectedReason = bottomSheetView.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)?.text.toString()

            cancelReasonApiUpdate()
            dialog.dismiss()
        }

        // Picking a reason moves straight on to the typed confirmation popup
        radioGroup.setOnCheckedChangeListener { _, _ ->
            selectedReason = bottomSheetView.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)?.text.toString()
            // selectedReason is recorded before the popup opens, so its confirm button can send
            // the request straight away.
            showDeleteAccountPopup()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * A cancelled plan is sent for renewal with the renew, itemId and duration extras; any other
     * plan starts the cancel flow.
     */
    fun onCardClicked(itemId: Int,duration: String) {

        // If no item has this id, selectedItem is null, the check below is false, and the cancel
        // flow opens.
        val selectedItem = subscriptionManageList.find { it.id == itemId }

        if (selectedItem?.isCancelled == true) {
            val intent = Intent(this, StripePGSubscription::class.java).apply {
                putExtra("renew", true)
                putExtra("itemId", itemId)
                putExtra("duration", duration)
            }
            startActivity(intent)
        }else{
            // Stored as text because userSubscriptionCancel receives orderId as a string.
            orderId = itemId.toString()
            showCancelSubscriptionBottomSheet()
        }



    }

    /**
     * Shows the typed-confirmation dialog; only a matching phrase enables the button that calls
     * cancelReasonApiUpdate.
     */
    private fun showDeleteAccountPopup() {
        val inflater = layoutInflater
        val popupView = inflater.inflate(R.layout.popup_subscription_cancel, null)

        // Every view is required; a missing id throws at the non-null assertion.
        val editText = popupView.findViewById<EditText>(R.id.popupEditText)!!
        val confirmButtonEnable = popupView.findViewById<CardView>(R.id.matchBtn)!!
        val popupTextView = popupView.findViewById<TextView>(R.id.popupTextView)!!
        val closeButton = popupView.findViewById<ImageView>(R.id.closeBtn)!!
        val errors = popupView.findViewById<TextView>(R.id.errors)!!
        val confirmButtonText = popupView.findViewById<TextView>(R.id.confirmButton_text)!!
        val popupTitle = popupView.findViewById<TextView>(R.id.popupTitle)!!
        val deleteMessage = popupView.findViewById<CardView>(R.id.warning)!!
        val deleteMessageText = popupView.findViewById<TextView>(R.id.warning_text)!!
        val editTextCard = popupView.findViewById<View>(R.id.editTextCard)!!

        // Each colour below is picked once from the theme so the text watcher can switch the
        // button between its two states.
        val isLightTheme = ThemePreference.isLightTheme(this)
        val primaryText = if (isLightTheme) ContextCompat.getColor(this, R.color.settings_light_text_primary) else ContextCompat.getColor(this, R.color.white)
        val secondaryText = if (isLightTheme) ContextCompat.getColor(this, R.color.settings_light_text_secondary) else ContextCompat.getColor(this, R.color.lightGrey)
        val cardStroke = if (isLightTheme) ContextCompat.getColor(this, R.color.settings_light_border) else ContextCompat.getColor(this, R.color.white)
        val disabledButtonBg = ContextCompat.getColor(
            this,
            if (isLightTheme) R.color.settings_light_surface_alt else R.color.white_15
        )
        val disabledButtonText = if (isLightTheme) {
            ContextCompat.getColor(this, R.color.settings_light_text_secondary)
        } else {
            ContextCompat.getColor(this, R.color.lightGrey)
        }
        val enabledButtonBg = if (isLightTheme) {
            ContextCompat.getColor(this, R.color.settings_light_button)
        } else {
            ContextCompat.getColor(this, R.color.new_button_colour)
        }
        val enabledButtonText = if (isLightTheme) {
            ContextCompat.getColor(this, R.color.settings_light_button_text)
        } else {
            ContextCompat.getColor(this, R.color.white)
        }
        popupView.backgroundTintList = ColorStateList.valueOf(
            if (isLightTheme) {
                ContextCompat.getColor(this, R.color.settings_light_surface)
            } else {
                ContextCompat.getColor(this, R.color.background_light_color)
            }
        )
        popupTitle.setTextColor(primaryText)
        popupTextView.setTextColor(secondaryText)
        closeButton.backgroundTintList = ColorStateList.valueOf(
            if (isLightTheme) {
                ContextCompat.getColor(this, R.color.settings_light_surface_alt)
            } else {
                Color.parseColor("#30FFFFFF")
            }
        )
        closeButton.setColorFilter(primaryText)
        // The warning card keeps the same fixed colours in both themes.
        deleteMessage.setCardBackgroundColor(Color.parseColor("#FFB4C2"))
        deleteMessageText.setTextColor(Color.parseColor("#A91136"))
        editText.setTextColor(primaryText)
        editText.setHintTextColor(
            if (isLightTheme) ContextCompat.getColor(this, R.color.settings_light_hint) else Color.parseColor("#90D3D3D3")
        )
        editText.backgroundTintList = ColorStateList.valueOf(cardStroke)
        editTextCard.backgroundTintList = ColorStateList.valueOf(
            if (isLightTheme) {
                ContextCompat.getColor(this, R.color.settings_light_surface_alt)
            } else {
                Color.parseColor("#30FFFFFF")
            }
        )

        errors.visibility = View.GONE
        // Mirrors the watcher's latest result; the click handler reads it rather than the view's
        // enabled state.
        var isConfirmButtonActive = false
        // The phrase the user must type, taken from the same string resource shown in the
        // instruction text.
        val expectedText: String = getString(R.string.cancel_subscriptions)


        // Joins the four strings with single spaces into the instruction shown above the input.
        val message = String.format(
            "%s %s %s %s",
            getString(R.string.to_Verify),
            getString(R.string.type),
            getString(R.string.cancel_subscriptions),
            getString(R.string.below)
        )
        popupTextView.text = message
        editText.hint = getString(R.string.type_here)
        val builder = AlertDialog.Builder(this).setView(popupView).setCancelable(true)
        // The dialog theme follows the light or dark setting; the view is the same popupView in
        // both cases.
        val alertDialogBuilder = AlertDialog.Builder(
            this,
            if (isLightTheme) R.style.CustomAlertDialogThemeLight else R.style.CustomAlertDialogTheme
        ).setView(popupView)
        val alertDialog = alertDialogBuilder.create()

        alertDialog.show()

        // The confirm button starts disabled with the disabled colours until the typed text
        // matches.
        confirmButtonEnable.visibility = View.VISIBLE
        confirmButtonEnable.isEnabled = false
        confirmButtonEnable.isClickable = false
        confirmButtonEnable.backgroundTintList = ColorStateList.valueOf(disabledButtonBg)
        confirmButtonText.setTextColor(disabledButtonText)

        // The confirm button only becomes active once the user types the expected phrase
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each edit hides the error text, then compares the input with surrounding spaces
            // trimmed and letter case ignored, so a padded or differently cased copy of the phrase
            // still matches and any other text disables the button again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                errors.visibility = View.GONE
                if (s.toString().trim().equals(expectedText, ignoreCase = true)) {
                    isConfirmButtonActive = true
                    confirmButtonEnable.isEnabled = true
                    confirmButtonEnable.isClickable = true
                    confirmButtonEnable.backgroundTintList = ColorStateList.valueOf(enabledButtonBg)
                    confirmButtonText.setTextColor(enabledButtonText)
                } else {
                    isConfirmButtonActive = false
                    confirmButtonEnable.isEnabled = false
                    confirmButtonEnable.isClickable = false
                    confirmButtonEnable.backgroundTintList = ColorStateList.valueOf(disabledButtonBg)
                    confirmButtonText.setTextColor(disabledButtonText)
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // An active button sends the request and closes the dialog; otherwise it shows the
        // instruction as an error.
        confirmButtonEnable.setOnClickListener {
            if (isConfirmButtonActive) {
                cancelReasonApiUpdate()
                alertDialog.dismiss()
            } else {
                errors.visibility = View.VISIBLE
                // Error text of the form "<type> <expected phrase>", built from the same
                // resources.
                val message = String.format("%s %s", getString(R.string.type), expectedText)
                errors.text = message

            }
        }

        alertDialog.setOnCancelListener {}
        // Closing only dismisses the dialog; no request is sent and selectedReason keeps its
        // value.
        closeButton.setOnClickListener { alertDialog.dismiss() }
    }



}
