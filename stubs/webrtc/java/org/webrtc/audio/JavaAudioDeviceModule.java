// Stand-in for the WebRTC Android SDK (org.webrtc), whose native engine cannot load on the JVM.
// Only the members the app calls; nothing connects: offers fail with "WebRTC is not available".
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule implements AudioDeviceModule {
    public static Builder builder(Context context) { return new Builder(); }

    public static class Builder {
        public Builder setUseHardwareAcousticEchoCanceler(boolean use) { return this; }
        public Builder setUseHardwareNoiseSuppressor(boolean use) { return this; }
        public JavaAudioDeviceModule createAudioDeviceModule() { return new JavaAudioDeviceModule(); }
    }

    @Override
    public void release() {}
}
