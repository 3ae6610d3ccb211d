/*
 * Plays one media path at a time on a SurfaceView and serves as the control surface its controller
 * drives. setVideoPath parses the path, and openVideo replaces any earlier player with a new
 * AndroidMediaPlayer, routes its callbacks back into this view and prepares it asynchronously. The
 * surface callback attaches or detaches the display whenever the surface comes or goes, so the
 * surface and the player may be ready in either order. The prepared flag gates every call into the
 * player, and startWhenPrepared lets a start() issued during preparation take effect once
 * onPrepared runs.
 */
package com.telvaria.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.io.IOException;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view: a SurfaceView, fitted to the video's aspect, showing an IMediaPlayer that plays the
 * path given; it is the MediaPlayerControl its controller drives, and a tap shows or hides the
 * controller.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    /**
     * Child whose layout params fitSurface changes; the CENTER gravity given in the constructor
     * keeps a fitted surface centred, leaving equal bars on both sides.
     */
    private SurfaceView surfaceView;
    /**
     * Null until the surface exists and again after it is destroyed; openVideo hands whatever it
     * holds to the new player, and surfaceCreated supplies it to a player opened earlier.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Null before the first setVideoPath and after stopPlayback; the control methods reach it only
     * while prepared is true, and stopPlayback clears both together.
     */
    private IMediaPlayer mediaPlayer;
    private IMediaController mediaController;
    private Uri uri;
    /**
     * Set only by the player's prepared callback and cleared by stopPlayback; every
     * MediaPlayerControl method that touches the player checks it first.
     */
    private boolean prepared;
    /**
     * Records a start() asked for before preparation ends; openVideo clears it through
     * stopPlayback, so start() must come after setVideoPath to take effect once the player is
     * ready.
     */
    private boolean startWhenPrepared;
    private int bufferPercentage;
    /**
     * Caller's listeners; openVideo installs its own listeners on the player and forwards to these
     * fields, so they can be set before or after setVideoPath.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Keeping the holder lets a later openVideo give it to a new player, while a
                // player already opened before the surface existed receives it here.
                surfaceHolder = holder;
                if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaching stops the player drawing into a surface that no longer exists; nothing
                // here pauses playback.
                surfaceHolder = null;
                if (mediaPlayer != null) mediaPlayer.setDisplay(null);
            }
        });
    }

    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        openVideo();
    }

    private void openVideo() {
        // Releases the previous player and resets both flags, so callbacks and controls never mix
        // the old player with the new one.
        stopPlayback();
        mediaPlayer = new AndroidMediaPlayer();
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Order matters: prepared is set before the caller's listener runs, so that
                // listener can already query duration or seek, and the deferred start comes last
                // so start() finds prepared true, starts the player and shows the controller.
                prepared = true;
                if (mediaController != null) mediaController.setEnabled(true);
                if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
                if (startWhenPrepared) start();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                // Called on each size report; fitSurface makes no change while the view or the
                // video has no size yet.
                fitSurface(width, height);
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // The result is the caller's answer, or false when no error listener is set.
                if (mediaController != null) mediaController.hide();
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            // surfaceHolder may still be null here; surfaceCreated attaches the display later.
            mediaPlayer.setDisplay(surfaceHolder);
            // Returns at once; preparation ends in the prepared or error listener installed above.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // Reported after the caller's current step, so listeners it sets right after still get it.
            final IMediaPlayer failed = mediaPlayer;
            post(new Runnable() {
                @Override
                public void run() {
                    // The player captured before posting is the one reported, even if mediaPlayer
                    // has been replaced by then; prepared stays false, so the controls stay inert.
                    if (onErrorListener != null) onErrorListener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    private void fitSurface(int videoWidth, int videoHeight) {
        // The zero checks prevent division by zero below and skip fitting before layout has given
        // the view a size.
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
        // Compares aspect ratios by cross-multiplying instead of dividing; e.g. view 1080x1920
        // with video 1920x1080 gives 3686400 > 1166400, so the video is wider and becomes 1080
        // wide by 1080*1080/1920 = 607 high.
        if (videoWidth * getHeight() > getWidth() * videoHeight) {
            lp.width = getWidth();
            lp.height = getWidth() * videoHeight / videoWidth;
        } else {
            lp.height = getHeight();
            lp.width = getHeight() * videoWidth / videoHeight;
        }
        surfaceView.setLayoutParams(lp);
    }

    public void setMediaController(IMediaController controller) {
        // The previous controller is hidden so it does not stay on screen, still bound to this
        // view.
        if (mediaController != null) mediaController.hide();
        mediaController = controller;
        controller.setMediaPlayer(this);
        // Anchors to the parent when it is a View, so getParent() gives this result only if the
        // view is already attached when this is called.
        controller.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
        // Keeps the controls disabled until the prepared callback enables them.
        controller.setEnabled(prepared);
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Stop comes before release, and the field is nulled so no later call reaches a
            // released player.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Toggles only on ACTION_DOWN and only once prepared; returning true for every event keeps
        // the rest of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN && prepared && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return true;
    }

    @Override
    public void start() {
        // Set even when not yet prepared, so a call during preparation is replayed from
        // onPrepared.
        startWhenPrepared = true;
        if (prepared) {
            mediaPlayer.start();
            if (mediaController != null) mediaController.show();
        }
    }

    @Override
    public void pause() {
        // Clearing the flag also cancels a start that was waiting for preparation.
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public int getDuration() {
        // -1 before preparation and 0 for position; the player's long milliseconds are narrowed to
        // int.
        return prepared ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (prepared) mediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean canPause() {
        // Pause and both seek directions are always reported as allowed.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // No audio session id is exposed.
        return 0;
    }
}
