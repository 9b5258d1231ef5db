// Stand-in for the WebRTC Android SDK (org.webrtc), whose native engine cannot load on the JVM.
// Only the members the app calls; nothing connects: offers fail with "WebRTC is not available".
package org.webrtc;

public class RtpSender {
    private final MediaStreamTrack track;

    RtpSender(MediaStreamTrack track) { this.track = track; }

    public String id() { return track.id(); }
}
