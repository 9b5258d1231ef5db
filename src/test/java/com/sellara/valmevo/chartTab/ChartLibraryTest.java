/*
 * Robolectric UI test that walks the birth chart tab's chart library. It opens the Personality &
 * Individuality section, opens an unlocked Sun card to check its detail page and the contrast of
 * its text, then goes back and taps a locked Jupiter card to reach the payment sheet. Two static
 * probes serve the test: paymentSheetShown searches the dashboard's fragments three levels down,
 * and contrast measures how readable a text view is against what lies behind it.
 */
package com.sellara.valmevo.chartTab;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sellara.valmevo.newDashBoard.activity.CommonAllPagesClassActivity;
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The chart library sheet of the birth chart tab: a card opens its page, its text readable; a card the stand-in locks opens the payment sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ChartLibraryTest {
    /**
     * Each test gets its own fake backend through this rule, and the Ui helpers talk to it.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Looks only at grandchildren of the activity's top-level fragments, the third level. A
     * payment sheet attached at any other depth gives false.
     */
    static boolean paymentSheetShown(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            for (Fragment c : f.getChildFragmentManager().getFragments())
                for (Fragment s : c.getChildFragmentManager().getFragments())
                    if (s instanceof NewLockPageBottomPaymentSheet) return true;
        return false;
    }

    /** The contrast ratio of a text's colour against the first opaque colour behind it. */
    static double contrast(TextView text) {
        // White is the fallback when no view up the chain has an opaque ColorDrawable. Gradient,
        // image or translucent backgrounds are passed over.
        int behind = Color.WHITE;
        // Climbs from the text view through its parents until a parent is no longer a View (the
        // view root). It stops at the first background whose colour has alpha 255.
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 255) {
                behind = ((ColorDrawable) v.getBackground()).getColor();
                break;
            }
        }
        // Each relative luminance gets 0.05 added, and the larger is divided by the smaller. Black
        // on white gives 1.05 / 0.05 = 21, and equal colours give 1.
        double a = Color.luminance(text.getCurrentTextColor()) + 0.05, b = Color.luminance(behind) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }

    @Test
    public void cardOpensItsPageAndLockedCardAsksToPay() {
        BirthChartTabTest.openBirthChartTab();
        Ui.waitFor(() -> Ui.shows("Personality & Individuality"));
        Ui.click("Personality & Individuality");
        // Ada's Sun, Moon and Mars pages are open; the stand-in locks the planets from Mercury on.
        Ui.waitFor(() -> Ui.shows("Sun at 19°03' Sagittarius in house 7"));
        Ui.click("Sun at 19°03' Sagittarius in house 7");
        assertTrue(Ui.current() instanceof CommonAllPagesClassActivity);
        Ui.waitFor(() -> Ui.shows("Position 19°03' Sagittarius, daily motion"));
        // 4.5:1 is the usual minimum contrast for body text.
        assertTrue(contrast((TextView) Ui.find("Position 19°03' Sagittarius, daily motion")) >= 4.5);
        // Two backs return to the dashboard activity. It is captured before the card list is
        // reopened, so the later poll looks inside that activity.
        Ui.back();
        Ui.back();
        FragmentActivity dashboard = (FragmentActivity) Ui.current();
        Ui.click("All placements");
        Ui.waitFor(() -> Ui.shows("Jupiter at"));
        Ui.click("Jupiter at");
        // The poll searches the captured dashboard's fragments, so the sheet must attach there and
        // not in some other activity.
        Ui.waitFor(() -> paymentSheetShown(dashboard));
    }
}
