package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** Stand-in for SmartRefreshHeader's MaterialHeader: a round spinner, tinted with the first primary colour, shown while pulled or refreshing. */
public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final ProgressBar progress;

    public MaterialHeader(Context context) {
        super(context);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int pad = size / 4;
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(INVISIBLE);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    /**
     * Drag progress is ignored here, so the spinner keeps one size and place while pulled, unlike
     * the library's MaterialHeader, whose circle moves and grows with the pull.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        progress.setVisibility(newState == RefreshState.None || newState == RefreshState.Loading ? INVISIBLE : VISIBLE);
    }
}
