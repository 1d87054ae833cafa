// Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout), which no registry serves.
// Its first child is the content (the layouts' swipe_target: a RecyclerView or an AbsListView). A downward drag while
// the content is at its top calls onRefresh; scrolling the content to its last item, or an upward drag while it is at
// its end, calls onLoadMore when load-more is enabled. setRefreshing(true) / setLoadingMore(true) run the listeners.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loadingMore, loadMoreEnabled = true;
    private final int touchSlop;
    private float downY;
    private int drag; // 1 = pulling down at the top, -1 = pulling up at the end, 0 = none

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View target = getChildAt(0);
        // The layout attaches its own scroll listener here, so reaching the last row starts
        // load-more. The SwipeToLoadLayout library adds no such listener and leaves that call to
        // the app.
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) setLoadingMore(true);
                }
            });
        } else if (target instanceof AbsListView) {
            ((AbsListView) target).setOnScrollListener(new AbsListView.OnScrollListener() {
                private boolean atEnd;

                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // first > 0: the list has been scrolled; it calls once on arriving at its last item
                    boolean end = first > 0 && first + visible >= total;
                    if (end && !atEnd) setLoadingMore(true);
                    atEnd = end;
                }
            });
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        // onRefresh runs at once inside this call. The library first animates its header into
        // place and runs the listener when that animation ends.
        if (start && refreshListener != null) refreshListener.onRefresh();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore) {
            this.loadingMore = false;
        } else if (loadMoreEnabled && !this.loadingMore && !refreshing) {
            this.loadingMore = true;
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getChildAt(0);
        if (target == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            drag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && drag == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !refreshing && !target.canScrollVertically(-1)) drag = 1;
            else if (dy < -touchSlop && loadMoreEnabled && !loadingMore && !target.canScrollVertically(1)) drag = -1;
        }
        return drag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getChildAt(0);
        if (target == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == 0) onInterceptTouchEvent(ev);
                if (drag != 0) target.setTranslationY((ev.getY() - downY) / 2);
                return true;
            case MotionEvent.ACTION_UP:
                target.setTranslationY(0);
                if (drag == 1) setRefreshing(true);
                else if (drag == -1) setLoadingMore(true);
                drag = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                target.setTranslationY(0);
                drag = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
