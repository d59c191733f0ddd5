/*
 * Gives signed-in tests a local sign-in server, users and jobs stored straight into the app's
 * databases, and a loop that waits for background results. startSignIn routes plain HTTP to the
 * server through the JVM-wide proxy properties. stopSignIn must follow to clear them, or they
 * would steer the HTTP of every later test. knownUser, job and jobV1 write through the app's
 * managers and sessions, and job also adds the port row that matches its portId.
 */
package com.obvatra.connectedsurveyor.testutil;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.managers.DBUserManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefPort;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.utils.HashUtils;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.function.BooleanSupplier;

import standin.signin.SignInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the login, job list and other signed-in tests: the sign-in stand-in, users, jobs, waiting. */
public final class SignInSupport {

    /** Known to the stand-in's accounts file stubs/signin/accounts.properties. */
    public static final String LOGIN = "surveyor1";
    public static final String PASSWORD = "Survey2024";

    private SignInSupport() {
    }

    /** Starts a test clean of what earlier tests in this JVM may have left in static state. */
    public static void startTest() {
        TestState.reset();
    }

    /** Starts the sign-in stand-in on a free loopback port and points the JVM's HTTP at it. */
    public static SignInServer startSignIn() throws IOException {
        // Port 0 lets the server take a free port, read back through getPort; the accounts file
        // path is relative to the tests' working directory.
        SignInServer server = SignInServer.start(0, new File("stubs/signin/accounts.properties"));
        // The JDK's HTTP handling reads these properties for plain http URLs, so requests made
        // through HttpURLConnection reach the server whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    public static void stopSignIn(SignInServer server) {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        endTest();
    }

    /**
     * Ends a test: runs what the main looper still holds and drops the static state (a picked Flag
     * left sticky on the EventBus) that would outlive the test.
     */
    public static void endTest() {
        // idle() runs only what is already due and does not move the looper clock, unlike
        // JobFixtures.endTest.
        shadowOf(Looper.getMainLooper()).idle();
        TestState.reset();
    }

    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The budget is 15 s of real time; each pass runs the main looper's due tasks, then sleeps
        // 20 ms so background threads can progress and post. A condition that holds at once runs
        // nothing.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A user who logged in before (online) with this password. */
    public static User knownUser(String login, String password) {
        User user = new User();
        user.setUserLogin(login);
        user.setUserPasswordHash(HashUtils.hashPassword(password));
        user.setLastConnectionDate(new Date());
        DBUserManager.getInstance().insertOrUpdateByLogin(user);
        // The folder its login made.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ConnectedSurveyors/" + login).mkdirs();
        return user;
    }

    public static Job job(User user, String number, String ship, String flagId, String owner, Date sync, String port) {
        Job job = new Job(number);
        job.setShipName(ship);
        job.setShipRegisterNumber("R-" + number);
        // The IMO number is "9" followed by the digits of the job number: "A/123/4" gives "91234".
        job.setShipIMONumber("9" + number.replaceAll("\\D", ""));
        job.setShipCurrentFlagId(flagId);
        job.setSystemOwner(owner);
        job.setSyncDate(sync);
        // The survey starts one day and ends three days (86400000 ms each) after the sync date.
        job.setSurveyStartDate(new Date(sync.getTime() + 86400000L));
        job.setSurveyEndDate(new Date(sync.getTime() + 3 * 86400000L));
        job.setPortId("P1");
        job.setRequesterPhone("+33 1 23 45 67 89");
        job.setUserId(user.getId());
        CSApplication.getInstance().getDaoSession().getJobDao().insert(job);
        // A RefPort with code "P1" for the same job number matches the portId set above, and
        // carries the given port name as its description.
        RefPort refPort = new RefPort();
        refPort.setJobNumber(number);
        refPort.setPortCode("P1");
        refPort.setPortDescription(port);
        CSApplication.getInstance().getDaoSession().getRefPortDao().insert(refPort);
        return job;
    }

    public static JobV1 jobV1(User user, String number, String ship, String flagId, String owner, Date sync, String port) {
        // Goes to the V1 session's job table; unlike job, it keeps the port name on the job itself
        // and starts the survey on the sync date.
        JobV1 job = new JobV1(number);
        job.setShipName(ship);
        job.setShipRegisterNumber("R-" + number);
        job.setShipCurrentFlagId(flagId);
        job.setSystemOwner(owner);
        job.setSyncDate(sync);
        job.setSurveyStartDate(sync);
        job.setPortName(port);
        job.setUserId(user.getId());
        CSApplication.getInstance().getDaoSessionV1().getJobDao().insert(job);
        return job;
    }
}
