package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x: shows its content child under a header from the default creator.
 * A downward drag at the top pulls the header in and, released past its height, refreshes; a pull up at the
 * end, or a scroll that reaches the end (seen through the view tree's scroll events and the RecyclerViews
 * inside), loads more. finishRefresh/finishLoadMore end those states.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private RefreshHeader header;
    private View headerView;
    private int[] primaryColors;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private int offset;
    private boolean atEnd;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkEnd();
        }
    };

    private final RecyclerView.OnScrollListener listScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkEnd();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // With no creator set, no header is added and pull-to-refresh stays off, whereas the
        // library falls back to a default header of its own.
        if (sHeaderCreator != null) {
            header = sHeaderCreator.createRefreshHeader(context, this);
            headerView = header.getView();
            addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (primaryColors != null) {
                header.setPrimaryColors(primaryColors);
            }
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        primaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        return this;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * The header snaps back at once, with no delay or closing animation as in the library's
     * finishRefresh.
     */
    public void finishRefresh() {
        if (state == RefreshState.Refreshing) {
            header.onFinish(this, true);
            setOffset(0);
            setState(RefreshState.None);
        }
    }

    public void finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                w = Math.max(w, child.getMeasuredWidth());
                h = Math.max(h, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child == headerView ? -child.getMeasuredHeight() : 0;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - downY;
                if (!dragging && state == RefreshState.None && header != null && refreshListener != null
                        && dy > touchSlop && !canScroll(this, -1)) {
                    dragging = true;
                    downY = y;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    setState(RefreshState.PullDownToRefresh);
                    return true;
                }
                if (dragging) {
                    setOffset((int) Math.min(triggerHeight() * 2, Math.max(0, (y - downY) / 2)));
                    setState(offset >= triggerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    return true;
                }
                if (dy < -touchSlop && !canScroll(this, 1)) {
                    loadMore();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        watchLists(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    /** Loads more once each time the content, scrolled away from the top, reaches its end. */
    private void checkEnd() {
        boolean end = canScroll(this, -1) && !canScroll(this, 1);
        if (end && !atEnd) {
            loadMore();
        }
        atEnd = end;
    }

    private void watchLists(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).removeOnScrollListener(listScrollListener);
            ((RecyclerView) view).addOnScrollListener(listScrollListener);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                watchLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void release() {
        int height = triggerHeight();
        if (state == RefreshState.ReleaseToRefresh) {
            header.onReleased(this, height, height * 2);
            setOffset(height);
            setState(RefreshState.Refreshing);
            header.onStartAnimator(this, height, height * 2);
            refreshListener.onRefresh(this);
        } else {
            setOffset(0);
            setState(RefreshState.None);
        }
    }

    private void loadMore() {
        if (state == RefreshState.None && loadMoreListener != null) {
            setState(RefreshState.Loading);
            loadMoreListener.onLoadMore(this);
        }
    }

    private int triggerHeight() {
        int h = headerView.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void setOffset(int value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
        if (dragging) {
            int height = triggerHeight();
            header.onMoving(true, value / (float) height, value, height, height * 2);
        }
    }

    private void setState(RefreshState newState) {
        if (newState != state) {
            RefreshState old = state;
            state = newState;
            if (header != null) {
                header.onStateChanged(this, old, newState);
            }
        }
    }

    /** Whether the view or any visible descendant other than the header can still scroll in this direction. */
    private boolean canScroll(View view, int direction) {
        if (view == headerView || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view != this && view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
