/*
 * Two-tab switcher: two text labels sit above an indicator view that slides under whichever label
 * is tapped. The indicator is a quarter of the screen width and centred in the left half. A tap
 * animates it by half the width times the tab index. A tab with empty text ignores taps, and the
 * optional OnGroupClickListen receives the selected index.
 */
package lzy.com.taofanfan.custom;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lzy.com.taofanfan.R;

public class CombinationView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private TextView group1Tv, group2Tv;
    private int position;
    private View translateView;
    private OnGroupClickListen listen;
    private int width;
    private int distance;

    public CombinationView(Context context) {
        this(context, null);
    }

    public CombinationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_combination_view, this, true);
        group1Tv = findViewById(R.id.tv_group1_custom_combination_view);
        group2Tv = findViewById(R.id.tv_group2_custom_combination_view);
        translateView = findViewById(R.id.view_translate_custom_combination_view);

        group1Tv.setOnClickListener(this);
        group2Tv.setOnClickListener(this);

        // This cast means the context must be an Activity; the width is the display width in
        // pixels.
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // (w - 2d) / 2 + d simplifies to w / 2. For example, w = 1080 and d = 150 px (50 dp at
        // density 3) give 390 + 150 = 540.
        distance = (width - dip2px(context, 50) * 2) / 2 + dip2px(context, 50);

        LayoutParams layoutParams = (LayoutParams) translateView.getLayoutParams();
        // A width of w/4 with a left margin of w/8 covers w/8 to 3w/8, centring the indicator in
        // the left half; for w = 1080 that is 270 px wide, starting at 135.
        layoutParams.width = width / 4;
        layoutParams.setMargins(width / 8, 0, 0, 0);
        translateView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_group1_custom_combination_view:
                // Empty label text makes the tab inert, so passing an empty string to setText
                // stops that tab from being selected.
                if (TextUtils.isEmpty(group1Tv.getText())) {
                    return;
                }

                position = 0;

                // The listener is optional; the indicator moves whether or not one is set.
                if (listen != null) {
                    listen.groupOnClick(group1Tv, position);
                }

                translateView(position);
                break;
            case R.id.tv_group2_custom_combination_view:
                if (TextUtils.isEmpty(group2Tv.getText())) {
                    return;
                }
                position = 1;

                if (listen != null) {
                    listen.groupOnClick(group1Tv, position);
                }

                translateView(position);
                break;
        }
    }

    public void setText(String text1, String text2) {
        group1Tv.setText(text1);
        group2Tv.setText(text2);
    }

    public interface OnGroupClickListen {
        void groupOnClick(View view, int position);
    }

    public void setOnGroupClickListen(OnGroupClickListen listen) {
        this.listen = listen;
    }

    private void translateView(int position) {
        // translationX is an absolute target, so tab 0 returns to 0 and tab 1 moves to distance,
        // whatever the starting point.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(translateView, "translationX", distance * position);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 50 dp at density 2.75 is
        // 137.5, which becomes 138.
        return (int) (dpValue * scale + 0.5f);
    }
}
