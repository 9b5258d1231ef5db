/*
 * Runs a bottom-sheet dialog where the user asks a question about a tapped chart element and reads
 * the answer that CenterAiQueryViewModel returns. onCreate reads the launch arguments written by
 * newInstance, onCreateView binds and themes the views and starts loading suggestions, and onStart
 * sizes the sheet and may auto-submit a preset or suggested question. Each submit first awaits an
 * eligibility check, then shows either a daily-limit state or a loading state, and the uiState
 * LiveData later fills in the answer or an error. The isLoading flag is shared by submit, clear
 * and both observers, and host callbacks go through listener interfaces resolved in onAttach.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.bottomsheet

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FullScreenImgPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SalePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.ui.ComposeNewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.CenterAiQueryRequest
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.CenterAiTappedElement
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartInteractionResponse
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.FocusSummaryRequest
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.InteractiveChatEligibilityData
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.viewmodel.CenterAiQueryViewModel
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.ThemePreference

import io.noties.markwon.Markwon

import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Holds one question session for one chart element; every host callback is looked up on the parent
 * fragment first and on the hosting context second.
 */
class CenterAiBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Contract for a suspending call that takes the question, element type and element id and
     * returns the answer text.
     */
    interface AiInsightProvider {
        suspend fun requestAiInsight(
            question: String,
            elementType: String,
            elementId: String
        ): String
    }

    /**
     * onAiBottomSheetDismissed is called from onDismiss; onAiQueryCleared has an empty default
     * body, so implementers may leave it out.
     */
    interface BottomSheetDismissListener {
        fun onAiBottomSheetDismissed()
        fun onAiQueryCleared() {}
    }

    /**
     * Host hook for opening a realtime audio screen, resolved in onAttach like the other
     * listeners.
     */
    interface RealtimeAudioNavigationListener {
        fun onOpenRealtimeAudioRequested()
    }

    /**
     * Receives the interaction payload of every successful answer; the payload may be null.
     */
    interface AiInteractionListener {
        fun onAiInteraction(interaction: ChartInteractionResponse?)
    }

    /**
     * Houses and signs that a host maps an element to; they become the house and sign lists of a
     * non-center FocusSummaryRequest.
     */
    data class LocalInsightTargets(
        val houses: List<Int>,
        val signs: List<String>
    )

    /**
     * Returning null leaves both lists empty in the suggestions request.
     */
    interface LocalInsightContextProvider {
        fun resolveLocalInsightTargets(elementType: String, elementId: String): LocalInsightTargets?
    }

    /**
     * Each listener is set in onAttach and cleared in onDetach, and every call uses safe access,
     * so nothing happens when no host implements the interface.
     */
    private var dismissListener: BottomSheetDismissListener? = null
   private var realtimeAudioListener: RealtimeAudioNavigationListener? = null
    private var interactionListener: AiInteractionListener? = null
    private var localInsightProvider: LocalInsightContextProvider? = null

    /**
     * Built in onCreate, which runs before onCreateView reads it for the loader colour and in
     * applyTheme.
     */
    private lateinit var themePalette: CenterAiThemePalette
    /**
     * Scoped to this fragment, so it outlives the view and can deliver results after the view is
     * gone.
     */
    private val queryViewModel: CenterAiQueryViewModel by viewModels()

    /**
     * True from the moment a submit starts until a success, error, limit state or clear; both
     * uiState branches drop results that arrive while it is false.
     */
    private var isLoading = false
    /**
     * Coroutine of the latest submit, kept so the clear action can cancel it while the eligibility
     * check is still pending.
     */
    private var submitJob: Job? = null
    /**
     * Read from the arguments; when true, onStart submits without a tap and the suggestion section
     * stays hidden.
     */
    private var autoSubmit = false
    /**
     * onStart runs again each time the fragment restarts, so this flag makes the automatic submit
     * happen at most once per fragment instance.
     */
    private var autoSubmitTriggered = false
    /**
     * When present, it feeds both the label shown to the user and the selected key sent with the
     * suggestions request.
     */
    private var contextLabelOverride: String? = null
    /**
     * Only the first entry is used, and only by the automatic submit in onStart.
     */
    private var presetQuestions: List<String> = emptyList()
    /**
     * Filled from the local insight observer; it stays empty until that result arrives, and it is
     * cleared on error.
     */
    private var apiQuestionList: List<String> = emptyList()

    /**
     * View references are assigned in onCreateView, so every access uses safe calls and becomes a
     * no-op when a view id is not found.
     */
    private var questionInput: EditText? = null
    private var clearQuestionButton: ImageView? = null
    private var voiceButton: ImageView? = null
    private var submitButton: ImageView? = null
    private var submitContainer: FrameLayout? = null
    private var submitLoader: ProgressBar? = null
    private var closeButton: ImageView? = null
    private var titleLabel: TextView? = null
    private var contextLabel: TextView? = null
    private var responseContainer: View? = null
    private var responseText: TextView? = null
    private var responseScroll: NestedScrollView? = null
    private var responseLoader: ComposeView? = null
    private var responseStatusText: TextView? = null
    private var suggestionsContainer: View? = null
    private var suggestionOne: TextView? = null
    private var suggestionTwo: TextView? = null
    private var suggestionThree: TextView? = null
    private var responseTitle: TextView? = null
    private var unlockPremiumButton: TextView? = null
    private var questionIcon: ImageView? = null


    /**
     * Defaults that also serve as fallbacks when the arguments lack these keys.
     */
    private var elementType: String = "CENTER"
    private var elementId: String = "LOGO"
    private var isLightTheme = false

    /**
     * Set in onCreate from shared preferences and used by openPremiumBottomSheet to pick which
     * payment sheet to open.
     */
    private lateinit var paymentPageShow: String
    /**
     * Stays -1 when no profile id is stored, and is sent as profile_id in that case.
     */
    private var selectedProfileId: Int = -1

    private lateinit var profileSharedPreferences : SharedPreferences
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    private var markwon: Markwon? = null

    companion object {
        /**
         * Tag callers can use when showing this sheet.
         */
        const val TAG = "CenterAiBottomSheet"

        /**
         * Argument keys, written by newInstance and read back in onCreate.
         */
        private const val ARG_ELEMENT_TYPE = "arg_element_type"
        private const val ARG_ELEMENT_ID = "arg_element_id"
        private const val ARG_PRESET_QUESTION = "arg_preset_question"
        private const val ARG_AUTO_SUBMIT = "arg_auto_submit"
        private const val ARG_CONTEXT_LABEL_OVERRIDE = "arg_context_label_override"
        private const val ARG_FORTUNE_JOURNEY_TYPE = "arg_fortune_journey_type"
        private const val ARG_FORTUNE_JOURNEY_ITEM_ID = "arg_fortune_journey_item_id"

        /**
         * Packs every option into the arguments bundle, so the values survive fragment recreation.
         * The journey type is stored as its value string and parsed back with
         * FortuneJourneyType.from.
         */
        fun newInstance(
            elementType: String,
            elementId: String,
            presetQuestions: List<String> = emptyList(),
            autoSubmit: Boolean = false,
            contextLabelOverride: String? = null,
            fortuneJourneyType: FortuneJourneyType? = null,
            fortuneJourneyItemId: String? = null
        ): CenterAiBottomSheetFragment {
            return CenterAiBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ELEMENT_TYPE, elementType)
                    putString(ARG_ELEMENT_ID, elementId)
                    // Bundle takes an ArrayList, so the incoming list is copied into one.
                    putStringArrayList(ARG_PRESET_QUESTION, ArrayList(presetQuestions))
                    putBoolean(ARG_AUTO_SUBMIT, autoSubmit)
                    putString(ARG_CONTEXT_LABEL_OVERRIDE, contextLabelOverride)
                    putString(ARG_FORTUNE_JOURNEY_TYPE, fortuneJourneyType?.value)
                    putString(ARG_FORTUNE_JOURNEY_ITEM_ID, fortuneJourneyItemId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheet)
        // Fallbacks match the field defaults, so a bundle without these keys opens the center
        // view.
        elementType = arguments?.getString(ARG_ELEMENT_TYPE) ?: "CENTER"
        elementId = arguments?.getString(ARG_ELEMENT_ID) ?: "LOGO"
        presetQuestions = arguments?.getStringArrayList(ARG_PRESET_QUESTION).orEmpty()
        // The elvis covers a null arguments bundle; getBoolean already defaults a missing key to
        // false.
        autoSubmit = arguments?.getBoolean(ARG_AUTO_SUBMIT, false) ?: false
        contextLabelOverride = arguments?.getString(ARG_CONTEXT_LABEL_OVERRIDE)
        // Visibility tracking is registered only when the stored string parses to a journey type;
        // otherwise this step is skipped.
        FortuneJourneyType.from(arguments?.getString(ARG_FORTUNE_JOURNEY_TYPE))?.let { type ->
            FortuneJourneyVisibilityTracker.track(
                this,
                requireContext(),
                type,
                arguments?.getString(ARG_FORTUNE_JOURNEY_ITEM_ID)
            )
        }
        // The theme is read once here, so the palette and every drawable built from it stay fixed
        // for the life of this fragment.
        isLightTheme = ThemePreference.isLightTheme(requireContext())
        themePalette = buildThemePalette()
        // A missing key yields "general", and any value without a match in openPremiumBottomSheet
        // falls to its else branch.
        paymentPageShow = requireContext()
            .getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
            .getString("offer_page_type", "general") ?: ""
        profileSharedPreferences = requireContext().getSharedPreferences("SELECTED_PROFILE_SF",
            Context.MODE_PRIVATE
        )
        // The same id is sent as profile_id in every answer request from this sheet.
        selectedProfileId = profileSharedPreferences.getInt("selected_profile_id", -1)
    }

    /**
     * Each interface is resolved on its own, so the parent fragment can implement some of them and
     * the activity the others; the parent wins when both do.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        dismissListener = parent as? BottomSheetDismissListener ?: context as? BottomSheetDismissListener
        realtimeAudioListener = parent as? RealtimeAudioNavigationListener ?: context as? RealtimeAudioNavigationListener
        interactionListener = parent as? AiInteractionListener ?: context as? AiInteractionListener
        localInsightProvider = parent as? LocalInsightContextProvider ?: context as? LocalInsightContextProvider
    }

    /**
     * Clearing the references means no callback reaches a host after detachment.
     */
    override fun onDetach() {
        dismissListener = null
        realtimeAudioListener = null
        interactionListener = null
        localInsightProvider = null
        super.onDetach()
    }

    /**
     * The host is told before super runs the dialog teardown.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.onAiBottomSheetDismissed()
        super.onDismiss(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every view below is looked up once, and later code reaches it only through these
        // nullable fields.
        val root = inflater.inflate(R.layout.fragment_center_ai_bottom_sheet, container, false)

        questionInput = root.findViewById(R.id.et_bottomsheet_ai_question)
        clearQuestionButton = root.findViewById(R.id.btn_bottomsheet_clear)
        voiceButton = root.findViewById(R.id.btn_bottomsheet_voice)
        submitButton = root.findViewById(R.id.btn_bottomsheet_submit)
        submitContainer = root.findViewById(R.id.fl_bottomsheet_submit_container)
        submitLoader = root.findViewById(R.id.pb_bottomsheet_submit)
        closeButton = root.findViewById(R.id.btn_bottomsheet_close)
        titleLabel = root.findViewById(R.id.tv_bottomsheet_title)
        contextLabel = root.findViewById(R.id.tv_bottomsheet_context)
        responseContainer = root.findViewById(R.id.ll_bottomsheet_response_container)
        responseText = root.findViewById(R.id.tv_bottomsheet_ai_response)
        responseScroll = root.findViewById(R.id.sv_bottomsheet_ai_response)
        responseLoader = root.findViewById(R.id.cv_bottomsheet_response_loader)
        responseStatusText = root.findViewById(R.id.tv_bottomsheet_response_status)
        suggestionsContainer = root.findViewById(R.id.ll_bottomsheet_suggestions)
        suggestionOne = root.findViewById(R.id.tv_bottomsheet_suggestion_one)
        suggestionTwo = root.findViewById(R.id.tv_bottomsheet_suggestion_two)
        suggestionThree = root.findViewById(R.id.tv_bottomsheet_suggestion_three)
        responseTitle = root.findViewById(R.id.tv_bottomsheet_response_title)
        unlockPremiumButton = root.findViewById(R.id.tv_bottomsheet_unlock_premium)
        questionIcon = root.findViewById(R.id.iv_bottomsheet_question_icon)

        // The Compose loader draws its lines in the palette border colour, so it matches the
        // current theme.
        responseLoader?.setContent {
            CommonAppLoader(
                lineColor = ComposeColor(themePalette.border)
            )
        }

        // Runs after the lookups because applyTheme styles these fields; reordering would leave
        // the views unstyled.
        applyTheme(root)
        observeQueryState()
        markwon = Markwon.create(requireContext())

        titleLabel?.visibility = View.GONE
        // Uses the display rules in buildContextLabelForDisplay, which differ from the request key
        // rules.
        contextLabel?.text = buildContextLabelForDisplay()
        questionInput?.hint = buildQuestionHint()
        // On the first view the suggestion list is still empty, so this call hides the section;
        // the local insight observer calls it again once questions arrive.
        bindSuggestions()
        // Starts the request whose result reaches the localInsightState observer registered just
        // above.
        fetchLocalInsightQuestions()
        voiceButton?.visibility = View.GONE

        // Allowing state loss lets the close button work even after the state has been saved.
        closeButton?.setOnClickListener { dismissAllowingStateLoss() }
        clearQuestionButton?.setOnClickListener { handleClearAction() }
        submitButton?.setOnClickListener { submitQuestion() }
        unlockPremiumButton?.setOnClickListener {
            openPremiumBottomSheet()
        }

        // Both the send and the done keyboard actions submit; returning true consumes them, and
        // other actions fall through.
        questionInput?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                submitQuestion()
                true
            } else {
                false
            }
        }

        questionInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is visible only while the field holds non-blank text.
                clearQuestionButton?.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
                updateSubmitEnabled()
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })

        // Sets the initial button state for the empty field before any text changes.
        updateSubmitEnabled()

        return root
    }

    override fun onStart() {
        super.onStart()
        // Returns early unless the dialog is a BottomSheetDialog whose Material sheet container
        // can be found.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet = bottomSheetDialog
            .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?: return

        val behavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        // A full-height container with fit-to-contents off and a zero expanded offset lets the
        // sheet expand to the top of the screen, while it opens half expanded at 45% height.
        bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        bottomSheet.requestLayout()

        behavior.isFitToContents = false
        behavior.expandedOffset = 0
        behavior.halfExpandedRatio = 0.45f
        behavior.skipCollapsed = false
        // Hideable together with draggable lets the user swipe the sheet away.
        behavior.isHideable = true
        behavior.isDraggable = true
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        // A zero dim amount leaves whatever is behind the sheet fully visible.
        bottomSheetDialog.window?.setDimAmount(0f)

        // Posted so it runs after layout, once the input is attached to a window.
        questionInput?.post {
            val presetQuestion = presetQuestions.firstOrNull()?.trim().orEmpty()
            // Order of preference: the first preset question, then the first loaded suggestion,
            // then plain focus with the keyboard. For example, with autoSubmit true, no presets
            // and suggestions not yet loaded, the keyboard branch runs and no automatic submit
            // happens here.
            if (autoSubmit && !autoSubmitTriggered && presetQuestion.isNotEmpty()) {
                autoSubmitTriggered = true
                hideKeyboard()
                questionInput?.setText(presetQuestion)
                questionInput?.setSelection(presetQuestion.length)
                submitQuestion()
            } else if (autoSubmit && !autoSubmitTriggered && apiQuestionList.isNotEmpty()) {
                autoSubmitTriggered = true
                hideKeyboard()
                // Text already in the field is submitted as it is; the suggestion is used only
                // when the field is blank.
                if (questionInput?.text.isNullOrBlank() && apiQuestionList.isNotEmpty()) {
                    questionInput?.setText(apiQuestionList.first())
                }
                submitQuestion()
            } else {
                questionInput?.requestFocus()
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(questionInput, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Gets the answer in two stages: an awaited eligibility check inside a coroutine, then a view
     * model request whose outcome arrives through the uiState observer.
     */
    private fun submitQuestion() {
        // Ignores taps while a submit is in flight, so duplicate requests are not sent.
        if (isLoading) return
        val question = questionInput?.text?.toString()?.trim().orEmpty()
        if (question.isBlank()) {
            Toast.makeText(requireContext(), "Please enter a question", Toast.LENGTH_SHORT).show()
            return
        }

        // Hides the keyboard so the response area below is not covered.
        hideKeyboard()

        // Set before the coroutine starts, so a second tap during the eligibility wait is
        // rejected.
        setLoading(true)

        // Tied to the view lifecycle, so the coroutine is cancelled when the view is destroyed.
        submitJob = viewLifecycleOwner.lifecycleScope.launch {
            val eligibilityData: InteractiveChatEligibilityData? = queryViewModel.checkInteractiveChatEligibility()
            // After the suspending call the fragment may have been removed or the job cancelled by
            // the clear action; in either case nothing more is done.
            if(!isAdded || !isActive)return@launch
            // A null eligibility result resets the loading state and shows a retry message.
            if(eligibilityData==null){
                // Handle error case
                setLoading(false)
                Toast.makeText(requireContext(), getString(R.string.something_went_wrong_please_try_again), Toast.LENGTH_SHORT).show()
                return@launch
            }
            val isEligible =eligibilityData.is_eligible

            val isPremium = eligibilityData.is_premium
            // Not eligible: the loader is reset and a limit message is shown, with its text and
            // unlock button chosen by the premium flag.
            if (!isEligible) {
                // Show limit reached state
                setLoading(false)
                showDailyLimitReachedState(isPremium)
                return@launch
            }
            // From here isLoading stays true; the uiState Success or Error branch clears it and
            // shows the result.
            showResponseLoadingState()
            // The tapped element id is normalised by buildTappedElementIdForRequest before it is
            // sent.
            queryViewModel.fetchAnswer(
                CenterAiQueryRequest(
                    profile_id = selectedProfileId,
                    query = question,
                    tapped_element = CenterAiTappedElement(
                        type = elementType,
                        id = buildTappedElementIdForRequest()
                    )
                )
            )
        }


    }

    /**
     * The submit button becomes INVISIBLE rather than GONE, so it keeps its layout space while the
     * progress bar shows in its place.
     */
    private fun setLoading(loading: Boolean) {
        isLoading = loading
        questionInput?.isEnabled = !loading
        submitButton?.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        submitLoader?.visibility = if (loading) View.VISIBLE else View.GONE
        updateSubmitEnabled()
    }

    /**
     * With "hi" typed and nothing loading, the button is enabled at full alpha. While loading, the
     * button is disabled at 0.42 but its container stays at 1 so the spinner is fully visible.
     * With an empty field and nothing loading, the alphas are 0.42, 0.75 and 0.82.
     */
    private fun updateSubmitEnabled() {
        val hasText = !questionInput?.text.isNullOrBlank()
        val enabled = hasText && !isLoading
        submitButton?.isEnabled = enabled
        submitButton?.alpha = if (enabled) 1f else 0.42f
        submitContainer?.alpha = if (enabled || isLoading) 1f else 0.75f
        clearQuestionButton?.alpha = if (enabled) 1f else 0.82f
    }

    /**
     * While loading, the button acts as cancel: it cancels the pending eligibility coroutine and
     * the view model request, then returns to the suggestions view with the field emptied.
     */
    private fun handleClearAction() {
        if (isLoading) {
            submitJob?.cancel()
            queryViewModel.cancelOngoingRequest()
            setLoading(false)
            showSuggestionsState(clearText = true)
            return
        }

        // Emptying the field fires the TextWatcher, which hides the clear button and disables
        // submit.
        questionInput?.setText("")
        showSuggestionsState(clearText = false)
    }

    /**
     * Swaps the suggestions and unlock button for the response panel with only the Compose loader
     * visible, and blanks out any previous answer.
     */
    private fun showResponseLoadingState() {
        suggestionsContainer?.visibility = View.GONE
        unlockPremiumButton?.visibility=View.GONE
        responseTitle?.visibility = View.VISIBLE
        responseContainer?.visibility = View.VISIBLE
        responseStatusText?.visibility = View.GONE
        responseScroll?.visibility = View.GONE
        responseLoader?.visibility = View.VISIBLE
        responseText?.text = ""
    }

    /**
     * The response panel is hidden here; the suggestions appear only when autoSubmit is off and
     * questions have loaded.
     */
    private fun showSuggestionsState(clearText: Boolean) {
        responseContainer?.visibility = View.GONE
        unlockPremiumButton?.visibility=View.GONE
        responseTitle?.visibility = View.VISIBLE
        responseStatusText?.visibility = View.GONE
        responseLoader?.visibility = View.GONE
        responseScroll?.visibility = View.VISIBLE
        responseText?.text = ""
        // Restores start gravity, since the limit state centres the text.
        responseText?.gravity = Gravity.START
        suggestionsContainer?.visibility =
            if (shouldShowSuggestions() && apiQuestionList.isNotEmpty()) View.VISIBLE else View.GONE
        if (clearText) {
            questionInput?.setText("")
        }
        // Drops any selection outline left from an earlier suggestion tap.
        clearSuggestionHighlight()
    }

    /**
     * Premium users get a come-back-tomorrow message with no unlock button; other users get an
     * upgrade message and the unlock button. The panel fades in over 180 ms.
     */
    private fun showDailyLimitReachedState(isPremium: Boolean) {

        suggestionsContainer?.visibility = View.GONE
        responseContainer?.visibility = View.VISIBLE
        responseLoader?.visibility = View.GONE
        responseStatusText?.visibility = View.GONE
        responseScroll?.visibility = View.VISIBLE
        responseTitle?.visibility=View.GONE
        responseText?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        val ctaText =   if (isPremium) "Daily Limit Reached\nYou've hit your limit for today. Come back tomorrow to pick up right where we left off!!"
        else "Daily Limit Exhausted\nYou've reached your daily message limit.\n Upgrade to Premium now to keep the conversation going!"
        responseText?.text = ctaText
        unlockPremiumButton?.visibility=if(isPremium)View.GONE else View.VISIBLE
        responseContainer?.alpha = 0f
        responseContainer?.animate()
            ?.alpha(1f)
            ?.setDuration(180L)
            ?.start()
    }

    /**
     * Fills up to three pills from the trimmed, non-blank suggestions, ignoring any beyond the
     * third. For example, ["A", " ", "B"] becomes ["A", "B"], so pill one shows A, pill two shows
     * B and pill three is hidden.
     */
    private fun bindSuggestions() {
        val shouldShowSuggestions = shouldShowSuggestions()
        if (!shouldShowSuggestions) {
            suggestionsContainer?.visibility = View.GONE
            return
        }

        // Suggestions come only from the local insight API; the section stays hidden when there are none.
        val questions = apiQuestionList.map { it.trim() }.filter { it.isNotBlank() }
        if (questions.isEmpty()) {
            suggestionsContainer?.visibility = View.GONE
            return
        }

        val suggestionViews = listOf(suggestionOne, suggestionTwo, suggestionThree)
        suggestionViews.forEachIndexed { index, view ->
            val text = questions.getOrNull(index)
            if (view == null) return@forEachIndexed
            if (text.isNullOrBlank()) {
                view.visibility = View.GONE
            } else {
                view.text = text
                view.visibility = View.VISIBLE
                // Tapping a pill fills the field and puts the cursor at the end without
                // submitting; the user still sends the question.
                view.setOnClickListener {
                    questionInput?.setText(text)
                    questionInput?.setSelection(text.length)
                    highlightSelectedSuggestion(view)
                }
            }
        }
        suggestionsContainer?.visibility = View.VISIBLE
    }

    /**
     * Suggestions are hidden whenever the sheet was opened in automatic mode.
     */
    private fun shouldShowSuggestions(): Boolean {
        return !autoSubmit
    }

    /**
     * Each background is mutated first, so changing its stroke does not affect other views that
     * share the drawable. Passing null resets every pill to the border colour, and pills whose
     * background is not a GradientDrawable are skipped.
     */
    private fun highlightSelectedSuggestion(selected: TextView?) {
        val suggestions = listOf(suggestionOne, suggestionTwo, suggestionThree)
        suggestions.forEach { suggestion ->
            val background = suggestion?.background?.mutate() as? GradientDrawable ?: return@forEach
            val stroke = if (suggestion == selected) themePalette.suggestionSelected else themePalette.border
            background.setStroke(dp(1), stroke)
        }
    }

    private fun clearSuggestionHighlight() {
        highlightSelectedSuggestion(null)
    }

    /**
     * The light palette comes from colour resources and the dark palette from fixed literals; the
     * button background is the same in both.
     */
    private fun buildThemePalette(): CenterAiThemePalette {
        return if (isLightTheme) {
            CenterAiThemePalette(
                sheetBackground = ContextCompat.getColor(requireContext(), R.color.settings_light_surface),
                surface = ContextCompat.getColor(requireContext(), R.color.settings_light_surface),
                surfaceAlt = ContextCompat.getColor(requireContext(), R.color.settings_light_surface_alt),
                border = ContextCompat.getColor(requireContext(), R.color.settings_light_border),
                textPrimary = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary),
                textSecondary = ContextCompat.getColor(requireContext(), R.color.settings_light_text_secondary),
                hint = ContextCompat.getColor(requireContext(), R.color.settings_light_hint),
                iconTint = ContextCompat.getColor(requireContext(), R.color.settings_light_icon),
                handle = ContextCompat.getColor(requireContext(), R.color.settings_light_border),
                suggestionSelected = ContextCompat.getColor(requireContext(), R.color.settings_light_button),
                buttonBackground = "#E75274".toColorInt()
                )
        } else {
            CenterAiThemePalette(
                sheetBackground = "#351A40".toColorInt(),
                surface = "#351A40".toColorInt(),
                surfaceAlt = "#1F002B".toColorInt(),
                border = "#452C4F".toColorInt(),
                textPrimary = Color.WHITE,
                textSecondary = "#D3CFD6".toColorInt(),
                hint = "#ADA3B8".toColorInt(),
                iconTint = Color.WHITE,
                handle = "#ADA3B8".toColorInt(),
                suggestionSelected = Color.WHITE,
                buttonBackground = "#E75274".toColorInt()
                )
        }
    }

    /**
     * All shapes are built in code as GradientDrawables from the palette, so no drawable resources
     * set the colours.
     */
    private fun applyTheme(root: View) {
        root.background = roundedRect(
            fill = themePalette.sheetBackground,
            stroke = themePalette.border,
            topRadiusDp = 20f,
            bottomRadiusDp = 0f
        )

        // The drag handle is a pill shape with 12 dp corners in the handle colour.
        root.findViewById<View>(R.id.view_bottomsheet_drag_handle)?.background =
            roundedRect(fill = themePalette.handle, radiusDp = 12f)

        val questionShell = root.findViewById<View>(R.id.fl_bottomsheet_question_container)
        questionShell?.background = roundedRect(
            fill = themePalette.surfaceAlt,
            stroke = themePalette.border,
            radiusDp = 14f
        )

        submitContainer?.background = oval(themePalette.buttonBackground)
        closeButton?.background = oval(themePalette.surfaceAlt, themePalette.border)
        clearQuestionButton?.background = oval(themePalette.surfaceAlt, themePalette.border)
        voiceButton?.background = oval(themePalette.surfaceAlt, themePalette.border)

        closeButton?.setColorFilter(themePalette.iconTint)
        clearQuestionButton?.setColorFilter(themePalette.iconTint)
        voiceButton?.setColorFilter(themePalette.iconTint)
        questionIcon?.setColorFilter(themePalette.iconTint)
        // The submit icon and spinner stay white in both themes because they sit on the button
        // background colour.
        submitButton?.setColorFilter(Color.WHITE)

        submitLoader?.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
        titleLabel?.setTextColor(themePalette.textPrimary)
        contextLabel?.setTextColor(themePalette.textPrimary)
        responseTitle?.setTextColor(themePalette.textPrimary)
        responseText?.setTextColor(themePalette.textPrimary)
        responseStatusText?.setTextColor(themePalette.textSecondary)

        unlockPremiumButton?.setTextColor(Color.WHITE)
        unlockPremiumButton?.background = roundedRect(
            fill = themePalette.buttonBackground,
            radiusDp = 8f
        )

        questionInput?.setTextColor(themePalette.textPrimary)
        questionInput?.setHintTextColor(themePalette.hint)

        responseContainer?.background = roundedRect(
            fill = themePalette.surfaceAlt,
            stroke = themePalette.border,
            radiusDp = 14f
        )

        // radiusDp is passed as null so roundedRect takes its per-corner branch: three 16 dp
        // corners and a tighter 6 dp bottom-left corner.
        listOf(suggestionOne, suggestionTwo, suggestionThree).forEach { pill ->
            pill?.setTextColor(themePalette.textPrimary)
            pill?.background = roundedRect(
                fill = themePalette.surfaceAlt,
                stroke = themePalette.border,
                radiusDp = null,
                topLeftDp = 16f,
                topRightDp = 16f,
                bottomLeftDp = 6f,
                bottomRightDp = 16f
            )
        }
    }

    /**
     * A uniform radiusDp overrides everything else. Otherwise each corner uses its own value, then
     * the top or bottom value, then 0. For example, topRadiusDp 20 with bottomRadiusDp 0 gives 20
     * dp top corners and square bottom corners. The per-corner branch is entered only if
     * topRadiusDp, bottomRadiusDp or topLeftDp is set.
     */
    private fun roundedRect(
        fill: Int,
        stroke: Int? = null,
        radiusDp: Float? = null,
        topRadiusDp: Float? = null,
        bottomRadiusDp: Float? = null,
        topLeftDp: Float? = null,
        topRightDp: Float? = null,
        bottomLeftDp: Float? = null,
        bottomRightDp: Float? = null
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(fill)
            if (stroke != null) {
                setStroke(dp(1), stroke)
            }
            when {
                radiusDp != null -> cornerRadius = dpFloat(radiusDp)
                topRadiusDp != null || bottomRadiusDp != null || topLeftDp != null -> {
                    val tl = dpFloat(topLeftDp ?: topRadiusDp ?: 0f)
                    val tr = dpFloat(topRightDp ?: topRadiusDp ?: 0f)
                    val bl = dpFloat(bottomLeftDp ?: bottomRadiusDp ?: 0f)
                    val br = dpFloat(bottomRightDp ?: bottomRadiusDp ?: 0f)
                    // GradientDrawable expects x and y radius pairs in the order top-left,
                    // top-right, bottom-right, bottom-left.
                    cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
                }
            }
        }
    }

    /**
     * The stroke is drawn only when a stroke colour is given, and it is always 1 dp wide.
     */
    private fun oval(fill: Int, stroke: Int? = null): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(fill)
            if (stroke != null) setStroke(dp(1), stroke)
        }
    }

    /**
     * The result is truncated toward zero, so at a density of 2.75, dp(1) returns 2.
     */
    private fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }

    private fun dpFloat(value: Float): Float {
        return value * resources.displayMetrics.density
    }

    /**
     * The override is used when it is non-blank. For houses, every digit is pulled out: "10th"
     * becomes "House 10", and a label with no digits is shown smart-cased. CENTER shows a fixed
     * string resource.
     */
    private fun buildContextLabelForDisplay(): String {
        val raw = (contextLabelOverride?.takeIf { it.isNotBlank() } ?: elementId)
        return when (elementType) {
            "CENTER" -> getString(R.string.ask_your_chart)
            "HOUSE" -> {
                val houseNumber = extractHouseNumber(raw) ?: extractHouseNumber(elementId) ?: elementId.filter { it.isDigit() }.toIntOrNull()
                if (houseNumber != null) "House $houseNumber" else toSmartCase(raw)
            }
            "PLANET" -> toSmartCase(raw)
            "SIGN" -> localizeSignLabel(raw)
            else -> toSmartCase(raw)
        }
    }

    /**
     * Unlike the display label, this upper-cases the type and uses the override whenever it is
     * non-null, even if blank. Element id "5" gives "House 5", and "asc" gives "House Asc". A
     * digit run too long for an Int parses to null and falls through to the next option.
     */
    private fun buildSelectedKeyForRequest(): String {
        return when (elementType.uppercase(Locale.ROOT)) {
            "HOUSE" -> {
                val houseNumber = extractHouseNumber(contextLabelOverride ?: elementId)
                    ?: extractHouseNumber(elementId)
                    ?: elementId.filter { it.isDigit() }.toIntOrNull()
                if (houseNumber != null) "House $houseNumber" else "House ${toSmartCase(elementId)}"
            }
            "SIGN" -> canonicalSignForRequest(contextLabelOverride ?: elementId)
            "PLANET" -> toSmartCase(contextLabelOverride ?: elementId)
            else -> toSmartCase(contextLabelOverride ?: elementId)
        }
    }

    /**
     * Matches the type exactly as given, so a lower-case type gets the generic hint; house hints
     * show the raw element id.
     */
    private fun buildQuestionHint(): String {
        return when (elementType) {
            "CENTER" -> "Type your question..."
            "HOUSE" -> "Ask about House $elementId..."
            "PLANET" -> "Ask about ${toSmartCase(elementId)}..."
            "SIGN" -> "Ask about ${localizeSignLabel(elementId)} sign..."
            else -> "Type your question..."
        }
    }

    /**
     * Planet and sign ids are smart-cased, so "MARS" is sent as "Mars"; other types are sent
     * unchanged.
     */
    private fun buildTappedElementIdForRequest(): String {
        return when (elementType.uppercase(Locale.ROOT)) {
            "PLANET", "SIGN" -> toSmartCase(elementId)
            else -> elementId
        }
    }

    /**
     * "  sAGITTARIUS " becomes "Sagittarius". A blank input is returned as it came, untrimmed.
     */
    private fun toSmartCase(value: String): String {
        val normalized = value.trim()
        if (normalized.isEmpty()) return value
        return normalized.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase() }
    }

    /**
     * Joins every digit in the label, so "1st and 2nd" yields 12. Null means there are no digits
     * or the result overflows an Int.
     */
    private fun extractHouseNumber(label: String): Int? {
        return label.filter { it.isDigit() }.toIntOrNull()
    }

    /**
     * Known sign names in any case map to title case, and anything else is smart-cased.
     */
    private fun localizeSignLabel(raw: String): String {
        return when (raw.trim().uppercase(Locale.ROOT)) {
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
            "PISCES" -> "Pisces"
            "AQUARIUS" -> "Aquarius"
            else -> toSmartCase(raw)
        }
    }

    /**
     * Looks for a case-insensitive match in signCycle and returns its paired request name. Without
     * a match, it applies the same name table as localizeSignLabel and then smart case.
     */
    private fun canonicalSignForRequest(raw: String): String {
        val input = raw.trim()
        signCycle().firstOrNull { (name, _) ->
            name.equals(input, ignoreCase = true)
        }?.let { return it.second }

        return when (input.uppercase(Locale.ROOT)) {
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
            "PISCES" -> "Pisces"
            "AQUARIUS" -> "Aquarius"
            else -> toSmartCase(input)
        }
    }

    /**
     * Pairs each display name with the name sent in requests; here every name maps to itself.
     */
    private fun signCycle(): List<Pair<String, String>> {
        return listOf(
            "Aries" to "Aries",
            "Taurus" to "Taurus",
            "Gemini" to "Gemini",
            "Cancer" to "Cancer",
            "Leo" to "Leo",
            "Virgo" to "Virgo",
            "Libra" to "Libra",
            "Scorpio" to "Scorpio",
            "Sagittarius" to "Sagittarius",
            "Capricorn" to "Capricorn",
            "Aquarius" to "Aquarius",
            "Pisces" to "Pisces"
        )
    }

    /**
     * Uses the fragment root token, or the input's token as a fallback. It does nothing when the
     * context or both tokens are missing, for example after detachment.
     */
    private fun hideKeyboard() {
        val imm = (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        val token = view?.windowToken ?: questionInput?.windowToken
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, 0)
        }
    }

    private fun observeQueryState() {
        // Idle and Loading need no work, because submitQuestion already shows the loader.
        queryViewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is CenterAiQueryViewModel.UiState.Idle, is CenterAiQueryViewModel.UiState.Loading -> Unit

                is CenterAiQueryViewModel.UiState.Success -> {
                    // A result is dropped if the fragment is gone or the request was cleared,
                    // which is when isLoading is false.
                    if (!isAdded) return@observe
                    if (!isLoading) return@observe
                    setLoading(false)
                    unlockPremiumButton?.visibility=View.GONE
                    responseTitle?.visibility=View.VISIBLE
                    // Non-blank paragraphs are joined with blank lines, so ["a", "", "b"] becomes
                    // "a\n\nb"; an empty result shows the something_went_wrong text.
                    val description = state.description
                        .filter { it.isNotBlank() }
                        .joinToString("\n\n")
                        .ifBlank { getString(R.string.something_went_wrong) }
                    responseText?.text =description
                    responseText?.gravity = Gravity.START
                    responseStatusText?.visibility = View.GONE
                    responseLoader?.visibility = View.GONE
                    responseScroll?.visibility = View.VISIBLE
                    responseContainer?.alpha = 0f
                    responseContainer?.visibility = View.VISIBLE
                    responseContainer?.animate()?.alpha(1f)?.setDuration(180L)?.start()
                    // Posted so the scroll runs after the new text has been laid out and the full
                    // height is known.
                    responseScroll?.post { responseScroll?.fullScroll(View.FOCUS_DOWN) }
                    // The host is told only after the answer is on screen.
                    interactionListener?.onAiInteraction(state.interaction)
                }

                is CenterAiQueryViewModel.UiState.Error -> {
                    // The same guards as Success apply, so an error for a cancelled request is
                    // ignored.
                    if (!isAdded) return@observe
                    if (!isLoading) return@observe
                    setLoading(false)
                    unlockPremiumButton?.visibility=View.GONE
                    responseTitle?.visibility=View.VISIBLE
                    responseScroll?.visibility = View.GONE
                    responseLoader?.visibility = View.GONE
                    responseStatusText?.text = getString(R.string.something_went_wrong)
                    responseStatusText?.visibility = View.VISIBLE
                    responseContainer?.alpha = 0f
                    responseContainer?.visibility = View.VISIBLE
                    responseContainer?.animate()?.alpha(1f)?.setDuration(180L)?.start()
                }
            }
        }

        // Success replaces the suggestion list and rebinds the pills; Error empties the list,
        // hides the section and shows a toast.
        queryViewModel.localInsightState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is CenterAiQueryViewModel.LocalInsightState.Idle,
                is CenterAiQueryViewModel.LocalInsightState.Loading -> Unit

                is CenterAiQueryViewModel.LocalInsightState.Success -> {
                    apiQuestionList = state.questions
                    bindSuggestions()
                }

                is CenterAiQueryViewModel.LocalInsightState.Error -> {
                    apiQuestionList = emptyList()
                    bindSuggestions()
                    Toast.makeText(
                        requireContext(),
                        R.string.something_went_wrong,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Maps the stored offer page type to a payment sheet, with unknown values falling back to the
     * lock page sheet. Each sheet is tagged with the page name "InteractiveChart" and shown in the
     * parent fragment manager.
     */
    private fun openPremiumBottomSheet() {
        val f: BottomSheetDialogFragment = when (paymentPageShow) {
            "new_offer" -> NewOfferPaymentBottomSheet()
            "general" -> NewLockPageBottomPaymentSheet()
            "image" -> FullScreenImgPaymentBottomSheet()
            "offer" -> SalePaymentBottomSheet()
            "timed_offer" -> ComposeNewOfferPaymentBottomSheet()
            else -> NewLockPageBottomPaymentSheet()
        }
        f.arguments = Bundle().apply {
            putString("pageName", "InteractiveChart")
        }
        f.show(parentFragmentManager, f.tag)
    }

    /**
     * A CENTER element sends a fixed chart-icon request with empty lists. Any other type sends its
     * upper-cased type as the category, the key from buildSelectedKeyForRequest, and the
     * host-provided houses and signs. The planet list is always empty.
     */
    private fun fetchLocalInsightQuestions() {
        val isCenter = elementType.equals("CENTER", ignoreCase = true)
        val targets = if (!isCenter) localInsightProvider?.resolveLocalInsightTargets(elementType, elementId) else null
        val houses = targets?.houses ?: emptyList()
        val signs = targets?.signs ?: emptyList()
        val request = if (isCenter) {
            FocusSummaryRequest(
                category = "CHART_ICON",
                selected_key = "chart_icon",
                house = emptyList<Int>(),
                planet = emptyList<String>(),
                sign = emptyList<String>()
            )
        } else {
            FocusSummaryRequest(
                category = elementType.uppercase(Locale.ROOT),
                selected_key = buildSelectedKeyForRequest(),
                house = houses,
                planet = emptyList<String>(),
                sign = signs
            )
        }

        queryViewModel.fetchLocalInsightQuestions(request)
    }

    /**
     * The view model outlives the view, so its in-flight request is cancelled here rather than
     * left to deliver into a destroyed view.
     */
    override fun onDestroyView() {
        queryViewModel.cancelOngoingRequest()
        markwon=null
        super.onDestroyView()
    }

    /**
     * Colours as ARGB ints, resolved once per fragment by buildThemePalette.
     */
    private data class CenterAiThemePalette(
        val sheetBackground: Int,
        val surface: Int,
        val surfaceAlt: Int,
        val border: Int,
        val textPrimary: Int,
        val textSecondary: Int,
        val hint: Int,
        val iconTint: Int,
        val handle: Int,
        val suggestionSelected: Int,
        val buttonBackground: Int
    )
}
