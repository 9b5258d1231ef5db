// Stand-in for the Rive Android runtime's startup initializer (app.rive:rive-android): its native
// renderer can't load on the JVM. Only the members the app calls; initializing sets up nothing.
package app.rive.runtime.kotlin;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import app.rive.runtime.kotlin.core.Rive;

public class RiveInitializer implements Initializer<kotlin.Unit> {
    @NonNull
    @Override
    public kotlin.Unit create(@NonNull Context context) {
        Rive.init(context);
        return kotlin.Unit.INSTANCE;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
