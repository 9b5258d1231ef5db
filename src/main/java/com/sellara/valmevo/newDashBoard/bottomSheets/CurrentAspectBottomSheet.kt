/*
 * Shows a bottom sheet dialog with a title and description from its arguments, sized to at least
 * half the screen height. onCreateView inflates the binding and onViewCreated fills the two texts.
 * Once the dialog exists, onStart finds the Material sheet container and gives its minimum height,
 * its peek height and the inner content layout's minimum height the same half-screen value.
 * onConfigurationChanged repeats the height work with the current display height.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.databinding.FragmentCurrentAspectBottomsheetBinding

class CurrentAspectBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentCurrentAspectBottomsheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCurrentAspectBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get the arguments
        val title = arguments?.getString("title")
        // The keys are title and description. A missing key gives null, which the TextView shows
        // as empty text.
        val description = arguments?.getString("description")

        // Update the UI with the provided data
        binding.title.text = title
        binding.descTitle.text = description


    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // design_bottom_sheet comes from the Material library R imported here, while
            // contentLayout below uses the app's own R.
            val bottomSheet = it.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)

                // 1. Calculate 50% of the screen height first
                val screenHeight = resources.displayMetrics.heightPixels
                // For example, a display 2000 px tall gives 1000 px.
                val maxBottomSheetHeight = (screenHeight * 0.50).toInt()

                // 2. Give the sheet a minimum height of 50% of the screen
                bottomSheet.minimumHeight = maxBottomSheetHeight
                // Let the sheet wrap its content
                bottomSheet.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // A minimum height combined with wrap content keeps the sheet at least half the
                // screen tall, while taller content can still make it grow.
                bottomSheet.requestLayout()

                // 3. Internal behavior settings
                behavior.peekHeight = maxBottomSheetHeight
                behavior.isFitToContents = true
                // The peek height equals the minimum height, so the collapsed state shows exactly
                // the half-screen part. With fit-to-contents, the expanded state matches the
                // content height.
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED

                // 4. Inner ConstraintLayout
                val contentLayout =
                    bottomSheet.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(com.sellara.valmevo.R.id.contentLayout)
                contentLayout?.let {
                    // We set minimumHeight to be consistent
                    it.minimumHeight = maxBottomSheetHeight

                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // This is called when the phone is rotated.
        // It re-calculates the "50% of current screen height" for landscape/portrait.
        dialog?.let { d ->
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // This uses the current display height, so a height of 1080 px gives 540 px. The
                // layout params and state set in onStart are left unchanged.
                val newHeight = (resources.displayMetrics.heightPixels * 0.5).toInt()
                it.minimumHeight = newHeight
                behavior.peekHeight = newHeight

                val contentLayout =
                    it.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(com.sellara.valmevo.R.id.contentLayout)
                contentLayout?.minimumHeight = newHeight
            }

        }
    }


}
