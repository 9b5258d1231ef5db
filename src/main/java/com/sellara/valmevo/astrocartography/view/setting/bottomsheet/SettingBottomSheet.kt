/*
 * Shows a settings bottom sheet that loads saved map settings from a view model shared with the
 * host activity and builds a four-tab pager from them. The tabs report choices back through the
 * listener methods, which only store them in fields. Tapping apply hands the stored values to the
 * host activity, which must implement OnApplySettingsListener, and then closes the sheet. A failed
 * load opens a reload sheet, and its callback asks the view model to fetch again. In light theme,
 * the XML colors are replaced at runtime.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.adapter.SettingsPagerAdapter
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.LineRangeFragment
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.LineWidthFragment
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.MapEffectFragment
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.PlanetsFragment
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.ResetConfirmationDialog
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.viewmodel.AcgViewModel
import com.sellara.valmevo.databinding.SettingBottomSheetBinding
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.utils.NetworkResult
import com.sellara.valmevo.utils.ThemePreference

class SettingBottomSheet : BottomSheetDialogFragment(),
    PlanetsFragment.OnPlanetSwitchChangeListener,
    LineRangeFragment.OnLineRangeSelectedListener,
    MapEffectFragment.OnMapEffectSelectedListener,
    LineWidthFragment.OnLineWidthSelectedListener,
    ResetConfirmationDialog.ResetConfirmationListener,
    ReloadApiBottomSheet.FragmentApiCallback {

    private var _binding: SettingBottomSheetBinding? = null
    private val binding get() = _binding!!

    /**
     * The current selections are what apply sends. They keep these defaults until the server
     * response or a tab callback overwrites them, so checkedSwitchIds stays empty unless
     * onPlanetSwitchesChanged is called.
     */
    private var checkedSwitchIds: List<Int> = emptyList()
    private var selectedLineRange: String = "NONE"
    private var selectedMapEffect: String = "DEFAULT"
    private var selectedLineWidth: String = "THIN"
    private val acgViewModel: AcgViewModel by activityViewModels()

    /**
     * These values seed the pager. Planets can arrive through fragment arguments, and the other
     * three fields only get values from a successful response.
     */
    private var initialPlanetData: ArrayList<String> = ArrayList()
    private var initialLineRangeData: String = "NONE"
    private var initialMapEffectData: String = ""
    private var initialLineWidthData: String = ""

    private var isLightTheme = false

    private var listener: ResetConfirmationDialog.ResetConfirmationListener? = null

    interface OnApplySettingsListener {
        fun onSettingsApplied(
            checkedSwitchIds: List<Int>,
            selectedLineRange: String,
            selectedMapEffect: String,
            selectedLineWidth: String
        )
    }

    private var applySettingsListener: OnApplySettingsListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the "selectedCategoryPlanets" argument is present, it becomes the starting planet
        // list and takes priority over the planets in the server response.
        arguments?.getStringArrayList("selectedCategoryPlanets")?.let {
            initialPlanetData = ArrayList(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SettingBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isLightTheme = ThemePreference.isLightTheme(requireContext())
        applyTheme()

        // Every Success emission, including one after a retry, builds a new adapter and a new tab
        // mediator from the latest values.
        acgViewModel.settingResponse.observe(this) { response ->
            when (response) {
                is NetworkResult.Error -> {
                    Log.d("ACG_SETING", "onCreate: ${response.message}")
                    // Hiding the loader before opening the reload sheet stops the spinner from
                    // staying under the retry prompt.
                    binding.loader.visibility = View.GONE
                    showReloadBottomSheet()
                }
                is NetworkResult.Loading -> {
                    Log.d("ACG_SETING", "onCreate: Loading")
                    binding.loader.visibility = View.VISIBLE
                    // The apply button stays hidden during loading so that defaults can't be
                    // applied before the real settings arrive.
                    binding.applyCard.visibility = View.GONE
                }
                is NetworkResult.Success -> {
                    Log.d("ACG_SETING", "onCreate: ${response.data?.response}")
                    binding.loader.visibility = View.GONE
                    binding.applyCard.visibility = View.VISIBLE

                    // Underline "Reset"
                    val resetText = getString(R.string.reset)
                    val underlined = SpannableString(resetText)
                    underlined.setSpan(
                        UnderlineSpan(), 0, resetText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.txtReset.text = underlined

                    // Load Planets
                    if (initialPlanetData.isEmpty()) {
                        initialPlanetData = ArrayList(response.data?.response?.planets ?: listOf())
                    }
                    Log.d("INITIAL_DATA", "onViewCreated: initialPlanetData: $initialPlanetData")

                    // Load Line Range
                    response.data?.response?.line_range?.let {
                        initialLineRangeData = it
                        selectedLineRange = it
                    }

                    // Load Map Effect
                    response.data?.response?.map_effects?.let {
                        initialMapEffectData = it
                        selectedMapEffect = it
                    }

                    // Load Line Width
                    response.data?.response?.line_width?.let {
                        initialLineWidthData = it
                        selectedLineWidth = it
                    }

                    Log.d("ARGUMETS_DATA", "onViewCreated: initialPlanetData: $initialPlanetData")
                    Log.d("ARGUMETS_DATA", "onViewCreated: initialLineRangeData: $initialLineRangeData")
                    Log.d("ARGUMETS_DATA", "onViewCreated: initialMapEffectData: $initialMapEffectData")
                    Log.d("ARGUMETS_DATA", "onViewCreated: initialLineWidthData: $initialLineWidthData")

                    val adapter = SettingsPagerAdapter(
                        this,
                        initialPlanetData,
                        initialLineRangeData,
                        initialLineWidthData,
                        initialMapEffectData
                    )

                    binding.viewPager.adapter = adapter
                    // A limit of 4 with four pages keeps every tab page alive, so a page's state
                    // is not dropped when the user switches away from it.
                    binding.viewPager.offscreenPageLimit = 4

                    // The titles follow the tab order: planets at 0, line range at 1, line width
                    // at 2 and map effects at 3. Any other position gets no text.
                    TabLayoutMediator(binding.tablayouts, binding.viewPager) { tab, position ->
                        tab.text = when (position) {
                            0 -> getString(R.string.planets)
                            1 -> getString(R.string.line_range)
                            2 -> getString(R.string.line_width)
                            3 -> getString(R.string.map_effects)
                            else -> null
                        }
                    }.attach()
                }
            }
        }

        binding.txtReset.setOnClickListener {
            val resetDialog = ResetConfirmationDialog.newInstance()
            // The dialog's listener is the host activity, if the activity implements the
            // interface. Otherwise it is null.
            resetDialog.listener = activity as? ResetConfirmationDialog.ResetConfirmationListener
            resetDialog.show(parentFragmentManager, "ResetConfirmationDialog")
        }

        binding.applyCard.setOnClickListener {
            // The latest values from the tab callbacks go out only here. If the listener was
            // cleared in onDetach, nothing is sent, but the sheet still closes.
            applySettingsListener?.onSettingsApplied(
                checkedSwitchIds,
                selectedLineRange,
                selectedMapEffect,
                selectedLineWidth
            )
            dismiss()
        }

        binding.closeButton.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            // The sheet container exists only once the dialog is shown. Clearing its background
            // lets the root's rounded drawable show through.
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The fragment's view sits inside the bottom sheet container, so its parent is the view
        // that carries the BottomSheetBehavior.
        val view = requireView().parent as View
        val behavior = BottomSheetBehavior.from(view)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed set, dragging the sheet down goes straight to hidden and never stops
        // half open.
        behavior.skipCollapsed = true
        behavior.isDraggable = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnApplySettingsListener. Attaching to any other context throws
        // right away, so the problem doesn't surface later as a silent no-op on apply.
        if (context is OnApplySettingsListener) {
            applySettingsListener = context
        } else {
            throw RuntimeException("$context must implement OnApplySettingsListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener stops apply from calling an activity this fragment is no longer
        // attached to.
        applySettingsListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Each of these callbacks only records the latest value. Nothing is sent until apply is
     * tapped.
     */
    override fun onPlanetSwitchesChanged(checkedSwitchIds: List<Int>) {
        this.checkedSwitchIds = checkedSwitchIds
    }

    override fun onLineRangeSelected(selectedRange: String) {
        this.selectedLineRange = selectedRange
    }

    override fun onMapEffectSelected(selectedEffect: String) {
        this.selectedMapEffect = selectedEffect
    }

    override fun onLineWidthSelected(selectedWidth: String) {
        this.selectedLineWidth = selectedWidth
    }

    /**
     * The reset confirmation is forwarded to the host activity, and the call is skipped if the
     * activity doesn't implement the listener.
     */
    override fun onResetConfirmed() {
        (activity as? ResetConfirmationDialog.ResetConfirmationListener)?.onResetConfirmed()
    }

    // Show ReloadApiBottomSheet on API failure
    private var reloadApiBottomSheet: ReloadApiBottomSheet? = null
    /**
     * A new reload sheet is created only when none exists or the previous one is no longer added,
     * so repeated errors don't stack several copies.
     */
    private fun showReloadBottomSheet() {
        if (reloadApiBottomSheet == null || !reloadApiBottomSheet!!.isAdded) {
            reloadApiBottomSheet = ReloadApiBottomSheet().apply {
                setFragmentApiCallback(this@SettingBottomSheet)
            }
            // Using the child fragment manager ties the reload sheet to this sheet's lifecycle.
            reloadApiBottomSheet?.show(childFragmentManager, "ReloadApiBottomSheet")
        }
    }

    // Callback from ReloadApiBottomSheet
    override fun callApiAgain() {
        // This fetch restarts the Loading and then Success or Error sequence that the observer in
        // onViewCreated handles.
        acgViewModel.fetchSettingResponse()
    }

    private fun applyTheme() {
        // Dark theme returns here and keeps the styling from the layout XML.
        if (!isLightTheme) return

        val screenBg = color(R.color.settings_light_background)
        val cardBg = color(R.color.settings_light_background)
        val stroke = color(R.color.settings_light_border)
        val divider = color(R.color.settings_light_divider)
        val textPrimary = color(R.color.settings_light_text_primary)
        val textSecondary = color(R.color.settings_light_text_secondary)
        val icon = color(R.color.settings_light_icon)
        val button = color(R.color.settings_light_button)

        binding.root.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The eight values are x and y radii for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the top corners are rounded. At density 2.0, 16dp
            // becomes 32px.
            cornerRadii = floatArrayOf(
                dp(16f), dp(16f),
                dp(16f), dp(16f),
                0f, 0f,
                0f, 0f
            )
            setColor(screenBg)
            // The stroke is at least one pixel wide. At density 0.75, 1dp is 0.75, toInt gives 0,
            // and the width is raised to 1.
            setStroke(dp(1f).toInt().coerceAtLeast(1), stroke)
        }
        binding.llSetting.background = null
        binding.llUpastrod.setBackgroundColor(cardBg)
        binding.viewPager.setBackgroundColor(cardBg)
        binding.settingsTitle.setTextColor(textPrimary)
        binding.settingsIcon.setColorFilter(icon)
        binding.closeButton.setColorFilter(icon)
        binding.view1.setBackgroundColor(divider)
        binding.txtReset.setTextColor(textSecondary)
        binding.tablayouts.setTabTextColors(textSecondary, textPrimary)
        binding.tablayouts.setSelectedTabIndicatorColor(textPrimary)
        binding.tablayouts.setBackgroundColor(cardBg)
        // Clearing the ripple color removes the tab touch highlight from the light-theme styling.
        binding.tablayouts.tabRippleColor = null

        binding.applyCard.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(8f)
            setColor(button)
        }
    }

    /**
     * The color is resolved against the current context, so the theme must be applied while the
     * fragment is attached.
     */
    private fun color(resId: Int): Int = ContextCompat.getColor(requireContext(), resId)

    /**
     * This converts dp to pixels. For example, 8dp at density 3.0 becomes 24px.
     */
    private fun dp(value: Float): Float = value * resources.displayMetrics.density
}
