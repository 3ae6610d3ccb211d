/*
 * Shows a full-screen splash for about one second, then opens MainActivity and finishes. A Handler
 * counts down by reposting message 1 each second. initData starts the count. startMainIntent ends
 * it, and the presenter's splashFail callback also reaches it; it clears pending messages and
 * closes the splash.
 */
package lzy.com.taofanfan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import lzy.com.taofanfan.base.SplashBaseActivity;
import lzy.com.taofanfan.home.control.SplashControl;
import lzy.com.taofanfan.home.presenter.SplashPresenter;
import lzy.com.taofanfan.main.MainActivity;

public class SplashActivity extends SplashBaseActivity implements SplashControl.ViewControl {

    private ImageView ivSplash;
    private TextView timeTv;
    private VideoView video;

    private SplashPresenter splashPresenter;

    /**
     * Ticks left before leaving. With 1, the first message at time zero reposts once; the second,
     * about 1000 ms later, opens MainActivity.
     */
    private int count = 1;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each tick posts the next one a second later and decrements. At zero, pending
                // messages are dropped and the main screen starts.
                if (count > 0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                    count--;
                } else {
                    handler.removeMessages(1);
                    startMainIntent();
                }
            }
        }
    };

    @Override
    protected void getPresenter() {

        splashPresenter = new SplashPresenter(this);

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ivSplash = (ImageView) findViewById(R.id.iv_splash_activity_splash);
        ivSplash.setOnClickListener(this);
        timeTv = (TextView) findViewById(R.id.tv_time_activity_splash);
        video = (VideoView) findViewById(R.id.video_activity_splash);
    }

    @Override
    protected void initData() {
        // Starts the countdown at once, with no initial delay.
        handler.sendEmptyMessage(1);

    }

    @Override
    protected void bindClick() {

    }

    @Override
    protected void onClickBtn(View view) {
        view.getId();
    }

    public void toActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void splashSuccess(String pic) {

    }

    @Override
    public void splashFail() {
        startMainIntent();

    }

    /**
     * 跳转MainActivity界面
     */
    public void startMainIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from", "1");
        startActivity(intent);
        // Drops any pending tick so none runs after the activity has finished, then sets the field
        // to null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        finish();
    }
}
