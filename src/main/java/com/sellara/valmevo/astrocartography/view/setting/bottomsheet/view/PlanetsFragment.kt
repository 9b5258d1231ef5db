/*
 * Shows a panel of on/off switches, one per planet line plus a master "all lines" switch, and
 * reports the resource ids of the checked switches to the parent fragment. The starting checked
 * set comes from string keys passed through newInstance. Each user toggle recolours that switch's
 * track, then either copies the master state to every planet switch or re-syncs the master from
 * the planets, and then notifies the parent. The flag isUpdatingProgrammatically is raised around
 * every programmatic isChecked change so those changes do not re-enter the toggle handler. In the
 * light theme, backgrounds and text colours are repainted by walking the view tree.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentPlanetBinding
import com.sellara.valmevo.utils.ThemePreference

class PlanetsFragment : Fragment() {

    private var _binding: FragmentPlanetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    // Implemented by the parent fragment to receive the ids of the checked switches.
    interface OnPlanetSwitchChangeListener {
        /**
         * The list holds view resource ids, not planet keys, and includes the master switch's id
         * when it is checked.
         */
        fun onPlanetSwitchesChanged(checkedSwitchIds: List<Int>)
    }

    private var listener: OnPlanetSwitchChangeListener? = null
    /**
     * Every method that sets isChecked in code raises this flag first and lowers it afterwards;
     * while it is true, the toggle listener returns immediately.
     */
    private var isUpdatingProgrammatically = false
    /**
     * Rebuilt in onViewCreated with the master switch first; this order is the order of ids sent
     * to the parent.
     */
    private val allSwitches = mutableListOf<SwitchCompat>()
    /**
     * The filter runs on every read, so it always reflects the current contents of allSwitches.
     */
    private val planetSwitches get() = allSwitches.filter { it.id != R.id.switch_all_lines }
    /**
     * Keys such as "SUN" are matched against the map in setInitialSwitchStates; any key not in
     * that map is silently ignored.
     */
    private var initialSelectedPlanets: List<String> = emptyList()

    private val UNCHECKED_TRACK_COLOR = Color.parseColor("#78788052")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a parent fragment, not the activity; attaching directly under an
        // activity throws here.
        if (parentFragment is OnPlanetSwitchChangeListener) {
            listener = parentFragment as OnPlanetSwitchChangeListener
        } else {
            throw RuntimeException("$parentFragment must implement OnPlanetSwitchChangeListener")
        }
    }

    companion object {
        private const val ARG_SELECTED_PLANETS = "selected_planets"
        /**
         * The list is stored in the arguments Bundle, so it is restored when the fragment is
         * recreated.
         */
        fun newInstance(selectedPlanets: ArrayList<String>): PlanetsFragment {
            val fragment = PlanetsFragment()
            val args = Bundle()
            args.putStringArrayList(ARG_SELECTED_PLANETS, selectedPlanets)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A Bundle without the key gives an empty list, which later means "nothing selected".
            initialSelectedPlanets = it.getStringArrayList(ARG_SELECTED_PLANETS) ?: emptyList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlanetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTheme()

        // The fragment instance can outlive its view, so the list is cleared to drop switches from
        // an earlier binding before the new ones are added.
        allSwitches.clear()
        allSwitches.addAll(listOf(
            binding.switchAllLines,
            binding.switchSun, binding.switchMoon, binding.switchMars,
            binding.switchMercury, binding.switchVenus, binding.switchJupiter,
            binding.switchSaturn, binding.switchUranus, binding.switchNeptune,
            binding.switchPluto, binding.switchNodes
        ))

        // Runs before the listeners are attached and also raises the guard flag, so setting the
        // starting state never goes through the toggle handler.
        setInitialSwitchStates()
        val TAG = "PlanetSwitch" // tag for logs

        for (switch in allSwitches) {
            switch.setOnCheckedChangeListener { _, isChecked ->
                if (isUpdatingProgrammatically) return@setOnCheckedChangeListener

                val switchId = switch.id
                // Read only for the log line; user and code changes are told apart by the flag,
                // not by this value.
                val isPressed = switch.isPressed

                Log.d(TAG, "---\nListener fired for id=${resources.getResourceEntryName(switchId)} checked=$isChecked pressed=$isPressed")

                // Each planet has its own "on" colour, and every switch shares one "off" colour.
                val originalTint = getOriginalTrackTint(switchId)
                switch.trackTintList = if (isChecked) {
                    ColorStateList.valueOf(originalTint)
                } else {
                    ColorStateList.valueOf(UNCHECKED_TRACK_COLOR)
                }

                if (switchId == R.id.switch_all_lines) {
                    handleAllLinesSwitch(isChecked)
                } else {
                    handleIndividualPlanetSwitch(switchId, isChecked)
                }
                // The parent gets the full checked list after every user toggle, not just the id
                // that changed.
                notifyParentAboutSwitchState()
                logAllState("FINAL state after notify")
            }
        }
    }

    private fun applyTheme() {
        val context = requireContext()
        val isLight = ThemePreference.isLightTheme(context)

        // In the dark theme the layout keeps its XML colours.
        if (!isLight) return

        val backgroundColor = ContextCompat.getColor(requireContext(), R.color.settings_light_background)
        val textPrimaryColor = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
        val textSecondaryColor = ContextCompat.getColor(requireContext(), R.color.settings_light_text_secondary)
        val borderColor = ContextCompat.getColor(requireContext(), R.color.settings_light_border)

        // Set background color for the root view
        binding.root.setBackgroundColor(backgroundColor)

        // Apply background to all container/layout views
        applyContainerBackground(binding.root, backgroundColor)

        // Apply text colors and dividers
        applyTextAndDividerTheme(binding.root, textPrimaryColor, textSecondaryColor, borderColor, backgroundColor)
    }

    private fun applyContainerBackground(view: View, backgroundColor: Int) {
        // CardViews are skipped and not descended into, so everything inside a card keeps its own
        // background.
        when (view) {
            is CardView -> {
                // CardViews and their children keep their own backgrounds
            }
            is ViewGroup -> {
                // Apply background to ViewGroups (layouts)
                if (view !is SwitchCompat) {
                    view.setBackgroundColor(backgroundColor)
                }

                // Recursively apply to all children
                for (i in 0 until view.childCount) {
                    applyContainerBackground(view.getChildAt(i), backgroundColor)
                }
            }
        }
    }

    private fun applyTextAndDividerTheme(
        view: View,
        textPrimaryColor: Int,
        textSecondaryColor: Int,
        borderColor: Int,
        backgroundColor: Int
    ) {
        when (view) {
            is TextView -> {
                // Determine if it's a label or content based on text size
                val isContentText = view.textSize / resources.displayMetrics.scaledDensity <= 14.5f
                view.setTextColor(if (isContentText) textSecondaryColor else textPrimaryColor)
            }
            is ViewGroup -> {
                // Apply background color to view groups with a height of at most 1dp
                if ((view.layoutParams?.height ?: 0) in 0..dpToPx(1)) {
                    view.setBackgroundColor(backgroundColor)
                }

                // Recursively apply to all children
                for (i in 0 until view.childCount) {
                    applyTextAndDividerTheme(view.getChildAt(i), textPrimaryColor, textSecondaryColor, borderColor, backgroundColor)
                }
            }
            else -> {
                // Apply divider color to other views that look like dividers
                if ((view.layoutParams?.height ?: 0) in 0..dpToPx(1)) {
                    // Views that are neither text nor groups and are at most 1dp tall are treated
                    // as dividers and get the border colour.
                    view.setBackgroundColor(borderColor)
                }
            }
        }
    }

    private fun dpToPx(dp: Int): Int {
        // The result is truncated, not rounded: at density 2.75, 1dp gives 2 px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    private fun handleAllLinesSwitch(isChecked: Boolean) {
        Log.d("PlanetSwitch", ">> ALL_LINES branch. About to ${if (isChecked) "CHECK" else "UNCHECK"} all planets:")
        isUpdatingProgrammatically = true
        // Each planet switch is set to the master's new state and tinted to match; the guard flag
        // stops each change from calling back into the toggle handler.
        planetSwitches.forEach {
            Log.d("PlanetSwitch", "    BEFORE set: ${resources.getResourceEntryName(it.id)} isChecked=${it.isChecked}")
            it.isChecked = isChecked
            val originalTint = getOriginalTrackTint(it.id)
            it.trackTintList = if (isChecked) {
                ColorStateList.valueOf(originalTint)
            } else {
                ColorStateList.valueOf(UNCHECKED_TRACK_COLOR)
            }
            Log.d("PlanetSwitch", "    AFTER  set: ${resources.getResourceEntryName(it.id)} isChecked=${it.isChecked}")
        }
        isUpdatingProgrammatically = false
        Log.d("PlanetSwitch", "<< ALL_LINES branch complete")
    }

    private fun handleIndividualPlanetSwitch(switchId: Int, isChecked: Boolean) {
        Log.d("PlanetSwitch", ">> INDIVIDUAL branch for id=${resources.getResourceEntryName(switchId)}")
        logAllState("BEFORE processing individual switch")

        // Whether all other planets were already checked before this change
        val wereAllPlanetsChecked = planetSwitches.all { it.id == switchId || it.isChecked }
        Log.d("PlanetSwitch", "Were all planets checked before: $wereAllPlanetsChecked")
        Log.d("PlanetSwitch", "Switch all lines is currently: ${binding.switchAllLines.isChecked}")
        Log.d("PlanetSwitch", "Individual switch is now: $isChecked")

        // Here only the master is turned off and the remaining planets stay checked; turning one
        // planet off does not clear the others.
        if (wereAllPlanetsChecked && binding.switchAllLines.isChecked && !isChecked) {
            Log.d("PlanetSwitch", "Case: Unchecking one planet when all were checked - only unchecking all_lines switch")
            isUpdatingProgrammatically = true
            binding.switchAllLines.isChecked = false
            binding.switchAllLines.trackTintList = ColorStateList.valueOf(UNCHECKED_TRACK_COLOR)
            isUpdatingProgrammatically = false
        } else {
            // Otherwise the master is derived from the planets: checking the last unchecked planet
            // turns the master on.
            updateAllLinesSwitchState()
        }
        logAllState("AFTER processing individual switch")
    }

    private fun updateAllLinesSwitchState() {
        val allPlanetsOn = planetSwitches.all { it.isChecked }
        Log.d("PlanetSwitch", "    updateAllLines: allChecked=$allPlanetsOn, switchAll currently=${binding.switchAllLines.isChecked}")
        // The master is only written and retinted when it disagrees with the planets, so the guard
        // flag is set only when needed.
        if (binding.switchAllLines.isChecked != allPlanetsOn) {
            isUpdatingProgrammatically = true
            binding.switchAllLines.isChecked = allPlanetsOn
            val originalTint = getOriginalTrackTint(binding.switchAllLines.id)
            binding.switchAllLines.trackTintList = if (allPlanetsOn) {
                ColorStateList.valueOf(originalTint)
            } else {
                ColorStateList.valueOf(UNCHECKED_TRACK_COLOR)
            }
            isUpdatingProgrammatically = false
            Log.d("PlanetSwitch", "    -> switchAllLines changed to $allPlanetsOn")
        }
    }

    // Logs the checked state of every switch
    private fun logAllState(prefix: String) {
        val sb = StringBuilder(prefix + ":\n")
        allSwitches.forEach {
            sb.append("  id=${resources.getResourceEntryName(it.id)} checked=${it.isChecked}\n")
        }
        Log.d("PlanetSwitch", sb.toString())
    }

    private fun setInitialSwitchStates() {
        // The flag is raised for the whole method, so updateAllLinesSwitchState's own raise and
        // lower sit inside it. After that nested call the flag is already false, but no listener
        // is attached yet during setup.
        isUpdatingProgrammatically = true

        // Start by unchecking and setting to "off" color all switches
        allSwitches.forEach {
            it.isChecked = false
            it.trackTintList = ColorStateList.valueOf(UNCHECKED_TRACK_COLOR)
        }

        // With no selection, every switch is off but shows its own "on" colour instead of the
        // shared "off" tint used elsewhere.
        if (initialSelectedPlanets.isEmpty()) {
            // If no planets selected, keep all unchecked but with their original colors
            allSwitches.forEach {
                it.isChecked = false
                it.trackTintList = ColorStateList.valueOf(getOriginalTrackTint(it.id))
            }
        } else {
            // Otherwise, set states based on the selected planets
            val switchMap = mapOf(
                "ALL_LINES" to binding.switchAllLines, "SUN" to binding.switchSun,
                "MOON" to binding.switchMoon, "MARS" to binding.switchMars,
                "MERCURY" to binding.switchMercury, "VENUS" to binding.switchVenus,
                "JUPITER" to binding.switchJupiter, "SATURN" to binding.switchSaturn,
                "URANUS" to binding.switchUranus, "NEPTUNE" to binding.switchNeptune,
                "PLUTO" to binding.switchPluto, "NODE" to binding.switchNodes
            )

            // Duplicate keys just set the same switch twice. A key list of ["ALL_LINES", "SUN"]
            // first checks the master, then the re-sync below finds planets still off and unchecks
            // it again with the "off" tint.
            initialSelectedPlanets.forEach { planetKey ->
                switchMap[planetKey]?.let {
                    it.isChecked = true
                    it.trackTintList = ColorStateList.valueOf(getOriginalTrackTint(it.id))
                }
            }
            // After setting individuals, ensure All Lines is correct
            updateAllLinesSwitchState()
        }

        isUpdatingProgrammatically = false
        // The parent is notified every time the view is created, including when nothing is
        // selected and the list is empty.
        notifyParentAboutSwitchState()
    }

    /**
     * Mars and Venus share the red colour. Ids not listed give 0, which as a colour int is fully
     * transparent.
     */
    private fun getOriginalTrackTint(switchId: Int): Int {
        return when (switchId) {
            R.id.switch_all_lines -> ContextCompat.getColor(requireContext(), R.color.green_track_tint)
            R.id.switch_sun -> ContextCompat.getColor(requireContext(), R.color.orange_track_tint)
            R.id.switch_moon -> ContextCompat.getColor(requireContext(), R.color.light_gray_track_tint)
            R.id.switch_mars, R.id.switch_venus -> ContextCompat.getColor(requireContext(), R.color.red_track_tint)
            R.id.switch_mercury -> ContextCompat.getColor(requireContext(), R.color.dark_green_track_tint)
            R.id.switch_jupiter -> ContextCompat.getColor(requireContext(), R.color.yellow_track_tint)
            R.id.switch_saturn -> ContextCompat.getColor(requireContext(), R.color.blue_track_tint)
            R.id.switch_uranus -> ContextCompat.getColor(requireContext(), R.color.cyan_track_tint)
            R.id.switch_neptune -> ContextCompat.getColor(requireContext(), R.color.indigo_track_tint)
            R.id.switch_pluto -> ContextCompat.getColor(requireContext(), R.color.purple_track_tint)
            R.id.switch_nodes -> ContextCompat.getColor(requireContext(), R.color.gray_track_tint)
            else -> 0
        }
    }

    private fun notifyParentAboutSwitchState() {
        // The filter runs over allSwitches, so ids keep the master-first order from onViewCreated.
        val checkedIds = allSwitches.filter { it.isChecked }.map { it.id }
        listener?.onPlanetSwitchesChanged(checkedIds)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference to the parent so no callback reaches it after detaching.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding, while allSwitches still holds the old switches until the next
        // onViewCreated clears the list.
        _binding = null
    }
}
