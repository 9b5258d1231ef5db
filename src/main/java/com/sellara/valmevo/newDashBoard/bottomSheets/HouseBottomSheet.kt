/*
 * Shows a transparent, non-dimming bottom sheet with a house number and degree. It opens hidden
 * and then animates up to a 300dp peek. newInstance stores a planet name, a house number and
 * degree, and an optional request body as JSON text in the arguments. onCreate reads the planet
 * name from them and restores the house number and degree from saved state, which
 * onSaveInstanceState writes. onCreateDialog sets up the sheet behaviour when the dialog shows and
 * dismisses the fragment once the sheet is hidden. The binding exists only between onCreateView
 * and onDestroyView.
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
import com.sellara.valmevo.databinding.FragmentHouseBottomSheetBinding

class HouseBottomSheet : BottomSheetDialogFragment() {

    private var _binding: FragmentHouseBottomSheetBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!


    var houseNumber: Int? = null
    var houseDegree: Float? = null

    var planetName: String? = null
    var requestBody: JsonObject? = null

    companion object {
        private const val ARG_PLANET_NAME = "planet_name"

        private const val ARG_HOUSE_NUMBER = "house_number"
        private const val ARG_HOUSE_DEGREE = "house_degree"

        private const val ARG_REQUEST_BODY = "request_body"


        fun newInstance(planetName: String?, requestBody: JsonObject?): HouseBottomSheet {
            val fragment = HouseBottomSheet()
            val args = Bundle().apply {
                putString(ARG_PLANET_NAME, planetName)
                // The fragment was just constructed, so houseNumber and houseDegree are still null
                // here and 0 and 0f are stored.
                putInt(ARG_HOUSE_NUMBER, fragment.houseNumber ?: 0)
                putFloat(ARG_HOUSE_DEGREE, fragment.houseDegree ?: 0f)
                requestBody?.let {
                    // A null requestBody leaves the key absent. Otherwise the JsonObject is stored
                    // as its JSON text via toString.
                    putString(ARG_REQUEST_BODY, it.toString())
                }
            }
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            planetName = it.getString(ARG_PLANET_NAME)

            it.getString(ARG_REQUEST_BODY)

        }
        savedInstanceState?.let {
            // The containsKey checks keep the fields null when nothing was saved, since getInt and
            // getFloat would otherwise return 0.
            if (it.containsKey(ARG_HOUSE_NUMBER)) houseNumber = it.getInt(ARG_HOUSE_NUMBER)
            if (it.containsKey(ARG_HOUSE_DEGREE)) houseDegree = it.getFloat(ARG_HOUSE_DEGREE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null fields are not written, so after restoring, a field that was null stays null.
        houseNumber?.let { outState.putInt(ARG_HOUSE_NUMBER, it) }
        houseDegree?.let { outState.putFloat(ARG_HOUSE_DEGREE, it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,  // Nullable
        savedInstanceState: Bundle?  // Nullable
    ): View {
        _binding = FragmentHouseBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null houseNumber shows as the text null, and a null degree shows as Degree is null.
        binding.tvHouseNo.text = houseNumber.toString()


        binding.txtDegree.text = "Degree is $houseDegree"
        // Lets the scroll view scroll inside the draggable sheet through nested scrolling.
        binding.scrollView.isNestedScrollingEnabled = true
    }

    override fun getTheme() = R.style.BottomSheetTransparentStyle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Clearing the dim flag and setting the dim amount to 0 leaves the screen behind the sheet
        // undarkened.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setDimAmount(0f)

    dialog.setOnShowListener { dialogInterface ->
            // Get the root view of the bottom sheet
        val bottomSheet =
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            bottomSheet?.let {
                // Keep the background transparent
            it.setBackgroundResource(android.R.color.transparent)

            val behavior = BottomSheetBehavior.from(it)


            // Convert 300dp to pixels for the Peek Height
            val peek300 = (300 * resources.displayMetrics.density).toInt()

            // 1. Start in the hidden state
            behavior.peekHeight = peek300
            behavior.isFitToContents = true
            behavior.isHideable = true
            // isHideable must be true before STATE_HIDDEN is allowed. Starting hidden gives the
            // later collapse a position to animate from.
            behavior.state = BottomSheetBehavior.STATE_HIDDEN

            it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.requestLayout()

                // Posting delays the reveal until after the relayout requested above, so the sheet
                // animates from hidden up to the 300dp peek.
                it.post {
                // Show the scroll view
                binding.scrollView.visibility = View.VISIBLE

                // Animate peek to 300dp and collapse to it
                behavior.setPeekHeight(peek300, true)
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }

                behavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Because the sheet is hideable, swiping it down reaches STATE_HIDDEN. Dismissing
                // then closes the dialog instead of leaving it open with no visible sheet.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
            }

    }

        return dialog
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dialog?.let { dialog ->
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Keep the peek height at 300dp after a configuration change
                val dp = resources.displayMetrics.density
                // Recomputes 300dp with the current density and animates to it. The state and
                // other behaviour settings stay as onCreateDialog set them.
                behavior.setPeekHeight((300 * dp).toInt(), true)
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view tree reachable.
        _binding = null
    }


}
