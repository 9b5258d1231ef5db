/*
 * A text-to-speech progress listener. When an utterance finishes or fails, it switches to the UI
 * thread to restore the listen button label and clear the activity's speaker flag. Start events
 * are ignored.
 */
package com.sellara.valmevo.searchAi

import android.speech.tts.UtteranceProgressListener
import com.sellara.valmevo.R

class SpeechProgressListener(
    private val searchAi: SearchAiClass
) : UtteranceProgressListener() {

    override fun onStart(utteranceId: String?) {}

    override fun onDone(utteranceId: String?) {
        searchAi.runOnUiThread {
            searchAi.binding.listenButton.text = searchAi.getString(R.string.listen)
            searchAi.isSpeakerOn = false
        }
    }

    override fun onError(utteranceId: String?) {
        searchAi.runOnUiThread {
            searchAi.binding.listenButton.text = searchAi.getString(R.string.listen)
            searchAi.isSpeakerOn = false
        }
    }
}
