/*
 * Lays the adapter's items out as one row of children and scrolls that row with a sideways drag. A
 * data change only marks mDataChanged and asks for layout. The next onMeasure rebuilds every child
 * and sums their widths into mContentWidth. onLayout then places the children left to right and
 * pulls the scroll position back into range. Touches stay with the children until the finger moves
 * sideways past the touch slop. From then on the list takes the gesture and onTouchEvent scrolls,
 * with clamp keeping scrollX in range.
 */
package melnodex.thridpart.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's views side by side, left to right, each as wide as it wants to
 * be. A tap on a view goes to the OnItemClickListener; when the views are wider than the list, a
 * sideways drag scrolls them.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private boolean mDataChanged;
    private int mContentWidth;
    private final int mTouchSlop;
    private float mDownX;
    private int mDownScrollX;
    private boolean mDragging;

    /**
     * Any change or invalidation of the adapter's data leads to a full rebuild of the children at
     * the next measure.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Runs even for a null adapter, so the old children are cleared at the next measure.
        mObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** One child per item of the adapter, each passing its taps to the item click listener. */
    private void addChildren() {
        // Every rebuild asks getView for new views, with nothing to reuse. The InLayout calls
        // change children without asking for another layout in the middle of measuring.
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the child is built, so a click reports the index the
                    // child had at its last rebuild.
                    performItemClick(v, position, mAdapter.getItemId(position));
                }
            });
            addViewInLayout(child, -1, params, true);
        }
        mDataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            addChildren();
        }
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A child with a fixed width gets exactly that width. Any other width, such as
            // WRAP_CONTENT, is measured without limit, so the child takes its own natural width.
            // Heights follow the list's spec less its vertical padding.
            child.measure(params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Keeps the full row width, padding included, for clamp. For example, padding 8 and 8 with
        // children 100 and 120 wide gives 236, even when resolveSize makes the view narrower.
        mContentWidth = width;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // After new data or a new size, pulls the old scroll position back into range.
        scrollTo(clamp(getScrollX()), 0);
    }

    private int clamp(int scrollX) {
        // The furthest scroll is the content width less the view width: 236 of content in a 200
        // wide view allows 0 to 36. When the content is narrower, the upper bound is negative and
        // the result is 0.
        return Math.max(0, Math.min(scrollX, mContentWidth - getWidth()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Records where a gesture starts while the children still receive it. A drag is
            // claimed only after the finger moves more than the touch slop sideways, which leaves
            // taps to the children's click listeners.
            mDownX = ev.getX();
            mDownScrollX = getScrollX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The scroll follows the finger from where the gesture began. Starting at scrollX
                // 50 with the finger at 200, a move to 150 gives 50 - (150 - 200) = 100, then
                // clamped.
                scrollTo(clamp(mDownScrollX - (int) (ev.getX() - mDownX)), 0);
                return true;
            default:
                // Up, cancel and any other action end the drag.
                mDragging = false;
                return true;
        }
    }
}
