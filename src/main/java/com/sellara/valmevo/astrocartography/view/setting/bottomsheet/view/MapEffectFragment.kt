/*
 * Shows a map-effect picker whose five checkboxes are kept mutually exclusive like radio buttons,
 * and reports the chosen effect name ("BLACK_AND_WHITE", "SEPIA", "BLUE", "INVERTED" or "DEFAULT")
 * to the parent fragment, which must implement OnMapEffectSelectedListener. newInstance stores the
 * starting name in the arguments, and onCreate reads it. onViewCreated applies the light theme,
 * wires listeners to the checkboxes and their row layouts, and then checks the matching box. Every
 * change flows through setChecked, which clears the other boxes, and notifyParentAboutSelection
 * then turns the box states back into a name.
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
import com.sellara.valmevo.databinding.FragmentMapEffectBinding
import com.sellara.valmevo.utils.ThemePreference

class MapEffectFragment : Fragment() {

    /**
     * Callback the parent fragment implements; it receives one of the five effect names.
     */
    interface OnMapEffectSelectedListener {
        fun onMapEffectSelected(selectedEffect: String)
    }

    private var listener: OnMapEffectSelectedListener? = null
    private var initialMapEffect: String? = null

    private var _binding: FragmentMapEffectBinding? = null
    /**
     * Throws when accessed outside the view's lifetime, because _binding is set in onCreateView
     * and cleared in onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var allCheckboxes: List<CheckBox>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the parent fragment can serve as listener, so this fragment must be hosted as a
        // child fragment; otherwise attaching throws.
        if (parentFragment is OnMapEffectSelectedListener) {
            listener = parentFragment as OnMapEffectSelectedListener
        } else {
            throw RuntimeException("$parentFragment must implement OnMapEffectSelectedListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            initialMapEffect = it.getString(ARG_INITIAL_MAP_EFFECT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMapEffectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTheme()

        allCheckboxes = listOf(
            binding.blackWhiteCheck, binding.sephiaCheck, binding.checkBlue,
            binding.checkInverted, binding.checkDefault
        )

        // Unchecked events are ignored, so the other boxes that setChecked clears do not start
        // selections of their own.
        val radioButtonChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    setChecked(buttonView as CheckBox)
                }
            }

        allCheckboxes.forEach {
            it.setOnCheckedChangeListener(radioButtonChangeListener)
        }

        // A tap anywhere on a row selects that row's checkbox, so the whole row acts as the touch
        // target.
        binding.blackWhite.setOnClickListener { setChecked(binding.blackWhiteCheck) }
        binding.sephia.setOnClickListener { setChecked(binding.sephiaCheck) }
        binding.llBlue.setOnClickListener { setChecked(binding.checkBlue) }
        binding.llInverted.setOnClickListener { setChecked(binding.checkInverted) }
        binding.llDefault.setOnClickListener { setChecked(binding.checkDefault) }

        // Called last, after the listeners exist, so checking the starting box also fires the
        // change listener.
        setInitialSelection()
    }

    private fun applyTheme() {
        val context = requireContext()
        // Recoloring happens only in the light theme; otherwise the layout's own colors are kept.
        if (ThemePreference.isLightTheme(context)) {
            val backgroundColor = ContextCompat.getColor(requireContext(), R.color.settings_light_background)
            val textColor = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
            val borderColor = ContextCompat.getColor(requireContext(), R.color.settings_light_border)
            
            binding.root.setBackgroundColor(backgroundColor)
            binding.titleTextView.setTextColor(textColor)
            binding.optionsLayout.setBackgroundColor(backgroundColor)
            
            // Apply light text color to specific text elements
            binding.blueTxt.setTextColor(textColor)
            
            // Apply light theme to radio buttons
            binding.blackWhiteCheck.setButtonDrawable(R.drawable.custom_radio_button_light)
            binding.sephiaCheck.setButtonDrawable(R.drawable.custom_radio_button_light)
            binding.checkBlue.setButtonDrawable(R.drawable.custom_radio_button_light)
            binding.checkInverted.setButtonDrawable(R.drawable.custom_radio_button_light)
            binding.checkDefault.setButtonDrawable(R.drawable.custom_radio_button_light)
            
            // Recolor option texts and separators
            for (i in 0 until binding.optionsLayout.childCount) {
                val child = binding.optionsLayout.getChildAt(i)
                // Children that are containers get their direct TextView children recolored, and
                // other children no taller than 1dp count as separator lines.
                if (child is ViewGroup) {
                    // Update text in containers
                    for (j in 0 until child.childCount) {
                        (child.getChildAt(j) as? TextView)?.setTextColor(textColor)
                    }
                } else if (child.layoutParams.height <= dpToPx(1)) {
                    // This is likely a separator/line
                    child.setBackgroundColor(borderColor)
                }
            }
        }
    }
    
    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // Truncates toward zero: 1dp at density 2.75 gives 2px.
        return (dp * density).toInt()
    }

    private fun setChecked(selectedCheckBox: CheckBox) {
        // Checking a box that was not yet checked fires the change listener, which calls
        // setChecked again before this call finishes, so the parent is notified twice for one
        // selection.
        allCheckboxes.forEach { it.isChecked = (it == selectedCheckBox) }
        notifyParentAboutSelection()
    }

    private fun setInitialSelection() {
        allCheckboxes.forEach { it.isChecked = false }
        // Matching is exact and case-sensitive, so null, "sepia" or any unlisted name selects the
        // default box.
        when (initialMapEffect) {
            "DEFAULT" -> binding.checkDefault.isChecked = true
            "BLUE" -> binding.checkBlue.isChecked = true
            "SEPIA" -> binding.sephiaCheck.isChecked = true
            "BLACK_AND_WHITE" -> binding.blackWhiteCheck.isChecked = true
            "INVERTED" -> binding.checkInverted.isChecked = true
            else -> binding.checkDefault.isChecked = true
        }
        // The change listener has already reported the starting box, so this call makes the parent
        // receive the initial effect a second time.
        notifyParentAboutSelection()
    }

    private fun notifyParentAboutSelection() {
        // The first checked box in this order decides the name; the default branch and the else
        // branch both give "DEFAULT", so having no box checked also reports "DEFAULT".
        val selectedEffect = when {
            binding.blackWhiteCheck.isChecked -> "BLACK_AND_WHITE"
            binding.sephiaCheck.isChecked -> "SEPIA"
            binding.checkBlue.isChecked -> "BLUE"
            binding.checkInverted.isChecked -> "INVERTED"
            binding.checkDefault.isChecked -> "DEFAULT"
            else -> "DEFAULT"
        }
        listener?.onMapEffectSelected(selectedEffect)
    }

    override fun onDetach() {
        super.onDetach()
        // Released so the fragment no longer refers to its parent after detaching.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not keep the destroyed view alive.
        _binding = null
    }

    companion object {
        private const val ARG_INITIAL_MAP_EFFECT = "initial_map_effect"

        /**
         * The starting effect, which may be null, is kept in the arguments and so survives
         * re-creation of the fragment by the system.
         */
        fun newInstance(initialMapEffect: String?): MapEffectFragment {
            val fragment = MapEffectFragment()
            val args = Bundle()
            args.putString(ARG_INITIAL_MAP_EFFECT, initialMapEffect)
            fragment.arguments = args
            return fragment
        }
    }
}
