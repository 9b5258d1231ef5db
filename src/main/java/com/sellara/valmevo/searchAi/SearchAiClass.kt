/*
 * Runs the AI search screen by building a Profile from the intent extras and sending every
 * question, whether typed, spoken or tapped from a row, through ask. ask clears the answer area,
 * shows the loader and passes the trimmed question with that profile to ChatViewModel.fetchId.
 * Results come back on the view model's two shared flows, which lifecycleScope collects for the
 * life of the activity. The typing animation, the three stacked loader boxes and text-to-speech
 * each keep their own state in fields that ask and cancelSearch reset before anything new starts.
 */
package com.sellara.valmevo.searchAi

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivitySearchAiClassBinding
import com.sellara.valmevo.searchAi.model.Profile
import com.sellara.valmevo.searchAi.model.TrendingQueryCategory
import com.sellara.valmevo.searchAi.viewModel.ChatViewModel
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * AI search: the user types (or, with action "mic", speaks) a question about the profile passed in
 * the extras; the answer is fetched by id (FetchIdCollector → SearchResponseCollector), shown with a
 * typing animation, read aloud on "listen", and its navigation cards open their screens through
 * NavigationHandler. Trending and recent questions are offered while nothing is asked.
 */
class SearchAiClass : AppCompatActivity(), VoiceInputBottomSheetFragment.VoiceInputListener {

    lateinit var binding: ActivitySearchAiClassBinding
    val chatViewModel: ChatViewModel by viewModels()
    /**
     * Built once in onCreate and reused for every question asked on this screen.
     */
    lateinit var model: Profile
    lateinit var navigationHandler: NavigationHandler
    /**
     * Holds the three loader boxes in the order top, middle, bottom, the order they are added in.
     */
    lateinit var container: LinearLayout

    /**
     * True from the moment toggleSpeaker starts an utterance until stopSpeaking; the Listen/Stop
     * label follows it, and stopSpeaking calls TextToSpeech.stop only while it is set.
     */
    var isSpeakerOn = false
    /**
     * Set by cancelSearch and cleared by ask before each new question.
     */
    var isCancelClicked = false

    // The three stacked loader boxes; the bottom one takes each new loader message.
    lateinit var topBox: View
    lateinit var middleBox: View
    lateinit var bottomBox: View
    var isFirstLoaderBoxAnimationTriggered = false
    /**
     * Blocks a second box move from starting while one is under way; resetLoaderBoxAnimationState
     * clears it.
     */
    var isBoxAnimationRunning = false

    private var textToSpeech: TextToSpeech? = null
    /**
     * The single typing animation; each new one, ask, cancelSearch and onDestroy cancel it first
     * so two never write to responseTextView.
     */
    private var responseAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchAiClassBinding.inflate(layoutInflater)
        setContentView(binding.root)

        navigationHandler = NavigationHandler(this)
        // Missing extras give null strings, 0 numbers and false flags; note the keys "date",
        // "timeZone" and "timeUnknown" feed day, tzone and is_unknown_time.
        model = Profile(
            name = intent.getStringExtra("name"),
            gender = intent.getStringExtra("gender"),
            day = intent.getIntExtra("date", 0),
            month = intent.getIntExtra("month", 0),
            year = intent.getIntExtra("year", 0),
            hour = intent.getIntExtra("hour", 0),
            min = intent.getIntExtra("min", 0),
            lat = intent.getStringExtra("lat"),
            lon = intent.getStringExtra("lon"),
            place = intent.getStringExtra("place"),
            tzone = intent.getStringExtra("timeZone"),
            is_unknown_time = intent.getBooleanExtra("timeUnknown", false),
            is_primary = intent.getBooleanExtra("isPrimary", false)
        )

        container = binding.container
        topBox = createBox().also { container.addView(it) }
        middleBox = createBox().also { container.addView(it) }
        bottomBox = createBox().also { container.addView(it) }

        // Engine setup finishes asynchronously; language and the progress listener are set only
        // when it reports SUCCESS.
        textToSpeech = TextToSpeech(this) { status ->
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech?.language = Locale.getDefault()
                textToSpeech?.setOnUtteranceProgressListener(SpeechProgressListener(this))
            }
        }

        binding.backBtn.setOnClickListener { finish() }
        binding.searchEditText.setOnEditorActionListener { view, actionId, event ->
            val isEnter = event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || isEnter) {
                ask(view.text.toString())
                true
            } else {
                false
            }
        }
        // Returns the screen to its idle state; it does not touch the voice sheet.
        binding.micCancelButton.setOnClickListener { cancelSearch() }
        binding.listenButton.setOnClickListener { toggleSpeaker() }
        binding.copyButton.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever is shown, which is a partial answer if the typing animation is still
            // running.
            clipboard.setPrimaryClip(ClipData.newPlainText("answer", binding.responseTextView.text))
            Toast.makeText(this, getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }

        chatViewModel.trendingQueries.observe(this, FunctionObserver<List<TrendingQueryCategory>> { categories ->
            binding.suggestionsLayout.removeAllViews()
            // Categories are flattened into one list of rows in category order; removeAllViews
            // above makes each emission replace the rows rather than add to them.
            categories.flatMap { it.queries }.forEach { query ->
                binding.suggestionsLayout.addView(queryRow(query))
            }
        })
        chatViewModel.recentQueries.observe(this, FunctionObserver<List<String>> { queries ->
            binding.recentSearchesLayout.removeAllViews()
            binding.recentSearchesHeader.visibility = if (queries.isEmpty()) View.GONE else View.VISIBLE
            queries.forEach { query -> binding.recentSearchesLayout.addView(queryRow(query)) }
        })
        // These flows keep no replay, so collection has to be running before the first fetchId;
        // both launches happen before any ask can fire.
        lifecycleScope.launch { chatViewModel.fetchIdResult.collect(FetchIdCollector(this@SearchAiClass)) }
        lifecycleScope.launch { chatViewModel.aiResponse.collect(SearchResponseCollector(this@SearchAiClass)) }
        chatViewModel.loadSuggestions()

        if (intent.getStringExtra("action") == "mic") {
            // The recognised text returns through onVoiceInputCompleted.
            VoiceInputBottomSheetFragment().show(supportFragmentManager, "VoiceInputBottomSheet")
        }
    }

    override fun onVoiceInputCompleted(recognizedText: String) {
        // The spoken text is put into the field so the question stays visible, then asked like a
        // typed one.
        binding.searchEditText.setText(recognizedText)
        ask(recognizedText)
    }

    private fun queryRow(query: String): TextView = TextView(this).apply {
        text = query
        textSize = 15f
        // setPadding takes raw pixels, so the row spacing varies with screen density.
        setPadding(24, 20, 24, 20)
        setOnClickListener {
            binding.searchEditText.setText(query)
            ask(query)
        }
    }

    /** Sends the question; the collectors take it from there. */
    private fun ask(question: String) {
        val text = question.trim()
        // A blank question such as "   " trims to "" and changes nothing on screen.
        if (text.isEmpty()) return
        isCancelClicked = false
        stopSpeaking()
        // Cancelling runs the animator's end listener, which writes the whole previous answer and
        // calls its onEnd; the clear below then wipes that text.
        responseAnimator?.cancel()
        binding.apply {
            responseTextView.text = ""
            navigationCardsLayout.removeAllViews()
            navigationCardsLayout.visibility = View.GONE
            actionButtonsLayout.visibility = View.GONE
            suggestionsLayout.visibility = View.GONE
            recentSearchesLayout.visibility = View.GONE
            recentSearchesHeader.visibility = View.GONE
            loaderProgressBar.visibility = View.VISIBLE
            responseContainer.visibility = View.VISIBLE
        }
        // The id that comes back on fetchIdResult is what the answer is later fetched by.
        chatViewModel.fetchId(text, model)
    }

    private fun cancelSearch() {
        isCancelClicked = true
        stopSpeaking()
        responseAnimator?.cancel()
        binding.searchEditText.setText("")
        // Only the screen and the flag are reset here; suggestions and recent searches come back
        // into view.
        binding.apply {
            responseTextView.text = ""
            loaderProgressBar.visibility = View.GONE
            frameContainer.visibility = View.GONE
            overlayView.visibility = View.GONE
            actionButtonsLayout.visibility = View.GONE
            navigationCardsLayout.visibility = View.GONE
            suggestionsLayout.visibility = View.VISIBLE
            recentSearchesLayout.visibility = View.VISIBLE
            recentSearchesHeader.visibility = View.VISIBLE
        }
        // Puts the boxes back at translation 0, empty and dimmed, ready for the next question's
        // first message.
        resetLoaderBoxAnimationState()
    }

    private fun toggleSpeaker() {
        if (isSpeakerOn) {
            stopSpeaking()
        } else {
            val text = binding.responseTextView.text.toString()
            // With no answer shown, tapping does nothing and the label stays "Listen".
            if (text.isNotBlank()) {
                isSpeakerOn = true
                binding.listenButton.text = getString(R.string.stop)
                // QUEUE_FLUSH drops anything still queued; the utterance id is what the progress
                // listener receives for this answer.
                textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "search_ai_answer")
            }
        }
    }

    private fun stopSpeaking() {
        if (isSpeakerOn) {
            textToSpeech?.stop()
            isSpeakerOn = false
            binding.listenButton.text = getString(R.string.listen)
        }
    }

    /** Types the answer out character by character, then calls onEnd. */
    fun animateResponseText(text: String, onEnd: () -> Unit) {
        responseAnimator?.cancel()
        // Cleared after cancel, because cancel's end listener writes the full earlier text.
        binding.responseTextView.text = ""
        responseAnimator = ValueAnimator.ofInt(0, text.length).apply {
            // At 15 ms per character, clamped: 10 characters give 150, raised to 300 ms; 100 give
            // 1500 ms; 500 give 7500, cut to 4000 ms.
            duration = (text.length * 15L).coerceIn(300L, 4000L)
            addUpdateListener { animator ->
                binding.responseTextView.text = text.substring(0, animator.animatedValue as Int)
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // Sets the full text even if the last frame stopped short; an empty answer
                    // runs 300 ms, shows nothing and still calls onEnd.
                    binding.responseTextView.text = text
                    onEnd()
                }
            })
            start()
        }
    }

    /**
     * Shows a loader message in the bottom box and moves the boxes up one place; the listeners swap
     * the box references when the move ends. A message arriving mid-move only replaces the text.
     */
    fun animateLoaderBoxes(message: String) {
        if (isBoxAnimationRunning) {
            // Mid-move, the bottom box gets the newer message and no second move starts.
            setBoxData(bottomBox, message, resetText = true, played = false)
            return
        }
        isBoxAnimationRunning = true
        setBoxData(bottomBox, message, resetText = true, played = false)
        // Moves up by one box height: a 48 px box gives -48f; before layout the height is 0, so 60
        // px is used.
        val shift = -(middleBox.height.takeIf { it > 0 } ?: 60).toFloat()
        // Captured now because the end listeners swap the box fields; the animators must move the
        // boxes as they were when the move began.
        val oldMiddle = middleBox
        val oldBottom = bottomBox
        // The middle and bottom boxes move together for 300 ms; the top box is not animated.
        ObjectAnimator.ofFloat(oldMiddle, View.TRANSLATION_Y, 0f, shift).apply {
            duration = 300
            addListener(OldMiddleBoxEndListener(oldMiddle))
            start()
        }
        ObjectAnimator.ofFloat(oldBottom, View.TRANSLATION_Y, 0f, shift).apply {
            duration = 300
            addListener(LoaderBoxesEndListener(oldBottom, this@SearchAiClass))
            start()
        }
    }

    fun resetLoaderBoxAnimationState() {
        isBoxAnimationRunning = false
        isFirstLoaderBoxAnimationTriggered = false
        listOf(topBox, middleBox, bottomBox).forEach { box ->
            box.translationY = 0f
            // played = true dims every box to half opacity.
            setBoxData(box, null, resetText = true, played = true)
        }
    }

    fun createBox(): View = TextView(this).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER_VERTICAL
        textSize = 14f
        setPadding(24, 16, 24, 16)
    }

    /** Puts a loader message into a box; played boxes are dimmed, a new message is fully shown. */
    fun setBoxData(box: View, data: String?, resetText: Boolean, played: Boolean) {
        // Anything other than a TextView is ignored; createBox makes TextViews.
        val textView = box as? TextView ?: return
        if (data != null) {
            textView.text = data
        } else if (resetText) {
            textView.text = ""
        }
        // Played messages show at 0.5 alpha, a new one at 1.
        textView.alpha = if (played) 0.5f else 1f
    }

    override fun onDestroy() {
        responseAnimator?.cancel()
        // The engine is stopped and released before super; the field is not cleared afterwards.
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        super.onDestroy()
    }
}
