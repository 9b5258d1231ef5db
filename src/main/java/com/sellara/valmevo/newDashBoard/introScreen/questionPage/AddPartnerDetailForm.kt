package com.sellara.valmevo.newDashBoard.introScreen.questionPage

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.placeSelection.PlaceSelectionActivity
import com.sellara.valmevo.databinding.ActivityAddPartnerDetailFormBinding
import com.sellara.valmevo.newDashBoard.introScreen.AstrologicalLoader
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.model.timezone.TimeZone
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.service.ApiInterface
import com.sellara.valmevo.service.RetrofitService.ApiClient
import com.sellara.valmevo.service.RetrofitService.RequestBody
import com.sellara.valmevo.utils.LocaleHelper
import java.util.Calendar
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The partner's birth details after the first profile, when the user asked for love
 * compatibility: the same form as NewAddProfile. The partner is saved with addProfileData, the
 * profile list is reloaded, and AstrologicalLoader opens the love tab ("slider_page_key" love,
 * with the first profile's "firstProfileDetail").
 */
class AddPartnerDetailForm : AppCompatActivity() {

    private lateinit var binding: ActivityAddPartnerDetailFormBinding
    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()

    private val calendar: Calendar = Calendar.getInstance()
    private var dateChosen = false
    private var timeChosen = false
    private var birthLat: String? = null
    private var birthLon: String? = null
    private var birthPlace: String = ""
    private var birthTimezone: Double? = null

    private val placeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) return@registerForActivityResult
        val lat = data.getStringExtra("lat") ?: return@registerForActivityResult
        val lon = data.getStringExtra("lang") ?: return@registerForActivityResult
        birthLat = lat
        birthLon = lon
        birthPlace = listOf(data.getStringExtra("city_name"), data.getStringExtra("country_name"))
            .filter { !it.isNullOrBlank() }.joinToString(", ")
        binding.place.text = birthPlace
        birthTimezone = null
        ApiClient.createService(ApiInterface::class.java)
            .getTimeZoneData(RequestBody().getTimeZoneApi(lat, lon))
            .enqueue(object : Callback<TimeZone> {
                override fun onResponse(call: Call<TimeZone>, response: Response<TimeZone>) {
                    if (response.isSuccessful) birthTimezone = response.body()?.timezone
                }

                override fun onFailure(call: Call<TimeZone>, t: Throwable) {
                    Toast.makeText(this@AddPartnerDetailForm, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            })
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddPartnerDetailFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.arrow.setOnClickListener { finish() }
        binding.dateOfBirth.setOnClickListener {
            DatePickerDialog(this, { _, year, month, day ->
                calendar.set(year, month, day)
                dateChosen = true
                binding.date.text = String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
        binding.birthTime.setOnClickListener {
            TimePickerDialog(this, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                timeChosen = true
                binding.time.text = String.format(Locale.US, "%02d:%02d", hour, minute)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
        }
        binding.unknownTime.setOnCheckedChangeListener { _, checked ->
            binding.birthTime.isEnabled = !checked
        }
        binding.birthPlace.setOnClickListener {
            placeLauncher.launch(Intent(this, PlaceSelectionActivity::class.java))
        }
        binding.addProfile.setOnClickListener { saveProfile() }

        val firstProfileDetail = intent.getBundleExtra("firstProfileDetail")
        binding.partnerText.text = getString(R.string.add_your_partner_details, firstProfileDetail?.getString("name").orEmpty())
        profileFlowViewModel.userProfileData.observe(this) {
            startActivity(Intent(this, AstrologicalLoader::class.java).apply {
                putExtra("slider_page_key", intent.getStringExtra("slider_page_key") ?: "love")
                putExtra("firstProfileDetail", firstProfileDetail)
            })
            finish()
        }
    }

    private fun saveProfile() {
        val name = binding.userName.text.toString().trim()
        val message = when {
            name.isEmpty() -> R.string.please_enter_name
            !dateChosen -> R.string.select_your_birth_date
            !timeChosen && !binding.unknownTime.isChecked -> R.string.select_your_birth_time
            birthLat == null || birthTimezone == null -> R.string.select_your_birth_place
            else -> null
        }
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            return
        }
        val unknownTime = binding.unknownTime.isChecked
        val gender = when (binding.gender.checkedRadioButtonId) {
            R.id.femaleGender -> "female"
            R.id.otherGender -> "other"
            else -> "male"
        }
        val body = JsonObject().apply {
            addProperty("name", name)
            addProperty("gender", gender)
            addProperty("birth_date", calendar.get(Calendar.DAY_OF_MONTH))
            addProperty("birth_month", calendar.get(Calendar.MONTH) + 1)
            addProperty("birth_year", calendar.get(Calendar.YEAR))
            addProperty("birth_hour", if (unknownTime) 12 else calendar.get(Calendar.HOUR_OF_DAY))
            addProperty("birth_min", if (unknownTime) 0 else calendar.get(Calendar.MINUTE))
            addProperty("birth_lat", birthLat)
            addProperty("birth_lon", birthLon)
            addProperty("birth_place", birthPlace)
            addProperty("birth_timezone", birthTimezone)
            addProperty("is_unknown_time", unknownTime)
        }
        binding.addProfile.isEnabled = false
        RetroApiClient.createService(RetrofitApiInterface::class.java).addProfileData(body)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val answer = response.body()
                    if (response.isSuccessful && answer != null && answer.get("success")?.asBoolean == true) {
                        profileFlowViewModel.getUserProfile("1", this@AddPartnerDetailForm)
                    } else {
                        failed()
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    failed()
                }
            })
    }

    private fun failed() {
        binding.addProfile.isEnabled = true
        Toast.makeText(this, R.string.something_went_wrong_please_try_again, Toast.LENGTH_SHORT).show()
    }
}
