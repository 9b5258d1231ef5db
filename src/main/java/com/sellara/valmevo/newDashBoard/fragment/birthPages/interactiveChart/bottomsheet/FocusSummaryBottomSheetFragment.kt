/*
 * Shows a bottom sheet about one selected chart element (house, sign or planet), with colored
 * pills for its connected houses, signs and planets and a summary paragraph fetched through
 * FocusSummaryViewModel. newInstance packs the element and its connections into arguments.
 * onCreateView reads them, localizes the labels for display, builds the pills and theme, then
 * observes the view model's state and asks it for a summary. The request is built from the raw
 * arguments, with parts replaced when a host-supplied local insight provider returns targets. The
 * palette is built in onCreate and must exist before onCreateView, and onDestroyView cancels the
 * animator behind the chat button's gradient border.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.bottomsheet

import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.FocusSummaryRequest
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.viewmodel.FocusSummaryViewModel
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.ThemePreference

class FocusSummaryBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Callbacks to the host, resolved in onAttach from the parent fragment first and then the
     * hosting context, and cleared in onDetach.
     */
    interface Listener {
        /**
         * Called when the chat button's shrink animation ends, just before the sheet dismisses
         * itself.
         */
        fun onFocusChatNowClicked()
        /**
         * Called from onDismiss, so a chat tap fires onFocusChatNowClicked and then this callback.
         */
        fun onFocusSummaryDismissed()
    }

    /**
     * Read once in onCreate; it decides the palette and also the chat button's stroke width and
     * gradient colors.
     */
    private var isLightTheme = false
    /**
     * The Compose loader, applyTheme and the gradient drawable all read this, so it must be set
     * before the view is created.
     */
    private lateinit var themePalette: FocusSummaryThemePalette
    private var listener: Listener? = null
    /**
     * Optional; when present, its targets can override the houses and signs sent in the summary
     * request.
     */
    private var localInsightProvider: CenterAiBottomSheetFragment.LocalInsightContextProvider? = null
    private val viewModel: FocusSummaryViewModel by viewModels()
    /**
     * Holds the running border animation so a restart or onDestroyView can cancel it.
     */
    private var gradientAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheet)
        isLightTheme = ThemePreference.isLightTheme(requireContext())
        themePalette = buildThemePalette()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes priority over the host activity; if neither implements Listener,
        // the callbacks are simply skipped.
        listener = parentFragment as? Listener
            ?: context as? Listener
        // Resolved the same way; null means the request falls back entirely to the argument lists.
        localInsightProvider = parentFragment as? CenterAiBottomSheetFragment.LocalInsightContextProvider
            ?: context as? CenterAiBottomSheetFragment.LocalInsightContextProvider
    }

    override fun onDetach() {
        listener = null
        localInsightProvider = null
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_focus_summary_bottom_sheet, container, false)
        // Missing arguments become empty strings or lists, so the sheet still builds with an empty
        // header and no pills.
        val focusLabel = arguments?.getString(ARG_HEADER).orEmpty()
        val focusType = arguments?.getString(ARG_FOCUS_TYPE).orEmpty()
        val connectedHouses = arguments?.getStringArrayList(ARG_HOUSES).orEmpty()
        val connectedSigns = arguments?.getStringArrayList(ARG_SIGNS).orEmpty()
        val connectedPlanets = arguments?.getStringArrayList(ARG_PLANETS).orEmpty()

        val chipGroup = root.findViewById<ChipGroup>(R.id.cg_focus_pills)!!
        val focusSummaryTextView = root.findViewById<TextView>(R.id.tv_focus_summary_para)!!
        val summaryLoader = root.findViewById<ComposeView>(R.id.cv_focus_summary_loader)!!

        // These copies are for display only; loadFocusSummary sends the unlocalized values.
        val localizedFocusLabel = localizeFocusHeader(focusLabel, focusType)
        val localizedConnectedHouses = connectedHouses.map(::localizeHouseLabel)
        val localizedConnectedSigns = connectedSigns.map(::localizeSignLabel)
        val localizedConnectedPlanets = connectedPlanets.map(::localizePlanetLabel)

        // The loader line uses the palette border color, which is one reason themePalette must
        // already be set.
        summaryLoader.setContent {
            CommonAppLoader(
                modifier = Modifier.padding(vertical = 30.dp),
                lineColor = ComposeColor(themePalette.border)
            )
        }

            // Registered before the fetch at the end of this method, so every state that the fetch
            // produces reaches these views.
            observeSummaryState(focusSummaryTextView, summaryLoader)
        applyTheme(root, focusSummaryTextView)
        // Clears any chips already in the layout before the three groups are added in the order
        // houses, signs, planets.
        chipGroup.removeAllViews()
        root.findViewById<TextView>(R.id.tv_focus_summary_header)!!.text = localizedFocusLabel

        // The same color is passed for fill and stroke, so the pills show no separate border
        // color.
        bindPills(
            chipGroup,
            localizedConnectedHouses,
            themePalette.houseFill,
            themePalette.houseFill
        )
        bindPills(
            chipGroup,
            localizedConnectedSigns,
            themePalette.signFill,
            themePalette.signFill
        )
        bindPills(
            chipGroup,
            localizedConnectedPlanets,
            themePalette.planetFill,
            themePalette.planetFill
        )

        // Looked up as a TextView here and as a MaterialButton in applyTheme; both lookups use the
        // same id.
        val chatNowTextView = root.findViewById<TextView>(R.id.btn_focus_summary_chat)!!
        chatNowTextView.setOnClickListener {
            // Small press animation (scale down, then back up)
            chatNowTextView.animate()
                .scaleX(0.92f)
                .scaleY(0.92f)
                .setDuration(80)
                .withEndAction {
                    chatNowTextView.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(120)
                        .start()

                    // Runs when the 80 ms shrink ends, as the 120 ms restore begins, so the sheet
                    // closes before the button is back to full size.
                    listener?.onFocusChatNowClicked()
                    // Allowing state loss avoids the exception that plain dismiss throws if the
                    // host has already saved its state.
                    dismissAllowingStateLoss()
                }
                .start()
        }
        // Runs on every view creation, so a recreated view sends the request again.
        loadFocusSummary(
            selectedKey = focusLabel,
            focusType = focusType,
            connectedHouses = connectedHouses,
            connectedSigns = connectedSigns,
            connectedPlanets = connectedPlanets
        )

        return root
    }

    override fun onDestroyView() {
        // Stops the infinite animator, which would otherwise keep invalidating a drawable that
        // belongs to the destroyed view.
        gradientAnimator?.cancel()
        gradientAnimator = null
        super.onDestroyView()
    }

    override fun onStart() {
        // Setting the dim amount to zero after the dialog starts leaves the content behind the
        // sheet undimmed.
        super.onStart()
        (dialog as? BottomSheetDialog)?.window?.setDimAmount(0f)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires for every dismissal path, after the base class has handled the close.
        listener?.onFocusSummaryDismissed()
    }

    /**
     * Hands the request to the view model; the resulting states reach the views through
     * observeSummaryState.
     */
    private fun loadFocusSummary(
        selectedKey: String,
        focusType: String,
        connectedHouses: List<String>,
        connectedSigns: List<String>,
        connectedPlanets: List<String>
    ) {
        val request = buildFocusSummaryRequest(
            selectedKey = selectedKey,
            focusType = focusType,
            connectedHouses = connectedHouses,
            connectedSigns = connectedSigns,
            connectedPlanets = connectedPlanets
        )
        viewModel.fetchSummary(request)
    }

    private fun buildFocusSummaryRequest(
        selectedKey: String,
        focusType: String,
        connectedHouses: List<String>,
        connectedSigns: List<String>,
        connectedPlanets: List<String>
    ): FocusSummaryRequest {
        // The category is sent trimmed and upper-cased, e.g. " house " becomes "HOUSE".
        val normalizedType = focusType.trim().uppercase()
        // Planets are sent in display form with duplicates removed, e.g. ["MARS", "mars", "Sun"]
        // becomes ["Mars", "Sun"].
        val fallbackPlanets = connectedPlanets
            .map(::localizePlanetLabel)
            .distinct()

        // The provider receives the untrimmed focus type and the raw header as the element id.
        val localTargets = localInsightProvider?.resolveLocalInsightTargets(
            elementType = focusType,
            elementId = selectedKey
        )

        // Provider houses are used when non-null; otherwise numbers are parsed from the labels,
        // and labels without digits are dropped, e.g. ["House 4", "Asc"] gives [4].
        val houses: List<Int> = localTargets?.houses
            ?: connectedHouses.mapNotNull { value -> parseHouseNumber(value) }

        // With provider targets and a SIGN or PLANET focus, no planets are sent; every other case,
        // including HOUSE, sends the deduplicated display names.
        val planets: List<String> = when {
            localTargets != null && (normalizedType == "SIGN" || normalizedType == "PLANET") -> emptyList()
            localTargets != null && normalizedType == "HOUSE" -> fallbackPlanets
            else -> fallbackPlanets
        }

        // Signs are sent unlocalized, from the provider when it returns them and from the
        // arguments otherwise.
        val signs: List<String> = localTargets?.signs ?: connectedSigns

        return FocusSummaryRequest(
            category = normalizedType,
            selected_key = selectedKey,
            house = houses,
            planet = planets,
            sign = signs
        )
    }

    /**
     * Any text that does not start with "House" (case-insensitive, after trimming) yields
     * "Planet", sign names included.
     */
    private fun inferKeyFromFocusText(focusText: String): String {
        return if (focusText.trim().startsWith("House", ignoreCase = true)) "House" else "Planet"
    }

    /**
     * Keeps only the digits and joins them, so "House 10" gives 10, "Tenth" gives null and "House
     * 1 of 12" gives 112.
     */
    private fun parseHouseNumber(label: String): Int? {
        return label.filter { it.isDigit() }.toIntOrNull()
    }

    /**
     * Picks the formatter by the normalized focus type; an unknown type shows the header
     * unchanged.
     */
    private fun localizeFocusHeader(header: String, focusType: String): String {
        return when (focusType.trim().uppercase()) {
            "HOUSE" -> localizeHouseLabel(header)
            "SIGN" -> localizeSignLabel(header)
            "PLANET" -> localizePlanetLabel(header)
            else -> header
        }
    }

    /**
     * Any label containing digits is rebuilt around its number, e.g. "7th house" becomes "House
     * 7"; other labels fall back to toSmartCase.
     */
    private fun localizeHouseLabel(raw: String): String {
        val houseNumber = parseHouseNumber(raw)
        return when {
            houseNumber != null -> "House $houseNumber"
            else -> toSmartCase(raw)
        }
    }

    /**
     * Matching is case-insensitive after trimming, one alternate spelling also maps to Capricorn,
     * and unknown names fall back to toSmartCase.
     */
    private fun localizeSignLabel(raw: String): String {
        return when (raw.trim().uppercase()) {
            "ARIES" -> "Aries"
            "TAURUS" -> "Taurus"
            "GEMINI" -> "Gemini"
            "CANCER" -> "Cancer"
            "LEO" -> "Leo"
            "VIRGO" -> "Virgo"
            "LIBRA" -> "Libra"
            "SCORPIO" -> "Scorpio"
            "SAGITTARIUS" -> "Sagittarius"
            "CAPRICORN", "CAPRICON" -> "Capricorn"
            "AQUARIUS" -> "Aquarius"
            "PISCES" -> "Pisces"
            else -> toSmartCase(raw)
        }
    }

    /**
     * Several aliases collapse to one name, e.g. "ASC" and "ASCENDANT" give "Ascendant" and "N
     * NODE" gives "North Node"; unknown names fall back to toSmartCase.
     */
    private fun localizePlanetLabel(raw: String): String {
        return when (raw.trim().uppercase()) {
            "SUN" -> "Sun"
            "MOON" -> "Moon"
            "MARS" -> "Mars"
            "JUPITER" -> "Jupiter"
            "SATURN" -> "Saturn"
            "VENUS" -> "Venus"
            "MERCURY" -> "Mercury"
            "ASC", "ASCENDANT" -> "Ascendant"
            "MC", "MIDHEAVEN" -> "Midheaven"
            "NNODE", "NORTH NODE", "N NODE", "NODE" -> "North Node"
            "KETU" -> "Ketu"
            "RAHU" -> "Rahu"
            "POF", "PART OF FORTUNE", "PART_OF_FORTUNE" -> "Part of Fortune"
            "URANUS" -> "Uranus"
            "NEPTUNE" -> "Neptune"
            "PLUTO" -> "Pluto"
            "CHIRON" -> "Chiron"
            "LILITH" -> "Lilith"
            else -> toSmartCase(raw)
        }
    }

    /**
     * Lowercases the trimmed text and capitalizes only its first character, e.g. "  NORTH node "
     * becomes "North node"; blank input is returned as given, untrimmed.
     */
    private fun toSmartCase(text: String): String {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return text
        val lower = trimmed.lowercase()
        return lower.replaceFirstChar { char -> char.titlecase() }
    }

    private fun observeSummaryState(
        focusSummaryTextView: TextView,
        summaryLoader: ComposeView
    ) {
        // Bound to the view lifecycle so updates stop with the view; each state sets the loader
        // and text visibility as a pair.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is FocusSummaryViewModel.UiState.Idle -> {
                    summaryLoader.isVisible = false
                    focusSummaryTextView.isVisible = false
                }

                is FocusSummaryViewModel.UiState.Loading -> {
                    summaryLoader.isVisible = true
                    focusSummaryTextView.isVisible = false
                }

                is FocusSummaryViewModel.UiState.Success -> {
                    summaryLoader.isVisible = false
                    focusSummaryTextView.isVisible = true

                    // Alignment is set in each state because Success and Error share this TextView
                    // with different alignment.
                    focusSummaryTextView.gravity = Gravity.START
                    focusSummaryTextView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START

                    focusSummaryTextView.text = state.description
                }

                is FocusSummaryViewModel.UiState.Error -> {
                    summaryLoader.isVisible = false
                    focusSummaryTextView.isVisible = true

                    focusSummaryTextView.gravity = Gravity.CENTER
                    focusSummaryTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER

                    // Shows a fixed string resource in place of a summary.
                    focusSummaryTextView.text =
                        getString(R.string.something_went_wrong)
                }
            }
        }
    }

    private fun bindPills(
        chipGroup: ChipGroup,
        items: List<String>,
        backgroundColor: Int,
        borderColor: Int
    ) {
        // An empty list adds nothing and leaves the group's visibility unchanged.
        if (items.isEmpty()) return
        // Sizes are dp times density, e.g. a 6 dp corner is 16.5 px at density 2.75.
        val density = resources.displayMetrics.density
        items.forEach { item ->
            val chip = Chip(requireContext()).apply {
                text = item
                isClickable = false
                isCheckable = false
                // Turned off so the chip is not inset to reach the minimum touch-target size,
                // keeping the pills compact.
                setEnsureMinTouchTargetSize(false)
                chipBackgroundColor = ColorStateList.valueOf(backgroundColor)
                chipCornerRadius = density * 6f
                chipStartPadding = 0f
                chipEndPadding = 0f
                textStartPadding = density * 8f
                textEndPadding = density * 8f
                minHeight = (30 * density).toInt()
                chipStrokeWidth = 1f * density
                chipStrokeColor = ColorStateList.valueOf(borderColor)
                setTextColor(Color.WHITE)
                textSize = 13f
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                gravity = Gravity.CENTER
                chipIcon = null
                closeIcon = null

            }
            chipGroup.addView(chip)
        }
        chipGroup.isVisible = true
    }

    /**
     * The button background and the three pill fills are identical in both branches; surface,
     * border and text colors differ.
     */
    private fun buildThemePalette(): FocusSummaryThemePalette {
        return if (isLightTheme) {
            FocusSummaryThemePalette(
                sheetBackground = ContextCompat.getColor(requireContext(), R.color.settings_light_surface),
                border = ContextCompat.getColor(requireContext(), R.color.settings_light_border),
                textPrimary = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary),
                textSecondary = ContextCompat.getColor(requireContext(), R.color.settings_light_text_secondary),
                buttonBackground = Color.parseColor("#E75274"),
                buttonText = Color.parseColor("#1A1A1A"),
                houseFill = Color.parseColor("#2F9B7A"),
                signFill = Color.parseColor("#D6AD5B"),
                planetFill = Color.parseColor("#5D6BD8")
            )
        } else {
            FocusSummaryThemePalette(
                sheetBackground = Color.parseColor("#351A40"),
                border = Color.parseColor("#452C4F"),
                textPrimary = Color.WHITE,
                textSecondary = Color.parseColor("#D3CFD6"),
                buttonBackground = Color.parseColor("#E75274"),
                buttonText = Color.WHITE,
                houseFill = Color.parseColor("#2F9B7A"),
                signFill = Color.parseColor("#D6AD5B"),
                planetFill = Color.parseColor("#5D6BD8")
            )
        }
    }

    private fun applyTheme(root: View, summaryText: TextView) {
        val sheet = root.findViewById<View>(R.id.layout_focus_summary_root)
        // The safe call means a layout without this id keeps its own background.
        sheet?.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(themePalette.sheetBackground)
            setStroke(dp(1), themePalette.border)
            val r = 20f * resources.displayMetrics.density
            // The eight values are x/y radii for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the top corners are rounded, by 20 dp.
            cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        }

        root.findViewById<TextView>(R.id.tv_focus_summary_header)!!.setTextColor(themePalette.textPrimary)
        root.findViewById<MaterialButton>(R.id.btn_focus_summary_chat)!!.apply {
            setTextColor(themePalette.buttonText)
            iconTint = ColorStateList.valueOf(themePalette.buttonText)
            startAnimatedGradient(this@apply)
        }
        summaryText.setTextColor(themePalette.textSecondary)
    }

    /**
     * Draws a border by filling the whole view with a sliding gradient, then covering everything
     * but a strokeWidth-wide rim with the sheet color.
     */
    private fun startAnimatedGradient(view: View) {
        val density = resources.displayMetrics.density
        val radius = 10f * density

        val strokeWidth: Float
        val colors: IntArray

        // The light theme uses a 2 dp rim and the dark theme a 1 dp rim; each has five gradient
        // stops whose first and last colors match.
        if (isLightTheme) {
            strokeWidth = dp(2).toFloat()

            colors = intArrayOf(
                Color.parseColor("#3A3A3A"),
                Color.parseColor("#3A3A3A"),

                Color.parseColor("#FF8A3D"),

                Color.parseColor("#3A3A3A"),
                Color.parseColor("#3A3A3A")
            )

        } else {
            strokeWidth = dp(1).toFloat()

            colors = intArrayOf(
                Color.parseColor("#F15B82"),
                Color.parseColor("#D7448B"),
                Color.parseColor("#8A56FF"),
                Color.parseColor("#4F7DFF"),
                Color.parseColor("#F15B82")
            )
        }

        // draw is overridden without calling super, so the GradientDrawable's own shape and color
        // settings have no effect.
        val drawable = object : GradientDrawable() {

            private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            private var animatedX = 0f

            override fun draw(canvas: Canvas) {
                // Drawing starts at 0,0 rather than at the bounds' left and top, which matches
                // only while the drawable fills the view as its background.
                val bounds = bounds

                // The gradient spans one view width starting at animatedX, and MIRROR tiling fills
                // the rest, so any offset still covers the whole view.
                val shader = LinearGradient(
                    animatedX,
                    0f,
                    animatedX + bounds.width(),
                    0f,
                    colors,
                    null,
                    Shader.TileMode.MIRROR
                )

                paint.shader = shader

                val rect = RectF(
                    0f,
                    0f,
                    bounds.width().toFloat(),
                    bounds.height().toFloat()
                )

                canvas.drawRoundRect(rect, radius, radius, paint)

                // Clearing the shader makes the second pass a solid fill.
                paint.shader = null
                paint.color = themePalette.sheetBackground

                // The inner shape is inset by strokeWidth and its radius reduced by the same
                // amount, so the rim stays even at the corners, e.g. a 10 dp radius and 2 dp
                // stroke leave an 8 dp inner radius.
                canvas.drawRoundRect(
                    RectF(
                        strokeWidth,
                        strokeWidth,
                        bounds.width().toFloat() - strokeWidth,
                        bounds.height().toFloat() - strokeWidth
                    ),
                    radius - strokeWidth,
                    radius - strokeWidth,
                    paint
                )
            }

            // Called on each animation frame; invalidateSelf asks for a redraw with the new
            // offset.
            fun update(progress: Float) {
                animatedX = progress
                invalidateSelf()
            }
        }

        view.background = drawable

        // Posted so the view is laid out and its width is known; a zero width would give a
        // zero-range animation.
        view.post {
            // The offset runs from minus to plus one width, e.g. -300 to 300 px for a 300 px
            // button, every 3 seconds, repeating forever.
            val animator = ValueAnimator.ofFloat(
                -view.width.toFloat(),
                view.width.toFloat()
            )

            animator.duration = 3000L
            animator.repeatCount = ValueAnimator.INFINITE
            animator.interpolator = LinearInterpolator()

            animator.addUpdateListener {
                drawable.update(it.animatedValue as Float)
            }

            // Cancelling the previous animator ensures only one runs if the gradient is started
            // again.
            gradientAnimator?.cancel()
            gradientAnimator = animator
            animator.start()
        }
    }

    /**
     * Truncates toward zero, e.g. dp(1) at density 2.75 is 2 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * Colors are packed ARGB ints, chosen once per fragment instance in buildThemePalette.
     */
    private data class FocusSummaryThemePalette(
        val sheetBackground: Int,
        val border: Int,
        val textPrimary: Int,
        val textSecondary: Int,
        val buttonBackground: Int,
        val buttonText: Int,
        val houseFill: Int,
        val signFill: Int,
        val planetFill: Int
    )

    companion object {
        // Public tag for showing the sheet; the ARG keys are private, so newInstance is how
        // callers fill the arguments.
        const val TAG = "FocusSummaryBottomSheet"
        private const val ARG_HEADER = "arg_header"
        private const val ARG_FOCUS_TYPE = "arg_focus_type"
        private const val ARG_HOUSES = "arg_houses"
        private const val ARG_SIGNS = "arg_signs"
        private const val ARG_PLANETS = "arg_planets"

        // The lists are copied into ArrayLists because Bundle stores string lists only as
        // ArrayList.
        fun newInstance(
            header: String,
            focusType: String,
            connectedHouses: List<String>,
            connectedSigns: List<String>,
            connectedPlanets: List<String>
        ): FocusSummaryBottomSheetFragment {
            return FocusSummaryBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_HEADER, header)
                    putString(ARG_FOCUS_TYPE, focusType)
                    putStringArrayList(ARG_HOUSES, ArrayList(connectedHouses))
                    putStringArrayList(ARG_SIGNS, ArrayList(connectedSigns))
                    putStringArrayList(ARG_PLANETS, ArrayList(connectedPlanets))
                }
            }
        }
    }
}
