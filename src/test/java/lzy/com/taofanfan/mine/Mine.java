package lzy.com.taofanfan.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.main.MyFragment;

/** The Mine area's test helpers: the Mine tab's view and the list of the fragment a screen shows. */
final class Mine {

    /** The Mine tab's own view inside the main screen (other tabs reuse some of its ids). */
    static View tab(MainActivity main) {
        // The tab click only queues the fragment change, so without running it now the Mine
        // fragment may not be in the list yet.
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        throw new AssertionError("no Mine tab");
    }

    /** The list with the id in the fragment the screen now shows (each tab is its own fragment with the same ids). */
    static RecyclerView shownList(FragmentActivity a, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Hidden tabs keep their views, so only a visible fragment with a view counts, and the
            // first one found wins.
            if (f.isVisible() && f.getView() != null) return (RecyclerView) f.getView().findViewById(id);
        }
        throw new AssertionError("no fragment shown");
    }
}
