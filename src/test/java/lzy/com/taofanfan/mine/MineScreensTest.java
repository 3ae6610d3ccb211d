/*
 * Robolectric tests that drive the Mine area's screens against the app's test server: the team
 * levels, the invite text, collections, feedback photos, the user guide and the puzzle. Each test
 * starts logged out. It then either creates a new user or calls session, which logs in and copies
 * the server's profile into UserBaseInfo's static fields before any screen is built. Expected
 * figures are usually fetched from the same API the screen calls and then compared with the views
 * once their lists fill. rows and row read lists inside whichever fragment is visible, and solve
 * works out the puzzle's moves by a breadth-first search over board states.
 */
package lzy.com.taofanfan.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.custom.CancelCollectionDialog;
import lzy.com.taofanfan.custom.DeleteEdit;
import lzy.com.taofanfan.custom.LoadingDialog;
import lzy.com.taofanfan.custom.PintuLayoutView;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.my.view.BigPhotoActivity;
import lzy.com.taofanfan.my.view.FeedBackActivity;
import lzy.com.taofanfan.my.view.GameListActivity;
import lzy.com.taofanfan.my.view.InviteActivity;
import lzy.com.taofanfan.my.view.LevelAFragment;
import lzy.com.taofanfan.my.view.MessageActivity;
import lzy.com.taofanfan.my.view.MultiPhotoSelectAcitivity;
import lzy.com.taofanfan.my.view.MyCollectionActivity;
import lzy.com.taofanfan.my.view.MyGroupActivity;
import lzy.com.taofanfan.my.view.PintuActivity;
import lzy.com.taofanfan.my.view.RegisterActivity;
import lzy.com.taofanfan.my.view.UserStrategyActivity;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.utils.StringUtils;
import lzy.com.taofanfan.webview.UserWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-11: team, invite, collections, feedback, messages, the user guide, the game list and the puzzle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineScreensTest {

    /**
     * Runs before each test, so no test relies on a login left behind by an earlier one.
     */
    @Before
    public void setUp() {
        AppHost.loggedOut();
    }

    /** Logs the mobile in and fills the session from the server's profile, as the login screen does. */
    private static UserInfoBean session(String mobile) throws Exception {
        // The profile is read straight from the API after the login, so the four copied fields
        // hold exactly what the server returns for this mobile.
        AppHost.login(mobile);
        UserInfoBean info = AppHost.api().getUserInfo().blockingFirst().getData();
        UserBaseInfo.shareCode = info.shareCode;
        UserBaseInfo.userName = info.userName;
        UserBaseInfo.roleId = info.roleId;
        UserBaseInfo.roleName = info.roleName;
        return info;
    }

    /**
     * Returns -1 while the list has no adapter, so a wait that compares against an expected count
     * keeps failing until the list is bound, even when the expected count is 0.
     */
    private static int rows(android.support.v4.app.FragmentActivity a, int id) {
        RecyclerView list = Mine.shownList(a, id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * A RecyclerView creates child views only when laid out, so the list is measured and laid out
     * at an exact 320 by 2000 first; the index is then a child index, which matches the adapter
     * position only while the list is unscrolled.
     */
    private static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.getChildAt(index);
    }

    /**
     * The expected A and B counts come from the same team-count call the screen makes.
     */
    @Test
    public void teamShowsTheMembersByLevelFromTheMineTab() throws Exception {
        session("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        int a = AppHost.api().getTeamCount().blockingFirst().getData().aCount;
        int b = AppHost.api().getTeamCount().blockingFirst().getData().bCount;
        Intent[] toTeam = new Intent[1];
        // The click happens inside the condition, so every check clicks again and reads the latest
        // MyGroupActivity intent; the wait passes once that intent's "acount" extra equals the
        // server's A count.
        assertTrue(AppHost.waitFor(5000, () -> {
            Mine.tab(main).findViewById(R.id.rl_team_fragment_my).performClick();
            toTeam[0] = AppHost.started(main, MyGroupActivity.class);
            return ("" + a).equals(toTeam[0].getStringExtra("acount"));
        }));
        UserBaseInfo.roleId = "2";
        MyGroupActivity team = Robolectric.buildActivity(MyGroupActivity.class, toTeam[0]).setup().get();
        assertEquals("A级(" + a + ")", ((TextView) team.findViewById(R.id.tv_level_a_activity_group_my)).getText().toString());
        assertEquals("B级(" + b + ")", ((TextView) team.findViewById(R.id.tv_level_b_activity_group_my)).getText().toString());
        assertTrue(!team.findViewById(R.id.tv_level_c_activity_group_my).isShown());
        assertTrue(AppHost.waitFor(3000, () -> rows(team, R.id.recycle_fragment_level_a_my) == a));
        // Clicking the B label makes another fragment visible, and Mine.shownList picks the
        // visible one, so the same list id now counts B's members.
        team.findViewById(R.id.tv_level_b_activity_group_my).performClick();
        assertTrue(AppHost.waitFor(3000, () -> rows(team, R.id.recycle_fragment_level_a_my) == b));
        AppHost.shot(team, "team");

        UserBaseInfo.roleId = "3";
        MyGroupActivity partner = Robolectric.buildActivity(MyGroupActivity.class, toTeam[0]).setup().get();
        assertTrue(partner.findViewById(R.id.tv_level_c_activity_group_my).isShown());
    }

    /**
     * The new user has no team, so the first load ends with the empty-data toast; session then
     * switches to an account that has members, and onRefresh reloads on the same screen.
     */
    @Test
    public void aTeamLevelShowsTheMembersARefreshFindsAfterAnEmptyLoadAndAsksForAFailedPageAgain() throws Exception {
        AppHost.newUser("13905022003");
        MyGroupActivity team = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        assertTrue(AppHost.waitFor(3000, () -> "没有数据".equals(ShadowToast.getTextOfLatestToast())));
        session("13800000001");
        int a = AppHost.api().getTeamCount().blockingFirst().getData().aCount;
        // The fragment at index 0 is taken to be the A level, the one shown first.
        LevelAFragment level = (LevelAFragment) team.getSupportFragmentManager().getFragments().get(0);
        level.onRefresh(null);
        assertTrue(AppHost.waitFor(3000, () -> rows(team, R.id.recycle_fragment_level_a_my) == a));
        assertTrue(Mine.shownList(team, R.id.recycle_fragment_level_a_my).isShown());
        // While "user/group" answers 500, a load-more is expected to leave indexPage at 1, so the
        // next load asks for the same page again.
        AppHost.server().failing("user/group", 500);
        try {
            level.onLoadMore(null);
            assertTrue(AppHost.waitFor(3000, () -> AppHost.page(level, "indexPage") == 1));
        } finally {
            // Setting the status back to 0 in finally keeps the endpoint working for later tests
            // even if an assertion fails.
            AppHost.server().failing("user/group", 0);
        }
    }

    @Test
    public void inviteShowsTheServersTextCopiesAndShares() throws Exception {
        // The expected invite text is the ShareStr from the same API call the screen makes.
        session("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        Mine.tab(main).findViewById(R.id.rl_other_fragment_my).performClick();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, AppHost.started(main, InviteActivity.class)).setup().get();
        String text = AppHost.api().getInvite().blockingFirst().getData().ShareStr;
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy is clicked again on every check until the clipboard holds text starting with the
        // server's share text; startsWith allows text to follow it.
        assertTrue(AppHost.waitFor(5000, () -> {
            invite.findViewById(R.id.tv_copy_activity_invite).performClick();
            return clip.hasPrimaryClip() && clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith(text);
        }));
        // A register screen built after the copy is expected to prefill the invite field with this
        // account's code.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("TFF002", ((DeleteEdit) register.findViewById(R.id.custom_invite_activity_register)).getEditContent());
        assertEquals("邀请码：TFF002", ((TextView) invite.findViewById(R.id.tv_code_activity_invite)).getText().toString());
        // With a null condition the wait is only a pause, so the screen has time to settle before
        // the screenshot.
        AppHost.waitFor(500, null);
        AppHost.shot(invite, "invite");
        invite.findViewById(R.id.tv_share_activity_invite).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void collectionsListCancelOnLongPressAndOpenTheCouponLink() throws Exception {
        // Two products are collected through the API before authorise, so the list loads them from
        // the server.
        AppHost.newUser("13905000007");
        AppHost.api().getCollectProduct("600000000101", "T恤").blockingFirst();
        AppHost.api().getCollectProduct("600000000302", "口红").blockingFirst();
        AppHost.authorise();
        MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        assertTrue(AppHost.waitFor(3000, () -> rows(mine, R.id.recycle_fragment_product_collection) == 2));
        RecyclerView list = Mine.shownList(mine, R.id.recycle_fragment_product_collection);
        // Row 0 is expected to show the product collected second.
        assertEquals("烟管丝绒哑光口红持久不脱色", ((TextView) row(list, 0).findViewById(R.id.tv_title_item_like_activity_product_detail)).getText().toString());

        View item = row(list, 0).findViewById(R.id.rl_bottom_item_activity_product_detail);
        // A long press is simulated: DOWN, a 1000 ms pause, then UP stamped 1000 ms after DOWN,
        // longer than the platform's long-press timeout.
        long t = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppHost.waitFor(1000, null);
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CancelCollectionDialog);
        AppHost.waitFor(1000, null);
        // After the long press no activity may have started, because the same release must not
        // also count as a click.
        assertNull("the long-press also clicked", shadowOf(mine).peekNextStartedActivity());
        // Confirming the dialog removes the item, and the count is checked both in the adapter and
        // on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfire_dialog_exit_app).performClick();
        assertTrue(AppHost.waitFor(3000, () -> list.getAdapter().getItemCount() == 1));
        assertEquals(1, AppHost.api().getCollectList(1).blockingFirst().getData().size());

        // The remaining row is the first product, 600000000101, so its click must open that
        // product's coupon link with ACTION_VIEW.
        row(list, 0).findViewById(R.id.rl_bottom_item_activity_product_detail).performClick();
        assertTrue(AppHost.waitFor(3000, () -> shadowOf(mine).peekNextStartedActivity() != null));
        Intent trade = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, trade.getAction());
        assertEquals(AppHost.server().baseUrl() + "coupon/600000000101", trade.getDataString());
    }

    /** The phone's picture gallery as MediaStore answers it: the pictures the test made. */
    public static class Gallery extends ContentProvider {
        /**
         * Filled by the feedback test before the provider is registered; every query reads it in
         * order.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection, selection and order are ignored: every query returns one "_data"
            // column holding each stored path as a row, in list order.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the PNG type.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void feedbackPicksPicturesShowsThemLargeAndUploadsThem() throws Exception {
        AppHost.newUser("13905000008");
        // The paths are cleared first because the list is static and would otherwise keep files
        // from an earlier run.
        Gallery.paths.clear();
        // Two 8 by 8 PNGs in different colours are written to temp files, so the gallery offers
        // exactly two pictures.
        for (int color : new int[]{0xffe53935, 0xff1e88e5}) {
            File file = File.createTempFile("pic", ".png");
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Gallery.paths.add(file.getAbsolutePath());
        }
        // Registers Gallery under the "media" authority, which MediaStore's URIs use, so the
        // picker's gallery queries reach it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        apiserver.ApiServer server = AppHost.server();
        // The server's upload count is read as a baseline, and later checks are relative to it.
        int uploads = server.uploads();

        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.iv_add_activity_feedback_my).performClick();
        Intent toPick = AppHost.started(feedback, MultiPhotoSelectAcitivity.class);
        MultiPhotoSelectAcitivity pick = Robolectric.buildActivity(MultiPhotoSelectAcitivity.class, toPick).setup().get();
        RecyclerView grid = (RecyclerView) pick.findViewById(R.id.recycle_activity_multi_photos);
        assertTrue(AppHost.waitFor(3000, () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2));
        row(grid, 0).findViewById(R.id.iv_select_item_multi_photo).performClick();
        // the selected row's view recycled for the other photo shows it unselected, and back again
        RecyclerView.ViewHolder held = grid.getChildViewHolder(row(grid, 0));
        for (int position : new int[]{1, 0}) {
            ((RecyclerView.Adapter) grid.getAdapter()).bindViewHolder(held, position);
            assertEquals(position == 0 ? View.VISIBLE : View.GONE, held.itemView.findViewById(R.id.rl_item_multi_photo).getVisibility());
        }
        row(grid, 1).findViewById(R.id.iv_select_item_multi_photo).performClick();
        // After both photos are selected, the counter label is expected to show 2.
        assertEquals("已选 2", ((TextView) pick.findViewById(R.id.tv_select_activity_multi_photos)).getText().toString());
        // The preview must open a pager with one page per selected photo, here 2.
        pick.findViewById(R.id.tv_pre_activity_multi_photos).performClick();
        BigPhotoActivity big = Robolectric.buildActivity(BigPhotoActivity.class, AppHost.started(pick, BigPhotoActivity.class)).setup().get();
        assertEquals(2, ((ViewPager) big.findViewById(R.id.viewpager_activity_bigphoto)).getAdapter().getCount());

        // Tapping the title bar finishes the picker, and its result intent is then handed to the
        // feedback screen as the reply to toPick.
        pick.findViewById(R.id.tv_article_title_layout).performClick();
        assertTrue(pick.isFinishing());
        shadowOf(feedback).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        RecyclerView photos = (RecyclerView) feedback.findViewById(R.id.recycle_activity_feedback_my);
        assertTrue(photos.getAdapter().getItemCount() >= 2);
        // Both picked photos are uploaded, so the server count rises by 2.
        assertTrue(AppHost.waitFor(3000, () -> server.uploads() == uploads + 2));

        // a camera photo, then an album photo, is uploaded with the list, and the loading dialog goes again
        StringUtils.IMG_UPLOAD_SAVE_PATH = feedback.getCacheDir() + "/";
        feedback.onCamaraClick();
        Intent camera = shadowOf(feedback).getNextStartedActivityForResult().intent;
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app is simulated by copying a gallery PNG to the EXTRA_OUTPUT path and then
        // replying RESULT_OK with no data.
        Files.copy(new File(Gallery.paths.get(0)).toPath(), new File(shot.getPath()).toPath());
        shadowOf(feedback).receiveResult(camera, Activity.RESULT_OK, null);
        // The list is uploaded again together with the new photo: 2 earlier + 3 = baseline + 5,
        // and the loading dialog must be gone.
        assertTrue(AppHost.waitFor(3000, () -> server.uploads() == uploads + 5 && AppHost.dialog(LoadingDialog.class) == null));
        feedback.onAlbumClick();
        Intent album = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // The album reply carries a file uri in its data; that makes 4 uploads, so 5 + 4 =
        // baseline + 9.
        shadowOf(feedback).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(Gallery.paths.get(1)))));
        assertTrue(AppHost.waitFor(3000, () -> server.uploads() == uploads + 9 && AppHost.dialog(LoadingDialog.class) == null));
    }

    @Test
    public void messagesGuideListAndThePuzzleThatCountsMovesAndReportsTheSolution() throws Exception {
        AppHost.server();
        // The message screen is only built, which checks that it starts.
        Robolectric.buildActivity(MessageActivity.class).setup();
        Intent guide = new Intent().putExtra("title", "新手攻略");
        UserStrategyActivity strategy = Robolectric.buildActivity(UserStrategyActivity.class, guide).setup().get();
        RecyclerView items = (RecyclerView) strategy.findViewById(R.id.recycle_activity_user_strategy);
        // The expected number of guide rows is the size of the "NewStrategy" content list from the
        // server.
        int guides = AppHost.api().getContent("NewStrategy").blockingFirst().getData().size();
        assertTrue(AppHost.waitFor(3000, () -> items.getAdapter() != null && items.getAdapter().getItemCount() == guides));
        // The first guide row must start UserWebView, carrying its title and the page URL on the
        // test server.
        row(items, 0).findViewById(R.id.tv_item_activity_user_strategy).performClick();
        Intent web = AppHost.started(strategy, UserWebView.class);
        assertEquals("如何领取优惠券", web.getStringExtra("title"));
        assertEquals(AppHost.server().baseUrl() + "page/guide1", web.getStringExtra("web_url"));
        Robolectric.buildActivity(UserWebView.class, web).setup();

        GameListActivity games = Robolectric.buildActivity(GameListActivity.class).setup().get();
        games.findViewById(R.id.rl_pintu_game_list).performClick();
        // Opening the puzzle is timed, and setup must return within 2000 ms.
        long opening = System.currentTimeMillis();
        PintuActivity game = Robolectric.buildActivity(PintuActivity.class, AppHost.started(games, PintuActivity.class)).setup().get();
        assertTrue("the puzzle held the screen", System.currentTimeMillis() - opening < 2000);
        AppHost.waitFor(200, null);
        TextView steps = (TextView) game.findViewById(R.id.tv_step_activity_setting_fragment_my);
        TextView degree = (TextView) game.findViewById(R.id.tv_degree_activity_setting_fragment_my);
        // The first board is expected to open at difficulty 3.
        assertEquals("难度系数3", degree.getText().toString());
        AppHost.shot(game, "pintu");
        PintuLayoutView board = (PintuLayoutView) game.findViewById(R.id.pintu_activity_pintu_game);
        List<Integer> moves = solve(board);
        for (int i = 0; i < moves.size(); i++) {
            tap(board, moves.get(i));
            if (i < moves.size() - 1) assertEquals("步数 " + (i + 1), steps.getText().toString());
        }
        // The finishing toast reports the move count, so solve's path must be the very sequence
        // the board counts, and the next board opens at difficulty 4.
        assertEquals("拼图完成，共" + moves.size() + "步", ShadowToast.getTextOfLatestToast());
        assertEquals("难度系数4", degree.getText().toString());
        assertEquals("步数 0", steps.getText().toString());
    }

    /**
     * Taps the centre of a cell on a 3 by 3 board. For example, with width 300 the size is 100,
     * and position 5 is column 2, row 1, so x = 250 and y = 150; DOWN and UP are 10 ms apart,
     * which keeps it a tap.
     */
    private static void tap(View board, int position) {
        float size = board.getWidth() / 3f;
        float x = (position % 3 + 0.5f) * size, y = (position / 3 + 0.5f) * size;
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The board as shown (read off the view) and the shortest list of cells to tap that solves it. */
    private static List<Integer> solve(PintuLayoutView board) throws Exception {
        // The private "cells" array is read by reflection; each entry is a single digit from 0 to
        // 8, the digits are joined into a 9-character state, and '8' marks the gap.
        java.lang.reflect.Field f = PintuLayoutView.class.getDeclaredField("cells");
        f.setAccessible(true);
        int[] cells = (int[]) f.get(board);
        StringBuilder start = new StringBuilder();
        for (int c : cells) start.append(c);
        // from maps each reached state to the state it came from, with null only for the start;
        // move maps a state to the cell tapped to reach it, which is the cell that slid into the
        // gap.
        Map<String, String> from = new HashMap<>();
        Map<String, Integer> move = new HashMap<>();
        ArrayDeque<String> queue = new ArrayDeque<>();
        from.put(start.toString(), null);
        queue.add(start.toString());
        while (!queue.isEmpty()) {
            String s = queue.poll();
            // A breadth-first search reaches the goal "012345678" first by a shortest path, so it
            // can stop there.
            if (s.equals("012345678")) break;
            int gap = s.indexOf('8');
            for (int n : new int[]{gap - 3, gap + 3, gap % 3 > 0 ? gap - 1 : -1, gap % 3 < 2 ? gap + 1 : -1}) {
                if (n < 0 || n > 8) continue;
                char[] c = s.toCharArray();
                c[gap] = c[n];
                c[n] = '8';
                String next = new String(c);
                // States already in from are skipped, which also keeps the start's null
                // predecessor.
                if (from.containsKey(next)) continue;
                from.put(next, s);
                move.put(next, n);
                queue.add(next);
            }
        }
        List<Integer> path = new ArrayList<>();
        // Walks back from the goal, inserting each tap at the front so the list runs start to
        // goal; when the start is already solved the list is empty.
        for (String s = "012345678"; from.get(s) != null; s = from.get(s)) path.add(0, move.get(s));
        return path;
    }
}
