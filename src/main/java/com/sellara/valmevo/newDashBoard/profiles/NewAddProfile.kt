/*
 * Keeps the form's state in fields of the activity and builds a JSON body from them on save. The
 * date and time pickers write into one Calendar, and dateChosen and timeChosen record that the
 * user made each pick. The place picker's result fills the coordinates and starts a time zone
 * lookup that fills birthTimezone later. Saving posts either an add or an update, then asks the
 * view model to reload the profile list, and the screen ends through onProfileSaved only when that
 * list is posted. Subclasses swap the layout with inflateForm and the ending with onProfileSaved.
 */
package com.sellara.valmevo.newDashBoard.profiles

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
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
 * name or a missing place is refused. AddPartnerDetailForm is the same form for the partner.
 */
open class NewAddProfile : AppCompatActivity() {

    /**
     * Scoped to this activity, so userProfileData here is posted by the reload that saveProfile
     * starts after a save.
     */
    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()

    /** The form's views, by the ids that both profile forms' layouts carry. */
    private lateinit var form: View
    /**
     * Each view is looked up on first use, so form must be assigned before any of them is read,
     * which onCreate does first. requireViewById throws if the inflated layout lacks the id.
     */
    private val userName: EditText by lazy { ViewCompat.requireViewById(form, R.id.userName) }
    private val gender: RadioGroup by lazy { ViewCompat.requireViewById(form, R.id.gender) }
    private val date: TextView by lazy { ViewCompat.requireViewById(form, R.id.date) }
    private val time: TextView by lazy { ViewCompat.requireViewById(form, R.id.time) }
    private val birthTime: View by lazy { ViewCompat.requireViewById(form, R.id.birthTime) }
    private val unknownTime: CheckBox by lazy { ViewCompat.requireViewById(form, R.id.unknownTime) }
    private val place: TextView by lazy { ViewCompat.requireViewById(form, R.id.place) }
    private val addProfile: View by lazy { ViewCompat.requireViewById(form, R.id.addProfile) }

    /**
     * Holds the picked birth date and time together. Its month is zero-based, so March is stored
     * as 2 and sent as 3.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Set by the pickers or by an edited profile. saveProfile refuses to save until the date is
     * chosen, and the time too unless unknownTime is checked.
     */
    private var dateChosen = false
    private var timeChosen = false
    private var birthLat: String? = null
    private var birthLon: String? = null
    private var birthPlace: String = ""
    /**
     * Null until the time zone lookup for the chosen place answers. saveProfile treats a null zone
     * like a missing place, so saving too soon after picking a place is refused.
     */
    private var birthTimezone: Double? = null
    /**
     * Non-null only when PROFILE_ID matched a stored profile. It decides between updateProfileData
     * and addProfileData.
     */
    private var editedProfileId: Int? = null

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * activity result API requires.
     */
    private val placeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        // A cancelled pick, or one without coordinates, leaves the earlier place as it was.
        if (result.resultCode != Activity.RESULT_OK || data == null) return@registerForActivityResult
        val lat = data.getStringExtra("lat") ?: return@registerForActivityResult
        val lon = data.getStringExtra("lang") ?: return@registerForActivityResult
        birthLat = lat
        birthLon = lon
        // Blank parts are dropped, so a city Pune with no country shows as Pune, and both parts
        // give Pune, India.
        birthPlace = listOf(data.getStringExtra("city_name"), data.getStringExtra("country_name"))
            .filter { !it.isNullOrBlank() }.joinToString(", ")
        place.text = birthPlace
        // Cleared so the old place's zone cannot be saved with the new coordinates before the
        // lookup returns.
        birthTimezone = null
        ApiClient.createService(ApiInterface::class.java)
            .getTimeZoneData(RequestBody().getTimeZoneApi(lat, lon))
            .enqueue(object : Callback<TimeZone> {
                override fun onResponse(call: Call<TimeZone>, response: Response<TimeZone>) {
                    // A non-2xx answer leaves the zone null with no message, so saving keeps
                    // asking for the place.
                    if (response.isSuccessful) birthTimezone = response.body()?.timezone
                }

                override fun onFailure(call: Call<TimeZone>, t: Throwable) {
                    // After a failed lookup the zone stays null, so the user must pick the place
                    // again before saving.
                    Toast.makeText(this@NewAddProfile, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            })
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before any lazy view below is touched.
        form = inflateForm()
        setContentView(form)

        ViewCompat.requireViewById<View>(form, R.id.arrow).setOnClickListener { finish() }
        ViewCompat.requireViewById<View>(form, R.id.dateOfBirth).setOnClickListener {
            // The picker opens on the calendar's current date, which is today or the edited
            // profile's date.
            DatePickerDialog(this, { _, year, month, day ->
                calendar.set(year, month, day)
                dateChosen = true
                // Shown as day/month/year with the zero-based month raised by one: 5 March 1990
                // shows as 05/03/1990.
                date.text = String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
        birthTime.setOnClickListener {
            TimePickerDialog(this, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                timeChosen = true
                time.text = String.format(Locale.US, "%02d:%02d", hour, minute)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
        }
        // Checking only disables the time row. A time picked earlier stays in the calendar, but
        // saveProfile sends 12:00 in its place.
        unknownTime.setOnCheckedChangeListener { _, checked ->
            birthTime.isEnabled = !checked
        }
        ViewCompat.requireViewById<View>(form, R.id.birthPlace).setOnClickListener {
            placeLauncher.launch(Intent(this, PlaceSelectionActivity::class.java))
        }
        addProfile.setOnClickListener { saveProfile() }
        // Runs after the listeners are set, so setting unknownTime here also updates the time row
        // through its listener.
        fillFromEditedProfile()

        // Any posted list counts as the save having finished, whatever it contains.
        profileFlowViewModel.userProfileData.observe(this) { onProfileSaved() }
    }

    /**
     * A subclass returns its own layout, which must carry the ids the lazy views look up.
     */
    protected open fun inflateForm(): View = ActivityNewAddProfileBinding.inflate(layoutInflater).root

    protected open fun onProfileSaved() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun fillFromEditedProfile() {
        // With no extra the id is -1. When no stored profile has the id, the form stays in add
        // mode.
        val id = intent.getIntExtra("PROFILE_ID", -1)
        // Reads the list ProfileListManager keeps on the device, not the server's.
        val profile = ProfileListManager.getUserProfiles(this).firstOrNull { it.id == id } ?: return
        editedProfileId = id
        userName.setText(profile.name)
        // Case is ignored. Any other value, including an empty one, selects male, which is the
        // same default saveProfile uses.
        gender.check(
            when (profile.gender.lowercase(Locale.ROOT)) {
                "female" -> R.id.femaleGender
                "other" -> R.id.otherGender
                else -> R.id.maleGender
            }
        )
        // Stored months are 1-based while Calendar months are zero-based, hence the minus one.
        calendar.set(profile.birthYear, profile.birthMonth - 1, profile.birthDate, profile.birthHour, profile.birthMin)
        dateChosen = true
        timeChosen = true
        date.text = String.format(Locale.US, "%02d/%02d/%04d", profile.birthDate, profile.birthMonth, profile.birthYear)
        time.text = String.format(Locale.US, "%02d:%02d", profile.birthHour, profile.birthMin)
        unknownTime.isChecked = profile.isUnknownTime
        birthLat = profile.birthLat
        birthLon = profile.birthLon
        birthPlace = profile.birthPlace
        // A time zone string that is not a number leaves the zone null, so saving then needs the
        // place picked again.
        birthTimezone = profile.birthTimezone.toDoubleOrNull()
        place.text = profile.birthPlace
    }

    private fun saveProfile() {
        val name = userName.text.toString().trim()
        // Checks run in order and only the first failure is shown. For example, an empty name is
        // reported even when the date is missing too.
        val message = when {
            name.isEmpty() -> R.string.please_enter_name
            !dateChosen -> R.string.select_your_birth_date
            !timeChosen && !unknownTime.isChecked -> R.string.select_your_birth_time
            // birthLat and birthTimezone are set in separate steps, so both are checked. birthLon
            // is always set together with birthLat.
            birthLat == null || birthTimezone == null -> R.string.select_your_birth_place
            else -> null
        }
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            return
        }
        val unknownTime = this.unknownTime.isChecked
        // With no button checked the id is -1, and the profile is saved as male.
        val gender = when (this.gender.checkedRadioButtonId) {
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
            // An unknown time is sent as 12:00 whatever was picked, together with is_unknown_time
            // true.
            addProperty("birth_hour", if (unknownTime) 12 else calendar.get(Calendar.HOUR_OF_DAY))
            addProperty("birth_min", if (unknownTime) 0 else calendar.get(Calendar.MINUTE))
            addProperty("birth_lat", birthLat)
            addProperty("birth_lon", birthLon)
            addProperty("birth_place", birthPlace)
            addProperty("birth_timezone", birthTimezone)
            addProperty("is_unknown_time", unknownTime)
        }
        // A layout without a loader view is allowed; the call is then skipped.
        form.findViewById<View>(R.id.loader)?.visibility = View.VISIBLE
        // Stays disabled unless the request fails, so a second tap cannot send a duplicate save.
        addProfile.isEnabled = false
        val service = RetroApiClient.createService(RetrofitApiInterface::class.java)
        // Copied to a local so the null check chooses the call on a stable value.
        val editedId = editedProfileId
        (if (editedId == null) service.addProfileData(body) else service.updateProfileData(editedId.toString(), body))
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val answer = response.body()
                    // Counts as saved only when the HTTP call succeeded and the JSON body carries
                    // success true. Anything else goes to failed.
                    if (response.isSuccessful && answer != null && answer.get("success")?.asBoolean == true) {
                        // On success the reload posts userProfileData, which the observer set in
                        // onCreate turns into onProfileSaved.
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

    /**
     * Puts the form back into an editable state so the user can retry.
     */
    private fun failed() {
        form.findViewById<View>(R.id.loader)?.visibility = View.GONE
        addProfile.isEnabled = true
        Toast.makeText(this, R.string.something_went_wrong_please_try_again, Toast.LENGTH_SHORT).show()
    }
}
