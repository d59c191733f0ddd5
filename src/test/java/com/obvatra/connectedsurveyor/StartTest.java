/*
 * Starts the login activity under Robolectric with native graphics, in a landscape configuration
 * of 1280 by 800 dp, while a local SignInServer answers sign-in requests. It checks both database
 * sessions exist, checks the login input is visible and draws the window to a PNG. The server is
 * started before and stopped after each test.
 */
package com.obvatra.connectedsurveyor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obvatra.connectedsurveyor.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.signin.SignInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The README's start command: the manifest's launcher under the real CSApplication, with the
 * sign-in stand-in running; writes a screenshot of the first screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartTest {

    private SignInServer signIn;

    @Before
    public void startSignIn() throws Exception {
        // Port 0 lets the server take a free port, read back with getPort below; the accounts file
        // path is relative to the working directory.
        signIn = SignInServer.start(0, new File("stubs/signin/accounts.properties"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Sends the app's plain HTTP traffic through the local server via the JVM proxy
        // properties; they are not cleared after the test.
        System.setProperty("http.proxyPort", Integer.toString(signIn.getPort()));
    }

    @After
    public void stopSignIn() {
        signIn.stop();
    }

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        CSApplication app = CSApplication.getInstance();
        assertNotNull(app.getDaoSession());
        assertNotNull(app.getDaoSessionV1());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_input).getVisibility());

        View root = login.getWindow().getDecorView();
        // The decor view has its laid-out size once setup() has run; a zero width or height would
        // make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/login.png")) {
            // The quality value is ignored for PNG, which is lossless; try-with-resources closes
            // the stream even if compress fails.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
