/*
 * Turns the outcome of applying a local description into a coroutine result. Success resumes with
 * Unit, and failure throws an IllegalStateException carrying the error text.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.realtimeai

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

class SetLocalDescriptionObserver internal constructor(
    private val cont: CancellableContinuation<Unit>
) : SdpObserver {
    /**
     * Create callbacks are ignored; only the set outcome resumes the continuation.
     */
    override fun onCreateSuccess(desc: SessionDescription?) {}
    override fun onSetSuccess() { cont.resume(Unit) }
    override fun onCreateFailure(error: String?) {}
    override fun onSetFailure(error: String?) {
        cont.resumeWithException(IllegalStateException(error ?: "setLocalDescription failed"))
    }
}
