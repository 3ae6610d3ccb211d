package lzy.com.taofanfan.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.main.MainActivity;

/** The tabs' tests' shared steps: the main screen with one tab clicked, and views found by their text. */
final class Tabs {

    static MainActivity open(int tabId) throws Exception {
        // server() is called before the activity is built, since the activity starts requests
        // during setup.
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        // Gives the tab switch time to show its fragment.
        AppHost.waitFor(100, null);
        return main;
    }

    /** The first TextView under root whose text is the given one, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The one shown fragment of the type in the activity's manager, or null. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                // Two visible fragments of one type fail the test rather than silently returning
                // either one.
                if (found != null) throw new AssertionError("two shown " + type.getSimpleName());
                found = type.cast(f);
            }
        }
        return found;
    }

    /** The view of the pager's page at the position, its fragment held by the activity's manager. */
    static View page(FragmentActivity activity, int pagerId, int position) {
        // FragmentPagerAdapter tags its page fragments this way; the result is null until that
        // page has been created.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        return f == null ? null : f.getView();
    }

    private Tabs() {
    }
}
