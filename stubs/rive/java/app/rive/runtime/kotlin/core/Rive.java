// Stand-in for the Rive Android runtime (app.rive:rive-android): its native renderer can't load on
// the JVM. Only the members the app calls; init loads nothing, as there is no renderer to load.
package app.rive.runtime.kotlin.core;

import android.content.Context;

public final class Rive {
    private Rive() {}

    public static void init(Context context) {
    }
}
