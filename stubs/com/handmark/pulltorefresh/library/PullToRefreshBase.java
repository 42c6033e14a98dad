package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for handmark's PullToRefreshBase (the library is not available): a layout holding the
 * refreshable view. Dragging that view past its start or its end is a pull; where the mode allows
 * it (both ends unless set otherwise, as no layout sets one here) the listener hears it, and no
 * further pull does until onRefreshComplete. The loading layout is a text row showing the last
 * updated label.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public static class LoadingLayout extends TextView {

        public LoadingLayout(Context context) {
            super(context);
        }

        public void setLastUpdatedLabel(CharSequence label) {
            setText(label);
        }
    }

    private final LoadingLayout loadingLayout;

    private final T refreshableView;

    /**
     * Starts at BOTH, while the library's default mode pulls from the start only.
     */
    private Mode mode = Mode.BOTH;

    private OnRefreshListener2<T> listener;

    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loadingLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getLoadingLayoutProxy() {
        return loadingLayout;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Only clears the flag, while the library also resets the header.
     */
    public void onRefreshComplete() {
        refreshing = false;
    }

    /**
     * The refreshable view was dragged past its start (fromStart) or its end.
     */
    protected void onPull(boolean fromStart) {
        if (refreshing || listener == null || mode == Mode.DISABLED || fromStart && mode == Mode.PULL_FROM_END) {
            return;
        }
        // Refreshes on the first overscroll, where the library waits for a drag past the header
        // and a release.
        refreshing = true;
        if (fromStart) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }
}
