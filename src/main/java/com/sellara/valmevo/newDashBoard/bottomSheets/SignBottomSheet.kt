/*
 * Shows a sign's name and house number in a transparent, undimmed bottom sheet that starts hidden,
 * slides up to a 300dp peek height, and dismisses itself when dragged fully down. newInstance
 * stores name and house in the arguments. onCreate reads them back and then lets any saved state
 * override them, and onSaveInstanceState writes them again, so the values survive recreation. The
 * sheet is configured in the dialog's show listener, and the view binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentSignCurvedBottomSheetBinding

class SignBottomSheet : BottomSheetDialogFragment() {

    private var _binding: FragmentSignCurvedBottomSheetBinding? = null
    /**
     * Non-null accessor; it throws if used before onCreateView or after onDestroyView clears
     * _binding.
     */
    private val binding get() = _binding!!

    var signName: String? = null
    var signHouseNumber: Int? = null
    var requestBody: JsonObject? = null


    companion object {
        private const val ARG_REQUEST_BODY = "request_body"
        private const val ARG_SIGN_HOUSE_NUMBER = "sign_house_number"
        private const val ARG_SIGN_NAME = "sign_name"

        /**
         * Values go into the arguments Bundle rather than fields, so the framework restores them
         * when it recreates the fragment.
         */
        fun newInstance(
            signName: String, signHouseNumber: Int
        ): SignBottomSheet {
            val fragment = SignBottomSheet()
            val args = Bundle().apply {
                putString(ARG_SIGN_NAME, signName)
                putInt(ARG_SIGN_HOUSE_NUMBER, signHouseNumber)
                fragment.requestBody?.toString()?.let {
                    putString(ARG_REQUEST_BODY, it)
                }
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            signName = it.getString(ARG_SIGN_NAME)
            // getInt returns 0 when the key is absent, so the house number is never null after
            // this line when arguments exist.
            signHouseNumber = it.getInt(ARG_SIGN_HOUSE_NUMBER)
            it.getString(ARG_REQUEST_BODY)
        }
        // Read after the arguments so saved values win when both are present.
        savedInstanceState?.let {
            if (it.containsKey(ARG_SIGN_NAME)) signName = it.getString(ARG_SIGN_NAME)
            if (it.containsKey(ARG_SIGN_HOUSE_NUMBER)) signHouseNumber = it.getInt(ARG_SIGN_HOUSE_NUMBER)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nulls are skipped, so onCreate's containsKey checks keep the argument values instead of
        // overwriting them.
        signName?.let { outState.putString(ARG_SIGN_NAME, it) }
        signHouseNumber?.let { outState.putInt(ARG_SIGN_HOUSE_NUMBER, it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout using ViewBinding
        _binding = FragmentSignCurvedBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bind text to the binding layout
        binding.tvSignName.text = signName ?: "Unknown Sign"
        // For example a house number of 5 shows "is placed in 5 House"; a null number prints as
        // "null".
        binding.tvSignHouse.text = "is placed in $signHouseNumber House"
        binding.scrollView.isNestedScrollingEnabled = true

    }
    override fun getTheme(): Int {
        // Use the transparent theme
        return R.style.BottomSheetTransparentStyle
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on BottomSheetDialogFragment producing a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Remove default dimming behavior
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Dimming is removed entirely, so the screen behind stays fully visible and undarkened.
        dialog.window?.setDimAmount(0f)

        // Configure the bottom sheet when shown
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // design_bottom_sheet is Material's sheet container; if it is not found, none of the
            // configuration below is applied.
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent)

                // Get the BottomSheetBehavior to control sheet behavior
                val behavior = BottomSheetBehavior.from(bottomSheet)

                // Calculate initial peek height in pixels (300dp)
                val initialHeight =
                    (300 * resources.displayMetrics.density).toInt()

                // Configure bottom sheet behavior with initial peek height
                behavior.setPeekHeight(initialHeight, false)
                behavior.isFitToContents = true
                // The sheet must be hideable for the STATE_HIDDEN assignment below and for a
                // downward drag to reach the hidden state.
                behavior.isHideable = true

                // Start hidden so the sheet can be revealed once laid out
                behavior.state = BottomSheetBehavior.STATE_HIDDEN

                // Let the sheet height wrap its content
                with(bottomSheet.layoutParams) {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // The new wrap-content height takes effect only after this layout pass.
                bottomSheet.requestLayout()

                // Trigger reveal animation
                bottomSheet.post {
                    // Show the scroll view
                    binding.scrollView.visibility = View.VISIBLE

                    // Animate to the peek height
                    behavior.setPeekHeight(initialHeight, true)
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED  // Collapse sheet after reveal
                }

                // Add callback to detect when the sheet slides down to dismiss fragment
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            // Reached when the user drags the sheet fully down; the fragment is
                            // removed so the dialog does not stay open while invisible.
                            BottomSheetBehavior.STATE_HIDDEN -> {
                                // Dismiss the fragment when the bottom sheet is hidden
                                dismiss()
                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
        }
        return dialog
    }

    /**
     * Recomputes 300dp with the new display density, e.g. after a density or orientation change,
     * and animates to it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Force peek height recalculation
        dialog?.let {
            val bottomSheet =
                it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { view ->
                val behavior = BottomSheetBehavior.from(view)
                val newHeight =
                    (300 * resources.displayMetrics.density).toInt() // Recalculate peek height dynamically
                behavior.setPeekHeight(newHeight, true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; the binding accessor throws after this point.
        _binding = null // Clear the binding reference
    }
}
