/*
 * Works the customisation wheel by tapping at fractions of its size and reads the sheets it opens
 * through Ui.find by view id. One test reads house 1's degree, opens a sign sheet, switches to the
 * second profile and expects a different degree. The other shows SignBottomSheet from its factory
 * and checks both labels. wheel() and text() return null or an empty string instead of throwing,
 * so they can be polled inside Ui.waitFor.
 */
package com.sellara.valmevo.chartTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.activity.NewBirthChartCustomize;
import com.sellara.valmevo.newDashBoard.bottomSheets.SignBottomSheet;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Chart customisation (started by name: nothing in the app opens it): the house and sign sheets of the wheel, and another profile's chart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ChartCustomizeTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    static View wheel() {
        ViewGroup frame = Ui.current().findViewById(R.id.ZodiacWheelView);
        // Returns null until the frame holds a child with non-zero height, because a tap placed by
        // fraction of an unmeasured view would land at its origin.
        return frame.getChildCount() > 0 && frame.getChildAt(0).getHeight() > 0 ? frame.getChildAt(0) : null;
    }

    static String text(String spec) {
        Object o = Ui.find(spec);
        // A missing view or any non-TextView reads as an empty string, so comparisons inside
        // waitFor keep polling instead of failing.
        return o instanceof TextView ? ((TextView) o).getText().toString() : "";
    }

    /** Taps the first house, just past the Ascendant on the left of the wheel (below it: the wheel runs counter-clockwise), and reads its sheet's degree. */
    static String firstHouseDegree() {
        InteractiveChartTest.tap(wheel(), 0.3f, 0.55f);
        Ui.waitFor(() -> text("#tv_house_no").equals("1") && text("#txt_degree").startsWith("Degree is "));
        String degree = text("#txt_degree");
        // Going back closes the house sheet so the next tap reaches the wheel again.
        Ui.back();
        return degree;
    }

    @Test
    public void wheelOpensHouseAndSignSheetsAndFollowsTheProfile() {
        Ui.prefs(BirthChartTabTest.RETURNING_USER);
        Ui.start(new Intent(Ui.app(), NewBirthChartCustomize.class));
        Ui.waitFor(() -> wheel() != null);
        // After the wheel has a height, this extra pause lets the chart draw before its first
        // house is tapped.
        Ui.waitMs(1000);
        String adas = firstHouseDegree();
        // Near the top centre of the wheel the tap falls on a sign band, so it opens the sign
        // sheet, whose line names a house number.
        InteractiveChartTest.tap(wheel(), 0.5f, 0.07f);
        Ui.waitFor(() -> text("#tv_sign_house").matches("is placed in \\d+ House"));
        Ui.back();
        Ui.click("#ll_selectProfile");
        Ui.click("Ben");
        Ui.waitFor(() -> text("#profileName").equals("Ben"));
        Ui.waitMs(1000);
        // House 1's degree depends on the chart shown, so the same tap must read differently once
        // the second profile's chart is drawn.
        assertNotEquals(adas, firstHouseDegree());
    }

    @Test
    public void signSheetFromItsFactoryShowsTheSign() {
        Ui.prefs(BirthChartTabTest.RETURNING_USER);
        FragmentActivity host = (FragmentActivity) Ui.start(new Intent(Ui.app(), NewBirthChartCustomize.class));
        // The factory takes a sign name and a house number, shown as the sheet's title and as "is
        // placed in 5 House".
        BottomSheetDialogFragment sheet = SignBottomSheet.Companion.newInstance("Leo", 5);
        sheet.show(host.getSupportFragmentManager(), "sign");
        Ui.waitMs(1000);
        assertEquals("Leo", text("#tv_sign_name"));
        assertEquals("is placed in 5 House", text("#tv_sign_house"));
    }
}
