// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// pulling its one content child down from the top shows a header; released past the header's
// height it refreshes (onRefresh) until finishRefresh. The listener hears every state change
// (None → PullDownToRefresh → ReleaseToRefresh → Refreshing → RefreshFinish → None) and header
// event. There is no footer and no loading more.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static class Header extends TextView implements RefreshHeader {
        Header(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(0xff666666);
            setText("下拉刷新");
        }
    }

    private final Header header;
    private final int headerHeight;
    private final int touchSlop;
    private OnMultiPurposeListener listener;
    private RefreshState state = RefreshState.None;
    private float downY;
    private boolean dragging;
    private int offset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new Header(context);
        // Added before the layout's own child, which stays the last one.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        header.setTranslationY(-headerHeight);
    }

    /** There is no footer to load more with; the app turns it off. */
    public void setEnableLoadMore(boolean enabled) {
    }

    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        this.listener = listener;
    }

    /** Ends the refresh after delayed ms: the header slides back. */
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing) return;
                setState(RefreshState.RefreshFinish);
                if (listener != null) listener.onHeaderFinish(header, true);
                animateTo(0);
            }
        }, delayed);
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    /** Starts a drag once the finger has gone down past the slop while the content is at its top. */
    private boolean startDrag(MotionEvent event) {
        if (!dragging && state == RefreshState.None && event.getY() - downY > touchSlop
                && content() != header && !content().canScrollVertically(-1)) {
            dragging = true;
            downY = event.getY();
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(event);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(event)) {
                    // The content follows the finger at half speed, at most twice the header's height.
                    moveTo(Math.max(0, Math.min(2 * headerHeight, (int) (event.getY() - downY) / 2)), true);
                    setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh
                            : offset > 0 ? RefreshState.PullDownToRefresh : RefreshState.None);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void release() {
        if (state != RefreshState.ReleaseToRefresh) {
            animateTo(0);
            return;
        }
        if (listener != null) listener.onHeaderReleased(header, headerHeight, headerHeight);
        setState(RefreshState.Refreshing);
        animateTo(headerHeight);
        if (listener != null) {
            listener.onHeaderStartAnimator(header, headerHeight, headerHeight);
            listener.onRefresh(this);
        }
    }

    private void moveTo(int offset, boolean isDragging) {
        this.offset = offset;
        content().setTranslationY(offset);
        header.setTranslationY(offset - headerHeight);
        if (listener != null) {
            listener.onHeaderMoving(header, isDragging, offset / (float) headerHeight, offset, headerHeight, headerHeight);
        }
    }

    /** Slides to offset; back at 0 the state is None again. */
    private void animateTo(final int target) {
        ValueAnimator animator = ValueAnimator.ofInt(offset, target).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (target == 0) setState(RefreshState.None);
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        if (state == newState) return;
        RefreshState oldState = state;
        state = newState;
        switch (newState) {
            case ReleaseToRefresh: header.setText("释放立即刷新"); break;
            case Refreshing: header.setText("正在刷新..."); break;
            case RefreshFinish: header.setText("刷新完成"); break;
            default: header.setText("下拉刷新");
        }
        if (listener != null) listener.onStateChanged(this, oldState, newState);
    }
}
