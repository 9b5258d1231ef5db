package com.sellara.valmevo.newDashBoard.profiles

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.placeSelection.PlaceSelectionActivity
import com.sellara.valmevo.databinding.ActivityNewAddProfileBinding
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
 * Adds a birth profile: name, gender, birth date and time (or unknown time), and birth place
 * through PlaceSelectionActivity with the place's time zone looked up. The profile is saved with
 * addProfileData; the stored profile list is then reloaded and the screen closes with RESULT_OK.
 * With a "PROFILE_ID" extra it edits that stored profile instead (updateProfileData). An empty
 * name or a missing place is refused.
 */
class NewAddProfile : AppCompatActivity() {

    private lateinit var binding: ActivityNewAddProfileBinding
    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()

    private val calendar: Calendar = Calendar.getInstance()
    private var dateChosen = false
    private var timeChosen = false
    private var birthLat: String? = null
    private var birthLon: String? = null
    private var birthPlace: String = ""
    private var birthTimezone: Double? = null
    private var editedProfileId: Int? = null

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
                    Toast.makeText(this@NewAddProfile, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            })
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewAddProfileBinding.inflate(layoutInflater)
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
        fillFromEditedProfile()

        profileFlowViewModel.userProfileData.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun fillFromEditedProfile() {
        val id = intent.getIntExtra("PROFILE_ID", -1)
        val profile = ProfileListManager.getUserProfiles(this).firstOrNull { it.id == id } ?: return
        editedProfileId = id
        binding.userName.setText(profile.name)
        binding.gender.check(
            when (profile.gender.lowercase(Locale.ROOT)) {
                "female" -> R.id.femaleGender
                "other" -> R.id.otherGender
                else -> R.id.maleGender
            }
        )
        calendar.set(profile.birthYear, profile.birthMonth - 1, profile.birthDate, profile.birthHour, profile.birthMin)
        dateChosen = true
        timeChosen = true
        binding.date.text = String.format(Locale.US, "%02d/%02d/%04d", profile.birthDate, profile.birthMonth, profile.birthYear)
        binding.time.text = String.format(Locale.US, "%02d:%02d", profile.birthHour, profile.birthMin)
        binding.unknownTime.isChecked = profile.isUnknownTime
        birthLat = profile.birthLat
        birthLon = profile.birthLon
        birthPlace = profile.birthPlace
        birthTimezone = profile.birthTimezone.toDoubleOrNull()
        binding.place.text = profile.birthPlace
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
        binding.loader.visibility = View.VISIBLE
        binding.addProfile.isEnabled = false
        val service = RetroApiClient.createService(RetrofitApiInterface::class.java)
        val editedId = editedProfileId
        (if (editedId == null) service.addProfileData(body) else service.updateProfileData(editedId.toString(), body))
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val answer = response.body()
                    if (response.isSuccessful && answer != null && answer.get("success")?.asBoolean == true) {
                        profileFlowViewModel.getUserProfile("1", this@NewAddProfile)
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
        binding.loader.visibility = View.GONE
        binding.addProfile.isEnabled = true
        Toast.makeText(this, R.string.something_went_wrong_please_try_again, Toast.LENGTH_SHORT).show()
    }
}
