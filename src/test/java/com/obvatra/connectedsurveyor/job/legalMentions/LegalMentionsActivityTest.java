/*
 * Opens a job on its legal mentions fragment and checks that the legal notice and terms of use
 * rows each start LegalMentionsActivity with the right subtitle and bundled HTML asset.
 * assertShows clicks one row, builds the started activity from its intent, and inspects the
 * subtitle, the URL the WebView last loaded and the asset itself.
 */
package com.obvatra.connectedsurveyor.job.legalMentions;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.testutil.SignInSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LegalMentionsActivityTest {

    @After
    public void tearDown() {
        SignInSupport.endTest();
    }

    private static void assertShows(JobActivity job, int row, String title, String asset) throws Exception {
        job.findViewById(row).performClick();
        Intent page = shadowOf(job).getNextStartedActivity();
        LegalMentionsActivity activity = Robolectric.buildActivity(LegalMentionsActivity.class, page).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.subTitle)).getText().toString());
        assertEquals("file:///android_asset/" + asset, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        // available() above zero shows the asset exists in the app and is not empty.
        assertTrue(activity.getAssets().open(asset).available() > 0);
    }

    @Test
    public void legalMentionsOfAJobShowTheirPages() throws Exception {
        SignInSupport.startTest();
        SignInSupport.grantStorage();
        User user = SignInSupport.knownUser(SignInSupport.LOGIN, SignInSupport.PASSWORD);
        SignInSupport.job(user, "J-002", "Bravo", "FRA", "APP", new Date(), "Marseille");
        ActivityController<JobActivity> job = Robolectric.buildActivity(JobActivity.class, new Intent()
                .putExtra("JOB", "J-002").putExtra("FRAGMENT_TO_DISPLAY", "LEGAL_MENTIONS_FRAGMENT")).setup();
        // Idling the main looper lets the fragment named in the intent be attached before its rows
        // are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        assertShows(job.get(), R.id.RelativeLayoutLM2, "LEGAL NOTICE", "legal_notice.html");
        assertShows(job.get(), R.id.RelativeLayoutLM3, "TERMS OF USE", "term_use.html");
        job.pause().stop();
    }
}
