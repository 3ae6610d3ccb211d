package lzy.com.taofanfan;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import lzy.com.taofanfan.main.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host, Robolectric, from the splash into the main screen, against
 * the stand-in API server, and prints the PNG of each screen it reaches.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The server is obtained before any screen is built, so the splash's first requests have
        // somewhere to go.
        System.out.println("API stand-in: " + AppHost.server().baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: " + AppHost.shot(splash, "splash"));
        // The splash starts the main screen only after its countdown. The result is not checked
        // here; StartTest asserts it.
        AppHost.waitFor(3000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        // get, not peek, takes the intent off the queue, and that same intent starts the main
        // screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Gives the home tab time to fill before the picture is taken.
        AppHost.waitFor(4000, null);
        System.out.println("screen: " + AppHost.shot(main, "main"));
    }
}
