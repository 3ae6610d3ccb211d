package lzy.com.taofanfan.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import lzy.com.taofanfan.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** The home tests' helpers: gestures, dialogs, started screens, and holding back the network. */
final class HomeKit {

    private static final List<Runnable> held = new ArrayList<>();

    /** Network calls wait (their io work is queued) until release(): what a cache shows can be seen alone. */
    static void holdNetwork() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(held::add));
    }

    static void release() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        List<Runnable> work = new ArrayList<>(held);
        held.clear();
        for (Runnable r : work) new Thread(r).start();
    }

    @SuppressWarnings("unchecked")
    static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return (T) d;
        }
        return null;
    }

    /** The latest started screen of the class (a logged-out start also opens the login screen: user/info answers 4033). */
    static Intent started(Class<?> screen) {
        Intent found = null;
        for (Intent next; (next = shadowOf(getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) found = next;
        }
        assertNotNull("not started: " + screen.getSimpleName(), found);
        return found;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Clicks the view with the id inside the list's row at the position (laid out first). */
    static void clickRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        AppHost.waitFor(200, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /** A finger pulling the view down by 600 px, then letting go. */
    static void pullDown(View view) {
        drag(view, 20, 620);
    }

    /** A finger pushing the view up (to load more at the end). */
    static void pushUp(View view) {
        drag(view, 600, 100);
    }

    private static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
