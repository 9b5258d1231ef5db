/*
 * Shows the stored profiles in a searchable bottom sheet and passes the chosen one back to
 * whatever opened it. newInstance stores two options in the arguments bundle, and the
 * persistGlobalSelection and heightFraction getters read them back, so the options survive
 * recreation. onViewCreated themes the views, loads profiles from ProfileListManager into a list
 * shared with the adapter, and wires up search and the add-profile buttons. onStart then sizes and
 * expands the sheet. A tap reaches onItemClick, which can save the id, notifies the listener,
 * dismisses the sheet and clears a pending "TAB" preference.
 */
package com.sellara.valmevo.newDashBoard.profiles

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentProfileListBottomSheetBinding
import com.sellara.valmevo.utils.ThemePreference

/**
 * Bottom sheet that lists the user's profiles with a search field; selecting a profile
 * notifies the [ProfileClickListener]. Deleting and editing are not offered here.
 */
class ProfileListBottomSheetFragment : BottomSheetDialogFragment(), NewProfileListAdapter.ProfileActionListener {

    companion object {
        private const val ARG_PERSIST_GLOBAL_SELECTION = "arg_persist_global_selection"
        private const val ARG_HEIGHT_FRACTION = "arg_height_fraction"

        /**
         * heightFraction is clamped to 0.5..1, so 0.3 is stored as 0.5 and 1.4 as 1; onStart gives
         * a stored 1 the full height.
         */
        fun newInstance(persistGlobalSelection: Boolean = true, heightFraction: Float = 1f): ProfileListBottomSheetFragment {
            return ProfileListBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_PERSIST_GLOBAL_SELECTION, persistGlobalSelection)
                    putFloat(ARG_HEIGHT_FRACTION, heightFraction.coerceIn(0.5f, 1f))
                }
            }
        }
    }

    private lateinit var binding: FragmentProfileListBottomSheetBinding

    private val viewModel: ProfileFlowViewModel by viewModels()

    /**
     * This list is handed to the adapter in onViewCreated. updateProfileList refills this same
     * instance and then calls notifyDataSetChanged, so the field is never reassigned.
     */
    private val allUserProfiles = mutableListOf<NewProfileListModel>()

    private lateinit var adapter: NewProfileListAdapter

    private lateinit var sharedPreferencesApp: SharedPreferences

    /**
     * Falls back to true when there are no arguments, for example when the fragment is built with
     * its constructor instead of newInstance.
     */
    private val persistGlobalSelection: Boolean
        get() = arguments?.getBoolean(ARG_PERSIST_GLOBAL_SELECTION, true) ?: true

    private val heightFraction: Float
        get() = arguments?.getFloat(ARG_HEIGHT_FRACTION, 1f) ?: 1f

    /**
     * The JvmName on the setter is needed because the generated setter would otherwise have the
     * same JVM signature as setProfileClickListener below; nullability is not part of that
     * signature.
     */
    @set:JvmName("assignProfileClickListener")
    var profileClickListener: ProfileClickListener? = null

    /** The screens that open this sheet hand themselves in here (or assign profileClickListener). */
    fun setProfileClickListener(listener: ProfileClickListener) {
        profileClickListener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps a listener that was assigned before attach; only when none was set does it look
        // one up from the parent fragment or the host context.
        profileClickListener = profileClickListener ?: resolveProfileClickListener(context)
    }

    override fun onDetach() {
        // Cleared on detach so the sheet keeps no reference to its host; onAttach resolves it
        // again on the next attach.
        profileClickListener = null
        super.onDetach()
    }

    // Parent fragment takes precedence over the hosting context
    private fun resolveProfileClickListener(context: Context = requireContext()): ProfileClickListener? {
        return (parentFragment as? ProfileClickListener)
            ?: (context as? ProfileClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProfileListBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyCurrentTheme()

        sharedPreferencesApp = requireContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)

        allUserProfiles.addAll(ProfileListManager.getUserProfiles(requireContext()).toMutableList())
        // The adapter gets the shared list and this fragment as its ProfileActionListener, so
        // clicks come back through onItemClick.
        adapter = NewProfileListAdapter(allUserProfiles, this, tenKundliOnly = false, inputMatchOnly = false, synastryOnly = false, profileListOnly = true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The empty message depends on the adapter's item count read right after filter. A
                // query that matches nothing shows no_profile_found, and any match hides it again.
                adapter.filter(s.toString())
                if (adapter.itemCount == 0) {
                    binding.noProfileTxt.visibility = View.VISIBLE
                    binding.noProfileTxt.text = getString(R.string.no_profile_found)
                } else {
                    binding.noProfileTxt.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        // Clears the list and loads it again from ProfileListManager. This also sets the
        // empty-state text when there are no profiles at all.
        updateProfileList(ProfileListManager.getUserProfiles(requireContext()))

        // Both this button and the empty-state text open NewAddProfile and close the sheet, so the
        // "no profile" message also works as an add link.
        binding.addprofile.setOnClickListener {
            val intent = Intent(activity, NewAddProfile::class.java)
            startActivity(intent)
            dismiss()
        }

        binding.noProfileTxt.setOnClickListener {
            val intent = Intent(activity, NewAddProfile::class.java)
            startActivity(intent)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { sheetDialog ->
            sheetDialog.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheet ->
                bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
                    // Example: a fraction of 0.75 on a screen 2000 px tall gives a height of 1500
                    // px. A fraction of 1 uses MATCH_PARENT instead of a pixel count.
                    height = if (heightFraction >= 1f) {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        (resources.displayMetrics.heightPixels * heightFraction).toInt()
                    }
                }
                bottomSheet.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.purple_bg))
                // Starting expanded with skipCollapsed means a downward drag dismisses the sheet
                // instead of leaving it at a peek height.
                BottomSheetBehavior.from(bottomSheet).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                    isFitToContents = true
                }
            }
        }
    }

    /**
     * Runs only from onViewCreated, so the light or dark colours are chosen once, when the view is
     * built.
     */
    private fun applyCurrentTheme() {
        val isLight = ThemePreference.isLightTheme(requireContext())
        val shellBg = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_background else R.color.purple_bg)
        val surface = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_surface else R.color.light_transparent)
        val primaryText = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_text_primary else R.color.white)
        val hintText = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_hint else R.color.quantum_grey400)
        val iconTint = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_icon else R.color.white)

        binding.linearBackground.setBackgroundColor(shellBg)
        binding.search.backgroundTintList = ColorStateList.valueOf(surface)
        binding.search.setTextColor(primaryText)
        binding.search.setHintTextColor(hintText)
        binding.search.compoundDrawableTintList = ColorStateList.valueOf(hintText)
        binding.addprofile.backgroundTintList = ColorStateList.valueOf(surface)
        binding.noProfileTxt.setTextColor(primaryText)
    }

    override fun onItemClick(profile: NewProfileListModel) {
        // The id is written to SELECTED_PROFILE_SF under selected_profile_id only when persisting
        // is on. Otherwise the choice reaches only the listener.
        if (persistGlobalSelection) {
            val sharedPref = requireContext().getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
            sharedPref.edit().putInt("selected_profile_id", profile.id).apply()
        }

        (profileClickListener ?: resolveProfileClickListener())?.onProfileClicked(profile)
            ?: Log.w("ProfileListBottomSheet", "Profile selected without ProfileClickListener")
        // Dismissing happens after the listener call, so the listener gets the profile while the
        // sheet is still attached.
        dismiss()

        // Clear a pending tab and flag the current fragment to be skipped
        val tabValue = sharedPreferencesApp.getString("TAB", null)
        // The flags change only when a TAB value is pending; if there is none, both preferences
        // are left untouched.
        if (tabValue != null) {
            sharedPreferencesApp.edit().putString("TAB", null).apply()
            sharedPreferencesApp.edit().putBoolean("CURRENT_FRAG_SKIP", true).apply()
        }
    }

    override fun onDeleteProfile(profileId: Int) {
        // Not offered in this sheet
    }

    override fun onEditProfile(profileId: Int) {
        // Not offered in this sheet
    }

    /**
     * Replaces the contents in place and sets the empty-state view from the full list, not from
     * any search filter.
     */
    private fun updateProfileList(newProfileList: List<NewProfileListModel>) {
        allUserProfiles.clear()
        allUserProfiles.addAll(newProfileList)
        adapter.notifyDataSetChanged()

        if (allUserProfiles.isEmpty()) {
            binding.noProfileTxt.visibility = View.VISIBLE
            binding.noProfileTxt.text = getString(R.string.no_profile_found)
        }else{
            binding.noProfileTxt.visibility = View.GONE
        }
    }

}
