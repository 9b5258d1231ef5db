// Stand-in for the WebRTC Android SDK (org.webrtc), whose native engine cannot load on the JVM.
// Only the members the app calls; nothing connects: offers fail with "WebRTC is not available".
package org.webrtc;

import java.util.List;

/**
 * Imitates a peer connection on which every offer and every description change fails through its
 * SdpObserver.
 */
public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public static class IceServer {
        public final String uri;

        private IceServer(String uri) { this.uri = uri; }

        public static Builder builder(String uri) { return new Builder(uri); }

        public static class Builder {
            private final String uri;

            Builder(String uri) { this.uri = uri; }

            public IceServer createIceServer() { return new IceServer(uri); }
        }
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) { this.iceServers = iceServers; }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);
        void onIceConnectionChange(IceConnectionState newState);
        void onIceConnectionReceivingChange(boolean receiving);
        void onIceGatheringChange(IceGatheringState newState);
        void onIceCandidate(IceCandidate candidate);
        void onIceCandidatesRemoved(IceCandidate[] candidates);
        void onAddStream(MediaStream stream);
        void onRemoveStream(MediaStream stream);
        void onDataChannel(DataChannel dataChannel);
        void onRenegotiationNeeded();
        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {}
    }

    static final String UNAVAILABLE = "WebRTC is not available";

    private SessionDescription localDescription;

    /**
     * The observer is dropped, so none of its callbacks ever fire.
     */
    PeerConnection(Observer observer) {}

    public SessionDescription getLocalDescription() { return localDescription; }

    public RtpSender addTrack(MediaStreamTrack track) { return new RtpSender(track); }

    public DataChannel createDataChannel(String label, DataChannel.Init init) { return new DataChannel(label); }

    /**
     * Unlike WebRTC, which creates the offer asynchronously, this stub calls onCreateFailure at
     * once on the caller's thread.
     */
    public void createOffer(SdpObserver observer, MediaConstraints constraints) {
        observer.onCreateFailure(UNAVAILABLE);
    }

    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        observer.onSetFailure(UNAVAILABLE);
    }

    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        observer.onSetFailure(UNAVAILABLE);
    }

    public void close() {}
    public void dispose() {}
}
