/*
 * Shows a small bottom sheet, built in code, that listens for a single spoken question with the
 * platform speech recognizer. Partial results replace the status line while the user speaks. The
 * first final result goes to the host activity, or else to the parent fragment, through
 * VoiceInputListener, and the sheet then closes. The recognizer exists only between onViewCreated
 * and onDestroyView.
 */
package com.sellara.valmevo.searchAi

import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.R

/**
 * Listens for one spoken question with the device's speech recognizer and hands the recognised
 * text to the host (VoiceInputListener), then closes.
 */
class VoiceInputBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * SearchAiClass implements this, so as host activity it receives the spoken question.
     */
    interface VoiceInputListener {
        fun onVoiceInputCompleted(recognizedText: String)
    }

    /**
     * Null when recognition is unavailable and after onDestroyView.
     */
    private var speechRecognizer: SpeechRecognizer? = null
    private lateinit var statusText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        statusText = TextView(context).apply {
            text = getString(R.string.listening)
            textSize = 18f
            gravity = Gravity.CENTER
        }
        val cancel = TextView(context).apply {
            text = getString(R.string.cancel)
            textSize = 16f
            gravity = Gravity.CENTER
            setPadding(0, 32, 0, 0)
            setOnClickListener { dismiss() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 64, 48, 64)
            addView(statusText)
            addView(cancel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // Without a recognizer the sheet shows a message and stays open until Cancel is tapped.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            statusText.text = getString(R.string.speech_recognition_not_available)
            return
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context).apply {
            setRecognitionListener(object : RecognitionListener {
                override fun onReadyForSpeech(params: Bundle?) {}
                override fun onBeginningOfSpeech() {}
                override fun onRmsChanged(rmsdB: Float) {}
                override fun onBufferReceived(buffer: ByteArray?) {}
                override fun onEndOfSpeech() {}
                override fun onError(error: Int) {
                    // Callbacks can arrive after the sheet is detached, when getString would fail,
                    // hence the isAdded check.
                    if (isAdded) statusText.text = getString(R.string.speech_recognition_not_available)
                }
                override fun onResults(results: Bundle?) {
                    val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
                    if (!text.isNullOrBlank()) {
                        (activity as? VoiceInputListener ?: parentFragment as? VoiceInputListener)
                            ?.onVoiceInputCompleted(text)
                    }
                    // Runs even for a blank result, so the sheet closes without asking anything.
                    dismiss()
                }
                override fun onPartialResults(partialResults: Bundle?) {
                    val text = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
                    if (!text.isNullOrBlank() && isAdded) statusText.text = text
                }
                override fun onEvent(eventType: Int, params: Bundle?) {}
            })
            startListening(
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                    putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    // Without this extra, onPartialResults would not be called and the status text
                    // would stay "Listening".
                    putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                }
            )
        }
    }

    override fun onDestroyView() {
        // Released with the view, since the recognizer was created in onViewCreated.
        speechRecognizer?.destroy()
        speechRecognizer = null
        super.onDestroyView()
    }
}
