/*
 * ListView with a pull-down header and a tap-to-load footer, each driven by a normal, ready or
 * loading state. Dragging at the top grows the header, and releasing it past full height calls
 * onRefresh; the caller ends the refresh with stopRefresh. Tapping the footer while load-more is
 * enabled calls onLoadMore, which stopLoadMore ends. A load-more never starts while a refresh
 * runs. With no listener the states still change, but nothing is called.
 */
package com.cyroza.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。头部占列表第 0 项，所以数据项的位置比适配器下标大 1。
 */
public class PullRefreshListView extends ListView {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    private IPullRefreshListViewListener mListener;

    private View mHeaderContent;
    private TextView mHeaderHint;
    private ProgressBar mHeaderProgress;
    private int mHeaderHeight;
    /**
     * Ready means pulled past full height; the touch release path also writes this field directly.
     */
    private int mHeaderState = STATE_NORMAL;

    private View mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    private int mFooterState = STATE_NORMAL;
    /**
     * Whether the idle footer shows; during a load the footer shows regardless.
     */
    private boolean mPullLoadEnable;

    /**
     * -1 means no known last point, so a MOVE with no DOWN before it counts as zero distance.
     */
    private float mLastY = -1;

    public PullRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.pullrefresh_header, null);
        mHeaderContent = header.findViewById(R.id.pullrefresh_header_content);
        mHeaderHint = (TextView) header.findViewById(R.id.pullrefresh_header_hint);
        mHeaderProgress = (ProgressBar) header.findViewById(R.id.pullrefresh_header_progress);
        // A pull past this height arms a refresh, and a running refresh holds the header open at
        // this height.
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.pullrefresh_header_height);
        // Starts the header at 0 pixels, so getVisibleHeight reads a real pixel value from the
        // first drag.
        setVisibleHeight(0);
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.pullrefresh_footer, null);
        mFooterContent = footer.findViewById(R.id.pullrefresh_footer_content);
        mFooterHint = (TextView) footer.findViewById(R.id.pullrefresh_footer_hint);
        mFooterProgress = (ProgressBar) footer.findViewById(R.id.pullrefresh_footer_progress);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPullLoadEnable) {
                    setFooterViewReLoading();
                }
            }
        });
        addFooterView(footer, null, false);
        // Applies the disabled default, which hides the footer content.
        setPullLoadEnable(false);
    }

    public void setXListViewListener(IPullRefreshListViewListener listener) {
        mListener = listener;
    }

    /**
     * 是否显示底部的“查看更多”
     */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        // A running load keeps its footer as it is; stopLoadMore later applies the new flag.
        if (mFooterState != STATE_LOADING) {
            setFooterState(STATE_NORMAL);
        }
    }

    /**
     * 显示头部刷新状态并开始刷新
     */
    public void setHeaderViewReFreshing() {
        // Repeated calls during a refresh are ignored, so onRefresh fires once per refresh.
        if (mHeaderState == STATE_LOADING) {
            return;
        }
        setVisibleHeight(mHeaderHeight);
        setHeaderState(STATE_LOADING);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    /**
     * 显示底部加载状态并开始加载更多
     */
    public void setFooterViewReLoading() {
        // Blocked while either kind of load runs, so a load-more never overlaps a refresh.
        if (mFooterState == STATE_LOADING || mHeaderState == STATE_LOADING) {
            return;
        }
        setFooterState(STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    public void stopRefresh() {
        if (mHeaderState == STATE_LOADING) {
            setHeaderState(STATE_NORMAL);
            setVisibleHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mFooterState == STATE_LOADING) {
            setFooterState(STATE_NORMAL);
        }
    }

    public void setmFooter_hint_textview(String hint) {
        mFooterHint.setText(hint);
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        // Negative heights clamp to 0, so dragging back past the top leaves the header closed.
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
    }

    private int getVisibleHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderState(int state) {
        mHeaderState = state;
        mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_LOADING) {
            mHeaderHint.setText(R.string.pullrefresh_header_loading);
        } else if (state == STATE_READY) {
            mHeaderHint.setText(R.string.pullrefresh_header_ready);
        } else {
            mHeaderHint.setText(R.string.pullrefresh_header_normal);
        }
    }

    private void setFooterState(int state) {
        mFooterState = state;
        // Shown when enabled or loading; an idle footer with load-more disabled is GONE.
        mFooterContent.setVisibility(mPullLoadEnable || state == STATE_LOADING ? View.VISIBLE : View.GONE);
        mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        mFooterHint.setText(state == STATE_LOADING ? R.string.load_data_ing : R.string.pullrefresh_footer_normal);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Reacts only when the first row is visible, no refresh is running, and either the
                // header is open or the finger moves down. An upward drag with a closed header
                // scrolls the list normally.
                if (getFirstVisiblePosition() == 0 && mHeaderState != STATE_LOADING
                        && (getVisibleHeight() > 0 || deltaY > 0)) {
                    // The header opens by half the finger's travel. With a full height of 60 px, a
                    // 130 px drag opens 65 px, which is past 60, so the state turns ready.
                    setVisibleHeight((int) (getVisibleHeight() + deltaY / 2));
                    setHeaderState(getVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
                    // Keeps the list pinned to its top row while the header grows.
                    setSelection(0);
                }
                break;
            default:
                // Any action other than DOWN or MOVE, such as UP or CANCEL, ends the drag.
                mLastY = -1;
                // Releasing while ready starts a refresh; otherwise a partly pulled header snaps
                // shut, unless a refresh is holding it open.
                if (mHeaderState == STATE_READY) {
                    mHeaderState = STATE_NORMAL;
                    setHeaderViewReFreshing();
                } else if (mHeaderState != STATE_LOADING) {
                    setVisibleHeight(0);
                }
                break;
        }
        // The event always goes on to ListView, so scrolling and item clicks still work.
        return super.onTouchEvent(ev);
    }

    public interface IPullRefreshListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
