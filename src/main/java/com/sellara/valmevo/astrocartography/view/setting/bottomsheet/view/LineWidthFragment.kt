/*
 * Shows a line-width picker whose four checkboxes are kept mutually exclusive like radio buttons,
 * and reports the chosen width code ("THIN", "1", "2" or "3") to the parent fragment, which must
 * implement OnLineWidthSelectedListener. newInstance stores the starting code in the arguments and
 * onCreate reads it. onViewCreated themes the view, wires the checkbox and row listeners, and then
 * checks the matching box. Every change goes through setChecked, which clears the other boxes, and
 * notifyParentAboutSelection then derives the code from the box states. The binding is valid only
 * between onCreateView and onDestroyView, and the listener only between onAttach and onDetach.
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
import com.sellara.valmevo.databinding.FragmentLineWidthBinding
import com.sellara.valmevo.utils.ThemePreference

class LineWidthFragment : Fragment() {

    /**
     * Callback the parent fragment implements; it receives one of "THIN", "1", "2" or "3".
     */
    interface OnLineWidthSelectedListener {
        fun onLineWidthSelected(selectedWidth: String)
    }

    private var listener: OnLineWidthSelectedListener? = null
    private var initialLineWidth: String? = null

    private var _binding: FragmentLineWidthBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is non-null only
     * in between.
     */
    private val binding get() = _binding!!
    private lateinit var allCheckboxes: List<CheckBox>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the parent fragment is checked, never the host activity, so this fragment must be
        // added as a child fragment; otherwise attaching throws with a message naming the parent,
        // or "null" when there is none.
        if (parentFragment is OnLineWidthSelectedListener) {
            listener = parentFragment as OnLineWidthSelectedListener
        } else {
            throw RuntimeException("$parentFragment must implement OnLineWidthSelectedListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            initialLineWidth = it.getString(ARG_INITIAL_LINE_WIDTH)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLineWidthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTheme()

        allCheckboxes =
            listOf(binding.checkNone, binding.check50Miles, binding.check2width, binding.check100Miles)
        // Only a box that becomes checked starts a selection, so the unchecking that setChecked
        // does to the other boxes does not trigger further selections.
        val radioButtonChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    setChecked(buttonView as CheckBox)
                }
            }

        allCheckboxes.forEach {
            it.setOnCheckedChangeListener(radioButtonChangeListener)
        }

        binding.layoutNone.setOnClickListener { setChecked(binding.checkNone) }
        binding.layout50Miles.setOnClickListener { setChecked(binding.check50Miles) }
        binding.layout100Miles.setOnClickListener { setChecked(binding.check2width) }
        binding.width2.setOnClickListener { setChecked(binding.check100Miles) }

        // Runs after the change listeners are attached, so checking the initial box here also
        // fires the listener.
        setInitialSelection()
    }

    private fun applyTheme() {
        val context = requireContext()
        // Colors change only for the light theme; in any other theme the layout keeps its own
        // colors.
        if (ThemePreference.isLightTheme(context)) {
            val backgroundColor = ContextCompat.getColor(requireContext(), R.color.settings_light_background)
            val textColor = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
            val borderColor = ContextCompat.getColor(requireContext(), R.color.settings_light_border)
            
            binding.root.setBackgroundColor(backgroundColor)
            binding.titleTextView.setTextColor(textColor)
            binding.optionsLayout.setBackgroundColor(backgroundColor)
            
            // Apply light theme to radio buttons
            binding.checkNone.setButtonDrawable(R.drawable.custom_radio_button_light)
            binding.check50Miles.setButtonDrawable(R.drawable.custom_radio_button_light)
            binding.check2width.setButtonDrawable(R.drawable.custom_radio_button_light)
            binding.check100Miles.setButtonDrawable(R.drawable.custom_radio_button_light)
            
            // Recolor option texts and separators
            for (i in 0 until binding.optionsLayout.childCount) {
                // Direct children that are containers get their TextView children recolored, and
                // other children at most 1dp tall are treated as separators.
                val child = binding.optionsLayout.getChildAt(i)
                if (child is ViewGroup) {
                    // Update text in containers
                    for (j in 0 until child.childCount) {
                        val textView = child.getChildAt(j) as? TextView
                        textView?.setTextColor(textColor)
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
        // Truncates: 1dp at density 2.75 gives 2px, and at density 0.75 gives 0.
        return (dp * density).toInt()
    }

    private fun setChecked(selectedCheckBox: CheckBox) {
        // If the chosen box was not already checked, checking it fires the change listener, which
        // re-enters setChecked; the nested call finds it already checked, so one change notifies
        // the parent twice.
        allCheckboxes.forEach { it.isChecked = (it == selectedCheckBox) }
        notifyParentAboutSelection()
    }

    private fun setInitialSelection() {
        allCheckboxes.forEach { it.isChecked = false }
        // The match is case-sensitive, so null (e.g. from newInstance(null)) or any other value
        // falls back to the "THIN" box.
        when (initialLineWidth) {
            "THIN" -> binding.checkNone.isChecked = true
            "1" -> binding.check50Miles.isChecked = true
            "2" -> binding.check2width.isChecked = true
            "3" -> binding.check100Miles.isChecked = true
            else -> binding.checkNone.isChecked = true
        }
        // Checking the box above already notified the parent through the change listener, so on
        // open the parent receives the initial code twice.
        notifyParentAboutSelection()
    }

    private fun notifyParentAboutSelection() {
        // The first checked box in this order wins, and with no box checked the result is "THIN".
        val selectedWidth = when {
            binding.checkNone.isChecked -> "THIN"
            binding.check50Miles.isChecked -> "1"
            binding.check2width.isChecked -> "2"
            binding.check100Miles.isChecked -> "3"
            else -> "THIN"
        }
        listener?.onLineWidthSelected(selectedWidth)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so the detached fragment keeps no reference to its former parent.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive the destroyed view.
        _binding = null
    }

    companion object {
        private const val ARG_INITIAL_LINE_WIDTH = "initial_line_width"

        /**
         * The value, which may be null, goes into the arguments, so it survives when the system
         * re-creates the fragment.
         */
        fun newInstance(initialLineWidth: String?): LineWidthFragment {
            val fragment = LineWidthFragment()
            val args = Bundle()
            args.putString(ARG_INITIAL_LINE_WIDTH, initialLineWidth)
            fragment.arguments = args
            return fragment
        }
    }
}
