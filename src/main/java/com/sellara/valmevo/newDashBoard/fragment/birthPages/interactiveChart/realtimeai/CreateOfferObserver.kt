/*
 * Turns the WebRTC offer-creation callbacks into a suspended coroutine result. The held
 * continuation either resumes with the created offer or fails with an IllegalStateException, so
 * the awaiting caller gets the offer back as a return value.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.realtimeai

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/** SdpObserver helpers that resume coroutines */
class CreateOfferObserver internal constructor(
    private val cont: CancellableContinuation<SessionDescription>
) : SdpObserver {
    override fun onCreateSuccess(desc: SessionDescription?) {
        // A null offer is raised as an error rather than handed to the caller.
        if (desc == null) cont.resumeWithException(IllegalStateException("Null SDP offer"))
        else cont.resume(desc)
    }
    /**
     * Set callbacks do nothing here; only the create outcome ends the wait.
     */
    override fun onSetSuccess() {}
    override fun onCreateFailure(error: String?) {
        cont.resumeWithException(IllegalStateException(error ?: "createOffer failed"))
    }
    override fun onSetFailure(error: String?) {}
}
