package com.telvaria.media;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

/**
 * The platform MediaController (play/pause, seek bar, times) as the IMediaController of IjkVideoView.
 */
public class AndroidMediaController extends MediaController implements IMediaController {

    public AndroidMediaController(Context context) {
        super(context);
    }

    @Override
    public void showOnce(View view) {
        // The given view is made visible first, then the controller shows for the platform's
        // default timeout.
        view.setVisibility(View.VISIBLE);
        show();
    }
}
