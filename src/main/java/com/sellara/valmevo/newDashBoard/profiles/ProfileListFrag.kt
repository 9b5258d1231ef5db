package com.sellara.valmevo.newDashBoard.profiles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentNewProfileListFragBinding
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The profiles tab of the profile and settings screen: the user's profiles with a search field,
 * an add button, and per row edit (NewAddProfile with "PROFILE_ID") and delete (deleteProfiles,
 * after a confirmation). Tapping a row makes it the selected profile.
 */
class ProfileListFrag : Fragment(), NewProfileListAdapter.ProfileActionListener {

    private lateinit var binding: FragmentNewProfileListFragBinding
    private val profileFlowViewModel: ProfileFlowViewModel by activityViewModels()
    private val profiles = mutableListOf<NewProfileListModel>()
    private lateinit var adapter: NewProfileListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewProfileListFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = NewProfileListAdapter(profiles, this, tenKundliOnly = false, inputMatchOnly = false, synastryOnly = false, profileListOnly = false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                adapter.filter(s.toString())
                showEmptyState()
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        val openAdd = View.OnClickListener { startActivity(Intent(requireContext(), NewAddProfile::class.java)) }
        binding.addProfileLayout.setOnClickListener(openAdd)
        binding.addprofile.setOnClickListener(openAdd)
        binding.addProfile.setOnClickListener(openAdd)

        show(ProfileListManager.getUserProfiles(requireContext()))
        profileFlowViewModel.userProfileData.observe(viewLifecycleOwner) { show(it) }
        profileFlowViewModel.error.observe(viewLifecycleOwner) { message ->
            binding.loader.visibility = View.GONE
            binding.errorTxt.visibility = if (message.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.errorTxt.text = message.orEmpty()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.loader.visibility = View.VISIBLE
        profileFlowViewModel.getUserProfile("1", requireContext())
    }

    private fun show(list: List<NewProfileListModel>) {
        binding.loader.visibility = View.GONE
        profiles.clear()
        profiles.addAll(list)
        adapter.filter(binding.search.text.toString())
        showEmptyState()
    }

    private fun showEmptyState() {
        val empty = adapter.itemCount == 0
        binding.noDataFound.visibility = if (empty) View.VISIBLE else View.GONE
        binding.noDataFoundImg.visibility = if (empty) View.VISIBLE else View.GONE
        binding.noDataFound.text = getString(R.string.no_profile_found)
    }

    override fun onItemClick(profile: NewProfileListModel) {
        requireContext().getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE).edit()
            .putInt("selected_profile_id", profile.id).apply()
        Toast.makeText(requireContext(), profile.name, Toast.LENGTH_SHORT).show()
    }

    override fun onEditProfile(profileId: Int) {
        startActivity(Intent(requireContext(), NewAddProfile::class.java).putExtra("PROFILE_ID", profileId))
    }

    override fun onDeleteProfile(profileId: Int) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.are_you_sure_you_want_to_delete_this_profile)
            .setPositiveButton(R.string.delete) { _, _ -> delete(profileId) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun delete(profileId: Int) {
        binding.loader.visibility = View.VISIBLE
        RetroApiClient.createService(RetrofitApiInterface::class.java).deleteProfiles(profileId.toString())
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (!isAdded) return
                    if (response.isSuccessful) {
                        profileFlowViewModel.getUserProfile("1", requireContext())
                    } else {
                        binding.loader.visibility = View.GONE
                        Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if (!isAdded) return
                    binding.loader.visibility = View.GONE
                    Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            })
    }
}
