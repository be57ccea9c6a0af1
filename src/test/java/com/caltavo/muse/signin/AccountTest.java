/*
 * Tests DataFetcher's sign-up and login calls directly, with no screen in between. Each request
 * goes through the call helper, which turns its callback into a return value by running the main
 * looper until the callback fires. The test then compares the account ids that the calls return.
 * Each step reuses the account made by the step before it, so the calls must run in this order.
 */
package com.caltavo.muse.signin;

import com.caltavo.muse.Retrofit.restApi.DataFetcher;
import com.caltavo.muse.interfaces.GetCallBack;
import com.caltavo.muse.viewModel.RegisterViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** The account calls that no screen makes yet, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends SignInFlow {

    /** Runs one DataFetcher account call and returns what its callback got. */
    private SchoolCodeResponse call(Consumer<GetCallBack<SchoolCodeResponse>> request) {
        // The callback fires later, on the main looper, so the answer goes in a holder the lambda
        // can write to, and null means no answer yet.
        AtomicReference<SchoolCodeResponse> answer = new AtomicReference<>();
        request.accept(new GetCallBack<SchoolCodeResponse>() {
            public void onSuccess(SchoolCodeResponse model) { answer.set(model); }
            // An error also stores a response, one the server never filled, so the wait still ends
            // and the assertions after it fail at once instead of timing out.
            public void onError(SchoolCodeResponse model) { answer.set(new SchoolCodeResponse()); }
        });
        await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void aSignUpThenALoginWithItsPasswordGiveTheSameAccount() {
        DataFetcher fetcher = new DataFetcher(app);
        RegisterViewModel form = new RegisterViewModel();
        form.Email = "dad@example.com";
        form.Name = "Dad";
        form.Password = form.ConfirmPassword = "secret1";
        form.GradeId = "Grade 1";
        SchoolCodeResponse signedUp = call(callback -> fetcher.PostUser(form, callback));
        assertNotNull(signedUp.getApplicationUserId());
        // The server sets the licence expiry date on sign-up, and this is the same date that
        // StartTest treats as expired.
        assertEquals("2021-01-01", signedUp.getLicenseExpiredDate());
        SchoolCodeResponse loggedIn = call(callback -> fetcher.PostPersonalLogin("dad@example.com", "secret1", callback));
        assertEquals(signedUp.getApplicationUserId(), loggedIn.getApplicationUserId());
        assertEquals("Grade 1", loggedIn.getGradeId());
        SchoolCodeResponse facebook = call(callback -> fetcher.FacebookLogin("fb-token", "Grade 1", callback));
        // The same Facebook token gives back the same account even when no grade is sent. The
        // custom external login with that token makes a different account, so the provider is part
        // of what identifies an account.
        assertEquals(facebook.getApplicationUserId(), call(callback -> fetcher.FacebookLogin("fb-token", null, callback)).getApplicationUserId());
        assertNotEquals(facebook.getApplicationUserId(), call(callback -> fetcher.CustomExternalLogin("fb-token", null, "Custom", callback)).getApplicationUserId());
    }
}
