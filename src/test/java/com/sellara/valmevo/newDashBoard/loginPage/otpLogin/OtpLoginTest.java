/*
 * Exercises AuthViewModel's email one-time-code sign-in against the backend rule. sendOtp asks the
 * server to mail a code, CoreRoutes.codeSentTo reads the code the server recorded for that
 * address, and validateOtp is then called first with a different code and then with the real one.
 * Each step waits for isLoading to drop before it checks errorMessage or otpResponseData.
 */
package com.sellara.valmevo.newDashBoard.loginPage.otpLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.CoreRoutes;

/** Email sign-in: the stand-in mails a code; a wrong code is refused, the mailed one signs in with a token. */
@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void wrongCodeRefusedMailedCodeSignsIn() {
        AuthViewModel auth = new AuthViewModel();
        auth.onNameChange("Ada");
        auth.onEmailChange("ada@example.org");
        // Starts as true, so the later assertion fails unless the callback runs and reports false.
        boolean[] failed = {true};
        auth.sendOtp(f -> { failed[0] = f; return kotlin.Unit.INSTANCE; });
        Ui.waitFor(() -> !auth.isLoading() && CoreRoutes.codeSentTo(backend.server, "ada@example.org") != null);
        assertFalse(failed[0]);
        String code = CoreRoutes.codeSentTo(backend.server, "ada@example.org");

        // Picks a code that is certain to differ from the mailed one.
        String wrong = code.equals("0000") ? "1111" : "0000";
        auth.validateOtp(wrong, () -> kotlin.Unit.INSTANCE);
        Ui.waitFor(() -> !auth.isLoading() && auth.getErrorMessage() != null);
        assertNull(auth.getOtpResponseData());

        auth.validateOtp(code, () -> kotlin.Unit.INSTANCE);
        Ui.waitFor(() -> !auth.isLoading() && auth.getOtpResponseData() != null);
        assertNotNull(auth.getOtpResponseData().getToken());
        assertEquals(null, auth.getErrorMessage());
    }
}
