package com.sellara.valmevo.model.bottomNavigationModel;

/**
 * Tells the screen hosting the bottom navigation which tab to show: another screen calls
 * changeState(tab) and the listener that the host set switches to it.
 */
public class BottomNavigationModel {

    public interface OnCustomStateListener {
        void stateChanged(int num);
    }

    private static BottomNavigationModel instance;

    private OnCustomStateListener listener;

    private BottomNavigationModel() {
    }

    public static synchronized BottomNavigationModel getInstance() {
        if (instance == null) {
            instance = new BottomNavigationModel();
        }
        return instance;
    }

    public void setListener(OnCustomStateListener listener) {
        this.listener = listener;
    }

    public void changeState(int state) {
        if (listener != null) {
            listener.stateChanged(state);
        }
    }
}
