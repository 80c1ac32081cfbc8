package melnodex.thridpart.view.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import melnodex.app.R;

/**
 * A ListView that refreshes on a pull down at its first row and loads more on a pull up at its
 * last row. Dragging past the pull area's height (R.dimen.view_ptr_height) and letting go calls
 * OnRefreshListener.onRefresh (or onLoadMore); the area stays open, with its state text, until the
 * caller calls refreshFinish (or loadmoreFinish). Every touch first calls
 * OnRefreshTouchListener.onRefreshTouch.
 * The pull area (R.layout.view_pulltorefresh_header) is drawn into the space the pull opens, not
 * added as a row, so the adapter's positions are unchanged (headers the caller adds stay its own).
 */
public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        /** The list was pulled down at its first row and let go. End with refreshFinish. */
        void onRefresh(PullToRefreshListView pullToRefreshListView);

        /** The list was pulled up at its last row and let go. End with loadmoreFinish. */
        void onLoadMore(PullToRefreshListView pullToRefreshListView);
    }

    public interface OnRefreshTouchListener {
        /** A finger touched the list. */
        void onRefreshTouch();
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL = 1;    // pulled less than the area's height
    private static final int STATE_RELEASE = 2; // pulled far enough: letting go starts the work
    private static final int STATE_WORKING = 3; // refreshing or loading, until *Finish
    private static final int STATE_DONE = 4;    // showing a failed / no-more result for a moment

    private static final int DIRECTION_DOWN = 1;  // area above the rows: refresh
    private static final int DIRECTION_UP = -1;   // area below the rows: load more

    private static final int RESULT_SUCCEED = 0;
    private static final int RESULT_NOMORE = 2;

    private static final long RESULT_SHOW_TIME = 600;

    private boolean mCanPullDown = true;
    private boolean mCanPullUp = true;
    private boolean mAutoLoad;
    private int mAutoLoadCount;
    private OnRefreshListener mRefreshListener;
    private OnRefreshTouchListener mTouchListener;

    private final View mPullView;
    private final TextView mTvState;
    private final int mPullHeight;
    private final int mTouchSlop;
    private final int mBasePaddingTop;
    private final int mBasePaddingBottom;

    private int mState = STATE_NONE;
    private int mDirection;
    private int mOffset;       // height of the open pull area, in pixels
    private boolean mDragging; // this gesture is a pull: the rows get none of its events
    private float mDownY;
    private float mDragStartY;
    private int mStateText;

    private final Runnable mCloseRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    private final Runnable mAutoLoadRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_NONE && !mDragging) {
                mAutoLoadCount = getCount();
                mDirection = DIRECTION_UP;
                startWorking();
            }
        }
    };

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullHeight = getResources().getDimensionPixelSize(R.dimen.view_ptr_height);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBasePaddingTop = getPaddingTop();
        mBasePaddingBottom = getPaddingBottom();
        mPullView = LayoutInflater.from(context).inflate(R.layout.view_pulltorefresh_header, null);
        mPullView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPullHeight));
        mTvState = (TextView) mPullView.findViewById(R.id.tv_ptr_state);
    }

    /**
     * Whether a pull down at the first row refreshes and a pull up at the last row loads more.
     * Both are on until this is called.
     */
    public void setCanPullUpAndDowm(boolean canPullDown, boolean canPullUp) {
        this.mCanPullDown = canPullDown;
        this.mCanPullUp = canPullUp;
    }

    /**
     * As above; with autoLoad the list also loads more by itself when its last row shows, as if
     * pulled up there: once for each number of rows, so a list that got no more stays as it is.
     */
    public void setCanPullUpAndDowm(boolean canPullDown, boolean canPullUp, boolean autoLoad) {
        setCanPullUpAndDowm(canPullDown, canPullUp);
        this.mAutoLoad = autoLoad;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    public void setOnRefreTouchListener(OnRefreshTouchListener listener) {
        this.mTouchListener = listener;
    }

    /**
     * Ends a refresh: 0 succeeded and closes the area at once; any other value shows "failed" for
     * a moment first. Does nothing when no refresh is running.
     */
    public void refreshFinish(int result) {
        finish(DIRECTION_DOWN, result);
    }

    /**
     * Ends a load more: 0 succeeded and closes the area at once; 2 shows "no more" and other values
     * "failed" for a moment first. Does nothing when no load is running.
     */
    public void loadmoreFinish(int result) {
        finish(DIRECTION_UP, result);
    }

    private void finish(int direction, int result) {
        if (mDirection != direction || mState != STATE_WORKING) {
            return;
        }
        if (result == RESULT_SUCCEED) {
            close();
            return;
        }
        mState = STATE_DONE;
        if (direction == DIRECTION_DOWN) {
            showStateText(R.string.view_ptr_refresh_fail);
        } else {
            showStateText(result == RESULT_NOMORE ? R.string.view_ptr_load_nomore : R.string.view_ptr_load_fail);
        }
        removeCallbacks(mCloseRunnable);
        postDelayed(mCloseRunnable, RESULT_SHOW_TIME);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                if (mTouchListener != null) {
                    mTouchListener.onRefreshTouch();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && mState == STATE_NONE) {
                    if (dy > mTouchSlop && mCanPullDown && isAtTop()) {
                        startDrag(DIRECTION_DOWN, ev);
                    } else if (dy < -mTouchSlop && mCanPullUp && isAtBottom()) {
                        startDrag(DIRECTION_UP, ev);
                    }
                }
                if (mDragging) {
                    // Half the finger's way, for a feel of resistance; at most three areas high.
                    float pulled = mDirection * (ev.getY() - mDragStartY) / 2f;
                    int offset = (int) Math.min(Math.max(0f, pulled), mPullHeight * 3f);
                    mState = offset >= mPullHeight ? STATE_RELEASE : STATE_PULL;
                    showStateText(stateText());
                    setOffset(offset);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == STATE_RELEASE && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startWorking();
                    } else {
                        close();
                    }
                    return true;
                }
                break;
            default:
                if (mDragging) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startDrag(int direction, MotionEvent ev) {
        mDragging = true;
        mDirection = direction;
        mDragStartY = ev.getY();
        // The rows and the list stop handling this gesture: no click, long click or scroll.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void startWorking() {
        mState = STATE_WORKING;
        showStateText(stateText());
        setOffset(mPullHeight);
        if (mRefreshListener == null) {
            close();
        } else if (mDirection == DIRECTION_DOWN) {
            mRefreshListener.onRefresh(this);
        } else {
            mRefreshListener.onLoadMore(this);
        }
    }

    private void close() {
        removeCallbacks(mCloseRunnable);
        mState = STATE_NONE;
        setOffset(0);
        mDirection = 0;
    }

    /** First row at the top, or no rows at all. */
    private boolean isAtTop() {
        if (getChildCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    /** Last row shown whole. */
    private boolean isAtBottom() {
        int count = getChildCount();
        if (count == 0) {
            return false;
        }
        return getLastVisiblePosition() == getCount() - 1
                && getChildAt(count - 1).getBottom() <= getHeight() - getPaddingBottom();
    }

    /** Opens the pull area by that many pixels, as padding above or below the rows. */
    private void setOffset(int offset) {
        mOffset = offset;
        if (mDirection == DIRECTION_DOWN) {
            setPadding(getPaddingLeft(), mBasePaddingTop + offset, getPaddingRight(), mBasePaddingBottom);
        } else if (mDirection == DIRECTION_UP) {
            setPadding(getPaddingLeft(), mBasePaddingTop, getPaddingRight(), mBasePaddingBottom + offset);
            // Keeps the last row in sight, just above the area.
            if (getCount() > 0) {
                setSelection(getCount() - 1);
            }
        } else {
            setPadding(getPaddingLeft(), mBasePaddingTop, getPaddingRight(), mBasePaddingBottom);
        }
        invalidate();
    }

    private int stateText() {
        boolean down = mDirection == DIRECTION_DOWN;
        switch (mState) {
            case STATE_RELEASE:
                return down ? R.string.view_ptr_release_refresh : R.string.view_ptr_release_load;
            case STATE_WORKING:
                return down ? R.string.view_ptr_refreshing : R.string.view_ptr_loading;
            default:
                return down ? R.string.view_ptr_pull_down : R.string.view_ptr_pull_up;
        }
    }

    private void showStateText(int resId) {
        if (mStateText != resId) {
            mStateText = resId;
            mTvState.setText(resId);
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mOffset <= 0 || mDirection == 0) {
            return;
        }
        int width = getWidth();
        if (mPullView.getWidth() != width || mPullView.isLayoutRequested()) {
            mPullView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mPullHeight, MeasureSpec.EXACTLY));
            mPullView.layout(0, 0, width, mPullHeight);
        }
        // The open area; the pull view's bottom (pull down) or top (pull up) follows its edge
        // next to the rows.
        int areaTop = mDirection == DIRECTION_DOWN ? mBasePaddingTop : getHeight() - mBasePaddingBottom - mOffset;
        int viewTop = mDirection == DIRECTION_DOWN ? areaTop + mOffset - mPullHeight : areaTop;
        canvas.save();
        canvas.clipRect(0, areaTop, width, areaTop + mOffset);
        canvas.translate(0, viewTop);
        mPullView.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The list calls this after each layout and each scroll of its rows; the load starts
        // after the layout.
        if (mAutoLoad && mCanPullUp && mState == STATE_NONE && getCount() > 0 && getCount() != mAutoLoadCount
                && getLastVisiblePosition() == getCount() - 1) {
            removeCallbacks(mAutoLoadRunnable);
            post(mAutoLoadRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A result still showing closes now, so the next pull is not blocked.
        if (mState == STATE_DONE) {
            close();
        }
        super.onDetachedFromWindow();
    }
}
