// Stand-in for the WebRTC Android SDK (org.webrtc), whose native engine cannot load on the JVM.
// Only the members the app calls; nothing connects: offers fail with "WebRTC is not available".
package org.webrtc;

public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) { this.track = track; }

    public MediaStreamTrack track() { return track; }
}
