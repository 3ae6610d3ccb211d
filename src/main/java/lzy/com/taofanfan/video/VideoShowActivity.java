/*
 * Plays one video. initData builds the stream URL by putting the intent's video id into a URL
 * template read from SpUtils, and onResume hands it to the video view and starts playback with the
 * loading animation shown. The loading is hidden when the player reports it is prepared or hits an
 * error; an error also shows a toast and closes the screen. Playback is stopped by the close
 * button and in onStop.
 */
package lzy.com.taofanfan.video;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.telvaria.media.AndroidMediaController;
import com.telvaria.media.IjkVideoView;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.utils.ToastUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/*视频展示*/
public class VideoShowActivity extends BaseActivity implements IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener {

    private IjkVideoView ijkVideo;
    private String videoId;
    private String videoUrl;
    private String newUrl;
    /**
     * Placeholder text in the stored template that is replaced by the video id.
     */
    private String oldChar = "+videoid+";
    private static final String TAG = "VideoShowActivity";

    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_video_show;
    }

    @Override
    protected void initView() {
        ijkVideo = (IjkVideoView) findViewById(R.id.custom_video_activity_video);
    }

    @Override
    protected void initData() {
        videoId = getIntent().getStringExtra("videoId");
        Log.d(TAG, "initData: "+videoId);
        videoUrl = SpUtils.getString(this, "video_url");
        Log.d(TAG, "initData: "+videoUrl);
        if (!TextUtils.isEmpty(videoUrl)) {
            // Every occurrence of the placeholder is replaced; a null videoId makes String.replace
            // throw NullPointerException. With an empty template newUrl stays null, so onResume
            // sets no path.
            newUrl = videoUrl.replace(oldChar, videoId);
            Log.d(TAG, "initData: "+newUrl);
        }
    }

    @Override
    protected void bindClick() {
        findViewById(R.id.iv_delete_activity_video_show).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingDialog.showAnimation();
        //此处是加载一个网络视频
        if (!TextUtils.isEmpty(newUrl)) {
            ijkVideo.setVideoPath(newUrl);
        }

        //设置视频控制器
        ijkVideo.setMediaController(new AndroidMediaController(this));
        // Runs on each resume, so returning after onStop stopped playback sets the path and starts
        // again.
        ijkVideo.start();
        ijkVideo.setOnErrorListener(this);
        ijkVideo.setOnPreparedListener(this);
        ijkVideo.setOnInfoListener(this);
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()){
            case R.id.iv_delete_activity_video_show:
                ijkVideo.stopPlayback();
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ijkVideo.stopPlayback();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onError: 错误");
        loadingDialog.hindLoading();
        ToastUtil.showToast(this, "对不起，此视频无法播放");
        finish();
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Log.d(TAG, "onError: 准备");
        loadingDialog.hindLoading();
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        Log.d(TAG, "onInfo: 信息");
        return false;
    }
}
