// Stand-in for the WebRTC Android SDK (org.webrtc), whose native engine cannot load on the JVM.
// Only the members the app calls; nothing connects: offers fail with "WebRTC is not available".
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    public static class Init {}

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);
        void onStateChange();
        void onMessage(Buffer buffer);
    }

    private final String label;
    private State state = State.CONNECTING;
    private Observer observer;

    DataChannel(String label) { this.label = label; }

    public String label() { return label; }
    public State state() { return state; }
    public void registerObserver(Observer observer) { this.observer = observer; }
    public void unregisterObserver() { this.observer = null; }

    /** Nothing is connected, so nothing can be sent. */
    public boolean send(Buffer buffer) { return false; }

    public void close() {
        state = State.CLOSED;
        if (observer != null) observer.onStateChange();
    }

    public void dispose() { state = State.CLOSED; }
}
