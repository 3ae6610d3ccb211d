package lzy.com.taofanfan.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import lzy.com.taofanfan.AppHost;

/** The home tests' helpers: rows clicked, views found by type, and holding back the network. */
final class HomeKit {

    /**
     * Io work queued while the network is held; release() drains it.
     */
    private static final List<Runnable> held = new ArrayList<>();

    /** Network calls wait (their io work is queued) until release(): what a cache shows can be seen alone. */
    static void holdNetwork() {
        // Each io scheduler becomes one that only queues its tasks, so nothing runs until
        // release().
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(held::add));
    }

    static void release() {
        // The handler is reset before the held work runs, so anything it schedules goes to the
        // normal io scheduler.
        RxJavaPlugins.setIoSchedulerHandler(null);
        // Copied and cleared first, so the list is empty for the next hold.
        List<Runnable> work = new ArrayList<>(held);
        held.clear();
        for (Runnable r : work) new Thread(r).start();
    }

    /** Clicks the view with the id inside the list's row at the position (laid out first). */
    static void clickRow(RecyclerView list, int position, int id) {
        // Scrolled first so a holder exists for the position; waits up to 200 ms for layout.
        list.scrollToPosition(position);
        AppHost.waitFor(200, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /**
     * Depth first, root included; returns the first match, or null if none.
     */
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
