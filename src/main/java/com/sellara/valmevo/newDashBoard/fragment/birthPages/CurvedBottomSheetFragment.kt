/*
 * Shows a planet name in a bottom sheet with a transparent background and no dimming behind it.
 * newInstance packs the arguments into a Bundle, onCreate reads the name back, and onViewCreated
 * writes it to the inflated layout. When the dialog is shown, the sheet is first set to hidden and
 * then, on a posted step, collapsed to a 300dp peek height. Hiding the sheet afterwards dismisses
 * the dialog. The view binding is valid only between onCreateView and onDestroyView.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages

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
import com.sellara.valmevo.databinding.FragmentCurvedBottomSheetBinding

class CurvedBottomSheetFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentCurvedBottomSheetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    var planetName: String? = null
    var requestBody: JsonObject? = null

    companion object {
        private const val ARG_PLANET_NAME = "planet_name"
        private const val ARG_REQUEST_BODY = "request_body"

        /**
         * The JsonObject is stored as its JSON text because a Bundle cannot hold it directly. A
         * null body leaves the key absent.
         */
        fun newInstance(planetName: String?, requestBody: JsonObject?): CurvedBottomSheetFragment {
            val fragment = CurvedBottomSheetFragment()
            val args = Bundle().apply {
                putString(ARG_PLANET_NAME, planetName)
                requestBody?.let { putString(ARG_REQUEST_BODY, it.toString()) }
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Reading the arguments here sets planetName before onViewCreated uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            planetName = args.getString(ARG_PLANET_NAME)
            val requestBodyString = args.getString(ARG_REQUEST_BODY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCurvedBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the planet name
        binding.tvPlanetName.text = planetName ?: "Unknown Planet"

        // Setup ScrollView for scrolling
        binding.scrollView.isNestedScrollingEnabled = true
    }

    override fun getTheme(): Int = R.style.BottomSheetTransparentStyle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Remove background dimming
        dialog.window?.apply {
            // Clearing the dim flag and setting the amount to zero together keep the content
            // behind the sheet undimmed.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0f)
        }

        dialog.setOnShowListener { _ ->
            val bottomSheet = dialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )

            // If the sheet view is not found, the peek height, transparency and dismiss callback
            // are never set.
            bottomSheet?.let { sheet ->
                // Make completely transparent
                sheet.setBackgroundResource(android.R.color.transparent)

                val behavior = BottomSheetBehavior.from(sheet)
                // Converts 300dp to pixels, truncating the result. At density 2.625 this gives 787
                // px.
                val peekHeightPx = (300 * resources.displayMetrics.density).toInt()

                // Configure behavior
                behavior.apply {
                    this.peekHeight = peekHeightPx
                    isFitToContents = true
                    isHideable = true
                    // Starting hidden lets the posted step below animate the sheet up to its peek
                    // height.
                    state = BottomSheetBehavior.STATE_HIDDEN
                }

                // Set height
                sheet.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                sheet.requestLayout()

                // Runs after the layout pass requested above, so the peek height and collapse
                // apply to the wrap-content size.
                sheet.post {
                    binding.scrollView.visibility = View.VISIBLE
                    behavior.setPeekHeight(peekHeightPx, true)
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }

                // This callback is added after the sheet was set to hidden, so that first hide
                // does not dismiss the dialog. Only a later drag or hide does.
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // If hidden state (STATE_HIDDEN = 5), dismiss the dialog
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss()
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
     * Recomputes the pixel peek height from the new display density and applies it with animation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Reapply peek height for different screen sizes
        dialog?.let { currentDialog ->
            val bottomSheet = currentDialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                val peekHeightPx = (300 * resources.displayMetrics.density).toInt()
                behavior.setPeekHeight(peekHeightPx, true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view tree alive.
        _binding = null
    }
}
