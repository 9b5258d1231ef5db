/*
 * Shows an interactive natal chart wheel for the selected profile, fills four summary cards from
 * the same cached chart JSON, and turns taps on the wheel into bottom sheets that query an AI
 * service. onViewCreated resolves the profile from shared preferences, reads the raw chart string,
 * fills the cards, parses the chart into an ApiResponse and builds a ZodiacWheelView inside
 * frameLayout. Tapping a house, sign or planet plays a preview highlight timeline and opens a
 * focus summary sheet; its "chat now" callback opens the AI chat sheet. That sheet calls back into
 * requestAiInsight, whose reply text is returned and whose visual timeline is replayed on the
 * wheel. pendingFocusContext and keepSelectionDuringChatSheet carry the selection between the two
 * sheets, and isChartLoadedSuccessfully gates both the tap hint and the automatic initial-question
 * sheet.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.InteractiveBirthNatalChartBinding
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.bottomsheet.CenterAiBottomSheetFragment
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.bottomsheet.FocusSummaryBottomSheetFragment
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.custumview.ZodiacWheelView
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ApiResponse
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartActionType
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartAnimationType
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartDataProcessor
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartHighlightStyle
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartInteractionResponse
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartTargetType
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartTimelineAction
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartTimelineStep
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.Planet
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

import java.util.ArrayDeque
import java.util.Locale

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as the click listener for every wheel element kind and as the provider and listener for
 * both bottom sheets, so all sheet callbacks land in this one fragment.
 */
class BirthNatalChart_Interactive : Fragment(),
    View.OnClickListener,
    ZodiacWheelView.OnPlanetClickListener,
    ZodiacWheelView.OnHouseClickListener,
    ZodiacWheelView.OnSignClickListener,
    ZodiacWheelView.OnCenterImageClickListener,
    FocusSummaryBottomSheetFragment.Listener,
    CenterAiBottomSheetFragment.AiInsightProvider,
    CenterAiBottomSheetFragment.AiInteractionListener,
    CenterAiBottomSheetFragment.LocalInsightContextProvider,
    CenterAiBottomSheetFragment.BottomSheetDismissListener,
    CenterAiBottomSheetFragment.RealtimeAudioNavigationListener {

    companion object {
        private const val TAG = "BirthNatalChartInteractive"
        private const val ARG_INITIAL_QUESTION = "arg_initial_question"
        private const val STATE_INITIAL_QUESTION_HANDLED = "state_initial_question_handled"
        private const val CENTER_LOGO_URL =
            "https://cdn.example/web/images/logo/logo.png"

        /**
         * The question goes into the arguments bundle so it is still there when the fragment is
         * recreated. Null or empty means no sheet opens automatically after the chart loads.
         */
        fun newInstance(initialQuestion: String?): BirthNatalChart_Interactive {
            return BirthNatalChart_Interactive().apply {
                arguments = Bundle().apply {
                    putString(ARG_INITIAL_QUESTION, initialQuestion)
                }
            }
        }
    }

    private lateinit var userProfileList: List<NewProfileListModel>
    private lateinit var selectedProfile: NewProfileListModel
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * -1 marks "nothing stored yet"; onViewCreated replaces it with the first profile's id and
     * persists that id.
     */
    private var selectedProfileId: Int = -1

    private lateinit var binding: InteractiveBirthNatalChartBinding

    private lateinit var natalChartDataPojo: NatalChartDataPojo

    /**
     * Records the element the AI sheet was last opened for; openAiBottomSheet overwrites both
     * values on each call.
     */
    private var tappedElementType: String = "CENTER"
    private var tappedElementId: String = "LOGO"
    private var zodiacWheelView: ZodiacWheelView? = null
    /**
     * Kept so an in-flight Glide load can be cleared before a new one starts and when the view is
     * destroyed.
     */
    private var centerImageTarget: CustomTarget<Bitmap>? = null
    /**
     * Becomes true only at the end of a successful renderInteractiveChart; every failure path sets
     * it back to false.
     */
    private var isChartLoadedSuccessfully: Boolean = false
    private var pendingInitialQuestion: String? = null
    /**
     * Saved in instance state so the initial question is opened and auto-submitted at most once,
     * even across recreation.
     */
    private var initialQuestionSheetHandled: Boolean = false
    /**
     * Set when the focus summary sheet opens and read by onFocusChatNowClicked; null means "Chat
     * Now" has nothing to open.
     */
    private var pendingFocusContext: ZodiacWheelView.AiTapContext? = null
    /**
     * A one-shot flag set just before the chat sheet opens, so the summary sheet's next dismissal
     * keeps the wheel highlights instead of resetting them.
     */
    private var keepSelectionDuringChatSheet: Boolean = false
    /**
     * Null until a chart has been parsed; resolveLocalInsightTargets returns null while it is
     * unset.
     */
    private var rawChartApiResponse: ApiResponse? = null

    /**
     * Retrofit service used for the AI chart queries.
     */
    internal val apiService: RetrofitApiInterface by lazy {
        RetroApiClient.createService(RetrofitApiInterface::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned root itself.
        binding = InteractiveBirthNatalChartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read on every view creation; whether it is acted on depends on
        // initialQuestionSheetHandled.
        pendingInitialQuestion = arguments?.getString(ARG_INITIAL_QUESTION)
        // Restoring this flag keeps a recreated fragment from reopening the sheet and resending
        // the same question.
        if (savedInstanceState?.getBoolean(STATE_INITIAL_QUESTION_HANDLED, false) == true) {
            initialQuestionSheetHandled = true
        }
        (binding.loader as? ComposeView)?.setContent { CircularProgressIndicator() }
        (binding.centerLoader as? ComposeView)?.setContent { CircularProgressIndicator() }
        // The tap hint is shown only once the chart has loaded
        binding.tvInteractiveTapHint.visibility = View.GONE

        // Both loaders stay visible until the chart renders or an early return hides them; each
        // failure branch below hides both.
        binding.centerLoader.visibility = View.VISIBLE
        binding.loader.visibility = View.VISIBLE

        sharedPreferences =
            requireActivity().getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
        natalChartDataPojo = NatalChartDataPojo.getInstance()

        // With no profiles the method stops here, so the chart, the cards and the profile fields
        // are never set up.
        userProfileList = ProfileListManager.getUserProfiles(requireActivity())
        if (userProfileList.isEmpty()) {
            binding.centerLoader.visibility = View.GONE
            binding.loader.visibility = View.GONE
            Toast.makeText(requireContext(), "No profiles found", Toast.LENGTH_SHORT).show()
            return
        }

        // A missing stored id falls back to the first profile, and that id is written back so
        // later screens see the same choice.
        selectedProfileId = sharedPreferences.getInt("selected_profile_id", -1)
        if (selectedProfileId == -1) {
            selectedProfileId = userProfileList.first().id
            sharedPreferences.edit().putInt("selected_profile_id", selectedProfileId).apply()
        }

        // A stored id that is no longer in the list also falls back to the first profile, but the
        // preference is left as it is. Example: stored 7 with profile ids [3, 5] selects profile
        // 3.
        selectedProfile =
            userProfileList.find { it.id == selectedProfileId } ?: userProfileList.first()

        initCardClicks()

        // The chart JSON comes from the shared NatalChartDataPojo instance rather than from a
        // request made here; null is treated the same as blank.
        val rawData = natalChartDataPojo.westernHoroscope ?: ""
        if (rawData.isBlank()) {
            binding.centerLoader.visibility = View.GONE
            binding.loader.visibility = View.GONE
            isChartLoadedSuccessfully = false
            Toast.makeText(requireContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            return
        }

        // The cards are filled before the wheel; their parse errors are only logged, so the wheel
        // can still render when the cards fail.
        populateSummaryCards(rawData)
        renderInteractiveChart(rawData)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the one-shot flag so onViewCreated can restore it.
        outState.putBoolean(STATE_INITIAL_QUESTION_HANDLED, initialQuestionSheetHandled)
    }

    override fun onDestroyView() {
        // Clearing the Glide target stops a late bitmap from reaching a discarded wheel. Dropping
        // the wheel reference turns later null-safe wheel calls, such as AI timelines that finish
        // after the view is gone, into no-ops.
        centerImageTarget?.let { Glide.with(this).clear(it) }
        centerImageTarget = null
        zodiacWheelView = null
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        /* no-op */
    }

    /**
     * All four summary cards report their clicks to this fragment's onClick.
     */
    private fun initCardClicks() {
        binding.ascendantCard.setOnClickListener(this)
        binding.sunCard.setOnClickListener(this)
        binding.moonCard.setOnClickListener(this)
        binding.midheavanCard.setOnClickListener(this)
    }

    /**
     * Parses the raw chart, extracts wheel data, swaps the custom wheel into frameLayout, sizes
     * that container as a square and then marks the chart as loaded. A parse failure or an
     * extraction failure hides the loaders, shows a toast and leaves isChartLoadedSuccessfully
     * false.
     */
    private fun renderInteractiveChart(rawData: String) {
        val apiResponse = parseApiResponse(rawData)
        if (apiResponse == null) {
            binding.centerLoader.visibility = View.GONE
            binding.loader.visibility = View.GONE
            isChartLoadedSuccessfully = false
            Toast.makeText(requireContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            return
        }
        // Stored for resolveLocalInsightTargets, which reads planets and houses straight from this
        // response.
        rawChartApiResponse = apiResponse

        // Extraction has its own catch because a response can parse as JSON and still lack what
        // the wheel needs.
        val chartData = try {
            ChartDataProcessor.extractCustomRadixWheelChartData(apiResponse)
        } catch (error: Exception) {
            Log.e(TAG, "Chart parsing failed: ${error.message}", error)
            binding.centerLoader.visibility = View.GONE
            binding.loader.visibility = View.GONE
            isChartLoadedSuccessfully = false
            Toast.makeText(requireContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            return
        }

        // removeAllViews keeps a second render from stacking a new wheel on top of an old one.
        binding.natalWheelChart.visibility = View.GONE
        binding.frameLayout.visibility = View.VISIBLE
        binding.frameLayout.removeAllViews()

        val wheel = ZodiacWheelView(requireContext()).apply {
            setOnPlanetClickListener(this@BirthNatalChart_Interactive)
            setOnHouseClickListener(this@BirthNatalChart_Interactive)
            setOnSignClickListener(this@BirthNatalChart_Interactive)
            setOnCenterImageClickListener(this@BirthNatalChart_Interactive)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        binding.frameLayout.addView(wheel)
        zodiacWheelView = wheel
        // Runs after layout so the container's width is known; the height is then set equal to it
        // to make a square. Example: a width of 1080 gives a height of 1080, and a width of 0 uses
        // the screen width instead.
        binding.frameLayout.post {
            val measuredWidth = binding.frameLayout.width
            val resolvedSize = if (measuredWidth > 0) measuredWidth else resources.displayMetrics.widthPixels
            val layoutParams = binding.frameLayout.layoutParams
            if (layoutParams.height != resolvedSize) {
                layoutParams.height = resolvedSize
                binding.frameLayout.layoutParams = layoutParams
            }
        }

        // The wheel receives the selected profile's birth fields alongside the chart data.
        wheel.setChartData(
            chartData = chartData,
            requestBody = buildRequestPayload()
        )

        // The logo loads asynchronously; the loaders are hidden without waiting for it.
        loadCenterImage(CENTER_LOGO_URL)
        binding.centerLoader.visibility = View.GONE
        binding.loader.visibility = View.GONE
        // This flag must be set before the next two calls, because both return early unless the
        // chart is loaded.
        isChartLoadedSuccessfully = true
        showTapHintIfChartReady()
        maybeOpenInitialCenterAiSheet()
    }

    /**
     * Copies the selected profile's birth fields under the keys day, month, year, hour, min, lat,
     * lon, tzone and name; each value keeps the type the profile field has.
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

    private fun loadCenterImage(imageUrl: String) {
        // The wheel is captured at call time, so the bitmap goes to the wheel that existed when
        // the load started.
        val wheel = zodiacWheelView ?: return
        // Only one center-image load is kept in flight; any previous load is cancelled first.
        centerImageTarget?.let { Glide.with(this).clear(it) }
        centerImageTarget = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                wheel.setCenterImage(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }
        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .into(centerImageTarget!!)
    }

    /**
     * Accepts either a wrapper object with a "response" key or the bare chart object. Any parse
     * error is logged and turned into null, which renderInteractiveChart treats as a failed load.
     */
    private fun parseApiResponse(rawData: String): ApiResponse? {
        return try {
            val root = JsonParser.parseString(rawData)
            val gson = Gson()
            if (root.isJsonObject && root.asJsonObject.has("response")) {
                gson.fromJson(root.asJsonObject["response"], ApiResponse::class.java)
            } else {
                gson.fromJson(root, ApiResponse::class.java)
            }
        } catch (error: Exception) {
            Log.e(TAG, "Failed to parse chart data: ${error.message}", error)
            null
        }
    }

    /**
     * Uses org.json instead of Gson and unwraps a "response" key the same way parseApiResponse
     * does. It relies on the planets array holding the Sun at index 0 and the Moon at index 1.
     */
    private fun populateSummaryCards(rawData: String) {
        try {
            var rootObject = JSONObject(rawData)
            if (rootObject.has("response")) {
                rootObject = rootObject.getJSONObject("response")
            }

            val planets = rootObject.getJSONArray("planets")
            // getSignNumber returns a 0-based index into signsName and symbols. Example: an
            // ascendant of 275.4 gives index 9, "Capricorn".
            val ascSign = getSignNumber(rootObject.getDouble("ascendant"))
            val medSign = getSignNumber(rootObject.getDouble("midheaven"))
            val sunPlanet = planets.getJSONObject(0)
            val moonPlanet = planets.getJSONObject(1)

            val signsName = arrayOf(
                "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"
            )
            // Holds one string per sign, in the same order as signsName; the symbol views show
            // that string as it is.
            val symbols = arrayOf("a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c")

            binding.ascedantSign.text = "Ascendant in ${signsName[ascSign]}"
            binding.ascendantDegree.text = formattedDegree(rootObject.getDouble("ascendant"))
            binding.ascendantSymbol.text = symbols[ascSign]

            binding.midheavanSign.text = "Midheaven in ${signsName[medSign]}"
            binding.midheavanDegree.text = formattedDegree(rootObject.getDouble("midheaven"))
            binding.midheavanSymbol.text = symbols[medSign]

            binding.sunSign.text = "${sunPlanet.getString("name")} in ${sunPlanet.getString("sign")}"
            binding.sunDegree.text = formattedDegree(sunPlanet.getDouble("norm_degree"))
            // sign_id is 1-based, so 1 is subtracted before indexing. Example: sign_id 5 gives
            // index 4, "Leo".
            binding.sunSymbol.text = symbols[sunPlanet.getInt("sign_id") - 1]

            binding.moonSign.text = "${moonPlanet.getString("name")} in ${moonPlanet.getString("sign")}"
            binding.moonDegree.text = formattedDegree(moonPlanet.getDouble("norm_degree"))
            binding.moonSymbol.text = symbols[moonPlanet.getInt("sign_id") - 1]
        } catch (error: JSONException) {
            Log.e(TAG, "Failed to bind summary cards: ${error.message}", error)
        }
    }

    /**
     * Reduces a longitude to its position within a sign and formats it as zero-padded degrees,
     * minutes and seconds, truncating instead of rounding. Example: 45.75 becomes 15.75, which is
     * shown as 15°45′00″.
     */
    private fun formattedDegree(degree: Double): String {
        var normalizedDegree = degree
        while (normalizedDegree >= 30) normalizedDegree -= 30
        // A negative remainder is flipped to positive before splitting into parts.
        if (normalizedDegree < 0) normalizedDegree *= -1

        val degrees = normalizedDegree.toInt()
        val minutes = ((normalizedDegree - degrees) * 60).toInt()
        val seconds = (((normalizedDegree - degrees) * 60) - minutes) * 60

        return String.format(
            "%1\$s°%2\$s′%3\$s″",
            padZero(degrees),
            padZero(minutes),
            padZero(seconds.toInt())
        )
    }

    /**
     * Pads to at least two digits. Example: 9 becomes "09" and 10 stays "10".
     */
    private fun padZero(number: Int): String {
        return if (number > 9) number.toString() else "0$number"
    }

    override fun onHouseClicked(details: ZodiacWheelView.HouseDetails) {
        openAiQueryPanel("HOUSE", details.houseNumber.toString())
    }

    override fun onSignClicked(details: ZodiacWheelView.SignDetails) {
        openAiQueryPanel("SIGN", details.signName)
    }

    override fun onPlanetClicked(planetName: String, requestBody: JsonObject?) {
        // The planet is lifted on the wheel before the summary sheet opens.
        zodiacWheelView?.liftPlanet(planetName)
        openAiQueryPanel("PLANET", planetName)
    }

    /**
     * A tap on the center skips the summary sheet and opens the AI chat straight away for the
     * whole chart, dropping any pending focus.
     */
    override fun onCenterImageClicked() {
        pendingFocusContext = null
        showTapHintIfChartReady()
        openAiBottomSheet("CENTER", "LOGO")
    }

    private fun openAiQueryPanel(elementType: String, elementId: String) {
        // The wheel may resolve a tap to the CENTER focus; in that case the effects are reset and
        // no sheet opens.
        val tapContext = resolveTapContext(elementType, elementId)
        val isCenterLogo = tapContext.focusType.equals("CENTER", ignoreCase = true)
        if (isCenterLogo) {
            zodiacWheelView?.clearAllInteractionEffects()
            zodiacWheelView?.resetLift()
            pendingFocusContext = null
            showTapHintIfChartReady()
            return
        }
        // The hint stays hidden while a selection is shown; the dismissal handlers bring it back.
        binding.tvInteractiveTapHint.visibility = View.GONE
        playTapSelectionPreview(tapContext)

        pendingFocusContext = tapContext
        openFocusSummaryBottomSheet(tapContext)
    }

    private fun openFocusSummaryBottomSheet(tapContext: ZodiacWheelView.AiTapContext) {
        // show() commits a fragment transaction, which cannot run after state is saved, so the
        // call is skipped when detached or when state has already been saved.
        if (!isAdded || childFragmentManager.isStateSaved) return

        // Any sheet with the same tag is removed synchronously first, so two summary sheets never
        // coexist.
        val existingSheet =
            childFragmentManager.findFragmentByTag("FocusSummaryBottomSheet")
        if (existingSheet != null) {
            childFragmentManager.beginTransaction()
                .remove(existingSheet)
                .commitNowAllowingStateLoss()
        }

        FocusSummaryBottomSheetFragment.newInstance(
            header = buildSingleFocusLabel(tapContext),
            focusType = tapContext.focusType,
            connectedHouses = buildConnectedHouses(tapContext),
            connectedSigns = buildConnectedSigns(tapContext),
            connectedPlanets = buildConnectedPlanets(tapContext)
        ).show(childFragmentManager, "FocusSummaryBottomSheet")
    }

    override fun onFocusChatNowClicked() {
        // keepSelectionDuringChatSheet is set before the chat opens, so the summary sheet's
        // dismissal that can follow keeps the highlights and the lifted planet.
        val pendingContext = pendingFocusContext ?: return
        keepSelectionDuringChatSheet = true
        openAiBottomSheet(pendingContext.focusType, pendingContext.focusId)
    }

    override fun onFocusSummaryDismissed() {
        // The flag is consumed by exactly one dismissal; any later dismissal resets the wheel as
        // usual.
        if (keepSelectionDuringChatSheet) {
            keepSelectionDuringChatSheet = false
            return
        }
        zodiacWheelView?.clearAllInteractionEffects()
        zodiacWheelView?.resetLift()
        pendingFocusContext = null
        showTapHintIfChartReady()
    }

    /**
     * Records the tapped element, resolves its context and replaces any open chat sheet with a new
     * one. The sheet receives the normalized focus type and id from the context, not the raw
     * arguments. An initial question becomes a one-item preset list and is sent automatically only
     * when autoSubmitInitialQuestion is true.
     */
    private fun openAiBottomSheet(
        elementType: String,
        elementId: String,
        initialQuestion: String? = null,
        autoSubmitInitialQuestion: Boolean = false
    ) {
        if (!isAdded || childFragmentManager.isStateSaved) return
        tappedElementType = elementType
        tappedElementId = elementId
        val tapContext = resolveTapContext(elementType, elementId)
        val focusLabel = buildSingleFocusLabel(tapContext)

        val existingSheet =
            childFragmentManager.findFragmentByTag("CenterAiBottomSheet")
        if (existingSheet != null) {
            childFragmentManager.beginTransaction()
                .remove(existingSheet)
                .commitNowAllowingStateLoss()
        }

        CenterAiBottomSheetFragment.newInstance(
            elementType = tapContext.focusType,
            elementId = tapContext.focusId,
            presetQuestions = if (initialQuestion.isNullOrEmpty()) emptyList() else listOf(initialQuestion),
            autoSubmit = autoSubmitInitialQuestion,
            contextLabelOverride = focusLabel
        ).show(childFragmentManager, "CenterAiBottomSheet")
    }

    /**
     * Opens the center AI sheet once after the chart has loaded, auto-submitting the initial question if one was passed.
     */
    private fun maybeOpenInitialCenterAiSheet() {
        // The flag is set before the sheet is opened, so the question is handled only once even if
        // openAiBottomSheet returns early.
        if (initialQuestionSheetHandled || !isChartLoadedSuccessfully) return
        val question = pendingInitialQuestion?.takeIf { it.isNotEmpty() } ?: return
        initialQuestionSheetHandled = true
        val cleanQuestion = question.trim()
        if (cleanQuestion.equals("NO_QUES", ignoreCase = true) || cleanQuestion.equals("NOQUES", ignoreCase = true)) {
            // NO_QUES mode opens the chat without a preset question.
            openAiBottomSheet("CENTER", "LOGO")
        } else {
            // Any other question is sent trimmed and submitted automatically.
            openAiBottomSheet("CENTER", "LOGO", cleanQuestion, true)
        }
    }

    /**
     * Builds the request from the resolved tap context, runs the network call and the reply
     * parsing on the IO dispatcher, then applies the reply's timeline on the main thread before
     * returning the text. CancellationException is rethrown so coroutine cancellation still
     * propagates; every other failure is logged and turned into a retry message instead of being
     * thrown.
     */
    override suspend fun requestAiInsight(
        question: String,
        elementType: String,
        elementId: String
    ): String {
        val tapContext = resolveTapContext(elementType, elementId)
        val payload = buildJsonPayload(
            userQuery = question,
            elementType = elementType,
            elementId = elementId,
            tapContext = tapContext
        )
        return try {
            val parsed = withContext(Dispatchers.IO) {
                parseAiResponse(apiService.getChartAiResponse(payload))
            }
            withContext(Dispatchers.Main) {
                applyAiTimeline(parsed.interaction)
            }
            parsed.text
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.e(TAG, "AI query failed: ${error.message}", error)
            getString(R.string.something_went_wrong_please_try_again)
        }
    }

    override fun onAiInteraction(interaction: ChartInteractionResponse?) {
        applyAiTimeline(interaction)
    }

    /**
     * Answers from the locally parsed chart without a network call. PLANET returns that planet's
     * house and sign, HOUSE returns the sign on that house, SIGN returns the first house carrying
     * that sign, and any other type returns null. A lookup miss gives empty lists.
     */
    override fun resolveLocalInsightTargets(
        elementType: String,
        elementId: String
    ): CenterAiBottomSheetFragment.LocalInsightTargets? {
        val rawResponse = rawChartApiResponse ?: return null
        return when (elementType.trim().uppercase(Locale.ROOT)) {
            "PLANET" -> {
                val planet = findPlanetByName(rawResponse, elementId)
                CenterAiBottomSheetFragment.LocalInsightTargets(
                    houses = planet?.let { listOf(it.house) } ?: emptyList(),
                    signs = planet?.sign?.let { listOf(it) } ?: emptyList()
                )
            }
            "HOUSE" -> {
                // Only the digits are kept, so "House 10" and "10" both resolve to house 10; text
                // with no digits gives null and empty signs.
                val houseNumber = elementId.filter { it.isDigit() }.toIntOrNull()
                val house = houseNumber?.let { num ->
                    rawResponse.houses.firstOrNull { it.house == num }?.sign
                }
                CenterAiBottomSheetFragment.LocalInsightTargets(
                    houses = emptyList(),
                    signs = house?.let { listOf(it) } ?: emptyList()
                )
            }
            "SIGN" -> {
                val match = rawResponse.houses.firstOrNull { it.sign.equals(elementId.trim(), ignoreCase = true) }
                CenterAiBottomSheetFragment.LocalInsightTargets(
                    houses = match?.let { listOf(it.house) } ?: emptyList(),
                    signs = emptyList()
                )
            }
            else -> null
        }
    }

    /**
     * Both sides go through normalizePlanetKey, so differences in case, spacing and listed aliases
     * still match.
     */
    private fun findPlanetByName(apiResponse: ApiResponse, rawName: String): Planet? {
        val query = normalizePlanetKey(rawName)
        return apiResponse.planets.firstOrNull { planet ->
            normalizePlanetKey(planet.name) == query
        }
    }

    private fun normalizePlanetKey(rawName: String): String {
        // Lowercases and removes spaces before alias mapping. Example: "North Node" becomes
        // "northnode", which maps to "node".
        val normalized = rawName.trim().lowercase(Locale.ROOT).replace(" ", "")
        return when (normalized) {
            "nnode", "northnode", "rahu", "node" -> "node"
            "pof", "fortune", "partoffortune" -> "partoffortune"
            else -> normalized
        }
    }

    /**
     * Closing the chat clears every highlight and lift, even if the selection came from the
     * summary sheet.
     */
    override fun onAiBottomSheetDismissed() {
        zodiacWheelView?.clearAllInteractionEffects()
        zodiacWheelView?.resetLift()
        showTapHintIfChartReady()
    }

    override fun onAiQueryCleared() {
        zodiacWheelView?.clearAllInteractionEffects()
        zodiacWheelView?.resetLift()
        showTapHintIfChartReady()
    }

    private fun showTapHintIfChartReady() {
        // The tap hint is visible only when the chart has loaded successfully
        binding.tvInteractiveTapHint.visibility = if (isChartLoadedSuccessfully) View.VISIBLE else View.GONE
    }

    /**
     * Starts the live voice screen with the selected profile's birth data. The first four extras
     * are sent as strings and the rest with their own types. Any Throwable, including a failure to
     * start the activity, is logged and shown as a toast.
     */
    override fun onOpenRealtimeAudioRequested() {
        try {
            val intent = Intent(requireContext(), LiveVoiceActivity::class.java).apply {
                putExtra("name", selectedProfile.name.toString())
                putExtra("time_zone", selectedProfile.birthTimezone.toString())
                putExtra("lat", selectedProfile.birthLat.toString())
                putExtra("long", selectedProfile.birthLon.toString())
                putExtra("min", selectedProfile.birthMin)
                putExtra("hour", selectedProfile.birthHour)
                putExtra("year", selectedProfile.birthYear)
                putExtra("date", selectedProfile.birthDate)
                putExtra("month", selectedProfile.birthMonth)
            }
            startActivity(intent)
        } catch (error: Throwable) {
            Log.e(TAG, "Failed to open standalone realtime activity", error)
            Toast.makeText(
                requireContext(),
                getString(R.string.something_went_wrong_please_try_again),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Serializes the question, the tapped element, its connected elements and the profile into a
     * JSON string. The same trimmed question is sent under three keys.
     */
    private fun buildJsonPayload(
        userQuery: String,
        elementType: String,
        elementId: String,
        tapContext: ZodiacWheelView.AiTapContext
    ): String {
        // Logs the question and tap context at debug level.
        Log.d("QUESTION_AI","Deatils: $userQuery ," +
                "$elementType, $elementId,"+
                "$tapContext"
        )

        val cleanQuery = userQuery.trim()
        val payload = mapOf(
            "user_question" to cleanQuery,
            "original_question" to cleanQuery,
            "generated_touch_query" to cleanQuery,
            "tapped_element" to mapOf(
                "type" to elementType,
                "id" to elementId
            ),
            "connected_elements" to mapOf(
                "houses" to tapContext.connectedHouseIds.map { it.toString() },
                "signs" to tapContext.connectedSigns,
                "planets" to tapContext.connectedPlanets
            ),
            "interaction_preferences" to mapOf(
                "response_type" to "chart_interaction",
                "include_visual_timeline" to true
            ),
            "profile" to mapOf(
                "name" to selectedProfile.name,
                "day" to selectedProfile.birthDate,
                "month" to selectedProfile.birthMonth,
                "year" to selectedProfile.birthYear,
                "hour" to selectedProfile.birthHour,
                "minute" to selectedProfile.birthMin,
                "latitude" to selectedProfile.birthLat.toDoubleOrNull(),
                "longitude" to selectedProfile.birthLon.toDoubleOrNull(),
                "timezone" to selectedProfile.birthTimezone.toDoubleOrNull()
            )
        )

        return Gson().toJson(payload)
    }

    /**
     * Parses the AI response text, which may be plain text or (nested) JSON
     * carrying an "ai_explanation" array and a visual timeline.
     */
    internal fun parseAiResponse(raw: String): ParsedAiResponse {
        // A blank reply falls back to the generic error text; otherwise the raw reply itself is
        // the last resort.
        val fallback = if (raw.isBlank()) {
            getString(R.string.something_went_wrong)
        } else {
            raw
        }

        // Text the JSON parser rejects is shown exactly as received, with no timeline.
        val root = runCatching { JsonParser.parseString(raw) }.getOrNull()
            ?: return ParsedAiResponse(text = fallback, interaction = null)

        val candidates = collectResponseCandidates(root)
        val interaction = findFirstInteraction(candidates)

        // A structured explanation wins: lines are trimmed, blank ones are dropped, and the rest
        // are joined with blank lines.
        val structuredText = interaction?.aiExplanation
            ?.map { it.trim() }
            ?.filter { it.isNotBlank() }
            ?.joinToString("\n\n")
            .orEmpty()
        if (structuredText.isNotBlank()) {
            return ParsedAiResponse(text = structuredText, interaction = interaction)
        }

        // Without an explanation, the first usable text found among the candidates is shown, but
        // the timeline, if any, is still applied.
        val displayText = extractDisplayText(candidates)
        return ParsedAiResponse(
            text = displayText.ifBlank { fallback },
            interaction = interaction
        )
    }

    /**
     * Walks breadth-first from the root through the listed wrapper keys and returns every node
     * visited, root first. String values that look like JSON are parsed and queued as well, which
     * unpacks double-encoded replies. Example: {"body":"{\"response\":{...}}"} yields the root,
     * the body string, its parsed object and then the inner response object.
     */
    private fun collectResponseCandidates(root: JsonElement): List<JsonElement> {
        val out = mutableListOf<JsonElement>()
        val queue = ArrayDeque<JsonElement>()
        queue.add(root)

        while (queue.isNotEmpty()) {
            val node = queue.removeFirst()
            out.add(node)

            if (!node.isJsonObject) continue
            val obj = node.asJsonObject

            val nestedKeys = listOf("body", "response", "data", "result", "answer", "message", "payload")
            nestedKeys.forEach { key ->
                if (!obj.has(key)) return@forEach
                val child = obj.get(key)
                queue.add(child)

                if (child.isJsonPrimitive && child.asJsonPrimitive.isString) {
                    parseJsonFromPrimitive(child)?.let { queue.add(it) }
                }
            }
        }

        return out
    }

    /**
     * Candidates come in breadth-first order, so the shallowest match wins.
     */
    private fun findFirstInteraction(candidates: List<JsonElement>): ChartInteractionResponse? {
        candidates.forEach { candidate ->
            parseInteraction(candidate)?.let { return it }
        }
        return null
    }

    /**
     * Only objects are tried. A result counts as an interaction only if it has a timeline, an
     * explanation, or the response type "chart_interaction"; otherwise, or on a Gson error, the
     * result is null.
     */
    private fun parseInteraction(candidate: JsonElement): ChartInteractionResponse? {
        if (!candidate.isJsonObject) return null

        return try {
            val parsed = Gson().fromJson(candidate, ChartInteractionResponse::class.java)
            if (parsed.visualTimeline.isNotEmpty() ||
                !parsed.aiExplanation.isNullOrEmpty() ||
                parsed.responseType.equals("chart_interaction", ignoreCase = true)
            ) {
                parsed
            } else {
                null
            }
        } catch (error: Exception) {
            null
        }
    }

    private fun parseJsonFromPrimitive(value: JsonElement): JsonElement? {
        if (!value.isJsonPrimitive || !value.asJsonPrimitive.isString) return null
        val text = value.asString.trim()
        if (text.isEmpty()) return null

        // A cheap bracket check runs before parsing, so ordinary prose is never handed to the
        // lenient parser.
        val looksLikeJson =
            (text.startsWith("{") && text.endsWith("}")) || (text.startsWith("[") && text.endsWith("]"))
        if (!looksLikeJson) return null

        return runCatching { JsonParser.parseString(text) }.getOrNull()
    }

    /**
     * Tries the candidates in breadth-first order and the keys in the listed order. Arrays of
     * strings are trimmed and joined; strings that look like JSON are skipped, because their
     * parsed form is already its own candidate. Returns "" when nothing fits. Example:
     * {"message":"Hi"} gives "Hi".
     */
    private fun extractDisplayText(candidates: List<JsonElement>): String {
        candidates.forEach { candidate ->
            if (candidate.isJsonObject) {
                val obj = candidate.asJsonObject
                val textKeys = listOf("ai_explanation", "response", "message", "answer", "result", "data", "body")

                textKeys.forEach { key ->
                    if (!obj.has(key)) return@forEach
                    val value = obj.get(key)

                    if (value.isJsonArray) {
                        val lines = value.asJsonArray
                            .mapNotNull { item ->
                                if (item.isJsonPrimitive && item.asJsonPrimitive.isString) {
                                    item.asString.trim()
                                } else {
                                    null
                                }
                            }
                            .filter { it.isNotBlank() }
                        if (lines.isNotEmpty()) return lines.joinToString("\n\n")
                    }

                    if (value.isJsonPrimitive && value.asJsonPrimitive.isString) {
                        val text = value.asString.trim()
                        if (text.isNotBlank() && parseJsonFromPrimitive(value) == null) {
                            return text
                        }
                    }
                }
            } else if (candidate.isJsonPrimitive && candidate.asJsonPrimitive.isString) {
                val text = candidate.asString.trim()
                if (text.isNotBlank() && parseJsonFromPrimitive(candidate) == null) {
                    return text
                }
            }
        }

        return ""
    }

    private fun applyAiTimeline(interaction: ChartInteractionResponse?) {
        // The steps are sorted by stepOrder before running. Example: steps 3, 1, 2 run as 1, 2, 3.
        // replaceExisting is true here, whereas the tap preview passes false.
        val timeline = interaction?.visualTimeline.orEmpty()
        if (timeline.isEmpty()) return

        val ordered = timeline.sortedBy { it.stepOrder }
        zodiacWheelView?.runInteractionTimeline(
            response = interaction!!.copy(visualTimeline = ordered),
            replaceExisting = true
        )
    }

    /**
     * Prefers the wheel's context. The fallback is used when the wheel is gone or never rendered,
     * or when it returns null.
     */
    private fun resolveTapContext(elementType: String, elementId: String): ZodiacWheelView.AiTapContext {
        return zodiacWheelView?.buildAiTapContext(elementType, elementId)
            ?: fallbackTapContext(elementType, elementId)
    }

    private fun fallbackTapContext(
        elementType: String,
        elementId: String
    ): ZodiacWheelView.AiTapContext {
        // Blank input becomes CENTER/LOGO, whose label is "Whole Chart", as is any unknown type.
        val normalizedType = elementType.trim().uppercase(Locale.ROOT).ifBlank { "CENTER" }
        val normalizedId = elementId.trim().ifBlank { "LOGO" }
        val label = when (normalizedType) {
            "HOUSE" -> "House $normalizedId"
            "SIGN" -> normalizedId.uppercase(Locale.ROOT)
            "PLANET" -> normalizedId
            else -> "Whole Chart"
        }
        return ZodiacWheelView.AiTapContext(
            focusType = normalizedType,
            focusId = normalizedId,
            focusLabel = label
        )
    }

    /**
     * Example: a HOUSE with id "7" gives "House 7", a SIGN "SCORPIO" gives "Scorpio", and CENTER
     * uses the context's own label.
     */
    private fun buildSingleFocusLabel(context: ZodiacWheelView.AiTapContext): String {
        return when (context.focusType.uppercase(Locale.ROOT)) {
            "HOUSE" -> "House ${context.focusId}"
            "SIGN", "PLANET" -> toSmartCase(context.focusId)
            else -> toSmartCase(context.focusLabel)
        }
    }

    private fun buildConnectedHouses(context: ZodiacWheelView.AiTapContext): List<String> {
        // Duplicates are dropped, the focused house itself is removed, and the rest are labelled.
        // Example: focus HOUSE "4" with connected [4, 10, 10] gives ["House 10"].
        return context.connectedHouseIds
            .distinct()
            .filterNot { context.focusType.equals("HOUSE", true) && context.focusId == it.toString() }
            .map { "House $it" }
    }

    private fun buildConnectedSigns(context: ZodiacWheelView.AiTapContext): List<String> {
        // Matching ignores case, so the focused sign is removed even when the casing differs.
        return context.connectedSigns
            .distinct()
            .filterNot { context.focusType.equals("SIGN", true) && context.focusId.equals(it, true) }
            .map { toSmartCase(it) }
    }

    private fun buildConnectedPlanets(context: ZodiacWheelView.AiTapContext): List<String> {
        return context.connectedPlanets
            .distinct()
            .filterNot { context.focusType.equals("PLANET", true) && context.focusId.equals(it, true) }
            .map { toSmartCase(it) }
    }

    /**
     * Lowercases everything and capitalizes only the first character. Example: "NORTH NODE"
     * becomes "North node". Blank input is returned unchanged, untrimmed.
     */
    private fun toSmartCase(text: String): String {
        val clean = text.trim()
        if (clean.isEmpty()) return text
        val lower = clean.lowercase(Locale.ROOT)
        return lower.replaceFirstChar { it.titlecase() }
    }

    private fun resolveFocusTargetType(focusType: String): ChartTargetType? {
        return when (focusType.trim().uppercase(Locale.ROOT)) {
            "HOUSE" -> ChartTargetType.HOUSE
            "SIGN" -> ChartTargetType.SIGN
            "PLANET" -> ChartTargetType.PLANET
            else -> null
        }
    }

    /**
     * Builds a two-step timeline. Step one applies a global focus, highlights the focused element
     * and outlines up to 3 connected houses, 3 signs and 4 planets. Step two pulses the focused
     * element and is added only for a HOUSE, SIGN or PLANET focus.
     */
    private fun playTapSelectionPreview(tapContext: ZodiacWheelView.AiTapContext) {
        val selectedType = resolveFocusTargetType(tapContext.focusType)
        val focusStyle = when (selectedType) {
            ChartTargetType.HOUSE -> ChartHighlightStyle.WEDGE_BREATHE
            ChartTargetType.SIGN -> ChartHighlightStyle.ARC_NEON_TUBE
            ChartTargetType.PLANET -> ChartHighlightStyle.GLOW
            else -> ChartHighlightStyle.BORDER
        }

        val primaryActions = buildList {
            add(
                ChartTimelineAction(
                    type = ChartActionType.GLOBAL_FOCUS,
                    enabled = true
                )
            )
            if (selectedType != null) {
                add(
                    ChartTimelineAction(
                        type = ChartActionType.HIGHLIGHT,
                        targetType = selectedType,
                        targetId = tapContext.focusId,
                        style = focusStyle,
                        color = "#66FFD700"
                    )
                )
            }

            // The limit is applied before the focused element is excluded. Example: focus house 4
            // with connected [4, 10, 1, 7] highlights only 10 and 1.
            tapContext.connectedHouseIds.take(3).forEach { houseId ->
                if (selectedType != ChartTargetType.HOUSE || tapContext.focusId != houseId.toString()) {
                    add(
                        ChartTimelineAction(
                            type = ChartActionType.HIGHLIGHT,
                            targetType = ChartTargetType.HOUSE,
                            targetId = houseId.toString(),
                            style = ChartHighlightStyle.BORDER,
                            color = "#55BFD2FF"
                        )
                    )
                }
            }

            tapContext.connectedSigns.take(3).forEach { signName ->
                if (selectedType != ChartTargetType.SIGN || !tapContext.focusId.equals(signName, true)) {
                    add(
                        ChartTimelineAction(
                            type = ChartActionType.HIGHLIGHT,
                            targetType = ChartTargetType.SIGN,
                            targetId = signName,
                            style = ChartHighlightStyle.ARC_BRACKET_SELECT,
                            color = "#55C8A6FF"
                        )
                    )
                }
            }

            // When a planet is the focus, connected planets are not highlighted at all.
            if (selectedType != ChartTargetType.PLANET) {
                tapContext.connectedPlanets.take(4).forEach { planetName ->
                    add(
                        ChartTimelineAction(
                            type = ChartActionType.HIGHLIGHT,
                            targetType = ChartTargetType.PLANET,
                            targetId = planetName,
                            style = ChartHighlightStyle.BORDER,
                            color = "#55FFD38A"
                        )
                    )
                }
            }
        }

        val timeline = mutableListOf(
            ChartTimelineStep(
                stepOrder = 1,
                durationMs = 900L,
                actions = primaryActions
            )
        )

        if (selectedType != null) {
            timeline += ChartTimelineStep(
                stepOrder = 2,
                durationMs = 1300L,
                actions = listOf(
                    ChartTimelineAction(
                        type = ChartActionType.ANIMATE,
                        targetType = selectedType,
                        targetId = tapContext.focusId,
                        animationType = ChartAnimationType.PULSE,
                        durationMs = 1600L
                    )
                )
            )
        }

        // replaceExisting is false here, while the AI reply's timeline later passes true.
        zodiacWheelView?.runInteractionTimeline(
            response = ChartInteractionResponse(
                responseType = "chart_interaction",
                visualTimeline = timeline
            ),
            replaceExisting = false
        )
    }

    /**
     * Holds the text to show in the sheet and the interaction whose timeline, if any, is applied
     * to the wheel.
     */
    internal data class ParsedAiResponse(
        val text: String,
        val interaction: ChartInteractionResponse?
    )

    /**
     * Counts whole 30° steps, so the result is a 0-based sign index. Example: 275.4 gives 9. 360
     * would count 12 and is wrapped to 0; values under 30, including negatives, give 0.
     */
    private fun getSignNumber(degree: Double): Int {
        var normalizedDegree = degree
        var number = 0
        while (normalizedDegree >= 30) {
            normalizedDegree -= 30
            number++
        }
        return if (number == 12) 0 else number
    }

    interface ViewKeyWordFrag {
        fun openFrag()
    }
}
