/*
 * Drives LoginActivity under Robolectric against a SignInServer that SignInSupport starts before
 * each test and stops after, then checks what a login stores, which screen follows and which error
 * shows. Every test goes through logIn, which builds a fresh activity, fills both fields, clicks
 * and waits until another activity is started or the error view becomes visible. nextScreen and
 * error then read that outcome. The tests cover a first online login (user row, folders, terms
 * acceptance, then the job list on a second login), a refused password, login with no network
 * using a user already stored, and a stopped server.
 */
package com.obvatra.connectedsurveyor.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBUserManager;
import com.obvatra.connectedsurveyor.job.list.JobListActivity;
import com.obvatra.connectedsurveyor.testutil.SignInSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import standin.signin.SignInServer;

import static com.obvatra.connectedsurveyor.testutil.SignInSupport.LOGIN;
import static com.obvatra.connectedsurveyor.testutil.SignInSupport.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and login, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Set in setUp for each test and stopped in tearDown; one test stops it early to make the
     * service unreachable.
     */
    private SignInServer mSignIn;

    @Before
    public void setUp() throws Exception {
        SignInSupport.startTest();
        mSignIn = SignInSupport.startSignIn();
        SignInSupport.grantStorage();
    }

    @After
    public void tearDown() {
        SignInSupport.stopSignIn(mSignIn);
    }

    /** Types the login and password, taps Log in and waits for the next screen or an error. */
    private LoginActivity logIn(String login, String password) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.login_input)).setText(login);
        ((EditText) activity.findViewById(R.id.password_input)).setText(password);
        activity.findViewById(R.id.log_in_button).performClick();
        // Either outcome ends the wait. peekNextStartedActivity leaves the started intent queued,
        // so nextScreen or the test can still take it afterwards.
        SignInSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || activity.findViewById(R.id.error_message).getVisibility() == View.VISIBLE);
        // The activity is only paused and stopped, not destroyed, so callers can still read its
        // views and started intents.
        controller.pause().stop();
        return activity;
    }

    private static String nextScreen(LoginActivity activity) {
        // getNextStartedActivity takes the intent off the queue, so a second call on the same
        // activity gets the next intent or none.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String error(LoginActivity activity) {
        return ((TextView) activity.findViewById(R.id.error_message)).getText().toString();
    }

    @Test
    public void onlineLoginCreatesUserAndFoldersAsksTermsOfUseOnceThenShowsJobList() throws Exception {
        LoginActivity first = logIn(LOGIN, PASSWORD);

        assertNotNull(DBUserManager.getInstance().getUserByLogin(LOGIN));
        // The login's folders are expected under the public Documents directory, at
        // ConnectedSurveyors/<login>.
        File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ConnectedSurveyors/" + LOGIN);
        for (String folder : new String[]{"toApp", "toLocal", "toTest", "Files"}) {
            assertTrue(folder, new File(root, folder).isDirectory());
        }
        // A first login opens the terms screen rather than the job list.
        Intent terms = shadowOf(first).getNextStartedActivity();
        assertEquals(TermsOfUseActivity.class.getName(), terms.getComponent().getClassName());

        TermsOfUseActivity termsScreen = Robolectric.buildActivity(TermsOfUseActivity.class, terms).setup().get();
        WebView content = termsScreen.findViewById(R.id.contentText);
        assertEquals("file:///android_asset/termsOfUse.html", shadowOf(content).getLastLoadedUrl());
        assertTrue(termsScreen.getAssets().open("termsOfUse.html").available() > 0);
        Button accept = termsScreen.findViewById(R.id.acceptButton);
        // Accept stays disabled until the terms have been scrolled to their end.
        assertFalse(accept.isEnabled());
        // Robolectric renders no HTML: give the page a tablet-page height, then read to its end.
        content.setMinimumHeight(5000);
        content.requestLayout();
        // Idling the main looper lets the layout pass run, so the heights read below are real.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        NestedScrollView scroller = termsScreen.findViewById(R.id.scrollViewTerms);
        // The offset is the content height minus the viewport height, which is the bottom edge:
        // with 5000 px of content and an 800 px viewport, y is 4200.
        scroller.scrollTo(0, scroller.getChildAt(0).getHeight() - scroller.getHeight());
        assertTrue(accept.isEnabled());
        accept.performClick();
        Intent list = shadowOf(termsScreen).getNextStartedActivity();
        assertEquals(JobListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(LOGIN, list.getStringExtra("LOGIN"));

        // A second login with the same credentials skips the terms and goes straight to the job
        // list.
        assertEquals(JobListActivity.class.getName(), nextScreen(logIn(LOGIN, PASSWORD)));
    }

    @Test
    public void wrongPasswordIsRefusedByTheService() throws Exception {
        LoginActivity activity = logIn(LOGIN, "not-" + PASSWORD);

        assertEquals(activity.getString(R.string.error_incorrect_password), error(activity));
        // After a refusal the password field is emptied.
        assertEquals("", ((EditText) activity.findViewById(R.id.password_input)).getText().toString());
        // A refused login stores no user.
        assertNull(DBUserManager.getInstance().getUserByLogin(LOGIN));
    }

    @Test
    public void withoutNetworkOnlyALoginSeenBeforeSignsInWithItsStoredPassword() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app has to decide the login without the service.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Known to the service, but never logged in on this tablet.
        LoginActivity unknown = logIn("surveyor2", "Hull-Check-7");
        assertEquals(unknown.getString(R.string.first_login_online), error(unknown));

        // Stores this login and password as seen before, so an offline check has something to
        // compare against.
        SignInSupport.knownUser(LOGIN, PASSWORD);
        LoginActivity wrong = logIn(LOGIN, "not-" + PASSWORD);
        assertEquals(wrong.getString(R.string.error_incorrect_password), error(wrong));
        // The right stored password signs in offline and leads to the terms screen.
        assertEquals(TermsOfUseActivity.class.getName(), nextScreen(logIn(LOGIN, PASSWORD)));
    }

    @Test
    public void serviceDownGivesServiceErrorForANewLogin() throws Exception {
        // Stopped inside the test, so the login below cannot reach the service.
        mSignIn.stop();

        LoginActivity activity = logIn(LOGIN, PASSWORD);

        assertEquals(activity.getString(R.string.login_service_error), error(activity));
        // A login that failed on the service creates no user row.
        assertNull(DBUserManager.getInstance().getUserByLogin(LOGIN));
    }
}
