// Stand-in for the WebRTC Android SDK (org.webrtc), whose native engine cannot load on the JVM.
// Only the members the app calls; nothing connects: offers fail with "WebRTC is not available".
package org.webrtc;

import android.content.Context;

import org.webrtc.audio.AudioDeviceModule;

public class PeerConnectionFactory {
    public static class Options {}

    public static class InitializationOptions {
        public static Builder builder(Context context) { return new Builder(); }

        public static class Builder {
            public Builder setEnableInternalTracer(boolean enable) { return this; }
            public InitializationOptions createInitializationOptions() { return new InitializationOptions(); }
        }
    }

    public static class Builder {
        public Builder setOptions(Options options) { return this; }
        public Builder setAudioDeviceModule(AudioDeviceModule module) { return this; }
        public PeerConnectionFactory createPeerConnectionFactory() { return new PeerConnectionFactory(); }
    }

    public static void initialize(InitializationOptions options) {}

    public static Builder builder() { return new Builder(); }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) { return new AudioSource(); }

    public AudioTrack createAudioTrack(String id, AudioSource source) { return new AudioTrack(id); }

    public void dispose() {}
}
