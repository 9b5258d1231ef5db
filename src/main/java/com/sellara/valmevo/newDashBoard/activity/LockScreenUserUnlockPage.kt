/*
 * Fills one mutable list, handed to the adapter, from two sources: the stored profiles at creation
 * and each value of the view model's userProfileData, which onResume refreshes. show() keeps only
 * non-premium profiles and reapplies the current search text, so a refresh keeps the filter. A tap
 * only records the profile; the proceed button sends it to the server, and success requests
 * another profile reload before the screen finishes.
 */
package com.sellara.valmevo.newDashBoard.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityLockScreenUserUnlockPageBinding
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListAdapter
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.LocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * After a subscription: the user picks which of the profiles that are not premium yet gets a
 * premium slot. Proceed asks the server to mark it (toggle-premium); the server decides whether a
 * slot is left. The profile list is then reloaded and the screen closes.
 */
class LockScreenUserUnlockPage : AppCompatActivity(), NewProfileListAdapter.ProfileActionListener {

    private lateinit var binding: ActivityLockScreenUserUnlockPageBinding
    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()
    /**
     * show() clears and refills this list in place; it is the object handed to the adapter.
     */
    private val profiles = mutableListOf<NewProfileListModel>()
    private lateinit var adapter: NewProfileListAdapter
    /**
     * The last tapped profile; null until a tap, which unlockSelected checks before sending
     * anything. A reload through show() does not reset it.
     */
    private var selected: NewProfileListModel? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLockScreenUserUnlockPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.headTxt.text = getString(R.string.unlock_a_profile)
        binding.subHeading.text = getString(R.string.choose_the_profile_to_unlock)
        adapter = NewProfileListAdapter(profiles, this, tenKundliOnly = false, inputMatchOnly = false, synastryOnly = false, profileListOnly = true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                adapter.filter(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        binding.arrow.setOnClickListener { finish() }
        binding.addProfileBtn.setOnClickListener { startActivity(Intent(this, NewAddProfile::class.java)) }
        binding.proceedBtn.setOnClickListener { unlockSelected() }

        // The stored list is shown at once; the observer then replaces it whenever userProfileData
        // holds or receives profiles, such as the result of the request onResume makes.
        show(ProfileListManager.getUserProfiles(this))
        profileFlowViewModel.userProfileData.observe(this) { show(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so a profile added through the add-profile button
        // appears once that screen closes.
        profileFlowViewModel.getUserProfile("1", this)
    }

    private fun show(list: List<NewProfileListModel>) {
        profiles.clear()
        // Only profiles with isPremium false are offered; if none remain, noProfileTxt is made
        // visible.
        profiles.addAll(list.filter { !it.isPremium })
        // Re-filters with whatever is typed in the search box, so the shown rows match both the
        // new data and the query.
        adapter.filter(binding.search.text.toString())
        binding.noProfileTxt.visibility = if (profiles.isEmpty()) View.VISIBLE else View.GONE
        binding.noProfileTxt.text = getString(R.string.no_profile_found)
    }

    override fun onItemClick(profile: NewProfileListModel) {
        selected = profile
        Toast.makeText(this, profile.name, Toast.LENGTH_SHORT).show()
    }

    /**
     * Left empty: delete and edit requests from the list have no effect here.
     */
    override fun onDeleteProfile(profileId: Int) {}

    override fun onEditProfile(profileId: Int) {}

    private fun unlockSelected() {
        val profile = selected
        if (profile == null) {
            Toast.makeText(this, R.string.please_select_a_profile, Toast.LENGTH_SHORT).show()
            return
        }
        val body = JsonObject().apply {
            addProperty("profile_id", profile.id)
            addProperty("is_premium", true)
        }
        // Shown while the request runs and hidden first thing in both callbacks, whatever the
        // outcome.
        binding.loader.visibility = View.VISIBLE
        RetroApiClient.createService(RetrofitApiInterface::class.java).userSubscriptionPremiumMarked(body)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    binding.loader.visibility = View.GONE
                    // A non-2xx status shows the generic error and leaves the screen open with the
                    // selection kept, so the user can try again.
                    if (response.isSuccessful) {
                        // Asks for a fresh profile list before closing, so the new premium state
                        // can reach the view model.
                        profileFlowViewModel.getUserProfile("1", this@LockScreenUserUnlockPage)
                        finish()
                    } else {
                        Toast.makeText(this@LockScreenUserUnlockPage, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    }
                }

                // A network failure is handled like a rejected response: generic message, screen
                // stays open.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    binding.loader.visibility = View.GONE
                    Toast.makeText(this@LockScreenUserUnlockPage, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            })
    }
}
