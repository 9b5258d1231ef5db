/*
 * Presents four mutually exclusive line range options (none, 50, 100, 200) as checkboxes and
 * reports the chosen one to the parent fragment as a string. The parent must implement
 * OnLineRangeSelectedListener, which onAttach enforces; the starting choice is read from the
 * arguments in onCreate and applied once the view exists. Checkbox toggles and row clicks both go
 * through setChecked, which keeps a single box checked and then calls notifyParentAboutSelection,
 * so the parent hears about each change, including the initial one.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentLineRangePlanetBinding
import com.sellara.valmevo.utils.ThemePreference

class LineRangeFragment : Fragment() {

    private var _binding: FragmentLineRangePlanetBinding? = null
    private val binding get() = _binding!!
    /**
     * Filled in onViewCreated; setChecked and setInitialSelection must not run before that.
     */
    private lateinit var  allCheckboxes:List<CheckBox>

    // ðŸ”¥ Listener Interface for Parent Fragment Communication
    interface OnLineRangeSelectedListener {
        // Receives one of "NONE", "50", "100" or "200".
        fun onLineRangeSelected(selectedRange: String)
    }

    /**
     * Set in onAttach and cleared in onDetach, so notifications after detach are skipped.
     */
    private var listener: OnLineRangeSelectedListener? = null

    // ðŸ”¥ newInstance with initial range
    companion object {
        private const val ARG_INITIAL_LINE_RANGE = "initial_line_range"

        fun newInstance(initialLineRange: String?): LineRangeFragment {
            val fragment = LineRangeFragment()
            val args = Bundle()
            args.putString(ARG_INITIAL_LINE_RANGE, initialLineRange)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null when the argument is missing; setInitialSelection treats null and any unknown
     * value as None.
     */
    private var initialLineRange: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the parent fragment is checked, not the activity, so hosting this fragment directly
        // in an activity throws here.
        if (parentFragment is OnLineRangeSelectedListener) {
            listener = parentFragment as OnLineRangeSelectedListener
        } else {
            throw RuntimeException("$parentFragment must implement OnLineRangeSelectedListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString(ARG_INITIAL_LINE_RANGE)?.let {
            initialLineRange = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLineRangePlanetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply light theme if enabled
        applyTheme()

        // Every option checkbox must be in this list, or setChecked cannot uncheck it when another
        // is chosen.
        allCheckboxes = listOf(binding.checkNone, binding.check50Miles, binding.check100Miles, binding.check200Miles)

        // ðŸ”¥ Manual Radio Button Logic - ensures only one is checked
        val checkListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Only check events are handled; tapping the checked box to uncheck it fires
                // nothing here, so the parent keeps its last reported range.
                setChecked(buttonView as CheckBox)
            }
        }

        // Set listeners for all checkboxes
        allCheckboxes.forEach { checkBox ->
            checkBox.setOnCheckedChangeListener(checkListener)
        }

        // ðŸ”¥ Clicking a row selects its checkbox
        binding.layoutNone.setOnClickListener { setChecked(binding.checkNone) }
        // Setting an unchecked box to true inside setChecked also fires the listener above, which
        // runs setChecked again, so a row click notifies the parent twice with the same value.
        binding.layout50Miles.setOnClickListener { setChecked(binding.check50Miles) }
        binding.layout100Miles.setOnClickListener { setChecked(binding.check100Miles) }
        binding.layout200Miles.setOnClickListener { setChecked(binding.check200Miles) }

        // Runs after the listeners are attached, so checking the initial box reaches the parent
        // through the listener as well as through the explicit notify at the end.
        setInitialSelection()
    }

    private fun applyTheme() {
        if (ThemePreference.isLightTheme(requireContext())) {
            val bgColor = ContextCompat.getColor(requireContext(), R.color.settings_light_background)
            val textPrimary = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
            val borderColor = ContextCompat.getColor(requireContext(), R.color.settings_light_border)
            
            // Root and main containers
            binding.root.setBackgroundColor(bgColor)
            binding.titleTextView.setTextColor(textPrimary)
            binding.optionsLayout.setBackgroundColor(bgColor)
            
            // RadioButton backgrounds - use light theme drawable
            binding.checkNone.setButtonDrawable(R.drawable.custom_radio_button_light)
            binding.check50Miles.setButtonDrawable(R.drawable.custom_radio_button_light)
            binding.check100Miles.setButtonDrawable(R.drawable.custom_radio_button_light)
            binding.check200Miles.setButtonDrawable(R.drawable.custom_radio_button_light)
            
            // Update TextViews one level down and dividers in options layout
            for (i in 0 until binding.optionsLayout.childCount) {
                val child = binding.optionsLayout.getChildAt(i)
                if (child is ViewGroup) {
                    for (j in 0 until child.childCount) {
                        val grandChild = child.getChildAt(j)
                        if (grandChild is TextView) {
                            grandChild.setTextColor(textPrimary)
                        }
                    }
                } else {
                    // Divider views (height up to 1dp)
                    if (child.layoutParams.height <= dpToPx(1)) {
                        child.setBackgroundColor(borderColor)
                    }
                }
            }
        }
    }
    
    /**
     * Converts dp to pixels
     */
    private fun dpToPx(dp: Int): Int {
        // At density 2.75, 1dp gives 2 pixels, because toInt truncates.
        return (dp * resources.displayMetrics.density).toInt()
    }

    // ðŸ”¥ Set Checked for Manual Radio Button Logic
    private fun setChecked(selectedCheckBox: CheckBox) {
        // Each box is checked only if it is the selected one; unchecking the others fires their
        // listeners with false, which do nothing.
        allCheckboxes.forEach { it.isChecked = (it == selectedCheckBox) }
        notifyParentAboutSelection()
    }

    private fun setInitialSelection() {
        // ðŸ”¥ Uncheck all first
        allCheckboxes.forEach { it.isChecked = false }

        // ðŸ”¥ Check the correct one based on initialRange
        when (initialLineRange) {
            "50" -> binding.check50Miles.isChecked = true
            "100" -> binding.check100Miles.isChecked = true
            "200" -> binding.check200Miles.isChecked = true
            else -> binding.checkNone.isChecked = true
        }

        // ðŸ”¥ After selecting, notify parent
        notifyParentAboutSelection()
    }

    private fun notifyParentAboutSelection() {
        // Boxes are tested in a fixed order, so if several were checked the first one wins; with
        // none checked the result is "NONE".
        val selectedRange = when {
            binding.checkNone?.isChecked == true -> "NONE"
            binding.check50Miles?.isChecked == true -> "50"
            binding.check100Miles?.isChecked == true -> "100"
            binding.check200Miles?.isChecked == true -> "200"
            else -> "NONE"
        }

        // Send selected range to parent
        listener?.onLineRangeSelected(selectedRange)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener keeps this fragment from calling a parent it is no longer attached
        // to.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view can be destroyed while the fragment lives on, so the binding is released here.
        _binding = null
    }
}
