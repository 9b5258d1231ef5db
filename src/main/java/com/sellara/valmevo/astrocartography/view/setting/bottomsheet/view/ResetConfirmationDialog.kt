/*
 * Shows a centered dialog that asks the user to confirm a reset. Cancel only closes the dialog.
 * Reset first notifies `listener`, then closes a bottom sheet tagged "settingBottomSheet" in the
 * parent fragment manager, then closes itself. In light theme, `applyTheme` recolors the views
 * created in `onCreateView`, and `onStart` sizes the window once it exists. The view binding
 * exists only between `onCreateView` and `onDestroyView`.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.viewmodel.AcgViewModel
import com.sellara.valmevo.databinding.FragmentResetConfirmationBinding
import com.sellara.valmevo.utils.ThemePreference

class ResetConfirmationDialog : DialogFragment() {

    private var _binding: FragmentResetConfirmationBinding? = null
    /**
     * This throws if read before `onCreateView` or after `onDestroyView`, since `_binding` is null
     * at those times.
     */
    private val binding get() = _binding!!

    private val acgViewModel: AcgViewModel by viewModels()

    // Callback interface for when user confirms reset
    interface ResetConfirmationListener {
        fun onResetConfirmed()
    }

    /**
     * The caller assigns this after construction and nothing here restores it, so a recreated
     * instance holds null and a reset tap then only dismisses.
     */
    var listener: ResetConfirmationListener? = null

    companion object {
        const val TAG = "ResetConfirmationDialog"

        fun newInstance(): ResetConfirmationDialog {
            return ResetConfirmationDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentResetConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyTheme()

        binding.cancelCard.setOnClickListener {
            dismiss()
        }

        // The listener runs before any dismissal, so it sees the settings sheet still attached.
        binding.resetCard.setOnClickListener {
            // Call the listener
            listener?.onResetConfirmed()

            // Dismiss the parent bottom sheet
            parentFragmentManager.findFragmentByTag("settingBottomSheet")?.let { fragment ->
                if (fragment is BottomSheetDialogFragment) {
                    fragment.dismiss()
                }
            }

            // Dismiss this dialog
            dismiss()
        }
    }

    private fun applyTheme() {
        // In dark theme the layout keeps its own styling untouched.
        if (!ThemePreference.isLightTheme(requireContext())) {
            return
        }

        val surface = ContextCompat.getColor(requireContext(), R.color.settings_light_surface)
        val surfaceAlt = ContextCompat.getColor(requireContext(), R.color.settings_light_surface_alt)
        val border = ContextCompat.getColor(requireContext(), R.color.settings_light_border)
        val textPrimary = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
        val textSecondary = ContextCompat.getColor(requireContext(), R.color.settings_light_text_secondary)
        val buttonAccent = ContextCompat.getColor(requireContext(), R.color.settings_light_button)
        val buttonText = ContextCompat.getColor(requireContext(), R.color.settings_light_button_text)

        // `Int.dp` truncates, so at density 0.75 one dp gives 0 pixels; the lower bound keeps the
        // stroke 1 px wide.
        val strokeWidth = 1.dp.coerceAtLeast(1)
        val cornerRadius = 16f.dp

        // The tint is cleared first so it does not recolor the new drawable's fill.
        binding.resetConfirmationRoot.backgroundTintList = null
        binding.resetConfirmationRoot.background = GradientDrawable().apply {
            this.cornerRadius = cornerRadius
            setColor(surface)
            setStroke(strokeWidth, border)
        }

        binding.txtReset.setTextColor(textPrimary)
        binding.txtResetDesc.setTextColor(textSecondary)

        binding.cancelCard.setCardBackgroundColor(surfaceAlt)
        binding.cancelText.setTextColor(textPrimary)

        binding.resetCard.setCardBackgroundColor(buttonAccent)
        binding.resetText.setTextColor(buttonText)
    }

    /**
     * `toInt()` drops the fraction, so 3 at density 1.5 gives 4, not 4.5.
     */
    private val Int.dp: Int
        get() = (this * resources.displayMetrics.density).toInt()

    private val Float.dp: Float
        get() = this * resources.displayMetrics.density

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Get match_parent width (screen width)
            val displayMetrics = resources.displayMetrics
            val matchParent = displayMetrics.widthPixels

            // Get margins
            val marginLeft = resources.getDimensionPixelSize(R.dimen.dimen_24dp)
            val marginRight = resources.getDimensionPixelSize(R.dimen.dimen_24dp)

            // Calculate final width
            val finalWidth = matchParent - marginLeft - marginRight

            val params = attributes
            params.width = finalWidth
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER  // Center for dialog
            attributes = params

            // A transparent window background lets the rounded corners of the root drawable show
            // instead of a rectangular frame.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment holding destroyed views while it stays alive.
        _binding = null
    }
}
