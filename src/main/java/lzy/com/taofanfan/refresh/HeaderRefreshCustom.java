/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that inflates refresh_header_custom
 * once, loads an image resource into iv_gif through Glide and spins iv_refresh_icon while a
 * refresh runs. The layout drives it: onStateChanged swaps the hint text, onStartAnimator starts
 * an endless rotation and onFinish cancels it. objectAnimator is assigned only by the start
 * methods, so onFinish needs onStartAnimator to have run first.
 */
package lzy.com.taofanfan.refresh;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import lzy.com.taofanfan.R;

public class HeaderRefreshCustom implements RefreshHeader {

    private static final String TAG = "HeaderRefreshCustom";
    private Context mcontext;
    private View view;
    private ObjectAnimator objectAnimator;
    private TextView tvTitle;
    private ImageView icon;

    public HeaderRefreshCustom(Context context) {
        mcontext = context;
        // Must happen before initView, which looks up its children inside this view.
        view = LayoutInflater.from(mcontext).inflate(R.layout.refresh_header_custom,null);
        initView();
    }

    @NonNull
    @Override
    public View getView() {
        return view;
    }

    private void initView() {
        tvTitle = view.findViewById(R.id.tv_refresh);
        icon = (ImageView) view.findViewById(R.id.iv_refresh_icon);
        ImageView gif = (ImageView) view.findViewById(R.id.iv_gif);
        Glide.with(mcontext).load(R.mipmap.timg).centerCrop().into(gif);
    }
    /**
     * 开始动画 旋转到指定角度后往返重复
     */
    private void startRefreshAnimation(float rotation,int time){
        // With one value the rotation runs from the icon's current angle to the target, and
        // REVERSE swings it back, e.g. 90 and 500 go from 0 to 90 in 500 ms, then back to 0.
        objectAnimator = ObjectAnimator.ofFloat(icon, "rotation", rotation);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(time);
        objectAnimator.start();
    }
    /**
     * 开始动画 0，180，360度循环旋转
     */
    private void startRefreshAnimation(){
        // Three keyframes over 1000 ms make a full turn per cycle, and RESTART jumps from 360 back
        // to 0, which shows no jump because both angles look the same.
        objectAnimator = ObjectAnimator.ofFloat(icon, "rotation", 0f,180f,360f);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down together with the content.
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    /**
     * 设置颜色
     */
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    /**
     * 设定刷新动画开始
     */
    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        startRefreshAnimation();
        Log.d(TAG, "onStartAnimator: 动画开始");
    }

    /**
     * 结束刷新
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // cancel stops the icon at its current angle, and returning 0 asks the layout to close the
        // header without extra delay.
        objectAnimator.cancel();
        Log.d(TAG, "onFinish: " + success);
        return 0;
    }



    /**
     * 设置状态变化
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        Log.d(TAG, "onStateChanged: " + oldState + "//" + newState);
        // Only these three states change the text; every other state leaves the last hint showing.
        switch (newState){
            case PullDownToRefresh:
                tvTitle.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                tvTitle.setText("放手即可刷新");
                break;
            case Refreshing:
                tvTitle.setText("正在刷新");
                break;
        }

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * Nothing happens on release; the spinning waits for onStartAnimator.
     */
    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
     
    }

}
