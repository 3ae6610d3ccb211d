/*
 * Robolectric tests for VideoShowActivity. Before each test, MainActivity is started and the test
 * waits until the video_url setting is saved. Each test registers ShadowMediaPlayer media info
 * under the URL the activity will ask for, base plus video/<id>.mp4, then checks that the video
 * plays or that the screen closes with a toast.
 */
package lzy.com.taofanfan.tabs;

import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.telvaria.media.IjkVideoView;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.video.VideoShowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Video playback: the URL from the server's template with the video id, played through the player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoShowTest {

    /**
     * The server's base URL; the media info keys are built from it so they match the URL the
     * activity plays.
     */
    private String base;

    /** The home page stores the server's video URL template, as it does at every start. */
    @Before
    public void template() throws Exception {
        base = AppHost.server().baseUrl();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHost.waitFor(5000, () -> !android.text.TextUtils.isEmpty(SpUtils.getString(main, "video_url"))));
    }

    private static VideoShowActivity play(String videoId) {
        // The video id travels as the videoId extra.
        return Robolectric.buildActivity(VideoShowActivity.class, new Intent().putExtra("videoId", videoId)).setup().get();
    }

    @Test
    public void videoOfTheIdPlaysOnceReadyAndInfoChangesNothing() {
        // The video lasts 10000 ms and takes 300 ms to prepare, so isPlaying turns true only after
        // that delay.
        ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(10000, 300);
        // The rendering-start info comes 500 ms in; playback must carry on past it.
        video.scheduleInfoAtOffset(500, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "video/v1002.mp4"), video);
        VideoShowActivity show = play("v1002");
        IjkVideoView view = (IjkVideoView) show.findViewById(R.id.custom_video_activity_video);
        assertTrue(AppHost.waitFor(3000, view::isPlaying));
        assertEquals(10000, view.getDuration());
        AppHost.waitFor(1000, null);
        // After a further second of shadow time, the position must have passed the 500 ms mark.
        assertTrue(view.getCurrentPosition() >= 500);
        assertTrue(view.isPlaying());
        assertFalse(show.isFinishing());

        show.findViewById(R.id.iv_delete_activity_video_show).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void unplayableOrFailingVideoSaysSoAndCloses() {
        // No media info is registered for this id, so the player cannot play it; the screen must
        // close with the toast.
        VideoShowActivity missing = play("nothing");
        assertTrue(AppHost.waitFor(2000, missing::isFinishing));
        assertEquals("对不起，此视频无法播放", ShadowToast.getTextOfLatestToast());

        // Cleared so the next assertion sees only the toast from the second video.
        ShadowToast.reset();
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(10000, 100);
        // Fails 300 ms into playback with an unknown error and an I/O extra; the screen must close
        // with the same toast.
        broken.scheduleErrorAtOffset(300, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "video/v2003.mp4"), broken);
        VideoShowActivity failing = play("v2003");
        assertTrue(AppHost.waitFor(3000, failing::isFinishing));
        assertEquals("对不起，此视频无法播放", ShadowToast.getTextOfLatestToast());
    }
}
