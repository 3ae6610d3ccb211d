/*
 * Tests SearchHistoryGuideActivity over the history cached under "search_history", a JSON object
 * holding a list of terms. Each search, typed or tapped, moves its term to the front without
 * duplicating it. It then starts SearchIndexListActivity with the term as "search_key". Empty text
 * is refused with a toast, and the delete dialog empties the cache.
 */
package lzy.com.taofanfan.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.custom.SearchEdit;
import lzy.com.taofanfan.home.view.SearchHistoryGuideActivity;
import lzy.com.taofanfan.home.view.SearchIndexListActivity;
import lzy.com.taofanfan.http.DataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the search guide lists the stored history, saves each search at the front and opens the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchGuideTest {

    private static String history() {
        return DataManager.getInstance().getCacheData("search_history");
    }

    private static SearchHistoryGuideActivity open() {
        return Robolectric.buildActivity(SearchHistoryGuideActivity.class).setup().get();
    }

    @Test
    public void typedAndTappedTermsGoToTheFrontAndOpenTheResults() {
        DataManager.getInstance().saveCacheData("search_history", "search", "{\"list\":[\"口红\",\"面膜\"]}");
        SearchHistoryGuideActivity guide = open();
        RecyclerView list = (RecyclerView) guide.findViewById(R.id.recycle_search_history_guide);
        // Measuring and laying out by hand gives the RecyclerView its child rows, which getChildAt
        // needs below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());

        ((SearchEdit) guide.findViewById(R.id.search_edit)).getEdit().setText(" 面膜 ");
        guide.findViewById(R.id.tv_btn_search).performClick();
        assertEquals("{\"list\":[\"面膜\",\"口红\"]}", history());
        Intent results = shadowOf(guide).getNextStartedActivity();
        assertEquals(SearchIndexListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("面膜", results.getStringExtra("search_key"));
        // A search also finishes the guide.
        assertTrue(guide.isFinishing());

        SearchHistoryGuideActivity again = open();
        RecyclerView terms = (RecyclerView) again.findViewById(R.id.recycle_search_history_guide);
        terms.measure(0, 0);
        terms.layout(0, 0, 1000, 1000);
        // After the reorder above, row 1 is 口红; tapping it moves it back to the front, giving [口红,
        // 面膜].
        terms.getChildAt(1).findViewById(R.id.tv_item_search_history).performClick();
        assertEquals("口红", shadowOf(again).getNextStartedActivity().getStringExtra("search_key"));
        assertEquals("{\"list\":[\"口红\",\"面膜\"]}", history());
    }

    @Test
    public void enterSearchesOnceEmptyTextIsRefusedAndClearEmptiesTheHistory() {
        DataManager.getInstance().saveCacheData("search_history", "search", "{\"list\":[\"坚果\"]}");
        SearchHistoryGuideActivity guide = open();
        EditText edit = ((SearchEdit) guide.findViewById(R.id.search_edit)).getEdit();
        // The edit is still empty here, so no screen is started.
        guide.findViewById(R.id.tv_btn_search).performClick();
        assertEquals("请填写你要搜索的内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guide).getNextStartedActivity());

        guide.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfire_dialog_exit_app).performClick();
        assertEquals("亲，历史记录清空完毕", ShadowToast.getTextOfLatestToast());
        // After clearing, the cache holds "", and the next search starts a new list of one.
        assertEquals("", history());

        edit.setText("充电宝");
        guide.findViewById(R.id.tv_btn_search).performClick();
        assertEquals("{\"list\":[\"充电宝\"]}", history());
        assertEquals("充电宝", shadowOf(guide).getNextStartedActivity().getStringExtra("search_key"));

        SearchHistoryGuideActivity next = open();
        EditText nextEdit = ((SearchEdit) next.findViewById(R.id.search_edit)).getEdit();
        nextEdit.setText("耳机");
        // Focus is given to the edit before the key events are sent to it.
        shadowOf(next).setCurrentFocus(nextEdit);
        nextEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        nextEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("耳机", shadowOf(next).getNextStartedActivity().getStringExtra("search_key"));
        // The down and up of one Enter start a single search; this second poll must find no
        // further intent.
        assertNull(shadowOf(next).getNextStartedActivity());
        assertEquals("{\"list\":[\"耳机\",\"充电宝\"]}", history());
    }
}
