package com.sellara.valmevo.tips;

import android.content.Intent;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The tips (home key APP_TIPS) from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class TipsTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void tipsShowTheStandInsTips() {
        Ui.start(new Intent(Ui.app(), Tips.class));
        Ui.waitFor(() -> Ui.shows("Pick a date"));
    }
}
