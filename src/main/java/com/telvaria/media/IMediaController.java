/*
 * Declares a playback controller overlay: show, show once or with a timeout, hide, anchor to a
 * view, enable, and bind to a MediaPlayerControl.
 */
package com.telvaria.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    void showOnce(View view);
    void hide();

    void show();

    void show(int timeout);

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);
    /*
     * 设置控制器所控制的播放器。
     *
     * @param player 播放器
     */
    void setMediaPlayer(MediaController.MediaPlayerControl player);


}
