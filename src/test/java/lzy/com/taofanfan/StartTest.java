/*
 * Drives the launch path: the splash is built, the test waits for the intent it starts, builds the
 * main screen from that intent, and then waits for the home tab's hot-product list to fill from
 * the API server.
 */
package lzy.com.taofanfan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lzy.com.taofanfan.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the splash counts down into the main screen, whose home tab fills from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashEndsInMainWithTheHomePageFilled() throws Exception {
        // Called before any screen is built, so the API server is in place when the screens'
        // requests go out.
        AppHost.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts the main screen only after its countdown, so the test polls for up to
        // three seconds; peek leaves the intent in place for the get on the next line.
        assertTrue(AppHost.waitFor(3000, () -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.tab_home).findViewById(R.id.tv_text).isSelected());
        assertFalse(main.findViewById(R.id.tab_mine).findViewById(R.id.tv_text).isSelected());
        // The list fills asynchronously from the server response, so the check polls until the
        // adapter exists and holds at least one item.
        assertTrue(AppHost.waitFor(8000, () -> {
            RecyclerView hot = (RecyclerView) main.findViewById(R.id.recycleview_hotproduct_home_fragment);
            return hot != null && hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0;
        }));
    }
}
