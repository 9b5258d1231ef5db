/*
 * Shows a natal chart wheel for the selected profile. The stored western horoscope JSON is parsed
 * into an ApiResponse, and the extracted wheel data plus a birth-detail payload go to one of five
 * chart views, chosen by a fragment argument. The chart view is built in code and added to
 * frameLayout. Its data is applied a couple of frames after the loader is posted, and the loaders
 * are hidden on the chart's first pre-draw. A Glide bitmap target pushes the center image into
 * whichever chart field is set. Only the interactive Chart_1 reports taps; each tap becomes a tap
 * context that drives an HTML summary card and a two-step highlight-and-pulse timeline on the
 * chart.
 */
package com.sellara.valmevo.chartTab.ui.birthChart

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sellara.valmevo.R
import com.sellara.valmevo.chartTab.model.chartModel.ApiResponse
import com.sellara.valmevo.chartTab.model.chartModel.ChartActionType
import com.sellara.valmevo.chartTab.model.chartModel.ChartAnimationType
import com.sellara.valmevo.chartTab.model.chartModel.ChartDataProcessor
import com.sellara.valmevo.chartTab.model.chartModel.ChartHighlightStyle
import com.sellara.valmevo.chartTab.model.chartModel.ChartInteractionResponse
import com.sellara.valmevo.chartTab.model.chartModel.ChartTargetType
import com.sellara.valmevo.chartTab.model.chartModel.ChartTimelineAction
import com.sellara.valmevo.chartTab.model.chartModel.ChartTimelineStep
import com.sellara.valmevo.chartTab.ui.birthChart.design.Chart_1
import com.sellara.valmevo.chartTab.ui.birthChart.design.Chart_2
import com.sellara.valmevo.chartTab.ui.birthChart.design.Chart_3
import com.sellara.valmevo.chartTab.ui.birthChart.design.Chart_4
import com.sellara.valmevo.chartTab.ui.birthChart.design.Chart_5
import com.sellara.valmevo.databinding.ChartTabChartBinding
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager

/**
 * The fragment implements the Chart_1 callback interfaces itself, so renderChart can register it
 * directly as the listener in the interactive branch.
 */
class BirthChartCanvasFragment : Fragment(),
    Chart_1.OnPlanetClickListener,
    Chart_1.OnHouseClickListener,
    Chart_1.OnSignClickListener,
    Chart_1.OnCenterImageClickListener,
    Chart_1.OnResetListener {
    /**
     * The design codes below are the values read by renderChart's dispatch; newInstance stores one
     * of them in the arguments bundle.
     */
    companion object {
        const val TAG = "BirthChartCanvasFragment"
        /**
         * Loaded once per renderChart call by loadCenterImage, after the chart view has been
         * created.
         */
        private const val CENTER_LOGO_URL = "https://static.example/web/images/logo/app.png"
        private const val ARG_CHART_DESIGN = "arg_chart_design"
        const val CHART_DESIGN_INTERACTIVE = 1 // existing interactive chart
        const val CHART_DESIGN_STATIC_SECOND = 2

        const val CHART_DESIGN_STATIC_THIRD = 3
        const val CHART_DESIGN_STATIC_FOURTH = 4
        const val CHART_DESIGN_STATIC_FIFTH = 5




        /**
         * The design is kept in the arguments bundle, so it is restored with the fragment; calling
         * with no value selects the interactive Chart_1.
         */
        fun newInstance(chartDesign: Int = CHART_DESIGN_INTERACTIVE): BirthChartCanvasFragment {
            return BirthChartCanvasFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CHART_DESIGN, chartDesign)
                }
            }
        }
    }

    private lateinit var binding: ChartTabChartBinding
    private lateinit var selectedProfile: NewProfileListModel
    /**
     * Each renderChart call assigns exactly one of these five fields. The rest stay null until
     * onDestroyView, which is why every callback touches them with safe calls.
     */
    private var chartView: Chart_1? = null
    private var staticChartView: Chart_2? = null
    private var thirdStaticChartView: Chart_3? = null
    private var fourthStaticChartView: Chart_4? = null
    private var fifthStaticChartView: Chart_5? = null
    /**
     * Kept so onDestroyView can clear the pending Glide request for the center image.
     */
    private var centerImageTarget: CustomTarget<Bitmap>? = null
    /**
     * Read from the arguments on every access; a missing bundle or key both yield
     * CHART_DESIGN_INTERACTIVE.
     */
    private val chartDesign: Int
        get() = arguments?.getInt(ARG_CHART_DESIGN, CHART_DESIGN_INTERACTIVE) ?: CHART_DESIGN_INTERACTIVE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ChartTabChartBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.loader.setContent(birthChartCanvasLoader)
        // The hint, the focus card and the containers of the ascendant and sun cards start hidden.
        // The loader stays visible until the chart draws or a failure path calls hideLoaders.
        binding.tvInteractiveTapHint.visibility = View.GONE
        binding.llFocusChatCard.visibility = View.GONE
        // The parent is a ViewParent, so it is type-checked before hiding; this hides the
        // containing layout rather than the card alone.
        binding.ascendantCard.parent.let { if (it is View) it.visibility = View.GONE }
        binding.sunCard.parent.let { if (it is View) it.visibility = View.GONE }
        binding.loader.visibility = View.VISIBLE
        binding.centerLoader.visibility = View.GONE

        // The profile must be resolved before renderChart, because buildRequestPayload reads the
        // lateinit selectedProfile. On the early returns that field stays uninitialised, so
        // nothing after them may read it.
        val profile = resolveSelectedProfile()
        if (profile == null) {
            hideLoaders()
            Toast.makeText(requireContext(), "No profiles found", Toast.LENGTH_SHORT).show()
            return
        }
        selectedProfile = profile

        // orEmpty turns a missing horoscope into an empty string, which the blank check then
        // treats as a failure.
        val rawData = NatalChartDataPojo.getInstance().westernHoroscope.orEmpty()
        if (rawData.isBlank()) {
            hideLoaders()
            Toast.makeText(requireContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            return
        }
        renderChart(rawData)

    }

    override fun onDestroyView() {
        centerImageTarget?.let { Glide.with(this).clear(it) }
        centerImageTarget = null
        chartView = null
        staticChartView = null
        thirdStaticChartView = null
        fourthStaticChartView = null
        fifthStaticChartView = null
        super.onDestroyView()
    }

    /**
     * Returns the profile whose id matches the stored selection, otherwise the first profile. With
     * ids [4, 7] and a stored 9, or no stored id (default -1), profile 4 is returned; an empty
     * list gives null.
     */
    private fun resolveSelectedProfile(): NewProfileListModel? {
        val profiles = ProfileListManager.getUserProfiles(requireActivity())
        if (profiles.isEmpty()) return null
        val prefs = requireActivity().getSharedPreferences("SELECTED_PROFILE_SF", android.content.Context.MODE_PRIVATE)
        val selectedId = prefs.getInt("selected_profile_id", -1)
        return profiles.firstOrNull { it.id == selectedId } ?: profiles.first()
    }

    private fun renderChart(rawData: String) {
        // A null result means the JSON could not be parsed; parseApiResponse has already logged
        // the cause.
        val apiResponse = parseApiResponse(rawData)
        if (apiResponse == null) {
            hideLoaders()
            Toast.makeText(requireContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            return
        }
        // Extract wheel chart data from the parsed response
        val radixData = try {
            // Any exception thrown while extracting wheel data is logged and shown as the generic
            // error instead of crashing the fragment.
            ChartDataProcessor.extractCustomRadixWheelChartData(apiResponse)
        } catch (e: Exception) {
            Log.e(TAG, "Chart parsing failed: ${e.message}", e)
            hideLoaders()
            Toast.makeText(requireContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            return
        }
        // The container is emptied before a new chart is added, so a repeated call does not stack
        // chart views.
        binding.natalWheelChart.visibility = View.GONE
        binding.frameLayout.visibility = View.VISIBLE
        binding.frameLayout.removeAllViews()
        binding.loader.visibility = View.VISIBLE
        binding.centerLoader.visibility = View.GONE
        // A single payload is built here and passed unchanged to whichever design is chosen.
        val chartData = buildRequestPayload()

        // Designs 2, 3 and 4 get their own classes, and only 1 gives the interactive Chart_1. Any
        // other value, such as 5, 0 or 9, falls through to Chart_5.
        if (chartDesign == CHART_DESIGN_STATIC_SECOND) {
            // Static designs are marked display-only and are neither clickable nor focusable. No
            // listeners are set on them, so they never reach the selection handlers.
            staticChartView = Chart_2(requireContext()).apply {
                isStaticDisplayOnly = true
                isClickable = false
                isFocusable = false
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            binding.frameLayout.addView(staticChartView)
            // The !! cannot fail because the field was just assigned. The lambda re-reads it with
            // ?. because onDestroyView may null it before the deferred frames run.
            applyChartDataAfterLoaderStarts(staticChartView!!) {
                staticChartView?.setChartData(radixData, chartData)
            }
        } else if (chartDesign == CHART_DESIGN_STATIC_THIRD) {
            thirdStaticChartView = Chart_3(requireContext()).apply {
                isStaticDisplayOnly = true
                isClickable = false
                isFocusable = false
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            binding.frameLayout.addView(thirdStaticChartView)
            applyChartDataAfterLoaderStarts(thirdStaticChartView!!) {
                thirdStaticChartView?.setChartData(radixData, chartData)
            }
        } else if (chartDesign == CHART_DESIGN_STATIC_FOURTH) {
            fourthStaticChartView = Chart_4(requireContext()).apply {
                isStaticDisplayOnly = true
                isClickable = false
                isFocusable = false
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            binding.frameLayout.addView(fourthStaticChartView)
            applyChartDataAfterLoaderStarts(fourthStaticChartView!!) {
                fourthStaticChartView?.setChartData(radixData, chartData)
            }
        } else if (chartDesign != CHART_DESIGN_INTERACTIVE) {
            fifthStaticChartView = Chart_5(requireContext()).apply {
                isStaticDisplayOnly = true
                isClickable = false
                isFocusable = false
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            binding.frameLayout.addView(fifthStaticChartView)
            applyChartDataAfterLoaderStarts(fifthStaticChartView!!) {
                fifthStaticChartView?.setChartData(radixData, chartData)
            }
        } else {
            // Only this branch registers the fragment for planet, house, sign, center-image and
            // reset callbacks.
            chartView = Chart_1(requireContext()).apply {
                isStaticDisplayOnly = false
                isClickable = true
                isFocusable = true
                setOnPlanetClickListener(this@BirthChartCanvasFragment)
                setOnHouseClickListener(this@BirthChartCanvasFragment)
                setOnSignClickListener(this@BirthChartCanvasFragment)
                setOnCenterImageClickListener(this@BirthChartCanvasFragment)
                setOnResetListener(this@BirthChartCanvasFragment)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            binding.frameLayout.addView(chartView)
            applyChartDataAfterLoaderStarts(chartView!!) {
                chartView?.setChartData(radixData, chartData)
            }
        }
        // Keep the chart container square, sized by its width (screen width as fallback).
        binding.frameLayout.post {
            // The posted block can run after the view is destroyed, so it stops when the context
            // or view is gone.
            val context = context ?: return@post
            if (view == null || !isAdded) return@post
            val parentWidth = binding.frameLayout.width.takeIf { it > 0 }
                ?: context.resources.displayMetrics.widthPixels
            val layoutParams = binding.frameLayout.layoutParams
            // Layout params are reassigned only when the height differs, because reassigning them
            // requests another layout pass.
            if (layoutParams.height != parentWidth) {
                layoutParams.height = parentWidth
                binding.frameLayout.layoutParams = layoutParams
            }
        }

        // Started after the chart field is set, so onResourceReady has a non-null view to receive
        // the bitmap.
        loadCenterImage(CENTER_LOGO_URL)
    }

    /**
     * Uses the same birth-detail keys for every design. It requires selectedProfile to be
     * initialised, which onViewCreated ensures before calling renderChart.
     */
    private fun buildRequestPayload(): JsonObject {
        return JsonObject().apply {
            addProperty("day", selectedProfile.birthDate)
            addProperty("month", selectedProfile.birthMonth)
            addProperty("year", selectedProfile.birthYear)
            addProperty("hour", selectedProfile.birthHour)
            addProperty("min", selectedProfile.birthMin)
            addProperty("lat", selectedProfile.birthLat)
            addProperty("lon", selectedProfile.birthLon)
            addProperty("tzone", selectedProfile.birthTimezone)
            addProperty("name", selectedProfile.name)
        }
    }

    /**
     * The target writes the bitmap into all five fields, but only the field created by renderChart
     * is non-null. On failure the center image is set to null instead.
     */
    private fun loadCenterImage(imageUrl: String) {
        centerImageTarget = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                chartView?.centerImage = resource
                staticChartView?.centerImage = resource
                thirdStaticChartView?.centerImage = resource
                fourthStaticChartView?.centerImage = resource
                fifthStaticChartView?.centerImage = resource
            }
            override fun onLoadFailed(errorDrawable: Drawable?) {
                chartView?.centerImage = null
                staticChartView?.centerImage = null
                thirdStaticChartView?.centerImage = null
                fourthStaticChartView?.centerImage = null
                fifthStaticChartView?.centerImage = null
            }
            override fun onLoadCleared(placeholder: Drawable?) {}
        }

        // Glide.with(this) ties the request to the fragment's lifecycle; the target is also
        // cleared explicitly in onDestroyView.
        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .into(centerImageTarget!!)
    }

    /**
     * Accepts either a wrapper object holding the data under "response" or the bare object itself.
     * For {"response": {...}}, only the inner object is mapped and the wrapper's other fields are
     * ignored. Malformed JSON, or a mapping error, is logged and returns null.
     */
    private fun parseApiResponse(rawData: String): ApiResponse? {
        return try {
            val parsed = JsonParser.parseString(rawData)
            val gson = Gson()
            if (parsed.isJsonObject && parsed.asJsonObject.has("response")) {
                gson.fromJson(parsed.asJsonObject.get("response"), ApiResponse::class.java)
            } else {
                gson.fromJson(parsed, ApiResponse::class.java)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse chart data: ${e.message}", e)
            null
        }
    }

    /**
     * Called on every failure path and once the chart first draws; it hides both the full-screen
     * and the center loader.
     */
    private fun hideLoaders() {
        binding.centerLoader.visibility = View.GONE
        binding.loader.visibility = View.GONE
    }

    /**
     * The data is applied only after a post to the loader's queue and two Choreographer frames, so
     * the loader just made visible can be drawn before setChartData runs.
     */
    private fun applyChartDataAfterLoaderStarts(chartView: View, applyData: () -> Unit) {
        binding.loader.post {
            Choreographer.getInstance().postFrameCallback {
                Choreographer.getInstance().postFrameCallback {
                    // Frame callbacks can fire after the view is destroyed, so nothing runs once
                    // the fragment has lost its view or been detached.
                    if (view == null || !isAdded) return@postFrameCallback
                    // The pre-draw listener is registered before the data is applied, so it
                    // catches the draw that follows the new data.
                    hideLoadersWhenChartDraws(chartView)
                    applyData()
                }
            }
        }
    }

    /**
     * A one-shot listener that removes itself on the first pre-draw; isAlive is checked because
     * removing from a dead observer throws. It returns true so the frame still draws, and the
     * loaders are hidden in a post after it.
     */
    private fun hideLoadersWhenChartDraws(chartView: View) {
        chartView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (chartView.viewTreeObserver.isAlive) {
                    chartView.viewTreeObserver.removeOnPreDrawListener(this)
                }
                chartView.post {
                    if (view != null && isAdded) {
                        hideLoaders()
                    }
                }
                return true
            }
        })
    }

    /**
     * House numbers are turned into string ids so houses, signs and planets share one selection
     * path.
     */
    override fun onHouseClicked(details: Chart_1.HouseDetails) {
        handleElementSelection("HOUSE", details.houseNumber.toString())
    }

    override fun onSignClicked(details: Chart_1.SignDetails) {
        handleElementSelection("SIGN", details.signName)
    }

    /**
     * The planet is lifted before the selection preview starts, so both effects apply to the same
     * tap.
     */
    override fun onPlanetClicked(planetName: String, requestBody: JsonObject?) {
        chartView?.liftPlanet(planetName)
        handleElementSelection("PLANET", planetName)
    }

    /**
     * A tap on the center image clears all highlights and any lifted planet.
     */
    override fun onCenterImageClicked() {
        clearSelection()
    }

    /**
     * Reset hides only the summary card and the hint; chart effects are left to the chart view
     * itself.
     */
    override fun onReset() {
        binding.llFocusChatCard.visibility = View.GONE
        binding.tvInteractiveTapHint.visibility = View.GONE
    }

    /**
     * Public so callers outside can reset the chart. It does nothing for static designs, because
     * chartView is null for them.
     */
    fun clearSelection() {
        chartView?.clearAllInteractionEffects()
        chartView?.resetLift()
    }

    // ==== Selection handling ====
    private fun handleElementSelection(type: String, id: String) {
        val context = chartView?.buildAiTapContext(type, id)
        if (context != null) {
            if (context.focusType.equals("CENTER", true)) {
                clearSelection()
                return
            }
            playTapSelectionPreview(context)
            showFocusSummaryCard(context)
        }
    }

    /**
     * Builds HTML for the summary card and hides the chat button. Focus type "sign" with id
     * "ARIES" shows "Aries", and "HOUSE" with id "5" shows "House 5"; any other type falls back to
     * focusLabel. Each non-empty connection list becomes its own line, and with none the text
     * reads "No connections mapped".
     */
    private fun showFocusSummaryCard(context: Chart_1.AiTapContext) {
        binding.tvInteractiveTapHint.visibility = View.GONE
        binding.btnFocusChatNow.visibility = View.GONE
        binding.llFocusChatCard.visibility = View.VISIBLE

        val sb = StringBuilder()
        val baseFocus = when (context.focusType.uppercase()) {
            "HOUSE" -> "House ${context.focusId}"
            "SIGN" -> context.focusId.lowercase().replaceFirstChar { it.uppercase() }
            "PLANET" -> context.focusId.lowercase().replaceFirstChar { it.uppercase() } 
            else -> context.focusLabel
        }
        sb.append("<b>Focus:</b> $baseFocus<br/>")

        val connectedParts = mutableListOf<String>()
        if (context.connectedHouseIds.isNotEmpty()) {
            connectedParts.add("<b>Connected Houses:</b> " + context.connectedHouseIds.joinToString(", "))
        }
        if (context.connectedSigns.isNotEmpty()) {
            connectedParts.add("<b>Connected Signs:</b> " + context.connectedSigns.joinToString(", ") { it.lowercase().replaceFirstChar { c -> c.uppercase() } })
        }
        if (context.connectedPlanets.isNotEmpty()) {
            connectedParts.add("<b>Connected Planets:</b> " + context.connectedPlanets.joinToString(", ") { it.lowercase().replaceFirstChar { c -> c.uppercase() } })
        }

        if (connectedParts.isNotEmpty()) {
            sb.append(connectedParts.joinToString("<br/>"))
        } else {
            sb.append("No connections mapped")
        }

        // Legacy mode renders the <b> and <br/> tags built above.
        binding.tvFocusChatSummary.text = HtmlCompat.fromHtml(sb.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Step one (900 ms) dims everything else and highlights the focus, up to 3 connected houses, 3
     * signs and 4 planets. Step two (1300 ms) pulses the focus for 1600 ms and is added only when
     * the focus type is recognised.
     */
    private fun playTapSelectionPreview(context: Chart_1.AiTapContext) {
        // Trimmed and upper-cased before matching. An unknown type gives null, which picks BORDER
        // as the style, but that style is then never used because no focus highlight is added.
        val focusType = context.focusType.trim().uppercase().let {
            when (it) {
                "HOUSE" -> ChartTargetType.HOUSE
                "SIGN" -> ChartTargetType.SIGN
                "PLANET" -> ChartTargetType.PLANET
                else -> null
            }
        }
        val focusStyle = when (focusType) {
            ChartTargetType.HOUSE -> ChartHighlightStyle.WEDGE_BREATHE
            ChartTargetType.SIGN -> ChartHighlightStyle.ARC_NEON_TUBE
            ChartTargetType.PLANET -> ChartHighlightStyle.GLOW
            else -> ChartHighlightStyle.BORDER
        }
        val stepOneActions = mutableListOf<ChartTimelineAction>()
        stepOneActions.add(
            ChartTimelineAction(
                type = ChartActionType.GLOBAL_FOCUS,
                enabled = true
            )
        )
        if (focusType != null) {
            stepOneActions.add(
                ChartTimelineAction(
                    type = ChartActionType.HIGHLIGHT,
                    targetType = focusType,
                    targetId = context.focusId,
                    style = focusStyle,
                    color = "#66FFD700"
                )
            )
        }
        // take(3) runs before the focus is skipped, so the focus uses up a slot. With focus house
        // 5 and connected houses [5, 7, 9, 11], only 7 and 9 are highlighted.
        context.connectedHouseIds.take(3).forEach { houseId ->
            if (focusType == ChartTargetType.HOUSE && context.focusId == houseId.toString()) {
                return@forEach
            }
            stepOneActions += ChartTimelineAction(
                type = ChartActionType.HIGHLIGHT,
                targetType = ChartTargetType.HOUSE,
                targetId = houseId.toString(),
                style = ChartHighlightStyle.BORDER,
                color = "#55BFD2FF"
            )
        }
        // Signs are treated the same way as houses, except the match against the focus ignores
        // case.
        context.connectedSigns.take(3).forEach { sign ->
            if (focusType == ChartTargetType.SIGN && context.focusId.equals(sign, ignoreCase = true)) {
                return@forEach
            }
            stepOneActions += ChartTimelineAction(
                type = ChartActionType.HIGHLIGHT,
                targetType = ChartTargetType.SIGN,
                targetId = sign,
                style = ChartHighlightStyle.ARC_BRACKET_SELECT,
                color = "#55C8A6FF"
            )
        }
        // When a planet is the focus, connected planets are not highlighted at all; otherwise the
        // first four each get a border.
        if (focusType != ChartTargetType.PLANET) {
            context.connectedPlanets.take(4).forEach { planet ->
                stepOneActions += ChartTimelineAction(
                    type = ChartActionType.HIGHLIGHT,
                    targetType = ChartTargetType.PLANET,
                    targetId = planet,
                    style = ChartHighlightStyle.BORDER,
                    color = "#55FFD38A"
                )
            }
        }

        // Step orders 1 and 2 set the order in which the chart runs the steps.
        val timelineSteps = mutableListOf<ChartTimelineStep>()
        timelineSteps += ChartTimelineStep(
            stepOrder = 1,
            actions = stepOneActions,
            durationMs = 900
        )
        // Without a recognised focus type there is no target to pulse, so the timeline has only
        // step one.
        if (focusType != null) {
            timelineSteps += ChartTimelineStep(
                stepOrder = 2,
                actions = listOf(
                    ChartTimelineAction(
                        type = ChartActionType.ANIMATE,
                        targetType = focusType,
                        targetId = context.focusId,
                        animationType = ChartAnimationType.PULSE,
                        durationMs = 1600
                    )
                ),
                durationMs = 1300
            )
        }

        // Runs only on the interactive chart; static designs never reach this code, because they
        // have no tap listeners.
        chartView?.runInteractionTimeline(
            chartInteractionResponse = ChartInteractionResponse(
                 responseType = "chart_interaction",
                 visualTimeline = timelineSteps
            ),
            animate = true
        )
    }
}
